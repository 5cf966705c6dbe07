/*
 * Collects a payment password on a secure keyboard and checks it with the server before the caller
 * can go on. onCreate builds the view, then initView reads cityNo and tripType from the intent,
 * creates the keyboard popup, wires its listeners and shows it. When the password field reports
 * all digits entered, verifyPassword sends an MD5 hash of them with device, token and trip data.
 * The result returns to the caller as RESULT_OK on success or as RESULT_CODE_CLOSE on close; other
 * failures clear the field and reopen the keyboard for another try.
 */
package com.mivaro.mobile.epa.mpc.risk

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.EditText
import com.mivaro.mobile.epa.NetworkKits.net.basic.EpaEncrypt
import com.mivaro.mobile.epa.customsecuritykeyboard.safekeyboard.NewSafeKeyboardPopWindow
import com.mivaro.mobile.epa.kits.utils.ActivityLifeCycleUtil
import com.mivaro.mobile.epa.kits.utils.DeviceInfoUtil
import com.mivaro.mobile.epa.kits.utils.RiskTokenUtil
import com.mivaro.mobile.epa.kits.utils.ToastUtil
import com.mivaro.mobile.epa.mpc.MpcCardType
import com.mivaro.mobile.epa.mpc.MpcInfo
import com.mivaro.mobile.epa.mpc.R
import com.mivaro.mobile.epa.mpc.base.MpcBaseActivity
import com.mivaro.mobile.epa.mpc.home.MpcHomeV2Activity
import com.mivaro.mobile.epa.mpc.request.MpcRequest
import com.mivaro.mobile.epa.mpc.request.RequestParams
import com.mivaro.mobile.epa.mpc.request.ResponseListener
import com.mivaro.mobile.epa.mpc.utils.MpcStatisticUtil
import com.mivaro.mobile.epa.mpc.utils.MpcToSdkUtil
import com.mivaro.mobile.epa.mpc.utils.OfflineCodeUtils
import com.mivaro.mobile.epa.verifypayment.view.SecurityPasswordEditText
import kotlinx.android.synthetic.main.mpc_activity_risk.*

class RiskVerifyActivity : MpcBaseActivity() {

    val TAG = "RiskVerifyActivity"
    // Overwritten from the intent in initView and sent as the cityNo request parameter.
    var cityNo = ""
        set(cityNo) {
            field = cityNo
        }
    // Defaults to the METRO card type as a string until initView replaces it with the intent's
    // tripType extra.
    var tripType = MpcCardType.METRO.type.toString()
        set(tripType) {
            field = tripType
        }


