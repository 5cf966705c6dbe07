/*
 * Collects telemetry records into in-memory queues and uploads them in batches, each batch paired
 * with the shared system data snapshot. setContext() must come before initialize(), which stores
 * configuration, registers activity lifecycle callbacks and posts device-info collection and a
 * sampling-rate fetch to one dedicated HandlerThread. Public entry points are gated by
 * isStatisticsReady(), and the nested runnables append records on that thread and call sendQueue()
 * once a queue passes its size limit. sendQueue() drains a queue through buildQueueData() and
 * uploads on the executor, while onForeground() and onBackground() start and cancel scheduled
 * timers and flush pending data.
 */
package com.mivaro.statistics;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.mivaro.statistics.beans.AppLaunchRecord;
import com.mivaro.statistics.beans.BusinessError;
import com.mivaro.statistics.beans.CommonParams;
import com.mivaro.statistics.beans.FstData;
import com.mivaro.statistics.beans.KeyInfo;
import com.mivaro.statistics.beans.PerfData;
import com.mivaro.statistics.beans.TimeData;
import com.mivaro.statistics.cache.HttpDataQueue;
import com.mivaro.statistics.config.QueueNames;
import com.mivaro.statistics.config.SamplingConfig;
import com.mivaro.statistics.crypto.Md5Utils;
import com.mivaro.statistics.executor.SafeRunnable;
import com.mivaro.statistics.executor.ThreadPoolHolder;
import com.mivaro.statistics.http.HttpRequests;
import com.mivaro.statistics.http.HttpUploader;
import com.mivaro.statistics.http.SamplingCallback;
import com.mivaro.statistics.http.UrlPath;
import com.mivaro.statistics.log.LogFileManager;
import com.mivaro.statistics.upload.SendQueueTask;
import com.mivaro.statistics.tools.AdrMonitor;
import com.mivaro.statistics.tools.CrashReporter;
import com.mivaro.statistics.tools.KeyValueStore;
import com.mivaro.statistics.tools.NativeCrashCatcher;
import com.mivaro.statistics.tools.StatisticsSender;
import com.mivaro.statistics.tools.StatsUtils;
import com.mivaro.statistics.tools.TraceLog;
import com.mivaro.statistics.utils.ActivityTracker;
import com.mivaro.statistics.utils.AppInfoUtil2;
import com.mivaro.statistics.utils.BoundedList;
import com.mivaro.statistics.utils.ConnectionMonitor;
import com.mivaro.statistics.utils.DeviceUtils2;
import com.mivaro.statistics.utils.Futures;
import com.mivaro.statistics.utils.RuntimeSamplingTask;
import com.mivaro.statistics.utils.PeriodicSendTask;
import com.mivaro.statistics.utils.ForegroundTimeTask;
import com.mivaro.statistics.utils.RequestThrottle;
import com.mivaro.statistics.utils.RuntimeMonitor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import com.mivaro.statistics.beans.MiniProgramErr;
import com.mivaro.statistics.agent.outenum.ModuleDataType;
import com.mivaro.statistics.beans.ExclusiveInfo;
import com.mivaro.statistics.upload.LogFileZipTask;
import com.mivaro.statistics.beans.LogFileData;
import com.mivaro.statistics.agent.outenum.AppLaunchType;

/***
 * 云迹数据上报.
 */
public final class StatisticsService implements ActivityTracker.PageListener {
    /**
     * 上下文对象
     */
    private static Context appContext;
    /**
     * Becomes true only inside initialize(), before its posted setup finishes; isStatisticsReady()
     * returns false while it is false, so records submitted earlier are dropped rather than
     * queued.
     */
    private static boolean initialized = false; // 云迹是否已经初始化
    /**
     * Created lazily by getMainHandler() together with workThread; setup, queue appends and
     * lifecycle tasks posted by this class all run in order on this one thread.
     */
    private static MainHandler mainHandler;
    /**
     * Assigned in the same step as mainHandler, so it is non-null whenever mainHandler is;
     * getMainHandler() replaces both if this thread is no longer alive.
     */
    private static HandlerThread workThread;
    // 从服务端获取采样率
    public final SafeRunnable samplingTask = new SafeRunnable() {
        @Override
        public void doWork() {
            // The throttle is keyed by the string "getServerSetting", the same key foregroundTask
            // checks before scheduling this task.
            if (!RequestThrottle.isIntervalPassed("getServerSetting")) {
                return;
            }
            //判断当前网络可达性
            if (!DeviceUtils2.isNetworkConnected(appContext)) {
                TraceLog.warn("当前网络异常，获取采样率失败！ ");
                return;
            }
            // Building, signing and sending the request happen on the executor, so the thread
            // running this check is not held by the network request.
            executor.execute(new SafeRunnable() {
                @Override
                public void doWork() {
                    HttpUploader httpUploader = getHttpSender();
                    getHttpPool();
                    CommonParams sysData = getSysData();
                    // A copy is flagged instead of the CommonParams singleton itself, so other
                    // batches built from getSysData() keep their own isAppLaunch value.
                    if (HttpUploader.appLaunchPending && RuntimeMonitor.processInfo.isForeground()) {
                        sysData = sysData.copy();
                        sysData.isAppLaunch = "1";
                    }
                    Map<String, Object> params = new HashMap<>();
                    params.put("sys_data", sysData.toString());
                    // Encryption runs before "sign" is added, so the encrypted payload covers only
                    // sys_data; the MD5 sign is taken over the plain sys_data string with a fixed
                    // suffix appended.
                    String encrypted = StatsUtils.encryptCustomData(params);
                    params.put("sign", Md5Utils.md5(params.get("sys_data") + "SIGN_SALT_PLACEHOLDER"));
                    // ak and my_v2 are sent only when encryption produced a non-empty result;
                    // otherwise the request carries just sys_data and sign.
                    if (!TextUtils.isEmpty(encrypted)) {
                        params.put("ak", httpUploader.appKey);
                        params.put("my_v2", encrypted);
                    }
                    // The response goes to SamplingCallback together with the shared uploader;
                    // applying the returned rates happens there, not in this class.
                    HttpRequests.sendRequest("getSampling", UrlPath.getUrl("httpSampling.gif"), params,
                            new SamplingCallback(httpUploader));
                }
            });
        }
    };
    /**
     * Holds KeyInfo strings from addCustomData(); like the other synchronized lists it is appended
     * on the handler thread and drained by buildQueueData(), which can run on whatever thread
     * calls sendQueue() or sendAllData().
     */
    private final List<String> customDataQueue = Collections.synchronizedList(new ArrayList<String>());
    /**
     * Text form of business errors, filled when businessErrorJsonSwitch is off; a flush starts
     * once it holds more than 10 entries.
     */
    final List<String> businessErrorQueue = Collections.synchronizedList(new ArrayList<String>());
    /**
     * JSON form of business errors, filled instead of businessErrorQueue when
     * businessErrorJsonSwitch is on.
     */
    final List<JSONObject> businessJsonQueue = Collections.synchronizedList(new ArrayList<JSONObject>());
    /**
     * Never uploaded by this class: a sliding window of the last 20 status-"3" errors, used only
     * to skip duplicates when the business-error filter flag is on.
     */
    final List<BusinessError> businessErrorRecords = Collections.synchronizedList(new ArrayList<BusinessError>());
    /**
     * Holds validated FstData strings added at moduleEnd; a flush of "sendQueueFst" starts once it
     * exceeds 100 entries.
     */
    final List<String> moduleInitQueue = Collections.synchronizedList(new ArrayList<String>());
    /**
     * Sent inside the "sendQueueSysInfo" batch together with HTTP entries and runtime info, not
     * under a queue name of its own.
     */
    final List<PerfData> perfDataQueue = Collections.synchronizedList(new ArrayList<PerfData>());
    final List<AppLaunchRecord> acsDataQueue = Collections.synchronizedList(new ArrayList<AppLaunchRecord>());

