/*
 * Drives the payment-code screen. It chooses between five panels: the barcode and QR code, a
 * network error panel, a primary panel for users who are not yet authenticated, an opening panel
 * and a frozen panel, and it fetches what each one needs. initData and onResume read cached auth
 * data from PaymentCodeSPUtil and redraw the code at once. They then query the payment switch and
 * a fresh auth id over the network and save the result. PaymentCodeMainEvent messages arrive only
 * between onResume and onPause, and they trigger order polling, refreshes and the more-menu.
 * Opening runs checkPayPwd, then fingerprint or password verification, then setPayment, and the
 * SMS activity's result switches the screen back to the code view.
 */
package com.mivaro.mobile.epa.paymentcode.main

import android.app.Activity
import android.app.Fragment
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.mivaro.mobile.epa.NetworkKits.net.VolleyRequestController
import com.mivaro.mobile.epa.exchangerandomnum.ExchangeRmdNumUtil
import com.mivaro.mobile.epa.fingerprintsdk.util.FpProxyUtils
import com.mivaro.mobile.epa.kits.EpaKitsApplication
import com.mivaro.mobile.epa.kits.utils.ActivityLifeCycleUtil
import com.mivaro.mobile.epa.kits.utils.ActivityLifecycleCallbackImpl
import com.mivaro.mobile.epa.kits.utils.DeviceInfoUtil
import com.mivaro.mobile.epa.kits.utils.LogUtils
import com.mivaro.mobile.epa.kits.utils.ToastUtil
import com.mivaro.mobile.epa.kits.view.CustomAlertDialog
import com.mivaro.mobile.epa.kits.view.ProgressViewDialog
import com.mivaro.mobile.epa.paymentcode.PaymentCodeGlobalInfo
import com.mivaro.mobile.epa.paymentcode.R
import com.mivaro.mobile.epa.paymentcode.big.PaymentCodeBigActivity
import com.mivaro.mobile.epa.paymentcode.coupon.PaymentCodeCouponActivity
import com.mivaro.mobile.epa.paymentcode.network.PaymentNetworkConfig
import com.mivaro.mobile.epa.paymentcode.open.PaymentSMSVerifyActivity
import com.mivaro.mobile.epa.paymentcode.open.sendPaymentPwd
import com.mivaro.mobile.epa.paymentcode.open.sendQuerySimplePwdStatus
import com.mivaro.mobile.epa.paymentcode.utils.PaymentBitmapUtil
import com.mivaro.mobile.epa.paymentcode.utils.PaymentCodeCommonUtil
import com.mivaro.mobile.epa.paymentcode.utils.PaymentCodeFingerprintUtil
import com.mivaro.mobile.epa.paymentcode.utils.PaymentCodePageUtil
import com.mivaro.mobile.epa.paymentcode.utils.PaymentCodeSPUtil
import com.mivaro.mobile.epa.paymentcode.utils.PaymentCodeStatisticUtil
import com.mivaro.mobile.epa.paymentcode.utils.PaymentCodeSwitchUtil
import com.mivaro.mobile.epa.paymentcode.utils.PaymentCodeTimeSyncUtils
import com.mivaro.mobile.epa.paymentcode.utils.PaymentCodeToSnPaySdkUtil
import com.mivaro.mobile.epa.paymentcode.utils.PaymentDateUtil
import com.mivaro.mobile.epa.paymentcode.utils.PaymentGlideUtil
import com.mivaro.mobile.epa.paymentcode.view.PaymentCodeMethodPopupWindow
import com.mivaro.mobile.epa.paymentcode.view.PaymentCodePopupWindow
import com.mivaro.mobile.epa.paypwdinputview.NormalPwdDialogFragment
import com.mivaro.mobile.epa.paypwdinputview.SimplePwdDialogFragment
import com.mivaro.mobile.epa.statistic.CustomStatisticsProxy
import com.mivaro.mobile.epa.verifypayment.IVerifyPayment
import com.mivaro.mobile.epa.verifypayment.VerifyPaymentProxy
import com.mivaro.mobile.epa.verifypayment.listener.OuterDelegateListener

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject

/**
 * Keeps its state in fields rather than in saved instance state. On re-creation onCreate skips its
 * start statistic, while onCreateView rebuilds every view and reloads data from PaymentCodeSPUtil
 * each time.
 */
class PaymentCodeMainFragment : Fragment() {

    /**
     * Container for the bar and QR code. It is one of five panels, with networkError,
     * primaryLayout, paymentOpenLayout and paymentFreezeLayout, and the show* methods keep exactly
     * one of them visible.
     */
    private lateinit var paymentCodeView: View

    //bar
    private lateinit var paymentBarLayout: RelativeLayout
    private lateinit var barView: ImageView
    private lateinit var barNum: TextView
    private lateinit var barClick: TextView

    //qr
    private lateinit var qrView: ImageView

    // update
    private lateinit var refreshView: TextView
    /**
     * Swapped with refreshView by changeUpdateTip, so one is shown while the other is hidden.
     */
    private lateinit var updateSuccess: TextView

    //暂无网络
    private lateinit var networkError: View
    private lateinit var refreshButton: Button

    //支付方式
    private lateinit var paymentMethod: View
    private lateinit var paymentMethodIcon: ImageView
    private lateinit var paymentMethodName: TextView
    private lateinit var paymentMethodInfo: TextView

    //未开通
    internal lateinit var primaryButton: Button
    /**
     * Starts the opening flow through checkPayPwd, but only while the network is connected.
     */
    private lateinit var paymentOpenButton: Button
    private lateinit var paymentFreezeButton: Button
    private lateinit var paymentFreezeText: TextView
    internal lateinit var paymentNoticeText: TextView
    internal lateinit var paymentNoticeClose: ImageView

    //已开通未完全开通
    private lateinit var primaryLayout: View

    //开通法克过渡页
    private lateinit var paymentOpenLayout: View

    //冻结
    private lateinit var paymentFreezeLayout: View
    /**
     * Notice banner. onResume may hide it first, and queryNotification shows it only when the
     * notice text is non-empty.
     */
    internal lateinit var paymentNotice: View
    /**
     * Mirrors the saved payment switch. initData loads it, queryPaymentSwitch overwrites it, and
     * it is set true after a completed open flow. refreshQRCode and the big-code views draw
     * nothing while it is false.
     */
    internal var isPaymentSwitchOn = false
    /**
     * Set true as soon as queryPaymentSwitch receives any answer, successful or not, even if the
     * activity is already gone.
     */
    internal var isQuery = false
    var openStatus = false
    /**
     * Last result of queryPaymentMethod. Its methodList order is the display order, and index 0 is
     * the method shown in the paymentMethod row.
     */
    internal var mPaymentMethodModel: PaymentMethodModel? = null
    /**
     * Read by onResume. When false, queryNotification is skipped in the branches that check this
     * flag, but the branch where face pay is off queries regardless.
     */
    internal var shouldShowNotice = true
    /**
     * When true, the automatic redraws are skipped: after queryPaymentCode, on event "03", and on
     * PaymentCodeBigActivity's default result. Direct calls to refreshQRCode still redraw.
     */
    var isCsiCodeType = false

    //面容支付
    private lateinit var faceLayout: LinearLayout
    /**
     * Its checked state is sent with setPayment, and on success it adds faceToFacePay to the data
     * passed to the SMS activity.
     */
    private lateinit var faceCheckbox: CheckBox

