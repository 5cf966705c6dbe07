/*
 * Records a statistics click when the user picks cancel in the confirm-pause dialog, with no other
 * effect.
 */
package com.mivaro.mobile.epa.paymentcode.main

import android.view.View
import com.mivaro.mobile.epa.paymentcode.utils.PaymentCodeStatisticUtil

/**
 * 取消点击 - 二次确认取消时
 */
internal object PauseCancelClickListener : View.OnClickListener {
    override fun onClick(v: View) {
        PaymentCodeStatisticUtil.commonClick("QyZr", "paymore", "paymorestop0")
    }
}
