/*
 * Shows a full-screen, dimmed popup that lists payment methods from a PaymentMethodModel, lets the
 * user pick one, and offers a link to add a bank card. One lazily created popup is reused for
 * every call. showByMsg stores the model and click listener in companion fields, then
 * setupPopupWindow inflates the root view once, rebinds its views and shows the popup at the
 * bottom of the parent view unless it is already showing. The nested adapter reads the same
 * companion model, so the model must be stored before the list is drawn.
 */
package com.mivaro.mobile.epa.paymentcode.view

import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import com.mivaro.mobile.epa.bankcard.GoBankcardProxy
import com.mivaro.mobile.epa.kits.utils.ActivityLifeCycleUtil
import com.mivaro.mobile.epa.kits.utils.ToastUtil
import com.mivaro.mobile.epa.paymentcode.PaymentCodeGlobalInfo
import com.mivaro.mobile.epa.paymentcode.R
import com.mivaro.mobile.epa.paymentcode.main.PaymentCodeMainActivity
import com.mivaro.mobile.epa.paymentcode.main.PaymentMethodModel
import com.mivaro.mobile.epa.paymentcode.utils.PaymentCodeCommonUtil
import com.mivaro.mobile.epa.paymentcode.utils.PaymentGlideUtil

class PaymentCodeMethodPopupWindow private constructor() : PopupWindow() {

    companion object {
        /**
         * Shared with PaymentMethodListAdapter and replaced on each showByMsg call, so a reused
         * popup lists the latest model.
         */
        private var mMethodModel: PaymentMethodModel? = null
        private var itemClickListener: AdapterView.OnItemClickListener? = null

        /**
         * The single popup instance keeps its root view in mRootView, so the layout is inflated
         * only on the first show.
         */
        val instance: PaymentCodeMethodPopupWindow by lazy {
            PaymentCodeMethodPopupWindow()
        }

        /**
         * The model and listener are assigned before setup because initView creates the adapter
         * that reads mMethodModel.
         */
        fun showByMsg(context: Context, parentView: View, model: PaymentMethodModel, listener: AdapterView.OnItemClickListener) {
            mMethodModel = model
            itemClickListener = listener
            instance.setupPopupWindow(context, parentView)
        }
    }

    private fun initLayoutParams() {
        width = RelativeLayout.LayoutParams.MATCH_PARENT
        height = RelativeLayout.LayoutParams.MATCH_PARENT
        // Focusable lets the popup take key and touch input, such as back presses and list clicks,
        // instead of passing them to the window beneath.
        isFocusable = true
        val dw = ColorDrawable(0xB0000000.toInt())
        setBackgroundDrawable(dw)
    }

    private var mRootView: View? = null

    private fun initView(context: Context, view: View) {
        view.findViewById<View>(R.id.btn_back).setOnClickListener {
            dismiss()
        }
        val addBankCard = view.findViewById<View>(R.id.addBankCard)
        // The add-card row is hidden unless isInSnjr() returns true; its click handler is still
        // attached but cannot be reached while the row is hidden.
        if (!PaymentCodeCommonUtil.isInSnjr()) {
            addBankCard.visibility = View.GONE
        }
        addBankCard.setOnClickListener {
            goToAddBankCard(context)
            dismiss()
        }

        val listView = view.findViewById<ListView>(R.id.pay_list)
        listView.adapter = PaymentMethodListAdapter(context)
        // The caller's listener runs before dismiss, so it handles the selection while the popup
        // is still on screen.
        listView.setOnItemClickListener { parent, itemView, position, id ->
            itemClickListener?.onItemClick(parent, itemView, position, id)
            dismiss()
        }
    }

