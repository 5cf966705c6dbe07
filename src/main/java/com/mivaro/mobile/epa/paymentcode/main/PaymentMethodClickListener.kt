/*
 * Handles taps on the fragment's payment-method list. Every tap is first logged with its 1-based
 * floor label and method name. A tap on the first entry stops there. Other taps either send a set
 * request behind a progress dialog when the network is up, or update the fragment's selection
 * locally when it is not.
 */
package com.mivaro.mobile.epa.paymentcode.main

import android.view.View
import android.widget.AdapterView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.mivaro.mobile.epa.kits.view.ProgressViewDialog
import com.mivaro.mobile.epa.paymentcode.utils.PaymentCodeCommonUtil
import com.mivaro.mobile.epa.paymentcode.utils.PaymentCodeStatisticUtil

class PaymentMethodClickListener(val fragment: PaymentCodeMainFragment) :
        AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        if (!PatchProxy.proxy(arrayOf(parent, view, position, id),
                        this, changeQuickRedirect, false, 15818, arrayOf(AdapterView::class.java, View::class.java, Int::class.java, Long::class.java), Void.TYPE).isSupported) {

            // The label is 1-based, so tapping the third row (position 2) logs "payfloor3". The !!
            // throws if the fragment's mPaymentMethodModel is still null.
            PaymentCodeStatisticUtil.commonClick("QyZr",
                    "payfloor",
                    ("payfloor${position + 1}"), (fragment.mPaymentMethodModel!!.methodList[position]).name)

            // Position 0 is logged but triggers no change.
            if (position == 0) {
                return
            } else {
                when {
                    //有网络手动设置支付方式
                    PaymentCodeCommonUtil.isNetConnected() -> {
                        ProgressViewDialog.getInstance().showProgressDialog(fragment.activity)
                        // The progress dialog cannot be dismissed by the user. It stays up until
                        // something, such as PaymentMethodCallback, closes it.
                        ProgressViewDialog.getInstance().setCannotDissmis()
                        // The callback carries this listener and the tapped position, so the
                        // result can be tied back to the row.
                        sendSetPaymentMethod(fragment.mPaymentMethodModel!!.methodList[position],
                                PaymentMethodCallback(this, position))
                    }
                    else -> //无网络刷新页面设置下支付方式，默认选中
                        fragment.updatePaymentMethod(position)
                }
            }
        }
    }

    companion object {

        @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null

    }
}
