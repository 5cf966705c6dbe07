/*
 * Handles the result of resetting the payment password. On success it immediately asks the
 * fragment to verify through toVerifySpwdSdk, then starts the time service if verification passes.
 * A failure at either step finishes the host activity. The fragment is reached through the owning
 * QueryPaymentSwitchCallback.
 */
package com.mivaro.mobile.epa.paymentcode.main

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.mivaro.mobile.epa.kits.utils.LogUtils

// 重置支付密码
internal class PaymentSwitchResetCallback(private val owner: QueryPaymentSwitchCallback) : (Boolean) -> Unit {

    override fun invoke(success: Boolean) {
        if (PatchProxy.proxy(arrayOf<Any?>((if (success) 1 else 0).toByte()), this, changeQuickRedirect, false, 15797, arrayOf<Class<*>>(java.lang.Boolean.TYPE), Void.TYPE).isSupported) {
            return
        }
        LogUtils.e("implePwd", "重置支付密码--返回")
        if (success) {
            // 成功
            LogUtils.e("implePwd", "重置支付密码--成功")
            // Verification follows the reset directly, so startTimeService runs only after both
            // steps succeed; the validate id, scene and action are ignored here.
            owner.fragment.toVerifySpwdSdk(owner.fragment.activity) { verified, payPwdValidateId, scene, action ->
                if (PatchProxy.proxy(arrayOf<Any?>((if (verified) 1 else 0).toByte(), payPwdValidateId, scene, action), this, changeQuickRedirect, false, 15798, arrayOf<Class<*>>(java.lang.Boolean.TYPE, String::class.java, String::class.java, String::class.java), Void.TYPE).isSupported) {
                    return@toVerifySpwdSdk
                }
                if (verified) {
                    owner.fragment.startTimeService()
                } else {
                    owner.fragment.activity.finish()
                }
            }
        } else {
            // 失败
            LogUtils.e("implePwd", "重置支付密码--失败")
            // A failed reset ends the page by finishing the host activity.
            owner.fragment.activity.finish()
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
