package com.mivaro.statistics;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import com.mivaro.statistics.agent.outenum.AppLaunchType;
import com.mivaro.statistics.agent.outenum.ModuleDataType;
import com.mivaro.statistics.beans.CommonParams;
import com.mivaro.statistics.beans.ExclusiveInfo;
import com.mivaro.statistics.beans.FstData;
import com.mivaro.statistics.beans.HttpInformationEntry;
import com.mivaro.statistics.beans.MiniProgramErr;
import com.mivaro.statistics.beans.NetTraceItem;
import com.mivaro.statistics.cache.HttpDataQueue;
import com.mivaro.statistics.tools.CrashReporter;
import com.mivaro.statistics.tools.KeyValueStore;
import com.mivaro.statistics.tools.StatsUtils;
import com.mivaro.statistics.tools.TraceLog;
import com.mivaro.statistics.utils.PageTracker;
import com.mivaro.statistics.utils.StringUtils2;

import java.util.Locale;
import java.util.UUID;

/**
 * 主要API入口类
 *
 */
public class CloudytraceStatisticsProcessor {

    /**
     * Only static entry points exist, so this class is never instantiated.
     */
    private CloudytraceStatisticsProcessor() {

    }

    /** 初始化开始时间戳 */
    private static long initTime;
    /**
     * Stays "" until setSubVersion receives a non-empty value. It then holds that value in
     * parentheses, so "2.1" becomes "(2.1)".
     */
    private static String sSubVersion = "";

    /**
     * 获取SDK子版本号
     */
    public static String getSubVersion() {
        return sSubVersion;
    }

    /**
     * Collects the startup options that start() hands to StatisticsService. By default, ratio
     * update, location, crash capture and native crash capture are on. Debug and all three
     * accelerations are off, serverEnv is 1 and encrypt is 0.
     */
    public static class Build {
        String maaKey;
        String appKey;
        boolean isUpdateRatio = true;
        String channel;
        String proxyParameter;
        boolean isEnableLocation = true;
        boolean isDebug = false;
        int serverEnv = 1;
        boolean isDnsFastest = false;
        boolean isHttpFastest = false;
        boolean isHttpsFastest = false;
        int encrypt = 0;
        boolean isCatchCrash = true;
        boolean isCatchNativeCrash = true;

        /**
         * 设置统计时的appKey.
         */
        public Build setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }


        /**
         * 设置 是否开启采样率更新（默认开启）
         *
         * @param isUpdateRatio (默认true)
         * @return Build
         */
        public Build setIsUpdateRatio(boolean isUpdateRatio) {
            this.isUpdateRatio = isUpdateRatio;
            return this;
        }

        /**
         * 设置手机应用渠道分组
         */
        public Build setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        /**
         * 设置代理参数
         */
        public Build setProxyParameter(String proxyParameter) {
            this.proxyParameter = proxyParameter;
            return this;
        }

        /**
         * 是否启用定位服务
         *
         * @param isEnableLocation (默认 true)
         * @return Build
         */
        public Build enableLocation(boolean isEnableLocation) {
            this.isEnableLocation = isEnableLocation;
            return this ;
        }

        /**
         * 是否开启调试模式
         *
         * @param isDebug (默认false)
         * @return Build
         */
        public Build enableDebug(boolean isDebug) {
            this.isDebug = isDebug;
            return this ;
        }

        /**
         * 设置服务环境
         */
        public Build setEnv(int serverEnv) {
            this.serverEnv = serverEnv;
            return this ;
        }

        public Build setProxyOrEncrypt(int encrypt) {
            this.encrypt = encrypt;
            return this ;
        }

        /**
         * 设置MAA SDK的KEY
         */
        public Build setMAAKey(String appKey) {
            maaKey = appKey;
            return this;
        }

        /**
         * 设置 是否开启 dns加速
         */
        public Build enableDnsAccelerate(boolean isDnsFastest) {
            this.isDnsFastest = isDnsFastest;
            return this;
        }

        /**
         * 设置 是否开启 http加速
         */
        public Build enableHttpAccelerate(boolean isHttpFastest) {
            this.isHttpFastest = isHttpFastest;
            return this;
        }

