/*
 * Runs the screen where the user sets a six-digit payment password by typing it twice on two
 * pop-up safe keyboards. Each field's completion callback stores its value, rejects all-same or
 * straight-run digit patterns, and either opens the other keyboard or compares the two entries
 * once both hold six digits. A match enables the confirm button, which sends the hashed password
 * through MpcRequest. The server result is reported to a listener held statically in the companion
 * object. Nearly every method first asks PatchProxy whether to run a replacement and, if so,
 * returns without running its own body.
 */
package com.mivaro.mobile.epa.mpc.setpwd

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.mivaro.mobile.epa.NetworkKits.net.basic.EpaEncrypt
import com.mivaro.mobile.epa.customsecuritykeyboard.safekeyboard.NewSafeKeyboard
import com.mivaro.mobile.epa.customsecuritykeyboard.safekeyboard.NewSafeKeyboardPopWindow
import com.mivaro.mobile.epa.exchangerandomnum.ExchangeRmdNumUtil
import com.mivaro.mobile.epa.kits.utils.ActivityLifeCycleUtil
import com.mivaro.mobile.epa.kits.utils.ToastUtil
import com.mivaro.mobile.epa.kits.view.ProgressViewDialog
import com.mivaro.mobile.epa.mpc.MpcCardType
import com.mivaro.mobile.epa.mpc.R
import com.mivaro.mobile.epa.mpc.base.MpcBaseActivity
import com.mivaro.mobile.epa.mpc.request.MpcRequest
import com.mivaro.mobile.epa.mpc.request.ResponseListener
import com.mivaro.mobile.epa.mpc.utils.MpcStatisticUtil
import com.mivaro.mobile.epa.mpc.view.ui.picker.setpwd.MpcSimplePasswordEditText
import kotlinx.android.synthetic.main.mpc_activity_set_pwd.*
import java.util.regex.Pattern

/**
 * The activity is launched through start(), which supplies the cityNo and tripType extras; callers
 * register a listener with setListener() before that to learn the outcome.
 */
class MpcSetPwdActivity : MpcBaseActivity(), View.OnClickListener {

    /**
     * Completed entry from the second field; empty means that field is not finished, was rejected
     * or was cleared.
     */
    private var secondlastPwd = ""
    /**
     * Completed entry from the first field, with the same empty-string convention as
     * secondlastPwd.
     */
    private var firstlastPwd = ""
    var cityNo: String? = null
    var cityName: String? = null

