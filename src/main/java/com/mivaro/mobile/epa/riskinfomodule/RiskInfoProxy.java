/*
 * Static entry point through which callers feed app identity, environment and location into the
 * risk-control module and read back tokens and device signals. Setters store values in
 * DeviceInfo2, SourceConfig, LocationCache and other singletons. riskInfoRequest and
 * initTokenAndSendRiskInfoReq then decide whether RiskTokenManager should request a new risk
 * token. The fingerprint path first probes for optional SDK classes by reflection, records the
 * result as status codes in DeviceInfo2, and guards this one-time setup with two static flags.
 * Location, sensor, battery, MMDS and MIIT calls delegate to their own singletons.
 */
package com.mivaro.mobile.epa.riskinfomodule;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.mivaro.mobile.epa.NetworkKits.net.NetKitApplication;
import com.mivaro.mobile.epa.NetworkKits.net.util.SyncServerTimeUtil;
import com.mivaro.mobile.epa.kits.EpaKitsApplication;
import com.mivaro.mobile.epa.kits.common.Environment_Config;
import com.mivaro.mobile.epa.kits.common.SourceConfig;
import com.mivaro.mobile.epa.kits.utils.LogUtils;
import com.mivaro.mobile.epa.kits.utils.RiskTokenUtil;
import com.mivaro.mobile.epa.riskinfomodule.presenter.RiskTokenManager;
import com.mivaro.mobile.epa.riskinfomodule.util.BaiduLocationManager;
import com.mivaro.mobile.epa.riskinfomodule.util.DeviceFingerprint;
import com.mivaro.mobile.epa.riskinfomodule.util.DeviceInfo2;
import com.mivaro.mobile.epa.riskinfomodule.util.FingerprintManager;
import com.mivaro.mobile.epa.riskinfomodule.util.LocationCache;
import com.mivaro.mobile.epa.riskinfomodule.util.MiitIdHelper;
import com.mivaro.mobile.epa.riskinfomodule.util.MmdsHelper;
import com.mivaro.mobile.epa.riskinfomodule.util.AppTokenManager;
import com.mivaro.mobile.epa.riskinfomodule.util.MultiOpenChecker;
import com.mivaro.mobile.epa.riskinfomodule.util.BatteryMonitor;
import com.mivaro.mobile.epa.riskinfomodule.util.SensorMonitor;
import com.mivaro.mobile.epa.riskinfomodule.util.DeviceBuildInfo;
import com.mivaro.mobile.epa.riskinfomodule.util.clone.CloneCheckTask;
import com.mivaro.mobile.epa.statistic.CustomStatisticsProxy;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 风控相关代理
 */
public class RiskInfoProxy {

    /**
     * Becomes true after initDfpToken has probed for the DeviceFp class. While it is true,
     * initTokenAndSendRiskInfoReq returns after storing its fields, so the 5-second fallback timer
     * is armed only on the first call.
     */
    private static Boolean dfpInitialized = false;

    /**
     * Becomes true after initDfpToken has probed for the SmAntiFraud class and, if the class was
     * found, initialised FingerprintManager. Nothing in this class sets it back to false.
     */
    private static Boolean shumeiInitialized = false;

    /**
     * 设置Application
     */
    public static void setApplication(Application application) {
        // A null application is ignored, so any context set earlier stays on both
        // NetKitApplication and EpaKitsApplication.
        if (application != null) {
            NetKitApplication.getInstance().setmContext(application);
            EpaKitsApplication.setmContext(application);
        }
    }

    /**
     * 设置网络环境
     */
    public static void setNetEv(Environment_Config.NetType netType) {
        if (netType != null) {
            Environment_Config.initNetWord(netType);
        }
    }

    /**
     * 设置当前设备是否同意设备信息上传权限
     *
     * @param hasPermission 是否有设备权限
     */
    public static void setAgreeDevicePermission(boolean hasPermission) {
        // AppTokenManager keeps the flag; nothing in this class reads it back.
        AppTokenManager.setFlag(hasPermission);
    }

    /**
     * 设置外部token
     */
    public static void setFpToken(String externalFpToken) {
        DeviceInfo2.setDeviceId(externalFpToken);
    }

    /**
     * 获取RISK_TOKEN
     */
    public static String getRiskToken() {
        return RiskTokenUtil.getInstance().getToken();
    }

