/*
 * On click, calls sendSetSmsStatus and reports the outcome through the shared toast callback.
 */
package com.mivaro.mobile.epa.paymentcode.main

import android.view.View

/**
 * 点击开通,更新状态
 */
internal object SendSmsStatusClickListener : View.OnClickListener {
    override fun onClick(v: View) {
        sendSetSmsStatus(SmsStatusToastCallback)
    }
}
