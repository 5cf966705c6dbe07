/*
 * Holds the SDK's configuration in a lazily created singleton: per-event-type data managers, the
 * server-delivered ServerConfigEntity, a server clock anchor, environment and https settings, and
 * the visited activities. updateConfig parses a server JSON reply, stores it, pushes upload
 * periods, sizes, log switches and the OAID decision into every AbsBizData, anchors server time to
 * SystemClock.elapsedRealtime and hands encryption settings to the KeyEncryptor. The accessors
 * read that shared state: isLogOpen, getPageIds, getRealtimeUploadEventName, getServerTime and the
 * URL builders, which combine the https switch with the environment. Callers must obtain the
 * object through getInstance before using any of it.
 */
package com.mivaro.sastatistics.tools;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.mivaro.sastatistics.http.UploadClient;
import com.mivaro.sastatistics.http.Uploader;
import com.mivaro.sastatistics.httpstrustmanager.HttpsTrustManager;
import com.mivaro.sastatistics.tools.crypto.KeyEncryptor;
import com.mivaro.sastatistics.tools.db.DatabaseHolder;
import com.mivaro.sastatistics.tools.entity.AbsBizData;
import com.mivaro.sastatistics.tools.entity.ArrayMap;
import com.mivaro.sastatistics.tools.entity.ServerConfigEntity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import org.json.JSONObject;

/**
 * 类说明：保存初始化和远程配置信息，提供配置信息访问方法
 */

public class StatisticsConfig {
    private static final String TAG = "StatisticsConfig";
    /** 单例对象 */
    private static volatile StatisticsConfig instance;
    /** 保存各类型埋点数据管理的集合 */
    private ArrayMap<AbsBizData> bizDataMap;
    /** 上下文 */
    private Context context;
    /** http客户端 */
    private UploadClient httpClient;
    /** 秘钥加密KeyEncryptor对象 */
    private KeyEncryptor encryptor;
    /** 服务器环境：0测试环境，2新功能预发布，3预发布，其他为生产环境（默认1） */
    private int urlEnvironment = 1;
    /** 是否使用https，默认为1,0为http协议发送日志 */
    private int httpsSwitch = 1;
    /** appid **/
    private String appId = "";
    /** 上传时间的时间间隔类型 */
    private int uploadIntervalType;
    /** 访问过的UI集合 */
    private List<WeakReference<Activity>> visitedActivities;
    /** 初始化配置 */
    private StatisticsConfig(Context context) {
        // The context here is always the application context supplied by getInstance.
        this.context = context;
        DatabaseHolder.init(context);
        visitedActivities = new ArrayList<WeakReference<Activity>>();
        // serverConfig starts as an empty entity, so every accessor can dereference it before the
        // first updateConfig.
        serverConfig = new ServerConfigEntity();
        encryptor = new KeyEncryptor();
        httpClient = UploadClient.getInstance(context);
        // 当是debug环境，并且HttpsTrustManager.class 可用时，处理Https证书验证。
        if (Logger.isDebugEnabled()) {
            Log.w(TAG, " statistics in debug ");
            try {
                httpClient.setSslParams(HttpsTrustManager.getDefaultSSLSocketFactory(), new HostnameVerifier() {
                    @Override
                    public boolean verify(String hostname, SSLSession session) {
                        // 交由系统默认的主机名校验
                        if (Logger.isDebugEnabled()) {
                            Logger.logWarn("RemoteService.createconnection", "HostnameVerifier:" + hostname);
                        }
                        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                    }
                });
                Log.w(TAG, " statistics in debug , HttpsTrustManager.class is enable");
            } catch (Throwable t) {
                Log.w(TAG, " statistics in debug，but do not found HttpsTrustManager.class");
            }
        }

        // Each key equals the type given to its manager. Types 2, 8, 9 and 13 share CustomBiz and
        // 14, 15, 21 and 22 share PlayBiz. The pairs 1/19 and 17/18 get special handling in the
        // log switch of updateConfig.
        bizDataMap = new ArrayMap<AbsBizData>();
        bizDataMap.put(1, new AbsBizData.PageBiz(1));
        bizDataMap.put(19, new AbsBizData.PageInBiz(19));
        bizDataMap.put(2, new AbsBizData.CustomBiz(2));
        bizDataMap.put(3, new AbsBizData.SearchBiz(3));
        bizDataMap.put(4, new AbsBizData.RegisterBiz(4));
        bizDataMap.put(8, new AbsBizData.CustomBiz(8));
        bizDataMap.put(9, new AbsBizData.CustomBiz(9));
        bizDataMap.put(11, new AbsBizData.OrderBiz(11));
        bizDataMap.put(13, new AbsBizData.CustomBiz(13));
        bizDataMap.put(18, new AbsBizData.LaunchBiz(18));
        bizDataMap.put(17, new AbsBizData.LaunchStartBiz(17));
        bizDataMap.put(14, new AbsBizData.PlayBiz(14));
        bizDataMap.put(15, new AbsBizData.PlayBiz(15));
        bizDataMap.put(21, new AbsBizData.PlayBiz(21));
        bizDataMap.put(20, new AbsBizData.LoginBiz(20));
        bizDataMap.put(22, new AbsBizData.PlayBiz(22));
    }

