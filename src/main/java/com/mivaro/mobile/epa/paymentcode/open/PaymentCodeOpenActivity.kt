/*
 * Runs the flow that turns on the payment code: the open button checks the user's password state,
 * picks fingerprint or payment-password verification, then submits the proof. The open button
 * leads to checkPayPwd, then checkPwdVerificationMethod, which goes either to fingerprintVerify or
 * to sendQueryPwdStatus and showPwdChecker; every path ends in setPayment. Each network step shows
 * the shared ProgressViewDialog as non-dismissable, and the callback dismisses it only if the
 * activity is still alive. A successful submit opens PaymentSMSVerifyActivity. A failure either
 * re-runs method selection with needUpdateFp set, or starts again from checkPayPwd.
 */
package com.mivaro.mobile.epa.paymentcode.open

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import com.mivaro.mobile.epa.NetworkKits.net.VolleyRequestController
import com.mivaro.mobile.epa.exchangerandomnum.ExchangeRmdNumUtil
import com.mivaro.mobile.epa.fingerprintsdk.util.FpProxyUtils
import com.mivaro.mobile.epa.kits.EpaKitsApplication
import com.mivaro.mobile.epa.kits.utils.ActivityLifeCycleUtil
import com.mivaro.mobile.epa.kits.utils.DeviceInfoUtil
import com.mivaro.mobile.epa.kits.utils.ToastUtil
import com.mivaro.mobile.epa.kits.view.ProgressViewDialog
import com.mivaro.mobile.epa.paymentcode.PaymentCodeGlobalInfo
import com.mivaro.mobile.epa.paymentcode.R
import com.mivaro.mobile.epa.paymentcode.main.sendQueryFacePayStatus
import com.mivaro.mobile.epa.paymentcode.utils.PaymentCodeCommonUtil
import com.mivaro.mobile.epa.paymentcode.utils.PaymentCodeFingerprintUtil
import com.mivaro.mobile.epa.paymentcode.utils.PaymentCodeStatisticUtil
import com.mivaro.mobile.epa.paymentcode.utils.PaymentCodeSwitchUtil
import com.mivaro.mobile.epa.paypwdinputview.NormalPwdDialogFragment
import com.mivaro.mobile.epa.paypwdinputview.SimplePwdDialogFragment
import com.mivaro.mobile.epa.statistic.CustomStatisticsProxy

class PaymentCodeOpenActivity : Activity() {

    /**
     * Built once when the activity is constructed and reused by the statistics calls in onResume
     * and onPause.
     */
    private val newPageName = CustomStatisticsProxy.getSANewPageName("JR010505002100090005", "开启付款码", null)
    private lateinit var openButton: Button
    private lateinit var faceCheckbox: CheckBox
    private lateinit var faceLayout: LinearLayout
    // 指纹异常后重新开通时需要更新指纹状态
    private var needUpdateFp = false

