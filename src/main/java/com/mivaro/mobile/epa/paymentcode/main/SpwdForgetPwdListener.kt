/*
 * Handles the forget-password request from the password flow by opening the H5 set-password page.
 * It then reports the outcome to the supplied ForgetCallback, passing fixed "metroScene" and
 * "metroAction" values on success. On failure it passes the token with three nulls.
 */
package com.mivaro.mobile.epa.paymentcode.main

import android.app.Activity
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.mivaro.mobile.epa.paymentcode.utils.PaymentToSdkUtil
import com.mivaro.mobile.epa.verifypayment.listener.OuterDelegateListener

class SpwdForgetPwdListener(val fragment: PaymentCodeMainFragment,
                            val activity: Activity) :
        OuterDelegateListener {
    override fun forgetPwd(callback: OuterDelegateListener.ForgetCallback?) {
        if (!PatchProxy.proxy(arrayOf<Any?>(callback),
                        this, changeQuickRedirect, false, 15829, arrayOf(OuterDelegateListener.ForgetCallback::class.java), Void.TYPE).isSupported) {
            PaymentToSdkUtil.setPayPwdH5(activity, true) { result, token ->
                if (!PatchProxy.proxy(arrayOf<Any>(result, token),
                                this, changeQuickRedirect, false, 15830, arrayOf(Boolean::class.java, String::class.java), Void.TYPE).isSupported) {
                    if (result) {
                        // If fragment.getH5CallbackToken throws, the exception is swallowed and
                        // the id stays "" without the prefix. Otherwise it becomes "h5:" plus the
                        // converted token; for example, a converted value "abc" gives "h5:abc".
                        var payPwdValidateId: String? = ""
                        try {
                            payPwdValidateId = fragment.getH5CallbackToken(token)
                            payPwdValidateId = "h5:" + payPwdValidateId
                        } catch (e: Exception) {
                        }

                        // When callback is null, the result of the H5 flow is not reported
                        // anywhere.
                        if (callback != null) {
                            callback.callback(true, token, payPwdValidateId, "metroScene", "metroAction")
                        }
                    } else {
                        callback?.callback(false, token, null, null, null)
                    }
                }
            }

        }
    }

    companion object {

        @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null

    }


}
