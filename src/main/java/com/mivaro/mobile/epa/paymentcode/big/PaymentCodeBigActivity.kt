/*
 * Shows a payment code full screen, either as a landscape bar code with its text in groups of four
 * (type 1) or as a QR code with an icon laid over it (type 2), and closes with a result once an
 * order is seen. onCreate secures and brightens the window, reads the screen size and intent
 * extras, and builds an image sized in proportion to the screen; onConfigurationChanged rebuilds
 * it after rotation. createPaymentCodeData makes the code from the auth id, synced time and stored
 * key data, and caches it for the text view. EventBus events either refresh the code or poll the
 * order, and the poll's outcome sets the activity result. Every method first calls
 * PatchProxy.proxy and returns early when that result isSupported.
 */
package com.mivaro.mobile.epa.paymentcode.big

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.mivaro.mobile.epa.kits.utils.ActivityLifeCycleUtil
import com.mivaro.mobile.epa.paymentcode.R
import com.mivaro.mobile.epa.paymentcode.coupon.PaymentCodeCouponActivity
import com.mivaro.mobile.epa.paymentcode.main.PaymentCodeMainEvent
import com.mivaro.mobile.epa.paymentcode.main.PaymentCodeMainService
import com.mivaro.mobile.epa.paymentcode.main.sendQueryOrderToPay
import com.mivaro.mobile.epa.paymentcode.main.sendQueryPaymentCode
import com.mivaro.mobile.epa.paymentcode.utils.PaymentBitmapUtil
import com.mivaro.mobile.epa.paymentcode.utils.PaymentCodeCommonUtil
import com.mivaro.mobile.epa.paymentcode.utils.PaymentCodeSPUtil
import com.mivaro.mobile.epa.paymentcode.utils.PaymentCodeStatisticUtil
import com.mivaro.mobile.epa.paymentcode.utils.PaymentCodeTimeSyncUtils

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException

import java.io.UnsupportedEncodingException

class PaymentCodeBigActivity : Activity() {

    /**
     * Design width of the bar code. setBarCodeImg scales it by the real screen width over
     * BARCODE_VIEW_WIDTH, and scales BARCODE_HEIGHT by the screen height over BARCODE_VIEW_HEIGHT.
     */
    private val BARCODE_WIDTH = 900

    /**
     * Actual bar code pixel size from setBarCodeImg, reused by setPaymentImg when the code is
     * redrawn; zero until the first layout.
     */
    private var mBarCodeWidth = 0

    private val BARCODE_VIEW_WIDTH = 1334

    private val BARCODE_HEIGHT = 210

    private var mBarCodeHeight = 0

    private val BARCODE_VIEW_HEIGHT = 762

    /**
     * Side of the QR code at the 750-pixel reference width; the QR image is square, so the one
     * scaled value mQRCodeWIDTH gives both sides.
     */
    private val QRCODE_WIDTH = 468

    private var mQRCodeWIDTH = 0

    private val QRCODE_VIEW_WIDTH = 750

    /**
     * 1 draws a bar code and 2 a QR code, taken from the codetype extra with 1 as default; any
     * other value draws nothing.
     */
    private var mPayType: Int = 0

    /**
     * Id the code is generated from; while it is empty, createPaymentCodeData returns an empty
     * string.
     */
    private var mPayAuthId: String? = null

    private var imei: String = ""

    /**
     * Last generated code text, kept so the text view shows the same characters the bitmap
     * encodes.
     */
    private var mBitmapCode: String? = null

    /**
     * Bitmap currently shown in the image view; it is recycled when replaced and in onDestroy.
     */
    private var mBitmap: Bitmap? = null

    private var mPaymentCodeTextView: TextView? = null

    private var mPaymentCodeImageView: ImageView? = null

    /**
     * Current screen size in pixels, set in initView and again on configuration change, and used
     * to scale the code image.
     */
    private var width: Int = 0

    private var height: Int = 0

    var status: Int = 0

    /**
     * Order id saved when the coupon screen is opened, so onActivityResult can return it.
     */
    var orderId: String = ""
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 15120, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