    /**
     * 类方法获取实例。
     */
    public static StatisticsConfig getInstance(Context context) {
        // Double-checked locking on the volatile field builds exactly one instance; the context
        // passed on later calls is ignored.
        if (instance == null) {
            synchronized (StatisticsConfig.class) {
                if (instance == null) {
                    // Storing the application context keeps the singleton from holding on to an
                    // Activity.
                    Context appContext = context.getApplicationContext();
                    instance = new StatisticsConfig(appContext);
                }
            }
        }
        return instance;
    }

    protected final ArrayMap<AbsBizData> getBizDataMap() {
        return bizDataMap;
    }

    /**
     * Logging counts as open when there is no app config, when logsSwitch is empty, or when the
     * type has no manager; otherwise it is the inverse of the close flag set by updateConfig.
     * Example: with logsSwitch "2,14", type 2 returns false and type 3 returns true.
     */
    protected final boolean isLogOpen(int type) {
        if (!serverConfig.isNotNullAppConfig()) {// 服务端配置为空
            return true;// 开启
        } else {
            // 服务端配置的logsSwitch为空" 或 不空指定的某个类型类型未配置则开启
            ServerConfigEntity.AppConfig config = serverConfig.appConfig;
            if (TextUtils.isEmpty(config.logsSwitch)) {
                return true;
            }
        }
        AbsBizData biz = bizDataMap.get(type);
        if (biz == null) {
            return true;
        }
        return !biz.isLogClose();
    }

