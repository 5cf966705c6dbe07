/*
 * Runs the SMS step of switching on the payment code. It reads a JSON payload from the launching
 * intent, shows the bound mobile number with most digits masked, and at once requests a code while
 * a 59-second resend countdown runs. Typing six or more characters enables the verify button,
 * which adds the scene id and the code to the payload and passes it to the presenter behind a
 * progress dialog. The presenter reports back through the IView callbacks, which either show a
 * toast or, on success, save the payment switch and open the main payment-code screen. Each method
 * first offers its call to PatchProxy.proxy and returns at once when the result's isSupported is
 * true.
 */
package com.mivaro.mobile.epa.paymentcode.open

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.mivaro.mobile.epa.exchangerandomnum.ExchangeRmdNumUtil
import com.mivaro.mobile.epa.kits.common.Environment_Config
import com.mivaro.mobile.epa.kits.utils.ActivityLifeCycleUtil
import com.mivaro.mobile.epa.kits.utils.ToastUtil
import com.mivaro.mobile.epa.kits.view.ProgressViewDialog
import com.mivaro.mobile.epa.paymentcode.PaymentCodeGlobalInfo
import com.mivaro.mobile.epa.paymentcode.R
import com.mivaro.mobile.epa.paymentcode.main.PaymentCodeMainActivity
import com.mivaro.mobile.epa.paymentcode.utils.PaymentCodeSPUtil

import org.json.JSONObject

class PaymentSMSVerifyActivity : Activity(), PaymentSMSVerifyContract.IView {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * The same scene id goes with the SMS request and inside the verify payload.
     */
    private val SCENE_ID = "FTIS-M-021"
    /**
     * Set once in initData from the intent's "result" extra; verifySmsCode writes sceneId and
     * smsCode into this same object, so repeated taps overwrite those two keys instead of adding
     * new ones.
     */
    private lateinit var jsonObject: JSONObject
    private lateinit var phoneNum: TextView
    private lateinit var smsCode: EditText
    private lateinit var getSms: TextView
    private lateinit var verifySms: Button

    private var mPresenter: PaymentSMSVerifyContract.IPresenter? = null
    /**
     * The countdown that is currently running, kept here so onDestroy can stop it; each sendSms
     * replaces it.
     */
    private var sendAnimator: ValueAnimator? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        // When isSupported is true the whole body is skipped, including super.onCreate and the
        // view setup.
        if (PatchProxy.proxy(
                arrayOf<Any?>(savedInstanceState),
                this,
                changeQuickRedirect,
                false,
                15931,
                arrayOf<Class<*>>(Bundle::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_payment_sms_verify)
        // initData has to run before any verify tap, because verifySmsCode writes into the
        // lateinit jsonObject that initData assigns.
        initData()
        initTitle()
        phoneNum = findViewById<View>(R.id.phoneNum) as TextView
        smsCode = findViewById<View>(R.id.smsCode) as EditText
        verifySms = findViewById<View>(R.id.verifySms) as Button
        verifySms.setOnClickListener {
            if (PatchProxy.proxy(
                    arrayOf<Any?>(it),
                    this,
                    changeQuickRedirect,
                    false,
                    15942,
                    arrayOf<Class<*>>(View::class.java),
                    Void.TYPE
                ).isSupported
            ) {
                return@setOnClickListener
            }
            verifySmsCode()
        }
        getSms = findViewById<View>(R.id.getSms) as TextView
        getSms.setOnClickListener {
            if (PatchProxy.proxy(
                    arrayOf<Any?>(it),
                    this,
                    changeQuickRedirect,
                    false,
                    15943,
                    arrayOf<Class<*>>(View::class.java),
                    Void.TYPE
                ).isSupported
            ) {
                return@setOnClickListener
            }
            sendSms()
        }
        setPhoneNum()
        // The presenter is created before performClick below because sendSms calls
        // mPresenter?.sendSms, which would skip the request without any error while mPresenter is
        // still null.
        mPresenter = PaymentSMSVerifyPresenter(this)
        // Simulates a tap on the resend label, so a code is requested and the countdown starts as
        // soon as the screen opens.
        getSms.performClick()
        smsCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
                if (PatchProxy.proxy(
                        arrayOf<Any?>(s, start, count, after),
                        this,
                        PaymentSMSVerifyActivity.changeQuickRedirect,
                        false,
                        15944,
                        arrayOf<Class<*>>(
                            CharSequence::class.java,
                            Int::class.javaPrimitiveType!!,
                            Int::class.javaPrimitiveType!!,
                            Int::class.javaPrimitiveType!!
                        ),
                        Void.TYPE
                    ).isSupported
                ) {
                    return
                }
            }

            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
                if (PatchProxy.proxy(
                        arrayOf<Any?>(s, start, before, count),
                        this,
                        PaymentSMSVerifyActivity.changeQuickRedirect,
                        false,
                        15945,
                        arrayOf<Class<*>>(
                            CharSequence::class.java,
                            Int::class.javaPrimitiveType!!,
                            Int::class.javaPrimitiveType!!,
                            Int::class.javaPrimitiveType!!
                        ),
                        Void.TYPE
                    ).isSupported
                ) {
                    return
                }
            }

