/*
 * Singleton event-tracking service. Each public entry point validates its input, checks that
 * logging is enabled for the business type, copies caller maps and posts a Runnable to taskQueue;
 * that Runnable reads and updates page, exposure, ad and sequence state and hands the finished
 * record to the matching AbsBizData through addBizData. Page tracking pairs resume and pause calls
 * keyed by the component's hashCode, while H5 pages wait in pendingH5Page until the next page
 * transition or app stop. onAppStart starts a one-second LoopSendTask schedule and the network
 * receiver; onAppStop saves records to disk, builds UploadData batches and uploads them on
 * threadExecutor. Ad parameters and sa_data from comclick events pass through extraParams and
 * deliverData into the following page records.
 */
package com.mivaro.sastatistics.tools;

import android.content.ComponentCallbacks;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mivaro.sastatistics.http.SendResultCallback;
import com.mivaro.sastatistics.http.TaskExecutor;
import com.mivaro.sastatistics.http.UrlCodec;
import com.mivaro.sastatistics.http.Uploader;
import com.mivaro.sastatistics.tools.db.BizDao;
import com.mivaro.sastatistics.tools.entity.AbsBizData;
import com.mivaro.sastatistics.tools.entity.ArrayMap;
import com.mivaro.sastatistics.tools.entity.DeliverData;
import com.mivaro.sastatistics.tools.entity.ServerConfigEntity;
import com.mivaro.sastatistics.tools.entity.SysData;
import com.mivaro.sastatistics.tools.entity.UploadData;
import com.mivaro.sastatistics.tools.webview.JsBridgeChromeClient;
import com.mivaro.sastatistics.tools.webview.JsBridgeDecoder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 埋点上报服务
 */
public class StatisticsService implements WorkHandler.WorkCallback {
    /**
     * Volatile, so the double-checked locking in getInstance publishes a fully built service.
     */
    private static volatile StatisticsService instance;

    /*
     * 通用属性
     */

    Context context;

    /**
     * Most event runnables of this class are posted here. The queue is built with this service as
     * its WorkCallback, so handleMessage receives its messages.
     */
    WorkHandler taskQueue;

    private TaskExecutor threadExecutor;

    /**
     * Supplies logging switches, URLs, the encryptor, server-time corrections, parse configs and
     * the map of business data objects used throughout.
     */
    StatisticsConfig dataManager;

    SysDataManager deviceInfoHelper;

    private SPreferences cacheStore;

    Uploader uploader;

    /**
     * 主线程Handler
     */
    private Handler mainHandler;

    private JsBridgeDecoder jsBridge;

    /**
     * 网络广播接收器
     */
    NetBroadcastReceiver netReceiver;

    /*
     * 数据属性
     */

    /**
     * Activity页面事件
     */
    private ArrayMap<AbsBizData.PageInfo> activityPages;

    /**
     * Fragment页面事件
     */
    private ArrayMap<AbsBizData.PageInfo> fragmentPages;

    /**
     * H5页面事件
     */
    private AbsBizData.PageInfo pendingH5Page = null;

    /**
     * 事件流水号
     */
    private int eventSequence = 0;

    /**
     * 当前正在展示的页面名称
     */
    private String currentPageName = "";

    /**
     * 前一个页面的新页面名称
     */
    private String fromPageNameNew = "";

    /**
     * 当前展示页面的新页面名称
     */
    private String lastNewPageName = "";

    /**
     * 当前页面的新页面名称
     */
    private String newPageName = "";

    /**
     * 曝光事件集合
     */
    private List<Map<String, String>> exposureList;

    /**
     * 搜索曝光事件集合
     */
    private List<Map<String, String>> searchExposureList;

    /**
     * 应用展示时间
     */
    String appStartTime = "";

    /**
     * 上次应用消失的时间
     */
    private long lastVisibleTime = 0;

    /**
     * app启动的类型
     * 1:冷启动;2:热启动
     */
    private String appStartType = "1";

    /*
     * 控制属性
     */

    /**
     * 应用运行状态
     */
    boolean appVisible;

    /**
     * 距下次请求配置的秒数
     */
    long loopCountdown = 0;

    /**
     * 正在请求服务器配置，防止重入
     */
    boolean configRequesting;

    /**
     * 存放流量SaData参数
     */
    private DeliverData deliverData;

    /**
     * 线程池
     */
    private ScheduledThreadPoolExecutor loopExecutor;

    /**
     * 广告参数（adid/adtype）
     */
    private Map<String, String> extraParams;

    /**
     * 返回标识
     */
    private boolean returnFlag = false;

    /**
     * Holds the callback of the most recent uploadAntiCheat call; it is set inside the worker
     * runnable just before the upload.
     */
    private SendResultCallback resultCallback;

    /**
     * Built once through getInstance with the application context. Helpers come from their own
     * singletons, and a cleanup runnable is posted to taskQueue so database trimming, legacy state
     * reset and preference cleanup run through the queue rather than inside the constructor.
     */
    private StatisticsService(Context context) {
        this.context = context;

        dataManager = StatisticsConfig.getInstance(context);
        cacheStore = SPreferences.getInstance(context);
        deviceInfoHelper = SysDataManager.getInstance(context);
        taskQueue = new WorkHandler(this);
        mainHandler = new Handler(Looper.getMainLooper());
        threadExecutor = TaskExecutor.getInstance();
        uploader = dataManager.getHttpClient();
        jsBridge = new JsBridgeDecoder(this);
        activityPages = new ArrayMap<>();
        fragmentPages = new ArrayMap<>();
        exposureList = new ArrayList<>();
        searchExposureList = new ArrayList<>();
        deliverData = new DeliverData();
        extraParams = new HashMap<>();

        // 清理过期数据
        Runnable runnable = new Runnable() {
            @Override
            public void run() {

                /*
                 * 删除数据库中的数据
                 */
                Logger.logDebug("StatisticsService", "准备删除 " + System.currentTimeMillis());
                // Trimming starts only above 2000 stored rows and then removes half of them. For
                // example, with 3001 rows, 3001 / 2 = 1500 ids are selected and deleted, leaving
                // 1501.
                long total = BizDao.getInstance().countAll();
                if (total > 2000L) {
                    long deleteCount = total / 2;
                    long[] ids = BizDao.getInstance().selectIds(deleteCount);
                    BizDao.getInstance().deleteByIds(ids);
                }
                Logger.logDebug("StatisticsService", "删除完成 " + System.currentTimeMillis());
                /*
                 * 重置在缓存中遗留的数据
                 */
                Logger.logInfo("StatisticsService", "clean legacy data start ");
                // Records left over in each business type from an earlier run are switched to the
                // upload-failed state.
                for (AbsBizData absBizData : dataManager.getBizDataMap()) {
                    AbsBizData.changeCurrentTypeDataToUploadFailStatus(absBizData.getType());
                }
                Logger.logInfo("StatisticsService", "clean legacy data end ");

                /*
                 * SharedPreferences中的数据
                 */
                try {
                    // Preference cleanup runs only after a version change: the page event keys
                    // plus any keys listed under wait_send_queue are removed, then written with a
                    // single commit.
                    if(deviceInfoHelper.isVersionChanged()){
                        List<String> removeKeys = StatisticsKeys.pageEventNames;
                        List<String> waitKeys = JSONUtil.fromJsonList(cacheStore.get("wait_send_queue", ""), String.class);
                        if (waitKeys != null && !waitKeys.isEmpty()) {
                            removeKeys.addAll(waitKeys);
                        }
                        for (String removeKey : removeKeys) {
                            cacheStore.removeWithoutCommit(removeKey);
                        }
                        cacheStore.commit();
                    }else{
                        Logger.logInfo("StatisticsService","don't delete unused data because there is no upgrade");
                    }

                } catch (Throwable throwable) {
                    Logger.logErrorWithThrowable("StatisticsService", throwable.getMessage(), throwable);
                }
            }
        };

        taskQueue.postDelayed(runnable);
    }

