/*
 * Runs an SMS confirmation step of a trust login. On creation it shows the bound mobile number
 * from the intent, sends a code, opens a secure keyboard bound to the code field, and counts down
 * before resend is allowed. When the code field reports a full entry, the code and the intent's
 * ticket are verified. On success, a random-number exchange runs, and its outcome is reported to
 * TrustLoginInfo's listener before the activity finishes. The countdown is a self-rescheduling
 * handler message driven by time, and each network callback checks whether the activity was
 * destroyed before touching views.
 */
package com.mivaro.mobile.epa.epatrustloginandroid.activity

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.mivaro.mobile.epa.customsecuritykeyboard.safekeyboard.NewSafeKeyboard
import com.mivaro.mobile.epa.customsecuritykeyboard.safekeyboard.NewSafeKeyboardPopWindow
import com.mivaro.mobile.epa.epatrustloginandroid.R
import com.mivaro.mobile.epa.epatrustloginandroid.TrustLoginInfo
import com.mivaro.mobile.epa.epatrustloginandroid.presenter.requestLogonConfirmSmsCode
import com.mivaro.mobile.epa.epatrustloginandroid.presenter.verifyLogonConfirmSmsCode
import com.mivaro.mobile.epa.epatrustloginandroid.view.TLMobileVerifyEditText
import com.mivaro.mobile.epa.exchangerandomnum.ExchangeRmdNumUtil
import com.mivaro.mobile.epa.exchangerandomnum.connector.ExchangeRmdNumInterface
import com.mivaro.mobile.epa.kits.utils.ActivityLifeCycleUtil
import com.mivaro.mobile.epa.kits.utils.ToastUtil
import com.mivaro.mobile.epa.kits.view.CustomAlertDialog
import com.mivaro.mobile.epa.kits.view.ProgressViewDialog

import java.lang.ref.WeakReference

import org.json.JSONObject

class TLLoginCheckActivity : Activity() {

    /**
     * Secure keyboard popup created in initView and bound to the inner edit field of the code
     * view.
     */
    private var safeKeyboardPopWindow: NewSafeKeyboardPopWindow? = null
    private lateinit var mobileverify_resendSMS: TextView
    private lateinit var send_mobile_info: TextView
    /**
     * Seconds left before resend is enabled; set to 60 after each successful send and lowered by
     * one per handler message.
     */
    private var time: Int = 0
    private var timeStr: String = ""
    /**
     * Read from the intent's smsTicket extra; both the send request and the verify request pass
     * it.
     */
    private var ticket: String = ""