    /**
     * 解析远程配置，并更新到本地配置中；
     * @param jsonConfig 服务器返回的json格式的远程配置
     * @param sdkUpdateFlag 为true时，仅在appConfig版本变化时更新appConfig
     * @return 返回ServerConfigEntity
     */
    protected final ServerConfigEntity updateConfig(JSONObject jsonConfig, boolean sdkUpdateFlag) {
        // A null reply leaves the stored config unchanged and returns it.
        if (jsonConfig == null) {
            return serverConfig;
        }
        // 处理encryptConfig，appConfig, sdkConfig
        ServerConfigEntity.AppConfig appConfig = null;
        ServerConfigEntity.SdkConfig sdkConfig = null;
        ServerConfigEntity.EncryptConfig encryptConfig = null;
        // The presence of the sdkConfig key marks the newer reply layout with separate appConfig,
        // sdkConfig and encryptConfig parts. The older layout is parsed whole as sdkConfig, so
        // only time sync happens and app and encryption settings stay as they were.
        if (jsonConfig.has("sdkConfig")) {
            // 处理appConfig
            appConfig = JSONUtil.fromJson(jsonConfig.optString("appConfig"), ServerConfigEntity.AppConfig.class);
            // 处理sdkconfig
            sdkConfig = JSONUtil.fromJson(jsonConfig.optString("sdkConfig"), ServerConfigEntity.SdkConfig.class);
            // 处理加密配置信息
            JSONObject encryptJsonObj = jsonConfig.optJSONObject("encryptConfig");
            // An EncryptConfig is built for every newer-layout reply, even without an
            // encryptConfig object; encrypt is only forced false when "ena" equals "false"
            // ignoring case. Missing "pub" or "version" read as empty strings through optString.
            encryptConfig = new ServerConfigEntity.EncryptConfig();
            if (encryptJsonObj != null) {
                if ("false".equalsIgnoreCase(encryptJsonObj.optString("ena"))) {
                    encryptConfig.encrypt = false;
                }
                encryptConfig.pubKey = encryptJsonObj.optString("pub");
                encryptConfig.pubVersion = encryptJsonObj.optString("version");
            }
        } else {
            // 兼容旧版本，未含sdkConfig字段
            sdkConfig = JSONUtil.fromJson(jsonConfig.toString(), ServerConfigEntity.SdkConfig.class);
        }
        // 如果appConfig存在且版本为更新的，则缓存后使用其中的各字段值；支持不间隔的更新配置
        if (appConfig != null) {
            // The app config is applied when sdkUpdateFlag is false, when no version was recorded,
            // or when the version differs. Example: recorded "5", incoming "5", flag true means
            // periods, sizes, OAID and log switches are all left untouched.
            if (!sdkUpdateFlag || TextUtils.isEmpty(lastAppConfigVersion)
                    || !lastAppConfigVersion.equals(appConfig.version)) {
                // The version is recorded before the steps below run, so if one of them throws,
                // the same version is skipped on later calls that pass sdkUpdateFlag true.
                lastAppConfigVersion = appConfig.version;
                serverConfig.appConfig = appConfig;
                ServerConfigEntity.UploadConfig uploadConfig = null;
                try {
                    // 处理uploadConfig，更新各业务数据的uploadPeriod和uploadSize
                    uploadConfig = serverConfig.getUploadConfig(uploadIntervalType);
                    if (Logger.isDebugEnabled()) {
                        Logger.logInfo(TAG, "read upload interval type:" + uploadIntervalType);
                    }
                    for (AbsBizData d : bizDataMap) {
                        int uploadPeriod = d.getUploadPeriod(appConfig, uploadConfig);
                        d.setPeriod(uploadPeriod);
                        int size = d.getUploadSize(appConfig);
                        d.setMaxSize(size);
                    }
                    // 处理oaidSwitch：为0时不获取；
                    // 否则oaidmodSwitch为黑名单（厂商或型号），为空时默认获取
                    if ("YOUR_APP_ID".equals(appId) && "samsung".equalsIgnoreCase(android.os.Build.MANUFACTURER)) {
                        oaidEnabled = false;// 不获取
                    }
                    else{
                        if ("0".equals(appConfig.oaidSwitch)) {
                            oaidEnabled = false;
                        } else {
                            if (appConfig.oaidmodSwitch != null && appConfig.oaidmodSwitch.length > 0) {
                                boolean needNoOaid = false;// 黑名单，默认都不屏蔽；
                                if (!TextUtils.isEmpty(android.os.Build.MANUFACTURER)) {
                                    for (String s : appConfig.oaidmodSwitch) {
                                        if (android.os.Build.MANUFACTURER.equalsIgnoreCase(s)) {// 命中黑名单
                                            needNoOaid = true;// 不获取
                                        }
                                    }
                                }
                                if (!needNoOaid) {
                                    SysInformation.getInstance(context);
                                    String model = SysInformation.getDeviceModel();
                                    for (String s : appConfig.oaidmodSwitch) {
                                        if (model.equals(s)) {
                                            needNoOaid = true;// 屏蔽
                                        }
                                    }
                                }
                                if (needNoOaid) {
                                    oaidEnabled = false;// 不获取
                                } else {
                                    MiitHelper2.checkInit();
                                    oaidEnabled = true;// 获取
                                }
                            } else {
                                // 若以oaidmodSwitch 为 null 时，默认是获取；
                                MiitHelper2.checkInit();
                                oaidEnabled = true;// 获取
                            }
                        }
                    }
                    // 处理logSwitch
                    String logSwitch = appConfig.logsSwitch;
                    List<String> list = null;
                    if (!TextUtils.isEmpty(logSwitch)) {
                        // Entries are compared as exact strings with the type number. Types 18 and
                        // 17 are removed so the launch events can never be closed, and 1 and 19
                        // are kept paired. Example: "1,18,2" becomes ["1","2","19"], closing types
                        // 1, 19 and 2 while 18 stays open.
                        list = new ArrayList<String>(Arrays.asList(logSwitch.split(",")));
                        list.remove("18");// 该类型无需控制
                        list.remove("17");
                        if (list.contains("1") && !list.contains("19")) {
                            list.add("19");
                        } else if (list.contains("19") && !list.contains("1")) {
                            list.add("1");
                        }
                        
                    }
                    // Every manager's flag is rewritten, so a type left out of a newer switch is
                    // reopened.
                    for (AbsBizData d : bizDataMap) {
                        if (list != null && list.contains(String.valueOf(d.getType()))) {
                            d.setLogClose(true);
                        } else {
                            d.setLogClose(false);
                        }
                    }
                } catch (Throwable t) {
                    if (Logger.isDebugEnabled()) {
                        Logger.logWarnWithThrowable(TAG, "read logsSwitch throwable ", t);
                    }
                }
            }
        }
        if (sdkConfig != null) {
            // 处理SdkServerTime，即本地时间和服务器时间同步
            this.serverConfig.sdkConfig = sdkConfig;
            long serverTimeTemp = -1;
            try {
                // Long.valueOf throws NumberFormatException for a null or non-numeric value; both
                // leave the temporary at -1.
                serverTimeTemp = Long.valueOf(sdkConfig.serverTime);
            } catch (NumberFormatException e) {
            }
            // A non-positive or unparsable time keeps the previous anchor, so hasServerTime stays
            // as it was.
            if (serverTimeTemp > 0) {
                // 当服务器时间合法时候，需要更新serverTime和elapesedRealtimeBase
                serverTime = serverTimeTemp;
                // Anchoring to the monotonic clock at the moment of receipt lets getServerTime
                // extrapolate without depending on the device wall clock.
                elapsedRealtimeBase = SystemClock.elapsedRealtime();
            }
        }
        if (encryptConfig != null) {
            // 处理加密
            this.serverConfig.encryptConfig = encryptConfig;
            // The encryptor only changes for newer-layout replies.
            encryptor.updateConfig(encryptConfig);
        }
        return serverConfig;
    }

