/*
 * Builds the rows of a sectioned metro bill list and reuses each row's views through a holder kept
 * in the view's tag. getItemView first offers the call to PatchProxy. Only when no patch handles
 * it does the method inflate or reuse a row, pick the order by section and position from the
 * inherited mDataList, and fill in the stations, status, time, amount and icon. Tapping a row
 * opens MpcBillDetailActivity for a result, with that order's acqId and request code 9999.
 */
package com.mivaro.mobile.epa.mpc.bill.billlist

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.mivaro.mobile.epa.mpc.R
import com.mivaro.mobile.epa.mpc.bill.MpcBillFunctions
import com.mivaro.mobile.epa.mpc.bill.billdetail.MpcBillDetailActivity
import com.mivaro.mobile.epa.mpc.bill.model.MpcBillInfoModel
import com.mivaro.mobile.epa.mpc.bill.model.MpcBillListItemModel
import com.mivaro.mobile.epa.mpc.utils.ImageLoader

class MpcBillListMetroAdapter(val ctx: Activity) : MpcBillListBaseAdapter(ctx) {
    /**
     * Request code passed to the detail screen on every row tap, so all rows share it.
     */
    private val REQUEST_CODE_9999: Int = 9999

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun getItemView(section: Int, position: Int, convertView: View?, parent: ViewGroup): View {
        // If the proxy reports isSupported, its result stands in for this whole method and the
        // binding below is skipped.
        val patch = PatchProxy.proxy(arrayOf(section, position, convertView, parent), this, changeQuickRedirect, false, 13661, arrayOf(Integer.TYPE, Integer.TYPE, View::class.java, ViewGroup::class.java), View::class.java)
        if (patch.isSupported) {
            return patch.result as View
        }
        val view: View
        val holder: ItemHolder
        // A null convertView means no recycled row is available, so a new row is inflated without
        // attaching it to the parent and its holder goes into the tag. A recycled row's tag is
        // cast to ItemHolder.
        if (convertView == null) {
            view = inflater.inflate(R.layout.mpc_item_bill_list_item_metro, parent, false)
            holder = ItemHolder(view)
            view.tag = holder
        } else {
            view = convertView
            holder = view.tag as ItemHolder
        }

        // These lines throw if the section or order list holds another type.
        val itemModel = mDataList[section]

        val data = itemModel.orderList[position]

        holder.mTitleRightText.text = data.showItem.statusDesc
        MpcBillFunctions.highlightContentTextView(holder.mTitleRightText, data.showItem.isStatusHighlighted)
        holder.mTitleStartText.text = data.showItem.entryStationName

        // TextUtils.isEmpty treats null and "" alike. INVISIBLE keeps the end text's and arrow's
        // space in the layout, and the else branch restores them on rows recycled from a row that
        // hid them.
        if (TextUtils.isEmpty(data.showItem.exitStationName)) {
            holder.mTitleEndText.visibility = View.INVISIBLE
            holder.mTitleArrowImg.visibility = View.INVISIBLE
        } else {
            holder.mTitleEndText.visibility = View.VISIBLE
            holder.mTitleArrowImg.visibility = View.VISIBLE
            holder.mTitleEndText.text = data.showItem.exitStationName
        }

        holder.mHintLeftText.text = data.showItem.travelTime
        holder.mHintRightText.text = data.showItem.travelAmount

        // Only status "15" removes the amount with GONE. The else branch resets rows recycled from
        // a "15" row.
        if ("15" == data.orderStatus) {
            holder.mHintRightText.visibility = View.GONE
        } else {
            holder.mHintRightText.visibility = View.VISIBLE
        }

        ImageLoader.load(data.iconUrl, R.drawable.mpc_icon_train, holder.mIconImg)

        // Each bind sets a fresh listener that captures this row's data, so a recycled row opens
        // the order it now shows.
        holder.mItemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (PatchProxy.proxy(arrayOf(v), this, changeQuickRedirect, false, 13670, arrayOf(View::class.java), Void.TYPE).isSupported) {
                    return
                }
                // The second parameter of actionStartForResult keeps its default value
                MpcBillDetailActivity.actionStartForResult(ctx, orderId = data.acqId, reqCode = REQUEST_CODE_9999)
            }
        })
        return view
    }


    /**
     * Looks up the row's child views by id once at inflation, so each rebind reuses them without
     * searching again.
     */
    class ItemHolder(itemView: View) {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        var mItemView: View
        var mIconImg: ImageView
        var mTitleStartText: TextView
        var mTitleEndText: TextView
        var mTitleArrowImg: ImageView
        var mTitleRightText: TextView
        var mHintLeftText: TextView
        var mHintRightText: TextView

        init {
            mItemView = itemView
            mIconImg = itemView.findViewById(R.id.mBillItemIconImg) as ImageView
            mTitleStartText = itemView.findViewById(R.id.mBillItemTitleStartText) as TextView
            mTitleEndText = itemView.findViewById(R.id.mBillItemTitleEndText) as TextView
            mTitleArrowImg = itemView.findViewById(R.id.mBillItemArrowImg) as ImageView
            mTitleRightText = itemView.findViewById(R.id.mBillItemTitleRightText) as TextView
            mHintLeftText = itemView.findViewById(R.id.mBillItemHintLeftText) as TextView
            mHintRightText = itemView.findViewById(R.id.mBillItemHintRightText) as TextView
        }
    }
}