    private lateinit var TLMobileVerifyEditText: TLMobileVerifyEditText
    private lateinit var mEditText: EditText
    companion object {
        /**
         * Static hook checked by PatchProxy at the start of the activity's own methods; when
         * PatchProxy reports the call as supported, the method body is skipped. The anonymous
         * listeners each carry their own field of the same name.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        /**
         * Only message code the countdown handler acts on.
         */
        private var UPDATE_TIME = 2
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf<Any?>(savedInstanceState), this, changeQuickRedirect, false, 11735, arrayOf<Class<*>>(Bundle::class.java), Void.TYPE).isSupported) {
            return
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.tl_activity_pwd_check)
        // initView looks views up by id, so the content view must be set first.
        initView()
    }

    private fun initView() {

        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 11736, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        val title = this.findViewById<View>(R.id.title) as TextView
        title.text = "验证身份"
        val back_icon = this.findViewById<View>(R.id.back_icon) as ImageView
        back_icon.setOnClickListener(object : View.OnClickListener {
            var changeQuickRedirect: ChangeQuickRedirect? = null
            override fun onClick(v: View?) {
                if (PatchProxy.proxy(arrayOf<Any?>(v), this, changeQuickRedirect, false, 11745, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
                    return
                }
                // Goes through the overridden onBackPressed, so the back icon shows the same
                // confirmation dialog as the system back key.
                this@TLLoginCheckActivity.onBackPressed()
            }

        })

        send_mobile_info = this.findViewById<View>(R.id.send_mobile_info) as TextView
        mobileverify_resendSMS = this.findViewById<View>(R.id.mobileverify_resendSMS) as TextView

        TLMobileVerifyEditText = this.findViewById<View>(R.id.mobileverify_edit) as TLMobileVerifyEditText
        // The secure keyboard types into this inner field rather than into the composite view.
        mEditText = TLMobileVerifyEditText.securityEdit
        this.safeKeyboardPopWindow = NewSafeKeyboardPopWindow(this)
        this.safeKeyboardPopWindow?.setBindedEditText(mEditText)
        this.safeKeyboardPopWindow?.showPop()
        this.safeKeyboardPopWindow?.initNewSafeKeyboardType(3)
        // Delete presses on the secure keyboard are forwarded to the composite view, which removes
        // a digit itself.
        this.safeKeyboardPopWindow?.setOnDeleteClickedListener(object: NewSafeKeyboard.OnDeleteClickedListener{
            var changeQuickRedirect: ChangeQuickRedirect? = null
            override fun OnDeleteClicked() {
                if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 11746, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
                    return
                }
                TLMobileVerifyEditText.delTextValue()
            }

        })


        TLMobileVerifyEditText.setSecurityEditCompleListener(object: TLMobileVerifyEditText.MobileVerifyEditCompleListener{
            var changeQuickRedirect: ChangeQuickRedirect? = null
            // Fires once the composite view holds a full code; s is treated as non-null by the !!
            // below.
            override fun onNumCompleted(s: String?) {
                if (PatchProxy.proxy(arrayOf<Any?>(s), this, changeQuickRedirect, false, 11747, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
                    return
                }
                ProgressViewDialog.getInstance().showProgressDialog(this@TLLoginCheckActivity)
                // The progress dialog opened above stays up across verification and exchange, and
                // each exit closes it: the destroyed branch, the failure branch, or the exchange
                // callback.
                verifyLogonConfirmSmsCode(this@TLLoginCheckActivity, s!!, ticket) { success, msg, result ->
                    if (PatchProxy.proxy(arrayOf<Any?>(success, msg, result), this, changeQuickRedirect, false, 11748, arrayOf<Class<*>>(java.lang.Boolean.TYPE, String::class.java, JSONObject::class.java), Void.TYPE).isSupported) {
                        return@verifyLogonConfirmSmsCode
                    }
                    // The response can arrive after the activity has been destroyed, so views are
                    // left alone then and only the progress dialog is closed.
                    if (ActivityLifeCycleUtil.isActivityDestory(this@TLLoginCheckActivity)) {
                        ProgressViewDialog.getInstance().dismissProgressDialog()
                        return@verifyLogonConfirmSmsCode
                    }
                    if (success) {
                        // Verification alone does not end the flow; the random-number exchange
                        // that follows decides the result code.
                        ExchangeRmdNumUtil.exchangeRmdNum("120000",
                                ExchangeRmdNumUtil.SourceType.SN_ANDROID,
                                TrustLoginInfo.appVersion,
                                "",
                                this@TLLoginCheckActivity,
                                null, object : ExchangeRmdNumUtil.ExchangeRmdNumListener {
                            var changeQuickRedirect: ChangeQuickRedirect? = null
                            override fun callBack(exchangeResult: ExchangeRmdNumUtil.ExchangeRmdNumResult?, rmdNumInterface: ExchangeRmdNumInterface?, message: String?) {
                                if (PatchProxy.proxy(arrayOf<Any?>(exchangeResult, rmdNumInterface, message), this, changeQuickRedirect, false, 11749, arrayOf<Class<*>>(ExchangeRmdNumUtil.ExchangeRmdNumResult::class.java, ExchangeRmdNumInterface::class.java, String::class.java), Void.TYPE).isSupported) {
                                    return
                                }
                                ProgressViewDialog.getInstance().dismissProgressDialog()
                                // Result 0 on a successful exchange, otherwise 1 with the message
                                // toasted; the activity finishes in both cases, so a failed
                                // exchange is not retried here.
                                if (exchangeResult === ExchangeRmdNumUtil.ExchangeRmdNumResult.SUCCESS) {
                                    TrustLoginInfo.mEpaTrustLoginListener?.onTrustLoginResult(0)
                                } else {
                                    TrustLoginInfo.mEpaTrustLoginListener?.onTrustLoginResult(1)
                                    ToastUtil.showMessage(message)
                                }
                                finish()
                            }

                        })
                    } else {
                        // A rejected code leaves the activity open so another code can be entered.
                        ProgressViewDialog.getInstance().dismissProgressDialog()
                        ToastUtil.showMessage(msg)
                    }
                }
            }

        })

        mobileverify_resendSMS.setOnClickListener(object : View.OnClickListener {
            var changeQuickRedirect: ChangeQuickRedirect? = null
            override fun onClick(v: View?) {
                if (PatchProxy.proxy(arrayOf<Any?>(v), this, changeQuickRedirect, false, 11750, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
                    return
                }
                // Clears the entered code before a new one is requested.
                clearEdittext()
                clickSendSMS()
            }

        })


        val bindmobile = intent.getStringExtra("bindmobile")
        // Must be read before clickSendSMS below, since the send request uses ticket.
        ticket = intent.getStringExtra("smsTicket")
        send_mobile_info.text = bindmobile
        // Sends the first code automatically when the screen opens.
        clickSendSMS()

    }

    /**
     * Shared by the first send and the resend link; the progress dialog stays up until the
     * response arrives.
     */
    private fun clickSendSMS() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 11737, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        ProgressViewDialog.getInstance().showProgressDialog(this)
        requestLogonConfirmSmsCode(this, ticket) { success, msg ->
            if (PatchProxy.proxy(arrayOf<Any?>(success, msg), this, changeQuickRedirect, false, 11743, arrayOf<Class<*>>(java.lang.Boolean.TYPE, String::class.java), Void.TYPE).isSupported) {
                return@requestLogonConfirmSmsCode
            }
            // Unlike the verify callback, the dialog is closed before the destroyed check, so it
            // is dismissed in every outcome.
            ProgressViewDialog.getInstance().dismissProgressDialog()
            if (ActivityLifeCycleUtil.isActivityDestory(this@TLLoginCheckActivity)) {
                return@requestLogonConfirmSmsCode
            }
            if (success) {
                mobileverify_resendSMS.setTextColor(getResources().getColor(R.color.tl_light_gray))
                // Resend stays disabled until the countdown ends; on a failed send its state is
                // left unchanged.
                mobileverify_resendSMS.setEnabled(false)

                time = 60

                // The first message is immediate: it drops time to 59 and schedules the next tick
                // one second later.
                handle.sendEmptyMessage(UPDATE_TIME)
            } else {
                ToastUtil.showMessage(msg)
            }
        }
    }

    /**
     * Countdown driver: each UPDATE_TIME message lowers time by one and, while time is still
     * positive, posts the next message after 1000 ms.
     */
    private var handle = object : SafeHandler(this@TLLoginCheckActivity) {

        var changeQuickRedirect: ChangeQuickRedirect? = null
        override fun handleMessage(msg: Message) {
            if (PatchProxy.proxy(arrayOf<Any>(msg), this, changeQuickRedirect, false, 11744, arrayOf<Class<*>>(Message::class.java), Void.TYPE).isSupported) {
                return
            }
            if (ActivityLifeCycleUtil.isActivityDestory(this@TLLoginCheckActivity)) {
                return
            }
            if (msg.what == UPDATE_TIME) {
                time--
                if (time <= 0) {
                    val ss = SpannableStringBuilder("没收到？重新发送")
                    // Colors characters 4 to 7, the last four of the eight-character prompt, and
                    // leaves the first four in the view's default color.
                    ss.setSpan(ForegroundColorSpan(Color.parseColor("#1F86ED")), 4, 8, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                    mobileverify_resendSMS.setEnabled(true)
                    mobileverify_resendSMS.setText(ss)
                } else {


                    timeStr = time.toString() + "秒后重新发送 "
                    // The next tick is queued before the text update; onDestroy removes any tick
                    // still pending.
                    sendEmptyMessageDelayed(UPDATE_TIME, 1000)
                    mobileverify_resendSMS.setText(timeStr)
                }
            }
        }
    }

    override fun onDestroy() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 11739, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        super.onDestroy()
        // Drops the pending countdown tick so no message is handled after the activity is gone;
        // handleMessage also checks for destruction.
        handle.removeCallbacksAndMessages(null)
    }

    private fun clearEdittext() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 11738, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        TLMobileVerifyEditText.clearSecurityEdit()
    }

    override fun onBackPressed() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 11740, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // super.onBackPressed is never called, so back only opens this dialog. The first button
        // has no listener, and the second reports result 2 and finishes the activity.
        CustomAlertDialog.showNoTitleTwoBtn(this.fragmentManager, "短信可能稍有延迟，请再等一会", "再等等", null, "放弃",
                object : View.OnClickListener {
                    var changeQuickRedirect: ChangeQuickRedirect? = null
                    override fun onClick(v: View?) {
                        if (PatchProxy.proxy(arrayOf<Any?>(v), this, changeQuickRedirect, false, 11751, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
                            return
                        }
                        TrustLoginInfo.mEpaTrustLoginListener?.onTrustLoginResult(2)
                        finish()
                    }

                }, false)
    }

    /**
     * Handler that keeps only a weak reference to its activity.
     */
    abstract class SafeHandler : Handler {
        /**
         * Holds the activity passed to the constructor only through a WeakReference.
         */
        private var reference: WeakReference<Activity>

        constructor(activity: Activity) {
            reference = WeakReference<Activity>(activity)
        }
    }
}