            override fun afterTextChanged(s: Editable) {
                if (PatchProxy.proxy(
                        arrayOf<Any?>(s),
                        this,
                        PaymentSMSVerifyActivity.changeQuickRedirect,
                        false,
                        15946,
                        arrayOf<Class<*>>(Editable::class.java),
                        Void.TYPE
                    ).isSupported
                ) {
                    return
                }
                // Verify is enabled only while the field holds at least six characters; for
                // example, five characters keep it disabled, and deleting back below six disables
                // it again.
                verifySms.setEnabled(s.length >= 6)
            }
        })
        findViewById<View>(R.id.not_receive_sms).setOnClickListener {
            if (PatchProxy.proxy(
                    arrayOf<Any?>(it),
                    this,
                    PaymentSMSVerifyActivity.changeQuickRedirect,
                    false,
                    15947,
                    arrayOf<Class<*>>(View::class.java),
                    Void.TYPE
                ).isSupported
            ) {
                return@setOnClickListener
            }
            // The fixed query parameters are joined directly onto helpCenterUrl, and no separator
            // is added here.
            val url = Environment_Config.getInstance().helpCenterUrl + "chnCd=all&sndCatCd=yzm_qbwt"
            // If no listener is registered, the safe call does nothing and the tap has no effect.
            PaymentCodeGlobalInfo.listener?.gotoH5WebVIew(this@PaymentSMSVerifyActivity, url)
        }
    }

    override fun onDestroy() {
        // Listeners are removed before cancel because cancel would otherwise fire onAnimationEnd
        // and update getSms while the activity is being destroyed.
        sendAnimator?.removeAllUpdateListeners()
        sendAnimator?.removeAllListeners()
        sendAnimator?.cancel()
        sendAnimator = null
        super.onDestroy()
    }

    private fun setPhoneNum() {
        if (PatchProxy.proxy(
                arrayOf<Any?>(),
                this,
                changeQuickRedirect,
                false,
                15932,
                arrayOf<Class<*>>(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Shows the bound mobile number with only the first three and last two digits visible
        val sb = StringBuilder("<font color='#666666'>").append("+86").append("  ").append(
            "</font><font color='#170000'>"
        )
        // bindMobile needs at least 11 characters: the first three and the characters at indexes 9
        // and 10 are shown, so 12345678901 becomes 123 **** **01.
        sb.append(
            ExchangeRmdNumUtil.getUser().bindMobile.subSequence(
                0,
                3
            )
        ).append(" **** **").append(
            ExchangeRmdNumUtil.getUser().bindMobile.subSequence(
                9,
                11
            )
                .toString()
        ).append("<font>")
        val content = sb.toString()
        // Html.fromHtml turns the font tags into coloured spans: grey for the +86 prefix and dark
        // for the digits.
        val text = Html.fromHtml(content)
        phoneNum.text = text
    }

    private fun verifySmsCode() {
        if (PatchProxy.proxy(
                arrayOf<Any?>(),
                this,
                changeQuickRedirect,
                false,
                15933,
                arrayOf<Class<*>>(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // The dialog stays up until onOpenPaymentCodeSucceed or onOpenPaymentCodeFailed dismisses
        // it.
        ProgressViewDialog.getInstance().showProgressDialog(this)
        jsonObject.put("sceneId", SCENE_ID)
        jsonObject.put("smsCode", smsCode.text.toString())
        mPresenter?.verifySms(jsonObject)
    }

    private fun initData() {
        if (PatchProxy.proxy(
                arrayOf<Any?>(),
                this,
                changeQuickRedirect,
                false,
                15934,
                arrayOf<Class<*>>(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // If the extra is not valid JSON, the constructor throws a JSONException and onCreate
        // fails.
        jsonObject = JSONObject(intent.getStringExtra("result"))
    }

    private fun sendSms() {
        if (PatchProxy.proxy(
                arrayOf<Any?>(),
                this,
                changeQuickRedirect,
                false,
                15935,
                arrayOf<Class<*>>(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Counts down from 59 to 0 over 59 seconds with a linear interpolator, so the label steps
        // about once a second: 59S, 58S, down to 0S.
        val createSendAnimator = ValueAnimator
            .ofInt(59, 0)
        // A new animator is built for each resend, which can only happen after the previous one
        // has ended and made getSms clickable again.
        sendAnimator = createSendAnimator
        createSendAnimator.setDuration(59000L)
        createSendAnimator.addUpdateListener { animation ->
            if (PatchProxy.proxy(
                    arrayOf<Any?>(animation),
                    this,
                    PaymentSMSVerifyActivity.changeQuickRedirect,
                    false,
                    15948,
                    arrayOf<Class<*>>(ValueAnimator::class.java),
                    Void.TYPE
                ).isSupported
            ) {
                return@addUpdateListener
            }
            getSms.setText(
                java.lang.StringBuilder().append(animation.animatedValue).append("S").toString()
            )
        }
        createSendAnimator.interpolator = LinearInterpolator()
        createSendAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                if (PatchProxy.proxy(
                        arrayOf<Any?>(animation),
                        this,
                        PaymentSMSVerifyActivity.changeQuickRedirect,
                        false,
                        15949,
                        arrayOf<Class<*>>(Animator::class.java),
                        Void.TYPE
                    ).isSupported
                ) {
                    return
                }
                super.onAnimationEnd(animation)
                // When the countdown ends, the label becomes clickable again and shows the retry
                // text.
                getSms.setClickable(true)
                getSms.setText("重新获取")
            }

            override fun onAnimationStart(animation: Animator) {
                if (PatchProxy.proxy(
                        arrayOf<Any?>(animation),
                        this,
                        PaymentSMSVerifyActivity.changeQuickRedirect,
                        false,
                        15950,
                        arrayOf<Class<*>>(Animator::class.java),
                        Void.TYPE
                    ).isSupported
                ) {
                    return
                }
                super.onAnimationStart(animation)
                // Blocking clicks during the countdown stops a second request, and a second
                // animator, from overlapping the first.
                getSms.setClickable(false)
            }
        })
        // The countdown starts before the request is sent, so it runs whether the send succeeds or
        // fails.
        createSendAnimator.start()
        mPresenter?.sendSms(SCENE_ID)
    }

    private fun initTitle() {
        if (PatchProxy.proxy(
                arrayOf<Any?>(),
                this,
                changeQuickRedirect,
                false,
                15936,
                arrayOf<Class<*>>(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        val titleTv = findViewById<View>(R.id.title) as TextView
        titleTv.text = "验证手机号"
        val left: View = findViewById(R.id.btn_back)
        left.setOnClickListener {
            if (PatchProxy.proxy(
                    arrayOf<Any?>(it),
                    this,
                    PaymentSMSVerifyActivity.changeQuickRedirect,
                    false,
                    15941,
                    arrayOf<Class<*>>(View::class.java),
                    Void.TYPE
                ).isSupported
            ) {
                return@setOnClickListener
            }
            // Returns result code 600 to the launching activity, then closes this screen.
            setResult(600)
            finish()
        }
    }

    override fun onSendSmsFailed(msg: String?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(msg),
                this,
                changeQuickRedirect,
                false,
                15937,
                arrayOf<Class<*>>(String::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // A failed send leaves the countdown running, so the user has to wait for it to end before
        // asking for another code.
        ToastUtil.showMessage(msg)
    }

    override fun onSendSmsSuccess() {
        if (PatchProxy.proxy(
                arrayOf<Any?>(),
                this,
                changeQuickRedirect,
                false,
                15938,
                arrayOf<Class<*>>(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        ToastUtil.showMessage("验证码发送成功，请注意查收")
    }

    override fun onOpenPaymentCodeSucceed() {
        if (PatchProxy.proxy(
                arrayOf<Any?>(),
                this,
                changeQuickRedirect,
                false,
                15939,
                arrayOf<Class<*>>(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Every step is skipped if the activity is already destroyed, including dismissing the
        // progress dialog and saving the switch.
        if (!ActivityLifeCycleUtil.isActivityDestory(this)) {
            ProgressViewDialog.getInstance().dismissProgressDialog()
            // The payment code is recorded as switched on before the main screen opens; this
            // activity does not finish itself here.
            PaymentCodeSPUtil.savePaymentSwitch(true)
            val intent = Intent(this, PaymentCodeMainActivity::class.java)
            startActivity(intent)
        }
    }

    override fun onOpenPaymentCodeFailed(msg: String) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(msg),
                this,
                changeQuickRedirect,
                false,
                15940,
                arrayOf<Class<*>>(String::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Uses the same destroyed-activity guard as the success path; the code the user entered
        // stays in the field for another attempt.
        if (!ActivityLifeCycleUtil.isActivityDestory(this)) {
            ProgressViewDialog.getInstance().dismissProgressDialog()
            ToastUtil.showMessage(msg)
        }
    }
}