    /**
     * Holds in-progress module timing records between moduleStart and moduleEnd; lookups probe
     * with a fresh FstData(moduleId), so matching relies on FstData equality, and the entry is
     * removed at moduleEnd. The constructor argument fixes its capacity at 50.
     */
    final BoundedList<FstData> moduleCache = new BoundedList<>(50);
    final List<JSONObject> miniProgramErrorQueue = Collections.synchronizedList(new ArrayList<JSONObject>());
    /**
     * Built lazily by getStatisticsConfig(); reading it through that getter guarantees a non-null
     * value.
     */
    private SamplingConfig statisticsConfig;        //内部变量 禁止直接调用赋值
    private KeyValueStore localStorage;
    /**
     * Created on the first getHttpSender() call with the appKey current at that moment; a later
     * change to appKey does not reach an existing instance.
     */
    private HttpUploader httpSender;        //内部变量 禁止直接调用赋值
    /**
     * Assigned in initialize() from ThreadPoolHolder; sendQueue(), sendRemainData() and the upload
     * runnables submit to it and rely on that assignment having happened.
     */
    ExecutorService executor;
    public String sessionId = "";
    /**
     * Timestamp of the latest switch to foreground, paired with backgroundTime into the TimeData
     * stored on the next switch to background.
     */
    public String foregrandTime = "";
    private String backgroundTime = "";
    /**
     * Stays 0 until the first background switch, so the first foregroundTask sees a gap equal to
     * the whole epoch time, far over 30 s, and always calls sendRemainData().
     */
    private long lastBackgroundMillis = 0;
    /**
     * Written to local storage as sysLandType during initialize().
     */
    private String landType = "G";

    public boolean catchCrash = true;   //业务方是否崩溃捕获 默认为捕获
    public boolean catchNativeCrash = true; //业务方是否开启native Crash捕获

    public boolean updateRatioEnabled = true;   //是否更新采样率 默认更新
    public String appKey = "";  //appKey
    /**
     * 5 * 1024 * 1024 * 10 = 52,428,800 bytes.
     */
    public long maxLogFileSize = 5 * 1024 * 1024 * 10; //分割日志文件大小 50M
    private String channel;
    /**
     * 是否已设置过定位信息
     */
    public boolean isLocationCodeZero = false;

    /**
     * 单例构造器
     */
    private StatisticsService() {
    }

    /***
     * 单例模式
     *
     * @return 单例
     */
    public static synchronized StatisticsService getHttpPool() {
        // The instance is created when InstanceHolder is first loaded, which happens on the first
        // call here.
        return InstanceHolder.instance;
    }

    /**
     * Returns the context stored by setContext(), or null if that has not been called.
     */
    public static Context getSinglePool() {
        return appContext;
    }

    /**
     * Same as {@link #getHttpPool()}: the single instance.
     */
    public static StatisticsService getInstance() {
        return getHttpPool();
    }

    /**
     * Same as {@link #getSinglePool()}: the context set by setContext(), or null.
     */
    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Must run before initialize(), which throws unless the stored context is an Application; any
     * non-null Context passes here, so that stricter check happens later.
     */
    public static void setContext(Context context) {
        if (context == null) {
            throw new RuntimeException("context can not be null");
        }
        appContext = context;
    }