    /**
     * 设置应用首次安装日期
     *
     * @param appInitTime 应用首次安装日期
     */
    public static void setAppInitTime(String appInitTime) {
        if (!TextUtils.isEmpty(appInitTime)) {
            // riskInfoRequest and initTokenAndSendRiskInfoReq store their appInitTime argument in
            // the same place. An empty value keeps the one stored before.
            DeviceInfo2.setWifiMac(appInitTime);
        }
    }

    /**
     * token是否过期
     *
     * @return true 过期，false 未过期
     */
    public static boolean isRiskTokenExpired() {
        // Expiry is compared in seconds, using server time in milliseconds divided by 1000. An
        // expiry of 0 or less always counts as expired. Example: with expiry 1700 and server time
        // 1699999 ms, 1699 < 1700, so the token is not expired.
        return (RiskTokenUtil.getInstance().getExpiryTime() <= 0 ? true : SyncServerTimeUtil.getSyncServerTime().getTime() / 1000 >= RiskTokenUtil.getInstance().getExpiryTime());
    }

    /**
     * 清除token并停止定时器
     */
    public static void clearToken() {
        RiskTokenUtil.getInstance().clearToken();
        // Both the stored token and RiskTokenManager's timer are reset, so a later riskInfoRequest
        // sees an empty token and requests a new one.
        RiskTokenManager.getInstance().stopTimer();
    }