    /**
     * Current barcode bitmap. showQRCodeByID recycles the previous one after handing the view its
     * replacement.
     */
    private var mBarCodeBitmap: Bitmap? = null
    /**
     * Pixel sizes computed once by initBarView and initQRView. Every bitmap created in
     * showQRCodeByID uses them.
     */
    private var mBarCodeHeight: Int = 0
    private var mBarCodeWidth: Int = 0
    private var mQRCodeBitmap: Bitmap? = null
    private var mQRCodeSize: Int = 0

    /**
     * Auth id, key and expiration used to derive the code. initData loads them from
     * PaymentCodeSPUtil, and queryPaymentCode replaces them and saves them back. While mPayAuthId
     * is empty, no code is drawn.
     */
    private var mPayAuthId = ""
    private var mKeyData = ""
    private var payAuthExpirationTime = ""
    private var hasUpdateShowTime: Boolean = false
    private var startTime: Long = 0
    /**
     * Set when the order query for event "04" answers. sendPaySuccessRequest reports the payment
     * latency relative to it.
     */
    private var getOrderTime: Long = 0
    private var isCachedData: Boolean = false
    /**
     * Request codes for the three activities started for a result; onActivityResult branches on
     * them.
     */
    private val couponRequest = 1000
    private val bigRequest = 1001
    private val openRequest = 1002
    /**
     * Filled once by sendPaymentCodeAuthIdRequest. It is passed to the switch and code queries and
     * to PaymentCodeBigActivity.
     */
    private var imei = ""
    /**
     * Records whether initData treated the user as authenticated. onResume compares it with the
     * current isAuthStatus to detect a change and rebuild the code view.
     */
    private var ispPrimary = false
    /**
     * Set true when sendGetVerification confirms the user. Every check that sends an
     * unauthenticated user to the primary panel also requires this flag to be false.
     */
    private var isVerification: Boolean = false
    /**
     * Set after a setPayment failure that reports isNeedUpdateFp. It then stays true and is sent
     * with every later setPayment call.
     */
    private var needUpdateFp: Boolean = false
    /**
     * Whether the last order from event "04" went through the SDK path. It is passed to both the
     * pay-start and pay-success statistics.
     */
    private var isSdkPayed: Boolean = false

