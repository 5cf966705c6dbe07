/*
 * Runs the payment code screen: a fresh launch secures the window, builds the title bar, adds
 * PaymentCodeMainFragment and fetches remote switch data, and only once that fetch finishes does
 * it reveal the optional code tabs. It talks to the fragment and other listeners over EventBus
 * with PaymentCodeMainEvent keys; it handles "01" and "05" and posts "02", "06" and "07". The
 * collect button runs a chain: a level and auth query, then primary collection or an identity
 * dialog, then an OCR status query, then account opening, and finally CollectMoneyQrCodeActivity.
 * The shared isPaymentCodeShowing flag is set on every resume and cleared before each jump to
 * another code screen.
 */
package com.mivaro.mobile.epa.paymentcode.main

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.mivaro.mobile.epa.exchangerandomnum.ExchangeRmdNumUtil
import com.mivaro.mobile.epa.kits.utils.ResUtil
import com.mivaro.mobile.epa.kits.utils.ToastUtil
import com.mivaro.mobile.epa.kits.view.CustomAlertDialog
import com.mivaro.mobile.epa.paymentcode.PaymentCodeGlobalInfo
import com.mivaro.mobile.epa.paymentcode.R
import com.mivaro.mobile.epa.paymentcode.collectmoney.CollectMoneyQrCodeActivity
import com.mivaro.mobile.epa.paymentcode.utils.PaymentCodeCommonUtil
import com.mivaro.mobile.epa.paymentcode.utils.PaymentCodeSPUtil
import com.mivaro.mobile.epa.paymentcode.utils.PaymentCodeStatisticUtil
import com.mivaro.mobile.epa.paymentcode.utils.PaymentCodeSwitchUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Timer
import java.util.TimerTask

class PaymentCodeMainActivity : Activity() {

    companion object {
        /**
         * Shared by all instances: it is true while this screen is the code in front, cleared by
         * every tab or collect navigation below, and restored in onResume.
         */
        var isPaymentCodeShowing = true
    }

