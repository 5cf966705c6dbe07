/*
 * Runs the metro ride-code screen. It shows a QR code built from either an online code returned by
 * a server request or offline data kept in preferences. When the account state, location or
 * network does not allow a code, it swaps the code area for reminder panels. onResume loads the
 * offline data, calls initData and registers for EventBus string events and a local broadcast;
 * onPause undoes each of those and writes the offline data back, so the two must stay paired. Each
 * offline code shown spends one unit of offlineNum, and handleOfflineData replaces the whole
 * offline record after every successful server reply.
 */
package com.mivaro.mobile.epa.mpc.home

import android.app.AppOpsManager
import android.app.Dialog
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.support.v4.content.LocalBroadcastManager
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.mivaro.mobile.epa.NetworkKits.net.util.SyncServerTimeUtil
import com.mivaro.mobile.epa.kits.utils.ActivityLifeCycleUtil
import com.mivaro.mobile.epa.kits.utils.ToastUtil
import com.mivaro.mobile.epa.mpc.MpcUtil
import com.mivaro.mobile.epa.mpc.R
import com.mivaro.mobile.epa.mpc.base.MpcBaseActivity
import com.mivaro.mobile.epa.mpc.bill.billdetail.MpcBillDetailActivity
import com.mivaro.mobile.epa.mpc.bill.billlist.MpcBillListActivity
import com.mivaro.mobile.epa.mpc.network.MpcNetworkConfig
import com.mivaro.mobile.epa.mpc.open.MpcOpenActivity
import com.mivaro.mobile.epa.mpc.utils.MpcBitmapUtil
import com.mivaro.mobile.epa.mpc.utils.MpcCommonUtil
import com.mivaro.mobile.epa.mpc.utils.MpcSPUtil
import com.mivaro.mobile.epa.mpc.utils.MpcStatisticUtil
import com.mivaro.mobile.epa.riskinfomodule.RiskInfoProxy
import java.text.SimpleDateFormat
import java.util.Locale
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

/**
 * Each method first offers its call to PatchProxy.proxy and returns early when isSupported is
 * true, so its own body runs only when no patch handles the call.
 */
class MpcHomeActivity : MpcBaseActivity() {

    /**
     * Bitmap currently shown in qrCodeView; updateBitmap recycles it only after a replacement has
     * been drawn.
     */
    private var bitmap: Bitmap? = null
    /**
     * Side length in pixels of the QR image and its containers, set once in initView from the
     * screen width.
     */
    private var qrCodeWidth: Int = 0
    /**
     * Taken from the "showSuccess" extra; it must still be true when initView runs so the red dot
     * appears, and onCreate clears it right after.
     */
    private var shouldShowSuccess = false

    /**
     * Together with viewWidth this sizes the code at 440/750 of the screen width.
     */
    private val qrcodeDimension = 440
    private val viewWidth = 750