    @Override
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Returns early on re-creation, so startTime and the start statistic come only from the
        // first creation. showQRCodeByID reports its display time relative to this startTime, so a
        // re-created instance skips that report.
        if (savedInstanceState != null) {
            hasUpdateShowTime = true
            return
        }
        startTime = System.currentTimeMillis()
        PaymentCodeStatisticUtil.showQRCodeStart()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The views must exist before initData runs, because initData can redraw the code and
        // switch panels immediately.
        val view = inflater.inflate(R.layout.fragment_payment_code_main, container, false)
        initView(view)
        initData()
        return view
    }

    @Override
    override fun onResume() {
        super.onResume()
        primaryButton.isEnabled = true
        val user = ExchangeRmdNumUtil.getUser()
        // Rebuilds the code view only in three cases: QR_OPEN is set, the user is missing, or the
        // user's auth status no longer matches the ispPrimary recorded by initData. initView
        // clears QR_OPEN, so the first resume after initData with an unchanged user skips this
        // block.
        if (PaymentCodeSPUtil.QR_OPEN || user == null || user.isAuthStatus != ispPrimary) {
            queryPaymentCode()
            showPaymentView()
            startTimeService()
            refreshQRCode()
        }
        // The payment method and the notice are queried on every resume, whether or not the block
        // above ran.
        queryPaymentMethod()
        // With face pay offered in this environment, the face-pay status decides the notice. When
        // face pay is on, the banner is hidden and re-queried only if shouldShowNotice. Otherwise
        // it is queried without being hidden first.
        if (PaymentCodeCommonUtil.isInSnjr() && PaymentCodeCommonUtil.shouldShowFacePay) {
            sendQueryFacePayStatus {
                // The callback may arrive after the activity is gone, so views are touched only
                // while it still exists.
                if (!ActivityLifeCycleUtil.isActivityDestory(activity)) {
                    if (it && PaymentCodeCommonUtil.isInSnjr()) {
                        paymentNotice.visibility = View.GONE
                        if (shouldShowNotice) {
                            queryNotification()
                        }
                    } else {
                        queryNotification()
                    }
                }
            }
        } else {
            paymentNotice.visibility = View.GONE
            if (shouldShowNotice) {
                queryNotification()
            }
        }
        // Paired with unregister in onPause. EventBus throws if the same subscriber registers
        // twice, so the two calls must stay balanced across resume and pause.
        EventBus.getDefault().register(this)
        CustomStatisticsProxy.onResumeForSA(this, getString(R.string.payment_statistics_home), newPageName, null)
    }

    @Override
    override fun onPause() {
        super.onPause()
        // Stops the service that onResume and showPaymentView start through startTimeService.
        stopTimeService()
        EventBus.getDefault().unregister(this)
        CustomStatisticsProxy.onPauseForSA(this, getString(R.string.payment_statistics_home), "", newPageName, "")
    }

    @Override
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any result from the coupon activity, cancellation included, leads to
        // sendPaySuccessRequest. When no order id comes back, an empty one is sent.
        if (requestCode == couponRequest) {
            val orderId: String = data?.getStringExtra("orderId") ?: ""
            sendPaySuccessRequest(orderId)
        } else if (requestCode == bigRequest) {
            // Handles results from PaymentCodeBigActivity. Result 400 with an order id continues
            // in the SDK, and 300 with an order id confirms success. Any other result redraws the
            // code unless isCsiCodeType is set. A 400 or 300 without an order id does nothing.
            if (resultCode == 400) {
                val orderId: String? = data?.getStringExtra("orderId")
                if (!TextUtils.isEmpty(orderId)) {
                    toSNPaySdk(orderId!!)
                }
            } else if (resultCode == 300) {
                val orderId: String? = data?.getStringExtra("orderId")
                if (!TextUtils.isEmpty(orderId)) {
                    sendPaySuccessRequest(orderId!!)
                }
            } else if (!isCsiCodeType) {
                refreshQRCode()
            }
        } else if (requestCode == openRequest) {
            // Handles results from PaymentSMSVerifyActivity. Result 600 closes the screen. Every
            // other result marks the switch on, posts "01" "true", and rebuilds and redraws the
            // code view.
            if (resultCode == 600) {
                activity.finish()
            } else {
                EventBus.getDefault().post(PaymentCodeMainEvent("01", "true"))
                isPaymentSwitchOn = true
                openStatus = true
                queryPaymentCode()
                showPaymentView()
                startTimeService()
                refreshQRCode()
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Delivered on the main thread whatever thread posted the event, so each branch may update
     * views directly. Keys other than the five handled here are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleEvent(event: PaymentCodeMainEvent) {
        val mKey = event.mKey
        when (mKey) {
            "02" -> {
                showMorePopWindow()
            }
            "03" -> {
                if (!isCsiCodeType) {
                    refreshQRCode()
                }
            }
            "04" -> {
                if (PaymentCodeCommonUtil.isNetConnected()) {
                    // Order polling, only while online. A status of "S" goes to the coupon page or
                    // to sendPaySuccessRequest. Any other status posts event "05" with the cashier
                    // info when isSupportRxd, and otherwise goes to the payment SDK.
                    sendQueryOrderToPay {
                        if (!ActivityLifeCycleUtil.isFragmentDestory(activity, this)) {
                            getOrderTime = System.currentTimeMillis()
                            if (it.status == "S") {
                                isSdkPayed = false
                                PaymentCodeStatisticUtil.paymentCodePayStart(false)
                                // The coupon page opens only when the order id, coupon type and
                                // discount amount are all non-empty. For example, an empty
                                // couponType goes straight to sendPaySuccessRequest.
                                if (!TextUtils.isEmpty(it.orderId) && !TextUtils.isEmpty(it.couponType) && !TextUtils.isEmpty(it.discountAmount)) {
                                    val intent
                                            = Intent(activity, PaymentCodeCouponActivity::class.java)
                                    intent.putExtra("orderId", it.orderId)
                                    intent.putExtra("amount", it.discountAmount)
                                    intent.putExtra("couponName", it.couponType)
                                    startActivityForResult(intent, couponRequest)
                                } else {
                                    sendPaySuccessRequest(it.orderId)
                                }
                            } else {
                                if (it.isSupportRxd) {
                                    EventBus.getDefault().post(PaymentCodeMainEvent("05", it.rxdCashierInfo.toString()))
                                } else {
                                    isSdkPayed = true
                                    PaymentCodeStatisticUtil.paymentCodePayStart(true)
                                    toSNPaySdk(it.orderId)
                                }
                            }
                        }
                    }
                }
            }
            "06" -> {
                sendPaymentCodeAuthIdRequest()
            }
            "07" -> {
                // Same routing as refreshButton. A user with an account number who is neither
                // authenticated nor verified gets the primary panel, and everyone else reloads
                // through initData. Nothing happens offline.
                if (PaymentCodeCommonUtil.isNetConnected()) {
                    val user = ExchangeRmdNumUtil.getUser()
                    if (!TextUtils.isEmpty(user?.accountNo) && user != null && !user.isAuthStatus && !isVerification) {
                        showPrimaryView()
                    } else {
                        initData()
                    }
                }
            }
        }
    }

    /**
     * The retry button calls initData when online and otherwise shows this same dialog again. The
     * user stays in this loop until connected or until cancelling, which finishes the activity.
     */
    internal fun showNetworkErrorDialog() {
        CustomAlertDialog.showNoTitleTwoBtn(fragmentManager, "网络不给力,请稍后再试", "取消", View.OnClickListener {
            activity.finish()
        }, "重试", View.OnClickListener {
            if (PaymentCodeCommonUtil.isNetConnected()) {
                initData()
            } else {
                showNetworkErrorDialog()
            }
        }, true)
    }

    private fun initView(view: View) {
        // QR_OPEN is cleared every time the view is built. onResume treats a true value as a
        // request to rebuild the code view.
        PaymentCodeSPUtil.QR_OPEN = false
        paymentCodeView = view.findViewById(R.id.payment_code_view)
        //bar
        paymentBarLayout = view.findViewById(R.id.payment_bar_layout)
        barView = view.findViewById(R.id.payment_bar_view)
        // Tapping the barcode image or its caption both open showBigBarCode after logging a click;
        // only the statistic key differs.
        barView.setOnClickListener(object : View.OnClickListener {
            @Override
            override fun onClick(v: View?) {
                //统计点击bar
                PaymentCodeStatisticUtil.commonClick("QyZr", "paymiddle", "paymiddlebarcode")
                showBigBarCode()
            }
        })
        initBarView()
        barNum = view.findViewById(R.id.bar_code_number)
        barClick = view.findViewById(R.id.bar_code_click)
        barClick.setOnClickListener(object : View.OnClickListener {
            @Override
            override fun onClick(v: View?) {
                PaymentCodeStatisticUtil.commonClick("QyZr", "paymiddle", "paymiddlecheck")
                showBigBarCode()
            }
        })
        //qr
        qrView = view.findViewById(R.id.payment_qr_view)
        qrView.setOnClickListener(object : View.OnClickListener {
            @Override
            override fun onClick(v: View?) {
                PaymentCodeStatisticUtil.commonClick("QyZr", "paymiddle", "paymiddle")
                showBigQrCode()
            }
        })
        initQRView()

        // update
        refreshView = view.findViewById(R.id.payment_code_refresh)
        refreshView.setOnClickListener(object : View.OnClickListener {
            @Override
            override fun onClick(v: View?) {
                PaymentCodeStatisticUtil.commonClick("QyZr", "paymiddle", "paymiddlerenovate")
                //timer
                stopTimeService()
                startTimeService()
                //view
                showUpdateSuccess()
                refreshQRCode()
            }
        })
        updateSuccess = view.findViewById(R.id.payment_code_update_success)

        //payment method
        paymentMethod = view.findViewById(R.id.payment_method)
        paymentMethod.setOnClickListener(object : View.OnClickListener {
            @Override
            override fun onClick(v: View?) {
                PaymentCodeStatisticUtil.commonClick("QyZr", "paymiddle", "paymiddleprior")
                //payment method dialog
                if (mPaymentMethodModel != null) {
                    showPaymentMethodDialog(mPaymentMethodModel!!)
                }
            }
        })
        paymentMethodIcon = view.findViewById(R.id.payment_method_icon)
        paymentMethodName = view.findViewById(R.id.payment_method_name)
        paymentMethodInfo = view.findViewById(R.id.payment_method_info)

        //network error
        networkError = view.findViewById(R.id.network_error)
        refreshButton = view.findViewById(R.id.refresh)
        refreshButton.setOnClickListener(object : View.OnClickListener {
            @Override
            override fun onClick(v: View?) {
                // Does nothing while offline. showPaymentAndMore disables this button, and
                // showNoNetworkView enables it again.
                if (PaymentCodeCommonUtil.isNetConnected()) {
                    val user = ExchangeRmdNumUtil.getUser()
                    if (!TextUtils.isEmpty(user?.accountNo) && user != null && !user.isAuthStatus && !isVerification) {
                        showPrimaryView()
                    } else {
                        initData()
                    }
                }
            }
        })

        //primary view
        primaryLayout = view.findViewById(R.id.primary_layout)
        primaryButton = view.findViewById(R.id.primary_button)
        paymentOpenLayout = view.findViewById(R.id.payment_open_layout)
        paymentFreezeLayout = view.findViewById(R.id.payment_freeze_layout)
        primaryButton.setOnClickListener(PrimaryButtonClickListener(this))

        //notice
        paymentNotice = view.findViewById(R.id.payment_notice_layout)
        paymentNoticeText = view.findViewById(R.id.payment_notice_text)
        paymentNoticeClose = view.findViewById(R.id.payment_notice_close)

        paymentOpenButton = view.findViewById(R.id.payment_open_button)
        faceLayout = view.findViewById(R.id.face_check_layout)
        faceCheckbox = view.findViewById(R.id.open_face_checkbox)
        faceCheckbox.setOnCheckedChangeListener { _, _ -> }
        paymentOpenButton.setOnClickListener(object : View.OnClickListener {
            @Override
            override fun onClick(v: View?) {
                PaymentCodeStatisticUtil.commonClick("gl1", "payopen", "payopen")
                if (PaymentCodeCommonUtil.isNetConnected()) {
                    checkPayPwd()
                } else {
                    ToastUtil.showMessage("网络不给力,请稍后再试")
                }
            }
        })

        //冻结按钮
        paymentFreezeButton = view.findViewById(R.id.payment_freeze_button)
        paymentFreezeText = view.findViewById(R.id.payment_freeze_text)
        // In this environment the freeze panel shows the customer-service button. Elsewhere the
        // button is INVISIBLE, still taking its space, and the alternative text is shown.
        if (PaymentCodeCommonUtil.isInSnjr()) {
            paymentFreezeButton.visibility = View.VISIBLE
            paymentFreezeText.text = getString(R.string.payment_freeze_text)
        } else {
            paymentFreezeButton.visibility = View.INVISIBLE
            paymentFreezeText.text = getString(R.string.payment_freeze_text_to_eap)
        }
        paymentFreezeButton.setOnClickListener(object : View.OnClickListener {
            @Override
            override fun onClick(v: View?) {
                PaymentCodeGlobalInfo.listener?.gotoCustomerService(activity) {}
            }
        })
    }

    /**
     * Sizes the bar area by scaling design values to the screen: widths by DISLAY_WIDTH/750 and
     * heights by DISLAY_HEIGHT/1334, with toInt truncating each result. For example, at 1080 by
     * 1920 the layout is 921 by 259 with margins of 28 and 14, and the barcode bitmap is 864 by
     * 201.
     */
    private fun initBarView() {
        val scaleW: Float = PaymentCodeImageConstants.DISLAY_WIDTH.toFloat() / 750
        val scaleH: Float = PaymentCodeImageConstants.DISLAY_HEIGHT.toFloat() / 1334
        val width: Int = (640 * scaleW).toInt()
        val height: Int = (180 * scaleH).toInt()
        val params: LinearLayout.LayoutParams
                = LinearLayout.LayoutParams(width, height)
        params.gravity = Gravity.CENTER
        params.topMargin = (20 * scaleH).toInt()
        params.bottomMargin = (10 * scaleH).toInt()
        paymentBarLayout.layoutParams = params

        mBarCodeWidth = (600 * scaleW).toInt()
        mBarCodeHeight = (140 * scaleH).toInt()
        val imgParams: RelativeLayout.LayoutParams
                = RelativeLayout.LayoutParams(mBarCodeWidth, mBarCodeHeight)
        imgParams.addRule(RelativeLayout.CENTER_IN_PARENT)
        barView.layoutParams = imgParams
    }

    /**
     * Uses the width ratio for both sides, so the QR code stays square. At a DISLAY_WIDTH of 1080
     * the code is 524 pixels with a 43-pixel top margin.
     */
    private fun initQRView() {
        val scale: Float = PaymentCodeImageConstants.DISLAY_WIDTH.toFloat() / 750
        mQRCodeSize = (364 * scale).toInt()
        val params: RelativeLayout.LayoutParams
                = RelativeLayout.LayoutParams(mQRCodeSize, mQRCodeSize)
        params.topMargin = (30 * scale).toInt()
        params.addRule(RelativeLayout.CENTER_HORIZONTAL)
        qrView.layoutParams = params
    }

    /**
     * Declared before newPageName because property initializers run in declaration order, and
     * newPageName reads extMap while the fragment is being constructed.
     */
    private val extMap = mapOf(Pair("pgcate", "10009"), Pair("tag", "100021"))

    private val newPageName: String =
            CustomStatisticsProxy.getSANewPageName("JR010505002100090008", "付款码主页", extMap)

    internal val OPEN_PAYMENT = "3640"

    /**
     * Called by onCreateView, by the retry paths and by event "07". It reloads the cached values
     * and then decides the panel.
     */
    fun initData() {
        // Cached values are loaded first so the code can be drawn from disk before any network
        // answer arrives.
        mPayAuthId = PaymentCodeSPUtil.getAuthId()
        mKeyData = PaymentCodeSPUtil.getKeyData()
        isPaymentSwitchOn = PaymentCodeSPUtil.getPaymentSwitch()
        payAuthExpirationTime = PaymentCodeSPUtil.getPayAuthExpirationTime()
        LogUtils.d("initData id = $mPayAuthId, ExpirationTime = $payAuthExpirationTime, switch = $isPaymentSwitchOn")
        val user = ExchangeRmdNumUtil.getUser()
        val simplePwd = user.simplepwdStatus
        val hasPayPwd = user.hasPayPwd
        // A cached auth id triggers an immediate redraw, and refreshQRCode itself chooses between
        // the code, primary and error panels.
        if (!TextUtils.isEmpty(mPayAuthId)) {
            refreshQRCode()
        }
        // The user counts as primary when authenticated, or when there is no account number but a
        // cached auth id exists. For example, an empty accountNo with a saved id skips the
        // verification query.
        if ((TextUtils.isEmpty(user.accountNo) && !TextUtils.isEmpty(mPayAuthId))
                || user.isAuthStatus) {
            ispPrimary = true
            showPaymentAndMore()
        } else {
            ispPrimary = false
            // Otherwise the server decides. A positive answer sets isVerification, so later checks
            // stop routing the user to the primary panel; a negative one shows the primary panel.
            sendGetVerification {
                if (it) {
                    isVerification = true
                    showPaymentAndMore()
                } else {
                    showPrimaryView()
                }
            }
        }
    }

    /**
     * Switches to the opening panel and posts "01" "false". The face checkbox row is hidden when
     * face pay is already on in this environment, and shown otherwise. The service started for the
     * code view is stopped.
     */
    internal fun gotoOpen() {
        showPaymentOpenLayout()
        EventBus.getDefault().post(PaymentCodeMainEvent("01", "false"))

        sendQueryFacePayStatus {
            if (!ActivityLifeCycleUtil.isActivityDestory(activity)) {
                if (it && PaymentCodeCommonUtil.isInSnjr()) {
                    faceLayout.visibility = View.GONE
                } else {
                    faceLayout.visibility = View.VISIBLE
                }
            }
        }

        stopTimeService()
    }

    /**
     * Same routing as refreshButton, but falls through to showPaymentAndMore instead of initData,
     * so the cached fields are not reloaded.
     */
    private fun queryUserAuthAndLevelByUserNo() {
        if (PaymentCodeCommonUtil.isNetConnected()) {
            var user = ExchangeRmdNumUtil.getUser()
            if ((!TextUtils.isEmpty(user?.accountNo) && user != null && !user.isAuthStatus && !isVerification)) {
                showPrimaryView()
            } else {
                showPaymentAndMore()
            }
        }
    }

    /**
     * A progress dialog that cannot be dismissed covers the request. The callback dismisses it
     * only while the fragment still exists.
     */
    private fun sendPaySuccessRequest(orderId: String) {
        ProgressViewDialog.getInstance().showProgressDialog(activity)
        ProgressViewDialog.getInstance().setCannotDissmis()
        sendQueryPaySuccessSetting(orderId) { isSuccess, data ->
            if (!ActivityLifeCycleUtil.isFragmentDestory(activity, this)) {
                ProgressViewDialog.getInstance().dismissProgressDialog()
                // On success, the latency since getOrderTime is reported and the response goes to
                // jumpToLottery. On failure, the bill detail opens for the same order.
                if (isSuccess) {
                    jumpToLottery(orderId, data)
                    PaymentCodeStatisticUtil.paymentCodePaySuccess(
                            System.currentTimeMillis() - getOrderTime, isSdkPayed)
                } else {
                    jumpToBill(orderId)
                }
            }
        }
    }

    /**
     * The IMEI is read only while still blank, so once per fragment. Both branches then issue the
     * same switch query and code query.
     */
    private fun sendPaymentCodeAuthIdRequest() {
        if (PaymentCodeCommonUtil.isBlank(imei)) {
            imei = DeviceInfoUtil.getPhoneIMEI(activity)
            queryPaymentSwitch()
            queryPaymentCode()
        } else {
            queryPaymentSwitch()
            queryPaymentCode()
        }
    }

    private fun queryPaymentSwitch() {
        // Saves and applies the switch on success. A switched-off account goes to the opening
        // panel when online and to the error panel when offline.
        sendQueryPaymentSwitch(imei) { isSuccess, isSwitch, _ ->
            isQuery = true
            if (!ActivityLifeCycleUtil.isActivityDestory(activity)) {
                if (isSuccess) {
                    PaymentCodeSPUtil.savePaymentSwitch(isSwitch)
                    isPaymentSwitchOn = isSwitch
                    if (!isSwitch) {
                        if (PaymentCodeCommonUtil.isNetConnected()) {
                            gotoOpen()
                        } else {
                            showNoNetworkView()
                        }
                    }
                } else {
                    // A failed query closes the screen when online, but offers the retry dialog
                    // when offline.
                    if (PaymentCodeCommonUtil.isNetConnected()) {
                        activity.finish()
                    } else {
                        showNetworkErrorDialog()
                    }
                }
            }
        }
    }

    /**
     * True only when simplepwdStatus is exactly "1"; null or any other value gives false.
     */
    internal fun isUserHasSimplePwd(): Boolean {
        val user = ExchangeRmdNumUtil.getUser()
        LogUtils.e("simplePwd", "用户简密状态：" + user.simplepwdStatus)
        return "1" == user.simplepwdStatus
    }

    /**
     * Does anything only in this environment. Elsewhere callBack is never invoked.
     */
    fun toVerifySpwdSdk2(activity: Activity, callBack: (Boolean, String, String, String) -> Unit) {
        if (PaymentCodeCommonUtil.isInSnjr()) {
            VerifyPaymentProxy.goToVerifyPaymentPwd(activity,
                    SnjrVerifyPaymentCallback(callBack),
                    "metroScene", "metroAction")
        }
    }

    /**
     * Outside this environment, a delegate is installed first so the verifier can route to
     * PaymentCodeGlobalInfo.listener's pay-password reset. The verification itself runs in both
     * cases.
     */
    fun toVerifySpwdSdk(activity: Activity, callBack: (Boolean, String, String, String) -> Unit) {
        if (!PaymentCodeCommonUtil.isInSnjr()) {
            VerifyPaymentProxy.setOuterDelegateListener(OuterDelegateListener {
                PaymentCodeGlobalInfo.listener?.gotoResetPayPwd(activity) {}
            })
        }
        VerifyPaymentProxy.goToVerifyPaymentPwd(activity,
                VerifyPaymentCallback(callBack),
                "metroScene", "metroAction")
    }

    /**
     * Returns jsonValue.token from a JSON string, or "" when jsonValue is missing, is not an
     * object, or has no token. For example, {"jsonValue":{"token":"t1"}} gives "t1" and
     * {"jsonValue":"x"} gives "". Text that is not valid JSON throws JSONException to the caller.
     */
    @Throws(JSONException::class)
    fun getH5CallbackToken(data: String): String {
        val json = JSONObject(data)
        if (json.optJSONObject("jsonValue") != null) {
            val tokenObj = json.optJSONObject("jsonValue")
            return tokenObj.optString("token", "")
        }
        return ""
    }

    /**
     * 根据全局变量刷新二维码
     */
    internal fun refreshQRCode() {
        val user = ExchangeRmdNumUtil.getUser()
        // A user with an account number who is neither authenticated nor verified always gets the
        // primary panel, whatever is cached.
        if (!TextUtils.isEmpty(user?.accountNo) && user != null && !user.isAuthStatus && !isVerification) {
            showPrimaryView()
        } else {
            if (isPaymentSwitchOn && !TextUtils.isEmpty(mPayAuthId)) {
                // Without an expiration time, the cached id is drawn with no date check.
                if (TextUtils.isEmpty(payAuthExpirationTime)) {
                    showPaymentView()
                    showUpdateSuccess()
                    showQRCodeByID(mPayAuthId)
                } else {
                    // With an expiration time, the code is drawn only while that time is later
                    // than the synced clock. Otherwise the error panel appears, even when online.
                    if (PaymentDateUtil.isDateOneBigger(payAuthExpirationTime,
                            PaymentCodeTimeSyncUtils.getPaymentCodeCurrentTime())) {
                        showQRCodeByID(mPayAuthId)
                        showPaymentView()
                        showUpdateSuccess()
                        //24 小时提示更新
                        if (PaymentDateUtil.dateGap(payAuthExpirationTime,
                                PaymentCodeTimeSyncUtils.getPaymentCodeCurrentTime()) < 60 * 24 * 60 * 1000) {
                            // The check above compares the gap with 60*24*60*1000 = 86,400,000,
                            // which the comment calls 24 hours. Within that margin, an offline
                            // user gets the warning dialog on each redraw.
                            if (!PaymentCodeCommonUtil.isNetConnected()) {
                                CustomAlertDialog.showNoTitleRightBtn(fragmentManager, "付款码即将失效，请及时联网更新",
                                        "知道了", null, true)
                            }
                        }
                    } else {
                        showNoNetworkView()
                    }

                }
            } else if (!PaymentCodeCommonUtil.isNetConnected() || isPaymentSwitchOn) {
                // Without a usable id, the error panel appears when offline, or when online with
                // the switch on. Online with the switch off leaves the current panel, because
                // queryPaymentSwitch sends that case to gotoOpen.
                showNoNetworkView()
            }
        }
    }

    internal fun startTimeService() {
        // Skipped while the app is in the background, because from Android 8 a startService from
        // the background throws IllegalStateException. Calling it while the service already runs
        // only delivers another start command.
        if (ActivityLifecycleCallbackImpl.getInstance().isForeground()) {
            activity.startService(Intent(activity, PaymentCodeMainService::class.java))
        }
    }

    internal fun stopTimeService() {
        activity.stopService(Intent(activity, PaymentCodeMainService::class.java))
    }

    private fun queryPaymentCode() {
        sendQueryPaymentCode(imei) { isSuccess, model ->
            if (!ActivityLifeCycleUtil.isFragmentDestory(activity, this)) {
                if (isSuccess) {
                    // A successful reply must carry a model. The fields are replaced before the
                    // redraw and saved afterwards, so initData can draw from the cache next time.
                    mPayAuthId = model!!.authId
                    payAuthExpirationTime = model.expirationTime
                    mKeyData = model.factorSec
                    // A non-zero polling time that differs from the saved one is stored, and the
                    // service gets a new start command. For example, saved 3000 and received 5000
                    // stores 5000, while a received 0 leaves 3000 in place.
                    if (model.pollingTime != 0L
                            && model.pollingTime != PaymentCodeSPUtil.getQueryOrderDelay()) {
                        PaymentCodeSPUtil.saveQueryOrderDelay(model.pollingTime)
                        startTimeService()
                    }
                    if (!isCsiCodeType) {
                        refreshQRCode()
                    }
                    PaymentCodeSPUtil.savePayCodeData(mPayAuthId,
                            payAuthExpirationTime, mKeyData)
                } else {
                    // A failure only posts "01" "false"; the current panel and the cached code
                    // stay as they are.
                    EventBus.getDefault().post(PaymentCodeMainEvent("01", "false"))
                }
            }
        }
    }

    /**
     * Derives the code from authId, the synced clock and mKeyData, then renders the barcode and
     * the QR code from that same string. With isDefault true, authId itself is rendered, no
     * refresh statistic is sent, and the bar captions are cleared.
     */
    internal fun showQRCodeByID(authId: String, isDefault: Boolean = false) {
        //time
        val time: String = PaymentCodeTimeSyncUtils.getPaymentCodeCurrentTime()
        LogUtils.d("createPaymentCode id = $authId, time = $time")
        var code: String = PaymentBitmapUtil.createPaymentCodeByID(authId, time, mKeyData)
        if (isDefault) {
            code = authId
        } else {
            PaymentCodeStatisticUtil.uploadRefreshTime(authId, time, code, PaymentCodeCommonUtil.isNetConnected())
        }
        //bar
        val oldBarBitmap: Bitmap? = mBarCodeBitmap
        mBarCodeBitmap = PaymentBitmapUtil.createBarCodeBitmap(code, mBarCodeWidth, mBarCodeHeight)
        if (mBarCodeBitmap != null) {
            barView.setImageBitmap(mBarCodeBitmap)
        }
        if (oldBarBitmap != null && !oldBarBitmap.isRecycled) {
            oldBarBitmap.recycle()
        }

        if (isDefault) {
            barNum.text = ""
            barClick.text = ""
        } else {
            // Shows only the first four characters; for example, "ABCD1234…" displays as "ABCD
            // ******". The code must have at least four characters.
            barNum.text = "${code.substring(0, 4)} ******"
            barClick.text = getString(R.string.payment_barcode_click_view)
        }
        //qr
        val oldQRBitmap: Bitmap? = mQRCodeBitmap
        val qrBitmap = PaymentBitmapUtil.createQRCodeBitmap(code, mQRCodeSize, mQRCodeSize)
        // The logo is decoded and scaled to 80 by 80 on every redraw, then merged with the QR
        // bitmap by createProcessBitmap.
        val logo = PaymentBitmapUtil.zoomBitmap(BitmapFactory
                .decodeResource(resources, R.drawable.payment_suning_icon), 80, 80)
        mQRCodeBitmap = PaymentBitmapUtil.createProcessBitmap(qrBitmap, logo)

        if (mQRCodeBitmap != null) {
            qrView.setImageBitmap(mQRCodeBitmap)
        }

        if (oldQRBitmap != null && !oldQRBitmap.isRecycled) {
            oldQRBitmap.recycle()
        }

        // Switches to the code panel, which also starts the service.
        showPaymentView()
        // The success statistic is reported at most once, only by a first-created instance,
        // measured from startTime.
        if (!hasUpdateShowTime) {
            hasUpdateShowTime = true
            PaymentCodeStatisticUtil.showQRCodeSuccess(System.currentTimeMillis() - startTime)
        }
    }

    /**
     * This show* method makes the error panel visible and hides the other four. It also re-enables
     * refreshButton.
     */
    internal fun showNoNetworkView() {
        networkError.visibility = View.VISIBLE
        refreshButton.isEnabled = true
        primaryLayout.visibility = View.GONE
        paymentCodeView.visibility = View.GONE
        paymentOpenLayout.visibility = View.GONE
        paymentFreezeLayout.visibility = View.GONE
    }

    /**
     * Also starts the service, so every redraw through showQRCodeByID or refreshQRCode sends a
     * start command while the app is in the foreground.
     */
    private fun showPaymentView() {
        networkError.visibility = View.GONE
        primaryLayout.visibility = View.GONE
        paymentOpenLayout.visibility = View.GONE
        paymentFreezeLayout.visibility = View.GONE
        paymentCodeView.visibility = View.VISIBLE
        startTimeService()
    }

    private fun showPrimaryView() {
        primaryLayout.visibility = View.VISIBLE
        primaryButton.isEnabled = true
        networkError.visibility = View.GONE
        paymentCodeView.visibility = View.GONE
        paymentOpenLayout.visibility = View.GONE
        paymentFreezeLayout.visibility = View.GONE
    }

    private fun showPaymentOpenLayout() {
        primaryLayout.visibility = View.GONE
        primaryButton.isEnabled = true
        networkError.visibility = View.GONE
        paymentCodeView.visibility = View.GONE
        paymentOpenLayout.visibility = View.VISIBLE
        paymentFreezeLayout.visibility = View.GONE
    }

    internal fun showPaymentFreezeLayout() {
        primaryLayout.visibility = View.GONE
        primaryButton.isEnabled = true
        networkError.visibility = View.GONE
        paymentCodeView.visibility = View.GONE
        paymentOpenLayout.visibility = View.GONE
        paymentFreezeLayout.visibility = View.VISIBLE
    }

    /**
     * Shows the success tip and reverts it after 2000 ms, using the calling thread's looper. Each
     * call posts its own revert, so two refreshes 1500 ms apart make the tip disappear 500 ms
     * after the second one.
     */
    private fun showUpdateSuccess() {
        changeUpdateTip(true)
        Handler().postDelayed(object : Runnable {
            @Override
            override fun run() {
                changeUpdateTip(false)
            }
        }, 2000)
    }

    /**
     * 展示大条形码
     */
    private fun showBigBarCode() {
        // The barcode screen opens only after the user confirms the warning dialog, while the QR
        // screen below opens directly. Both pass codetype 1 or 2, the auth id and imei, and return
        // through bigRequest.
        if (isPaymentSwitchOn && !TextUtils.isEmpty(mPayAuthId)) {
            CustomAlertDialog.showNoTitleRightBtn(fragmentManager, "该数字仅用于付款，请不要发给他人", "我知道了",
                    View.OnClickListener {
                        val intent = Intent(activity, PaymentCodeBigActivity::class.java)
                        intent.putExtra("codetype", 1)
                        intent.putExtra("payAuthId", mPayAuthId)
                        intent.putExtra("imei", imei)
                        startActivityForResult(intent, bigRequest)
                    }, true)
        }
    }

    /**
     * 展示大二维码
     */
    private fun showBigQrCode() {
        if (isPaymentSwitchOn && !TextUtils.isEmpty(mPayAuthId)) {
            val intent = Intent(activity, PaymentCodeBigActivity::class.java)
            intent.putExtra("codetype", 2)
            intent.putExtra("payAuthId", mPayAuthId)
            intent.putExtra("imei", imei)
            startActivityForResult(intent, bigRequest)
        }
    }

    private fun showPaymentAndMore() {
        // When online, this disables the refresh button until showNoNetworkView enables it again,
        // queries the switch and the code, and posts "01" "true". The payment method is queried
        // even when offline.
        if (PaymentCodeCommonUtil.isNetConnected()) {
            refreshButton.isEnabled = false
            sendPaymentCodeAuthIdRequest()
            EventBus.getDefault().post(PaymentCodeMainEvent("01", "true"))
        }
        queryPaymentMethod()
    }

    private fun changeUpdateTip(isSuccess: Boolean) {
        if (isSuccess) {
            refreshView.visibility = View.GONE
            updateSuccess.visibility = View.VISIBLE
        } else {
            // INVISIBLE keeps updateSuccess's space in the layout, unlike the GONE used for
            // refreshView while the tip is showing.
            refreshView.visibility = View.VISIBLE
            updateSuccess.visibility = View.INVISIBLE
        }
    }

    private fun queryPaymentMethod() {
        sendQueryPaymentMethod("1") {
            if (!ActivityLifeCycleUtil.isFragmentDestory(activity, this)) {
                mPaymentMethodModel = it
                isCachedData = it.isCacheData
                // An empty list leaves the method row as it was, while the model is still stored.
                if (!it.methodList.isEmpty()) {
                    setPayChannelName(it.methodList[0])
                }
            }
        }
    }

    private fun setPayChannelName(bean: PaymentMethodModel.PaymentMethodBean) {
        // A method with an empty name changes nothing. Otherwise the row is shown with the
        // method's icon, falling back to payment_bank_default.
        if (!TextUtils.isEmpty(bean.name)) {
            paymentMethod.visibility = View.VISIBLE
            PaymentGlideUtil.loadImage(activity, bean.iconUrl,
                    paymentMethodIcon, R.drawable.payment_bank_default)
            paymentMethodName.text = bean.name
            paymentMethodInfo.text = bean.info
        }
    }

    private fun showPaymentMethodDialog(model: PaymentMethodModel) {
        PaymentCodeMethodPopupWindow.showByMsg(activity, paymentCodeView, model,
                AdapterView.OnItemClickListener { _, _, position, _ ->
                    updatePaymentMethod(position)
                })
    }

    internal fun updatePaymentMethod(position: Int) {
        if (mPaymentMethodModel != null) {
            paymentMethod.visibility = View.VISIBLE
            // Moves the chosen entry to the front so it becomes index 0, the one that is
            // displayed. For example, [A, B, C] with position 2 becomes [C, A, B].
            val tempBean = mPaymentMethodModel!!.methodList[position]
            mPaymentMethodModel!!.methodList.removeAt(position)
            mPaymentMethodModel!!.methodList.add(0, tempBean)
            setPayChannelName(tempBean)
        } else {
            // With no model yet, the row is hidden.
            paymentMethod.visibility = View.GONE
        }
    }

    internal fun queryNotification() {
        sendQueryNotice {
            // A non-empty notice shows the banner. Its close button only hides the banner, so a
            // later call can show it again.
            if (!TextUtils.isEmpty(it.noticeInfo)) {
                paymentNotice.visibility = View.VISIBLE
                paymentNoticeText.text = it.noticeInfo
                paymentNoticeClose.setOnClickListener(object : View.OnClickListener {
                    @Override
                    override fun onClick(v: View?) {
                        paymentNotice.visibility = View.GONE
                    }
                })
            } else {
                paymentNotice.visibility = View.GONE
            }
        }
    }

    private fun toSNPaySdk(orderId: String) {
        PaymentCodeToSnPaySdkUtil.toSnPay(activity, orderId, object : PaymentCodeToSnPaySdkUtil.ToSnPaySdkCallBack {
            // After the SDK succeeds, a missing auth id is requested again before the order is
            // confirmed. On error, only the SDK's message is shown.
            override fun onSucceed() {
                if (TextUtils.isEmpty(mPayAuthId)) {
                    sendPaymentCodeAuthIdRequest()
                }
                sendPaySuccessRequest(orderId)
            }

            override fun onError(msg: String?) {
                ToastUtil.showMessage(msg)
            }
        })
    }

    private fun showMorePopWindow() {
        if (!ActivityLifeCycleUtil.isFragmentDestory(activity, this)) {
            // Labels and listeners are matched by position, five of each. Outside this environment
            // the third label is empty and the shortcut and settings handlers do nothing. The last
            // handler is empty.
            PaymentCodePopupWindow.showByMsg(activity, paymentCodeView, "帮助中心", "创建快捷方式",
                    if (PaymentCodeCommonUtil.isInSnjr()) "支付设置" else "",
                    "暂停使用", "取消", View.OnClickListener {
                PaymentCodeStatisticUtil.commonClick("QyZr", "paymore", "paymorehelp")
                // The help page is the configured helpCenterUrl with a fixed path suffix appended.
                val url = PaymentNetworkConfig.getInstance().helpCenterUrl + "smfk_qbwt"
                val listener = PaymentCodeGlobalInfo.listener
                if (listener != null) {
                    listener.gotoH5WebVIew(activity, url)
                }
            }, View.OnClickListener {
                if (PaymentCodeCommonUtil.isInSnjr()) {
                    ShortcutClickListener(this@PaymentCodeMainFragment).onClick(it)
                }
            }, View.OnClickListener {
                PaymentCodeStatisticUtil.commonClick("QyZr", "paymore", "paymoreset")
                if (PaymentCodeCommonUtil.isInSnjr()) {
                    PaymentCodePageUtil.gotoPaySetting(activity)
                }
            }, View.OnClickListener {
                // The fourth item closes the payment code through closePaymentCode.
                closePaymentCode()
            }, View.OnClickListener {
            }, true)
        }
    }

    private fun jumpToBill(orderId: String) {
        PaymentCodePageUtil.gotoBillDetail(activity, orderId)
    }

    private fun jumpToLottery(orderId: String, data: String) {
        // Expects data to be a JSON object with state and url. A state of "1" opens url with
        // channel, order and type parameters and finishes the activity; for example, url U and
        // order 123 give U?channelCode=01&acqId=123&acqType=01. Any other state opens the bill.
        // Malformed JSON or a missing key is only logged, so no page opens.
        try {
            val jsonObject = JSONObject(data)
            if ("1" == jsonObject.getString("state")) {
                val url = jsonObject.getString("url") + "?channelCode=01&acqId=" + orderId + "&acqType=01"
                val listener = PaymentCodeGlobalInfo.listener
                if (listener != null) {
                    listener.gotoH5WebVIew(activity, url)
                }
                activity.finish()
            } else {
                jumpToBill(orderId)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    private fun checkPayPwd() {
        // An authenticated user without a pay password must first set one through the listener,
        // when setPayPwdSwitch is on. A true status marks the simple password as set and
        // continues, while false ends the flow here. Everyone else goes straight to choosing the
        // verification method.
        val user = ExchangeRmdNumUtil.getUser()
        if (user != null && user.isAuthStatus && !user.payPwdStatus
                && PaymentCodeSwitchUtil.getSwitchStatus("setPayPwdSwitch", false)) {
            PaymentCodeGlobalInfo.listener?.gotoResetPayPwd(activity) { status ->
                if (status) {
                    user.simplepwdStatus = "1"
                    checkPwdVerificationMethod()
                }
            }
        } else {
            checkPwdVerificationMethod()
        }
    }

    private fun checkPwdVerificationMethod() {
        //判断是否支持指纹支付，1.开启指纹验证方式 && 2. 具备指纹支付条件
        val ifaaId = FpProxyUtils.getInstance().ifaaDeviceId
        val ifaaVersion = FpProxyUtils.getInstance().ifaaVersion
        if (!TextUtils.isEmpty(ifaaId) && FpProxyUtils.getInstance().isSupported()) {
            PaymentCodeFingerprintUtil.queryFingerprintPayStatus(object : PaymentCodeFingerprintUtil.QueryListener {
                override fun callBackSuccess(result: PaymentCodeFingerprintUtil.QuerySatusResult) {
                    val token: String? = result.token
                    val isOpen: String? = result.isOpen
                    val ftrSwitchStatus: String? = result.ftrSwitchStatus
                    if ("1" == ftrSwitchStatus && "1" == isOpen && !TextUtils.isEmpty(token)) {
                        val status: FpProxyUtils.UserStatus? = FpProxyUtils.getInstance().checkUserStatus(token)
                        if (status == FpProxyUtils.UserStatus.FP_REGISTERED) {
                            //弹出指纹支付框
                            if (FpProxyUtils.getInstance().hasEnrolled()) {
                                fingerprintVerify(ifaaId, ifaaVersion, token!!)
                            } else {
                                sendQueryPwdStatus()
                            }
                        } else {
                            // A user registered on the server but not on the device has
                            // fingerprint pay closed before the fallback.
                            if (status == FpProxyUtils.UserStatus.FP_REGISTERED_NO_NATIVE) {
                                FpProxyUtils.getInstance().closeFpPay(FpProxyUtils.SourceType.
                                        valueOf(PaymentCodeGlobalInfo.source.result),
                                        PaymentCodeGlobalInfo.version, VolleyRequestController.
                                        getInstance().cookieStore, DeviceInfoUtil.
                                        getDeviceId(EpaKitsApplication.getInstance()), false, token,
                                        null)
                            }
                            sendQueryPwdStatus()
                        }
                    } else {
                        sendQueryPwdStatus()
                    }
                }
            })
        } else {
            sendQueryPwdStatus()
        }
    }

    /**
     * A successful fingerprint check submits setPayment with type "2" plus the IFAA id, version,
     * message and outBizNo. Any other result falls back to password entry.
     */
    private fun fingerprintVerify(ifaaId: String, ifaaVersion: String, tokenValue: String) {
        val token: String = tokenValue
        FpProxyUtils.getInstance().veriyFpPay(
                FpProxyUtils.SourceType.valueOf(PaymentCodeGlobalInfo.source.toString()),
                PaymentCodeGlobalInfo.version, activity, VolleyRequestController.getInstance().cookieStore,
                DeviceInfoUtil.getDeviceId(EpaKitsApplication.getInstance()), token,
                FpProxyUtils.VerifyFpPayListener { result, ifaaMessage, _ ->
                    if (result == FpProxyUtils.VerifyFpPayResult.SUCCESS) {
                        val outBizNo: String = FpProxyUtils.getInstance().outBizNo
                        ProgressViewDialog.getInstance().showProgressDialog(activity)
                        ProgressViewDialog.getInstance().setCannotDissmis()
                        setPayment("2", "", ifaaId, ifaaVersion, ifaaMessage, outBizNo)
                    } else {
                        //指纹支付校验没有通过切换到输入密码支付
                        sendQueryPwdStatus()
                    }
                })
    }

    /**
     * The callback's second value is the simple-password status on success and an error message on
     * failure. On success, the status and lock flag are written to the shared user, and "1"
     * selects the simple dialog while anything else selects the normal one.
     */
    private fun sendQueryPwdStatus() {
        ProgressViewDialog.getInstance().showProgressDialog(activity)
        ProgressViewDialog.getInstance().setCannotDissmis()
        val user = ExchangeRmdNumUtil.getUser()
        val accountNo: String = user.accountNo
        sendQuerySimplePwdStatus(accountNo) { isSuccess, errorMsg, isLocked ->
            if (!ActivityLifeCycleUtil.isActivityDestory(activity)) {
                ProgressViewDialog.getInstance().dismissProgressDialog()
                if (isSuccess) {
                    ExchangeRmdNumUtil.getUser().simplepwdStatus = errorMsg
                    ExchangeRmdNumUtil.getUser().setSimplepwdLock(isLocked)
                    showPwdChecker("1" == errorMsg)
                } else {
                    ToastUtil.showMessage(errorMsg)
                }
            }
        }
    }

    /**
     * Both dialogs dismiss themselves on submit and call setPayment, with type "1" for the simple
     * password and "0" for the normal one. Find-password goes to the listener's reset page.
     * Closing a dialog does nothing else, so the opening panel stays.
     */
    private fun showPwdChecker(isSimple: Boolean) {
        if (isSimple) {
            SimplePwdDialogFragment.getInstance().showDialog(fragmentManager,
                    SimplePwdDialogFragment.CloseListener { },
                    object : SimplePwdDialogFragment.CompleteListener {
                        override fun submit(pwd: String?) {
                            SimplePwdDialogFragment.getInstance().dismissDialog()

                            ProgressViewDialog.getInstance().showProgressDialog(activity)
                            ProgressViewDialog.getInstance().setCannotDissmis()

                            //simple
                            setPayment("1", pwd!!)
                        }
                    }, object : SimplePwdDialogFragment.FindPwdListener {
                override fun findPwd() {
                    SimplePwdDialogFragment.getInstance().dismissDialog()
                    findPayPwd()
                }
            })
        } else {
            NormalPwdDialogFragment.getInstance().showDialog(fragmentManager,
                    NormalPwdDialogFragment.CloseListener { },
                    object : NormalPwdDialogFragment.CompleteListener {
                        override fun submit(pwd: String?) {
                            NormalPwdDialogFragment.getInstance().dismissDialog()

                            ProgressViewDialog.getInstance().showProgressDialog(activity)
                            ProgressViewDialog.getInstance().setCannotDissmis()

                            setPayment("0", pwd!!)
                        }
                    }, object : NormalPwdDialogFragment.FindPwdListener {
                override fun findPwd() {
                    NormalPwdDialogFragment.getInstance().dismissDialog()
                    findPayPwd()
                }
            })
        }
    }

    /**
     * Sends the opening request with the chosen verification data, needUpdateFp and the face
     * checkbox. Success passes the response to PaymentSMSVerifyActivity under openRequest, adding
     * faceToFacePay when the box is checked. A failure that asks for a fingerprint update sets
     * needUpdateFp and chooses the verification method again. Any other failure shows the message
     * and restarts from checkPayPwd.
     */
    private fun setPayment(type: String, pwd: String = "", ifaaId: String = "", ifaaVersion: String = "",
                           ifaaMsg: String = "", bizNo: String = "") {
        ProgressViewDialog.getInstance().showProgressDialog(activity)
        ProgressViewDialog.getInstance().setCannotDissmis()
        sendPaymentPwd(true, type, pwd, ifaaId, ifaaVersion, ifaaMsg, bizNo, needUpdateFp, faceCheckbox.isChecked) { isSuccess, isNeedUpdateFp, errorMsg, data ->
            if (!ActivityLifeCycleUtil.isActivityDestory(activity)) {
                ProgressViewDialog.getInstance().dismissProgressDialog()
                if (isSuccess) {
                    if (faceCheckbox.isChecked && data != null) {
                        data.put("faceToFacePay", "10")
                    }
                    val intent: Intent = Intent(activity, PaymentSMSVerifyActivity::class.java)
                    intent.putExtra("result", data.toString())
                    startActivityForResult(intent, openRequest)
                } else {
                    if (isNeedUpdateFp) {
                        needUpdateFp = true
                        checkPwdVerificationMethod()
                    } else {
                        ToastUtil.showMessage(errorMsg)
                        checkPayPwd()
                    }
                }
            }
        }
    }

    private fun findPayPwd() {
        PaymentCodeGlobalInfo.listener?.gotoResetPayPwd(activity) {}
    }

    /**
     * The dialog appears only when the query is positive and the code panel is the one showing,
     * which is checked by all four other panels being GONE.
     */
    internal fun sendQueryAndSetSmsStatus() {
        sendQuerySmsStatus {
            if (it && networkError.visibility == View.GONE
                    && primaryLayout.visibility == View.GONE
                    && paymentOpenLayout.visibility == View.GONE
                    && paymentFreezeLayout.visibility == View.GONE) {
                CustomAlertDialog.showNoTitleTwoBtn(fragmentManager, "开启当面付免密支付，当日支付金额小于1500元，" +
                        "无需输入密码", "取消", View.OnClickListener {
                }, "开通", View.OnClickListener {
                }, false)
            }
        }
    }

    /**
     * Sends the same request as setPayment, but with the first flag false and empty verification
     * data. Success saves the switch as off and clears the saved auth id before closing, so
     * initData finds no cached code next time. Failure only shows the message.
     */
    internal fun closePaymentCode() {
        ProgressViewDialog.getInstance().showProgressDialog(activity)
        ProgressViewDialog.getInstance().setCannotDissmis()

        sendPaymentPwd(false, "", "",
                "", "", "",
                "", false, false) { isSuccess, _, errorMsg, _ ->
            if (!ActivityLifeCycleUtil.isFragmentDestory(activity, this)) {
                ProgressViewDialog.getInstance().dismissProgressDialog()
                if (isSuccess) {
                    PaymentCodeSPUtil.savePaymentSwitch(false)
                    PaymentCodeSPUtil.clearAuthId()
                    activity.finish()
                } else {
                    ToastUtil.showMessage(errorMsg)
                }
            }
        }

    }

    companion object {
        /**
         * Equals the page key passed as a literal to most commonClick calls in this class.
         */
        const val pageId = "QyZr"
        /**
         * Continues the request-code sequence after openRequest.
         */
        const val phoneStateRequest = 1003
    }

}