    /**
     * Holds the result of EpaEncrypt.getMD5Str for the confirmed password; the plain digits are
     * never stored here.
     */
    var paymentSimplepwd = ""
        set(paymentSimplepwd) {
            if (PatchProxy.proxy(arrayOf<Any?>(paymentSimplepwd), this, changeQuickRedirect, false, 14550,
                            arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
                return
            }
            field = paymentSimplepwd
        }
    /**
     * Sent unchanged as the operation type on the open request; nothing in this class assigns
     * another value.
     */
    var payPwdOptType: String = "1"
        set(payPwdOptType) {
            if (PatchProxy.proxy(arrayOf<Any?>(payPwdOptType), this, changeQuickRedirect, false, 14551,
                            arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
                return
            }
            field = payPwdOptType
        }
    /**
     * This default is replaced in initView by the "tripType" extra, which may be null if the extra
     * is absent.
     */
    var tripType: String? = MpcCardType.METRO.type.toString()
    /**
     * Captures the listener registered when this instance is constructed, so onDestroy can tell
     * whether a later screen has since replaced it.
     */
    private val ownListener: OpenListener? = openListener

    private lateinit var securityEdit: EditText
    private lateinit var securityEditAgain: EditText
    private lateinit var simplePwdEdit: MpcSimplePasswordEditText
    private lateinit var simplePwdEditAgain: MpcSimplePasswordEditText
    /**
     * Each keyboard is bound to one inner security EditText and is shown or dismissed as focus
     * passes between the two fields.
     */
    private lateinit var simpleSafeKeyboard: NewSafeKeyboardPopWindow
    private lateinit var simpleSafeKeyboardAgain: NewSafeKeyboardPopWindow

    /**
     * setContentView must come before initView, because initView reaches the layout's views
     * through synthetic accessors and findViewById.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf<Any?>(savedInstanceState), this, changeQuickRedirect, false, 14539,
                        arrayOf<Class<*>>(Bundle::class.java), Void.TYPE).isSupported) {
            return
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mpc_activity_set_pwd)
        initView()
    }

    override fun onResume() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 14540, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        super.onResume()
        // Page-view statistics are paired: onResume opens the page record and onPause closes it,
        // both with the same page name and id.
        MpcStatisticUtil.onResume(this, "设置支付密码页", "JR010505002100090050")
    }

    override fun onPause() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 14541, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        super.onPause()
        MpcStatisticUtil.onPause(this, "设置支付密码页", "JR010505002100090050")
    }

    override fun onDestroy() {
        super.onDestroy()
        // The shared listener is cleared only when this screen is truly finishing and no newer
        // listener has been registered, so a newer instance's listener is left alone.
        if (isFinishing && openListener === ownListener) {
            openListener = null
        }
    }

    /**
     * Wires the title bar, confirm button, both password fields and their keyboards, then opens
     * the first keyboard so typing can start at once.
     */
    private fun initView() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 14542, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        set_pwd_titleView.setTitleText("设置支付密码")
        set_pwd_titleView.setLeftImage(0, object : View.OnClickListener {
            var changeQuickRedirect: ChangeQuickRedirect? = null

            override fun onClick(v: View?) {
                if (PatchProxy.proxy(arrayOf<Any?>(v), this, changeQuickRedirect, false, 14561,
                                arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
                    return
                }
                // Both pop-up keyboards are dismissed first so no keyboard window stays on screen
                // after the activity goes back.
                simpleSafeKeyboard.dismiss()
                simpleSafeKeyboardAgain.dismiss()
                onBackPressed()
            }

        })

        confirmButton.also {
            it.setOnClickListener(this)
            // Confirm stays disabled until finallyCheckPassword sees two matching six-digit
            // entries.
            it.isEnabled = false
        }

        cityNo = intent.getStringExtra("cityNo")
        tripType = intent.getStringExtra("tripType")
        simplePwdEdit = findViewById<MpcSimplePasswordEditText>(R.id.simple_pwd_edit)
        simplePwdEditAgain = findViewById<MpcSimplePasswordEditText>(R.id.simple_pwd_edit_again)
        // The keyboards type into the inner security EditText of each MpcSimplePasswordEditText,
        // not into the wrapper view.
        securityEdit = simplePwdEdit.securityEdit
        securityEditAgain = simplePwdEditAgain.securityEdit

        simpleSafeKeyboard = NewSafeKeyboardPopWindow(this, securityEdit, 3)
        simpleSafeKeyboard.setOnDeleteClickedListener(object : NewSafeKeyboard.OnDeleteClickedListener {
            var changeQuickRedirect: ChangeQuickRedirect? = null

            override fun OnDeleteClicked() {
                if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 14562, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
                    return
                }
                // Any deletion makes the stored entry stale, so it is cleared and confirm is
                // disabled until both fields are complete again.
                simplePwdEdit.delTextValue()
                firstlastPwd = ""
                confirmButton.isEnabled = false
            }

        })

        simpleSafeKeyboardAgain = NewSafeKeyboardPopWindow(this, securityEditAgain, 3)
        simpleSafeKeyboardAgain.setOnDeleteClickedListener(object : NewSafeKeyboard.OnDeleteClickedListener {
            var changeQuickRedirect: ChangeQuickRedirect? = null

            override fun OnDeleteClicked() {
                if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 14563, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
                    return
                }
                simplePwdEditAgain.delTextValue()
                secondlastPwd = ""
                confirmButton.isEnabled = false
            }

        })
        simpleSafeKeyboard.setShowHint(false)
        simpleSafeKeyboardAgain.setShowHint(false)

        // Called when the first field is full. checkPwd returns true for a rejected pattern.
        // Example: "111111" is rejected and the field cleared; "135790" is accepted, and if the
        // second field already holds six digits they are compared, otherwise the second keyboard
        // opens.
        simplePwdEdit.setSecurityEditCompleListener(object : MpcSimplePasswordEditText.SecurityEditCompleListener {
            var changeQuickRedirect: ChangeQuickRedirect? = null

            override fun onNumCompleted(s: String) {
                if (PatchProxy.proxy(arrayOf<Any?>(s), this, changeQuickRedirect, false, 14564,
                                arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
                    return
                }
                firstlastPwd = s
                if (!checkPwd(s)) {
                    if (checkSecondInput()) {
                        finallyCheckPassword()
                    } else {
                        simpleSafeKeyboardAgain.showPop()
                    }
                } else {
                    // The rejected value is dropped so finallyCheckPassword cannot compare it
                    // later.
                    firstlastPwd = ""
                    simplePwdEdit.clearSecurityEdit()
                }
            }

        })
        // Mirror of the first field's handler: a valid second entry is compared if the first is
        // complete, otherwise the first keyboard reopens.
        simplePwdEditAgain.setSecurityEditCompleListener(object : MpcSimplePasswordEditText.SecurityEditCompleListener {
            var changeQuickRedirect: ChangeQuickRedirect? = null

            override fun onNumCompleted(s: String) {
                if (PatchProxy.proxy(arrayOf<Any?>(s), this, changeQuickRedirect, false, 14565,
                                arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
                    return
                }
                secondlastPwd = s
                if (!checkPwd(s)) {
                    if (checkFirstInput()) {
                        finallyCheckPassword()
                    } else {
                        simpleSafeKeyboard.showPop()
                    }
                } else {
                    secondlastPwd = ""
                    simplePwdEditAgain.clearSecurityEdit()
                }
            }

        })
        simpleSafeKeyboard.showPop()

    }

    /**
     * 最终检查密码是否符合要求
     */
    private fun finallyCheckPassword() {
        // Does nothing until both entries hold at least six characters. It then records a click
        // statistic and either enables confirm on a match or clears both fields on a mismatch.
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 14543, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        if (TextUtils.isEmpty(firstlastPwd) || firstlastPwd.length < 6) {
            return
        }
        if (TextUtils.isEmpty(secondlastPwd) || secondlastPwd.length < 6) {
            return
        }
        MpcStatisticUtil.commonClick("JR010505002100090050", "TtXJ2", "945006")
        // Example: "135790" twice dismisses both keyboards and enables confirm; "135790" against
        // "135791" shows the mismatch toast and restarts entry.
        if (firstlastPwd == secondlastPwd) {
            simpleSafeKeyboard.dismiss()
            simpleSafeKeyboardAgain.dismiss()
            confirmButton.isEnabled = true
        } else {
            confirmButton.isEnabled = false
            ToastUtil.showMessage("两次密码不一致，请重新输入")
            cleanInput()
        }

    }

    /**
     * 输入错误，清空密码内容
     */
    private fun cleanInput() {
        // Restarts entry after a mismatch by emptying both fields and their stored values.
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 14544, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        confirmButton.isEnabled = false
        simplePwdEdit.clearSecurityEdit()
        simplePwdEditAgain.clearSecurityEdit()
        firstlastPwd = ""
        secondlastPwd = ""
        // The first keyboard is rebound to the first field's EditText before it is shown again, so
        // typing restarts there.
        simpleSafeKeyboard.setBindedEditText(securityEdit)
        simpleSafeKeyboard.showPop()
    }

    /**
     * 检查密码格式
     */
    private fun checkPwd(num: String): Boolean {
        // Returns true when the password must be rejected, showing the "consecutive or repeated
        // digits" toast and disabling confirm; returns false when the entry may be used.
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(num), this, changeQuickRedirect, false, 14545,
                arrayOf<Class<*>>(String::class.java), java.lang.Boolean.TYPE)
        if (result.isSupported) {
            return result.result as Boolean
        }
        val isFormalSimplePwd = isFormalSimplePwd(num)
        if (isFormalSimplePwd) {
            confirmButton.isEnabled = false
            ToastUtil.showMessage("密码不能为连续、重复数字")
            return true
        }
        return false
    }

    private fun checkFirstInput(): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 14546,
                arrayOf<Class<*>>(), java.lang.Boolean.TYPE)
        if (result.isSupported) {
            return result.result as Boolean
        }
        // Passes only for exactly six characters, which is the length the completion callbacks
        // store.
        return !(TextUtils.isEmpty(firstlastPwd) || firstlastPwd.length != 6)
    }

    private fun checkSecondInput(): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 14547,
                arrayOf<Class<*>>(), java.lang.Boolean.TYPE)
        if (result.isSupported) {
            return result.result as Boolean
        }
        return !(TextUtils.isEmpty(secondlastPwd) || secondlastPwd.length != 6)
    }

    /**
     * 密码为连续或重复数字时返回 true
     */
    private fun isFormalSimplePwd(simplePwd: String?): Boolean {
        // Returns true when the input is not six digits, is one digit repeated, or is a straight
        // ascending or descending run; null returns false.
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(simplePwd), this, changeQuickRedirect, false, 14548,
                arrayOf<Class<*>>(String::class.java), java.lang.Boolean.TYPE)
        if (result.isSupported) {
            return result.result as Boolean
        }
        if (simplePwd == null)
            return false
        // Matches exactly six digits that are not one digit six times. Example: "111111" fails and
        // "112233" matches.
        val notSameRegex = "^(?=.*\\d+)(?!.*?([\\d])\\1{5})[\\d]{6}$"
        // Matches six digits where no position begins a run that steps by +1 or -1 through the
        // rest, and none begins six copies of itself. Example: "123456" and "654321" fail,
        // "135790" matches. The step patterns do not wrap between 9 and 0.
        val nonSequence = "^(?:(\\d)(?!((?<=9)8|(?<=8)7|(?<=7)6|(?<=6)5|(?<=5)4|(?<=4)3|(?<=3)2|(?<=2)1|(?<=1)0){5})(?!\\1{5})(?!((?<=0)1|(?<=1)2|(?<=2)3|(?<=3)4|(?<=4)5|(?<=5)6|(?<=6)7|(?<=7)8|(?<=8)9){5})){6}$"
        // Rejection happens when either pattern fails. Example: "123456" fails nonSequence and
        // returns true; "135790" matches both and returns false.
        return !(Pattern.matches(nonSequence, simplePwd) && Pattern.matches(notSameRegex, simplePwd))
    }

    override fun onClick(v: View?) {
        if (PatchProxy.proxy(arrayOf<Any?>(v), this, changeQuickRedirect, false, 14549,
                        arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
            return
        }
        // Confirm sends the second entry; it is enabled only after finallyCheckPassword found it
        // equal to the first.
        if (v?.id == R.id.confirmButton) {
            requestOpenByPwd(secondlastPwd)
        }
    }


    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * One listener shared by every instance; it outlives the activity until onDestroy clears
         * it or setListener replaces it.
         */
        private var openListener: OpenListener? = null

        /**
         * 获取TAG
         */
        private var TAG: String = "MpcSetPwdActivity"

        /**
         * Returns the proxy's value when one is supplied, otherwise the stored tag.
         */
        fun getTAG(): String {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 14558,
                    arrayOf<Class<*>>(), String::class.java)
            if (result.isSupported) {
                return result.result as String
            }
            return TAG
        }

        /**
         * Must be called before start so the new screen's ownListener captures this listener.
         */
        fun setListener(l: OpenListener) {
            if (PatchProxy.proxy(arrayOf<Any?>(l), this, changeQuickRedirect, false, 14559,
                            arrayOf<Class<*>>(OpenListener::class.java), Void.TYPE).isSupported) {
                return
            }
            openListener = l
        }

        /**
         * The extras put here are read back in initView, which sets the cityNo and tripType used
         * by the open request.
         */
        fun start(activity: Activity, cno: String, type: String) {
            if (PatchProxy.proxy(arrayOf<Any?>(activity, cno, type), this, changeQuickRedirect, false, 14560,
                            arrayOf<Class<*>>(Activity::class.java, String::class.java, String::class.java), Void.TYPE).isSupported) {
                return
            }
            val intent = Intent(activity, MpcSetPwdActivity::class.java)
            intent.putExtra("cityNo", cno);
            intent.putExtra("tripType", type);
            activity.startActivity(intent)
        }
    }

    // 请求开通乘车码
    private fun requestOpenByPwd(password: String) {
        // Hashes the password, shows a progress dialog and sends the open request; the callback's
        // end() dismisses the dialog whichever outcome fires.
        if (PatchProxy.proxy(arrayOf<Any?>(password), this, changeQuickRedirect, false, 14552,
                        arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
            return
        }
        paymentSimplepwd = EpaEncrypt.getMD5Str(password)

        ProgressViewDialog.getInstance().showProgressDialog(this)
        // cityNo and tripType are asserted non-null here, so the screen depends on start having
        // supplied both extras.
        MpcRequest.requestVerifyPayPwdRegNjMetroWith(this, paymentSimplepwd, payPwdOptType, cityNo!!, tripType!!, object : ResponseListener {
            var changeQuickRedirect: ChangeQuickRedirect? = null

            override fun success(code: String, response: Any) {
                if (PatchProxy.proxy(arrayOf<Any?>(code, response), this, changeQuickRedirect, false, 14566,
                                arrayOf<Class<*>>(String::class.java, Any::class.java), Void.TYPE).isSupported) {
                    return
                }
                // Success work is skipped once the activity is destroyed, so neither user state
                // nor the listener is touched for a dead screen.
                if (!ActivityLifeCycleUtil.isActivityDestory(this@MpcSetPwdActivity)) {
                    val user = ExchangeRmdNumUtil.getUser()
                    // Marks the cached user as having a simple password set, so other screens
                    // reading that user see the new state.
                    user.simplepwdStatus = "1"
                    if (openListener != null) {
                        openListener!!.onResponse(true)
                    }
                    finish()
                }
            }

            override fun failed(code: String, msg: String) {
                if (PatchProxy.proxy(arrayOf<Any?>(code, msg), this, changeQuickRedirect, false, 14567,
                                arrayOf<Class<*>>(String::class.java, String::class.java), Void.TYPE).isSupported) {
                    return
                }
                ToastUtil.showMessage(msg)
                // Code "2009" is treated like success: after the server message is shown, the
                // listener gets true and the screen closes.
                if ("2009" == code) {
                    if (openListener != null) {
                        openListener!!.onResponse(true)
                    }
                    finish()
                } else {
                    // The fields are cleared before handleFailedCode runs, so codes not in its
                    // list leave the user on a fresh, empty form.
                    resetUI()
                    handleFailedCode(code)
                }
            }

            override fun error(error: Any, msg: String) {
                if (PatchProxy.proxy(arrayOf<Any?>(error, msg), this, changeQuickRedirect, false, 14568,
                                arrayOf<Class<*>>(Any::class.java, String::class.java), Void.TYPE).isSupported) {
                    return
                }
                // The parent's default error handling runs first, then the message is shown and
                // the form reset.
                super.error(error, msg)
                ToastUtil.showMessage(msg)
                resetUI()
            }

            override fun end() {
                if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 14569, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
                    return
                }
                // The progress dialog shown before the request is dismissed here for every
                // outcome.
                super.end()
                ProgressViewDialog.getInstance().dismissProgressDialog()
            }
        })
    }

    private fun handleFailedCode(code: String) {
        if (PatchProxy.proxy(arrayOf<Any?>(code), this, changeQuickRedirect, false, 14553,
                        arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
            return
        }
        // Each listed code reports false to the listener and closes the screen; any other code
        // leaves the user on the screen to try again.
        if ("2004" == code || "3650" == code || "3601" == code
                || "5001" == code || "5002" == code
                || "2013" == code || "2014" == code
                || "7424" == code) {
            if (openListener != null) {
                openListener!!.onResponse(false)
            }
            finish()
        }
    }

    private fun resetUI() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 14554, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // Unlike cleanInput, this does not rebind the keyboard; it requests focus on the first
        // field before showing its keyboard.
        simplePwdEdit.clearSecurityEdit()
        simplePwdEditAgain.clearSecurityEdit()
        firstlastPwd = ""
        secondlastPwd = ""
        confirmButton.isEnabled = false
        simplePwdEdit.requestFocus()
        simpleSafeKeyboard.showPop()
    }

    override fun onBackPressed() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 14555, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // Leaving with back always reports a cancelled result, with the "已取消" message, before the
        // activity is popped.
        if (openListener != null) {
            openListener!!.onResponse(false, "已取消")
        }
        super.onBackPressed()
    }

    interface OpenListener {
        /**
         * msg defaults to an empty string; only the back-press path passes a message.
         */
        fun onResponse(isSuccess: Boolean, msg: String = "")
    }
}