        /**
         * 设置 是否开启https加速
         */
        public Build enableHttpsAccelerate(boolean isHttpsFastest) {
            this.isHttpsFastest = isHttpsFastest;
            return this;
        }

        /**
         * 设置 是否捕获崩溃数据
         */
        public Build enableCrash(boolean isCatchCrash) {
            this.isCatchCrash = isCatchCrash;
            return this;
        }

        /**
         * 设置 是否捕获原生库的崩溃数据
         */
        public Build enableNativeCrash(boolean isCatchNativeCrash) {
            this.isCatchNativeCrash = isCatchNativeCrash;
            return this;
        }

        /**
         * 设置 SDK子版本号
         */
        public Build setSubVersion(String subVersion) {
            // A null or empty value leaves the earlier sub-version in place. sSubVersion is
            // static, so the last builder to set it wins.
            if (StringUtils2.isNotEmpty(subVersion)) {
                sSubVersion = String.format(Locale.US, "(%s)", subVersion);
            }
            return this;
        }



        /**
         * 统计SDK入口，每个APP只需要初始化一次
         */
        public void start(Context context) {
            // Any exception from context setup or initialization is logged here and never reaches
            // the app.
            try {
                StatisticsService.setContext(context);
                StatisticsService.getInstance().initialize(this);

                // initTime is set only by the static setAppKey. A Build created directly leaves it
                // at 0, and the figure logged is then the raw current time in milliseconds.
                TraceLog.verboseWithTag("initTime", (System.currentTimeMillis() - initTime) + " ms");
            } catch (Exception e) {
                TraceLog.logThrowableWithTag("CloudyTraceInit", e);
            }
        }

    } // end : class Build

    /**
     * Synchronized so that only the first call records initTime. Later calls start new builders
     * without moving the start mark.
     */
    public static synchronized Build setAppKey(String appKey) {
        if (initTime == 0) {
            initTime = System.currentTimeMillis();
        }

        return new Build().setAppKey(appKey);
    }

    @Deprecated
    public static void onResume(Context context) {
        // Nothing
    }

    @Deprecated
    public static void onResume(Context context, String pageName) {
        // Kept only for its page alias. It behaves like setPageTraceName.
        setPageTraceName(context, pageName);
    }


    @Deprecated
    public static void onPause(Context context) {
        // Nothing
    }

    /**
     * 设置资源页面跟踪别名
     *
     * @param context android.content.Context类的实例
     * @param pageName 页面别名
     */
    public static void setPageTraceName(Context context, String pageName) {
        // The alias is keyed by PageTracker.getObjectName(context). A null context or pageName is
        // ignored without a log entry.
        PageTracker pageTracker = PageTracker.getInstance();
        if (context != null && pageName != null) {
            pageTracker.aliases.put(PageTracker.getObjectName(context), pageName);
        }
    }

    /**
     * 设置性能指标数据<br>
     * <p>须在 {@link #setAppKey(String)} 之后调用</p>
     *
     * @param pageName 名称
     * @param signalStrength 信号强度
     * @param time 耗时
     * @param requestSize 请求数据包大小
     * @param responseSize 响应数据包大小
     */
    public static void setPerfData(String pageName, String signalStrength, String time,
        String requestSize, String responseSize) {
        // Like most entry points here, this drops calls made before statistics are ready, without
        // any log entry.
        StatisticsService service = StatisticsService.getInstance();
        if (!service.isStatisticsReady()) {
            return;
        }

        // The event is recorded later on the main handler, so this method returns before the data
        // is stored.
        StatisticsService.getMainHandler().post(new StatisticsService.SetPerformanceEventRunnable(service, pageName,
            signalStrength, time, requestSize, responseSize));
    }

    /**
     * 自定义数据上传 <br>
     *  <p>须在 {@link #setAppKey(String)} 之后调用</p>
     *
     * @param type 数据类型
     * @param key 数据名称
     * @param value 数据值
     */
    public static void setCustomData(String type, String key, Object value) {
        // These overloads default traceId to "", and isSample and isSendImmediately to false.
        setCustomData(type,key,  value, false, false);
    }

    /**
     * 自定义数据上传接口
     *  <p>须在 {@link #setAppKey(String)} 之后调用</p>
     *
     * @param type 数据类型
     * @param key 数据名称
     * @param value 数据值
     * @param isUseSample 是否采样
     */
    public static void setCustomData(String type, String key, Object value, boolean isUseSample) {
        setCustomData(type,key,  value, isUseSample, false);
    }

    /**
     * 自定义数据上传接口
     *  <p>须在 {@link #setAppKey(String)} 之后调用</p>
     *
     * @param type 数据类型
     * @param key 数据名称
     * @param value 数据值
     * @param isUseSample 是否采样
     * @param isSendImmediately 是否立即发送
     */
    public static void setCustomData(String type, String key, Object value, boolean isUseSample, boolean isSendImmediately) {
        setCustomData(type, "", key, value, isUseSample, isSendImmediately);
    }

    /**
     * 自定义数据上传<br>
     * <p>须在 {@link #setAppKey(String)} 之后调用</p>
     *
     * @param type 数据类型
     * @param traceId 跟踪ID
     * @param key 数据名称
     * @param value 数据值
     */
    public static void setCustomData(String type, String traceId, String key, Object value) {
        setCustomData(type, traceId, key, value, false, false);
    }

    /**
     * 自定义数据上传<br>
     * <p>须在 {@link #setAppKey(String)} 之后调用</p>
     *
     * @param type 数据类型
     * @param traceId 跟踪ID
     * @param key 数据名称
     * @param value 数据值
     * @param isSample 是否采样
     */
    public static void setCustomData(String type, String traceId, String key, Object value, boolean isSample) {
        setCustomData(type, traceId, key, value, isSample, false);
    }

    /**
     * 自定义数据上传<br>
     * <p>须在 {@link #setAppKey(String)} 之后调用</p>
     *
     * @param type 数据类型
     * @param traceId 跟踪ID
     * @param key 数据名称
     * @param value 数据值
     * @param isSample 是否采样
     * @param isSendImmediately 是否立即发送
     */
    public static void setCustomData(String type, String traceId, String key, Object value,
                                     boolean isSample, boolean isSendImmediately) {
        // No readiness check is made here. addCustomData is called directly on the calling thread.
        StatisticsService.getInstance().addCustomData(type, traceId, key, value, isSendImmediately);
    }

    /**
     * 返回自定义数据采样规则
     * @return 自定义数据采样规则；统计未就绪时返回null
     */
    public static String getCustomSampling() {
        StatisticsService service = StatisticsService.getInstance();
        if (!service.isStatisticsReady()) {
            return null;
        }

        // Returns null before statistics are ready. After that it returns whatever the config
        // holds, which may also be null.
        return service.getStatisticsConfig().customConf;
    }

    /**
     * 客户端返回App信息上传接口<br></>
     *  <p>须在 {@link #setAppKey(String)} 之后调用</p>
     * @param message
     *          App信息
     */
    public static void mobileClientLog(String message) {
        StatisticsService service = StatisticsService.getInstance();
        if (!service.isStatisticsReady()) {
            return;
        }

        // An empty message is rejected only after the readiness check, so before init nothing is
        // logged.
        if (StringUtils2.isEmpty(message)) {
            TraceLog.warnWithTag("addMobileClientLog", "content is null or empty");
            return;
        }

        StatisticsService.getMainHandler().post(new StatisticsService.SetMobileClientRunnable(service, message));
    }

    /**
     * 业务数据上传接口
     *
     * @param module 模块
     * @param activityName 当前页名称
     * @param errInterface 调用的接口名字或URL
     * @param errCode 错误码
     * @param errDetail 错误详情
     * @param cost 接口本次调用耗时
     * @param status 接口调用结果状态（1、2：业务正常数据；3：业务异常数据）
     * @param traceId 跟踪ID
     * @param errType 错误类型
     */
    public static void setBusiExceptionData(final String module, String activityName, final String errInterface,
                                            final String errCode, final String errDetail, final String cost, String status,
                                            final String traceId, final String errType) {
        StatisticsService service = StatisticsService.getInstance();
        if (!service.isStatisticsReady()) {
            return;
        }

        // Status "3" is gated by busiAbnormalEnabled, and "1" or "2" by busiNormalEnabled. Any
        // other status, including null, is posted without a config check.
        if ("3".equals(status)) {
            if (!service.getStatisticsConfig().businessErrorSamp) {
                TraceLog.warnWithTag("addBusiExceptionData", "业务数据添加失败，配置拒绝 业务异常数据！");
                return;
            }
        } else if ("1".equals(status) || "2".equals(status)) {
            if (!service.getStatisticsConfig().businessNormalSamp) {
                TraceLog.warnWithTag("addBusiExceptionData", "业务数据添加失败，配置拒绝 业务正常数据！");
                return;
            }
        }

        StatisticsService.getMainHandler().post(new StatisticsService.AddBusiExceptionEventRunnable(service, module, activityName,
            errInterface, errCode, errDetail, cost, status, traceId, errType));
    }

    /**
     * 设置用户ID
     *  <p>须在 {@link #setAppKey(String)} 之后调用</p>
     * @param userId
     *       用户ID
     */
    public static void setUserId(String userId) {
        setUserId(userId, "", "");
    }

    /**
     * 设置用户信息
     *  <p>须在 {@link #setAppKey(String)} 之后调用</p>
     * @param userid 用户名、userid
     * @param userlevel 用户级别
     * @param issuper 是否会员
     */
    public static void setUserId(String userid, String userlevel, String issuper) {
        StatisticsService service = StatisticsService.getInstance();
        if (!service.isStatisticsReady()) {
            return;
        }

        ContentValues values = new ContentValues();
        // Null parts are stored as "", so all three keys exist in the store after this call.
        values.put("userId", (userid == null) ? "" : userid); // userid
        values.put("userLevel", (userlevel == null) ? "" : userlevel); // userlevel
        values.put("isSuper", (issuper == null) ? "" : issuper); // issuper
        service.getLocalStorage().putAll(values);
        CommonParams commonParams = StatisticsService.getSysData();

        // The shared CommonParams are re-read from the store so they match what was just
        // persisted.
        KeyValueStore store = StatisticsService.getInstance().getLocalStorage();
        commonParams.userId = store.get("userId", "");
        commonParams.userLevel = store.get("userLevel", "");
        commonParams.isSuper = store.get("isSuper", "");
    }

    /**
     * 设置是否开启WebViewFaster
     * @param param 打开WebFaster方式，true或false
     */
    public static void setWebViewFaster(boolean param) {
        MAAService.setWebViewFaster(param);
    }

    /**
     * 设置应用启动耗时数据
     *  <p>须在 {@link #setAppKey(String)} 之后调用</p>
     *
     * @param type 启动类型
     * @param pageName 页面名称
     * @param launchTime 启动耗时
     */
    public static void setAppLaunchTimeData(AppLaunchType type, String pageName, long launchTime) {
        StatisticsService service = StatisticsService.getInstance();
        if (!service.isStatisticsReady()) {
            return;
        }

        // Only sampleResult 1 counts as sampled. Any other value drops the record with a warning.
        if (!service.getStatisticsConfig().isCollectionStrategy(1)) {
            TraceLog.warnWithTag("setAppLaunchTime", "添加失败！当前用户采样比未命中");
            return;
        }

        // A launchTime of 0 is accepted. Only negative values are rejected.
        if (type == null || TextUtils.isEmpty(pageName) || launchTime < 0L) {
            TraceLog.warnWithTag("setAppLaunchTime", "入参不合法");
            return;
        }

        StatisticsService.getMainHandler()
            .post(new StatisticsService.SetAppLaunchTimeRunnable(service, pageName, launchTime, type));
    }

    /**
     * 启动监控开始 (和{@link #setModuleInitTimeData(ModuleDataType, String)}成对使用)
     *  <p>须在 {@link #setAppKey(String)} 之后调用</p>
     *
     * @param moduleName 页面别名
     * @param urlString 页面URL
     *
     * @return id 返回一个ID, 通过该ID可以定位唯一页面启动监控
     *          若返回值为null，则说明添加失败
     */
    public static String moduleStart(String moduleName, String urlString) {
        StatisticsService service = StatisticsService.getInstance();
        if (!service.isStatisticsReady()) {
            return null;
        }

        if (!service.getStatisticsConfig().isCollectionStrategy(1)) {
            TraceLog.warnWithTag("moduleStart", "添加失败！当前用户采样比未命中");
            return null;
        }

        if (TextUtils.isEmpty(moduleName) || TextUtils.isEmpty(urlString)) {
            TraceLog.warnWithTag("moduleStart", "moduleName、requestURL不能为空");
            return null;
        }

        // The returned UUID links later setModuleInitTimeData and setModuleTime calls to this
        // entry. The URL is stored Base64-encoded, with a start time taken from the server clock.
        String id = UUID.randomUUID().toString();
        FstData fstData =new FstData(moduleName, StatsUtils.base64EncodeString(urlString), StatsUtils.currentServerTimeMillis(), id);
        // The entry is added synchronously rather than posted, so the id is usable as soon as it
        // is returned.
        service.moduleCache.add(fstData);

        TraceLog.verboseWithTag("moduleStart", "id:" + id + ",moduleName:" + moduleName + ",requestURL:" + urlString);

        return id;
    }

    /**
     * 记录模块加载阶段的时间点
     *  <p>须在 {@link #setAppKey(String)} 之后调用</p>
     *
     * @param dataType 数据类型
     * @param id
     *                此ID由{@link #moduleStart(String, String)}返回
     */
    public static void setModuleInitTimeData(ModuleDataType dataType, String id) {
        StatisticsService service = StatisticsService.getInstance();
        // There is no readiness or sampling check here, only a non-empty id. The timestamp is
        // taken before posting, so handler delay does not shift it.
        if (TextUtils.isEmpty(id)) {
            TraceLog.warnWithTag("addModuleInitTimeData", "id不能为空");
            return;
        }
        long currentTime = StatsUtils.currentServerTimeMillis();
        StatisticsService.getMainHandler()
            .post(new StatisticsService.SetModuleTimeRunnable(service, id, dataType, currentTime));
    }

    /**
     * 记录模块的网络请求、json解析与json转bean的时间(和{@link #moduleStart(String, String)}成对使用)
     *  <p>须在 {@link #setAppKey(String)} 之后调用</p>
     *
     * @param id 实体ID
     * @param httpStart 网络请求开始时间
     * @param httpEnd 网络请求结束时间
     * @param jsonStart json解析开始时间
     * @param jsonEnd json解析结束时间
     * @param jsonToBeanStart json转bean开始时间
     * @param jsonToBeanEnd json转bean结束时间
     */
    public static void setModuleTime(String id, long httpStart, long httpEnd,
        long jsonStart, long jsonEnd, long jsonToBeanStart, long jsonToBeanEnd) {
        StatisticsService service = StatisticsService.getInstance();
        // The six times are passed through unchanged. No start-before-end order is checked.
        if (TextUtils.isEmpty(id)) {
            TraceLog.warnWithTag("setModuleTime", "id不能为空");
            return;
        }

        StatisticsService.getMainHandler()
            .post(new StatisticsService.SetModuleTimeDetailRunnable(service, id, httpStart, httpEnd,
                jsonStart, jsonEnd, jsonToBeanStart, jsonToBeanEnd));
    }

    /**
     * 日志文件上传接口
     *  <p>须在 {@link #setAppKey(String)} 之后调用</p>
     *
     * @param path 日志文件路径
     * @param userInfo 用户信息
     * @param isSample 是否用日志采样率来控制日志文件上传
     * @param isSendImmediately 是否为紧急上传的日志
     * @param isDeleteLogSourceFile 是否删除日志源文件
     * @return true表示此次日志文件上传没有被日志采样率拒绝，false表示被拒绝
     */
    public static boolean uploadLogFile(String path, Object userInfo, boolean isSample,
                                        boolean isSendImmediately, boolean isDeleteLogSourceFile) {
        // Same as the full overload, with no result listener.
        return uploadLogFile(path, userInfo, isSample, isSendImmediately, isDeleteLogSourceFile, null);
    }

    /**
     * 日志文件上传接口
     *  <p>须在 {@link #setAppKey(String)} 之后调用</p>
     *
     * @param path 日志文件路径
     * @param userInfo 用户信息
     * @param isSample 是否用日志采样率来控制日志文件上传
     * @param isSendImmediately 是否为紧急上传的日志
     * @param isDeleteLogSourceFile 是否删除日志源文件
     * @param listener 日志上传结果监听
     * @return true表示此次日志文件上传没有被日志采样率拒绝，false表示被拒绝
     */
    public static boolean uploadLogFile(String path, Object userInfo, boolean isSample,
        boolean isSendImmediately, boolean isDeleteLogSourceFile, CloudytraceLogFileUploadListener listener) {
        StatisticsService service = StatisticsService.getInstance();
        if (!service.isStatisticsReady()) {
            return false;
        }

        if (isSample) {
            // Urgent uploads need the urgent log sample and normal uploads need the normal one.
            // Without isSample neither is consulted.
            if ((isSendImmediately && !service.isUrgentLogSampled()) || (!isSendImmediately && !service.isLogSampled())) {
                TraceLog.warnWithTag("addUploadLogFile",
                    "上传失败！当前上传类型是：" + (isSendImmediately ? "紧急上传" : "非紧急上传") + ",但采样率配置拒绝此次上传");
                return false;
            }
        }

        StatisticsService.getMainHandler()
                .post(new StatisticsService.UploadLogFileRunnable(service, userInfo, path, isSendImmediately, isDeleteLogSourceFile, listener));

        // true means the upload was queued, not that it finished.
        return true;
    }

    /**
     * 设置日志上传缓存大小，小于0时按0处理
     *  <p>须在 {@link #setAppKey(String)} 之后调用</p>
     * @param logCacheSize 缓存大小
     */
    public static void setLogFileCacheSize(long logCacheSize) {
        StatisticsService service = StatisticsService.getInstance();
        if (!service.isStatisticsReady()) {
            return;
        }

        // Negative sizes are clamped, so -5 becomes 0.
        service.maxLogFileSize = (logCacheSize < 0L) ? 0L : logCacheSize;
    }

    /**
     * 添加网络探测数据
     * <p>须在 {@link #setAppKey(String)} 之后调用</p>
     *
     * @param tag
     *          探测标签
     * @param code
     *          网络状态码
     * @param url
     *          探测的URL地址
     * @param ignoreInterval
     *          是否忽略上报间隔限制
     *
     * @return 添加成功或失败 ( <b>true</b>：添加成功; <b>false</b>：添加失败)
     */
    public static boolean postNetcheck(String tag, int code, String url, boolean ignoreInterval) {
        StatisticsService service = StatisticsService.getInstance();
        if (!service.isStatisticsReady()) {
            return false;
        }

        NetTraceItem netTraceItem = new NetTraceItem(tag, code, url);
        // When set, this item bypasses the report interval limit that StatsUtils.doNetcheck
        // applies.
        netTraceItem.skipInterval = ignoreInterval;
        return StatsUtils.shouldReportError(netTraceItem);
    }

    /**
     * 设置自定义地点
     *
     * @param countryName 国家名称
     * @param provinceName 省份名称
     * @param cityName 城市名称
     * @param addrStr 街道地址
     * @param longitude 经度坐标
     * @param latitude 纬度坐标
     */
    public static void setCustomLocation(String countryName, String provinceName, String cityName,
                                         String addrStr, String longitude, String latitude) {
        StatisticsService service = StatisticsService.getInstance();

        // There is no readiness check. addrStr moves to second place, ahead of provinceName, in
        // setLocationData's order.
        service.setLocationData(countryName, addrStr, provinceName, cityName, longitude, latitude, "0");
    }

    /**
     * 当前是否命中日志文件采样率
     *  <p>须在 {@link #setAppKey(String)} 之后调用</p>
     *
     * @param isSendImmediately
     *           用于区分是紧急日志还是非紧急日志
     *
     * @return true/false 当前日志采样是否命中
     */
    public static boolean isLogFileSampling(boolean isSendImmediately) {
        // Returns false before statistics are ready, whichever log type is asked about.
        StatisticsService service = StatisticsService.getInstance();
        if (!service.isStatisticsReady()) {
            return false;
        }

        if (isSendImmediately) {
            return service.isUrgentLogSampled();
        }

        return service.isLogSampled();
    }

    /**
     * 重新设置特殊字段
     */
    public static void refreshAppExclusiveInfo(String xclsv0, String xclsv1, String xclsv2, String xclsv3, String xclsv4,
        String xclsv5, String xclsv6, String xclsv7, String xclsv8, String xclsv9) {
        // A straight pass-through with no readiness check.
        ExclusiveInfo.update(xclsv0, xclsv1, xclsv2, xclsv3, xclsv4, xclsv5, xclsv6, xclsv7, xclsv8, xclsv9);
    }

    /**
     * 小程序异常日志
     *  <p>须在 {@link #setAppKey(String)} 之后调用</p>
     *
     * @param errorInfo 小程序异常日志信息
     */
    public static void miniProgramError(MiniProgramErr errorInfo) {
        StatisticsService service = StatisticsService.getInstance();
        if (!service.isStatisticsReady()) {
            return;
        }

        // The config gate runs before argument validation. Invalid input therefore throws only
        // when the feature is enabled. When it is not ready or not enabled, the call returns
        // quietly.
        if (!service.getStatisticsConfig().miniProgramErrorSamp) {
            TraceLog.warnWithTag("addMiniProgramError", "小程序异常添加失败，配置拒绝发送！");
            return;
        }

        if (errorInfo == null) {
            throw new IllegalArgumentException("MiniProgramErr is null");
        }

         if (errorInfo.isEmpty()) {
            throw new IllegalArgumentException("MiniProgramErr 必填属性不能为空 或 空字符串");
        }

        // errorType must be exactly "1" or "0". Anything else throws instead of being logged.
        if (!errorInfo.getErrorType().equals("1") && !errorInfo.getErrorType().equals("0")) {
            throw new IllegalArgumentException("MiniProgramErr.errType 必须为：MiniProgramErr.BIZ_ERR/MiniProgramErr.SYS_ERR");
        }

        StatisticsService.getMainHandler()
                .post(new StatisticsService.AddMiniProgramErrorRunnable(service, errorInfo));
    }
    /**
     * 获取设备标识
     *
     * @return token
     */
    public static String getDeviceToken() {
        StatisticsService service = StatisticsService.getInstance();
        if (!service.isStatisticsReady()) {
            return "";
        }
        // Returns "" both before statistics are ready and when no device ID has been stored.
        String deviceToken = service.getLocalStorage().get("sysDeviceID", "");
        return deviceToken;
    }

    /**
     * 进程退出前调用，处理待发送数据并清除异常退出标记
     *
     */
    public static void onKillProcess() {
        StatisticsService service = StatisticsService.getInstance();
        try {
            if (!service.isStatisticsReady()) {
                return;
            }
            // killFlag stays true through the flush, the abnormal-exit clear and a fixed 1000 ms
            // sleep that blocks the caller. An exception in that span skips the reset and leaves
            // killFlag true.
            CrashReporter.killFlag = true;
            service.flushQueuedData();
            StatsUtils.clearAbnormalExit();
            Thread.sleep(1000);
            CrashReporter.killFlag = false;
        } catch (Exception e) {
            TraceLog.logThrowable(e);
        }
    }

    /**
     * 主动上报Dart报错
     *
     * @param errorMsg 错误信息
     */
    public static void postErrorData(String errorMsg){
        // Reported under the "dart" tag. There is no readiness check here.
        CrashReporter.reportCrash("dart", errorMsg);
    }

    /**
     * 主动上报插件Dio请求数据
     * @param entry 请求数据
     */
    public static void postDioHttpData(HttpInformationEntry entry){
        // A null entry is logged and ignored. Otherwise the entry is queued with no readiness
        // check.
        if (entry == null){
            TraceLog.info("param entry is null");
            return;
        }
        HttpDataQueue.addEntry(entry);
    }
}
