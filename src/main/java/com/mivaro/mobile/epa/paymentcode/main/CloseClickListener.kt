/*
 * Records a statistics click for the close action; that is the only effect of the click.
 */
package com.mivaro.mobile.epa.paymentcode.main

import android.view.View
import com.mivaro.mobile.epa.paymentcode.utils.PaymentCodeStatisticUtil

/**
 * 关闭按钮点击
 */
internal object CloseClickListener : View.OnClickListener {
    override fun onClick(v: View) {
        PaymentCodeStatisticUtil.commonClick("QyZr", "paymore", "paymoreclose")
    }
}