    /**
     * 开始百度定位
     */
    public static void startBaiduLocation(final Activity activity, final BaiduLocationListener listener) {
        if (activity != null) {
            // Setting the listener, init and start are posted to the activity's UI thread in that
            // order, and init receives the application context rather than the activity.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    BaiduLocationManager baiduLocationManager = BaiduLocationManager.getInstance();
                    baiduLocationManager.setLocationListener(listener);
                    baiduLocationManager.init(activity.getApplicationContext());
                    baiduLocationManager.startLocation();
                }
            });
        } else {
            if (listener != null) {
                // Without an activity nothing starts, and the listener, if there is one, is told
                // at once through fail().
                listener.fail();
            }
        }
    }

    /**
     * 开始百度定位
     */
    public static void startBaiduLocation(final Context context) {
        if (context == null) {
            return;
        }
        // A Handler created without arguments is bound to the calling thread's Looper. The start
        // therefore runs when that thread handles message 1, not inside this call, and other
        // message codes are ignored.
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg != null && msg.what == 1) {
                    try {
                        if (context != null) {
                            BaiduLocationManager baiduLocationManager = BaiduLocationManager.getInstance();
                            // Any listener set before, for example by the Activity overload, is
                            // replaced with null. Exceptions from init or start are logged and not
                            // rethrown.
                            baiduLocationManager.setLocationListener((BaiduLocationListener) null);
                            baiduLocationManager.init(context);
                            baiduLocationManager.startLocation();
                        }
                    } catch (Exception e) {
                        //捕获到特殊情况，记录下来
                        LogUtils.logException(e);
                    }
                }
            }
        };
        handler.sendEmptyMessage(1);
    }

    /**
     * 停止百度定位
     */
    public static void stopBaiduLocation() {
        try {
            // Any exception from stopLocation is logged and swallowed, so callers never see it.
            BaiduLocationManager.getInstance().stopLocation();
        } catch (Exception e) {
            //捕获到特殊情况，记录下来
            LogUtils.logException(e);
        }
    }

    /**
     * 风控请求接口
     *
     * @param appId          应用id
     * @param type           接口类型
     * @param appVersion     应用版本号
     * @param appInitTime    应用首次安装日期
     * @param riskInfoServer 上下文
     */
    public static void riskInfoRequest(String appId, SourceConfig.SourceType type, String appVersion,
                                       String appInitTime, Context riskInfoServer) {
        LogUtils.d("RiskInfoProxy", "riskInfoRequest");
        // Each non-empty argument overwrites the matching DeviceInfo2 or SourceConfig value, and
        // an empty or null one keeps what was stored before. initAppCode runs with the given
        // context in every case.
        if (!TextUtils.isEmpty(appId)) {
            DeviceInfo2.setSerialNumber(appId);
        }

        if (null != type) {
            SourceConfig.getInstance().setSourceType(type);
        }

        if (!TextUtils.isEmpty(appVersion)) {
            DeviceInfo2.setOaid(appVersion);
        }

        if (!TextUtils.isEmpty(appInitTime)) {
            DeviceInfo2.setWifiMac(appInitTime);
        }

        DeviceInfo2.initAppCode(riskInfoServer);
        //依据规则判断是否请求Token
        if (!RiskTokenUtil.getInstance().isTimerStart || TextUtils.isEmpty(getRiskToken()) || isRiskTokenExpired()) {
            // The request is made when the token timer has not started, the token is empty, or
            // isRiskTokenExpired returns true. A running timer with a non-empty token whose expiry
            // is still ahead skips it.
            RiskTokenManager.getInstance().requestToken();
        }
    }

    /**
     * token初始化和给风控服务器发送发送deviceId结合的方法
     *
     * @param inAppId            应用id
     * @param inType             接口类型
     * @param inAppVersion       应用版本号
     * @param inAppInitTime      应用首次安装日期
     * @param inRiskInfoServer   上下文
     * @param inDfpAppCode       dfp的appCode
     * @param inShumeiOrgKey     数美分配的机构key
     */
    public static void initTokenAndSendRiskInfoReq(final String inAppId, final SourceConfig.SourceType inType,
                                                   final String inAppVersion, final String inAppInitTime,
                                                   final Context inRiskInfoServer, final String inDfpAppCode,
                                                   final String inShumeiOrgKey) {
        LogUtils.d("RiskInfoProxy", "InitTokenAndSendRiskInfoReq");
        // A non-empty dfp app code takes the fingerprint path below. Otherwise the call behaves
        // exactly like riskInfoRequest with the first five arguments.
        if (!TextUtils.isEmpty(inDfpAppCode)) {
            if (!TextUtils.isEmpty(inAppId)) {
                DeviceInfo2.setSerialNumber(inAppId);
            }

            if (null != inType) {
                SourceConfig.getInstance().setSourceType(inType);
            }

            if (!TextUtils.isEmpty(inAppVersion)) {
                DeviceInfo2.setOaid(inAppVersion);
            }

            if (!TextUtils.isEmpty(inAppInitTime)) {
                DeviceInfo2.setWifiMac(inAppInitTime);
            }

            DeviceInfo2.initAppCode(inRiskInfoServer);
            // After the first fingerprint setup, later calls only update the stored fields and
            // return. They request no token here.
            if (dfpInitialized) {
                return;
            }
            //指纹初始化超过5s还未回调时，直接刷新Token
            final Timer timer = new Timer();
            // The timeout passes null for the task because that task is the one currently running;
            // the Timer is cancelled either way.
            final TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    LogUtils.d("RiskInfoProxy", "dfpInitAndRiskInfoRequest run");
                    stopTimerAndRefresh(timer, null);
                }
            };
            // The 5000 ms fallback is armed before initDfpToken, so a slow fingerprint start still
            // leads to a token check. The timeout and the listener can both reach
            // stopTimerAndRefresh, and each call checks the token rules again before requesting.
            timer.schedule(timerTask, 5000);
            initDfpToken(inRiskInfoServer, inDfpAppCode, inShumeiOrgKey);

            // The listener is attached only when the DeviceFp class was found. Otherwise only the
            // timeout triggers the token check, after 5 seconds.
            if (DeviceInfo2.getSmStatus() == 1) {
                DeviceFingerprint.getInstance(inDfpAppCode).setListener(new DeviceFingerprint.FpListener() {
                    @Override
                    public void onSuccess(String dfp) {
                        stopTimerAndRefresh(timer, timerTask);
                    }

                    @Override
                    public void onFail(String errMsg) {
                        stopTimerAndRefresh(timer, timerTask);
                    }
                });
            }

        } else {
            riskInfoRequest(inAppId, inType, inAppVersion, inAppInitTime, inRiskInfoServer);
        }

    }

    /**
     * 停止定时器并刷新Token
     */
    private static void stopTimerAndRefresh(Timer timer, TimerTask timerTask) {
        // Timer.cancel and TimerTask.cancel can be called more than once without error. This
        // matters because both the timeout and a listener callback can call this method.
        if (timer != null) {
            timer.cancel();
        }
        if (timerTask != null) {
            timerTask.cancel();
        }
        // Unlike isRiskTokenExpired, this treats an expiry of exactly 0 as not expired, so a
        // running timer with a non-empty token and expiry 0 skips the request. A negative expiry
        // such as -5 is compared against server seconds and counts as expired.
        if (!RiskTokenUtil.getInstance().isTimerStart || TextUtils.isEmpty(getRiskToken()) || (0 != RiskTokenUtil.getInstance().getExpiryTime()
                && SyncServerTimeUtil.getSyncServerTime().getTime() / 1000 >= RiskTokenUtil.getInstance().getExpiryTime())) {
            RiskTokenManager.getInstance().requestToken();
        }
    }

    /**
     * 获取定位缓存的城市名字
     *
     * @return 城市名称
     */
    public static String getCity() {
        // Returns what LocationCache already holds, without loading anything.
        return LocationCache.getInstance().getCachedCity();
    }

    /**
     * 获取定位缓存的城市名字
     *
     * @return 城市名称
     */
    public static String getCityWithCache(final Context context) {
        LocationCache locationCache = LocationCache.getInstance();
        // The context is handed to LocationCache before loadCity, a step getCity does not take.
        locationCache.setContext(context);
        return locationCache.loadCity();
    }


    /**
     * 获取城市编码
     *
     * @return 城市编码
     */
    public static String getCityCode() {
        return LocationCache.getInstance().getCityCode();
    }

    /**
     * 获取省份
     *
     * @return 省份
     */
    public static String getProvince() {
        return LocationCache.getInstance().getProvince();
    }

    /**
     * 获取纬度
     *
     * @return 纬度
     */
    public static double getLatitude() {
        return LocationCache.getInstance().getLatitude();
    }

    /**
     * 获取经度
     *
     * @return 经度
     */
    public static double getLongitude() {
        return LocationCache.getInstance().getLongitude();
    }


    /**
     * @param longitude 经度
     * @param latitude  纬度
     * @param province  省份名字
     * @param city      城市名字
     */
    public static void setLocationInfo(double longitude, double latitude, String province, String city) {
        LocationCache locationCache = LocationCache.getInstance();
        // An empty city or province keeps the cached value. Latitude and longitude are always
        // overwritten, even with 0.
        if (!TextUtils.isEmpty(city)) {
            locationCache.setCity(city);
        }
        if (!TextUtils.isEmpty(province)) {
            locationCache.setProvince(province);
        }
        locationCache.setLatitude(latitude);
        locationCache.setLongitude(longitude);
    }

    /**
     * 初始化终端指纹
     *
     * @param context       上下文
     * @param dfpAppCode    dfp的appCode
     * @param shumeiOrgKey  机构号
     */
    public static void initDfpToken(final Context context, final String dfpAppCode, final String shumeiOrgKey) {
        if (!dfpInitialized) {
            synchronized (dfpInitialized) {
                if (!dfpInitialized) {
                    // Status 0 means not yet probed. The DeviceFp lookup sets it to 1 if the class
                    // is present or 2 if it is absent, and later calls reuse that result.
                    if (DeviceInfo2.getSmStatus() == 0) {
                        try {
                            Class.forName("com.mivaro.fpinterface.DeviceFp");
                            DeviceInfo2.setSmStatus(1);
                        } catch (ClassNotFoundException ex) {
                            DeviceInfo2.setSmStatus(2);
                            LogUtils.logException(ex);
                        }
                    }
                    if (DeviceInfo2.getSmStatus() == 1) {
                        // The returned instance is discarded, so the call only creates the
                        // instance keyed by this app code. initTokenAndSendRiskInfoReq later
                        // attaches its listener to the instance for the same code.
                        DeviceFingerprint.getInstance(dfpAppCode);
                    }

                    // Set even when the class is missing, so the probe is not repeated.
                    dfpInitialized = true;
                }
            }
        }

        // This block is checked separately from the fingerprint block above, with its own flag.
        if (!shumeiInitialized) {
            synchronized (shumeiInitialized) {
                if (!shumeiInitialized) {
                    // Data mode uses the same 0/1/2 scheme for the SmAntiFraud class. Only mode 1
                    // initialises FingerprintManager with the org key.
                    if (DeviceInfo2.getDataMode() == 0) {
                        //检查数美SDK是否存在
                        try {
                            Class.forName("com.ishumei.smantifraud.SmAntiFraud");
                            LogUtils.d("RiskInfoProxy", "Found shumei SDK.");
                            DeviceInfo2.setDataMode(1);
                        } catch (ClassNotFoundException e) {
                            LogUtils.d("RiskInfoProxy", "No shumei.");
                            DeviceInfo2.setDataMode(2);
                            LogUtils.logException(e);
                        }
                    }
                    if (DeviceInfo2.getDataMode() == 1) {
                        FingerprintManager.initFingerprint(context, shumeiOrgKey);
                    }

                    shumeiInitialized = true;
                }
            }
        }

    }

    /**
     * 获取DFPToken
     *
     * @return DFPToken
     */
    public static String getDfpToken() {
        // Records its statistics under the scene label "default".
        return getDfpToken("default");
    }

    /**
     * 获取DFPToken
     *
     * @return DFPToken
     */
    public static String getDfpToken(String scene) {
        CustomStatisticsProxy.recordStartStatus("获取易购设备指纹");
        // A token is returned only when the DeviceFp class was found and getPhoneModel is
        // non-empty; that value is the key for the DeviceFingerprint instance. Otherwise the
        // status and value are recorded as a failure and an empty string is returned.
        if (DeviceInfo2.getSmStatus() == 1 && !TextUtils.isEmpty(DeviceInfo2.getPhoneModel())) {
            String token = DeviceFingerprint.getInstance(DeviceInfo2.getPhoneModel()).getToken();
            LogUtils.d("RiskInfoProxy", "getDfpToken success");
            CustomStatisticsProxy.recordSuccessStatus("获取易购设备指纹", 0, "dfp: " + token + ", detail: " + scene);
            return token;
        }
        LogUtils.d("RiskInfoProxy", "getDfpToken fail: " + DeviceInfo2.getSmStatus() + ", " + DeviceInfo2.getPhoneModel());
        CustomStatisticsProxy.recordFailStatus("获取易购设备指纹", "", "", scene + ", " + DeviceInfo2.getSmStatus() + ", " + DeviceInfo2.getPhoneModel());
        return "";
    }

    /**
     * 获取数美sdk生成TOKEN
     *
     * @return 数美TOKEN
     */
    public static String getSmSdkToken() {
        return FingerprintManager.getFingerprintToken();
    }

    /**
     * 开始陀螺仪检测
     */
    public static void startGyroscope() {
        SensorMonitor.getInstance().register();
    }

    /**
     * 停止陀螺仪检测
     */
    public static void stopGyroscope() {
        SensorMonitor.getInstance().unregister();
    }

    /**
     * 开始电池检测
     */
    public static void startBatteryReceiver() {
        BatteryMonitor.getInstance().register();
    }

    /**
     * 停止电池检测
     */
    public static void stopBatteryReceiver() {
        BatteryMonitor.getInstance().unregister();
    }

    /**
     * 获取陀螺仪 X轴信息
     */
    public static String getGyroscopeX() {
        // Gyroscope and battery values are read as strings from DeviceInfo2, not from the sensor
        // or receiver directly.
        return DeviceInfo2.getGyroX();
    }

    /**
     * 获取陀螺仪 Y轴信息
     */
    public static String getGyroscopeY() {
        return DeviceInfo2.getGyroY();
    }

    /**
     * 获取陀螺仪 Z轴信息
     */
    public static String getGyroscopeZ() {
        return DeviceInfo2.getGyroZ();
    }

    /**
     * 获取当前电池电量
     */
    public static String getBatteryPercent() {
        return DeviceInfo2.getBatteryLevel();
    }

    /**
     * 空实现
     */
    public static void uploadAppInfoToRisk() {

    }


    /**
     * 检查是否支持应用分身
     *
     * @param context  上下文
     * @param dfpToken 终端指纹
     */
    public static void startCheckAppDividing(Context context, String dfpToken) {
        // Runs the clone check with the given fingerprint token, then the multi-open check with
        // the context alone.
        CloneCheckTask.startCheck(context, dfpToken);
        MultiOpenChecker.checkMultiOpen(context);
    }

    /**
     * Unlike the static entry points, this method always requests a token, without checking the
     * timer, an empty token or expiry. A non-empty dfpToken is stored through setOaid, the same
     * setter riskInfoRequest uses for appVersion.
     */
    public void getAppToken(Context context, String appId, String dfpToken, AppTokenListener l) {

        if (context != null) {
            DeviceInfo2.initAppCode(context);
        }

        if (!TextUtils.isEmpty(appId)) {
            DeviceInfo2.setSerialNumber(appId);
        }

        if (!TextUtils.isEmpty(dfpToken)) {
            DeviceInfo2.setOaid(dfpToken);
        }
        if (null != l) {
            // A null listener leaves any listener set earlier in AppTokenManager in place.
            AppTokenManager.setListener(l);
        }
        RiskTokenManager.getInstance().requestToken();
    }

    /**
     * getAppToken registers this with AppTokenManager.
     */
    public interface AppTokenListener {
        void onUpdate(String fpToken);
    }


    /**
     * 获取百度定位信息的监听器
     */
    public interface BaiduLocationListener {

        /**
         * fail is also called directly by the Activity overload of startBaiduLocation when no
         * activity is given.
         */
        void success(BDLocation location);

        void fail();
    }

    /**
     * 设置下载渠道
     */
    public static void setDownloadChannel(String channel) {
        // Stored as DeviceBuildInfo's cached value, which getDownloadChannel reads back.
        DeviceBuildInfo.setCachedValue(channel);
    }

    /**
     * 获取下载渠道
     */
    public static String getDownloadChannel() {
        return DeviceBuildInfo.getCachedValue();
    }

    /**
     * 初始化Mmds sdk
     * @param appKey 应用key
     */
    public static void initMmdsSdk(String appKey) {
        MmdsHelper.getInstance().init(appKey);
    }

    /**
     * 根据mmds名称获取参数, 请先使用{@link #initMmdsSdk(String)}初始化sdk
     * @param mmdsName mmds名称
     * @return mmds参数
     */
    public static String getMMDSParam(String mmdsName) {
        return MmdsHelper.getInstance().getMmdsByName(mmdsName);
    }

    /**
     * get MMDS param by Scene
     * @param scene {@link MmdsScene}
     * @return mmds参数
     */
    public static String getMMDSParam(MmdsScene scene) {
        // Passes the scene constant itself to the helper, not its text.
        return MmdsHelper.getInstance().getMmds(scene);
    }

    public enum MmdsScene {
        LOGIN("Login"),
        VOUCHER("Voucher"),
        RUSH("Rush"),
        VOTE("Vote"),
        SIGN("Sign"),
        REGISTER("Register"),
        LOGOUT("Logout"),
        REDPACK("RedPack"),
        OTHER("Other"),
        VALIDATE("Validate"),
        ;

        /**
         * Filled in the static block after all constants exist and keyed by the display text.
         * fromString("RedPack") gives REDPACK, while an unknown or differently cased text such as
         * "REDPACK" gives null.
         */
        private static final Map<String, MmdsScene> stringToEnum = new HashMap<String, MmdsScene>();

        static {
            for (MmdsScene value : MmdsScene.values()) {
                stringToEnum.put(value.toString(), value);
            }
        }

        private String mScene;

        MmdsScene(String scene) {
            mScene = scene;
        }

        public String getText() {
            return mScene;
        }

        @Override
        public String toString() {
            // Returns the display text, not the constant name, and the lookup map is keyed on this
            // value.
            return mScene;
        }

        public static MmdsScene fromString(String symbol) {
            return stringToEnum.get(symbol);
        }
    }


    public interface MiitListener {
        void OnIdsAvalid(boolean supported, String oaid, String vaid, String aaid);
    }

    /**
     * 初始化Miit接口
     */
    public static void initMiitSDK() {
        // Initialisation is separate from loading. getMiitDeviceIds delivers the ids through the
        // listener, and getOAID, getVAID and getAAID read them from the same helper.
        MiitIdHelper.getInstance().initSdk();
    }

    /**
     * 获取Miit OAID VAID AAID
     *
     * @param listener 回调接口
     */
    public static void getMiitDeviceIds(MiitListener listener) {
        MiitIdHelper.getInstance().loadIds(listener);
    }

    /**
     * @return OAID
     */
    public String getOAID() {
        // These three getters are instance methods, unlike the static MIIT calls above, but they
        // only read the MiitIdHelper singleton.
        return MiitIdHelper.getInstance().getOaid();
    }

    /**
     * @return VAID
     */
    public String getVAID() {
        return MiitIdHelper.getInstance().getVaid();
    }

    /**
     * @return AAID
     */
    public String getAAID() {
        return MiitIdHelper.getInstance().getAaid();
    }
}