    /**
     * 实时上报事件
     */
    public final void applyRealtimeUploadEvent() {
        // Without app config or realtime event names there is nothing to mark.
        ServerConfigEntity.RealtimeUploadEventNameInfo realtimeUploadEventName = getRealtimeUploadEventName();
        if (realtimeUploadEventName == null) {
            return;
        }
        try {
            for (AbsBizData absBizData : bizDataMap) {
                // Memory entries come first, then disk entries; the loop stops for a manager as
                // soon as it reports online and moves on to the next one.
                List<AbsBizData.Info> infoList = new ArrayList<>(absBizData.size());
                infoList.addAll(absBizData.getMemoryBizInfoList());
                infoList.addAll(absBizData.getDiskBizInfoList());
                for (AbsBizData.Info info : infoList) {
                    //已上线，跳出
                    if (absBizData.isOnline()) {
                        break;
                    }
                    absBizData.setRealtimeUpload(realtimeUploadEventName, info);
                }
            }
        } catch (Throwable throwable) {

        }
    }

   
    /** 页面id数组，默认为空数组 */

    protected final String[] getPageIds() {
        // Returns an empty array without app config or when pageIdArr is null; an empty pageIdArr
        // splits into one empty string.
        String[] pageIds = {};
        if (serverConfig.isNotNullAppConfig()) {
            String temp = serverConfig.appConfig.pageIdArr;
            if (temp != null) {
                pageIds = temp.split(",");
            }
        }
        return pageIds;
    }

    /** 服务端配置的version */
    private String lastAppConfigVersion = "";

    protected final boolean hasSdkConfig() {
        return serverConfig.isNotNullSdkConfig();
    }

    /**
     * Returns null, not an empty list, when no app config has been received.
     */
    protected final List<ServerConfigEntity.ParseConfig> getParseConfigs() {
        if (serverConfig.isNotNullAppConfig()) {
            return serverConfig.appConfig.parseConfig;
        }
        return null;
    }

    private ServerConfigEntity serverConfig;

    /** 本地时间的开机时间 */
    private long elapsedRealtimeBase = -1;
    /** 服务器时间 */
    private long serverTime = -1;

    /**
     * 是否已获取到服务器时间
     */
    protected final boolean hasServerTime() {
        // Only updateConfig sets serverTime, and only to a positive value.
        return serverTime > 0;

    }