    /**
     * Request code for the app settings screen; onActivityResult matches it to post event "06"
     * again.
     */
    private val settingsRequest = 200

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When the activity is recreated with saved state, it closes itself instead of rebuilding,
        // so all the setup below runs only on a fresh launch.
        if (savedInstanceState != null) {
            finish()
            return
        }
        // FLAG_SECURE keeps the code's contents out of screenshots and non-secure displays.
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        val attributes = window.attributes
        attributes.screenBrightness = 0.8f
        setContentView(R.layout.activity_payment_code_main)
        initTitle()
        // The tab switches come from a remote fetch, so initTab runs only in onFinished, possibly
        // after the fragment below is already shown.
        PaymentCodeSwitchUtil.getSwitchData(this, PaymentCodeGlobalInfo.cookieStore, object : PaymentCodeSwitchUtil.SwitchListener {
            override fun onFinished() {
                initTab()
            }
        })
        showFragment()
        // Registration is needed for handleEvent to receive events; it is undone in onDestroy.
        EventBus.getDefault().register(this)
    }

    override fun onResume() {
        super.onResume()
        isPaymentCodeShowing = true
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>?, grantResults: IntArray?) {
        // Only request code 1003 with a granted first result posts "06", after a 50 ms delay on
        // the Timer's thread; the timer cancels itself after that one run. Every other case,
        // including any other request code, falls to the settings dialog.
        if (requestCode == 1003 && grantResults != null && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            val timer = Timer()
            timer.schedule(object : TimerTask() {
                override fun run() {
                    EventBus.getDefault().post(PaymentCodeMainEvent("06", ""))
                    timer.cancel()
                }
            }, 50)
        } else {
            // The "知道了" button has no listener. "去设置" opens this package's app details page with
            // settingsRequest, so that returning from it posts "06".
            CustomAlertDialog.showNoTitleTwoBtn(fragmentManager, "未获取到手机信息权限，请在「设置-应用权限」中允许获取手机信息", "知道了", null, "去设置", object : View.OnClickListener {
                override fun onClick(v: View) {
                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    intent.data = Uri.fromParts("package", packageName, null)
                    startActivityForResult(intent, settingsRequest)
                }
            }, false)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Posts "06" on any return from settings, whatever the resultCode, because the settings
        // page reports no grant result.
        if (requestCode == settingsRequest) {
            EventBus.getDefault().post(PaymentCodeMainEvent("06", ""))
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Runs on the main thread, so it can change views even when the event was posted from a
     * background thread. Keys other than "01" and "05" are ignored here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleEvent(event: PaymentCodeMainEvent) {
        // "01" acts only in Snjr. A value of "true" shows the more button and makes it post "02"
        // when clicked; any other value hides it with INVISIBLE, which keeps its layout space.
        if (event.mKey == "01") {
            if (PaymentCodeCommonUtil.isInSnjr()) {
                val more = findViewById<View>(R.id.payment_code_head_more)
                if (event.mValue == "true") {
                    more.visibility = View.VISIBLE
                    more.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            PaymentCodeStatisticUtil.commonClick("QyZr", "paytop", "paytopmore")
                            EventBus.getDefault().post(PaymentCodeMainEvent("02", ""))
                        }
                    })
                } else {
                    more.visibility = View.INVISIBLE
                }
            }
        } else if (event.mKey == "05") {
            PaymentCodeGlobalInfo.listener?.gotoRxdCashier(event.mValue)
        }
    }

    /**
     * The OCR status callback picks the next step: "1" goes straight to OpenAccount, "error" shows
     * a toast, and anything else hands off to the listener's gotoAML, which leads to OpenAccount
     * only when it reports success.
     */
    private fun gotoAML() {
        queryOcrIdCardStatusByUserNo { s ->
            when (s) {
                "1" -> {
                    OpenAccount()
                }
                "error" -> {
                    ToastUtil.showMessage("网络不给力,请稍后再试")
                }
                else -> {
                    PaymentCodeGlobalInfo.listener?.gotoAML(this) { success, _ -> if (success) OpenAccount() }
                }
            }
        }
    }

    fun gotoCollectPrimary() {
        // The listener's callback leads on to the identity verification dialog.
        PaymentCodeGlobalInfo.listener?.gotoCollectPrimary(this) { openAML() }
    }

    private fun initTitle() {
        val back = findViewById<ImageView>(R.id.payment_code_head_back)
        back.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The isFinishing check stops a repeat tap from logging the click and calling
                // finish a second time.
                if (!this@PaymentCodeMainActivity.isFinishing) {
                    PaymentCodeStatisticUtil.commonClick("QyZr", "paytop", "paytopback")
                    finish()
                }
            }
        })

        val payCode = findViewById<TextView>(R.id.payment_code_title_pay)
        val collectMoney = findViewById<View>(R.id.payment_code_title_collect)
        if (PaymentCodeCommonUtil.isInSnjr()) {
            collectMoney.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    PaymentCodeStatisticUtil.commonClick("QyZr", "paytop", "paytopgathering")
                    // "error" in either value shows a toast. Level "0" with authFlag "4" opens
                    // primary collection and posts "07", and level "0" with any other flag asks
                    // for identity verification. Any other level opens the QR directly; for
                    // example, level "2" with authFlag "1" goes to gotoCollectMoneyCode.
                    queryUserAuthAndLevelByUserNo { level, authFlag ->
                        if (level == "error" || authFlag == "error") {
                            ToastUtil.showMessage("网络不给力,请稍后再试")
                        } else if (level == "0") {
                            if (authFlag == "4") {
                                gotoCollectPrimary()
                                EventBus.getDefault().post(PaymentCodeMainEvent("07", ""))
                            } else {
                                openAML()
                            }
                        } else {
                            gotoCollectMoneyCode()
                        }
                    }
                }
            })
        } else {
            // Outside Snjr the collect entry is hidden and the title becomes a single white "付款码"
            // label on a transparent background.
            collectMoney.visibility = View.GONE

            val title = findViewById<View>(R.id.payment_title)
            title.setBackgroundResource(R.color.transparent)
            payCode.setBackgroundResource(R.color.transparent)
            payCode.text = "付款码"
            payCode.setTextColor(ResUtil.getColor(this, R.color.white))
            payCode.textSize = 18f
        }
    }

    fun openAML() {
        // "取消" only closes the dialog; "上传证件" starts the OCR status check in gotoAML.
        CustomAlertDialog.showNoTitleTwoBtn(fragmentManager, "根据监管要求，需要您完成身份验证后才能使用余额收付款服务，请点击下方按钮进行身份验证。", "取消", View.OnClickListener { }, "上传证件", object : View.OnClickListener {
            override fun onClick(v: View) {
                gotoAML()
            }
        }, false)
    }

    fun OpenAccount() {
        Log.d("PaymentCodeMainActivity", "进入开通界面")
        CustomAlertDialog.showNoTitleTwoBtn(fragmentManager, "根据监管要求，需要您开通余额功能后才能正常使用余额收付款服务，请点击下方按钮开通余额功能。", "取消", View.OnClickListener { }, "开通余额", object : View.OnClickListener {
            override fun onClick(v: View) {
                // A true result shows success and opens the collect QR; false shows the network
                // toast.
                openUserLevelByUserNo {exit ->
                    if (exit) {
                        ToastUtil.showMessage("开通成功")
                        gotoCollectMoneyCode()
                    } else {
                        ToastUtil.showMessage("网络不给力,请稍后再试")
                    }
                }
            }
        }, false)
    }

    private fun initTab() {
        // The switch key depends on Snjr. Each block below only makes a tab VISIBLE and never
        // hides one.
        val key = if (PaymentCodeCommonUtil.isInSnjr()) "metroSwtich" else "ygmetroSwtich"
        val isMetroTab = PaymentCodeSwitchUtil.getSwitchStatus(key, true)
        if (isMetroTab) {
            val tabMetroLayout = findViewById<View>(R.id.ll_tab_metro)
            tabMetroLayout.visibility = View.VISIBLE
            val btnMetro = findViewById<TextView>(R.id.btn_tab_metro)
            btnMetro.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    PaymentCodeStatisticUtil.commonClick("QyZr", "payicon", "payicon01")
                    isPaymentCodeShowing = false
                    PaymentCodeGlobalInfo.listener?.gotoMetroPayCode(this@PaymentCodeMainActivity)
                }
            })
        }

        val showEmployeeTab = PaymentCodeSwitchUtil.getSwitchStatus("ygSwitch", true)
        // The staff tab needs its switch, Snjr, and a non-blank stored employee id.
        if (showEmployeeTab && PaymentCodeCommonUtil.isInSnjr() && !PaymentCodeCommonUtil.isBlank(PaymentCodeSPUtil.getEmployeeId())) {
            val tabStaffLayout = findViewById<View>(R.id.ll_tab_staff)
            tabStaffLayout.visibility = View.VISIBLE
            val btnStaff = findViewById<TextView>(R.id.btn_tab_staff)
            btnStaff.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    PaymentCodeStatisticUtil.commonClick("QyZr", "payicon", "payicon02")
                    val user = ExchangeRmdNumUtil.getUser()
                    // Passes when there is no user, when accountNo is empty, or when the user is
                    // authenticated. Only a user with an account number who is not authenticated
                    // gets the toast; for example, accountNo "123" with isAuthStatus false is
                    // blocked.
                    if (TextUtils.isEmpty(user?.accountNo) || user?.isAuthStatus == true) {
                        isPaymentCodeShowing = false
                        PaymentCodeGlobalInfo.listener?.gotoStaffCode()
                    } else {
                        ToastUtil.showMessage("完成初级实名即可使用员工码功能哦")
                    }
                }
            })
        }

        // The card tab needs a non-blank custNo and its switch, whose key again depends on Snjr.
        if (!PaymentCodeCommonUtil.isBlank(ExchangeRmdNumUtil.getUser()?.custNo) && PaymentCodeSwitchUtil.getSwitchStatus(if (PaymentCodeCommonUtil.isInSnjr()) "sncardSwitch" else "ygsncardSwitch", true)) {
            val tabSncardLayout = findViewById<View>(R.id.ll_tab_sncard)
            tabSncardLayout.visibility = View.VISIBLE
            val btnSncard = findViewById<TextView>(R.id.btn_tab_sncard)
            btnSncard.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    PaymentCodeStatisticUtil.commonClick("QyZr", "payicon", "payicon03")
                    isPaymentCodeShowing = false
                    PaymentCodeGlobalInfo.listener?.gotoSnCardCode()
                }
            })
        }

        // The UnionPay tab appears only in Snjr.
        if (PaymentCodeSwitchUtil.getSwitchStatus("UnionPay", true) && PaymentCodeCommonUtil.isInSnjr()) {
            val tabUnionLayout = findViewById<View>(R.id.ll_tab_unionPay)
            tabUnionLayout.visibility = View.VISIBLE
            val btnUnion = findViewById<TextView>(R.id.btn_tab_unionPay)
            btnUnion.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    PaymentCodeStatisticUtil.commonClick("QyZr", "payicon", "payicon04")
                    isPaymentCodeShowing = false
                    PaymentCodeGlobalInfo.listener?.gotoUnionCode()
                }
            })
        }
    }

    private fun showFragment() {
        val ft = fragmentManager.beginTransaction()
        ft.add(R.id.fl_payment, PaymentCodeMainFragment())
        // commitAllowingStateLoss does not throw if state was already saved, but the add can then
        // be lost if the activity is restored.
        ft.commitAllowingStateLoss()
    }

    private fun showNetworkErrorDialog() {
        // "取消" closes the whole activity.
        CustomAlertDialog.showNoTitleTwoBtn(fragmentManager, "网络不给力,请稍后再试", "取消", object : View.OnClickListener {
            override fun onClick(v: View) {
                finish()
            }
        }, "重试", object : View.OnClickListener {
            override fun onClick(v: View) {
                // While offline, retry reopens this same dialog. When online, an authenticated
                // user goes through the first-time confirm or straight to the QR. A null or false
                // auth status only shows a toast.
                if (PaymentCodeCommonUtil.isNetConnected()) {
                    if (ExchangeRmdNumUtil.getUser()?.isAuthStatus == true) {
                        if (PaymentCodeSPUtil.getCollectMoneyFirst()) {
                            showCollectMoneyConfirmDialog()
                        } else {
                            gotoCollectMoneyCode()
                        }
                    } else {
                        ToastUtil.showMessage("完成初级实名即可使用收款码功能哦")
                    }
                } else {
                    showNetworkErrorDialog()
                }
            }
        }, true)
    }

    private fun showCollectMoneyConfirmDialog() {
        CustomAlertDialog.showNoTitleTwoBtn(fragmentManager, "开启收款，即可面对面收钱", "取消", null, "开启", object : View.OnClickListener {
            override fun onClick(v: View) {
                // Clears the first-time flag so later attempts skip this dialog and open the QR
                // directly.
                PaymentCodeSPUtil.saveCollectMoneyFirst(false)
                gotoCollectMoneyCode()
            }
        }, true)
    }

    fun gotoCollectMoneyCode() {
        val intent = Intent(this, CollectMoneyQrCodeActivity::class.java)
        startActivity(intent)
        // Cleared after startActivity so this screen no longer counts as the code in front.
        isPaymentCodeShowing = false
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // A reused instance refreshes the fragment's data unless QR_OPEN is set. The cast relies
        // on showFragment being the only thing that fills fl_payment.
        if (fragmentManager.findFragmentById(R.id.fl_payment) != null) {
            val paymentCodeMainFragment = fragmentManager.findFragmentById(R.id.fl_payment) as PaymentCodeMainFragment
            if (!PaymentCodeSPUtil.QR_OPEN) {
                paymentCodeMainFragment.initData()
            }
        }
    }
}
