/*
 * Shows the current user's formatted logon id with a button that starts the add-bank-card flow,
 * and reports how the page ended through a single static OpenListener. The caller registers that
 * listener with setListener before opening the page. Leaving through the back key or the title's
 * left image reports false. A successful bind closes the page and reports true with the flow's
 * message. A failed bind shows the message as a toast and keeps the page open. The listener is
 * cleared only when the activity is really finishing.
 */
package com.mivaro.mobile.epa.mpc.open.bindCard

import android.os.Bundle
import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.mivaro.mobile.epa.exchangerandomnum.ExchangeRmdNumUtil
import com.mivaro.mobile.epa.exchangerandomnum.connector.ExchangeRmdNumInterface
import com.mivaro.mobile.epa.kits.utils.FunctionUtil
import com.mivaro.mobile.epa.kits.utils.ToastUtil
import com.mivaro.mobile.epa.mpc.R
import com.mivaro.mobile.epa.mpc.base.MpcBaseActivity
import com.mivaro.mobile.epa.mpc.constant.MpcExposureData
import com.mivaro.mobile.epa.mpc.utils.MpcStatisticUtil
import com.mivaro.mobile.epa.mpc.utils.MpcToBankCardUtil
import kotlinx.android.synthetic.main.mpc_activity_open_bind_card.*

/**
 *   desc   : 引导绑卡页面
 */
class MpcOpenBindCardActivity: MpcBaseActivity() {

    // This is the result callback for the page; msg defaults to an empty string when only the
    // outcome matters.
    interface OpenListener{
        fun onResponse(isSuccess:Boolean,msg:String = "")
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        /**
         * The listener is held in the companion object, so it is shared by all instances, and a
         * later setListener call replaces the earlier one.
         */
        private var openListener: OpenListener? = null
        fun setListener(l: OpenListener){
            if (PatchProxy.proxy(arrayOf<Any>(l), this, changeQuickRedirect, false, 14446, arrayOf(OpenListener::class.java), Void.TYPE).isSupported) {
                return
            }
            openListener = l
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf<Any?>(savedInstanceState), this, changeQuickRedirect, false, 14438, arrayOf(Bundle::class.java), Void.TYPE).isSupported) {
            return
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mpc_activity_open_bind_card)

        initView()
    }

    override fun onResume() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 14439, arrayOfNulls(0), Void.TYPE).isSupported) {
            return
        }
        super.onResume()
        // The page statistics are started here and closed in onPause with the same name and code,
        // so the two calls stay paired.
        MpcStatisticUtil.onResume(this, "引导绑卡页", "JR010505002100090042")
    }

    override fun onPause() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 14440, arrayOfNulls(0), Void.TYPE).isSupported) {
            return
        }
        super.onPause()
        MpcStatisticUtil.onPause(this, "引导绑卡页", "JR010505002100090042")
    }

    override fun onDestroy() {
        // isFinishing is false when the activity is destroyed only to be recreated, for example on
        // rotation, so the listener survives that and is dropped only on a real exit.
        if (isFinishing) {
            openListener = null
        }
        super.onDestroy()
    }

    /**
     * @description 初始化布局
     */
    private fun initView() {

        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 14441, arrayOfNulls(0), Void.TYPE).isSupported) {
            return
        }

        titleView.setTitleText(getString(R.string.mpc_open_bind_title))
        // The left title action closes the page first and then reports a failure with an empty
        // message.
        titleView.setLeftImage(0, object : View.OnClickListener {
            override fun onClick(view: View) {
                if (PatchProxy.proxy(arrayOf<Any>(view), this, changeQuickRedirect, false, 14447, arrayOf(View::class.java), Void.TYPE).isSupported) {
                    return
                }
                finish()
                openListener?.onResponse(false, "")
            }
        })

        //账号
        val user: ExchangeRmdNumInterface = ExchangeRmdNumUtil.getUser()
        account.text = FunctionUtil.getFormatLogonId(user.logonId)

        //直接添加银行卡
        bindCardButton.setOnClickListener( object : View.OnClickListener {
            override fun onClick(view: View) {
                if (PatchProxy.proxy(arrayOf<Any>(view), this, changeQuickRedirect, false, 14448, arrayOf(View::class.java), Void.TYPE).isSupported) {
                    return
                }
                MpcStatisticUtil.commonClick("JR010505002100090042", "dIxtO", "945003")

                var button = bindCardButton
                // The button stays disabled while the add-card flow runs, which blocks repeated
                // taps; the callback enables it again whatever the outcome.
                button.isEnabled = false

                MpcToBankCardUtil.toAddBankCard(this@MpcOpenBindCardActivity,  { isSucc, msg ->
                    if (PatchProxy.proxy(arrayOf<Any>(isSucc, msg), this, changeQuickRedirect, false, 14449, arrayOf(Boolean::class.java, String::class.java), Void.TYPE).isSupported) {
                        // This label returns from the lambda only, not from onClick.
                        return@toAddBankCard
                    }
                    var button = bindCardButton
                    button.isEnabled = true

                    // On success, the page closes and the flow's message is passed on. On failure,
                    // the message is shown as a toast and the user can try again.
                    if (isSucc) {
                        finish()
                        openListener?.onResponse(true,msg)
                    } else {
                        ToastUtil.showMessage(msg)
                    }
                })

            }
        })

        // The button exposure is recorded once for each onCreate, not on every resume.
        exposureEvent()
    }

    override fun onBackPressed() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 14442, arrayOfNulls(0), Void.TYPE).isSupported) {
            return
        }
        // The back key reports a failure with the default empty message before the base class
        // finishes the activity.
        openListener?.onResponse(false)
        super.onBackPressed()
    }
    /**
     * @description 曝光事件
     */
    private fun exposureEvent() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 14443, arrayOfNulls(0), Void.TYPE).isSupported) {
            return
        }
        //曝光【添加银行卡】按钮
        MpcStatisticUtil.exposureEvent(MpcExposureData.code_wUVl,MpcExposureData.code_dIxtO, MpcExposureData.code_945003)
    }
}
