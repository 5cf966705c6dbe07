/*
 * Turns the result of enabling SMS notification into a toast: a success message or a
 * network-failure message.
 */
package com.mivaro.mobile.epa.paymentcode.main

import com.mivaro.mobile.epa.kits.utils.ToastUtil

/**
 * 开通短信通知
 */
internal object SmsStatusToastCallback : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        if (success)
            ToastUtil.showMessage("开通成功")
        else
            ToastUtil.showMessage("网络不给力,请稍后再试")
    }
}
