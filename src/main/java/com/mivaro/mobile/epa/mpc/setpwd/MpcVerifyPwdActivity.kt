/*
 * Collects a password on a secure on-screen keyboard, sends its MD5 digest to the server for
 * verification, and reports the outcome to a listener. A caller can register the listener with
 * setListener and open the screen with start, which passes the city number and trip type as
 * extras. The listener is held in the companion object, so it is shared by every instance and is
 * cleared only when the activity really finishes. When the password field reports a complete
 * entry, the request is sent. Success or code "2009" reports true and closes the screen. The
 * listed terminal codes report false and close it, while other failures or errors clear the field
 * and reopen the keyboard.
 */
package com.mivaro.mobile.epa.mpc.setpwd

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import com.mivaro.mobile.epa.NetworkKits.net.basic.EpaEncrypt
import com.mivaro.mobile.epa.customsecuritykeyboard.safekeyboard.NewSafeKeyboard
import com.mivaro.mobile.epa.customsecuritykeyboard.safekeyboard.NewSafeKeyboardPopWindow
import com.mivaro.mobile.epa.kits.utils.ActivityLifeCycleUtil
import com.mivaro.mobile.epa.kits.utils.ToastUtil
import com.mivaro.mobile.epa.kits.view.ProgressViewDialog
import com.mivaro.mobile.epa.mpc.MpcCardType
import com.mivaro.mobile.epa.mpc.R
import com.mivaro.mobile.epa.mpc.base.MpcBaseActivity
import com.mivaro.mobile.epa.mpc.constant.MpcExposureData
import com.mivaro.mobile.epa.mpc.request.MpcRequest
import com.mivaro.mobile.epa.mpc.request.ResponseListener
import com.mivaro.mobile.epa.mpc.utils.MpcStatisticUtil
import com.mivaro.mobile.epa.mpc.utils.MpcToSdkUtil
import com.mivaro.mobile.epa.verifypayment.view.SecurityPasswordEditText
import kotlinx.android.synthetic.main.mpc_activity_pwd_verify.*

class MpcVerifyPwdActivity : MpcBaseActivity() {

    // Inner edit view taken from securityPasswordEditText; the secure keyboard types into it.
    private var passwordEditText: EditText? = null
    private var safeKeyboardPopWindow: NewSafeKeyboardPopWindow? = null
    var cityNo: String? = null
    // initView replaces this default with the "tripType" extra.
    var tripType: String? = MpcCardType.METRO.type.toString()
    val TAG = "MpcVerifyPwdActivity"
    private var paymentSimplepwd: String = ""
    // Sent as the operation type with every verification request.
    private var payPwdOptType: String = "2" //校验密码

    interface OpenListener {
        fun onResponse(isSuccess: Boolean, msg: String = "")
    }

    companion object {
        /**
         * Static, so it outlives the activity instance; it must be set before start for the result
         * to reach the caller.
         */
        private var openListener: OpenListener? = null
        fun setListener(l: OpenListener) {
            openListener = l
        }

        /**
         * The extra keys here must match the ones read in initView.
         */
        fun start(activity: Activity, cno: String, type: String) {
            val intent = Intent(activity, MpcVerifyPwdActivity::class.java)
            intent.putExtra("cityNo", cno)
            intent.putExtra("tripType", type)
            activity.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mpc_activity_pwd_verify)
        initView()
    }

    override fun onDestroy() {
        // Destroys without finishing, such as recreation on a configuration change, keep the
        // listener for the new instance.
        if (isFinishing) {
            openListener = null
        }
        super.onDestroy()
    }

    fun initView() {
        titleView.setTitleText("身份验证")
        titleView.setLeftImage(0, View.OnClickListener {
            dismissSafeKey()
            onBackPressed()
        })

        cityNo = intent.getStringExtra("cityNo");
        tripType = intent.getStringExtra("tripType");

        passwordEditText = securityPasswordEditText.getSecurityEdit()
        // Bound to the inner edit view so key presses land in the password field.
        safeKeyboardPopWindow = NewSafeKeyboardPopWindow(this, passwordEditText, 3)//键盘初始化
        initListener()
        exposureEvent()
        safeKeyboardPopWindow!!.showPop()
    }


