/*
 * Handles the pause action. The click records a statistic, then shows a two-button confirmation
 * dialog. Cancel goes to PauseCancelClickListener. Only confirm records a second click, posts a
 * PaymentCodeMainEvent to the default EventBus and then closes the payment code through the
 * fragment.
 */
package com.mivaro.mobile.epa.paymentcode.main

import android.view.View
import com.mivaro.mobile.epa.kits.view.CustomAlertDialog
import com.mivaro.mobile.epa.paymentcode.utils.PaymentCodeStatisticUtil
import org.greenrobot.eventbus.EventBus

/**
 * 点击暂停使用 - 二次确认点击
 * @property fragment PaymentCodeMainFragment
 */
internal class PauseClickListener(private val fragment: PaymentCodeMainFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        PaymentCodeStatisticUtil.commonClick("QyZr", "paymore", "paymorestop")
        CustomAlertDialog.showNoTitleTwoBtn(fragment.fragmentManager, "确定暂停使用付款码?", "取消", PauseCancelClickListener, "确定", View.OnClickListener {
            PaymentCodeStatisticUtil.commonClick("QyZr", "paymore", "paymorestop1")
            EventBus.getDefault().post(PaymentCodeMainEvent("01", "false"))
            fragment.closePaymentCode()
        }, true)
    }
}
