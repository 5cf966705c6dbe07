/*
 * Connects host code to the payment code backend and local storage. getPaymentCode sends two
 * requests keyed by the device IMEI and stores their results through PaymentCodeSPUtil. The other
 * methods read or clear what was stored. The two requests are handled independently, so either may
 * succeed alone.
 */
package com.mivaro.mobile.epa.paymentcode

import com.mivaro.mobile.epa.kits.EpaKitsApplication
import com.mivaro.mobile.epa.kits.utils.DeviceInfoUtil
import com.mivaro.mobile.epa.kits.utils.LogUtils
import com.mivaro.mobile.epa.paymentcode.main.sendQueryPaymentCode
import com.mivaro.mobile.epa.paymentcode.main.sendQueryPaymentSwitch
import com.mivaro.mobile.epa.paymentcode.utils.PaymentCodeSPUtil

object PaymentCodeProxy {
    private const val TAG = "PaymentCodeProxy"

    fun getPaymentCode() {
        LogUtils.d(TAG, "send request")
        val imei = DeviceInfoUtil.getPhoneIMEI(EpaKitsApplication.getInstance())

        // On failure or a null model nothing is saved, so any previously stored code data stays in
        // place.
        sendQueryPaymentCode(imei) { isSuccess, model ->

            if (isSuccess && model != null) {

                LogUtils.d(TAG, "get payment code success")
                PaymentCodeSPUtil.savePayCodeData(model.authId, model.expirationTime, model.factorSec)
            } else {

                LogUtils.d(TAG, "get payment code fail")
            }
        }

        // The third callback value is ignored, and a failed response leaves the saved switch
        // untouched.
        sendQueryPaymentSwitch(imei) { isSuccess, paymentSwitch, _ ->

            if (isSuccess) {
                PaymentCodeSPUtil.savePaymentSwitch(paymentSwitch)
            }
        }
    }


    fun clearPaymentCode() {

        LogUtils.d(TAG, "clear payment code")
        PaymentCodeSPUtil.clearAuthId()
    }

    /**
     * logonId may be null and is passed unchanged to PaymentCodeSPUtil.getAuthId.
     */
    fun getPaymentAuthID(logonId: String?): String{

        return PaymentCodeSPUtil.getAuthId(logonId)
    }

    fun getPaymentSwitchState(): Boolean{

        return PaymentCodeSPUtil.getPaymentSwitch()
    }
}