    private fun setupPopupWindow(context: Context, parentView: View) {
        val commonPopupWindow = instance
        val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        if (mRootView == null) {
            mRootView = layoutInflater.inflate(R.layout.popup_window_payment_code_method, null, false)
        }
        // initView runs on every show, even when the root view is reused, so the listeners and a
        // fresh adapter use the current context and model.
        initView(context, mRootView!!)
        initLayoutParams()

        // If the popup is already showing, only the views are rebound and it is not shown a second
        // time; contentView is assigned only once.
        if (!commonPopupWindow.isShowing) {
            if (commonPopupWindow.contentView == null) {
                commonPopupWindow.contentView = mRootView
            }
            commonPopupWindow.showAtLocation(parentView, Gravity.BOTTOM, 0, 0)
        }
    }

    private fun goToAddBankCard(context: Context) {
        // Starts the bank-card flow with the "quickpay" tag and the global source and version. A
        // "success" result reopens PaymentCodeMainActivity, and any other result shows the
        // returned message as a toast.
        GoBankcardProxy.gotoBankCard("", PaymentCodeGlobalInfo.source, PaymentCodeGlobalInfo.version, context, null, true, "quickpay", object : GoBankcardProxy.BankCardListener {
            override fun callBack(bankCardResult: GoBankcardProxy.BankCardResult, s: String) {
                if (bankCardResult.getResult() == "success") {
                    val intent = Intent(context, PaymentCodeMainActivity::class.java)
                    context.startActivity(intent)
                } else {
                    ToastUtil.showMessage(s)
                }
            }

            // Only TOH5 jumps are handled, by passing the url to the global listener if one is
            // set; every other jump result is ignored.
            override fun jumpFunction(jumpResult: GoBankcardProxy.JumpResult, url: String) {
                when (jumpResult) {
                    GoBankcardProxy.JumpResult.TOH5 -> {
                        PaymentCodeGlobalInfo.listener?.gotoH5WebVIew(context, url)
                    }

                    else -> {}
                }
            }

        }, null)
    }

    private class ViewHolder {
        var payImg: ImageView? = null
        var payName: TextView? = null
        var payInfo: TextView? = null
        var payChecked: ImageView? = null
    }

    /**
     * Rows come from the companion mMethodModel. With no model, getCount returns 0, so getView,
     * which dereferences the model with !!, is not reached.
     */
    class PaymentMethodListAdapter(val context: Context) : BaseAdapter() {
        override fun getCount(): Int {
            if (mMethodModel != null) {
                return mMethodModel!!.methodList.size
            }
            return 0
        }

        /**
         * Without a model, the position itself is returned as the item.
         */
        override fun getItem(position: Int): Any {
            if (mMethodModel != null) {
                return mMethodModel!!.methodList[position]
            }
            return position
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View? {
            var convertView = convertView
            val holder: ViewHolder
            // A new row is inflated and its child views are cached in a holder stored as the tag;
            // recycled rows read the cached holder back instead of calling findViewById again.
            if (convertView == null) {
                val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                convertView = inflater.inflate(R.layout.item_payment_code_method, null)
                holder = ViewHolder()
                convertView.tag = holder
                holder.payImg = convertView.findViewById(R.id.pay_img)
                holder.payName = convertView.findViewById(R.id.pay_name)
                holder.payInfo = convertView.findViewById(R.id.pay_info)
                holder.payChecked = convertView.findViewById(R.id.pay_checked)
            } else {
                holder = convertView.tag as ViewHolder
            }
            val bean = mMethodModel!!.methodList[position]
            // The icon load is skipped when the context's activity is destroyed, so a recycled row
            // keeps its previous image in that case.
            if (!ActivityLifeCycleUtil.isActivityDestory(context)) {
                PaymentGlideUtil.loadImage(
                    context,
                    bean.iconUrl,
                    holder.payImg,
                    R.drawable.payment_bank_default
                )
            }
            holder.payName?.text = bean.name
            holder.payInfo?.text = bean.info
            // The first entry is the currently selected payment method
            if (position == 0) {
                holder.payChecked!!.visibility = View.VISIBLE
            } else {
                holder.payChecked!!.visibility = View.GONE
            }
            return convertView
        }
    }
}