    /**
     * Both back routes return OPEN_CANCEL to the caller; pageId is the page key for every click
     * statistic sent here.
     */
    companion object {
        const val OPEN_SUCCEED = 500
        const val OPEN_CANCEL = 600
        const val pageId = "gl1"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_payment_code_open)
        initTitle()
        initView()
        // The face option is hidden only when the query reports true and isInSnjr() also holds;
        // any other outcome shows it. The destroyed-activity check stops a late callback from
        // touching views.
        sendQueryFacePayStatus {
            if (!ActivityLifeCycleUtil.isActivityDestory(this)) {
                if (it && PaymentCodeCommonUtil.isInSnjr()) {
                    faceLayout.visibility = View.GONE
                } else {
                    faceLayout.visibility = View.VISIBLE
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        CustomStatisticsProxy.onResumeForSA(this, getString(R.string.payment_statistics_open), newPageName, null)
    }

    override fun onPause() {
        super.onPause()
        CustomStatisticsProxy.onPauseForSA(this, getString(R.string.payment_statistics_open), "", newPageName, "")
    }

    /**
     * Matches the title back button, so both exits report OPEN_CANCEL.
     */
    override fun onBackPressed() {
        setResult(OPEN_CANCEL)
        finish()
    }

    private fun initTitle() {
        val label: TextView = findViewById(R.id.title)
        label.text = "开启付款码"

        val leftBtn: View = findViewById(R.id.btn_back)
        leftBtn.setOnClickListener {
            setResult(OPEN_CANCEL)
            finish()
        }
    }

    private fun initView() {
        faceLayout = findViewById(R.id.face_check_layout)
        faceCheckbox = findViewById(R.id.open_face_checkbox)
        faceCheckbox.setOnCheckedChangeListener { _, isChecked ->
            var result = if (isChecked) "1" else "0"
            PaymentCodeStatisticUtil.commonClick(pageId, "payopen", "payopen" + result)
        }
        openButton = findViewById(R.id.payment_open_button)
        openButton.setOnClickListener {
            PaymentCodeStatisticUtil.commonClick(pageId, "payopen", "payopen")
            checkPayPwd()
        }
    }

    /**
     * Skips to method selection unless the user exists, is authenticated, has payPwdStatus false
     * and the "setPayPwdSwitch" switch (default false) is on. Only that combination goes through
     * the reset-password flow first.
     */
    private fun checkPayPwd() {
        val user = ExchangeRmdNumUtil.getUser()
        if (user == null || !user.isAuthStatus || user.payPwdStatus
            || !PaymentCodeSwitchUtil.getSwitchStatus("setPayPwdSwitch", false)
        ) {
            checkPwdVerificationMethod()
            return
        }
        // With no listener registered, or when the reset reports false, nothing follows and the
        // user stays on this screen. On success the local user is marked simplepwdStatus "1"
        // before verification continues.
        PaymentCodeGlobalInfo.listener?.gotoResetPayPwd(this) {
            if (it) {
                user.simplepwdStatus = "1"
                checkPwdVerificationMethod()
            }
        }
    }

    private fun checkPwdVerificationMethod() {
        val fpIfaaDeviceId = FpProxyUtils.getInstance().ifaaDeviceId
        val fpIfaaVersion = FpProxyUtils.getInstance().ifaaVersion
        // An empty IFAA device id or an unsupported SDK goes straight to the password path, with
        // no fingerprint status query.
        if (TextUtils.isEmpty(fpIfaaDeviceId) || FpProxyUtils.getInstance().isSupported == false) {
            sendQueryPwdStatus()
            return
        }
        // 指纹SDK支持情况下先查询付款码指纹相关状态
        PaymentCodeFingerprintUtil.queryFingerprintPayStatus(object : PaymentCodeFingerprintUtil.QueryListener {
            override fun callBackSuccess(querySatus: PaymentCodeFingerprintUtil.QuerySatusResult) {
                val token = querySatus.token
                val isOpen = querySatus.isOpen
                val switchStatus = querySatus.ftrSwitchStatus
                // Fingerprint is tried only when both ftrSwitchStatus and isOpen equal "1" and the
                // token is non-empty. For example, switch "1" with isOpen "0" falls back to the
                // password.
                if (!("1".equals(switchStatus) && "1".equals(isOpen)) || TextUtils.isEmpty(token)) {
                    sendQueryPwdStatus()
                    return
                }
                val status = FpProxyUtils.getInstance().checkUserStatus(token)
                // A registered user still needs a fingerprint enrolled on the device; without one
                // the password dialog is used instead.
                if (status == FpProxyUtils.UserStatus.FP_REGISTERED) {
                    if (FpProxyUtils.getInstance().hasEnrolled()) {
                        fingerprintVerify(fpIfaaDeviceId, fpIfaaVersion, token!!)
                    } else {
                        sendQueryPwdStatus()
                    }
                } else if (status == FpProxyUtils.UserStatus.FP_REGISTERED_NO_NATIVE) {
                    // Registered without native support: closeFpPay is called with a null
                    // listener, and the password query follows at once without waiting for its
                    // outcome.
                    FpProxyUtils.getInstance().closeFpPay(
                        FpProxyUtils.SourceType.valueOf(PaymentCodeGlobalInfo.source.result),
                        PaymentCodeGlobalInfo.version,
                        VolleyRequestController.getInstance().cookieStore,
                        DeviceInfoUtil.getDeviceId(EpaKitsApplication.getInstance()),
                        false,
                        token, null)
                    sendQueryPwdStatus()
                } else {
                    sendQueryPwdStatus()
                }
            }
        })
    }

    private fun fingerprintVerify(fpIfaaDeviceId: String, fpIfaaVersion: String, token: String) {
        // The server token from the status query is passed through. On any result other than
        // SUCCESS, including a user cancel, the password path takes over.
        FpProxyUtils.getInstance().veriyFpPay(
            FpProxyUtils.SourceType.valueOf(PaymentCodeGlobalInfo.source.toString()),
            PaymentCodeGlobalInfo.version,
            this,
            VolleyRequestController.getInstance().cookieStore,
            DeviceInfoUtil.getDeviceId(EpaKitsApplication.getInstance()), token,
            object : FpProxyUtils.VerifyFpPayListener {
                override fun callBack(state: FpProxyUtils.VerifyFpPayResult, ifaaMessage: String, resultJson: String) {
                    if (state == FpProxyUtils.VerifyFpPayResult.SUCCESS) {
                        // outBizNo is read from the SDK only after a successful verify and is sent
                        // together with the IFAA message as pay type "2".
                        val outBizNo = FpProxyUtils.getInstance().outBizNo
                        ProgressViewDialog.getInstance().showProgressDialog(this@PaymentCodeOpenActivity)
                        ProgressViewDialog.getInstance().setCannotDissmis()
                        setPayment("2", ifaaMsg = ifaaMessage, ifaaDeviceId = fpIfaaDeviceId, ifaaVersion = fpIfaaVersion, outBizNo = outBizNo)
                    } else {
                        // 失败输密码，取消调原流程
                        sendQueryPwdStatus()
                    }
                }
            })
    }

    /**
     * 查询简易密码状态后弹出密码框
     */
    private fun sendQueryPwdStatus() {
        // Stays non-dismissable until the simple-password query callback dismisses it.
        ProgressViewDialog.getInstance().showProgressDialog(this)
        ProgressViewDialog.getInstance().setCannotDissmis()

        val accountNo = ExchangeRmdNumUtil.getUser().accountNo
        sendQuerySimplePwdStatus(accountNo) { isSuccess, msg, isSimplePwdStatus ->
            if (!ActivityLifeCycleUtil.isActivityDestory(this)) {
                ProgressViewDialog.getInstance().dismissProgressDialog()
                if (isSuccess) {
                    val user = ExchangeRmdNumUtil.getUser()
                    // On success msg carries the simple-password status, and the value "1" selects
                    // the simple dialog. On failure msg is the text shown in the toast.
                    user.simplepwdStatus = msg
                    user.simplepwdLock = isSimplePwdStatus
                    showPwdChecker("1" == msg)
                } else {
                    ToastUtil.showMessage(msg)
                }
            }
        }
    }

    /**
     * The simple dialog submits pay type "1" and the normal dialog "0"; both go through setPayment
     * with the typed password.
     */
    private fun showPwdChecker(isSimple: Boolean) {
        if (isSimple) {
            SimplePwdDialogFragment.getInstance().showDialog(fragmentManager,
                object : SimplePwdDialogFragment.CloseListener {
                    override fun close() {
                        // Closing only dismisses the dialog, with no result set, so the user can
                        // tap open again.
                        SimplePwdDialogFragment.getInstance().dismissDialog()
                    }
                },
                object : SimplePwdDialogFragment.CompleteListener {
                    override fun submit(curPwd: String) {
                        SimplePwdDialogFragment.getInstance().dismissDialog()
                        ProgressViewDialog.getInstance().showProgressDialog(this@PaymentCodeOpenActivity)
                        ProgressViewDialog.getInstance().setCannotDissmis()
                        setPayment("1", pwd = curPwd)
                    }
                },
                object : SimplePwdDialogFragment.FindPwdListener {
                    // The dialog is dismissed before the reset flow starts, and nothing in the
                    // reset callback reopens it.
                    override fun findPwd() {
                        SimplePwdDialogFragment.getInstance().dismissDialog()
                        findPayPwd()
                    }
                })
        } else {
            NormalPwdDialogFragment.getInstance().showDialog(fragmentManager,
                object : NormalPwdDialogFragment.CloseListener {
                    override fun close() {
                        NormalPwdDialogFragment.getInstance().dismissDialog()
                    }
                },
                object : NormalPwdDialogFragment.CompleteListener {
                    override fun submit(curPwd: String) {
                        NormalPwdDialogFragment.getInstance().dismissDialog()
                        ProgressViewDialog.getInstance().showProgressDialog(this@PaymentCodeOpenActivity)
                        ProgressViewDialog.getInstance().setCannotDissmis()
                        setPayment("0", pwd = curPwd)
                    }
                },
                object : NormalPwdDialogFragment.FindPwdListener {
                    override fun findPwd() {
                        NormalPwdDialogFragment.getInstance().dismissDialog()
                        findPayPwd()
                    }
                })
        }
    }

    private fun findPayPwd() {
        // A successful reset only marks the local user as simple-password "1". The next tap on
        // open re-queries the status and shows the matching dialog.
        PaymentCodeGlobalInfo.listener?.gotoResetPayPwd(this) {
            if (it) {
                val user = ExchangeRmdNumUtil.getUser()
                user.simplepwdStatus = "1"
            }
        }
    }

    /**
     * 提交校验信息开通付款码
     */
    private fun setPayment(payType: String, pwd: String = "", ifaaDeviceId: String = "",
                           ifaaVersion: String = "", ifaaMsg: String = "", outBizNo: String = "") {
        ProgressViewDialog.getInstance().showProgressDialog(this)
        ProgressViewDialog.getInstance().setCannotDissmis()
        // The face checkbox value is sent even when its layout is hidden, along with needUpdateFp
        // from any earlier fingerprint exception.
        sendPaymentPwd(true, payType, pwd, ifaaDeviceId, ifaaVersion, ifaaMsg, outBizNo, needUpdateFp,
            faceCheckbox.isChecked) { isSuccess, isFpException, msg, jsonObject ->
            if (!ActivityLifeCycleUtil.isActivityDestory(this)) {
                ProgressViewDialog.getInstance().dismissProgressDialog()
                if (isSuccess) {
                    // The face-to-face flag "10" is added to the server response only when the box
                    // is checked. The whole object then goes to the SMS step as the "result"
                    // string extra.
                    if (faceCheckbox.isChecked && jsonObject != null) {
                        jsonObject.put("faceToFacePay", "10")
                    }
                    val intent = Intent(this, PaymentSMSVerifyActivity::class.java)
                    intent.putExtra("result", jsonObject.toString())
                    // This activity is not finished here, so it stays below the SMS screen.
                    startActivity(intent)
                } else {
                    if (isFpException) {
                        // 指纹异常，重新查询校验方式
                        needUpdateFp = true
                        // Goes back through method selection instead of the password dialog, so
                        // the next submit carries needUpdateFp true.
                        checkPwdVerificationMethod()
                    } else {
                        ToastUtil.showMessage(msg)
                        // 失败后重新校验密码
                        checkPayPwd()
                    }
                }
            }
        }
    }
}
