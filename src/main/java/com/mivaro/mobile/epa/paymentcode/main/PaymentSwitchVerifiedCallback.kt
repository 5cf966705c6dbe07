/*
 * Result handler for the password verification started from QueryPaymentSwitchCallback. Success
 * starts the fragment's time service, and failure finishes the host activity, the same outcome as
 * the inner handler in PaymentSwitchResetCallback.
 */
package com.mivaro.mobile.epa.paymentcode.main

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

internal class PaymentSwitchVerifiedCallback(private val owner: QueryPaymentSwitchCallback) : (Boolean, String, String, String) -> Unit {

    /**
     * Only the success flag is used; payPwdValidateId, scene and action go to the patch proxy but
     * are otherwise ignored.
     */
    override fun invoke(success: Boolean, payPwdValidateId: String, scene: String, action: String) {
        if (PatchProxy.proxy(arrayOf<Any?>((if (success) 1 else 0).toByte(), payPwdValidateId, scene, action), this, changeQuickRedirect, false, 15796, arrayOf<Class<*>>(java.lang.Boolean.TYPE, String::class.java, String::class.java, String::class.java), Void.TYPE).isSupported) {
            return
        }
        if (success) {
            owner.fragment.startTimeService()
        } else {
            owner.fragment.activity.finish()
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
