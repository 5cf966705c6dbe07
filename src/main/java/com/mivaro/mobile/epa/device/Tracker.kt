/*
 * Tracker is a process-wide analytics singleton whose state lives in one BaseDataModel; the host
 * calls onStart, fills fields through the chainable Config setters, and setUrlEnvironmentType
 * starts the remote config fetch. The first successful fetch with tracking enabled starts a looper
 * thread that runs initTracker. initTracker creates the RecordSaver, starts the gyroscope and
 * location, and registers lifecycle callbacks that count started activities to detect foreground
 * and background. Most event methods return early unless TrackConfig.isTrack is set, build a
 * record with TrackPresenter and pass it to recordSaver with the current time. Until initTracker
 * runs, recordSaver is null, so those calls store nothing.
 */
package com.mivaro.mobile.epa.device

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.Looper
import android.text.TextUtils
import com.mivaro.mobile.epa.device.common.TrackConfig
import com.mivaro.mobile.epa.device.model.BaseDataModel
import com.mivaro.mobile.epa.device.presenter.ConfigPresenter
import com.mivaro.mobile.epa.device.presenter.TrackPresenter
import com.mivaro.mobile.epa.device.util.DeviceUtil
import com.mivaro.mobile.epa.device.util.LocationUtil
import com.mivaro.mobile.epa.device.util.RiskSensorUtil
import com.mivaro.mobile.epa.report.RecordSaver
import org.json.JSONObject
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean

class Tracker private constructor() : ITrackData {

    /**
     * Held weakly so the singleton does not keep the Application alive; getContext throws
     * NullPointerException once it is cleared or before onStart has run.
     */
    private var appWeak: WeakReference<Application>? = null
    /**
     * Starts at 1, goes up on every start and down on every stop; the foreground branch runs when
     * a start brings it to 1, the background branch when a stop brings it to 0.
     */
    private var activeFlag = 1
    /**
     * Null until initTracker assigns it, so every save, update or upload made through the safe
     * call before then is dropped.
     */
    private var recordSaver: RecordSaver? = null
    private var systemJson: JSONObject? = null
    private var baseData: BaseDataModel = BaseDataModel()
    private val trackPresenter: TrackPresenter = TrackPresenter()
    /**
     * Flipped by compareAndSet in the config callback, so repeated config responses start at most
     * one init thread.
     */
    private val trackerStarted = AtomicBoolean(false)

    /**
     * Holder object: the JVM initializes it lazily and once, on the first inst() call, so all
     * callers share one Tracker.
     */
    private object Inner {
        val tracker = Tracker()
    }

