/*
 * Shows one payment notice: onCreate inflates the layout, sets a fixed title and a back button,
 * then fills the title and body views from the PaymentNoticeBean passed in the "noticeBean" intent
 * extra. Each method first asks the Robust PatchProxy whether an installed patch handles the call,
 * and returns at once if one does.
 */
package com.mivaro.mobile.epa.paymentcode.notice

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.mivaro.mobile.epa.paymentcode.R

/**
 * <p>
 * Description:公告详情Activity<br>
 */
class PaymentNoticeActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf(savedInstanceState), this, changeQuickRedirect, false, 15892, arrayOf(Bundle::class.java), Void.TYPE).isSupported) {
            return
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_payment_notice)
        initTitle()
        initView(intent.getSerializableExtra("noticeBean") as PaymentNoticeBean)
    }

    /**
     * 初始化标题
     */
    private fun initTitle() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 15893, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        val title = this.findViewById<View>(R.id.title) as TextView
        title.text = "公告详情"
        // Back only closes this screen and returns no result to the caller.
        findViewById<View>(R.id.btn_back).setOnClickListener {
            if (PatchProxy.proxy(arrayOf<Any>(it), this, changeQuickRedirect, false, 15895, arrayOf(View::class.java), Void.TYPE).isSupported) {
                return@setOnClickListener
            }
            finish()
        }
    }

    /**
     * 初始化View
     */
    private fun initView(bean: PaymentNoticeBean?) {
        if (PatchProxy.proxy(arrayOf(bean), this, changeQuickRedirect, false, 15894, arrayOf(PaymentNoticeBean::class.java), Void.TYPE).isSupported) {
            return
        }
        if (bean == null) {
            return
        }
        // Null or empty fields are skipped, so those views keep whatever text the layout gives
        // them.
        if (!TextUtils.isEmpty(bean.noticeTitle)) {
            findViewById<TextView>(R.id.notice_title)!!.text = bean.noticeTitle
        }
        if (!TextUtils.isEmpty(bean.noticeInfo)) {
            findViewById<TextView>(R.id.notice_content)!!.text = bean.noticeInfo
        }
    }

    /**
     * Robust patch hook read by every PatchProxy guard in this class; while it is null, each
     * original method body runs.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}
