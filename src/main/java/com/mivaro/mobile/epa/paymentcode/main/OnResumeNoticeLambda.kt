/*
 * Decides whether the fragment's paymentNotice banner shows the face-pay prompt or falls back to
 * the regular notice query. Nothing is touched once the fragment is destroyed. When the banner is
 * shown, its close and body clicks are both wired. Each click logs a statistic, clears the shared
 * PaymentCodeCommonUtil.shouldShowFacePay flag and hides the banner, so the prompt is not offered
 * again until that flag is set true.
 */
package com.mivaro.mobile.epa.paymentcode.main

import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.mivaro.mobile.epa.kits.utils.ActivityLifeCycleUtil
import com.mivaro.mobile.epa.paymentcode.utils.PaymentCodeCommonUtil
import com.mivaro.mobile.epa.paymentcode.utils.PaymentCodePageUtil
import com.mivaro.mobile.epa.paymentcode.utils.PaymentCodeStatisticUtil

class OnResumeNoticeLambda(private val fragment: PaymentCodeMainFragment) : (Boolean) -> Unit {

    override fun invoke(isOpened: Boolean) {
        if (PatchProxy.proxy(arrayOf<Any?>((if (isOpened) 1 else 0).toByte()), this, changeQuickRedirect, false, 15787, arrayOf<Class<*>>(java.lang.Boolean.TYPE), Void.TYPE).isSupported) {
            return
        }
        // Skips all view work when ActivityLifeCycleUtil reports the fragment destroyed, so no
        // view of a dead fragment is changed.
        if (ActivityLifeCycleUtil.isFragmentDestory(fragment.activity, fragment)) {
            return
        }

        // The prompt shows only when isOpened is false, the flag is still true and isInSnjr()
        // holds. For example, isOpened=true hides the banner and clears the flag even if the flag
        // was set.
        if (isOpened || !PaymentCodeCommonUtil.shouldShowFacePay || !PaymentCodeCommonUtil.isInSnjr()) {
            PaymentCodeCommonUtil.shouldShowFacePay = false
            fragment.paymentNotice.visibility = View.GONE
            // The same paymentNotice view is then reused for the regular notice, which is fetched
            // only while shouldShowNotice is true.
            if (fragment.shouldShowNotice) {
                fragment.queryNotification()
            }
        } else {
            fragment.paymentNotice.visibility = View.VISIBLE

            fragment.paymentNoticeClose.setOnClickListener {
                if (PatchProxy.proxy(arrayOf<Any?>(it), this, changeQuickRedirect, false, 15788, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
                    return@setOnClickListener
                }
                PaymentCodeStatisticUtil.commonClick("QyZr", "paynotice", "paynoticeclose")
                PaymentCodeCommonUtil.shouldShowFacePay = false
                fragment.paymentNotice.visibility = View.GONE
            }

            fragment.paymentNotice.setOnClickListener {
                if (PatchProxy.proxy(arrayOf<Any?>(it), this, changeQuickRedirect, false, 15789, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
                    return@setOnClickListener
                }
                PaymentCodeStatisticUtil.commonClick("QyZr", "paynotice", "paynotice")
                // A body tap opens pay settings first, then clears the flag and hides the banner
                // exactly as the close button does.
                PaymentCodePageUtil.gotoPaySetting(fragment.activity)
                PaymentCodeCommonUtil.shouldShowFacePay = false
                fragment.paymentNotice.visibility = View.GONE
            }
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
