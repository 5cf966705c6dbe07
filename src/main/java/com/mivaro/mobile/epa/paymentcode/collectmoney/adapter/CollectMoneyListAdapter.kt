/*
 * Shows a list of payment status items as rows with each payer's portrait, name and a status
 * label, keeping the row's views in a holder so that reused rows skip the view lookups. setList
 * only replaces the list reference, so the caller must notify the adapter before the rows redraw.
 * getView inflates a row or reuses one, loads the portrait through PaymentGlideUtil only when the
 * URL tagged on the image has changed, and then turns the status code into text.
 */
package com.mivaro.mobile.epa.paymentcode.collectmoney.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView

import com.mivaro.mobile.epa.kits.utils.AmountUtils
import com.mivaro.mobile.epa.paymentcode.R
import com.mivaro.mobile.epa.paymentcode.collectmoney.model.CollectMoneyPayStatusItem
import com.mivaro.mobile.epa.paymentcode.utils.PaymentGlideUtil

class CollectMoneyListAdapter(c: Context) : BaseAdapter() {

    /**
     * Starts empty, so getCount returns zero until setList is called; setList keeps the caller's
     * list by reference.
     */
    private var list: List<CollectMoneyPayStatusItem> = arrayListOf()
    private val layoutInflater: LayoutInflater
    private val context: Context

    init {
        this.context = c
        layoutInflater = LayoutInflater.from(this.context)
    }

    fun setList(list: List<CollectMoneyPayStatusItem>) {
        this.list = list
    }

    override fun getCount(): Int {
        return list.size
    }

    override fun getItem(position: Int): Any {
        return list[position]
    }

    /**
     * The id is just the position, so ids change whenever items move in the list.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view: View
        val viewHolder: ViewHolder
        if (convertView == null) {
            view = layoutInflater.inflate(R.layout.item_payment_collect_money_list, null)
            viewHolder = ViewHolder()
            viewHolder.mHeadImage = view.findViewById(R.id.head_image) as ImageView
            viewHolder.mName = view.findViewById(R.id.name) as TextView
            viewHolder.mPayStatus = view.findViewById(R.id.paystatus) as TextView
            // Puts a placeholder tag on the new image view so the URL comparison below has a value
            // to compare with on the first bind.
            viewHolder.mHeadImage!!.setTag(R.id.head_image, "default")
            view.tag = viewHolder
        } else {
            view = convertView
            // A reused row already holds its ViewHolder in its tag, so no lookups happen again.
            viewHolder = convertView.tag as ViewHolder
        }
        val item = list[position]
        // Reload the portrait only when the bound URL changed, to avoid flicker on recycled rows
        if (item.payerHeadPortrait != viewHolder.mHeadImage!!.getTag(R.id.head_image)) {
            viewHolder.mHeadImage!!.setTag(R.id.head_image, item.payerHeadPortrait)
            PaymentGlideUtil.loadImage(context, item.payerHeadPortrait, viewHolder.mHeadImage, R.drawable.payment_head_portrait)
        }
        viewHolder.mName!!.text = item.payerUserName

        // Code "00" and any unknown code show the in-progress label, "10" shows the failure label,
        // and "20" shows the amount from AmountUtils.convertF2Y with a yuan suffix; for example, a
        // null status falls through to the in-progress label.
        if ("00" == item.status) {
            viewHolder.mPayStatus!!.text = "支付中..."
        } else if ("10" == item.status) {
            viewHolder.mPayStatus!!.text = "支付失败"
        } else if ("20" == item.status) {
            viewHolder.mPayStatus!!.text = (AmountUtils.convertF2Y(item.amount) + "元")
        } else {
            viewHolder.mPayStatus!!.text = "支付中..."
        }

        return view
    }

    private class ViewHolder {
        var mHeadImage: ImageView? = null
        var mName: TextView? = null
        var mPayStatus: TextView? = null
    }
}