    /**
     * The launch id is treated as a millisecond timestamp and shifted by the stored server time
     * minus the current wall clock. Example: serverTime 10000, now 10500, launchId "10200" gives
     * "9700". Empty or non-numeric ids are returned unchanged.
     */
    protected final String correctLaunchTime(String launchId) {
        if (!TextUtils.isEmpty(launchId)) {
            long now = System.currentTimeMillis();

            try {
                long interval = serverTime - now;// 服务器时间 - 本地时间

                if (Logger.isDebugEnabled()) {
                    Logger.logInfo(TAG, "need to correct launch time=" + launchId + ",interval=" + interval);
                }

                long orginId = Long.parseLong(launchId);// 待格式化的启动id
                long intermediate = orginId + interval;

                return String.valueOf(intermediate);
            } catch (NumberFormatException e) {
            }
        }
        return launchId;
    }

    protected final Uploader getHttpClient() {
        return httpClient;
    }

    /**
     * 获取服务器时间，可能不是真实服务器时间，根据realtime返回
     */
    protected final String getServerTime(boolean realtime) {
        // Example: serverTime 1000000, anchored at elapsed 5000, now 8000 gives "1003000". The
        // value is only meaningful when a server time has been received, which
        // getCorrectedLaunchTime checks before passing true.
        if (realtime) {// 已获取到服务器时间
            long elapsedRealtime = SystemClock.elapsedRealtime();
            long elasped = elapsedRealtime - elapsedRealtimeBase;
            return String.valueOf(serverTime + elasped);// 获取服务端时间，启动时间区间内服务器时间会偏差（误差接近一个点击时间左右）；
        } else {
            return StatisticsUtils.currentTimestamp();
        }
    }

    protected final String getCorrectedLaunchTime() {
        return getServerTime(this.hasServerTime());
    }

    public final KeyEncryptor getEncryptor() {
        return encryptor;
    }

    /**
     * With app config, only managers whose server-derived period fails isLegalPeriod get initTime;
     * without it, every manager gets initTime.
     */
    public final void setUploadPeriod(int initTime) {
        // 服务端配置的上传周期合法则不改动，否则使用initTime
        if (serverConfig.isNotNullAppConfig()) {
            ServerConfigEntity.UploadConfig uploadConfig = serverConfig.getUploadConfig(uploadIntervalType);
            for (AbsBizData d : bizDataMap) {
                int period = d.getUploadPeriod(serverConfig.appConfig, uploadConfig);
                if (!d.isLegalPeriod(period)) {
                    d.setPeriod(initTime);
                }
            }
        } else {
            for (AbsBizData d : bizDataMap) {
                d.setPeriod(initTime);
            }
        }
    }

    /**
     * 设置发送时间间隔类型
     */
    public final void setUploadIntervalType(int uploadIntervalType) {
        // The type is always stored for later updateConfig calls, but periods only change now when
        // a matching upload config exists; the app config passed along may still be null.
        this.uploadIntervalType = uploadIntervalType;
        ServerConfigEntity.UploadConfig uploadConfig = serverConfig.getUploadConfig(uploadIntervalType);
        if (uploadConfig != null) {
            ServerConfigEntity.AppConfig appConfig = serverConfig.appConfig;
            for (AbsBizData d : bizDataMap) {
                int period = d.getUploadPeriod(appConfig, uploadConfig);
                d.setPeriod(period);
            }
            if (Logger.isDebugEnabled()) {
                Logger.logInfo(TAG, "set upload interval type:" + uploadIntervalType);
            }
        }
    }

    /**
     * 设置服务器环境
     * @param urlOrprd
     *            0测试环境，2新功能预发布，3预发布，其他为生产环境
     */
    public final void setUrlEnvironment(int urlOrprd) {
        if (Logger.isDebugEnabled()) {
            Logger.logInfo(TAG, "setUrlsitOrprd--prdorsit : " + urlOrprd);
        }
        this.urlEnvironment = urlOrprd;
    }

    /** 设置https */
    public final void setHttpsSwitch(int httpsSwitch) {
        if (Logger.isDebugEnabled()) {
            Logger.logInfo(TAG, "setHttpsSwitch--code:" + httpsSwitch);
        }
        this.httpsSwitch = httpsSwitch;
    }