    private fun initListener() {
        safeKeyboardPopWindow!!.setShowHint(false)//键盘中间隐藏
        safeKeyboardPopWindow!!.setOnDeleteClickedListener(object : NewSafeKeyboard.OnDeleteClickedListener {
            override fun OnDeleteClicked() {
                securityPasswordEditText.delTextValue()
            }

        })
        securityPasswordEditText.setSecurityEditCompleListener(object : SecurityPasswordEditText.SecurityEditCompleteListener {
            override fun onNumCompleted(num: String) {
                // Dismisses the keyboard only while the window is alive, but the request is sent
                // either way.
                if (!ActivityLifeCycleUtil.isActivityDestory(this@MpcVerifyPwdActivity)) {
                    dismissSafeKey()
                }
                requestOpenByPwd(num)
            }

        })
    }

    fun forgetPwd(v: View) {
        goSettingPwd()
    }

    private fun dismissSafeKey() {
        if (safeKeyboardPopWindow != null) {
            safeKeyboardPopWindow!!.dismiss()
        }
    }

    private fun requestOpenByPwd(code: String) {
        // Only the digest is kept and sent, never the typed digits.
        paymentSimplepwd = EpaEncrypt.getMD5Str(code)
        ProgressViewDialog.getInstance().showProgressDialog(this)
        MpcRequest.requestVerifyPayPwdRegNjMetroWith(this, paymentSimplepwd, payPwdOptType, cityNo!!, tripType!!, object : ResponseListener {
            override fun success(code: String, response: Any) {

                // A result arriving after the activity is destroyed is dropped, so the listener
                // hears nothing.
                if (!ActivityLifeCycleUtil.isActivityDestory(this@MpcVerifyPwdActivity)) {
                    if (openListener != null) {
                        openListener!!.onResponse(true)
                    }
                    finish()
                }
            }


            override fun failed(code: String, msg: String) {
                ToastUtil.showMessage(msg)
                // Code "2009" is handled like success: the listener gets true and the screen
                // closes without clearing the field.
                if (("2009" == code)) {
                    if (openListener != null) {
                        openListener!!.onResponse(true)
                    }
                    finish()
                    return
                }
                // Clears the field first, so non-terminal codes leave a ready retry, while
                // terminal codes then finish anyway.
                resetUI()
                handleFailedCode(code)
            }

            override fun error(error: Any, msg: String) {
                super.error(error, msg)
                ToastUtil.showMessage(msg)
                resetUI()
            }

            // Closes the progress dialog shown before the request, whatever the result.
            override fun end() {
                super.end()
                ProgressViewDialog.getInstance().dismissProgressDialog()
            }
        })
    }

    private fun handleFailedCode(code: String) {
        when (code) {
            "2004", "3650", "3601", "5001", "5002", "2013", "2014", "7424" -> {
                if (openListener != null) {
                    openListener!!.onResponse(false)
                }
                finish()
            }
        }
    }

    private fun resetUI() {
        securityPasswordEditText.clearSecurityEdit()
        securityPasswordEditText.requestFocus()
        // Reopened because the keyboard was dismissed when the entry completed.
        safeKeyboardPopWindow!!.showPop()
    }

    private fun goSettingPwd() {
        // The result callback is empty, so nothing here reacts to the forget-password flow.
        MpcToSdkUtil.forgetPwd(this) { _, _ -> }
        MpcStatisticUtil.commonClick("JR010505002100090043", "TtXJ", "945004")//统计
    }

    override fun onBackPressed() {
        // The title bar's back button also ends here, after the keyboard is dismissed.
        if (openListener != null) {
            openListener!!.onResponse(false, "已取消")
        }
        super.onBackPressed()
    }

    private fun exposureEvent() {
        MpcStatisticUtil.exposureEvent(MpcExposureData.code_PcVM, MpcExposureData.code_TtXJ, MpcExposureData.code_945004)
    }
}