    private var isActived: Boolean = false

    /**
     * Request code for the coupon screen; onActivityResult reacts only to this one.
     */
    private val couponRequest = 1001

    private var isNeedRefreshPaymentCode: Boolean = false

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * DISPLAY_BARCODE_BITMAP is compared with the type argument of setImgParams;
         * SUCCESS_RESULT and SDK_RESULT are the result codes passed to setResult.
         */
        const val DISPLAY_BARCODE_BITMAP = 1
        const val DISPLAY_QRCODE_BITMAP = 2
        const val SUCCESS_RESULT = 300
        const val SDK_RESULT = 400
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf(savedInstanceState), this,
                        changeQuickRedirect, false, 15121,
                        arrayOf(Bundle::class.java), Void.TYPE).isSupported) {
            return
        }
        super.onCreate(savedInstanceState)
        // FLAG_SECURE keeps the window's content out of screenshots and non-secure displays while
        // the code is on screen.
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        setContentView(R.layout.activity_payment_code_big)
        // Registered here and unregistered in onDestroy; handleEvent receives its events on the
        // main thread.
        EventBus.getDefault().register(this)
        setScreenLight()
        initView()
        // initView must run before initData, because initPaymentImg uses the views and the screen
        // size that initView stores.
        initData()
    }

    override fun onResume() {
        if (PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 15122, emptyArray<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        isActived = true
        // A pending refresh is used once: the flag is cleared before the query starts.
        if (isNeedRefreshPaymentCode) {
            isNeedRefreshPaymentCode = false
            queryPaymentCode()
        }
        // The main service is started on every resume; startService on a service that is already
        // running only delivers a new start command.
        startService(Intent(this, PaymentCodeMainService::class.java))
        super.onResume()
    }

    override fun onPause() {
        if (PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 15123, emptyArray<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        isActived = false
        super.onPause()
    }

    override fun onDestroy() {
        if (PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 15124, emptyArray<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // Frees the pixels of the shown code bitmap, since the activity is going away.
        recycledBitmap(mBitmap)
        if (status != 0 && !isFinishing) {
            finish()
        }
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        if (PatchProxy.proxy(arrayOf(newConfig), this, changeQuickRedirect, false, 15125, arrayOf(Configuration::class.java), Void.TYPE).isSupported) {
            return
        }
        super.onConfigurationChanged(newConfig)
        // After the landscape request from initData, the new size is read here and the image is
        // built again; for example, 1080x1920 becomes 1920x1080.
        width = this.resources.displayMetrics.widthPixels
        height = this.resources.displayMetrics.heightPixels
        initPaymentImg()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (PatchProxy.proxy(arrayOf(requestCode, resultCode, data), this, changeQuickRedirect, false, 15126, arrayOf(Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Intent::class.java), Void.TYPE).isSupported) {
            return
        }
        // Whatever resultCode the coupon screen returns, this screen closes with SUCCESS_RESULT
        // and the order id saved when the coupon screen was started.
        if (requestCode == couponRequest) {
            val intentCode = Intent()
            intentCode.putExtra("orderId", orderId)
            setResult(SUCCESS_RESULT, intentCode)
            finish()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    private fun queryPaymentCode() {
        if (PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 15127, emptyArray<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // Requests a fresh code for imei; the callback drops results that arrive after the
        // activity is destroyed.
        sendQueryPaymentCode(imei) { success, paymentCodeModel ->
            if (ActivityLifeCycleUtil.isActivityDestory(this)) {
                return@sendQueryPaymentCode
            }
            if (success) {
                // On success the model is taken as non-null. Its authId replaces the current one,
                // and the image is redrawn at the sizes already computed.
                mPayAuthId = paymentCodeModel!!.authId
                setPaymentImg()
                // A new nonzero polling interval restarts the service and is stored; zero or an
                // unchanged value leaves both alone.
                if (paymentCodeModel.pollingTime != 0L && paymentCodeModel.pollingTime != PaymentCodeSPUtil.getQueryOrderDelay()) {
                    startService(Intent(this, PaymentCodeMainService::class.java))
                    PaymentCodeSPUtil.saveQueryOrderDelay(paymentCodeModel.pollingTime)
                }
                // Storing the auth id, expiry and factor lets event 03 redraw from storage when no
                // network query is made.
                PaymentCodeSPUtil.savePayCodeData(paymentCodeModel.authId, paymentCodeModel.expirationTime, paymentCodeModel.factorSec)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Throws(UnsupportedEncodingException::class, JSONException::class)
    fun handleEvent(event: PaymentCodeMainEvent) {
        if (PatchProxy.proxy(arrayOf(event), this, changeQuickRedirect, false, 15128, arrayOf(PaymentCodeMainEvent::class.java), Void.TYPE).isSupported) {
            return
        }
        // Only keys 03 and 04 are handled here; every other key is ignored.
        when (event.mKey) {
            "03" -> if (TextUtils.isEmpty(mPayAuthId) && PaymentCodeCommonUtil.isNetConnected()) {
                queryPaymentCode()
            } else {
                mPayAuthId = PaymentCodeSPUtil.getAuthId()
                setPaymentImg()
            }
            "04" -> if (PaymentCodeCommonUtil.isNetConnected()) {
                sendQueryOrderToPay { orderToPay ->
                    if (ActivityLifeCycleUtil.isActivityDestory(this@PaymentCodeBigActivity)) {
                        return@sendQueryOrderToPay
                    }
                    // Status S with orderId, couponType and discountAmount all present opens the
                    // coupon screen, whose return ends in onActivityResult; if any of them is
                    // empty, this screen returns SUCCESS_RESULT at once.
                    if (orderToPay.status == "S") {
                        if (!TextUtils.isEmpty(orderToPay.orderId) && !TextUtils.isEmpty(orderToPay.couponType) && !TextUtils.isEmpty(orderToPay.discountAmount)) {
                            val intent = Intent(this@PaymentCodeBigActivity, PaymentCodeCouponActivity::class.java)
                            orderId = orderToPay.orderId
                            intent.putExtra("orderId", orderToPay.orderId)
                            intent.putExtra("amount", orderToPay.discountAmount)
                            intent.putExtra("couponName", orderToPay.couponType)
                            startActivityForResult(intent, couponRequest)
                        } else {
                            val intentCode = Intent()
                            intentCode.putExtra("orderId", orderToPay.orderId)
                            setResult(SUCCESS_RESULT, intentCode)
                            finish()
                        }
                    } else {
                        // For other statuses, isSupportRxd posts the cashier info as event 05,
                        // which this handler ignores, and this screen stays open; otherwise the
                        // screen returns SDK_RESULT with the order id.
                        if (orderToPay.isSupportRxd) {
                            EventBus.getDefault().post(PaymentCodeMainEvent("05", orderToPay.rxdCashierInfo.toString()))
                        } else {
                            val mIntent = Intent()
                            mIntent.putExtra("orderId", orderToPay.orderId)
                            setResult(SDK_RESULT, mIntent)
                            finish()
                        }
                    }
                }
            }
        }
    }

    private fun setScreenLight() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 15129, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        val window = window
        val attributes = window.attributes
        // Brightness applies to this window only, on the 0 to 1 scale of screenBrightness.
        attributes.screenBrightness = 0.8f
        window.attributes = attributes
    }

    private fun initView() {
        if (PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 15130, emptyArray<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        val rootView = findViewById<View>(R.id.root_view)
        // A tap anywhere closes the screen after logging a click whose element id is 6 for a bar
        // code and 7 otherwise.
        rootView.setOnClickListener {
            if (PatchProxy.proxy(arrayOf(it), this@PaymentCodeBigActivity, changeQuickRedirect, false, 15142, arrayOf(View::class.java), Void.TYPE).isSupported) {
                return@setOnClickListener
            }
            val elmId: String
            elmId = if (mPayType == 1) "6" else "7"
            PaymentCodeStatisticUtil.commonClick("QyZr", "paymiddle", elmId)
            finish()
        }
        // The sizes read here feed setBarCodeImg and setQRCodeImg, and onConfigurationChanged
        // refreshes them.
        width = this.resources.displayMetrics.widthPixels
        height = this.resources.displayMetrics.heightPixels
        mPaymentCodeTextView = findViewById<View>(R.id.payment_code_txt) as TextView
        mPaymentCodeImageView = findViewById<View>(R.id.payment_code_img) as ImageView
    }


    private fun initData() {
        if (PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 15131, emptyArray<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // With no intent, or with the activity already finishing, no image is built.
        if (intent == null || isFinishing) {
            return
        }
        mPayType = intent.getIntExtra("codetype", 1)
        mPayAuthId = intent.getStringExtra("payAuthId")
        imei = intent.getStringExtra("imei")
        if (mPayType == 1) {
            // The bar code is shown in landscape; the image is built after the orientation change
            if (requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            } else {
                // The window is already landscape, as in a recreated activity, so the size is
                // final and the image can be built now.
                initPaymentImg()
            }
        } else {
            initPaymentImg()
        }

    }

    private fun initPaymentImg() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 15132, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        // setBarCodeImg must run before the text is set: on the first build it generates the code
        // and fills mBitmapCode.
        if (mPayType == 1) {
            setBarCodeImg()
            mPaymentCodeTextView!!.visibility = View.VISIBLE
            mPaymentCodeTextView!!.text = addSpace(if (mBitmapCode == null) "" else mBitmapCode!!)

        } else if (mPayType == 2) {
            setQRCodeImg()
        }
    }

    /**
     * 付款码每隔四位添加一个空格
     */
    private fun addSpace(data: String?): String {
        val result = PatchProxy.proxy(arrayOf<Any?>(data), this, changeQuickRedirect, false, 15133, arrayOf<Class<*>>(String::class.java), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        if (data == null) {
            return ""
        }
        if (TextUtils.isEmpty(data)) {
            return data
        }
        val buffer = StringBuilder()
        var length = 0
        // The result has at most four groups, and the last group takes all remaining characters. A
        // 16-character code gives 1234 5678 9012 3456, and an 18-character code puts its last six
        // characters in the fourth group.
        if (data.length / 4 >= 4) {
            length = 4
        } else {
            length = data.length / 4
        }
        kotlin.repeat(length) { i ->
            if (i == length - 1) {
                val obj = data.substring(4 * i, data.length)
                buffer.append(obj)
            } else {
                val obj = data.substring(4 * i, 4 * i + 4)
                buffer.append(obj)
                buffer.append(" ")
            }
        }
        return buffer.toString()
    }

    private fun setPaymentImg() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 15134, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        // The old bitmap is recycled only after the new one is in the view, so the view never
        // holds a recycled bitmap. If creation returns null, the old image stays shown. The QR
        // path here shows the plain code without the icon.
        val oldBitmap = mBitmap
        if (mPayType == 1) {
            mBitmap = createPaymentCodeBitmap(mBarCodeWidth, mBarCodeHeight)
            mPaymentCodeTextView!!.text = addSpace(if (mBitmapCode == null) "" else mBitmapCode)
        } else if (mPayType == 2) {
            mBitmap = createPaymentCodeBitmap(mQRCodeWIDTH, mQRCodeWIDTH)
        }
        if (mBitmap != null && mPaymentCodeImageView != null) {
            mPaymentCodeImageView!!.setImageBitmap(mBitmap)
            if (oldBitmap != mBitmap) {
                recycledBitmap(oldBitmap)
            }
        }
    }

    private fun recycledBitmap(bitmap: Bitmap?) {
        if (PatchProxy.proxy(arrayOf<Any?>(bitmap), this, changeQuickRedirect, false, 15135, arrayOf<Class<*>>(Bitmap::class.java), Void.TYPE).isSupported) {
            return
        }
        // Skips null and already recycled bitmaps, so both setPaymentImg and onDestroy can call
        // it.
        if (bitmap != null && !bitmap!!.isRecycled) {
            bitmap!!.recycle()
        }
    }


    private fun setBarCodeImg() {
        if (PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 15136, emptyArray<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // Multiplying before dividing keeps integer precision. A 1920x1080 landscape screen gives
        // 900*1920/1334 = 1295 by 210*1080/762 = 297 pixels.
        mBarCodeWidth = BARCODE_WIDTH * width / BARCODE_VIEW_WIDTH
        mBarCodeHeight = BARCODE_HEIGHT * height / BARCODE_VIEW_HEIGHT
        setImgParams(mBarCodeWidth, mBarCodeHeight, 1)
    }

    private fun setQRCodeImg() {
        if (PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 15137, emptyArray<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // A screen 1080 pixels wide gives 468*1080/750 = 673 pixels a side.
        mQRCodeWIDTH = QRCODE_WIDTH * width / QRCODE_VIEW_WIDTH
        setImgParams(mQRCodeWIDTH, mQRCodeWIDTH, 2)
    }

    private fun setImgParams(width: Int, height: Int, type: Int) {
        if (PatchProxy.proxy(arrayOf(width, height, type), this, changeQuickRedirect, false, 15138, arrayOf(Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType), Void.TYPE).isSupported) {
            return
        }
        // The view is resized on every call, but a bitmap is made only when none exists yet; for
        // the bar code, later calls show the existing bitmap instead of making a new one at the
        // new size.
        val imgParams = LinearLayout.LayoutParams(width, height)
        mPaymentCodeImageView!!.layoutParams = imgParams
        var payment_bitmap: Bitmap? = null
        if (mBitmap == null) {
            mBitmap = createPaymentCodeBitmap(width, height)
            // The icon drawable is scaled to 100 by 100 and combined with the new code through
            // createProcessBitmap; only the QR path shows this combined image.
            val s_bip = BitmapFactory.decodeResource(resources, R.drawable.payment_suning_icon)
            val icon = PaymentBitmapUtil.zoomBitmap(s_bip, 100, 100)
            payment_bitmap = PaymentBitmapUtil.createProcessBitmap(mBitmap, icon)
        }
        if (mBitmap != null) {
            if (DISPLAY_BARCODE_BITMAP == type) {
                mPaymentCodeImageView!!.setImageBitmap(mBitmap)
            } else {
                mPaymentCodeImageView!!.setImageBitmap(payment_bitmap)
            }
        }
    }

    private fun createPaymentCodeBitmap(width: Int, height: Int): Bitmap? {
        val result = PatchProxy.proxy(arrayOf(width, height), this, changeQuickRedirect, false, 15139, arrayOf(Int::class.javaPrimitiveType, Int::class.javaPrimitiveType), Bitmap::class.java)
        if (result.isSupported) {
            return result.result as Bitmap?
        }
        var bitmap: Bitmap? = null
        // Type 1 encodes the code as a bar code and type 2 as a QR code; any other type returns
        // null, which callers treat as nothing to show.
        if (mPayType == 1) {
            bitmap = PaymentBitmapUtil.createBarCodeBitmap(createPaymentCodeData(), width, height)
        } else if (mPayType == 2) {
            bitmap = PaymentBitmapUtil.createQRCodeBitmap(createPaymentCodeData(), width, height)
        }
        return bitmap
    }

    private fun createPaymentCodeData(): String {
        val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 15140, arrayOf(), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        // Without an auth id the empty string is returned, and mBitmapCode keeps its previous
        // value.
        if (TextUtils.isEmpty(mPayAuthId)) {
            return ""
        } else {
            // The code depends on the synced current time and the stored key data, so calls at
            // different times can give different codes; the result is cached in mBitmapCode for
            // the text view.
            val currTime = PaymentCodeTimeSyncUtils.getPaymentCodeCurrentTime()
            val keyData = PaymentCodeSPUtil.getKeyData()
            mBitmapCode = PaymentBitmapUtil.createPaymentCodeByID(mPayAuthId!!, currTime, keyData)
            return mBitmapCode as String
        }
    }

}