    /**
     * Any exception is printed and swallowed, so a failing call leaves the fields set so far in
     * place and does not rethrow.
     */
    fun onStart(app: Application, appKey: String, isDebug: Boolean) {
        try {
            // Starts as production; a later setUrlEnvironmentType overwrites it before
            // TrackConfig.init reads it in initConfig.
            baseData().environmentType = TrackConfig.URL_PRD
            appWeak = WeakReference(app)
            Config.setAppKey(appKey)
            baseData().isDebug = isDebug

            onAppStart()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 先获取配置,再初始化tracker
     */
    private fun initConfig() {
        // Without a live Application there is nothing to attach lifecycle callbacks to, so the
        // fetch is skipped.
        if (appWeak == null || null == appWeak!!.get()) return
        TrackConfig.init(baseData().environmentType) //先初始化TrackConfig
        ConfigPresenter().getConfig(baseData().appKey, object : ConfigPresenter.OnConfigResponse {
            override fun onConfigResponse(isSuccess: Boolean) {
                // Checked before compareAndSet, so when config turns tracking off, trackerStarted
                // stays false and a later successful fetch can still start the tracker.
                if (!TrackConfig.isTrack) return
                if (isSuccess && trackerStarted.compareAndSet(false, true)) {
                    // The worker prepares a Looper, runs initTracker on it and then enters
                    // Looper.loop, which keeps the thread alive serving its message queue.
                    val thread = {
                        Looper.prepare()
                        if (getApplication() != null) {
                            val context = getApplication()
                            if (context != null) {
                                initTracker(context)
                            } else {
                                throw NullPointerException()
                            }
                        }
                        Looper.loop()
                    }
                    // Only the first successful config response starts the thread and calls
                    // initTracker.
                    Thread(thread).start()
                }
            }
        })
    }

    /**
     * Uses getContext, so this throws NullPointerException if the Application has been collected.
     */
    override fun getSystemData(): JSONObject {
        return trackPresenter.getSystemData(getContext())
    }

    private fun onAppStarted() {
        baseData.appStartedTime = DeviceUtil.getCurrentTime()
    }

    private fun onAppStart() {
        baseData.appStartTime = DeviceUtil.getCurrentTime() //启动的时间
    }

    /**
     * Called from onExit just before the launch record is built.
     */
    private fun onAppExit() {
        baseData.appEndTime = DeviceUtil.getCurrentTime() //退出的时间
    }

    //注册
    fun onRegister(registration: String?) {
        if (!TrackConfig.isTrack) return
        recordSaver?.save(trackPresenter.onRegister(registration), DeviceUtil.getCurrentTime())
    }

    //埋点统计数据
    fun onEvent(tag: String?, detail: String?) {
        if (!TrackConfig.isTrack) return
        recordSaver?.save(trackPresenter.onEvent(tag, detail), DeviceUtil.getCurrentTime())
    }

    //登陆
    fun onLogin(loginName: String?, memberId: String?) {
        if (!TrackConfig.isTrack) return
        // Only a new or first login name updates identity. With loginId "a", onLogin("b", "m2")
        // sets both fields; onLogin("a", "m3") changes nothing. An empty name or id keeps the old
        // value of that field.
        if (TextUtils.isEmpty(baseData.loginId) || baseData.loginId != loginName) {
            baseData.loginId = if (TextUtils.isEmpty(loginName)) baseData.loginId else loginName ?: throw NullPointerException()
            baseData.accountNo = if (TextUtils.isEmpty(memberId)) baseData.accountNo else memberId ?: throw NullPointerException()
        }
    }

    //更改memberId并更新当前记录的系统数据
    fun setMemberId(memberId: String) {
        // Not gated by isTrack, unlike the other identity methods; the saver, if present,
        // refreshes the system data of the open record.
        baseData().accountNo = memberId
        recordSaver?.updateCurRecordSystemData()
    }

    //登出
    fun onLogout() {
        if (!TrackConfig.isTrack) return
        // Identity is cleared first, then the current record is closed and uploaded.
        baseData.loginId = ""
        baseData.accountNo = ""
        recordSaver?.finishAndUpload()
    }

    /**
     * 立即上传
     */
    fun doUpload() {
        if (!TrackConfig.isTrack) return
        recordSaver?.finishAndUpload()
    }

    /**
     * Also run by the lifecycle callbacks when the app goes to the background; it stamps the end
     * time, then saves the record that trackPresenter.onLaunch builds.
     */
    fun onExit(time: String?) {
        if (!TrackConfig.isTrack) return
        onAppExit()
        recordSaver?.save(trackPresenter.onLaunch(), DeviceUtil.getCurrentTime())
    }

    fun onPage(pageName: String?, fromPageName: String?, pageInTime: Long, pageOutTime: Long, url: String?, abTest: String?) {
        if (!TrackConfig.isTrack) return
        recordSaver?.save(trackPresenter.onPage(pageName, fromPageName, pageInTime, pageOutTime, url, abTest), DeviceUtil.getCurrentTime())
    }

    /**
     * Same as the shorter overload, with newFromPageName and newPageName passed through to the
     * presenter.
     */
    fun onPage(pageName: String?, fromPageName: String?, pageInTime: Long, pageOutTime: Long, url: String?, abTest: String?, newFromPageName: String?, newPageName: String?) {
        if (!TrackConfig.isTrack) return
        recordSaver?.save(trackPresenter.onPage(pageName, fromPageName, pageInTime, pageOutTime, url, abTest, newFromPageName, newPageName), DeviceUtil.getCurrentTime())
    }

    //下单
    fun onOrder(orderId: String?, productCode: String?) {
        if (!TrackConfig.isTrack) return
        recordSaver?.save(trackPresenter.onOrder(orderId, productCode), DeviceUtil.getCurrentTime())
    }


    /**
     * Throwing counterpart of getApplication, for callers that cannot continue without a context.
     */
    fun getContext(): Context {
        val context = appWeak?.get() //有可能被内存回收
        return context ?: throw NullPointerException()
    }

    fun getApplication(): Context? {
        return appWeak?.get()
    }

    internal fun initTracker(context: Context) {
        // The saver gets the Application rather than the context argument, plus this as
        // ITrackData, so it can ask for getSystemData.
        recordSaver = RecordSaver.getInstance(getApplication()
                ?: throw NullPointerException(), this) //建议不要使用activity的context
        // A new session id is taken here and again on each return to the foreground.
        baseData.sessionId = DeviceUtil.getCurrentTimeStr()
        RiskSensorUtil.startGyroscope() //开始陀螺仪感应
        DeviceUtil.init(context)
        LocationUtil.start(context)//启动定位

        // Registered once, because initTracker only runs behind trackerStarted. Since activeFlag
        // starts at 1, an activity that was already started before registration is counted, and
        // its stop brings the count to 0.
        appWeak?.get()?.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityPaused(activity: Activity?) {
            }

            override fun onActivityResumed(activity: Activity?) {
                if (!TrackConfig.isTrack) return
                // appStartedTime is set by the first resume only; later resumes see a value of 1
                // or more and keep it.
                if (baseData.appStartedTime < 1) onAppStarted()
                baseData.pageSequence++
            }

            override fun onActivityStopped(activity: Activity?) {
                // Also updated before the isTrack check, mirroring onActivityStarted.
                activeFlag -= 1
                if (!TrackConfig.isTrack) return
                // Example: A is shown (1), B starts (2), A stops (1); no branch fires. Only when B
                // stops as well does the count reach 0, and then the exit record is saved and
                // uploaded.
                if (activeFlag == 0) { //app到后台
                    onExit("")
                    recordSaver?.finishAndUpload()
                }
            }

            override fun onActivityStarted(activity: Activity?) {
                activeFlag += 1
                if (!TrackConfig.isTrack) return
                if (activeFlag == 1) { //app到前台
                    onAppStart()
                    // Together with the increment in onActivityResumed, a return to the foreground adds 2.
                    baseData.pageSequence++
                    baseData.sessionId = DeviceUtil.getCurrentTimeStr()
                }
            }

            override fun onActivityDestroyed(activity: Activity?) {
            }

            override fun onActivitySaveInstanceState(activity: Activity?, outState: Bundle?) {
            }

            override fun onActivityCreated(activity: Activity?, savedInstanceState: Bundle?) {
            }

        })
    }

