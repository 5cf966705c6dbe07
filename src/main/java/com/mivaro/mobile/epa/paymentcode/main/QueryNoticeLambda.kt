/*
 * Shows a queried notice in the fragment's paymentNotice banner and wires its two clicks. A
 * destroyed fragment or an empty noticeInfo leaves the banner untouched. Tapping the banner opens
 * PaymentNoticeActivity with the whole bean, or an H5 page through the global listener when the
 * bean has a url, and then hides the banner. Closing the banner hides it and clears
 * fragment.shouldShowNotice, which OnResumeNoticeLambda checks before querying again.
 */
package com.mivaro.mobile.epa.paymentcode.main

import android.content.Intent
import android.text.TextUtils
import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.mivaro.mobile.epa.kits.utils.ActivityLifeCycleUtil
import com.mivaro.mobile.epa.paymentcode.PaymentCodeGlobalInfo
import com.mivaro.mobile.epa.paymentcode.notice.PaymentNoticeActivity
import com.mivaro.mobile.epa.paymentcode.notice.PaymentNoticeBean
import java.io.Serializable

class QueryNoticeLambda(private val fragment: PaymentCodeMainFragment) : (PaymentNoticeBean) -> Unit {

    override fun invoke(bean: PaymentNoticeBean) {
        if (PatchProxy.proxy(arrayOf<Any?>(bean), this, changeQuickRedirect, false, 15790, arrayOf<Class<*>>(PaymentNoticeBean::class.java), Void.TYPE).isSupported) {
            return
        }
        if (ActivityLifeCycleUtil.isFragmentDestory(fragment.activity, fragment)
                || TextUtils.isEmpty(bean.noticeInfo))
            return

        fragment.paymentNotice.visibility = View.VISIBLE
        fragment.paymentNoticeText.text = bean.noticeInfo
        fragment.paymentNoticeText.requestFocus()
        fragment.paymentNotice.setOnClickListener {
            if (PatchProxy.proxy(arrayOf<Any?>(it), this, changeQuickRedirect, false, 15791, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
                return@setOnClickListener
            }
            // TextUtils.isEmpty is true for a null or zero-length url, so either case opens
            // PaymentNoticeActivity with the bean as a Serializable extra under "noticeBean".
            if (TextUtils.isEmpty(bean.url)) {
                val intent = Intent(fragment.activity, PaymentNoticeActivity::class.java)
                intent.putExtra("noticeBean", bean as Serializable)
                fragment.startActivity(intent)
            } else {
                PaymentCodeGlobalInfo.listener?.gotoH5WebVIew(
                        fragment.activity,
                        bean.url ?: throw NullPointerException())
            }
            // The banner hides after either destination is launched.
            fragment.paymentNotice.visibility = View.GONE
        }

        fragment.paymentNoticeClose.setOnClickListener {
            if (PatchProxy.proxy(arrayOf<Any?>(it), this, changeQuickRedirect, false, 15792, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
                return@setOnClickListener
            }
            fragment.paymentNotice.visibility = View.GONE
            // Clearing shouldShowNotice stops OnResumeNoticeLambda from calling queryNotification
            // until the field is set true again.
            fragment.shouldShowNotice = false
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