    /**
     * Request code for MpcOpenActivity, checked in onActivityResult.
     */
    private val openRequestCode = 200
    /**
     * Loaded from preferences in onCreate and turned off, here and in preferences, when the user
     * closes the notification dialog.
     */
    private var shouldShowNotification = true
    /**
     * Cleared when the user taps continue on the location reminder; it lives only as long as this
     * activity instance, so a new instance asks again.
     */
    private var shouldShowLocationRemind = true
    private var mFloatView: MpcHomeFloatView? = null
    /**
     * Last userState from a server reply, set in updateView; stays empty until the first
     * successful reply.
     */
    internal var state = ""
    /**
     * Link opened by the crown entry; when empty, the click falls back to the configured crownUrl
     * and keeps it here.
     */
    internal var mCrownUrl = ""
    /**
     * Offline code data, reloaded from preferences on every onResume and replaced by
     * handleOfflineData; onPause saves or clears it depending on MpcCommonUtil.isOfflineAvailable.
     */
    private var offLineData: MpcHomeOfflineModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf<Any?>(savedInstanceState), this, changeQuickRedirect, false, 14004,
                arrayOf<Class<*>>(Bundle::class.java), Void.TYPE).isSupported) {
            return
        }
        super.onCreate(savedInstanceState)
        // FLAG_SECURE keeps the window content out of screenshots and non-secure displays; the 0.8
        // brightness applies only to this window.
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        window.attributes.screenBrightness = 0.8f
        setContentView(R.layout.mpc_activity_home)
        shouldShowSuccess = intent.getBooleanExtra("showSuccess", false)
        shouldShowNotification = MpcSPUtil.getNotificationFlag(true)
        initView()
        // Only one dialog opens here and the success dialog wins; it offers the notification
        // dialog from its own button, so the user never gets both at once.
        if (shouldShowSuccess) {
            shouldShowSuccess = false
            showSuccessDialog()
        } else if (shouldShowNotification && !isNotificationEnable()) {
            showNotificationDialog()
        }
        // Marks the metro screen as showing until onDestroy sets it back to false.
        MpcUtil.setMetroShowing(true)
        // A launch carrying a non-empty orderId opens that bill's detail on top right away;
        // onNewIntent does the same for later intents.
        var orderId = intent?.getExtras()?.getString("orderId")
        if (!TextUtils.isEmpty(orderId)) {
            gotoDetail(orderId!!)
        }
        // Created last; showFloatView and hideFloatView use safe calls, so they do nothing if
        // reached before this point.
        mFloatView = MpcHomeFloatView(this)
    }

    override fun onResume() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 14005,
                arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        super.onResume()
        // Reloaded here rather than once in onCreate, so a count spent and saved during an earlier
        // pause is picked up again.
        offLineData = MpcSPUtil.getMetroData()
        initData()
        // Registration lasts until onPause; EventBus rejects registering the same subscriber
        // twice, so this must not move without its matching unregister.
        EventBus.getDefault().register(this)
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, IntentFilter("android.intent.action.METRO_SILENCE"))
        // The second argument is the page name reported for this screen.
        MpcStatisticUtil.onResume(this, "地铁码-已开通-二维码展示页")
    }

    override fun onNewIntent(intent: Intent?) {
        if (PatchProxy.proxy(arrayOf<Any?>(intent), this, changeQuickRedirect, false, 14006,
                arrayOf<Class<*>>(Intent::class.java), Void.TYPE).isSupported) {
            return
        }
        super.onNewIntent(intent)
        var orderId = intent?.getExtras()?.getString("orderId")
        if (!TextUtils.isEmpty(orderId)) {
            gotoDetail(orderId!!)
        }
    }

    override fun onPause() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 14007,
                arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // The float view and time service stop first, then both event sources are released, and
        // last the offline data is persisted so the decremented offlineNum survives the pause.
        hideFloatView()
        stopTimeService()
        EventBus.getDefault().unregister(this)
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver)
        // Data that is no longer usable is removed from preferences rather than saved back.
        if (MpcCommonUtil.isOfflineAvailable(offLineData)) {
            MpcSPUtil.saveMetroData(offLineData!!)
        } else {
            MpcSPUtil.clearMetroData()
        }
        MpcStatisticUtil.onPause(this)
        super.onPause()
    }

    override fun onDestroy() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 14008,
                arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        MpcUtil.setMetroShowing(false)
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (PatchProxy.proxy(arrayOf<Any?>(requestCode, resultCode, data), this, changeQuickRedirect, false, 14009,
                arrayOf<Class<*>>(Int::class.java, Int::class.java, Intent::class.java), Void.TYPE).isSupported) {
            return
        }
        super.onActivityResult(requestCode, resultCode, data)
        // Only a result of exactly 100 from the opening flow closes this screen; any other result
        // leaves it showing.
        if (openRequestCode == requestCode && 100 == resultCode) {
            finish()
        }
    }

    /**
     * Receives any String posted on the default EventBus while this activity is between onResume
     * and onPause; only "refresh" is acted on, and not once the activity is being destroyed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleEvent(event: String) {
        if (PatchProxy.proxy(arrayOf<Any?>(event), this, changeQuickRedirect, false, 14010,
                arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
            return
        }
        if ("refresh" == event && !ActivityLifeCycleUtil.isActivityDestory(this)) {
            refreshQrcode()
        }
    }

    /**
     * Wires the header and bottom entries, sizes the code area and shows the red dot after a fresh
     * opening; it runs once from onCreate, before any data arrives.
     */
    private fun initView() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 14011,
                arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        findViewById<ImageView>(R.id.backIcon).setOnClickListener(object : View.OnClickListener {
            internal var changeQuickRedirect: ChangeQuickRedirect? = null
            override fun onClick(view: View) {
                if (PatchProxy.proxy(arrayOf<Any?>(view), this, changeQuickRedirect, false, 14040,
                        arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
                    return
                }
                finish()
            }
        })
        // The more button's listener is given this activity.
        findViewById<ImageView>(R.id.moreIcon).setOnClickListener(MoreButtonClickListener(this))
        // Integer arithmetic with the multiplication first: on a 1080-pixel-wide screen 440 * 1080
        // = 475200, and 475200 / 750 = 633, so the code is 633 px square.
        qrCodeWidth = qrcodeDimension * resources.displayMetrics.widthPixels / viewWidth
        var params = RelativeLayout.LayoutParams(qrCodeWidth, qrCodeWidth)
        params.addRule(RelativeLayout.CENTER_HORIZONTAL)
        findViewById<ImageView>(R.id.qrCodeView).layoutParams = params
        // The loading layer shares the same square params, so it covers exactly the code image.
        findViewById<RelativeLayout>(R.id.loadingLayout).layoutParams = params
        var containerParams = findViewById<RelativeLayout>(R.id.qrCodeContainer).layoutParams
        containerParams.height = qrCodeWidth
        findViewById<RelativeLayout>(R.id.qrCodeContainer).layoutParams = containerParams
        findViewById<TextView>(R.id.qrCodeRefreshText).setOnClickListener(object : View.OnClickListener {
            internal var changeQuickRedirect: ChangeQuickRedirect? = null
            override fun onClick(view: View) {
                if (PatchProxy.proxy(arrayOf<Any?>(view), this, changeQuickRedirect, false, 14050,
                        arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
                    return
                }
                MpcStatisticUtil.commonClick("kF7", "OjUp", "945008")
                // Stopping before starting makes the service start afresh instead of just
                // receiving one more start command.
                stopTimeService()
                startTimeService()
                refreshQrcode()
            }
        })
        // Same action as the refresh text, so tapping either target triggers one refresh.
        findViewById<ImageView>(R.id.qrCodeRefreshIcon).setOnClickListener(object : View.OnClickListener {
            internal var changeQuickRedirect: ChangeQuickRedirect? = null
            override fun onClick(view: View) {
                if (PatchProxy.proxy(arrayOf<Any?>(view), this, changeQuickRedirect, false, 14051,
                        arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
                    return
                }
                MpcStatisticUtil.commonClick("kF7", "OjUp", "945008")
                stopTimeService()
                startTimeService()
                refreshQrcode()
            }
        })
        findViewById<TextView>(R.id.lineIcon).setOnClickListener(object : View.OnClickListener {
            internal var changeQuickRedirect: ChangeQuickRedirect? = null
            override fun onClick(view: View) {
                if (PatchProxy.proxy(arrayOf<Any?>(view), this, changeQuickRedirect, false, 14052,
                        arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
                    return
                }
                // The line entry opens the configured lineUrl.
                MpcCommonUtil.openUrl(this@MpcHomeActivity, MpcNetworkConfig.instance.lineUrl)
                MpcStatisticUtil.commonClick("kF7", "OjUp", "945009")
            }
        })
        findViewById<TextView>(R.id.crownIcon).setOnClickListener(object : View.OnClickListener {
            internal var changeQuickRedirect: ChangeQuickRedirect? = null
            override fun onClick(view: View) {
                if (PatchProxy.proxy(arrayOf<Any?>(view), this, changeQuickRedirect, false, 14053,
                        arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
                    return
                }
                // mCrownUrl may already hold a link; only an empty value is replaced.
                if (TextUtils.isEmpty(mCrownUrl)) {
                    mCrownUrl = MpcNetworkConfig.instance.crownUrl
                }
                MpcCommonUtil.openUrl(this@MpcHomeActivity, mCrownUrl)
                MpcStatisticUtil.commonClick("kF7", "OjUp", "945010")
            }
        })
        findViewById<TextView>(R.id.recordIcon).setOnClickListener(object : View.OnClickListener {
            internal var changeQuickRedirect: ChangeQuickRedirect? = null
            override fun onClick(view: View) {
                if (PatchProxy.proxy(arrayOf<Any?>(view), this, changeQuickRedirect, false, 14054,
                        arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
                    return
                }
                gotoRecord()
                MpcStatisticUtil.commonClick("kF7", "OjUp", "945011")
            }
        })
        // Reads the flag before onCreate resets it, which is why the red dot shows on the success
        // path.
        if (shouldShowSuccess) {
            findViewById<View>(R.id.redDot).visibility = View.VISIBLE
        }
    }

    /**
     * Any city name containing one of these substrings counts as inside the service area in
     * isInNanjing.
     */
    private val cityList: ArrayList<String> = arrayListOf("句容", "溧水", "高淳", "扬州", "六合", "滁州", "马鞍山", "南京")

    /**
     * Chooses what to show first: an offline code, the location reminder, a loading state or the
     * no-connection panel. Whenever the network is up, it also requests an online code, adverts
     * and the floating banner, and their replies may replace what was drawn here.
     */
    private fun initData() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 14012,
                arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        if (MpcCommonUtil.isOfflineAvailable(offLineData)) {
            if (!isInNanjing() && shouldShowLocationRemind) {
                showLoacationRemind()
            } else {
                startTimeService()
                findViewById<LinearLayout>(R.id.qrCodeLayout).visibility = View.VISIBLE
                findViewById<RelativeLayout>(R.id.loadingLayout).visibility = View.GONE
                findViewById<LinearLayout>(R.id.remindLayout).visibility = View.GONE
                // Each offline code shown spends one unit; for example, offlineNum 3 becomes 2
                // here, and refreshQrcode spends another on each refresh.
                offLineData!!.offlineNum -= 1
                updateBitmap(MpcBitmapUtil.createOfflineCode(offLineData!!))
            }
        } else if (MpcCommonUtil.isNetConnected()) {
            showLoading()
        } else {
            showNoConnection()
        }
        // Runs even when an offline code is already showing, so a successful reply later swaps in
        // the online code and fresh offline data.
        if (MpcCommonUtil.isNetConnected()) {
            sendQrcodeRequest()
            sendAdvertRequest()
            // The banner callback hands its three strings straight to showFloatView.
            sendMaketRequest { imageUrl, linkUrl, name ->
                run {
                    if (PatchProxy.proxy(arrayOf<Any?>(imageUrl, linkUrl, name), this, changeQuickRedirect, false, 14039,
                            arrayOf<Class<*>>(String::class.java, String::class.java, String::class.java), Void.TYPE).isSupported) {
                        return@run
                    }
                    showFloatView(imageUrl, linkUrl, name)
                }
            }
        }
    }

    /**
     * Returns true when the city is empty or contains any entry of cityList; for example, "南京市"
     * matches "南京". A city matching none, such as "上海市", returns false, which triggers the
     * location reminder while shouldShowLocationRemind is set.
     */
    private fun isInNanjing(): Boolean {
        val patchResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 14013,
                arrayOf<Class<*>>(), Boolean::class.java)
        if (patchResult.isSupported) {
            return patchResult.result as Boolean
        }
        var city = RiskInfoProxy.getCity()
        if (TextUtils.isEmpty(city)) {
            return true
        }
        for (result in cityList) {
            if (city.contains(result)) {
                return true
            }
        }
        return false
    }

    /**
     * Replaces the code area with a no-connection panel; its button retries only if the network is
     * up at the moment of the tap, otherwise the tap does nothing.
     */
    private fun showNoConnection() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 14014,
                arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        findViewById<LinearLayout>(R.id.qrCodeLayout).visibility = View.GONE
        findViewById<LinearLayout>(R.id.remindLayout).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.remindIcon).setImageResource(R.drawable.mpc_home_icon_no_connection)
        findViewById<TextView>(R.id.remindText).text = getString(R.string.mpc_home_status_no_connection)
        findViewById<Button>(R.id.remindButton).text = getString(R.string.mpc_home_status_refresh)
        findViewById<Button>(R.id.remindButton).setOnClickListener(object : View.OnClickListener {
            internal var changeQuickRedirect: ChangeQuickRedirect? = null
            override fun onClick(view: View) {
                if (PatchProxy.proxy(arrayOf<Any?>(view), this, changeQuickRedirect, false, 14061,
                        arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
                    return
                }
                if (MpcCommonUtil.isNetConnected()) {
                    showLoading()
                    sendQrcodeRequest()
                }
            }
        })
        // Hides the continue link that showLoacationRemind may have left visible on the shared
        // panel.
        findViewById<TextView>(R.id.remindContinue).visibility = View.GONE
    }

    /**
     * Shows the code area with the spinning loading icon and disables both refresh targets; after
     * a reply, the sendQrcodeRequest callback clears the spin and showUpdateSuccess re-enables the
     * targets 2000 ms later.
     */
    internal fun showLoading() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 14015,
                arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        findViewById<LinearLayout>(R.id.qrCodeLayout).visibility = View.VISIBLE
        findViewById<RelativeLayout>(R.id.loadingLayout).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.remindLayout).visibility = View.GONE
        findViewById<RelativeLayout>(R.id.loadingLayout).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.qrCodeIcon).setImageResource(R.drawable.mpc_home_icom_loading)
        var anim = AnimationUtils.loadAnimation(this, R.anim.mpc_rotate_anim)
        var interpolator = LinearInterpolator()
        anim.interpolator = interpolator
        findViewById<ImageView>(R.id.qrCodeIcon).startAnimation(anim)
        findViewById<TextView>(R.id.qrCodeText).text = getString(R.string.mpc_home_qrcode_loading)
        findViewById<ImageView>(R.id.qrCodeRefreshIcon).setImageResource(R.drawable.mpc_home_qrcode_refreshing_icon)
        findViewById<TextView>(R.id.qrCodeRefreshText).text = getString(R.string.mpc_home_qrcode_refreshing)
        findViewById<TextView>(R.id.qrCodeRefreshText).setTextColor(resources.getColor(R.color.color_1F86ED))
        findViewById<TextView>(R.id.qrCodeRefreshText).setClickable(false)
        findViewById<ImageView>(R.id.qrCodeRefreshIcon).setClickable(false)
    }

    /**
     * Keeps the code area visible with the loading layer on top showing the fail icon and text,
     * and draws a QR image from a fixed constant string beneath it.
     */
    private fun showFail() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 14016,
                arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        findViewById<LinearLayout>(R.id.qrCodeLayout).visibility = View.VISIBLE
        findViewById<RelativeLayout>(R.id.loadingLayout).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.remindLayout).visibility = View.GONE
        updateBitmap("ABCDEF1234567890ABCDEF1234567890ABCDEF1234567890ABCDEF1234567890ABCDEF1234567890ABCDEF1234567890")
        findViewById<ImageView>(R.id.qrCodeIcon).setImageResource(R.drawable.mpc_home_icon_fail)
        findViewById<TextView>(R.id.qrCodeText).text = getString(R.string.mpc_home_qrcode_fail)
    }

    /**
     * Shown for a city outside cityList. Back closes the screen; continue clears
     * shouldShowLocationRemind and reruns initData, so the code appears this time, and the rerun
     * also repeats the network requests when online.
     */
    private fun showLoacationRemind() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 14017,
                arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // Both callers check isInNanjing first, and it treats an empty city as inside the area, so
        // this panel only appears with a non-empty city.
        var city = RiskInfoProxy.getCity()
        findViewById<LinearLayout>(R.id.qrCodeLayout).visibility = View.GONE
        findViewById<LinearLayout>(R.id.remindLayout).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.remindIcon).setImageResource(R.drawable.mpc_home_icon_location)
        findViewById<TextView>(R.id.remindText).text = getString(R.string.mpc_home_status_location, city)
        findViewById<Button>(R.id.remindButton).text = getString(R.string.mpc_home_status_back)
        findViewById<Button>(R.id.remindButton).setOnClickListener(object : View.OnClickListener {
            internal var changeQuickRedirect: ChangeQuickRedirect? = null
            override fun onClick(view: View) {
                if (PatchProxy.proxy(arrayOf<Any?>(view), this, changeQuickRedirect, false, 14059,
                        arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
                    return
                }
                finish()
            }
        })
        findViewById<TextView>(R.id.remindContinue).visibility = View.VISIBLE
        findViewById<TextView>(R.id.remindContinue).setOnClickListener(object : View.OnClickListener {
            internal var changeQuickRedirect: ChangeQuickRedirect? = null
            override fun onClick(view: View) {
                if (PatchProxy.proxy(arrayOf<Any?>(view), this, changeQuickRedirect, false, 14060,
                        arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
                    return
                }
                shouldShowLocationRemind = false
                initData()
            }
        })
    }

    /**
     * Full-screen dialog after a successful opening. Its button dismisses it and then offers the
     * notification dialog under the same conditions onCreate uses; cancelling it with back skips
     * that offer.
     */
    private fun showSuccessDialog() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 14018,
                arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        val dialog = Dialog(this, R.style.mpc_dialog_fullscreen)
        val dialogView: View = layoutInflater.inflate(R.layout.mpc_dialog_open_success, null)
        dialog.setContentView(dialogView)
        val useButton = dialogView.findViewById<TextView>(R.id.useButton)
        useButton.setOnClickListener(object : View.OnClickListener {
            internal var changeQuickRedirect: ChangeQuickRedirect? = null
            override fun onClick(view: View) {
                if (PatchProxy.proxy(arrayOf<Any?>(view), this, changeQuickRedirect, false, 14065,
                        arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
                    return
                }
                dialog.dismiss()
                if (shouldShowNotification && !isNotificationEnable()) {
                    showNotificationDialog()
                }
            }
        })
        dialog.setCancelable(true)
        dialog.show()
    }

    /**
     * Open dismisses and goes to this app's settings page. Close turns the dialog off for this
     * instance and in preferences. A tap elsewhere on the dialog view only dismisses it, so it can
     * appear again on a later launch.
     */
    private fun showNotificationDialog() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 14019,
                arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        val dialog = Dialog(this, R.style.mpc_dialog_fullscreen)
        val dialogView: View = layoutInflater.inflate(R.layout.mpc_dialog_notification, null)
        dialog.setContentView(dialogView)
        val openButton = dialogView.findViewById<Button>(R.id.openButton)
        openButton.setOnClickListener(object : View.OnClickListener {
            internal var changeQuickRedirect: ChangeQuickRedirect? = null
            override fun onClick(view: View) {
                if (PatchProxy.proxy(arrayOf<Any?>(view), this, changeQuickRedirect, false, 14062,
                        arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
                    return
                }
                dialog.dismiss()
                gotoSettingNotification()
            }
        })
        val close = dialogView.findViewById<ImageView>(R.id.close)
        close.setOnClickListener(object : View.OnClickListener {
            internal var changeQuickRedirect: ChangeQuickRedirect? = null
            override fun onClick(view: View) {
                if (PatchProxy.proxy(arrayOf<Any?>(view), this, changeQuickRedirect, false, 14063,
                        arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
                    return
                }
                shouldShowNotification = false
                MpcSPUtil.setNotificationFlag(false)
                dialog.dismiss()
            }
        })
        dialogView.setOnClickListener(DismissDialogClickListener(dialog))
        dialog.setCancelable(true)
        dialog.show()
    }

    /**
     * Answers by API level. From O it calls areNotificationsEnabledForPackage through reflection
     * on the notification service; from KITKAT it checks OP_POST_NOTIFICATION through
     * AppOpsManager.checkOpNoThrow; below KITKAT it returns true. Any reflection failure also
     * returns true, which means the notification dialog is not shown.
     */
    private fun isNotificationEnable(): Boolean {
        val patchResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 14020,
                arrayOf<Class<*>>(), Boolean::class.java)
        if (patchResult.isSupported) {
            return patchResult.result as Boolean
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                val nm = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                val field = nm.javaClass.getDeclaredMethod("getService")
                field.isAccessible = true
                val service = field.invoke(nm)
                val method = service.javaClass.getDeclaredMethod("areNotificationsEnabledForPackage", String::class.java, Int::class.javaPrimitiveType)
                method.isAccessible = true
                return method.invoke(service, applicationContext.packageName, applicationInfo.uid) as Boolean
            } catch (e: Exception) {
                return true
            }

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            val mAppOps = getSystemService(APP_OPS_SERVICE) as AppOpsManager
            try {
                val appOpsClass = AppOpsManager::class.java
                val checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                        String::class.java)
                val opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION")
                // The field is static, so the argument passed to get is ignored.
                val value = opPostNotificationValue.get(Integer.TYPE) as Int
                // Only MODE_ALLOWED counts as enabled; any other mode gives false.
                return checkOpNoThrowMethod.invoke(mAppOps, value, applicationInfo.uid, applicationContext.packageName) == AppOpsManager.MODE_ALLOWED

            } catch (e: Exception) {
                return true
            }

        } else {
            return true
        }
    }

    /**
     * Opens the system app-details page for this package; NEW_TASK lets the settings screen start
     * in its own task.
     */
    private fun gotoSettingNotification() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 14021,
                arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        val intent = Intent()
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS")
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        intent.data = Uri.fromParts("package", packageName, null)
        startActivity(intent)
    }

    /**
     * Asks for the online code and handles the reply. On success it marks the refresh done,
     * redraws from the model and stores its offline data; on failure it labels the refresh as
     * failed, shows the fail state only when no usable offline data exists, and toasts the
     * message. Replies that arrive after the activity is destroyed are dropped.
     */
    internal fun sendQrcodeRequest() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 14022,
                arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        sendQrCodeRequest("1", { flag, model, message ->
            run {
                if (PatchProxy.proxy(arrayOf<Any?>(flag, model, message), this, changeQuickRedirect, false, 14057,
                        arrayOf<Class<*>>(Boolean::class.java, MpcHomeModel::class.java, String::class.java), Void.TYPE).isSupported) {
                    return@run
                }
                if (ActivityLifeCycleUtil.isActivityDestory(this)) {
                } else {
                    // Stops the loading spin started by showLoading, whatever the outcome.
                    findViewById<ImageView>(R.id.qrCodeIcon).clearAnimation()
                    if (flag && model != null) {
                        showUpdateSuccess()
                        updateView(model)
                        handleOfflineData(model)
                    } else {
                        showUpdateSuccess(false)
                        if (!MpcCommonUtil.isOfflineAvailable(offLineData)) {
                            showFail()
                        }
                        ToastUtil.showMessage(message)
                    }
                }
            }
        })
    }

    /**
     * Requests the two listed advert slots and hands the reply to AdvertResponseHandler, which
     * receives this activity.
     */
    private fun sendAdvertRequest() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 14023,
                arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        com.mivaro.mobile.epa.mpc.advert.sendAdvertRequest(arrayListOf("metro-notice", "metro-suspend"), AdvertResponseHandler(this))
    }

    /**
     * Routes on userState: "0" starts the opening flow, "1" shows the code or a blocking reason,
     * "2" and "3" show reminder panels, and any other value shows the fail state. Afterwards
     * payTip follows hasUnpaidBill for every state.
     */
    private fun updateView(model: MpcHomeModel) {
        if (PatchProxy.proxy(arrayOf<Any?>(model), this, changeQuickRedirect, false, 14024,
                arrayOf<Class<*>>(MpcHomeModel::class.java), Void.TYPE).isSupported) {
            return
        }
        state = model.userState
        when (state) {
            "0" //未开通
            -> {
                // Started for a result, so onActivityResult can close this screen when the opening
                // flow returns 100.
                var intent = Intent(this, MpcOpenActivity::class.java)
                startActivityForResult(intent, openRequestCode)
            }
            "1" //已开通
            -> {
                if (model.access) {
                    // Stopped first so the start below restarts the service for the new code; the
                    // location-reminder branch leaves it stopped.
                    stopTimeService()
                    if (!isInNanjing() && shouldShowLocationRemind) {
                        showLoacationRemind()
                    } else {
                        startTimeService()
                        findViewById<LinearLayout>(R.id.qrCodeLayout).visibility = View.VISIBLE
                        findViewById<RelativeLayout>(R.id.loadingLayout).visibility = View.GONE
                        findViewById<LinearLayout>(R.id.remindLayout).visibility = View.GONE
                        updateBitmap(model.onLineCode)
                    }
                } else {
                    stopTimeService()
                    findViewById<LinearLayout>(R.id.qrCodeLayout).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.remindLayout).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.remindContinue).visibility = View.GONE
                    // An unpaid bill takes priority over isBlack; with neither, the code area
                    // shows the fail state.
                    if (model.hasUnpaidBill) {
                        findViewById<ImageView>(R.id.remindIcon).setImageResource(R.drawable.mpc_home_icon_topay)
                        findViewById<TextView>(R.id.remindText).text = getString(R.string.mpc_home_status_unpaid_bill)
                        findViewById<Button>(R.id.remindButton).text = getString(R.string.mpc_home_status_look_now)
                        findViewById<Button>(R.id.remindButton).setOnClickListener(object : View.OnClickListener {
                            internal var changeQuickRedirect: ChangeQuickRedirect? = null
                            override fun onClick(view: View) {
                                if (PatchProxy.proxy(arrayOf<Any?>(view), this, changeQuickRedirect, false, 14067,
                                        arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
                                    return
                                }
                                gotoRecordToPay()
                            }
                        })
                    } else if (model.isBlack) {
                        findViewById<ImageView>(R.id.remindIcon).setImageResource(R.drawable.mpc_home_icon_risk)
                        findViewById<TextView>(R.id.remindText).text = getString(R.string.mpc_home_status_risk)
                        findViewById<Button>(R.id.remindButton).text = getString(R.string.mpc_home_status_back)
                        findViewById<Button>(R.id.remindButton).setOnClickListener(object : View.OnClickListener {
                            internal var changeQuickRedirect: ChangeQuickRedirect? = null
                            override fun onClick(view: View) {
                                if (PatchProxy.proxy(arrayOf<Any?>(view), this, changeQuickRedirect, false, 14068,
                                        arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
                                    return
                                }
                                finish()
                            }
                        })
                    } else {
                        showFail()
                    }
                }
            }
            "2" //审核中
            -> {
                // Stops the time service and shows either the unpaid-bill panel or a cancel panel,
                // whose button is handled by CancelRequestClickListener with this activity.
                stopTimeService()
                findViewById<LinearLayout>(R.id.qrCodeLayout).visibility = View.GONE
                findViewById<LinearLayout>(R.id.remindLayout).visibility = View.VISIBLE
                if (model.hasUnpaidBill) {
                    findViewById<ImageView>(R.id.remindIcon).setImageResource(R.drawable.mpc_home_icon_topay)
                    findViewById<TextView>(R.id.remindText).text = getString(R.string.mpc_home_status_unpaid_bill)
                    findViewById<Button>(R.id.remindButton).text = getString(R.string.mpc_home_status_look_now)
                    findViewById<Button>(R.id.remindButton).setOnClickListener(object : View.OnClickListener {
                        internal var changeQuickRedirect: ChangeQuickRedirect? = null
                        override fun onClick(view: View) {
                            if (PatchProxy.proxy(arrayOf<Any?>(view), this, changeQuickRedirect, false, 14069,
                                    arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
                                return
                            }
                            gotoRecordToPay()
                        }
                    })
                } else {
                    findViewById<ImageView>(R.id.remindIcon).setImageResource(R.drawable.mpc_home_icon_review)
                    findViewById<TextView>(R.id.remindText).text = getString(R.string.mpc_home_status_reviewing)
                    findViewById<Button>(R.id.remindButton).text = getString(R.string.mpc_home_status_cancel)
                    findViewById<Button>(R.id.remindButton).setOnClickListener(CancelRequestClickListener(this))
                }
                findViewById<TextView>(R.id.remindContinue).visibility = View.GONE
            }
            "3" //已关闭
            -> {
                // Stops the time service and offers reopening through UpdateViewClickListener with
                // this activity.
                stopTimeService()
                findViewById<LinearLayout>(R.id.qrCodeLayout).visibility = View.GONE
                findViewById<LinearLayout>(R.id.remindLayout).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.remindIcon).setImageResource(R.drawable.mpc_close_empty_box)
                findViewById<TextView>(R.id.remindText).text = getString(R.string.mpc_home_status_closed)
                findViewById<Button>(R.id.remindButton).text = getString(R.string.mpc_home_status_reopen)
                findViewById<Button>(R.id.remindButton).setOnClickListener(UpdateViewClickListener(this))
                findViewById<TextView>(R.id.remindContinue).visibility = View.GONE
            }
            else -> showFail()
        }
        if (model.hasUnpaidBill) {
            findViewById<TextView>(R.id.payTip).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.payTip).visibility = View.GONE
        }
    }

    /**
     * Shows the refreshed or refresh-failed label and locks both refresh targets for 2000 ms,
     * after which the plain refresh label and clicks come back. Callers rely on the default true
     * on success and pass false on failure.
     */
    private fun showUpdateSuccess(success: Boolean = true) {
        if (PatchProxy.proxy(arrayOf<Any?>(success), this, changeQuickRedirect, false, 14025,
                arrayOf<Class<*>>(Boolean::class.java), Void.TYPE).isSupported) {
            return
        }
        findViewById<ImageView>(R.id.qrCodeRefreshIcon).setImageResource(R.drawable.mpc_home_qrcode_refreshed_icon)
        findViewById<TextView>(R.id.qrCodeRefreshText).text = getString(if (success) R.string.mpc_home_qrcode_refreshed else R.string.mpc_home_qrcode_refreshed_fail)
        findViewById<TextView>(R.id.qrCodeRefreshText).setTextColor(resources.getColor(R.color.color_666666))
        findViewById<TextView>(R.id.qrCodeRefreshText).setClickable(false)
        findViewById<ImageView>(R.id.qrCodeRefreshIcon).setClickable(false)
        // The Handler binds to the calling thread's looper, here the main thread, so the delayed
        // restore runs on the UI thread.
        Handler().postDelayed(object : Runnable {
            internal var changeQuickRedirect: ChangeQuickRedirect? = null
            override fun run() {
                if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 14066,
                        arrayOf<Class<*>>(), Void.TYPE).isSupported) {
                    return
                }
                findViewById<ImageView>(R.id.qrCodeRefreshIcon).setImageResource(R.drawable.mpc_home_qrcode_refresh_icon)
                findViewById<TextView>(R.id.qrCodeRefreshText).text = getString(R.string.mpc_home_qrcode_refresh)
                findViewById<TextView>(R.id.qrCodeRefreshText).setTextColor(resources.getColor(R.color.color_1F86ED))
                findViewById<TextView>(R.id.qrCodeRefreshText).setClickable(true)
                findViewById<ImageView>(R.id.qrCodeRefreshIcon).setClickable(true)
            }
        }, 2000)
    }

    /**
     * Synchronized on this activity. An available offline code is spent and redrawn locally with
     * no request; without one, it shows the no-connection panel when offline, or the loading state
     * and a server request when online.
     */
    @Synchronized private fun refreshQrcode() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 14026,
                arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        if (MpcCommonUtil.isOfflineAvailable(offLineData)) {
            offLineData!!.offlineNum -= 1
            updateBitmap(MpcBitmapUtil.createOfflineCode(offLineData!!))
            showUpdateSuccess()
        } else if (!MpcCommonUtil.isNetConnected()) {
            showNoConnection()
        } else {
            showLoading()
            sendQrcodeRequest()
        }
    }

    /**
     * A null or empty code returns before anything changes, so the previous image stays. The old
     * bitmap is recycled only after a non-null new one has been set on the view.
     */
    private fun updateBitmap(code: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(code), this, changeQuickRedirect, false, 14027,
                arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
            return
        }
        val oldBitmap = bitmap
        if (TextUtils.isEmpty(code)) {
            return
        }
        bitmap = MpcBitmapUtil.createQRCodeBitmap(code!!, qrCodeWidth, qrCodeWidth)
        if (bitmap != null) {
            findViewById<ImageView>(R.id.qrCodeView).setImageBitmap(bitmap)
            if (oldBitmap != null && !oldBitmap.isRecycled) {
                oldBitmap.recycle()
            }
        }
    }

    /**
     * Starting an already running service only delivers another start command, so callers wanting
     * a fresh start call stopTimeService first.
     */
    private fun startTimeService() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 14028,
                arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        startService(Intent(this, MpcHomeService::class.java))
    }

    private fun stopTimeService() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 14029,
                arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        stopService(Intent(this, MpcHomeService::class.java))
    }

    /**
     * Builds a new offline record only when the state is "1", every key field is present,
     * offlineFlag is set, and both offlineNum and offlineTime are above zero; otherwise it drops
     * the record and clears preferences. For example, offlineTime "abc" fails to parse, stays 0
     * and clears the data.
     */
    private fun handleOfflineData(model: MpcHomeModel) {
        if (PatchProxy.proxy(arrayOf<Any?>(model), this, changeQuickRedirect, false, 14030,
                arrayOf<Class<*>>(MpcHomeModel::class.java), Void.TYPE).isSupported) {
            return
        }
        var offlineTime = 0
        try {
            offlineTime = if (model.offlineTime != null) Integer.parseInt(model.offlineTime) else 0
        } catch (e: Exception) {
        }

        if ("1" == model.userState && null != model.metroData && null != model.userDataStart && null != model.userDataEnd
                && null != model.privateKey && model.offlineFlag && model.offlineNum > 0 && offlineTime > 0) {
            offLineData = MpcHomeOfflineModel()
            offLineData!!.metroData = model.metroData
            offLineData!!.userDataStart = model.userDataStart
            offLineData!!.userDataEnd = model.userDataEnd
            offLineData!!.privateKey = model.privateKey
            offLineData!!.offlineNum = model.offlineNum
            offLineData!!.offlineTime = offlineTime
            // Stamped with the synced server time rather than the device clock.
            offLineData!!.dataTime = SyncServerTimeUtil.getSyncServerTime().time
            MpcSPUtil.saveMetroData(offLineData!!)
        } else {
            offLineData = null
            MpcSPUtil.clearMetroData()
        }
    }

    /**
     * Handles local METRO_SILENCE broadcasts while registered between onResume and onPause. The
     * "content" extra must be JSON with transactionTimeStamp in yyyy-MM-dd HH:mm:ss; any parse
     * error or missing timestamp is swallowed and nothing happens.
     */
    private val broadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        internal var changeQuickRedirect: ChangeQuickRedirect? = null
        override fun onReceive(context: Context, intent: Intent?) {
            if (PatchProxy.proxy(arrayOf<Any?>(context, intent), this, changeQuickRedirect, false, 14038,
                    arrayOf<Class<*>>(Context::class.java, Intent::class.java), Void.TYPE).isSupported) {
                return
            }
            if (ActivityLifeCycleUtil.isActivityDestory(this@MpcHomeActivity)) {
                return
            }
            var content = intent?.getStringExtra("content")
            if (null != content) {
                try {
                    val json = JSONObject(content)
                    val timeStr = json.getString("transactionTimeStamp")
                    var id = json.optString("orderID")
                    val simpleFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE)
                    val date = simpleFormat.parse(timeStr)
                    val pushTime = date.time
                    // Compared against synced server time with an absolute difference, so
                    // timestamps up to five minutes either side qualify. A push stamped 12:00:00
                    // opens the detail until 12:04:59.999; at 12:05:00 the gap is exactly 300000
                    // ms, which is not below the limit.
                    val currentTime = SyncServerTimeUtil.getSyncServerTime().time
                    // only open the bill detail for pushes that are at most five minutes old
                    if (Math.abs(currentTime - pushTime) < 5 * 60 * 1000) {
                        gotoDetail(id)
                    }
                    // The push is reported to statistics whether or not the detail was opened.
                    val map = HashMap<String, String>()
                    map["emodule"] = "地铁静默推送"
                    map["data"] = json.toString()
                    map["currentTime"] = simpleFormat.format(currentTime)
                    MpcStatisticUtil.setData(map)
                } catch (e: Exception) {
                }

            }
        }
    }

    /**
     * Sets the banner image and a click that opens linkUrl and reports name, then shows it; with
     * no float view yet, the safe calls do nothing.
     */
    private fun showFloatView(imageUrl: String, linkUrl: String, name: String) {
        if (PatchProxy.proxy(arrayOf<Any?>(imageUrl, linkUrl, name), this, changeQuickRedirect, false, 14031,
                arrayOf<Class<*>>(String::class.java, String::class.java, String::class.java), Void.TYPE).isSupported) {
            return
        }
        mFloatView?.setImageUrl(imageUrl)?.
                setImageClickListener(object : View.OnClickListener {
                    internal var changeQuickRedirect: ChangeQuickRedirect? = null
                    override fun onClick(view: View) {
                        if (PatchProxy.proxy(arrayOf<Any?>(view), this, changeQuickRedirect, false, 14058,
                                arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
                            return
                        }
                        MpcCommonUtil.openUrl(this@MpcHomeActivity, linkUrl)
                        MpcStatisticUtil.commonClick("kF7", "OjUp", "945012", name)
                    }
                })?.show()
    }

    /**
     * Called from onPause, so the banner is hidden whenever the screen pauses.
     */
    private fun hideFloatView() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 14032,
                arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        mFloatView?.hide()
    }

    /**
     * Opens the bill list; gotoRecordToPay differs only in the second argument passed.
     */
    private fun gotoRecord() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 14033,
                arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        MpcBillListActivity.actionStart(this, "00", "-1")
    }

    private fun gotoRecordToPay() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 14034,
                arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        MpcBillListActivity.actionStart(this, "00", "01")
    }

    /**
     * Shared target for launch intents, new intents and recent silent pushes.
     */
    private fun gotoDetail(orderId: String) {
        if (PatchProxy.proxy(arrayOf<Any?>(orderId), this, changeQuickRedirect, false, 14035,
                arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
            return
        }
        MpcBillDetailActivity.actionStart(this, "03", orderId)
    }

    /**
     * Static value passed as changeQuickRedirect to each PatchProxy.proxy call made from the
     * activity's own methods; each anonymous listener has its own field instead.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}
