/*
 * Opens payment-code pages. Bill detail goes through the account module when isInSnjr() is true;
 * otherwise it goes through the global listener's web view, and nothing happens if no listener is
 * set. Pay settings always use the account module.
 */
package com.mivaro.mobile.epa.paymentcode.utils

import android.app.Activity
import com.mivaro.mobile.epa.accountmodule.accountdagger.EPAModule
import com.mivaro.mobile.epa.paymentcode.PaymentCodeGlobalInfo

object PaymentCodePageUtil {
    fun gotoBillDetail(activity: Activity, orderId: String) {
        if (PaymentCodeCommonUtil.isInSnjr()) {
            val module: EPAModule = EPAModule.getIntance(activity)
            // Both branches pass an empty string before orderId.
            module.account_interface.gotoBillDetail(activity, "", orderId)
        } else {
            val listener = PaymentCodeGlobalInfo.listener
            if (listener != null) {
                listener.gotoH5WebVIew(activity, "", orderId)
            }
        }
    }

    fun gotoPaySetting(activity: Activity) {
        val module: EPAModule = EPAModule.getIntance(activity)
        module.account_interface.gotoPayManage(activity)
    }
}