    /**
     * 初始化设备数据
     * Init message, this function must be called after call setContext().
     */
    final synchronized void initialize(final CloudytraceStatisticsProcessor.Build config) {
        //判断业务方是否完成初始化
        if (initialized) {
            // A repeated call only logs; configuration passed to the second call is ignored.
            TraceLog.errorWithTag("StatisticsService", "云迹已初始化,请勿重复配置！");
            return;
        }
        //initialize config
        TraceLog.setDebug(config.isDebug);
        new CrashReporter();
        updateRatioEnabled = config.isUpdateRatio;
        appKey = config.appKey;
        channel = config.channel;
        enableLocation = config.isEnableLocation;
        serverEnv = String.valueOf(config.serverEnv);
        catchCrash = config.isCatchCrash;
        catchNativeCrash = config.isCatchNativeCrash;
        //获取线程池
        executor = ThreadPoolHolder.getHttpPool();
        ActivityTracker activityTracker = ActivityTracker.getInstance();
        //判断context
        if (!(appContext instanceof Application)) {
            throw new RuntimeException("SNActivityLifecycle context is null or not applicationContext");
        }
        //注册前后台切换回调
        activityTracker.listener = this;
        // registerActivityLifecycleCallbacks exists from API 14; below that nothing is registered,
        // so onForeground() and onBackground() receive no events from this path.
        if (android.os.Build.VERSION.SDK_INT >= 14) {
            ((Application) appContext).registerActivityLifecycleCallbacks(ActivityTracker.INSTANCE);
        } else {
            TraceLog.errorWithTag("SNActivityLifecycle", "SDK_INT lower than Android 4.0");
        }
        //设置初始化状态
        initialized = true;
        // Device and app information are gathered on the work thread so initialize() returns
        // without waiting; anything thrown inside is caught and logged, and then the single putAll
        // below may not have run.
        getMainHandler().post(new SafeRunnable() {
            @Override
            public void doWork() {
                //初始化 MAA
                MAAService.configMaa(appContext, config);

                try {
                    // A new session id for each run of this setup, in the format of
                    // StatsUtils.currentTimeStamp().
                    sessionId = StatsUtils.currentTimeStamp();
                    RuntimeMonitor.init(appContext);      //初始化运行状态监控组件
                    String connectType = DeviceUtils2.getWifiSsid(appContext);
                    MAAService.setNetworkType(connectType);
                    // When the config supplied no channel, it is read from the app with "11000"
                    // passed as the default.
                    if (TextUtils.isEmpty(channel)) {
                        channel = AppInfoUtil2.getChannel(appContext, "11000");
                    }
                    //获取上次缓存的APP版本
                    String lastVersionName = getLocalStorage().get("sysAppVersionName", "");
                    ContentValues contentValues = new ContentValues();
                    //判断当前APP版本和缓存版本是否相同
                    if (!lastVersionName.equals(AppInfoUtil2.getVersionName(appContext))) {
                        contentValues.put("sysAppPreviousVersionName", lastVersionName);
                    }
                    contentValues.put("sysAppChannel", channel);
                    contentValues.put("sysConnectType", connectType);
                    //判断当前设备是否为平板还是手机
                    boolean isTablet = (appContext.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                            >= Configuration.SCREENLAYOUT_SIZE_LARGE;
                    contentValues.put("sysDeviceType", isTablet ? "平板" : "手机");
                    contentValues.put("sysDeviceResolution", DeviceUtils2.getScreenResolution(appContext));
                    contentValues.put("sysDeviceManufacturer", DeviceUtils2.getManufacturer());
                    contentValues.put("sysDeviceID", DeviceUtils2.getDeviceId2(appContext));
                    contentValues.put("sysDeviceModel", DeviceUtils2.getDeviceModel());
                    contentValues.put("sysDeviceSDK", DeviceUtils2.getOsVersion());
                    contentValues.put("sysOperatingSystemName", DeviceUtils2.getBuildId());
                    contentValues.put("sysNetworkProvider", DeviceUtils2.getOperatorName(appContext));
                    contentValues.put("sysPackageName", appContext.getPackageName());
                    contentValues.put("sysAppVersionName", AppInfoUtil2.getVersionName(appContext));
                    contentValues.put("sysAppVersionCode", AppInfoUtil2.getVersionCode(appContext));
                    contentValues.put("sysAppName", AppInfoUtil2.getAppName(appContext));
                    contentValues.put("sysLandType", landType);
                    contentValues.put("sysAppKey", appKey);
                    contentValues.put("sysDeviceRoot", DeviceUtils2.isRooted(appContext) ? "1" : "0");
                    contentValues.put("sysDeviceApiLevel", String.valueOf(DeviceUtils2.getSdkVersion()));
                    contentValues.put("sysCloudTraceVersion", "C4.1.5-okhttp310-maa");
                    // All keys are written in one putAll after every value is gathered, so an
                    // exception earlier in this block leaves storage unchanged.
                    getLocalStorage().putAll(contentValues);
                    // Only the foreground process may install the native crash catcher; any other
                    // process registers the sub-progress receiver from ConnectionMonitor instead.
                    if (RuntimeMonitor.processInfo.isForeground()) {
                        //采集可用 && native crash开关开启 && 只在Android4.4+开启
                        if (isStatisticsReady() && catchNativeCrash && getStatisticsConfig().nativeCrashSwitch && android.os.Build.VERSION.SDK_INT > 18) {
                            NativeCrashCatcher.initNativeCrashCatcher();
                        }
                    } else {
                        ConnectionMonitor.registerSubProgressReceiver(appContext);
                    }
                    // The default "-1" makes a missing key read as not set; only a stored "0"
                    // turns the flag on.
                    isLocationCodeZero = "0".equals(getLocalStorage().get("locationCode", "-1"));
                    CommonParams commonParams = CommonParams.getInstance();
                    TraceLog.verboseWithTag("SysData",
                            new StringBuilder(128).append("{").append("appKey='").append(commonParams.appKey).append('\'')
                            .append(", deviceId='").append(commonParams.deviceToken).append('\'').append(", userId='").append(commonParams.userId).append('\'')
                            .append(", jarVersion='").append(commonParams.jarVersion).append('\'').append(", androidSdkVersion='").append(commonParams.androidSdkVersion)
                            .append('\'').append(", ip='").append(commonParams.ip).append('\'').append(", city='").append(commonParams.city)
                            .append('\'').append(", version='").append(commonParams.version).append('\'').append(", deviceType='").append(commonParams.deviceType)
                            .append('\'').append(", factory='").append(commonParams.factory).append('\'').append(", model='").append(commonParams.model)
                            .append('\'').append(", province='").append(commonParams.province).append('\'').append(", connectType='")
                            .append(commonParams.connectType).append('\'').append(", provider='").append(commonParams.provider).append('\'').append(", channel='")
                            .append(commonParams.channel).append('\'').append(", locationCode='").append(commonParams.locationCode).append('\'')
                            .append(", resolution='").append(commonParams.resolution).append('\'').append(", appName='").append(commonParams.appName).append('\'')
                            .append(", versionCode='").append(commonParams.versionCode).append('\'').append(", packageName='").append(commonParams.packageName)
                            .append('\'').append(", productName='").append(commonParams.productName).append('\'').append(", isRoot='").append(commonParams.isRoot)
                            .append('\'').append(", apiLevel='").append(commonParams.apiLevel).append('\'').append(", country='").append(commonParams.country)
                            .append('\'').append(", street='").append(commonParams.street).append('\'').append(", longitude='").append(commonParams.longitude)
                            .append('\'').append(", latitude='").append(commonParams.latitude).append('\'').append(", userLevel='").append(commonParams.userLevel)
                            .append('\'').append(", isSuper='").append(commonParams.isSuper).append('\'').append(", isAppLaunch='").append(commonParams.isAppLaunch)
                            .append('\'').append('}').toString());
                    //尝试获取采样率
                    samplingTask.run();
                } catch (Throwable throwable) {
                    TraceLog.logThrowableWithTag("StatisticsService.initOther", throwable);
                }
            }
        });
    }

    /***
     * 添加自定义数据
     */
    public final void addCustomData(final String dataType, final String key, final String value, final Object obj, final boolean forceSend) {
        if (!isStatisticsReady()) {
            return;
        }
        int customSamplingRate = getStatisticsConfig().customSamplingRate;
        // A rate of 0 rejects every record regardless of the random draw; otherwise a draw from
        // StatsUtils.randomInt(100) no greater than the rate keeps the record.
        if (StatsUtils.randomInt(100) <= customSamplingRate && customSamplingRate != 0) {
            // The record is built and queued on the work thread, so appends and the size check
            // happen in posting order.
            getMainHandler().post(new SafeRunnable() {
                @Override
                public void doWork() {
                    KeyInfo keyInfo = new KeyInfo(StatsUtils.currentTimeStamp(), dataType, key, value, StatsUtils.addCustomData(obj, dataType));
                    customDataQueue.add(keyInfo.toString());
                    TraceLog.verboseWithTag("addCustomData",
                            new StringBuffer("CustomData{").append("createTime='").append(keyInfo.createTime).append('\'')
                            .append(", dataType='").append(keyInfo.dataType).append('\'').append(", key='").append(keyInfo.key)
                            .append('\'').append(", value='").append(keyInfo.value).append('\'').append(", hiro_trace_id='")
                            .append(keyInfo.hiroTraceId).append('\'').append('}').toString());
                    //自定义信息超过20条发送一次
                    if (customDataQueue.size() > 20 || forceSend) {
                        sendQueue("sendQueueCustom");
                    }
                }
            });
        } else {
            TraceLog.verboseWithTag("addCustomData", "概率性失败！当前采样率：" + customSamplingRate);
        }
    }

    /***
     * 设置定位数据
     */
    public final void setLocationData(String country, String street, String province, String city, String longitude, String latitude, String locationCode) {
        // Accepted while no final location is recorded, or when the new code is "0"; once the flag
        // is true, a call with code "1" is rejected and only logged.
        if (isStatisticsReady() && (!isLocationCodeZero || "0".equals(locationCode))) {
            // The flag becomes true only for code "0" with both province and city non-empty; code
            // "0" with an empty city leaves it false, so later calls are still accepted.
            isLocationCodeZero = "0".equals(locationCode) && !TextUtils.isEmpty(province) && !TextUtils.isEmpty(city);
            ContentValues contentValues = new ContentValues();
            // 存储城市信息
            if (country != null) {
                contentValues.put("locationCountry", country);
            }
            if (street != null) {
                contentValues.put("locationStreet", street);
            }
            if (province != null) {
                contentValues.put("locationProvince", province);
            }
            if (city != null) {
                contentValues.put("locationCity", city);
            }
            if (longitude != null) {
                contentValues.put("longitude", longitude);
            }
            if (latitude != null) {
                contentValues.put("latitude", latitude);
            }
            // locationCode is put even when null, so the size check below always passes.
            contentValues.put("locationCode", locationCode);
            if (contentValues.size() > 0) {
                getLocalStorage().putAll(contentValues);

                // The shared params are reloaded from storage rather than from the arguments, so a
                // field passed as null keeps its stored value; for example, street null keeps the
                // street from an earlier call.
                CommonParams commonParams = CommonParams.getInstance();
                KeyValueStore keyValueStore = StatisticsService.getHttpPool().getLocalStorage();
                commonParams.province = keyValueStore.get("locationProvince", "");
                commonParams.city = keyValueStore.get("locationCity", "");
                commonParams.longitude = keyValueStore.get("longitude", "");
                commonParams.latitude = keyValueStore.get("latitude", "");
                commonParams.country = keyValueStore.get("locationCountry", "");
                commonParams.street = keyValueStore.get("locationStreet", "");
                commonParams.locationCode = keyValueStore.get("locationCode", "");
            }
        } else {
            TraceLog.errorWithTag("Location", "定位设置失败, 配置问题或业务方已设置过");
        }
    }

    /***
     * 判断是否进行日志采样
     *
     * @return
     */
    final boolean isLogSampled() {
        // Any logSamp above 0 counts as sampled; no random draw is made, so the answer is the same
        // on every call until the config changes.
        boolean isSampled = getStatisticsConfig().logSamp > 0;
        TraceLog.info("正常日志文件采样率：" + getStatisticsConfig().logSamp + "，是否采集: " + (isSampled ? "采集" : "不采"));
        return isSampled;
    }

    /**
     * Same rule as isLogSampled(), applied to urgentLogSamp.
     */
    final boolean isUrgentLogSampled() {
        boolean isSampled = getStatisticsConfig().urgentLogSamp > 0;
        TraceLog.info("紧急日志文件采样率：" + getStatisticsConfig().urgentLogSamp + "，是否采集: " + (isSampled ? "采集" : "不采"));
        return isSampled;
    }

    /***
     * 获取本地存储，不直接访问localStorage
     *
     * @return
     */
    public final synchronized KeyValueStore getLocalStorage() {
        // Lazy creation under the instance lock, so concurrent first calls share one
        // KeyValueStore.
        if (localStorage == null) {
            localStorage = new KeyValueStore(appContext);
        }
        return localStorage;
    }

    //获取配置参数信息
    public final synchronized SamplingConfig getStatisticsConfig() {
        // Created with this service as argument on first access; isStatisticsReady() and the
        // sampling checks all read this same instance.
        if (statisticsConfig == null) {
            statisticsConfig = new SamplingConfig(this);
        }
        return statisticsConfig;
    }

    //获取HTTP请求方式
    public final synchronized HttpUploader getHttpSender() {
        // The uploader keeps the appKey passed here; samplingTask reads httpUploader.appKey when
        // it adds the "ak" parameter.
        if (httpSender == null) {
            httpSender = new HttpUploader(appKey);
        }
        return httpSender;
    }

    /** 日志文件的上传地址 */
    public final String getUploadUrl() {
        return UrlPath.getUrl("logFileUpload.do");
    }

    /***
     * 生成打包zip的文件名
     *
     * @return String
     */
    public static String generateZipName() {
        // The name joins timestamp, device token and a random digit 0 to 9 with underscores, e.g.
        // "<timestamp>_<token>_7.zip"; the digit lowers the chance that two archives built within
        // the same timestamp share a name.
        return StatsUtils.currentTimeStamp() + '_' + CommonParams.getInstance().deviceToken + '_' + (new Random().nextInt(10)) + ".zip";
    }

    /***
     * 获取sysData对象
     *
     * @return sysData对象
     */
    public static CommonParams getSysData() {
        // Returns the shared singleton, not a copy; callers that need a variant copy it first, as
        // samplingTask does.
        return CommonParams.getInstance();
    }

    /***
     * 获取工作线程Handler
     *
     * @return MainHandler 工作线程Handler,可用作延迟处理
     */
    public static Handler getMainHandler() {
        // Double-checked creation: the unlocked test skips locking once the thread is running, and
        // the locked test stops two callers from each starting a thread.
        if (mainHandler == null || !workThread.isAlive()) {
            synchronized (MainHandler.class) {
                if (mainHandler == null || !workThread.isAlive()) {
                    // A dead thread is replaced by a new HandlerThread and handler; messages
                    // posted to the old handler are not carried over.
                    workThread = new HandlerThread("statistics:MainWork");
                    workThread.start();
                    mainHandler = new MainHandler(workThread.getLooper());
                }
            }
        }
        return mainHandler;
    }

    /**
     * 发送剩余数据
     */
    public final void sendRemainData() {
        // Three gates in order: the per-key throttle, collection enabled, then the uploader's own
        // send permission for "SendRemainData".
        if (!RequestThrottle.isIntervalPassed("sendRemainData")) {
            return;
        }
        if (!isStatisticsReady()) {
            return;
        }
        if (!HttpUploader.checkSendAllowed("SendRemainData")) {
            return;
        }
        //在前台才上报
        if (RuntimeMonitor.processInfo.isForeground()) {
            for (String queueName : QueueNames.queueNames) {
                // One SendQueueTask per configured queue name, each run independently on the
                // executor.
                executor.execute(new SendQueueTask(queueName));
            }
            // The flag is cleared once the tasks are submitted, not when they finish;
            // foregroundTask reads it to decide whether to resend.
            StatisticsSender.sending = false;
        }
    }

    /**
     * Drain used by backgroundTask: each queue that yields data is handed to
     * StatisticsSender.sendWithSysData directly instead of being submitted to the executor, and
     * buffered log output is flushed afterward.
     */
    final synchronized void flushQueuedData() {
        for (String queueName : QueueNames.queueNames) {
            final Map<String, Object> queueData = buildQueueData(queueName);
            if (queueData == null) {
                continue;
            }
            String encrypt = StatsUtils.encryptCustomData(queueData);
            StatisticsSender.sendWithSysData(queueName, encrypt, queueData);
        }
        LogFileManager.flush();
    }

    /**
     * 发送所有队列数据
     */
    public final synchronized void sendAllData() {
        // Throttled under its own key "sendAllData", separate from the "sendRemainData" key.
        if (!RequestThrottle.isIntervalPassed("sendAllData")) {
            return;
        }
        //如果收集被配置关闭，不上报
        if (!isStatisticsReady()) {
            return;
        }
        TraceLog.debugWithTag("StatisticsService", "SendAllData...");
        // Each queue name goes through sendQueue(), so queues with nothing drained are skipped
        // there and the rest are drained on this thread.
        for (String queueName : QueueNames.queueNames) {
            sendQueue(queueName);
        }
    }

    /***
     * 队列发送的入口.
     *
     * @param queueName 队列名称
     */
    public final void sendQueue(final String queueName) {
        // Draining happens on the caller's thread, so the queue is emptied before the upload task
        // is submitted; records added afterward go into the next batch.
        Map<String, Object> queueData = buildQueueData(queueName);
        if (queueData == null) {
            return;
        }
        final Map<String, Object> finalQueueData = queueData;
        // Encryption and upload run on the executor; onReject holds a second path that sends the
        // already drained data through StatisticsSender rather than the uploader.
        executor.execute(new SafeRunnable() {
            @Override
            public void doWork() {
                String vString = StatsUtils.encryptCustomData(finalQueueData);
                HttpUploader httpUploader = getHttpSender();
                httpUploader.upload(queueName, vString, finalQueueData, true);
            }

            @Override
            public void onReject() {
                String vString = StatsUtils.encryptCustomData(finalQueueData);
                StatisticsSender.sendWithSysData(queueName, vString, finalQueueData);
            }
        });
    }

    /**
     * Maps a queue name to its upload parameters while draining the source list; it returns null
     * for an unknown name or when the drained value is null, and callers then send nothing.
     */
    private Map<String, Object> buildQueueData(String queueName) {
        Map<String, Object> queueData = null;
        switch (queueName) {
            case "sendQueueWebView":
                queueData = buildSingleDataMap("wv_webview_data", StatsUtils.joinAndClear(HttpDataQueue.sysInfoEntries));
                break;
            case "sendQueueAjaxError":
                queueData = buildSingleDataMap("ajaxError_data", StatsUtils.joinAndClear(HttpDataQueue.crashEntries));
                break;
            case "sendQueueJsError":
                queueData = buildSingleDataMap("wv_jserror_data", StatsUtils.joinAndClear(HttpDataQueue.customEntries));
                break;
            case "sendQueueHttpAllError":
                queueData = buildSingleDataMap("httpError_data", StatsUtils.joinAndClear(HttpDataQueue.httpErrorEntries));
                break;
            case "sendQueueWebViewError":
                // The WebView-error, business JSON and mini-program queues go through getListData
                // with a list key name, unlike the string queues joined by joinAndClear.
                queueData = buildSingleDataMap("webviewRequestError_data", StatsUtils.getListData("webviewRequestErrorDataList", HttpDataQueue.webViewErrors));
                break;
            case "sendQueueBusi":
                queueData = buildSingleDataMap("businessError_data", StatsUtils.joinAndClear(businessErrorQueue));
                break;
            case "sendQueueBusiJson":
                queueData = buildSingleDataMap("businessError_json_data", StatsUtils.getListData("businessDataList", businessJsonQueue));
                break;
            case "sendQueueMiniProgramError":
                queueData = buildSingleDataMap("miniProgramError_data", StatsUtils.getListData("miniProgramErrorDataList", miniProgramErrorQueue));
                break;
            case "sendQueueCustom":
                queueData = buildSingleDataMap("custom_data", StatsUtils.joinAndClear(customDataQueue));
                break;
            case "sendQueueFst":
                queueData = buildSingleDataMap("fst_data", StatsUtils.joinAndClear(moduleInitQueue));
                break;
            case "sendQueueAdr":
                queueData = buildSingleDataMap("adr_data", StatsUtils.joinAndClear(AdrMonitor.adrInfoList));
                break;
            case "sendQueueAcs":
                queueData = buildSingleDataMap("acs_data", StatsUtils.joinAndClear(acsDataQueue));
                break;
            case "sendQueueSysInfo":
                // This batch is built only when there are perf or HTTP entries; otherwise it
                // returns null and neither time_data nor runtime samples are touched.
                if (perfDataQueue.isEmpty() && HttpDataQueue.httpEntries.isEmpty()) {
                    break;
                }
                // Runtime info is refreshed first so run_data reflects the moment of sending.
                RuntimeMonitor.refreshRuntimeInfo();
                queueData = new HashMap<>();
                queueData.put("sys_data", getSysData().toString());
                queueData.put("run_data", RuntimeMonitor.getRuntimeBean().toString());
                queueData.put("http_data", StatsUtils.joinAndClear(HttpDataQueue.httpEntries));
                queueData.put("perf_data", StatsUtils.joinAndClear(perfDataQueue));
                // time_data is read and then removed, so each stored foreground/background span
                // goes out in one batch only; an empty string is sent when none is stored.
                queueData.put("time_data", getLocalStorage().get("time_data", ""));
                getLocalStorage().remove("time_data");
                // Clears collected runtime samples once run_data has been built.
                RuntimeMonitor.samples.clear();
                break;
            default:
                break;
        }
        return queueData;
    }

    private static Map<String, Object> buildSingleDataMap(String key, String value) {
        // A null value means nothing was drained, so no request is made for this queue.
        if (value == null) {
            return null;
        }
        Map<String, Object> data = new HashMap<>();
        // Each batch carries a fresh sys_data snapshot taken at build time.
        data.put("sys_data", getSysData().toString());
        data.put(key, value);
        return data;
    }

    //前台、后台任务
    private Runnable foregroundTask = new SafeRunnable() {
        @Override
        public void doWork() {
            // Stamps the start of this foreground span; backgroundTask pairs it with
            // backgroundTime.
            foregrandTime = StatsUtils.currentTimeStamp();
            //是否更新采样率
            if (updateRatioEnabled && RequestThrottle.isIntervalPassed("getServerSetting")) {
                //尝试获取采样率
                getMainHandler().removeCallbacks(samplingTask);
                getMainHandler().postDelayed(samplingTask, new Random().nextInt(30) * 1000);
            }
            //上次进入后台时间距离当前时间超过30s或有待发送数据，补发剩余数据
            if (System.currentTimeMillis() - lastBackgroundMillis > 30 * 1000 || StatisticsSender.sending) {
                sendRemainData();
            }
            // timerSwitch is a period in seconds; a positive value starts runtime sampling when no
            // future exists, and 0 or less cancels a running one.
            int timeInterval = getHttpPool().getStatisticsConfig().timerSwitch;
            if (timeInterval > 0) {
                // A running task keeps its original period; a changed timerSwitch takes effect
                // only after the future is cancelled, as backgroundTask does, and recreated here.
                if (Futures.runtimeFuture == null) {
                    Futures.runtimeFuture = ThreadPoolHolder.getLoopScheduler().scheduleAtFixedRate(
                            new RuntimeSamplingTask(), timeInterval, timeInterval, TimeUnit.SECONDS);
                }
            } else {
                if (Futures.runtimeFuture != null && !Futures.runtimeFuture.isCancelled()) {
                    Futures.runtimeFuture.cancel(true);
                    Futures.runtimeFuture = null;
                }
            }
            //如果上报间隔>0，并且允许更新采样率，那么启动定时任务
            int reqInterval = getHttpPool().getStatisticsConfig().reqInterval;
            if (getHttpPool().updateRatioEnabled && reqInterval > 0) {
                if (Futures.sendFuture == null) {
                    Futures.sendFuture = ThreadPoolHolder.getLoopScheduler().scheduleAtFixedRate(
                            new PeriodicSendTask(), reqInterval, reqInterval, TimeUnit.MINUTES);
                }
            } else {
                if (Futures.sendFuture != null && !Futures.sendFuture.isCancelled()) {
                    Futures.sendFuture.cancel(true);
                    Futures.sendFuture = null;
                }
            }
            // The foreground-time task fires every 60,000 ms starting one minute after this runs,
            // and is created only when none exists.
            if (Futures.timerFuture == null) {
                Futures.timerFuture = ThreadPoolHolder.getLoopScheduler().scheduleAtFixedRate(new ForegroundTimeTask(), 1000 * 60, 1000 * 60, TimeUnit.MILLISECONDS);
            }
            ConnectionMonitor.register(appContext);
            MAAService.resume();

            // Paired with clearAbnormalExit() in backgroundTask, so this check runs on each switch
            // to foreground.
            StatsUtils.checkAbnormalExit();
        }
    };
    private Runnable backgroundTask = new SafeRunnable() {
        @Override
        public void doWork() {
            // The next foregroundTask compares the current time against this value for its 30 s
            // threshold.
            lastBackgroundMillis = System.currentTimeMillis();
            backgroundTime = StatsUtils.currentTimeStamp();
            KeyValueStore keyValueStore = getLocalStorage();
            TimeData timeData = new TimeData(foregrandTime, backgroundTime);
            // The span is stored under "time_data" and later read and removed by the
            // "sendQueueSysInfo" batch.
            keyValueStore.put3("time_data", timeData.toString());
            // Queues are drained through flushQueuedData() before sendRemainData() runs.
            flushQueuedData();
            sendRemainData();
            ConnectionMonitor.sendSubProgressBroadcast(appContext);
            //后台取消定时任务
            if (Futures.runtimeFuture != null && !Futures.runtimeFuture.isCancelled()) {
                Futures.runtimeFuture.cancel(true);
                Futures.runtimeFuture = null;
            }
            if (Futures.sendFuture != null && !Futures.sendFuture.isCancelled()) {
                Futures.sendFuture.cancel(true);
                Futures.sendFuture = null;
            }
            if (Futures.timerFuture != null && !Futures.timerFuture.isCancelled()) {
                Futures.timerFuture.cancel(true);
                Futures.timerFuture = null;
            }
            ConnectionMonitor.unregister(appContext);
            //通知MAA暂停，进程后台
            MAAService.pause();

            //清除标志位
            StatsUtils.clearAbnormalExit();
        }
    };

    /**
     * 单例持有者
     */
    private static final class InstanceHolder {
        /**
         * Created on first access of InstanceHolder, which happens in getHttpPool().
         */
        static final StatisticsService instance = new StatisticsService();
    }

    /**
     * Plain Handler bound to the work thread's Looper; it adds no message handling and this class
     * uses it only to post and remove runnables.
     */
    private static class MainHandler extends Handler {
        MainHandler(Looper mainLooper) {
            super(mainLooper);
        }
    }

    /**
     * App切到前台
     */
    @Override
    public final void onForeground() {
        TraceLog.verbose(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>> onForeground");
        // The monitor starts on the calling thread, while the rest of the foreground work is
        // posted to the work thread.
        AdrMonitor.startMonitor();
        getMainHandler().post(foregroundTask);
    }

    /**
     * App切到后台
     */
    @Override
    public final void onBackground() {
        TraceLog.verbose(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>> onBackground");
        AdrMonitor.stopMonitor();
        // Background work is deferred 300 ms after the callback.
        getMainHandler().postDelayed(backgroundTask, 300);
    }

    public String serverEnv = "1";  //appKey所在的环境
    public boolean enableLocation = false;

    public final boolean isStatisticsReady() {
        if (!initialized) {
            Log.e("SnCloudyTrace", "云迹SDK未初始化!");
            return false;
        }
        // Gates in order: initialization, the collect switch, then a collectionStrategy of 0,
        // which the log treats as the app being disabled; each failure logs and returns false.
        if (!getStatisticsConfig().collectSwitch) {
            TraceLog.error("数据采集失败，数据采集开关已关闭; 请至云迹官网-应用设置-启用数据采集开关");
            return false;
        }
        if (getStatisticsConfig().collectionStrategy == 0) {
            TraceLog.error("数据采集失败，应用被禁用；请至云迹官网-启用应用");
            return false;
        }
        return true;
    }

    /**
     * Queues one mini-program error; a flush of "sendQueueMiniProgramError" starts when the queue
     * holds more than 10 entries, that is on the 11th.
     */
    public static final class AddMiniProgramErrorRunnable extends SafeRunnable {
        final StatisticsService this$0;
        final MiniProgramErr val$err;

        AddMiniProgramErrorRunnable(final StatisticsService statisticsService, final MiniProgramErr miniProgramErr) {
            super();
            this.val$err = miniProgramErr;
            this.this$0 = statisticsService;
        }

        @Override
        public void doWork() {
            // checkLength() runs before the duplicate check and before the JSON is taken from the
            // error.
            val$err.checkLength();
            if (CloudytraceConfig.isMiniProgramFilterFlag() && this$0.miniProgramErrorQueue.contains(val$err)) {
                TraceLog.warnWithTag("addMiniProgramError", "MiniProgramErr 存在重复数据: " + val$err.toString2());
                return;
            }
            this$0.miniProgramErrorQueue.add(val$err.getJson());
            TraceLog.verboseWithTag("addMiniProgramError", val$err.toString2());
            if (this$0.miniProgramErrorQueue.size() > 10) {
                this$0.sendQueue("sendQueueMiniProgramError");
            }
        }
    }

    /**
     * Fills the network and parse timings of a cached module record, converting each raw time
     * through StatsUtils.adjustToServerTime(); unlike SetModuleTimeRunnable it neither validates
     * nor removes the record.
     */
    public static final class SetModuleTimeDetailRunnable extends SafeRunnable {
        final StatisticsService this$0;
        final String moduleId;
        final long httpStartTime;
        final long httpEndTime;
        final long jsonStartTime;
        final long jsonEndTime;
        final long jsonToBeanStart;
        final long jsonToBeanEnd;

        SetModuleTimeDetailRunnable(final StatisticsService statisticsService, final String s, final long n, final long n2, final long n3, final long n4, final long n5, final long n6) {
            super();
            this.moduleId = s;
            this.httpStartTime = n;
            this.httpEndTime = n2;
            this.jsonStartTime = n3;
            this.jsonEndTime = n4;
            this.jsonToBeanStart = n5;
            this.jsonToBeanEnd = n6;
            this.this$0 = statisticsService;
        }

        @Override
        public void doWork() {
            // Looks up by an FstData built from the id alone; no match means moduleStart gave no
            // such id or its record was already removed at moduleEnd.
            FstData data = this$0.moduleCache.find(new FstData(moduleId));
            if (data != null) {
                data.setHttpStartTime(StatsUtils.adjustToServerTime(httpStartTime));
                data.setHttpEndTime(StatsUtils.adjustToServerTime(httpEndTime));
                data.setJsonStartTime(StatsUtils.adjustToServerTime(jsonStartTime));
                data.setJsonEndTime(StatsUtils.adjustToServerTime(jsonEndTime));
                data.jsonToBeanStart = StatsUtils.adjustToServerTime(jsonToBeanStart);
                data.jsonToBeanEnd = StatsUtils.adjustToServerTime(jsonToBeanEnd);
                TraceLog.verboseWithTag("setModuleTime", data.describe());
                return;
            }
            TraceLog.warnWithTag("setModuleTime", "id不存在，请传入moduleStart返回的值");
        }
    }

    /**
     * Applies one timing event to the cached module record for moduleId; values are stored as
     * given, without server-time adjustment.
     */
    public static final class SetModuleTimeRunnable extends SafeRunnable {
        final StatisticsService this$0;
        final String moduleId;
        final ModuleDataType dataType;
        final long time;

        SetModuleTimeRunnable(final StatisticsService statisticsService, final String s, final ModuleDataType moduleDataType, final long n) {
            super();
            this.moduleId = s;
            this.dataType = moduleDataType;
            this.time = n;
            this.this$0 = statisticsService;
        }

        @Override
        public void doWork() {
            FstData data = this$0.moduleCache.find(new FstData(moduleId));
            if (data != null) {
                switch (dataType) {
                    case httpStart:
                        data.setHttpStartTime(time);
                        break;
                    case httpEnd:
                        data.setHttpEndTime(time);
                        break;
                    case jsonStart:
                        data.setJsonStartTime(time);
                        break;
                    case jsonEnd:
                        data.setJsonEndTime(time);
                        break;
                    case viewStart:
                        // Negative view and end times are ignored, so the record keeps its earlier
                        // value.
                        if (time >= 0) {
                            data.viewStartTime = time;
                        }
                        break;
                    case viewEnd:
                        if (time >= 0) {
                            data.viewEndTime = time;
                        }
                        break;
                    case jsonToBeanStart:
                        data.jsonToBeanStart = time;
                        break;
                    case jsonToBeanEnd:
                        data.jsonToBeanEnd = time;
                        break;
                    case moduleEnd:
                        // moduleEnd also captures log time, current memory figures and the
                        // exclusive info at the moment the event is applied.
                        data.logTime = StatsUtils.currentTimeStamp();
                        data.appMemory = RuntimeMonitor.usedMemory;
                        data.freeMemory = RuntimeMonitor.freeMemory;
                        data.exclusive = ExclusiveInfo.toLogString();
                        if (time >= 0) {
                            data.moduleEnd = time;
                        }
                        // Requires moduleName and requestUrl and each start no later than its end;
                        // for example httpStart 120 with httpEnd 100 fails, is logged and is not
                        // queued.
                        if (!TextUtils.isEmpty(data.moduleName) && !TextUtils.isEmpty(data.requestUrl) && data.moduleStart <= data.moduleEnd && data.httpStartTime <= data.httpEndTime && data.jsonStartTime <= data.jsonEndTime && data.viewStartTime <= data.viewEndTime) {
                            TraceLog.verboseWithTag("addModuleInitTimeData", data.describe());
                            this$0.moduleInitQueue.add(data.toString());
                            if (this$0.moduleInitQueue.size() > 100) {
                                this$0.sendQueue("sendQueueFst");
                            }
                        } else {
                            TraceLog.warnWithTag("addModuleInitTimeData", "数据校验失败！(如：url为空、开始时间大于结束时间)");
                        }
                        // The record leaves the cache whether validation passed or not, so later
                        // events with the same id find nothing.
                        this$0.moduleCache.remove(data);
                        break;
                    default:
                        break;
                }
            } else {
                TraceLog.warnWithTag("addModuleInitTimeData", "id不存在，请传入moduleStart返回的值");
            }
        }
    }

    /**
     * Packages a log file upload: sys data and caller data are combined into package info, and
     * zipping and sending are handed to a LogFileZipTask on the executor with the caller's
     * listener.
     */
    public static final class UploadLogFileRunnable extends SafeRunnable {
        final StatisticsService this$0;
        final Object val$data;
        final String val$logPath;
        final boolean val$sendImmediately;
        final boolean val$deleteSource;
        final boolean isStructured;
        final boolean isSDKLog;
        final CloudytraceLogFileUploadListener val$listener;

        UploadLogFileRunnable(final StatisticsService statisticsService, final Object val$data, final String val$logPath, final boolean val$sendImmediately, final boolean val$deleteSource, final CloudytraceLogFileUploadListener val$listener) {
            super();
            this.val$data = val$data;
            this.val$logPath = val$logPath;
            this.val$sendImmediately = val$sendImmediately;
            this.val$deleteSource = val$deleteSource;
            // Fixed values for this path: every file queued here is marked structured and not an
            // SDK log.
            this.isStructured = true;
            this.isSDKLog = false;
            this.val$listener = val$listener;
            this.this$0 = statisticsService;
        }

        @Override
        public void doWork() {
            String build = StatsUtils.buildParams(StatisticsService.getSysData(), val$data);
            LogFileData data = new LogFileData(StatsUtils.currentTimeStamp(), val$logPath, build, val$sendImmediately, val$deleteSource, isStructured, isSDKLog);
            TraceLog.verboseWithTag("addUploadLogFile", "LogFileData{logTime='" + data.logTime + "', logPath='" + data.logPath + "', logZipPath='" + data.logZipPath + "', packageInfo='" + data.packageInfo + "', isSendImmediately=" + data.isSendImmediately + ", isDeleteLogSourceFile=" + data.isDeleteLogSourceFile + ", isStructured=" + data.isStructured + ", isSDKLog=" + data.isSDKLog + "}");
            LogFileZipTask task = new LogFileZipTask(data, val$listener);
            this$0.executor.execute(task);
        }
    }

    /**
     * Records one app-launch timing; a flush of "sendQueueAcs" starts once more than 100 records
     * are queued.
     */
    public static final class SetAppLaunchTimeRunnable extends SafeRunnable {
        final StatisticsService this$0;
        final String page;
        final long launchTime;
        final AppLaunchType launchType;

        SetAppLaunchTimeRunnable(final StatisticsService statisticsService, final String s, final long n, final AppLaunchType appLaunchType) {
            super();
            this.launchTime = n;
            this.page = s;
            this.launchType = appLaunchType;
            this.this$0 = statisticsService;
        }

        @Override
        public void doWork() {
            AppLaunchRecord record = new AppLaunchRecord(StatsUtils.currentTimeStamp(), page, launchTime, launchType);
            this$0.acsDataQueue.add(record);
            // The log labels map onto AppLaunchRecord fields: logTime to name, page to info and
            // launchTime to timestamp.
            TraceLog.verboseWithTag("setAppLaunchTime", "AcsData{logTime='" + record.name + "', page='" + record.info + "', launchTime=" + record.timestamp + ", appLaunchType=" + record.launchType + "}");
            if (this$0.acsDataQueue.size() > 100) {
                this$0.sendQueue("sendQueueAcs");
            }
        }
    }

    /**
     * Queues one performance record; above 100 records it triggers the "sendQueueSysInfo" batch,
     * which also carries HTTP entries and runtime info.
     */
    public static final class SetPerformanceEventRunnable extends SafeRunnable {
        final StatisticsService this$0;
        final String name;
        final String signalStrength;
        final String usageTime;
        final String requestLength;
        final String responseLength;

        SetPerformanceEventRunnable(final StatisticsService statisticsService, final String s, final String s2, final String s3, final String s4, final String s5) {
            super();
            this.name = s;
            this.signalStrength = s2;
            this.usageTime = s3;
            this.requestLength = s4;
            this.responseLength = s5;
            this.this$0 = statisticsService;
        }

        @Override
        public void doWork() {
            PerfData data = new PerfData(StatsUtils.currentTimeStamp(), name, signalStrength, usageTime, requestLength, responseLength);
            this$0.perfDataQueue.add(data);
            TraceLog.verboseWithTag("addPerfData", "PerfData{createTime='" + data.createTime + "', name='" + data.name + "', sinalStrength='" + data.signalStrength + "', usageTime='" + data.usageTime + "', requestctlongth='" + data.requestLength + "', responsectlongth='" + data.responseLength + "'}");
            if (this$0.perfDataQueue.size() > 100) {
                this$0.sendQueue("sendQueueSysInfo");
            }
        }
    }

    /**
     * Writes one message through LogFileManager; flushQueuedData() later calls
     * LogFileManager.flush().
     */
    public static final class SetMobileClientRunnable extends SafeRunnable {
        final StatisticsService this$0;
        final String message;

        SetMobileClientRunnable(final StatisticsService statisticsService, final String s) {
            super();
            this.message = s;
            this.this$0 = statisticsService;
        }

        @Override
        public void doWork() {
            LogFileManager.writeLog(message);
        }
    }

    /**
     * Builds a BusinessError, fills defaults, checks required fields, trims long details, filters
     * duplicates and queues it in JSON or text form depending on config.
     */
    public static final class AddBusiExceptionEventRunnable extends SafeRunnable {
        final StatisticsService this$0;
        final String module;
        final String activityName;
        final String errorInterface;
        final String errorCode;
        final String errorDetail;
        final String cost;
        final String status;
        final String hiroTraceId;
        final String errorType;

        AddBusiExceptionEventRunnable(final StatisticsService statisticsService, final String s, final String s2, final String s3, final String s4, final String s5, final String s6, final String s7, final String s8, final String s9) {
            super();
            this.module = s;
            this.activityName = s2;
            this.errorInterface = s3;
            this.errorCode = s4;
            this.errorDetail = s5;
            this.cost = s6;
            this.status = s7;
            this.hiroTraceId = s8;
            this.errorType = s9;
            this.this$0 = statisticsService;
        }

        @Override
        public void doWork() {
            BusinessError error = new BusinessError();
            error.logTime = StatsUtils.currentTimeStamp();
            error.module = module;
            error.activityName = activityName;
            // Null or empty interface and trace id become "", and an empty cost becomes "0", so
            // those fields never hold null.
            if ("".equals(errorInterface) || TextUtils.isEmpty(errorInterface)) {
                error.errorInterface = "";
            } else {
                error.errorInterface = errorInterface;
            }
            error.errorCode = errorCode;
            error.errorDetail = errorDetail;
            if ("".equals(cost) || TextUtils.isEmpty(cost)) {
                error.cost = "0";
            } else {
                error.cost = cost;
            }
            error.status = status;
            if ("".equals(hiroTraceId) || TextUtils.isEmpty(hiroTraceId)) {
                error.hiroTraceId = "";
            } else {
                error.hiroTraceId = hiroTraceId;
            }
            error.errorType = errorType;
            // module, activityName, status and errorType are required; if any is empty the record
            // is dropped with a warning.
            if (TextUtils.isEmpty(error.module) || TextUtils.isEmpty(error.activityName) || TextUtils.isEmpty(error.status) || TextUtils.isEmpty(error.errorType)) {
                TraceLog.warnWithTag("addBusiExceptionData", "业务数据添加失败，必填字段为空！");
                return;
            }
            // A detail longer than 4000 characters keeps its first 4000 plus "...", giving 4003
            // characters.
            if (!TextUtils.isEmpty(error.errorDetail) && error.errorDetail.length() > 4000) {
                error.errorDetail = error.errorDetail.substring(0, 4000) + "...";
                TraceLog.warn("BusinessErrorData.errDetail>4000,截断操作");
            }
            boolean flag = false;
            // Duplicate filtering applies only with the filter flag on and status "3"; status is
            // already known to be non-empty here, so equals() is never called on null.
            if (CloudytraceConfig.isBusiErrorFilterFlag() && status.equals("3")) {
                // Comparison uses BusinessError.equals against the recorded errors, at most 20 of
                // them.
                for (int i = 0; i < this$0.businessErrorRecords.size(); i++) {
                    if (this$0.businessErrorRecords.get(i).equals(error)) {
                        flag = true;
                        break;
                    }
                }
                if (flag) {
                    TraceLog.warnWithTag("addBusiExceptionData", "自定义异常类型重复，忽略添加！");
                    return;
                }
                // At 20 entries the oldest is dropped before adding, keeping the window at 20.
                if (this$0.businessErrorRecords.size() >= 20) {
                    this$0.businessErrorRecords.remove(0);
                }
                this$0.businessErrorRecords.add(error);
            }
            TraceLog.verboseWithTag("addBusiExceptionData", "BusinessErrorData{createTime='" + error.logTime + "', module='" + error.module + "', activityName='" + error.activityName + "', errInterface='" + error.errorInterface + "', errCode='" + error.errorCode + "', errDetail='" + error.errorDetail + "', cost='" + error.cost + "', status='" + error.status + "', hiro_trace_id='" + error.hiroTraceId + "', errType='" + error.errorType + "', exclusive='" + error.exclusive + "'" + "}");
            // The config switch picks the JSON or text queue; either flushes under its own queue
            // name once it holds more than 10 entries.
            if (this$0.getStatisticsConfig().businessErrorJsonSwitch) {
                this$0.businessJsonQueue.add(error.toJson());
                if (this$0.businessJsonQueue.size() > 10) {
                    this$0.sendQueue("sendQueueBusiJson");
                }
            } else {
                this$0.businessErrorQueue.add(error.toString());
                if (this$0.businessErrorQueue.size() > 10) {
                    this$0.sendQueue("sendQueueBusi");
                }
            }
        }
    }
}