    /**
     * Chainable setters that write into the singleton's baseData; they can run before onStart
     * because baseData exists from construction.
     */
    object Config {

        fun setAppKey(appKey: String): Config {
            baseData().appKey = appKey
            return this
        }

        fun setAppName(appName: String): Config {
            baseData().appName = appName
            return this
        }

        fun setChannelName(channelName: String): Config {
            baseData().channelName = channelName
            return this
        }

        fun setProvinceName(provinceName: String): Config {
            baseData().provinceName = provinceName
            return this
        }

        fun setCityName(cityName: String): Config {
            baseData().cityName = cityName
            return this
        }

        fun setDistrict(district: String): Config {
            baseData().district = district
            return this
        }

        fun setStreet(street: String): Config {
            baseData().street = street
            return this
        }

        fun setAdvertiseID(advertiseID: String): Config {
            baseData().adId = advertiseID
            return this
        }

        fun setLatitude(latitude: String): Config {
            baseData().latitude = latitude
            return this
        }

        fun setLongitude(longitude: String): Config {
            baseData().longitude = longitude
            return this
        }

        fun setPreviousVersionName(previousVersionName: String): Config {
            baseData().previousVersionName = previousVersionName
            return this
        }

        fun setLoginId(loginId: String): Config {
            baseData().loginId = loginId
            return this
        }

        fun setCellPhoneType(cellPhoneType: String): Config {
            baseData().cellPhoneType = cellPhoneType
            return this
        }

        /**
         * TrackConfig.init in initConfig reads the environmentType stored here.
         */
        fun setUrlEnvironmentType(environmentType: Int): Config {
            baseData().environmentType = environmentType
            // Within this class, only this call starts the config fetch and, on the first
            // success, initTracker; each call repeats the fetch.
            inst().initConfig()
            return this
        }

        fun setHttpsSwitch(httpsSwitch: Int): Config {
            baseData().httpsSwitch = httpsSwitch
            return this
        }

        fun setUtmParameter(utmParameter: String): Config {
            baseData().utmParameter = utmParameter
            return this
        }

        fun setSupportFingerprint(supportFingerprint: Int): Config {
            baseData().supportFingerprint = supportFingerprint
            return this
        }
    }


    companion object {

        fun inst(): Tracker {
            return Inner.tracker
        }

        /**
         * Shortcut to the singleton's model, used by Config and by Tracker itself.
         */
        fun baseData(): BaseDataModel {
            return inst().baseData
        }
    }
}