    /**
     * Double-checked locking creates the single instance with the application context; later calls
     * ignore their context argument and return the existing service.
     */
    public static StatisticsService getInstance(Context context) {
        if (instance == null) {
            synchronized (StatisticsService.class) {
                if (instance == null) {
                    instance = new StatisticsService(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * 开启H5混合开发埋点功能
     *
     * @param strict 是否严格校验
     * @param hosts  允许的域名
     */
    public final void setHybridHosts(boolean strict, String[] hosts) {
        jsBridge.setFilter(strict, hosts);
    }

    /**
     * 自定义事件
     *
     * @param eventName   自定义事件名称
     * @param eventDetail 自定义事件属性信息
     */
    public final void onCustomEvent(final String eventName, final Map<String, String> eventDetail) {
        // Null or empty details are rejected here with a warning before any logging switch is
        // checked; onH5CustomEvent does the same with view type h5.
        if (eventDetail != null && !eventDetail.isEmpty()) {
            trackCustomEvent(eventName, eventDetail, "native");
        } else {
            Logger.logWarn("StatisticsService", "custom event detail is empty");
        }
    }

    /**
     * h5 自定义事件
     *
     * @param eventName   自定义事件名称
     * @param eventDetail 自定义事件属性信息
     */
    public final void onH5CustomEvent(final String eventName, final Map<String, String> eventDetail) {
        if (eventDetail != null && !eventDetail.isEmpty()) {
            trackCustomEvent(eventName, eventDetail, "h5");
        } else {
            Logger.logWarn("StatisticsService", "custom event detail is empty");
        }
    }

    /**
     * 自定义事件
     *
     * @param eventName   自定义事件名称
     * @param eventDetail 自定义事件属性信息
     * @param viewType    视图类型
     */
    private void trackCustomEvent(final String eventName, final Map<String, String> eventDetail, final String viewType) {
        // The business type is derived from the event name, and the logging switch is checked on
        // the caller's thread, so an event of a disabled type never reaches the queue.
        final int bizType = AbsBizData.CustomEventInfo.getBizType(eventName);
        if (!dataManager.isLogOpen(bizType)) {
            return;
        }
        // The caller's map is copied now, so changes the caller makes after this call do not reach
        // the queued event; all later mutations act on this copy.
        final Map<String, String> detail = new HashMap<>(eventDetail);
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                Logger.logInfo("StatisticsService", "custom event start");
                // 0. 按服务器配置屏蔽曝光事件
                boolean forbidExpo = false;
                // Server-side suppression applies only to exposure events, and only when the app
                // config sets expodm to "1". An exposure without a pageid is dropped. One whose
                // pageid matches the configured page list is dropped unless it has a recvalue or
                // adid key, or its targeturl passes the checks below.
                if ("exposure".equals(eventName)) {
                    ServerConfigEntity.AppConfig config = dataManager.getAppConfig();
                    if (config != null && "1".equals(config.expodm)) {
                        if (detail == null || detail.size() == 0 || detail.keySet() == null || detail.keySet().size() == 0 || TextUtils.isEmpty(detail.get("pageid"))) {
                            forbidExpo = true;
                        } else if (config.expodmpage != null && config.expodmpage.length > 0) {
                            String current = detail.get("pageid");
                            // At most the first five configured pages are compared; a list of 7
                            // entries checks indices 0 to 4 only.
                            int len = config.expodmpage.length < 5 ? config.expodmpage.length : 5;
                            for (int i = 0; i < len; i++) {
                                if (current.equals(config.expodmpage[i])) {
                                    forbidExpo = true;
                                    // The mere presence of a recvalue or adid key keeps the event,
                                    // whatever the value is.
                                    for (String key : detail.keySet()) {
                                        if ("recvalue".equals(key) || "adid".equals(key)) {
                                            forbidExpo = false;
                                            break;
                                        }
                                    }
                                    // A blocked exposure is kept if its target URL contains the
                                    // ad-host marker string or its query has a parameter starting
                                    // with tid=. For example, targeturl x?a=1&tid=9 splits into
                                    // a=1 and tid=9 and is kept.
                                    if (forbidExpo && !TextUtils.isEmpty(detail.get("targeturl"))) {
                                        String targetUrl = detail.get("targeturl");
                                        if (targetUrl.contains("//ads.example")) {
                                            forbidExpo = false;
                                        } else {
                                            // Without a '?', indexOf returns -1, so substring(0)
                                            // keeps the whole URL and it is scanned as if it were
                                            // the query.
                                            targetUrl = targetUrl.substring(targetUrl.indexOf("?") + 1);
                                            if (!TextUtils.isEmpty(targetUrl)) {
                                                String[] targetUrlStr = targetUrl.split("&");
                                                if (targetUrlStr != null && targetUrlStr.length > 0) {
                                                    for (String urlParams : targetUrlStr) {
                                                        if (!TextUtils.isEmpty(urlParams) &&
                                                                urlParams.startsWith("tid=")) {
                                                            forbidExpo = false;
                                                            break;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    // Only the first matching configured page is evaluated; the
                                    // loop stops after it whether the event ends up blocked or
                                    // kept.
                                    break;
                                }
                            }
                        }
                    }
                }
                if (forbidExpo) {
                    return;
                }
                // The current sequence number is stored before de-duplication, so the full-detail
                // comparison for pageid only matches an earlier event carrying the same id. It is
                // set again when the event is assembled.
                detail.put("id", String.valueOf(eventSequence));
                // 1. 曝光事件过滤
                boolean filterExposure = false;
                // H5 exposures skip client-side de-duplication; native exposures and all
                // searchexposure events go through it.
                if (!("h5".equals(viewType) && "exposure".equals(eventName))) {
                    String[] keys = new String[]{"expvalue", "exposureValue", "pageid"};
                    switch (eventName) {
                        case "exposure":
                            // Keys are tried in order: expvalue, then exposureValue, each as a
                            // one-entry map, and finally pageid, which compares the whole detail.
                            // The first key already recorded in exposureList drops the event. Keys
                            // not yet seen are recorded as they are checked, so a dropped event
                            // may still have recorded its earlier keys.
                            for (int i = 0; i < keys.length; i++) {
                                if (i == keys.length - 1) {
                                    String pageId = detail.get(keys[i]);
                                    if (pageId == null) {
                                        continue;
                                    }
                                    String[] ids = dataManager.getPageIds();
                                    // A pageid in the data manager's page id list ends the loop
                                    // without recording anything, so exposures of that page are
                                    // not de-duplicated by full detail.
                                    if (Arrays.asList(ids).contains(pageId)) {
                                        break;
                                    }
                                    Map<String, String> detailMap = new HashMap<>();
                                    detailMap.putAll(detail);
                                    filterExposure = checkAndRecordExposure(exposureList, detailMap);
                                } else {
                                    String value = detail.get(keys[i]);
                                    if (!TextUtils.isEmpty(value)) {
                                        Map<String, String> detailMap = new HashMap<>();
                                        detailMap.put(keys[i], value);
                                        filterExposure = checkAndRecordExposure(exposureList, detailMap);
                                    }
                                }
                                if (filterExposure) {
                                    break;
                                }
                            }
                            break;

                        // Search exposures are de-duplicated only on expvalue, in their own list;
                        // an event without an expvalue always passes.
                        case "searchexposure":
                            String value = detail.get(keys[0]);
                            if (!TextUtils.isEmpty(value)) {
                                Map<String, String> detailMap = new HashMap<>();
                                detailMap.put(keys[0], value);
                                filterExposure = checkAndRecordExposure(searchExposureList, detailMap);
                            }
                            break;

                        default:
                            break;
                    }
                    Logger.logInfo("StatisticsService", "filterExposure eventName: " + eventName + ",result:" + filterExposure);
                }
                if (filterExposure) {
                    return;
                }
                // 2. 组装事件
                AbsBizData.CustomEventInfo customEventInfo = new AbsBizData.CustomEventInfo();
                customEventInfo.eventName = eventName;
                detail.put("id", String.valueOf(eventSequence));
                customEventInfo.eventDetail = detail;
                customEventInfo.time = dataManager.getCorrectedLaunchTime();
                customEventInfo.viewtp = viewType;
                // Exposure events carry page names in dedicated fields, taken from new_pg_nm and
                // new_fpg_nm in the detail when present and otherwise from the service's current
                // names; the two keys are then removed from the detail. Stock events and all other
                // events keep the names inside the detail instead. Every value is URL-encoded.
                if (customEventInfo.isExposure()) {
                    if (TextUtils.isEmpty(customEventInfo.eventDetail.get("new_pg_nm"))) {
                        customEventInfo.newPageName = UrlCodec.encode(newPageName);
                    } else {
                        customEventInfo.newPageName = UrlCodec.encode(customEventInfo.eventDetail.get("new_pg_nm"));
                    }
                    customEventInfo.eventDetail.remove("new_pg_nm");
                    if (TextUtils.isEmpty(customEventInfo.eventDetail.get("new_fpg_nm"))) {
                        customEventInfo.newFromPageName = UrlCodec.encode(fromPageNameNew);
                    } else {
                        customEventInfo.newFromPageName = UrlCodec.encode(customEventInfo.eventDetail.get("new_fpg_nm"));
                    }
                    customEventInfo.eventDetail.remove("new_fpg_nm");
                } else if (customEventInfo.isStock()) {
                    if (TextUtils.isEmpty(customEventInfo.eventDetail.get("new_pg_nm"))) {
                        customEventInfo.eventDetail.put("new_pg_nm", UrlCodec.encode(newPageName));
                    } else {
                        String encode = UrlCodec.encode(customEventInfo.eventDetail.get("new_pg_nm"));
                        customEventInfo.eventDetail.put("new_pg_nm", encode);
                    }
                    customEventInfo.eventDetail.put("new_fpg_nm", UrlCodec.encode(fromPageNameNew));
                } else {
                    if (TextUtils.isEmpty(customEventInfo.eventDetail.get("new_pg_nm"))) {
                        customEventInfo.eventDetail.put("new_pg_nm", UrlCodec.encode(newPageName));
                    } else {
                        String encode = UrlCodec.encode(customEventInfo.eventDetail.get("new_pg_nm"));
                        customEventInfo.eventDetail.put("new_pg_nm", encode);
                    }
                    // In this branch only comclick events also get new_fpg_nm filled; the other
                    // events carry just new_pg_nm.
                    if (customEventInfo.isComClick()) {
                        if (TextUtils.isEmpty(customEventInfo.eventDetail.get("new_fpg_nm"))) {
                            customEventInfo.eventDetail.put("new_fpg_nm", UrlCodec.encode(fromPageNameNew));
                        } else {
                            String encode = UrlCodec.encode(customEventInfo.eventDetail.get("new_fpg_nm"));
                            customEventInfo.eventDetail.put("new_fpg_nm", encode);
                        }
                    }
                }
                // Comclick events feed ad state to the next page. adid and adtype are kept in
                // extraParams, the target URL may add parsed parameters to the detail, and
                // prepareSafData stores safp and safc for the next page record to consume.
                if (customEventInfo.isComClick()) {
                    Map<String, String> map = customEventInfo.eventDetail;
                    Logger.logInfo("StatisticsService", " comclick event detail = " + map);
                    String adId = map.get("adid");
                    if (!TextUtils.isEmpty(adId)) {
                        extraParams.put("adid", adId);
                    }
                    String adType = map.get("adtype");
                    if (!TextUtils.isEmpty(adType)) {
                        extraParams.put("adtype", adType);
                    }
                    try {
                        String url = map.get("targeturl");
                        if (TextUtils.isEmpty(url)) {
                            Logger.logWarn("StatisticsService", "parseTargetUrl url is empty");
                        } else {
                            // 仅在完成解析时输出解析结果
                            boolean parsed = true;
                            // There are three routes. A detail with eletp parses only the ad-host
                            // wrapper. A URL without adTypeCode= uses the first config whose
                            // adTypeCode is "0". Otherwise adTypeCode and adId are read from the
                            // query and matched against the configs.
                            if (map.containsKey("eletp")) {
                                Map<String, String> result = buildParseResult(null, url);
                                map.putAll(result);
                            } else {
                                List<ServerConfigEntity.ParseConfig> parseConfigs = dataManager.getParseConfigs();
                                if (parseConfigs != null && !parseConfigs.isEmpty()) {
                                    Map<String, String> result;
                                    // If no config has adTypeCode "0", nothing is added, but
                                    // parsed stays true and the unchanged detail is still logged.
                                    if (!url.contains("adTypeCode=")) {
                                        for (ServerConfigEntity.ParseConfig parseConfig : parseConfigs) {
                                            if (parseConfig != null && "0".equals(parseConfig.adTypeCode)) {
                                                result = buildParseResult(parseConfig, url);
                                                map.putAll(result);
                                                break;
                                            }
                                        }
                                    } else {
                                        // parsed is reset here and turned back on only when the
                                        // query holds a non-empty adTypeCode; it only controls
                                        // whether the result is logged.
                                        parsed = false;
                                        int indexOfOut = url.indexOf("?");
                                        if (-1 != indexOfOut) {
                                            String targetUrl = url.substring(indexOfOut + 1);
                                            Map<String, String> kvMap = parseUrlParams(targetUrl);
                                            String adTypeCode = kvMap.get("adTypeCode");
                                            Logger.logInfo("StatisticsService", "parseTargetUrl adTypeCode = " + adTypeCode);
                                            if (!TextUtils.isEmpty(adTypeCode)) {
                                                parsed = true;
                                                String adIdOut = kvMap.get("adId");
                                                Logger.logInfo("StatisticsService", "parseTargetUrl adId = " + adIdOut);

                                                // Only the first config with the same adTypeCode is
                                                // applied. Its readWay "1" splits adId into named
                                                // positions using the first sadata entry, "2" runs
                                                // adId through the pattern parsing used for target
                                                // URLs, and any other value adds nothing.
                                                for (ServerConfigEntity.ParseConfig parseConfig : parseConfigs) {
                                                    Map<String, String> paramMap = new HashMap<>();
                                                    if (parseConfig != null && adTypeCode.equals(parseConfig.adTypeCode)) {
                                                        Logger.logInfo("StatisticsService", "parseAdIdInUrl adId = " + adIdOut);
                                                        String readWay = parseConfig.readWay;
                                                        switch (readWay) {
                                                            case "1":
                                                                //sadata集合
                                                                List<ServerConfigEntity.SaDataConfig> sadata = parseConfig.sadata;
                                                                if (sadata != null && !sadata.isEmpty()) {
                                                                    ServerConfigEntity.SaDataConfig saDataConfig = sadata.get(0);
                                                                    if (saDataConfig != null) {
                                                                        if (!TextUtils.isEmpty(saDataConfig.eletpValue)) {
                                                                            paramMap.put("eletp", saDataConfig.eletpValue);
                                                                        }
                                                                        if (!TextUtils.isEmpty(adIdOut)) {
                                                                            if (TextUtils.isEmpty(saDataConfig.getSplitValue())) {
                                                                                // Without a split value, the whole adId is stored
                                                                                // under the single name in originParse; if there is
                                                                                // more than one name, nothing is stored.
                                                                                if (saDataConfig.originParse.length == 1) {
                                                                                    paramMap.put(saDataConfig.originParse[0], adIdOut);
                                                                                }
                                                                            } else {
                                                                                // originParse entries have the form index+name with
                                                                                // a 1-based index. For example, adId a_b_c split on
                                                                                // _ with entry 2+pos stores b under pos. Indices
                                                                                // outside 1 to the number of pieces are skipped. The
                                                                                // split value is used as a regular expression. A
                                                                                // non-numeric index throws, which the outer catch
                                                                                // logs, and prepareSafData is then skipped.
                                                                                String[] split = adIdOut.split(saDataConfig.getSplitValue());
                                                                                int splitLen = split.length;
                                                                                String[] originParse = saDataConfig.originParse;
                                                                                for (String keyStr : originParse) {
                                                                                    String[] keyValue = keyStr.split("\\+");
                                                                                    if (keyValue.length == 2) {
                                                                                        String key = keyValue[0];
                                                                                        int keyInt = Integer.valueOf(key);
                                                                                        if (keyInt <= splitLen && keyInt > 0) {
                                                                                            paramMap.put(keyValue[1], split[keyInt - 1]);
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                            Logger.logInfo("StatisticsService", "parseAdIdInUrl result =" + paramMap);
                                                                        }
                                                                    }
                                                                }
                                                                break;
                                                            case "2":
                                                                if (!TextUtils.isEmpty(adIdOut)) {
                                                                    paramMap.putAll(buildParseResult(parseConfig, adIdOut));
                                                                }
                                                                Logger.logInfo("StatisticsService", "parseAdIdInUrl result =" + paramMap);
                                                                break;
                                                            default:
                                                                Logger.logInfo("StatisticsService", "parseAdIdInUrl result =" + paramMap);
                                                                break;
                                                        }
                                                        // Parsed values are merged into the event detail and
                                                        // overwrite keys of the same name.
                                                        map.putAll(paramMap);
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    parsed = false;
                                }
                            }
                            if (parsed) {
                                Logger.logInfo("StatisticsService", "parseTargetUrl result = " + map);
                            }
                        }
                        // This runs whenever parsing did not throw, even if nothing was parsed, so
                        // each such comclick replaces the pending safp and safc.
                        prepareSafData(customEventInfo.viewtp, map);
                    } catch (Throwable e) {
                        Logger.logErrorWithThrowable("StatisticsService", "do comclick error : ", e);
                    }

                }


                // Stock events carry the safp and safc of the current page, which page records
                // copy into the new slots of deliverData. safc is sent as a JSON string, or {}
                // when absent.
                if (customEventInfo.isStock()) {
                    String safp = deliverData.getNewSafp();
                    customEventInfo.eventDetail.put("safp", safp == null ? "" : safp);

                    Map<String, String> safc = deliverData.getNewSafc();
                    if (safc == null) {
                        safc = new HashMap<>();
                    }
                    String json = JSONUtil.toJson(safc);
                    customEventInfo.eventDetail.put("safc", json);
                }
                // A snmpid in the detail overrides the view type, replacing the h5 or native value
                // used during assembly.
                customEventInfo.viewtp = resolveViewType(detail, viewType);
                addBizData(bizType, customEventInfo);
                Logger.logInfo("StatisticsService", "custom event end");
            }
        };
        taskQueue.postDelayed(runnable);
    }

    /**
     * Pending values are cleared first, so a comclick whose view type is neither h5 nor native
     * leaves nothing for the next page. For h5, safp keeps its text from the first dot onward
     * behind the app id, so x.p1.m2 becomes <appId>.p1.m2, and sa_data is moved out of the event
     * detail into safc with the current sequence as id. For native, safp is
     * <appId>.pageid.modid.eleid and safc is the rest of the detail.
     */
    private void prepareSafData(String viewtp, Map<String, String> map) {
        deliverData.setSafp(null);
        deliverData.setSafc(null);
        if ("h5".equals(viewtp)) {
            String safp = map.get("safp");
            if (safp != null && safp.contains(".")) {
                StringBuilder safpSb = new StringBuilder(dataManager.getAppId());
                safpSb.append(safp.substring(safp.indexOf(".")));
                deliverData.setSafp(safpSb.toString());
            }

            String safc = map.remove("sa_data");
            if (!TextUtils.isEmpty(safc)) {
                Map<String, String> jsonMap = JSONUtil.getMapFromJson(safc);
                jsonMap.put("id", String.valueOf(eventSequence));
                deliverData.setSafc(jsonMap);
            }
        } else if ("native".equals(viewtp)) {
            Map<String, String> temp = new HashMap<>(map);
            String[] keys = new String[]{"pageid", "modid", "eleid"};
            StringBuilder safpSb = new StringBuilder(dataManager.getAppId());
            for (String keyTmp : keys) {
                String valueTmp = temp.remove(keyTmp);
                safpSb.append(".");
                // Empty values are turned into null so they print like missing ones: pageid p1, no
                // modid and an empty eleid give <appId>.p1.null.null.
                if ("".equals(valueTmp)) {
                    valueTmp = null;
                }
                safpSb.append(valueTmp);
            }
            // temp is a copy, so removing the three keys leaves the event detail itself unchanged.
            deliverData.setSafc(temp);
            deliverData.setSafp(safpSb.toString());
        }
    }

    /**
     * Splits a query on & and each pair on =, keeping only pairs that split into exactly two
     * parts. For example, a=1&b=&c=x=y yields only a=1. Values are not URL-decoded, and a later
     * duplicate key wins.
     */
    private static Map<String, String> parseUrlParams(String targetUrl) {
        Map<String, String> kvMap = new HashMap<>();
        String[] split = targetUrl.split("&");
        for (int i = 0; i < split.length; i++) {
            String[] kv = split[i].split("=");
            if (kv.length == 2) {
                kvMap.put(kv[0], kv[1]);
            }
        }
        Logger.logInfo("StatisticsService", "parseTargetKV " + "map" + " - " + kvMap);
        return kvMap;
    }

    /**
     * When the URL contains the ad-host marker, the tid and adtype values from its query are
     * stored both in the result (tid as adid) and in extraParams, and parsing continues on its
     * clickUrl parameter. With no config, or no URL left, only those ad fields are returned.
     */
    private Map<String, String> buildParseResult(ServerConfigEntity.ParseConfig parseConfig, String url) {
        Map<String, String> paramMap = new HashMap<>();
        if (url.contains("ads.example")) {
            int inlinePosition = url.indexOf("?");
            if (-1 != inlinePosition) {
                String inlineStr = url.substring(inlinePosition + 1);
                Map<String, String> kvMap = parseUrlParams(inlineStr);
                String adIdStr = kvMap.get("tid");
                if (!TextUtils.isEmpty(adIdStr)) {
                    extraParams.put("adid", adIdStr);
                    paramMap.put("adid", adIdStr);
                }
                String adTypeStr = kvMap.get("adtype");
                if (!TextUtils.isEmpty(adTypeStr)) {
                    extraParams.put("adtype", adTypeStr);
                    paramMap.put("adtype", adTypeStr);
                }
                url = kvMap.get("clickUrl");
            }
        }
        if (parseConfig == null || TextUtils.isEmpty(url)) {
            return paramMap;
        }
        paramMap.putAll(parseBySaData(parseConfig, url));
        return paramMap;
    }


    /**
     * Tries the sadata entries in order and returns the result of the first entry whose pattern
     * matches; if none match, the map stays empty.
     */
    private static Map<String, String> parseBySaData(ServerConfigEntity.ParseConfig parseConfig, String url) {
        Map<String, String> paramMap = new HashMap<>();
        List<ServerConfigEntity.SaDataConfig> sadataList = parseConfig.sadata;
        if (sadataList == null || sadataList.isEmpty()) {
            return paramMap;
        }
        String decodeStr = "";
        for (int j = 0; j < sadataList.size(); j++) {
            ServerConfigEntity.SaDataConfig dataConfigs = sadataList.get(j);
            // decodeStr is set only by an entry with decodeType and then stays set for later
            // entries. Entries checked before any decoding are skipped, so a list with no decoding
            // entry yields nothing.
            if (dataConfigs.decodeType) {
                decodeStr = UrlCodec.decode(url);
            }
            if (TextUtils.isEmpty(dataConfigs.reg)) {
                continue;
            }
            if (!TextUtils.isEmpty(decodeStr)) {
                String regStr = UrlCodec.decode(dataConfigs.reg);
                Logger.logWarn("StatisticsService", "dataConfigs.reg = " + regStr);
                // The configured pattern is URL-decoded and wrapped in (.*) on both sides, so it
                // can match anywhere in the decoded URL; the leading (.*) shifts its own groups up
                // by one.
                Pattern pattern = Pattern.compile("(.*)" + regStr + "(.*)");
                Matcher matcher = pattern.matcher(decodeStr);
                if (matcher.matches()) {
                    String[] paramParse = dataConfigs.paramParse;
                    if (paramParse != null && paramParse.length > 0) {
                        Map<String, String> kvMap;
                        // paramParse entries map query keys to output names as key+name. For
                        // example, with the query adId=7&t=2 and the entry adId+aid, aid=7 is
                        // stored. Missing or empty query values are skipped.
                        if (decodeStr.contains("?")) {
                            String inlineStr = decodeStr.substring(decodeStr.indexOf("?") + 1);
                            kvMap = parseUrlParams(inlineStr);
                        } else {
                            kvMap = parseUrlParams(decodeStr);
                        }
                        if (!kvMap.isEmpty()) {
                            for (String keyStr : paramParse) {
                                String[] keyValue = keyStr.split("\\+");
                                boolean temp = keyValue.length == 2 && !TextUtils.isEmpty(kvMap.get(keyValue[0]));
                                if (temp) {
                                    paramMap.put(keyValue[1], kvMap.get(keyValue[0]));
                                }
                            }
                        }
                    }
                    // groupCount includes the two wrapper groups plus the pattern's own groups. An
                    // originParse index k reads group k+1, and only k from 1 to groupCount-2 is
                    // taken. For example, a pattern with one group gives groupCount 3, so only
                    // index 1 is used, and it reads the pattern's own group.
                    int length = matcher.groupCount();
                    String[] originParse = dataConfigs.originParse;

                    for (String keyStr : originParse) {
                        String[] keyValue = keyStr.split("\\+");
                        if (keyValue.length == 2) {
                            String key = keyValue[0];
                            int keyInt = Integer.valueOf(key);
                            if (keyInt < length - 1 && keyInt > 0) {
                                paramMap.put(keyValue[1], matcher.group(keyInt + 1));
                            }
                        }
                    }

                    if (!TextUtils.isEmpty(dataConfigs.eletpValue)) {
                        paramMap.put("eletp", dataConfigs.eletpValue);
                    }

                    return paramMap;
                }
            }
        }
        return paramMap;
    }

    /**
     * 记录曝光事件
     *
     * @return 如果已包含，返回true; 否则，返回false
     */
    private static boolean checkAndRecordExposure(List<Map<String, String>> cache, Map<String, String> exposureEvent) {

        // List.contains compares maps by content, so an event counts as seen when an earlier
        // recorded map has exactly the same entries. The scan is linear, and the list grows until
        // clearExposureCache empties it.
        if (cache.contains(exposureEvent)) {
            return true;
        } else {
            cache.add(exposureEvent);
            return false;
        }
    }

    /**
     * 增加一条业务数据，生成待发送数据
     *
     * @param bizType 业务类型
     * @param info    业务数据
     */
    private void addBizData(int bizType, AbsBizData.Info info) {

        // Types without an entry in the data manager's business data map are dropped without a
        // log. The realtime-upload event name is applied to the record before it is added.
        AbsBizData bizData = dataManager.getBizDataMap().get(bizType);
        if (bizData != null) {
            bizData.setRealtimeUpload(dataManager.getRealtimeUploadEventName(), info);
            bizData.addBiz(info);
        }
    }

    /**
     * 防作弊事件
     * 上报方式：直接上报，不落地，不重传
     */
    public final void uploadAntiCheat(final String resultTag, final String eventName, final Map<String, String> detail, final SendResultCallback callback) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    Logger.logInfo("StatisticsService", "upload anti cheat(" + resultTag + ") start");
                    boolean uploadResult = false;
                    resultCallback = callback;
                    // When uploading is not possible, nothing is sent and the callback still
                    // receives false.
                    if (uploader.canUpload(context)) {
                        AbsBizData.CustomEventInfo customEventInfo = new AbsBizData.CustomEventInfo();
                        customEventInfo.eventName = eventName;
                        // The id entry is written into the map the caller passed, and that map
                        // becomes the event detail without being copied.
                        detail.put("id", String.valueOf(eventSequence));
                        customEventInfo.eventDetail = detail;
                        customEventInfo.time = dataManager.getCorrectedLaunchTime();
                        customEventInfo.viewtp = null;
                        // The event is uploaded as type 13 with fresh system data. No disk copy is
                        // made, so the outcome is reported only through the callback.
                        UploadData uploadData = new UploadData(13, deviceInfoHelper.getSysData2(), customEventInfo);
                        uploadResult = uploader.upload(dataManager.getLogUrl(), uploadData, dataManager.getEncryptor());
                    }
                    if (resultCallback != null) {
                        // A null tag is reported as an empty string.
                        resultCallback.sendResultCallback(uploadResult, resultTag == null ? "" : resultTag);
                    }
                    Logger.logInfo("StatisticsService", "upload anti cheat end");
                } catch (Throwable throwable) {
                    Logger.logErrorWithThrowable("StatisticsService", throwable.getMessage(), throwable);
                }
            }
        };
        threadExecutor.execute(runnable);
    }


    /**
     * 搜索事件
     *
     * @param searchWord       搜索关键词
     * @param searchResultNum  搜索结果
     * @param searchType       搜索类型
     * @param zsSearchType     正统搜索词类型
     * @param zsKeyWord        正统搜索关键词
     * @param tgSearchType     泛统搜索关键词类型
     * @param tgKeyWord        泛统搜索关键词
     * @param abTestParameters 搜索界面页面ab测试参数
     */
    public final void onSearchEvent(
            final String searchWord,
            final String searchResultNum,
            final String searchType,
            final String zsSearchType,
            final String zsKeyWord,
            final String tgSearchType,
            final String tgKeyWord,
            final String abTestParameters, Map<String, String> extraInfo) {
        trackSearchEvent(searchWord, searchResultNum, searchType, zsSearchType, zsKeyWord, tgSearchType, tgKeyWord, abTestParameters, extraInfo, "native");
    }


    /**
     * h5 搜索事件
     *
     * @param searchWord       搜索关键词
     * @param searchResultNum  搜索结果
     * @param searchType       搜索类型
     * @param zsSearchType     正统搜索词类型
     * @param zsKeyWord        正统搜索关键词
     * @param tgSearchType     泛统搜索关键词类型
     * @param tgKeyWord        泛统搜索关键词
     * @param abTestParameters 搜索界面页面ab测试参数
     */
    public final void onH5SearchEvent(
            final String searchWord,
            final String searchResultNum,
            final String searchType,
            final String zsSearchType,
            final String zsKeyWord,
            final String tgSearchType,
            final String tgKeyWord,
            final String abTestParameters, final Map<String, String> extraInfo) {
        trackSearchEvent(searchWord, searchResultNum, searchType, zsSearchType, zsKeyWord, tgSearchType, tgKeyWord, abTestParameters, extraInfo, "h5");
    }

    /**
     * Search events use business type 3. Null text parameters become empty strings, and extraInfo
     * is copied inside the task.
     */
    private void trackSearchEvent(
            final String searchWord,
            final String searchResultNum,
            final String searchType,
            final String zsSearchType,
            final String zsKeyWord,
            final String tgSearchType,
            final String tgKeyWord,
            final String abTestParameters, final Map<String, String> extraInfo, final String viewType) {

        if (!dataManager.isLogOpen(3)) {
            return;
        }

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                Logger.logInfo("StatisticsService", "search event start");
                AbsBizData.SearchInfo info = new AbsBizData.SearchInfo();
                info.clientTime = dataManager.getCorrectedLaunchTime();
                info.searchWord = searchWord == null ? "" : searchWord;
                info.searchResultNum = searchResultNum == null ? "" : searchResultNum;
                info.searchType = searchType == null ? "" : searchType;
                info.zsSearchType = zsSearchType == null ? "" : zsSearchType;
                info.zsKeyWord = zsKeyWord == null ? "" : zsKeyWord;
                info.tgKeyWord = tgKeyWord == null ? "" : tgKeyWord;
                info.tgSearchType = tgSearchType == null ? "" : tgSearchType;
                info.sequenceNum = String.valueOf(eventSequence);
                info.abTest = abTestParameters == null ? "" : abTestParameters;
                Map<String, String> extraMap = new HashMap<>();
                if (extraInfo != null) {
                    extraMap.putAll(extraInfo);
                }
                info.ext = extraMap;
                // The view type is resolved from the caller's extra info before new_pg_nm is added
                // or encoded.
                info.viewtp = resolveViewType(info.ext, viewType);
                if (TextUtils.isEmpty(info.ext.get("new_pg_nm"))) {
                    info.ext.put("new_pg_nm", UrlCodec.encode(newPageName));
                } else {
                    String encode = UrlCodec.encode(info.ext.get("new_pg_nm"));
                    info.ext.put("new_pg_nm", encode);
                }
                addBizData(3, info);
                Logger.logInfo("StatisticsService", "search event end");
            }
        };

        taskQueue.postDelayed(runnable);
    }

    /**
     * 统计注册事件
     *
     * @param register  注册用户
     * @param extraInfo 扩展字段
     */
    public final void onRegisterEvent(final String register, Map<String, String> extraInfo) {
        // Register events need a non-empty user and type 4 logging enabled; extraInfo is copied
        // before queuing.
        if (TextUtils.isEmpty(register)) {
            return;
        }

        if (!dataManager.isLogOpen(4)) {
            return;
        }
        final Map<String, String> detail = new HashMap<>();
        if (extraInfo != null) {
            detail.putAll(extraInfo);
        }
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                Logger.logInfo("StatisticsService", "register event start");
                AbsBizData.RegisterInfo info = new AbsBizData.RegisterInfo();
                info.clientTime = dataManager.getCorrectedLaunchTime();
                info.registration = register;
                info.sequenceNum = String.valueOf(eventSequence);
                info.ext = detail;
                info.viewtp = resolveViewType(info.ext, "native");
                addBizData(4, info);
                Logger.logInfo("StatisticsService", "register event end");
            }
        };

        taskQueue.postDelayed(runnable);
    }

    public final void onOrderEvent(final String orderId, final String itemId, final Map<String, String> extraInfo) {
        trackOrderEvent(orderId, itemId, extraInfo, "native");
    }

    public final void onH5OrderEvent(final String orderId, final String itemId, final Map<String, String> extraInfo) {
        trackOrderEvent(orderId, itemId, extraInfo, "h5");
    }

    /**
     * Order events use type 11; unlike search, play and custom events, they get no page names
     * added.
     */
    private void trackOrderEvent(final String orderId, final String itemId, final Map<String, String> extraInfo, final String viewtp) {
        if (!dataManager.isLogOpen(11)) {
            return;
        }
        final Map<String, String> detail = new HashMap<>();
        if (extraInfo != null) {
            detail.putAll(extraInfo);
        }
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                Logger.logInfo("StatisticsService", "order event start");
                AbsBizData.OrderInfo info = new AbsBizData.OrderInfo();
                info.clientTime = dataManager.getCorrectedLaunchTime();
                info.orderId = orderId == null ? "" : orderId;
                info.sequenceNum = String.valueOf(eventSequence);
                info.itemId = itemId == null ? "" : itemId;
                info.viewtp = resolveViewType(detail, viewtp);
                info.ext = detail;
                addBizData(11, info);
                Logger.logInfo("StatisticsService", "order event end");
            }
        };
        taskQueue.postDelayed(runnable);
    }

    /**
     * 登录事件
     *
     * @param loginUid 登录用户
     */
    public final void onLogin(final String loginUid) {
        // Login events use type 20 and carry only the uid, client time and sequence, with no view
        // type.
        if (TextUtils.isEmpty(loginUid)) {
            return;
        }
        if (!dataManager.isLogOpen(20)) {
            return;
        }
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                AbsBizData.LoginInfo loginInfo = new AbsBizData.LoginInfo();
                loginInfo.clientTime = dataManager.getCorrectedLaunchTime();
                loginInfo.sequenceNum = String.valueOf(eventSequence);
                loginInfo.loginUid = loginUid;
                addBizData(20, loginInfo);

            }
        };
        taskQueue.postDelayed(runnable);
    }


    /**
     * 播放器心跳事件
     *
     * @param playHeartBeat 心跳信息
     */
    public final void onHeartBeat(final Map<String, String> playHeartBeat, Map<String, String> extraInfo) {
        // Heartbeats use type 22 like onH5HeartBeat; the two differ only in the default view type.
        if (playHeartBeat == null || playHeartBeat.isEmpty()) {
            Logger.logWarn("StatisticsService", " playHeartBeat info is null");
            return;
        }
        if (!dataManager.isLogOpen(22)) {
            return;
        }
        trackPlayEvent(22, playHeartBeat, extraInfo, "native");
    }

    /**
     * h5 播放器心跳事件
     *
     * @param playHeartBeat 心跳信息
     */
    public final void onH5HeartBeat(final Map<String, String> playHeartBeat, Map<String, String> extraInfo) {
        if (playHeartBeat == null || playHeartBeat.isEmpty()) {
            Logger.logWarn("StatisticsService", " playHeartBeat info is null");
            return;
        }
        if (!dataManager.isLogOpen(22)) {
            return;
        }
        trackPlayEvent(22, playHeartBeat, extraInfo, "h5");
    }

    /**
     * 推流拉流播放状态
     *
     * @param playPushstreaming 推流信息
     */
    public final void onPushStreaming(final Map<String, String> playPushstreaming, Map<String, String> extraInfo) {
        if (playPushstreaming == null || playPushstreaming.isEmpty()) {
            Logger.logWarn("StatisticsService", " push streaming info is null");
            return;
        }
        if (!dataManager.isLogOpen(21)) {
            return;
        }
        trackPlayEvent(21, playPushstreaming, extraInfo, "native");
    }

    /**
     * 播放中事件
     *
     * @param playing 播放中信息
     */
    public final void onPlaying(final Map<String, String> playing, Map<String, String> extraInfo) {
        if (playing == null || playing.isEmpty()) {
            Logger.logWarn("StatisticsService", " playing info is null");
            return;
        }
        if (!dataManager.isLogOpen(15)) {
            return;
        }
        trackPlayEvent(15, playing, extraInfo, "native");
    }


    /**
     * 播放事件
     *
     * @param play 播放信息
     */
    public final void onPlay(final Map<String, String> play, Map<String, String> extraInfo) {
        if (play == null || play.isEmpty()) {
            Logger.logWarn("StatisticsService", " play info is null");
            return;
        }
        if (!dataManager.isLogOpen(14)) {
            return;
        }
        trackPlayEvent(14, play, extraInfo, "native");
    }

    /**
     * Shared by the play-related entry points, which have already checked the input and the
     * logging switch; both maps are copied on the caller's thread.
     */
    private void trackPlayEvent(final int bizType, Map<String, String> playInfo, Map<String, String> extraInfo, final String viewType) {
        final Map<String, String> info = new HashMap<>(playInfo);
        final Map<String, String> extra = new HashMap<>();
        if (extraInfo != null) {
            extra.putAll(extraInfo);
        }
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                AbsBizData.PlayInfo playInfo = new AbsBizData.PlayInfo();
                playInfo.info = info;
                playInfo.ext = extra;
                playInfo.id = String.valueOf(eventSequence);
                playInfo.clientTime = dataManager.getCorrectedLaunchTime();
                playInfo.viewtp = resolveViewType(extra, viewType);
                // Page names are added only for types 15, 14 and 22, so push-streaming records
                // (type 21) keep ext as given.
                if (bizType == 15 ||
                        bizType == 14 ||
                        bizType == 22) {
                    if (TextUtils.isEmpty(playInfo.ext.get("new_pg_nm"))) {
                        playInfo.ext.put("new_pg_nm", UrlCodec.encode(newPageName));
                    } else {
                        String encode = UrlCodec.encode(playInfo.ext.get("new_pg_nm"));
                        playInfo.ext.put("new_pg_nm", encode);
                    }
                }
                addBizData(bizType, playInfo);
            }
        };
        taskQueue.postDelayed(runnable);
    }

    /**
     * fragment的onResume事件
     *
     * @param fragment         fragment对象
     * @param pageName         页面名称
     * @param newPageName      新页面名称
     * @param pageInParameters 页面进入参数
     */
    public final void onFragmentResume(final ComponentCallbacks fragment,
                                       final String pageName, final String newPageName, final Map<String, String> pageInParameters) {
        if (!dataManager.isLogOpen(1)) {
            return;
        }
        // The hash code is the key in fragmentPages, so resume and pause must receive the same
        // object. fragment must be non-null.
        final int fragmentHashCode = fragment.hashCode();

        // The canonical class name is used as the page name when the caller passes none; classes
        // without one, such as anonymous classes, give null.
        final String fragmentName = getClassName(fragment);
        final Map<String, String> pageInMap = new HashMap<>();
        if (pageInParameters != null) {
            pageInMap.putAll(pageInParameters);
        }

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                //h5数据上报
                if (pendingH5Page != null) {
                    // A pending H5 page is closed first, with its out time taken now, so it is
                    // recorded before the new page.
                    Logger.logInfo("StatisticsService", "pageinfo--h5--addPage--start--");
                    AbsBizData.PageInfo temp = pendingH5Page;
                    temp.clientTime = dataManager.getServerTime(temp.isNet);
                    temp.pageOutTime = temp.clientTime;
                    addBizData(1, temp);
                    pendingH5Page = null;
                    Logger.logInfo("StatisticsService", "pageinfo--h5--addPage--end--");
                }

                Logger.logInfo("StatisticsService", "pageinfo--fragment(" + fragmentHashCode + ")--onResume--start--");
                AbsBizData.PageInfo info = new AbsBizData.PageInfo();
                // The previous page name becomes this page's from-name before currentPageName
                // moves on.
                info.fromPageName = UrlCodec.encode(currentPageName);
                currentPageName = TextUtils.isEmpty(pageName) ? fragmentName : pageName;
                info.pageName = UrlCodec.encode(currentPageName);
                Logger.logInfo("StatisticsService", "pageinfo--fragment--pageName--" + currentPageName);
                info.isNet = dataManager.hasServerTime();
                info.pageInTime = dataManager.getCorrectedLaunchTime();
                // Each page resume and H5 page opens a new sequence number; other events reuse the
                // current number, which ties them to the open page.
                eventSequence++;
                info.sequenceNum = String.valueOf(eventSequence);
                Logger.logInfo("StatisticsService", "pageinfo----inOnResume---start--");

                // With a new page name, a separate type 19 page-in record is added at once. Its
                // from-name is the new name given at the previous resume, or fromPageNameNew when
                // that resume had none.
                if (!TextUtils.isEmpty(newPageName)) {

                    Map<String, String> pageInInfoMap = pageInMap;
                    if (pageInInfoMap == null) {
                        pageInInfoMap = new HashMap<String, String>();
                    }

                    AbsBizData.PageInInfo pageInInfo = new AbsBizData.PageInInfo();
                    pageInInfo.extendPv = pageInInfoMap;
                    Logger.logInfo("StatisticsService", "pageinfo----inOnResume---newPageName--" + newPageName);
                    pageInInfo.newPageName = UrlCodec.encode(newPageName);
                    pageInInfo.newFromPageName = UrlCodec.encode(TextUtils.isEmpty(lastNewPageName) ? fromPageNameNew : lastNewPageName);
                    pageInInfo.pageInTime = info.pageInTime;
                    pageInInfo.sequenceNum = String.valueOf(eventSequence);
                    pageInInfo.viewtp = resolveViewType(pageInInfoMap, "native");
                    addBizData(19, pageInInfo);
                    Logger.logInfo("StatisticsService", "pageinfo----inOnResume---end--");
                }

                // Both fields take this resume's value, or empty when none was given;
                // setFragmentPageName may later replace newPageName, and the pause clears it.
                lastNewPageName = newPageName == null ? "" : newPageName;
                StatisticsService.this.newPageName = lastNewPageName;

                // Pending safp and safc left by the last comclick are attached to this page and
                // moved to the new slots that stock events read. With nothing pending, the page
                // and the slots get empty values.
                String safp = deliverData.getSafp();
                if (null == safp) {
                    info.safp = "";
                    deliverData.setNewSafp("");
                } else {
                    info.safp = safp;
                    deliverData.setNewSafp(safp);
                    deliverData.setSafp(null);
                }
                Map<String, String> safc = deliverData.getSafc();
                if (null == safc) {
                    info.safc = new HashMap<String, String>();
                    deliverData.setNewSafc(info.safc);
                } else {
                    info.safc = safc;
                    deliverData.setNewSafc(safc);
                    deliverData.setSafc(null);
                }
                // The record waits here until onFragmentPause with the same hash code completes
                // it.
                fragmentPages.put(fragmentHashCode, info);

                Logger.logInfo("StatisticsService", "pageinfo--fragment(" + fragmentHashCode + ")--onResume--end--");

            }
        };
        taskQueue.postDelayed(runnable);
    }


    /**
     * Returns snmp-<id> when ext has a snmpid entry (snmpid 42 gives snmp-42); otherwise it
     * returns the given default.
     */
    private static String resolveViewType(Map<String, String> ext, String defFlag) {
        if (ext == null || ext.isEmpty()) {
            return defFlag;
        }
        String snmpId = ext.get("snmpid");
        if (snmpId != null) {
            return "snmp-" + snmpId;
        }
        return defFlag;
    }

    /**
     * activity的onResume事件
     *
     * @param activity         Activity对象
     * @param pageName         页面名称
     * @param newPageName      新页面名称
     * @param pageInParameters 页面进入参数
     */

    public final void onActivityResume(final Context activity,
                                       final String pageName, final String newPageName, final Map<String, String> pageInParameters) {
        if (!dataManager.isLogOpen(1)) {
            return;
        }
        // Activity pages follow the same steps as onFragmentResume, keyed in activityPages by the
        // activity's hashCode.
        final int activityHashCode = activity.hashCode();

        final String activityName = getClassName(activity);

        final Map<String, String> pageInMap = new HashMap<String, String>();
        if (pageInParameters != null) {
            pageInMap.putAll(pageInParameters);
        }

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                //h5数据上报
                if (pendingH5Page != null) {
                    Logger.logInfo("StatisticsService", "pageinfo--h5--addPage--start--");
                    AbsBizData.PageInfo temp = pendingH5Page;
                    temp.clientTime = dataManager.getServerTime(temp.isNet);
                    temp.pageOutTime = temp.clientTime;
                    addBizData(1, temp);
                    pendingH5Page = null;
                    Logger.logInfo("StatisticsService", "pageinfo--h5--addPage--end--");
                }

                Logger.logInfo("StatisticsService", "pageinfo--activity(" + activityHashCode + ")--onResume--start--");
                AbsBizData.PageInfo info = new AbsBizData.PageInfo();
                info.fromPageName = UrlCodec.encode(currentPageName);
                currentPageName = TextUtils.isEmpty(pageName) ? activityName : pageName;
                info.pageName = UrlCodec.encode(currentPageName);
                Logger.logInfo("StatisticsService", "pageinfo--activity--pageName--" + currentPageName);
                info.isNet = dataManager.hasServerTime();
                info.pageInTime = dataManager.getCorrectedLaunchTime();
                eventSequence++;
                info.sequenceNum = String.valueOf(eventSequence);
                Logger.logInfo("StatisticsService", "pageinfo----inOnResume---start--");

                if (!TextUtils.isEmpty(newPageName)) {

                    Map<String, String> pageInInfoMap = pageInMap;
                    if (pageInInfoMap == null) {
                        pageInInfoMap = new HashMap<String, String>();
                    }

                    AbsBizData.PageInInfo pageInInfo = new AbsBizData.PageInInfo();
                    pageInInfo.extendPv = pageInInfoMap;
                    Logger.logInfo("StatisticsService", "pageinfo----inOnResume---newPageName--" + newPageName);
                    pageInInfo.newPageName = UrlCodec.encode(newPageName);
                    pageInInfo.newFromPageName = UrlCodec.encode(TextUtils.isEmpty(lastNewPageName) ? fromPageNameNew : lastNewPageName);
                    pageInInfo.pageInTime = info.pageInTime;
                    pageInInfo.sequenceNum = String.valueOf(eventSequence);
                    pageInInfo.viewtp = resolveViewType(pageInInfoMap, "native");
                    addBizData(19, pageInInfo);
                    Logger.logInfo("StatisticsService", "pageinfo----inOnResume---end--");
                }

                lastNewPageName = newPageName == null ? "" : newPageName;
                StatisticsService.this.newPageName = lastNewPageName;

                String safp = deliverData.getSafp();
                if (null == safp) {
                    info.safp = "";
                    deliverData.setNewSafp("");
                } else {
                    info.safp = safp;
                    deliverData.setNewSafp(safp);
                    deliverData.setSafp(null);
                }
                Map<String, String> safc = deliverData.getSafc();
                if (null == safc) {
                    info.safc = new HashMap<String, String>();
                    deliverData.setNewSafc(info.safc);
                } else {
                    info.safc = safc;
                    deliverData.setNewSafc(safc);
                    deliverData.setSafc(null);
                }
                activityPages.put(activityHashCode, info);

                Logger.logInfo("StatisticsService", "点击下带信息：" + JSONUtil.toJson(info));

                Logger.logInfo("StatisticsService", "pageinfo--activity(" + activityHashCode + ")--onResume---end--");

            }
        };
        taskQueue.postDelayed(runnable);
    }