    /** 设置appid */
    public final void setAppId(String appid) {
        // Null is stored as an empty string, which makes getConfigUrl use the generic config path.
        appId = appid == null ? "" : appid;
    }

    public final String getAppId() {
        return appId;
    }

    /**
     * Only updateConfig changes this, after an app config has been applied.
     */
    private boolean oaidEnabled = false; // 在合规服务端下发前，保持不获取

    public final boolean isOaidEnabled() {
        return oaidEnabled;
    }

    /**
     * 获取日志上传接口的地址
     * @return URL
     */
    protected final String getLogUrl() {
        return buildBaseUrl().append("sa/saSdkLog.gif").toString();
    }

    /**
     * 获取远程配置的地址
     * @return URL
     */
    protected final String getConfigUrl() {
        if (TextUtils.isEmpty(appId)) {
            // Without an app id the generic config path is used; otherwise the app-specific path
            // carries the id as the "i" query parameter.
            return buildBaseUrl().append("sa/phoneSDKConfig.gif").toString();
        } else {
            return buildBaseUrl().append("sa/conf/appSDKConfig.gif?i=").append(appId).toString();
        }
    }

    /** 是否使用https */
    private boolean isHttpsEnabled() {
        // Any non-zero value, not only 1, selects https.
        return httpsSwitch != 0;
    }

    /** 构造URL前的通用部分 */
    private StringBuilder buildBaseUrl() {
        // Environments 0, 2 and 3 select their own hosts; 1 and every other value select
        // production. Each host ends with a slash so callers append paths directly.
        StringBuilder sb = new StringBuilder();
        sb.append(isHttpsEnabled() ? "https://" : "http://");// 添加访问协议

        int env = urlEnvironment;// 根据环境替换不同url

        switch (env) {
        case 0:// 测试环境 sit
            sb.append("collect-sit.example/");
            break;
        case 1:// 生产环境
            sb.append("collect.example/");
            break;
        case 2:// 新功能预发布环境
            sb.append("collect-pre2.example/");
            break;
        case 3:// 预发布环境
            sb.append("collect-pre.example/");
            break;
        default:
            sb.append("collect.example/");
            break;
        }
        return sb;
    }

    /**
     * Activities are compared by identity; an activity already present is not added twice. Entries
     * whose activity has been collected remain in the list and still count toward its size.
     */
    public final void addVisitedActivity(Activity hasVisitedUI) {
        boolean visited = false;
        for (WeakReference<Activity> ref : visitedActivities) {
            if (ref.get() == hasVisitedUI) {
                visited = true;
                break;
            }
        }
        if (!visited) {
            visitedActivities.add(new WeakReference<Activity>(hasVisitedUI));
        }

        if (Logger.isDebugEnabled()) {
            Logger.logInfo(TAG, "visit ui size is " + visitedActivities.size());
        }
    }

    /**
     * Removes only the first entry whose referent is the given activity; nothing changes when it
     * is absent.
     */
    public final void removeVisitedActivity(Activity hasDestroyedUI) {
        int removeIndex = -1;
        for (int i = 0; i < visitedActivities.size(); i++) {
            if (visitedActivities.get(i).get() == hasDestroyedUI) {
                removeIndex = i;
                break;
            }
        }
        if (removeIndex != -1) {
            visitedActivities.remove(removeIndex);
        }
    }

    /**
     * 获取需要实时触发上传的事件名
     */
    public final ServerConfigEntity.RealtimeUploadEventNameInfo getRealtimeUploadEventName() {
        if (serverConfig.isNotNullAppConfig()) {
            return serverConfig.appConfig.realtimeUploadEventName;
        } else {
            return null;
        }
    }

    /**
     * 获取请求间隔
     */
    public final int getRequestInterval() {
        // Returns -1 both without app config and when the configured interval is zero or negative.
        if (serverConfig.isNotNullAppConfig()) {
            if (serverConfig.appConfig.requestInterval > 0) {
                return serverConfig.appConfig.requestInterval;
            } else {
                return -1;
            }
        } else {
            return -1;
        }
    }
    
    public final ServerConfigEntity.AppConfig getAppConfig() {
        if (serverConfig.isNotNullAppConfig()) {
            return serverConfig.appConfig;
        } else {
            return null;
        }
    }
}
