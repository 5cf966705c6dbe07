/*
 * Adapts a verify-payment result into a four-argument lambda. It clears VerifyPaymentProxy's outer
 * delegate listener on every result before calling back. On SUCCESS it passes true with the
 * validate id, scene and action. Otherwise it passes false with three empty strings.
 */
package com.mivaro.mobile.epa.paymentcode.main

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.mivaro.mobile.epa.verifypayment.IVerifyPayment
import com.mivaro.mobile.epa.verifypayment.VerifyPaymentProxy
import com.mivaro.mobile.epa.verifypayment.VerifyPaymentResult

class VerifyPaymentCallback(private val callBack: (Boolean, String, String, String) -> Unit) : IVerifyPayment {
    override fun callback(result: VerifyPaymentResult?, payPwdValidateId: String?, scene: String?, action: String?) {
        if (!PatchProxy.proxy(arrayOf<Any?>(result, payPwdValidateId, scene, action),
                        this, changeQuickRedirect, false, 15832, arrayOf(VerifyPaymentResult::class.java, String::class.java, String::class.java, String::class.java), Void.TYPE).isSupported) {
            VerifyPaymentProxy.setOuterDelegateListener(null)
            if (result == VerifyPaymentResult.SUCCESS) {
                // The !! throws NullPointerException if SUCCESS arrives with any of the three
                // strings null, and the lambda is then not called.
                callBack.invoke(true, payPwdValidateId!!, scene!!, action!!)
            } else {
                callBack.invoke(false, "", "", "")
            }
        }
    }

    companion object {

        @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null

    }


}