    private static String getClassName(Object object) {
        String className;
        try {
            className = object.getClass().getCanonicalName();
        } catch (Throwable throwable) {
            Logger.logError("StatisticsService", "get object name throwable" + throwable.toString());
            className = "";
        }
        return className;
    }

    /**
     * fragment的onPause事件
     *
     * @param fragment             fragment对象
     * @param lastPageName         页面名称
     * @param pageAbTestParameters 页面A/B测试参数
     * @param nextPageName         新页面名称
     * @param refererPageId        页面地址
     * @param pageOutParameters    页面离开参数
     */
    public final void onFragmentPause(final ComponentCallbacks fragment,
                                      final String lastPageName, final String pageAbTestParameters, final String nextPageName, final String refererPageId, final Map<String, String> pageOutParameters) {
        // The exposure caches are cleared on every pause, even when page logging is off, so
        // exposure de-duplication covers one page at a time.
        clearExposureCache();
        if (!dataManager.isLogOpen(1)) {
            return;
        }
        final int fragmentHashCode = fragment.hashCode();

        final Map<String, String> pageOutMap = new HashMap<>();
        if (pageOutParameters != null) {
            pageOutMap.putAll(pageOutParameters);
        }
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Before a pending H5 page is closed, its decoded new name becomes
                // fromPageNameNew, which is the from-name of this page's out record.
                if (pendingH5Page != null) {
                    fromPageNameNew = UrlCodec.decode(pendingH5Page.newPageName);
                }
                //h5数据上报
                if (pendingH5Page != null) {
                    Logger.logInfo("StatisticsService", "pageinfo--h5--addPage--start--");
                    AbsBizData.PageInfo temp = pendingH5Page;
                    temp.clientTime = dataManager.getServerTime(temp.isNet);
                    temp.pageOutTime = temp.clientTime;
                    addBizData(1, temp);
                    pendingH5Page = null;
                    Logger.logInfo("StatisticsService", "pageinfo--h5--addPage--end--");
                }

                Logger.logInfo("StatisticsService", "pageinfo--fragment(" + fragmentHashCode + ")--onPause--start--");

                // Without a matching resume record the pause is ignored, and newPageName and
                // returnFlag keep their values.
                AbsBizData.PageInfo info = fragmentPages.get(fragmentHashCode);

                if (info == null) {
                    Logger.logWarn("StatisticsService", "pageinfo--fragment(" + fragmentHashCode + ") page info is null");
                    return;
                }

                // A non-empty lastPageName renames the page on exit and becomes currentPageName.
                if (!TextUtils.isEmpty(lastPageName)) {
                    currentPageName = lastPageName;
                    Logger.logInfo("StatisticsService", "pageinfo--fragment--pageName--" + lastPageName);
                    info.pageName = UrlCodec.encode(currentPageName);
                }

                info.clientTime = dataManager.getServerTime(info.isNet);
                info.pageOutTime = info.clientTime;
                info.abTest = pageAbTestParameters == null ? "" : pageAbTestParameters;
                // The from-name is the nextPageName stored by the previous pause. This pause's
                // nextPageName is stored for the following page and also written as this record's
                // new name.
                info.newFromPageName = UrlCodec.encode(fromPageNameNew);
                fromPageNameNew = nextPageName == null ? "" : nextPageName;
                info.newPageName = UrlCodec.encode(fromPageNameNew);
                Logger.logInfo("StatisticsService", "pageinfo--fragment--newpagename--" + fromPageNameNew);

                info.url = UrlCodec.encode(refererPageId == null ? "" : refererPageId);
                info.viewtp = resolveViewType(pageOutMap, "native");
                // return is 1 only if markReturnFlag ran since the last page transition.
                // extraParams ad fields are merged last and override page-out parameters with the
                // same name.
                if (returnFlag) {
                    pageOutMap.put("return", "1");
                } else {
                    pageOutMap.put("return", "0");
                }
                pageOutMap.putAll(extraParams);
                info.extendPv = pageOutMap;

                // A fragment that closes while an activity record is open is saved in preferences
                // under info_fragment_page and reported by that activity's onActivityPause.
                if (activityPages.isEmpty()) {
                    addBizData(1, info);
                } else {
                    // 有activity页面时先暂存，在activity的onPause中一并上报
                    cacheStore.append("info_fragment_page", info, AbsBizData.PageInfo.class);
                }

                // newPageName and returnFlag are reset so they do not carry over into the next
                // page.
                fragmentPages.remove(fragmentHashCode);
                newPageName = "";
                returnFlag = false;

                Logger.logInfo("StatisticsService", "pageinfo--fragment(" + fragmentHashCode + ")--onPause--end--");

            }
        };
        taskQueue.postDelayed(runnable);
    }

    /**
     * activity的onPause事件
     *
     * @param activity             Activity对象
     * @param lastPageName         页面名称
     * @param pageAbTestParameters 页面A/B测试参数
     * @param nextPageName         新页面名称
     * @param refererPageId        页面地址
     * @param pageOutParameters    页面离开参数
     */

    public final void onActivityPause(final Context activity,
                                      final String lastPageName, final String pageAbTestParameters, final String nextPageName, final String refererPageId, final Map<String, String> pageOutParameters) {
        clearExposureCache();

        if (!dataManager.isLogOpen(1)) {
            return;
        }
        final int activityHashCode = activity.hashCode();

        final String activityName = getClassName(activity);

        final Map<String, String> pageOutMap = new HashMap<>();
        if (pageOutParameters != null) {
            pageOutMap.putAll(pageOutParameters);
        }
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (pendingH5Page != null) {
                    fromPageNameNew = UrlCodec.decode(pendingH5Page.newPageName);
                }
                //h5数据上报
                if (pendingH5Page != null) {
                    Logger.logInfo("StatisticsService", "pageinfo--h5--addPage--start--");
                    AbsBizData.PageInfo temp = pendingH5Page;
                    temp.clientTime = dataManager.getServerTime(temp.isNet);
                    temp.pageOutTime = temp.clientTime;
                    addBizData(1, temp);
                    pendingH5Page = null;
                    Logger.logInfo("StatisticsService", "pageinfo--h5--addPage--end--");
                }
                Logger.logDebug("StatisticsService", "pageinfo--activity(" + activityHashCode + ")--onPause--start--");


                // More than one open activity record is only logged; the pause still uses the
                // record of this activity.
                if (activityPages.size() > 1) {
                    Logger.logWarn("StatisticsService", "pageinfo--activity(" + activityHashCode + ") ActivityPages Error");
                }

                AbsBizData.PageInfo info = activityPages.get(activityHashCode);

                if (info == null) {
                    Logger.logWarn("StatisticsService", "pageinfo--activity(" + activityHashCode + ") page info is null");
                    return;
                }

                info.clientTime = dataManager.getServerTime(info.isNet);
                info.pageOutTime = info.clientTime;
                info.abTest = pageAbTestParameters == null ? "" : pageAbTestParameters;
                info.newFromPageName = UrlCodec.encode(fromPageNameNew);
                fromPageNameNew = nextPageName == null ? "" : nextPageName;
                info.newPageName = UrlCodec.encode(fromPageNameNew);
                Logger.logDebug("StatisticsService", "pageinfo--activity--newpagename--" + fromPageNameNew);
                info.viewtp = resolveViewType(pageOutMap, "native");
                // Without a referrer, the activity's class name is used as the url.
                info.url = UrlCodec.encode(TextUtils.isEmpty(refererPageId) ? activityName : refererPageId);
                if (returnFlag) {
                    pageOutMap.put("return", "1");
                } else {
                    pageOutMap.put("return", "0");
                }
                pageOutMap.putAll(extraParams);
                info.extendPv = pageOutMap;
                // lastPageName is encoded once and used both for renaming the cached fragment
                // records and for this record.
                String lastPageNameNew = UrlCodec.encode(lastPageName);

                // 上报暂存的fragment页面数据
                String fragmentCache = cacheStore.get("info_fragment_page", "");
                // Cached fragment records are reported before this activity's record. A rename
                // replaces every occurrence of the activity's encoded page name in the stored JSON
                // with the new name. The cache is removed even when the JSON yields no list.
                if (!TextUtils.isEmpty(fragmentCache)) {
                    if (!TextUtils.isEmpty(lastPageNameNew)) {
                        fragmentCache = fragmentCache.replace(info.pageName, lastPageNameNew);
                    }
                    List<AbsBizData.PageInfo> fragmentPageInfo = JSONUtil.fromJsonList(fragmentCache, AbsBizData.PageInfo.class);
                    if (fragmentPageInfo != null) {
                        AbsBizData fragmentBizData = dataManager.getBizDataMap().get(1);
                        if (fragmentBizData != null) {
                            // The list goes straight to the type 1 business data, bypassing
                            // addBizData but applying the same realtime-upload setting.
                            fragmentBizData.setRealtimeUpload(dataManager.getRealtimeUploadEventName(), fragmentPageInfo);
                            fragmentBizData.addBiz(fragmentPageInfo);
                        }
                    }
                    cacheStore.remove("info_fragment_page");
                }

                if (!TextUtils.isEmpty(lastPageName)) {
                    currentPageName = lastPageName;
                    Logger.logInfo("StatisticsService", "pageinfo--activity--pageName--" + lastPageName);
                    info.pageName = lastPageNameNew;
                }
                addBizData(1, info);

                activityPages.remove(activityHashCode);
                newPageName = "";
                returnFlag = false;

                Logger.logDebug("StatisticsService", "pageinfo--activity(" + activityHashCode + ")--onPause--end--");

            }
        };

        taskQueue.postDelayed(runnable);
    }

    /**
     * 标记页面返回键返回标识
     */
    public final void markReturnFlag() {
        // The flag is set only while the app is visible and is consumed by the next page pause or
        // H5 page.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (appVisible) {
                    returnFlag = true;
                }
            }
        };
        taskQueue.postDelayed(runnable);
    }

    /**
     * 为activity页面设置pageName
     *
     * @param activity Activity对象
     * @param pageName 新页面名称
     */

    public final void setActivityPageName(final Context activity,
                                          final String pageName) {

        if (activity == null)
            return;

        if (TextUtils.isEmpty(pageName))
            return;

        final int activityHashCode = activity.hashCode();

        Runnable runnable = new Runnable() {
            @Override
            public void run() {

                // newPageName changes only if this activity has an open resume record; otherwise
                // the call has no effect.
                final boolean isContain = activityPages.containsKey(activityHashCode);
                Logger.logInfo("StatisticsService", "pageinfo--contains(" + isContain + ")--activity(" + activityHashCode
                        + ")--setPageInfo--newPageName--" + pageName);

                if (isContain) {
                    newPageName = pageName;
                }
            }
        };

        taskQueue.postDelayed(runnable);
    }

    /**
     * 为fragment页面设置pageName
     *
     * @param fragment fragment对象
     * @param pageName 新页面名称
     */
    public final void setFragmentPageName(final ComponentCallbacks fragment,
                                          final String pageName) {

        if (fragment == null)
            return;

        if (TextUtils.isEmpty(pageName))
            return;

        final int fragmentHashCode = fragment.hashCode();

        Runnable runnable = new Runnable() {
            @Override
            public void run() {

                // As with activities, the name applies only to a fragment that has an open resume
                // record.
                boolean isContain = fragmentPages.containsKey(fragmentHashCode);
                Logger.logInfo("StatisticsService", "pageinfo--contains(" + isContain + ")--fragment(" + fragmentHashCode
                        + ")--setPageInfo--newPageName--" + pageName);

                if (isContain) {
                    newPageName = pageName;
                }
            }
        };

        taskQueue.postDelayed(runnable);
    }

    /**
     * h5页面
     *
     * @param pageName           页面名称
     * @param h5PageAbParameters 页面A/B测试参数
     * @param newPageName        新页面名称
     * @param vtpType            打开方式
     * @param vpushPaidId        页面地址
     * @param pageInParameters   页面进入参数
     */
    public final void onH5Page(final String pageName, final String h5PageAbParameters, final String newPageName, final String vtpType, final String vpushPaidId, final Map<String, String> pageInParameters) {
        // H5 pages are not keyed by a component. Each call closes the previous pending H5 page and
        // holds the new record until the next page event or onAppStop closes it.
        if (!dataManager.isLogOpen(1)) {
            return;
        }

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (pendingH5Page != null) {
                    fromPageNameNew = UrlCodec.decode(pendingH5Page.newPageName);
                }
                //h5数据上报
                if (pendingH5Page != null) {
                    Logger.logInfo("StatisticsService", "pageinfo--h5--addPage--start--");
                    AbsBizData.PageInfo temp = pendingH5Page;
                    temp.clientTime = dataManager.getServerTime(temp.isNet);
                    temp.pageOutTime = temp.clientTime;
                    addBizData(1, temp);
                    pendingH5Page = null;
                    Logger.logInfo("StatisticsService", "pageinfo--h5--addPage--end--");
                }

                Logger.logInfo("StatisticsService", "pageinfo--h5--onH5Page--start--");
                AbsBizData.PageInfo info = new AbsBizData.PageInfo();
                info.isNet = dataManager.hasServerTime();
                // The in time comes from the launch-time clock; the out time is set when the
                // record is closed.
                info.pageInTime = dataManager.getCorrectedLaunchTime();
                info.viewtp = "h5";
                info.abTest = h5PageAbParameters;
                info.url = UrlCodec.encode(vpushPaidId);
                info.fromPageName = UrlCodec.encode(currentPageName);
                currentPageName = pageName;
                info.pageName = UrlCodec.encode(pageName);
                info.newFromPageName = UrlCodec.encode(fromPageNameNew);
                // newPageName here is the parameter, not the field. fromPageNameNew is the
                // nextPageName of the last pause or the new name of the previous H5 page.
                info.newPageName = UrlCodec.encode(newPageName);
                eventSequence++;
                info.sequenceNum = String.valueOf(eventSequence);

                info.extendPv = new HashMap<String, String>();

                // _snadtp in the entry parameters updates the stored adtype before extraParams is
                // copied into the record; sdk_nm and opentp are added when present.
                String type = pageInParameters == null ? null : pageInParameters.get("_snadtp");
                if (!TextUtils.isEmpty(type)) {
                    extraParams.put("adtype", type);
                }
                info.extendPv.putAll(extraParams);

                String sdkNm = pageInParameters == null ? null : pageInParameters.get("sdk_nm");
                if (sdkNm != null) {
                    info.extendPv.put("sdk_nm", sdkNm);
                }
                if (returnFlag) {
                    info.extendPv.put("return", "1");
                } else {
                    info.extendPv.put("return", "0");
                }
                if (vtpType != null) {
                    info.extendPv.put("opentp", vtpType);
                }

                // Unlike pauses, an H5 page consumes returnFlag when it opens.
                returnFlag = false;

                String safp = deliverData.getSafp();
                if (null == safp) {
                    info.safp = "";
                    deliverData.setNewSafp("");
                } else {
                    info.safp = safp;
                    deliverData.setNewSafp(safp);
                    deliverData.setSafp(null);
                }
                Map<String, String> safc = deliverData.getSafc();
                if (null == safc) {
                    info.safc = new HashMap<String, String>();
                    deliverData.setNewSafc(info.safc);
                } else {
                    info.safc = safc;
                    deliverData.setNewSafc(safc);
                    deliverData.setSafc(null);
                }
                // 页面离开时再上报
                pendingH5Page = info;

                Logger.logInfo("StatisticsService", "pageinfo--h5--onH5Page--end--");

            }
        };

        taskQueue.postDelayed(runnable);
    }

    /**
     * 组装上报数据
     *
     * @param sysData 系统数据
     * @param bizData 业务数据
     * @return 无业务数据时为null
     */
    static UploadData buildUploadData(SysData sysData, AbsBizData bizData) {
        // Returns null for empty business data. Otherwise the records are wrapped and the business
        // data is cleared, so each in-memory record ends up in exactly one UploadData, and
        // uploadBizData must save it if the upload fails.
        if (bizData.isEmpty()) {
            return null;
        }
        UploadData uploadData = new UploadData(sysData, bizData);
        bizData.clear();
        return uploadData;
    }

    /**
     * Uploads each batch in order on threadExecutor. A batch fails when uploading is not possible
     * or upload returns false; its memory records are then written to disk as failed and its disk
     * records are marked failed. On success its disk records are deleted.
     */
    void uploadBizData(final List<UploadData> list) {
        if (list.isEmpty()) {
            return;
        }
        Logger.logInfo("StatisticsService", "upload biz data size:" + list.size());

        Runnable runnable = new Runnable() {
            @Override
            public void run() {

                for (UploadData uploadData : list) {
                    boolean uploadResult = false;
                    if (uploader.canUpload(context)) {
                        uploadResult = uploader.upload(dataManager.getLogUrl(), uploadData, dataManager.getEncryptor());
                    }
                    if (uploadResult) {
                        AbsBizData.deleteAll(uploadData.getDiskBizInfoList());
                    } else {
                        // 上报失败：内存数据转存数据库，数据库数据标记为上报失败
                        AbsBizData.insertUploadFailBizToDisk(uploadData.getType(), uploadData.getSysData(), uploadData.getMemoryBizInfoList());
                        AbsBizData.changeTargetDataToUploadFailStatus(uploadData.getType(), uploadData.getDiskBizInfoList());
                    }
                }
            }

        };
        threadExecutor.execute(runnable);
    }

    /**
     * 应用退到后台
     */
    public final void onAppStop() {
        // Steps run in this order: close a pending H5 page, stop the loop and receiver, add a type
        // 18 launch record, then move every memory record to disk and upload.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                //h5数据上报
                if (pendingH5Page != null) {
                    Logger.logInfo("StatisticsService", "pageinfo--h5--addPage--start--");
                    AbsBizData.PageInfo temp = pendingH5Page;
                    temp.clientTime = dataManager.getServerTime(temp.isNet);
                    temp.pageOutTime = temp.clientTime;
                    addBizData(1, temp);
                    pendingH5Page = null;
                    Logger.logInfo("StatisticsService", "pageinfo--h5--addPage--end--");
                }

                //应用进入后台
                stopLoopSend();
                Logger.logInfo("StatisticsService", "launch event start");
                AbsBizData.LaunchInfo launchInfo = new AbsBizData.LaunchInfo();
                // Client time and end time share one value.
                launchInfo.appEndTime = launchInfo.clientTime = dataManager.getCorrectedLaunchTime();
                launchInfo.appStartTime = appStartTime;
                addBizData(18, launchInfo);
                Logger.logInfo("StatisticsService", "launch event end");

                /*
                 * 立即上报数据
                 */
                List<UploadData> uploadDataList = new ArrayList<>();
                SysData sysData = deviceInfoHelper.getSysData2();
                for (AbsBizData bizData : dataManager.getBizDataMap()) {
                    List<AbsBizData.Info> infoList = bizData.getMemoryBizInfoList();
                    // Memory records are written to disk first, and the memory list is cleared
                    // only when that write succeeds.
                    if(bizData.insertDisk(bizData.getType(),sysData,infoList)){
                        infoList.clear();
                    }
                    // Business data with logging closed is saved to disk but not uploaded here.
                    if (!bizData.isLogClose()) {
                        UploadData main = buildUploadData(sysData, bizData);
                        if (main != null) {
                            uploadDataList.add(main);
                        }
                        int sub;
                        int maxSize = bizData.getMaxSize();
                        // Failed records are fetched in groups of at least 20: a max size of 8
                        // fetches 20, and a max size of 50 fetches 50.
                        if (20 > maxSize) {
                            sub = 20;
                        } else {
                            sub = maxSize;
                        }
                        UploadData vice = bizData.selectUploadFailDataGroupBySysData(sub);
                        if (vice != null) {
                            uploadDataList.add(vice);
                        }
                    }
                }
                // The upload runs asynchronously; the state reset below does not wait for it.
                uploadBizData(uploadDataList);
                // Every start after the first stop reports start type 2; the first start reports
                // 1.
                appStartType = "2";
                appVisible = false;
                appStartTime = "";
                // This timestamp is compared on the next onAppStart to decide on a new session and
                // to age the config countdown.
                lastVisibleTime = System.currentTimeMillis();

                //清除fragments、activity页面缓存
                fragmentPages.clear();
                activityPages.clear();
                currentPageName = "";
                fromPageNameNew = "";

                // A fresh DeliverData drops pending and current safp and safc, while extraParams
                // stay across the background period.
                deliverData = new DeliverData();
            }
        };

        taskQueue.postDelayed(runnable);
    }

    /**
     * 应用回到前台
     */
    public final void onAppStart() {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Repeated starts while visible are ignored, so the loop and receiver are set up
                // once per foreground period.
                if (appVisible) {
                    return;
                }

                appVisible = true;

                appStartTime = dataManager.getCorrectedLaunchTime();
                Logger.logInfo("StatisticsService", "app is visible and start time is " + appStartTime);

                // 超过30秒视为新会话
                long period = Math.abs(System.currentTimeMillis() - lastVisibleTime);
                // More than 30 s in the background starts a new session with sequence 0. On the
                // first start lastVisibleTime is 0, so the period equals the current time and a
                // new session always starts.
                if (period > 30000L) {
                    eventSequence = 0;
                    deviceInfoHelper.updateSessionId();
                }

                // Time spent away counts toward the countdown: 100 s away with 300 left leaves
                // 200. A zero or negative result makes the first tick request config.
                if (lastVisibleTime > 0) {
                    loopCountdown = loopCountdown - period / 1000;
                }

                // Any earlier executor is shut down first; this also unregisters the receiver,
                // which is registered again below.
                stopLoopSend();
                Logger.logInfo("StatisticsService", "-startLoopSend->" + Thread.currentThread().getName());
                // LoopSendTask runs every second, starting one second from now.
                loopExecutor = new ScheduledThreadPoolExecutor(2);
                loopExecutor.scheduleAtFixedRate(new LoopSendTask(StatisticsService.this), 1, 1, TimeUnit.SECONDS);

                runOnMain(new NetReceiverRegisterTask(StatisticsService.this));

                Logger.logInfo("StatisticsService", "launch start event start");
                AbsBizData.LaunchStartInfo launchStartInfo = new AbsBizData.LaunchStartInfo();
                launchStartInfo.appStartTime = appStartTime;
                launchStartInfo.appStartType = appStartType;
                addBizData(17, launchStartInfo);
                Logger.logInfo("StatisticsService", "launch start event end");

            }
        };
        taskQueue.postDelayed(runnable);
    }

    /**
     * 获取远程配置
     */
    public final void requestConfig() {
        // Only one config read runs at a time, and ReadConfigTask clears the flag. The upload
        // check comes before the flag is set, so a call made while uploading is impossible leaves
        // the flag clear.
        if (configRequesting) {
            return;
        }
        if (!uploader.canUpload(context)) {
            return;
        }
        configRequesting = true;
        ReadConfigTask readConfigTask = new ReadConfigTask(this);
        threadExecutor.execute(readConfigTask);
    }

    /**
     * 停止循环任务
     */
    private void stopLoopSend() {
        Logger.logInfo("StatisticsService", "-stopLoopSend->" + Thread.currentThread().getName());
        // After shutdown, a tick that has already started may finish, but no further ticks are
        // scheduled.
        if (loopExecutor != null) {
            loopExecutor.shutdown();
            loopExecutor = null;
        }
        // Every business data has its timing reset and is marked offline.
        for (AbsBizData absBizData : dataManager.getBizDataMap()) {
            absBizData.cleanTiming();
            absBizData.setOnline(false);
        }
        runOnMain(new NetReceiverUnregisterTask(this));
    }

    private void runOnMain(Runnable runnable) {

        // Receiver registration and removal happen on the main thread: they are posted from other
        // threads and run inline on the main thread.
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {

            mainHandler.post(runnable);
        } else {
            runnable.run();
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Message 256 requests config when no SDK config has been loaded yet and refreshes the
        // network and BSSID data.
        if (msg.what == 256) {
            if (!dataManager.hasSdkConfig()) {
                requestConfig();
            }
            deviceInfoHelper.updateNetwork();
            deviceInfoHelper.updateBssid();
        }
        return false;
    }

    /**
     * 更新广告相关信息
     *
     * @param param 广告参数
     */
    public final void updateAdInfo(final Map<String, String> param) {
        if (param == null || param.isEmpty()) {
            return;
        }
        // The map is copied on the caller's thread; non-empty adtype and adid values replace the
        // stored ad values used by page records.
        final Map<String, String> adInfo = new HashMap<>(param);
        Runnable runnable = new Runnable() {

            @Override
            public void run() {
                String adType = adInfo.get("adtype");
                if (!TextUtils.isEmpty(adType)) {
                    extraParams.put("adtype", adType);
                }
                String adId = adInfo.get("adid");
                if (!TextUtils.isEmpty(adId)) {
                    extraParams.put("adid", adId);
                }
            }
        };
        taskQueue.postDelayed(runnable);
    }

    /**
     * 清理曝光事件缓存集合
     */
    public final void clearExposureCache() {
        // Both lists are emptied through the queue, so exposures queued before this call are still
        // checked against the old entries.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                searchExposureList.clear();
                exposureList.clear();
            }
        };
        taskQueue.postDelayed(runnable);
    }


    /**
     * jsBridge调用
     *
     * @param message      消息内容
     * @param defaultValue 默认值
     * @return 始终返回true
     */
    public final boolean onJsPrompt(final String message, String defaultValue) {

        Logger.logInfo("StatisticsService", "JsPrompt"
                + " defaultValue = " + defaultValue
                + ",message = " + message);
        // defaultValue is checked against the configured host filter, and allowed messages are
        // dispatched on threadExecutor; true is returned either way.
        if (jsBridge.isAllowed(defaultValue)) {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    jsBridge.dispatchMessage(message);
                }
            };

            threadExecutor.execute(runnable);
        } else {
            Logger.logInfo("StatisticsService", "don't call native " + defaultValue);
        }


        return true;
    }

    /**
     * 在webview设置webChromeClient
     *
     * @param webView WebView对象
     * @param wc      为null时使用内置的WebChromeClient
     */
    public final void bindWebView(WebView webView, WebChromeClient wc) {
        // Replaces any existing WebViewClient. After each visited-history update, a script sets a
        // property on navigator in the loaded page.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void doUpdateVisitedHistory(final WebView view, final String url, final boolean isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);
                Logger.logInfo("StatisticsService", "doUpdateVisitedHistory");
                view.loadUrl("javascript:navigator.sakey = 2001;");
            }
        });
        // A null client installs a JsBridgeChromeClient built on this service's bridge; otherwise
        // the given client is used unchanged.
        if (wc == null) {
            webView.setWebChromeClient(new JsBridgeChromeClient(jsBridge));
        } else {
            webView.setWebChromeClient(wc);
        }
    }

}