    // The inner edit of securityPasswordEditText, which the keyboard popup types into.
    private var passwordEditText: EditText? = null
    // Created in initView; initListener and handleFailed dereference it with !!, so they rely on
    // initView having run first.
    private var safeKeyboardPopWindow: NewSafeKeyboardPopWindow? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.mpc_activity_risk)
        initView()
    }

    override fun onResume() {
        super.onResume()
        MpcStatisticUtil.onResume(this, "身份验证页", "JR010505002100090043")
    }

    override fun onPause() {
        // Reports the page pause before super.onPause, mirroring the onResume call with the same
        // page name and id.
        MpcStatisticUtil.onPause(this, "身份验证页", "JR010505002100090043")
        super.onPause()
    }

    fun initView() {
        titleView.setTitleText("安全验证")
        // Closes the keyboard popup before finishing, and sets RESULT_CODE_CLOSE so the caller can
        // tell a cancel apart from RESULT_OK.
        titleView.setLeftImage(0, View.OnClickListener {
            dismissSafeKey()
            setResult(MpcHomeV2Activity.Companion.RESULT_CODE_CLOSE)
            finish()
        })

        cityNo = intent.getStringExtra("cityNo")
        tripType = intent.getStringExtra("tripType")

        passwordEditText = securityPasswordEditText.securityEdit

        // 进入安全键盘
        safeKeyboardPopWindow = NewSafeKeyboardPopWindow(this@RiskVerifyActivity, passwordEditText, 3)

        // Must follow the popup's construction, because initListener uses safeKeyboardPopWindow
        // with !!.
        initListener()

        safeKeyboardPopWindow!!.showPop()
    }

    private fun initListener() {

        //是否加密键盘明文
        safeKeyboardPopWindow!!.setShowHint(false)

        //删除事件监听
        safeKeyboardPopWindow!!.setOnDeleteClickedListener { securityPasswordEditText.delTextValue() }



        //完成监听
        securityPasswordEditText.setSecurityEditCompleListener(object : SecurityPasswordEditText.SecurityEditCompleteListener {
            override fun onNumCompleted(num: String) {
                // Only the keyboard dismissal is skipped for a destroyed activity; the request is
                // still sent.
                if (!ActivityLifeCycleUtil.isActivityDestory(this@RiskVerifyActivity)) {
                    dismissSafeKey()
                }
                verifyPassword(num)
            }
        })


    }

    // Takes a View so it can serve as a click handler; it only delegates to goSettingPwd.
    fun forgetPwd(v: View) {
        goSettingPwd()
    }

    private fun dismissSafeKey() {
        if (safeKeyboardPopWindow != null) {
            safeKeyboardPopWindow!!.dismiss()
        }
    }

    fun verifyPassword(code: String) {
        // Only this MD5 hash of the entered digits goes into the request, never the digits
        // themselves.
        val payPwd = EpaEncrypt.getMD5Str(code)

        val params = RequestParams()
        params.put("channelId", MpcInfo.sourceChannelId)
        params.put("versionNo", MpcInfo.appVersionName)
        params.put("ip", "")
        params.put("terminal", "13")
        val appToken = RiskTokenUtil.getInstance().token
        params.put("appToken", appToken)
        val riskDeviceNo = DeviceInfoUtil.getDeviceId(this@RiskVerifyActivity)
        params.put("equipmentNum", riskDeviceNo)
        params.put("paymentSimplepwd", payPwd)
        params.put("cityNo", cityNo)
        params.put("tripType", tripType)
        // custNo goes into the request only when MpcInfo.isEpa() is false.
        if (!MpcInfo.isEpa()) {
            params.put("custNo", OfflineCodeUtils.getLastRongheCustNo()!!)
        }
        MpcRequest.requestVerifyPayPwdGenerateNjMetroQrCode(this, params, object : ResponseListener {
            override fun success(code: String, response: Any) {
                // Result and finish are skipped if the activity was destroyed while the request
                // ran.
                if (!ActivityLifeCycleUtil.isActivityDestory(this@RiskVerifyActivity)) {
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            }

            override fun failed(code: String, msg: String) {

                ToastUtil.showMessage(msg)
                // Code "7422" ends the page with RESULT_CODE_CLOSE; any other failure code goes to
                // handleFailed so the user can retry.
                if ("7422" == code) {
                    setResult(MpcHomeV2Activity.Companion.RESULT_CODE_CLOSE)
                    finish()
                } else {
                    handleFailed()
                }
            }

            // Only shows the message, so the keyboard dismissed in onNumCompleted stays hidden.
            override fun error(error: Any, msg: String) {
                super.error(error, msg)
                ToastUtil.showMessage(msg)
            }

            override fun end() {

                super.end()
            }
        })
    }

    // Clears the entered digits and refocuses the field before reopening the keyboard, so the next
    // entry starts empty.
    private fun handleFailed() {
        securityPasswordEditText.clearSecurityEdit()
        securityPasswordEditText.requestFocus()
        safeKeyboardPopWindow!!.showPop()
    }

    private fun goSettingPwd() {

        // The callback ignores both isSuccess and msg, so this screen does nothing after the
        // password reset flow ends.
        MpcToSdkUtil.forgetPwd(this) { isSuccess, msg -> }
    }


}
