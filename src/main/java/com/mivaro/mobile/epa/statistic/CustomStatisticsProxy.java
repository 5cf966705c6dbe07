/*
 * Static facade that sends each statistics call on to up to three optional SDKs:
 * StatisticsProcessor, CloudytraceStatisticsProcessor (together with CloudytraceLog and
 * SNInstrumentation) and TrackProxy. A static initializer checks the classpath once and records
 * which SDKs exist in hasSA, hasCloudytrace and hasDeviceInfoSdk, and each call into an SDK is
 * skipped when its flag is false. start must run first: it configures the SA and Cloudytrace
 * builders, sets isStart, then starts TrackProxy. Most SA and Cloudytrace forwards do nothing
 * while isStart is false, but TrackProxy forwards check only hasDeviceInfoSdk, so they run even
 * before start. Besides forwarding, the class builds report maps, error-code strings, interface
 * ids and page-name strings.
 */
package com.mivaro.mobile.epa.statistic;

import android.app.Application;
import android.app.Fragment;
import android.content.Context;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.mivaro.mobile.epa.device.TrackProxy;
import com.mivaro.mobile.epa.kits.utils.DeviceInfoUtil;
import com.mivaro.mobile.epa.kits.utils.LogUtils;
import com.mivaro.mobile.epa.kits.utils.StringUtil;
import com.mivaro.mobile.epa.statistic.util.ValueNormalizer;
import com.mivaro.mobile.epa.statistic.util.EpaLog;
import com.mivaro.mobile.epa.statistic.util.TextCleaner;
import com.mivaro.sastatistics.StatisticsProcessor;
import com.mivaro.statistics.CloudytraceLog;
import com.mivaro.statistics.CloudytraceStatisticsProcessor;
import com.mivaro.statistics.tools.JSWebChromeClient;
import com.mivaro.statistics.tools.JSWebViewClient;
import com.mivaro.statistics.tools.SNInstrumentation;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.protocol.HttpContext;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 统计管理类行为方法分发
 */
 public final class CustomStatisticsProxy {
    /**
     * Group key passed as the first argument to the three-argument setCustomData by
     * setCustomDataEPA.
     */
    private static final String EPA ="苏宁金融";
    /**
     * Environment codes accepted as prdorsit by start and setUrlsitOrprd. Each SDK receives the
     * value through its own ValueNormalizer conversion, not as the raw int. The shortest start
     * overload uses URL_PRD.
     */
    public static final int URL_SIT = 0;//测试环境
    public static final int URL_PRD = 1;//生产环境
    public static final int URL_PREXG = 2;//预发布环境
    public static final int URL_PRE = 3;//预发布环境
    /**
     * Levels for cloudytraceLog. Each value selects one CloudytraceLog method in its switch; any
     * other int reaches TrackProxy only.
     */
    public static final int CLOUDYTRACE_LOG_TYPE_D = 0;
    public static final int CLOUDYTRACE_LOG_TYPE_E = 1;
    public static final int CLOUDYTRACE_LOG_TYPE_I = 2;
    public static final int CLOUDYTRACE_LOG_TYPE_V = 3;
    public static final int CLOUDYTRACE_LOG_TYPE_W = 4;
    public static final int CLOUDYTRACE_LOG_TYPE_WIF = 5;
    /**
     * Upper bound on errDetail in setUomBusiExceptionData; longer text is cut to its first 128
     * characters before it is sent.
     */
    private static final int MAX_ERRORDETAIL = 128;
    //privates
    private static boolean isStart = false;
    /**
     * Presence flags filled once by the static initializer. Each flag guards the calls into its
     * SDK, so a missing SDK turns its calls into no-ops. isStart, set by start or setIsStart, is a
     * separate gate for the SA and Cloudytrace forwards after initialization.
     */
    private static boolean hasCloudytrace;
    private static boolean hasSA;
    private static boolean hasDeviceInfoSdk = false;
    private static final String TRACK_REGISTER_EVENT_NAME = "APP_HY_001";
    /**
     * Event id used by setMembershipNumber for its TrackProxy custom event.
     */
    private static final String TRACK_LOGIN_EVENT_NAME = "APP_HY_002";
    // 统计日志内容格式
    private static final String STATUS_LOG = "0";
    /**
     * Values written to the "estatus" field by recordBaseStatus: STATUS_LOG from recordLogStatus,
     * STATUS_START from recordStartStatus, STATUS_SUCCESS from recordSuccessStatus and STATUS_FAIL
     * from recordFailStatus.
     */
    private static final String STATUS_START = "1";
    private static final String STATUS_SUCCESS = "2";
    private static final String STATUS_FAIL = "3";

    static {
        // Class.forName throws ClassNotFoundException when the class is absent, so the catch
        // branch is what leaves the flag false. The error is logged and not rethrown, so class
        // initialization still completes.
        try {
            Class clz3 = Class.forName("com.mivaro.statistics.CloudytraceStatisticsProcessor");
            if (null != clz3) {
                hasCloudytrace = true;
            } else {
                hasCloudytrace = false;
            }
            EpaLog.logInfo("CustomStatisticsProxy", "hasCloudytrace " + hasCloudytrace);
        } catch (ClassNotFoundException e) {
            hasCloudytrace = false;
            EpaLog.logError(e);
        }

        // Same check for the SA processor. Each check has its own try block, so one missing SDK
        // does not stop the others from being detected.
        try {
            Class clz3 = Class.forName("com.mivaro.sastatistics.StatisticsProcessor");
            if (null != clz3) {
                hasSA = true;
            } else {
                hasSA = false;
            }
            EpaLog.logInfo("CustomStatisticsProxy", "hasSA " + hasSA);
        } catch (ClassNotFoundException e) {
            hasSA = false;
            EpaLog.logError(e);
        }
        // Check for TrackProxy. Unlike the two flags above, this one starts from an explicit false
        // default.
        try {
            if (null != Class.forName("com.mivaro.mobile.epa.device.TrackProxy")) {
                hasDeviceInfoSdk = true;
            } else {
                hasDeviceInfoSdk = false;
            }
            EpaLog.logInfo("StatisticsProcessorUtil", "hasDeviceInfoSdk " + hasDeviceInfoSdk);
        } catch (ClassNotFoundException e) {
            hasDeviceInfoSdk = false;
            EpaLog.logError(e);
        }
    }

    /**
     * Main initializer. The steps run in a fixed order: SA, then Cloudytrace, then isStart is set,
     * then TrackProxy. Each step is timed with elapsedRealtime and its duration logged.
     * EpaLog.setEnabled(isDebug) runs first so that these timing logs already follow the debug
     * flag.
     */
    public static void start(Application application, String appKey, String appSAKey, String maaKey, String currentChannel, boolean isDebug, boolean isEnableLocation,
                             int prdorsit, boolean crash, boolean isPv, String deviceSdkAppKey) {

        EpaLog.setEnabled(isDebug);
        long start = SystemClock.elapsedRealtime();

        EpaLog.logInfo("CustomStatisticsProxy", "start 0 == " + start);
        // The SA builder receives location, environment (via normalizeMode), debug, channel, the
        // SA app key and the H5 page-view switch before builder.start.
        if (hasSA) {
            StatisticsProcessor.Build builder = StatisticsProcessor.init();
            builder.enableLocation(isEnableLocation);
            builder.setUrlsitOrprd(ValueNormalizer.normalizeMode(prdorsit));
            builder.enableDebug(isDebug);
            builder.setChannel(currentChannel);
            builder.setAppKey(appSAKey);
            builder.enableH5PV(isPv);
            builder.start(application);
        }
        long stop = SystemClock.elapsedRealtime();
        EpaLog.logInfo("CustomStatisticsProxy", "SA init time: " + (stop - start) + "ms");
        long start1 = SystemClock.elapsedRealtime();
        EpaLog.logInfo("CustomStatisticsProxy", "start 1 == " + start1);
        // The Cloudytrace builder uses appKey, not appSAKey, and gets its environment through
        // mapStatusCode, a different conversion from the one SA uses.
        if (hasCloudytrace) {
            CloudytraceStatisticsProcessor.Build builder = CloudytraceStatisticsProcessor.setAppKey(appKey);
            builder.enableLocation(isEnableLocation);
            builder.setEnv(ValueNormalizer.mapStatusCode(prdorsit));
            builder.enableDebug(isDebug);
            // HTTP and HTTPS acceleration are both turned on only when a non-empty maaKey is
            // given. The shorter start overloads pass null, so they never turn it on.
            if (!TextUtils.isEmpty(maaKey)) {
                builder.setMAAKey(maaKey);
                builder.enableHttpAccelerate(true);
                builder.enableHttpsAccelerate(true);
            }
            builder.setChannel(currentChannel);
            // The single crash flag controls both Java and native crash capture.
            builder.enableCrash(crash);
            builder.enableNativeCrash(crash);
            builder.start(application);

        }

        long stop1 = SystemClock.elapsedRealtime();
        EpaLog.logInfo("CustomStatisticsProxy", "Cloudytrace init time: " + (stop1 - start1) + "ms");
        long start2 = SystemClock.elapsedRealtime();
        EpaLog.logInfo("CustomStatisticsProxy", "start 2 == " + start2);
        // isStart becomes true here even when neither SA nor Cloudytrace is present, and before
        // TrackProxy starts. From this point the gated SA and Cloudytrace forwards begin to run.
        isStart = true;
        if (hasDeviceInfoSdk) {
            // TrackProxy is configured before TrackProxy.start, so the environment (via
            // normalizeFlag) and the channel are already in place when it starts.
            TrackProxy.config().
                    setUrlsitOrprd(ValueNormalizer.normalizeFlag(prdorsit))
                    .setChannelName(currentChannel);
            TrackProxy.start(application, deviceSdkAppKey, isDebug);
        }
        long stop2 = SystemClock.elapsedRealtime();
        EpaLog.logInfo("CustomStatisticsProxy", "DeviceInfoSdk init time: " + (stop2 - start2) + "ms");
        EpaLog.logInfo("CustomStatisticsProxy", "start 3 == " + SystemClock.elapsedRealtime());
    }

    /**
     * Delegates with maaKey null, so Cloudytrace acceleration stays off.
     */
    public static void start(Application application, String appKey, String appSAKey, String currentChannel, boolean isDebug, boolean isEnableLocation,
                             int prdorsit, boolean crash, boolean isPv, String deviceSdkAppKey) {
        start(application, appKey, appSAKey, null, currentChannel, isDebug, isEnableLocation, prdorsit, crash, isPv, deviceSdkAppKey);
    }

    /**
     * Shortest form. It turns location on, uses the URL_PRD environment, turns crash capture and
     * H5 page views on, and passes no maaKey.
     */
    public static void start(Application application, String appKey, String appSAKey, String currentChannel, boolean isDebug, String deviceSdkAppKey) {
        start(application, appKey, appSAKey, currentChannel, isDebug, true, URL_PRD, true, true, deviceSdkAppKey);
    }
	
	/**
	 * Records the exit time for TrackProxy only, as System.currentTimeMillis() turned into decimal
	 * text. It does not reset isStart.
	 */
	public static void stop(Context context) {
        if (hasDeviceInfoSdk) {
            TrackProxy.setExitTime(context, System.currentTimeMillis() + "");
        }
    }

    /**
     * The three setCustomData overloads forward only to Cloudytrace and only after start. Data
     * sent before start is dropped, not queued.
     */
    public static void setCustomData(String key, String name, Object value, boolean isAddPreatter, boolean isAddNextatter) {
        if (hasCloudytrace) {
            if (isStart) {
                CloudytraceStatisticsProcessor.setCustomData(key, name, value, isAddPreatter, isAddNextatter);
            }
        }
    }

    public static void setCustomData(String key, String name, Object value, boolean isOPS) {
        if (hasCloudytrace) {
            if (isStart) {
                CloudytraceStatisticsProcessor.setCustomData(key, name, value, isOPS);
            }
        }
    }

    public static void setCustomData(String key, String name, Object value) {
        if (hasCloudytrace) {
            if (isStart) {
                CloudytraceStatisticsProcessor.setCustomData(key, name, value);
            }
        }
    }

    /**
     * Shortcut that uses the EPA constant as the key for the three-argument setCustomData.
     */
    public static void setCustomDataEPA(String name, String value) {
        setCustomData(EPA, name, value);
    }

    /**
     * Performance data reaches TrackProxy whenever that SDK is present, but reaches Cloudytrace
     * only after start.
     */
    public static void setPerfData(String httpUrl, String errorCode, String time, String dataFlow, String broken) {
        if (hasDeviceInfoSdk) {
            TrackProxy.setPerfData(httpUrl, errorCode, time, dataFlow, broken);
        }
        if (hasCloudytrace) {
            if (isStart) {
                CloudytraceStatisticsProcessor.setPerfData(httpUrl, errorCode, time, dataFlow, broken);
            }
        }
    }

    /**
     * Forwards to TrackProxy.setLoginName only; setLoginName below also reaches SA.
     */
    @Deprecated
    public static void setUserId(String userId) {
        if (hasDeviceInfoSdk) {
            TrackProxy.setLoginName(userId);
        }
    }

    /**
     * Sets the user id on Cloudytrace only, and only after start.
     */
    public static void setCloudytraceUserId(String userId) {
        if (hasCloudytrace) {
            if (isStart) {
                CloudytraceStatisticsProcessor.setUserId(userId);
            }
        }
    }

    @Deprecated
    public static void setMSAUserId(String userId) {
    }

    @Deprecated
    public static void setNoResUrlSamplingRate(int ratio) {
        if (hasCloudytrace) {
            if (isStart) {
            }
        }
    }

    @Deprecated
    public static void setResUrlSamplingRate(int ratio) {
        if (hasCloudytrace) {
            if (isStart) {
            }
        }
    }

    /**
     * TrackProxy receives every call, with type turned into decimal text, before any check on tag
     * or msg. For Cloudytrace, an empty tag or msg returns early, and type selects the level. For
     * example, type 1 calls CloudytraceLog.e, while type 9 falls to default and logs nothing
     * there.
     */
    public static void cloudytraceLog(int type, String tag, String msg) {
        if (hasDeviceInfoSdk) {
            TrackProxy.setCustomEvent(type + "", tag, msg);
        }
        if (hasCloudytrace) {
            if (TextUtils.isEmpty(tag) || TextUtils.isEmpty(msg)) {
                return;
            }
            if (isStart) {
                switch (type) {
                    case CLOUDYTRACE_LOG_TYPE_D:
                        CloudytraceLog.d(tag, msg);
                        break;
                    case CLOUDYTRACE_LOG_TYPE_E:
                        CloudytraceLog.e(tag, msg);
                        break;
                    case CLOUDYTRACE_LOG_TYPE_I:
                        CloudytraceLog.i(tag, msg);
                        break;
                    case CLOUDYTRACE_LOG_TYPE_V:
                        CloudytraceLog.v(tag, msg);
                        break;
                    case CLOUDYTRACE_LOG_TYPE_W:
                        CloudytraceLog.w(tag, msg);
                        break;
                    case CLOUDYTRACE_LOG_TYPE_WIF:
                        CloudytraceLog.wtf(tag, msg);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * 网络请求
     *
     * @param url
     * @return
     */
    public static URLConnection openConn_SNIn(URL url) {
        // A null url returns null instead of throwing.
        if(url == null){
            return null;
        }
        // Without Cloudytrace the plain URL.openConnection is used; with it, SNInstrumentation
        // opens the connection. On both paths an IOException is rethrown through sneakyThrow, so
        // it still reaches the caller even though the method declares no checked exception.
        if(!hasCloudytrace){
            try {
                return url.openConnection();
            } catch (IOException e) {
                throw sneakyThrow(e);
            }
        }
        try {
            return SNInstrumentation.openConnection(url);
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * 网络请求
     *
     * @param url
     * @param proxy
     * @return
     */
    public static URLConnection openConn_SNIn(URL url, Proxy proxy) {
        // Returns null when either url or proxy is null, so a null proxy is never passed on to
        // openConnection.
        if(url == null || proxy == null){
            return null;
        }
        if(!hasCloudytrace){
            try {
                return url.openConnection(proxy);
            } catch (IOException e) {
                throw sneakyThrow(e);
            }
        }
        try {
            return SNInstrumentation.openConnection(url, proxy);
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * 网络请求
     *
     * @param httpClient
     * @param request
     * @return
     */
    @Deprecated
    public static HttpResponse execute_SNIn(HttpClient httpClient, HttpUriRequest request) {

        // Runs the request directly on httpClient, whatever the SDK flags are. A null client or
        // request yields null, and an IOException propagates unchecked through sneakyThrow. The
        // other execute_SNIn overloads follow the same pattern with the matching
        // HttpClient.execute signature.
        if(httpClient == null || request == null){
            return null;
        }
        try {
            return httpClient.execute(request);
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    @Deprecated
    public static HttpResponse execute_SNIn(HttpClient httpClient, HttpHost target, HttpRequest request, HttpContext context) {

        // Only httpClient and request are checked for null; target and context are passed through
        // as given.
        if(httpClient == null || request == null){
            return null;
        }
        try {
            return httpClient.execute(target, request, context);
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    @Deprecated
    public static Object execute_SNIn(HttpClient httpClient, HttpHost target, HttpRequest request, ResponseHandler responseHandler, HttpContext context) {

        if(httpClient == null || request == null){
            return null;
        }
        try {
            return httpClient.execute(target, request, responseHandler, context);
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    @Deprecated
    public static Object execute_SNIn(HttpClient httpClient, HttpHost target, HttpRequest request, ResponseHandler responseHandler) {

        if(httpClient == null || request == null){
            return null;
        }
        try {
            return httpClient.execute(target, request, responseHandler);
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    @Deprecated
    public static HttpResponse execute_SNIn(HttpClient httpClient, HttpHost target, HttpRequest request) {

        if(httpClient == null || request == null){
            return null;
        }
        try {
            return httpClient.execute(target, request);
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    @Deprecated
    public static HttpResponse execute_SNIn(HttpClient httpClient, HttpUriRequest request, HttpContext context) {

        if(httpClient == null || request == null){
            return null;
        }
        try {
            return httpClient.execute(request, context);
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    @Deprecated
    public static Object execute_SNIn(HttpClient httpClient, HttpUriRequest request, ResponseHandler responseHandler, HttpContext context) {

        if(httpClient == null || request == null){
            return null;
        }
        try {
            return httpClient.execute(request, responseHandler, context);

        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    @Deprecated
    public static Object execute_SNIn(HttpClient httpClient, HttpUriRequest request, ResponseHandler responseHandler) {

        if(httpClient == null || request == null){
            return null;
        }
        try {
            return httpClient.execute(request, responseHandler);
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * h5统计
     *
     * @param webview
     * @param token
     * @param webViewClient
     * @param webChromeClient
     * @return
     */
    public static WebView setWebViewListener_SNIn(WebView webview, String token, JSWebViewClient webViewClient, JSWebChromeClient webChromeClient) {
        // Without Cloudytrace the same WebView comes back untouched; with it, the result is
        // whatever SNInstrumentation.setWebViewListener returns. isStart is not checked here.
        if(!hasCloudytrace){
            return webview;
        }
        return SNInstrumentation.setWebViewListener(webview, token, webViewClient, webChromeClient);
    }

    /**
     * Does nothing unless Cloudytrace is present; isStart is not checked.
     */
    public static void quitWebView_SNIn(WebView webView) {
        if(!hasCloudytrace){
            return;
        }
        SNInstrumentation.quitWebView(webView);
    }

    @Deprecated
    public static void setBSCustomData(String eventID) {
    }

    /**
     * 自定义事件统计
     *
     * @param eventId
     * @param eventKey
     * @param value
     */
    public static void setCustomEvent(String eventId, String eventKey, String value) {
        // TrackProxy gets the event whenever it is present; SA gets it only after start.
        if (hasDeviceInfoSdk) {
            TrackProxy.setCustomEvent(eventId, eventKey, value);
        }
        if (hasSA) {
            if (isStart) {
                StatisticsProcessor.setCustomEvent(eventId, eventKey, value);
            }
        }
    }

    /**
     * 自定义按钮统计专用
     */
    public static void setCustomEventOnClick(String eventKey, String value) {
        // Reports under the fixed event id "click".
        setCustomEvent("click", eventKey, value);
    }

    /**
     * 自定义事件统计
     *
     * @param eventId
     * @param extras
     */
    public static void setCustomEvent(String eventId, Map<String, String> extras) {
        // A null or empty map is dropped for both SDKs. TrackProxy receives the map as one JSON
        // object string, for example {"pageid":"p1"}, while SA receives the Map itself.
        if (extras == null || extras.isEmpty()) {
            return;
        }
        if (hasDeviceInfoSdk) {
            JSONObject jsonObject = new JSONObject(extras);
            TrackProxy.setCustomEvent(eventId, jsonObject.toString());
        }
        if (hasSA) {
            if (isStart) {
                StatisticsProcessor.setCustomEvent(eventId, extras);
            }
        }
    }


    /**
     * 热点事件统计
     *
     * @param extras
     */
    public static void setClickEvent(Map<String, String> extras) {
        // Reports under "comclick" only when the pageid, modid and eleid keys are all present;
        // otherwise the event is silently dropped. Only the presence of the keys is checked, not
        // their values.
        if (!checkEventDetail(extras)) {
            return;
        }
        setCustomEvent("comclick", extras);
    }

    /**
     * 热点事件统计
     *
     * @param pageId
     * @param modId
     * @param eleId
     * @param extras
     */
    public static void setClickEvent(String pageId, String modId, String eleId, Map<String, String> extras) {
        // All three ids must be non-empty; otherwise they are logged and the event is dropped.
        if (TextUtils.isEmpty(pageId) || TextUtils.isEmpty(modId) || TextUtils.isEmpty(eleId)) {
            LogUtils.i("CustomStatisticsProxy", "setClickEvent:" + pageId + "&" + modId + "&" + eleId);
            return;
        }
        // The ids are written into a new map after putAll, so the caller's extras are left as they
        // were and the ids override same-named keys. For example, extras {pageid:"old", k:"v"}
        // with pageId "p1" give pageid "p1", k "v", plus modid and eleid.
        Map<String, String> map = new HashMap<>();
        if (extras != null && !extras.isEmpty()) {
            map.putAll(extras);
        }
        map.put("pageid", pageId);
        map.put("modid", modId);
        map.put("eleid", eleId);
        setCustomEvent("comclick", map);
    }

    /**
     * 检查属性必填项是否完整
     *
     * @param extras
     * @return
     */
    private static boolean checkEventDetail(Map<String, String> extras) {
        // Returns false for a null or empty map. A valid map must be non-empty and hold all three
        // keys, though their values may be null or empty.
        if (extras != null && !extras.isEmpty()) {
            return extras.containsKey("pageid") && extras.containsKey("modid") && extras.containsKey("eleid");

        }
        return false;
    }


    /**
     * 曝光事件统计
     *
     * @param extras
     */
    public static void setExposureEvent(Map<String, String> extras) {
        // Same key check as setClickEvent, but reported under "exposure".
        if (!checkEventDetail(extras)) {
            return;
        }
        setCustomEvent("exposure", extras);
    }

    /**
     * 曝光事件统计
     *
     * @param pageId
     * @param modId
     * @param eleId
     * @param extras
     */
    public static void setExposureEvent(String pageId, String modId, String eleId, Map<String, String> extras) {
        // Same rules as the click variant: all three ids are required, a new map is built, and the
        // ids override extras.
        if (TextUtils.isEmpty(pageId) || TextUtils.isEmpty(modId) || TextUtils.isEmpty(eleId)) {
            LogUtils.i("CustomStatisticsProxy", "setExposureEvent:" + pageId + "&" + modId + "&" + eleId);
            return;
        }
        Map<String, String> map = new HashMap<>();
        if (extras != null && !extras.isEmpty()) {
            map.putAll(extras);
        }
        map.put("pageid", pageId);
        map.put("modid", modId);
        map.put("eleid", eleId);
        setCustomEvent("exposure", map);
    }


    /**
     * 自定义事件统计方式
     *
     * @param extras
     */
    @Deprecated
    public static void setExporeEvent(Map<String, String> extras) {
        // TrackProxy gets an "expore" event with the map as JSON text; SA gets setExporeEvent with
        // the map itself.
        if (extras == null || extras.isEmpty()) {
            return;
        }
        if (hasDeviceInfoSdk) {
            JSONObject jsonObject = new JSONObject(extras);
            TrackProxy.setCustomEvent("expore", jsonObject.toString());
        }
        if (hasSA) {
            if (isStart) {
                StatisticsProcessor.setExporeEvent(extras);
            }
        }
    }

    @Deprecated
    public static void setExporeEvent(String page_name, String channel_name, String activity_name) {
        // page_name is stored under fname, channel_name under pagename and activity_name under
        // abtest. Unlike the map overload, there is no empty check, so null values are sent as
        // well.
        Map<String, String> extras = new HashMap<String, String>();
        extras.put("fname", page_name);
        extras.put("pagename", channel_name);
        extras.put("abtest", activity_name);
        if (hasDeviceInfoSdk) {
            JSONObject jsonObject = new JSONObject(extras);
            TrackProxy.setCustomEvent("expore", jsonObject.toString());
        }

        if (hasSA) {
            if (isStart) {
                StatisticsProcessor.setExporeEvent(extras);
            }
        }
    }

    /**
     * TrackProxy is told of the resume before the isStart check. SA uses the named overload only
     * when pageName is non-empty, and Cloudytrace resumes with the context alone.
     */
    @Deprecated
    public static void onResume(Context context, String pageName) {
        if (hasDeviceInfoSdk) {
            TrackProxy.onResume(context, pageName);
        }
        if (!isStart) {
            return;
        }
        if (hasSA) {
            if (TextUtils.isEmpty(pageName)) {
                StatisticsProcessor.onResume(context);
            } else {
                StatisticsProcessor.onResume(context, pageName);
            }
        }

        if (hasCloudytrace) {
            CloudytraceStatisticsProcessor.onResume(context);
        }
    }

    /**
     * The Fragment variants reach TrackProxy and SA but never Cloudytrace.
     */
    @Deprecated
    public static void onResume(Fragment fragment, String pageName) {
        if (hasDeviceInfoSdk) {
            TrackProxy.onResume(fragment, pageName);
        }
        if (hasSA) {
            if (isStart) {
                if (TextUtils.isEmpty(pageName)) {
                    StatisticsProcessor.onResume(fragment);
                } else {
                    StatisticsProcessor.onResume(fragment, pageName);
                }
            }
        }

    }

    @Deprecated
    public static void onResume(android.support.v4.app.Fragment fragment, String pageName) {
        if (hasDeviceInfoSdk) {
            TrackProxy.onResume(fragment, pageName);
        }
        if (hasSA) {
            if (isStart) {
                if (TextUtils.isEmpty(pageName)) {
                    StatisticsProcessor.onResume(fragment);
                } else {
                    StatisticsProcessor.onResume(fragment, pageName);
                }
            }
        }

    }

    /**
     * SA receives four empty strings for the page name, AB test code, new page name and page URL.
     */
    @Deprecated
    public static void onPause(Context context) {
        if (hasDeviceInfoSdk) {
            TrackProxy.onPause(context);
        }
        if (!isStart) {
            return;
        }
        if (hasSA) {
            StatisticsProcessor.onPause(context, "", "", "", "");
        }
        if (hasCloudytrace) {
            CloudytraceStatisticsProcessor.onPause(context);
        }
    }

    /**
     * Same dispatch as above, but with explicit page details; Cloudytrace still gets only the
     * context.
     */
    @Deprecated
    public static void onPause(Context context, String pageName, String ABTestCode, String newPageName, String pageUrl) {
        if (hasDeviceInfoSdk) {
            TrackProxy.onPause(context, pageName, ABTestCode, newPageName, pageUrl);
        }
        if (!isStart) {
            return;
        }
        if (hasSA) {
            StatisticsProcessor.onPause(context, pageName, ABTestCode, newPageName, pageUrl);
        }
        if (hasCloudytrace) {
            CloudytraceStatisticsProcessor.onPause(context);
        }
    }

    /**
     * extras reach SA only; TrackProxy is called without them.
     */
    @Deprecated
    public static void onPause(Context context, String pageName, String ABTestCode, String newPageName, String pageUrl, Map<String, String> extras) {
        if (hasDeviceInfoSdk) {
            TrackProxy.onPause(context, pageName, ABTestCode, newPageName, pageUrl);
        }
        if (!isStart) {
            return;
        }
        if (hasSA) {
            StatisticsProcessor.onPause(context, pageName, ABTestCode, newPageName, pageUrl, extras);
        }
        if (hasCloudytrace) {
            CloudytraceStatisticsProcessor.onPause(context);
        }
    }

    /**
     * Fragment pause: SA gets empty page details, and Cloudytrace is not called.
     */
    @Deprecated
    public static void onPause(Fragment fragment) {
        if (hasDeviceInfoSdk) {
            TrackProxy.onPause(fragment);
        }
        if (hasSA) {
            if (isStart) {
                StatisticsProcessor.onPause(fragment, "", "", "", "");
            }
        }
    }

    @Deprecated
    public static void onPause(Fragment fragment, String pageName, String ABTestCode, String newPageName, String pageUrl) {
        if (hasDeviceInfoSdk) {
            TrackProxy.onPause(fragment, pageName, ABTestCode, newPageName, pageUrl);
        }
        if (hasSA) {
            if (isStart) {
                StatisticsProcessor.onPause(fragment, pageName, ABTestCode, newPageName, pageUrl);
            }
        }
    }

    /**
     * extras reach SA only.
     */
    @Deprecated
    public static void onPause(Fragment fragment, String pageName, String ABTestCode, String newPageName, String pageUrl, Map<String, String> extras) {
        if (hasDeviceInfoSdk) {
            TrackProxy.onPause(fragment, pageName, ABTestCode, newPageName, pageUrl);
        }
        if (hasSA) {
            if (isStart) {
                StatisticsProcessor.onPause(fragment, pageName, ABTestCode, newPageName, pageUrl, extras);
            }
        }
    }

    @Deprecated
    public static void onPause(android.support.v4.app.Fragment fragment) {
        if (hasDeviceInfoSdk) {
            TrackProxy.onPause(fragment);
        }
        if (hasSA) {
            if (isStart) {
                StatisticsProcessor.onPause(fragment, "", "", "", "");
            }
        }
    }

    @Deprecated
    public static void onPause(android.support.v4.app.Fragment fragment, String pageName, String ABTestCode, String newPageName, String pageUrl) {
        if (hasDeviceInfoSdk) {
            TrackProxy.onPause(fragment, pageName, ABTestCode, newPageName, pageUrl);
        }
        if (hasSA) {
            if (isStart) {
                StatisticsProcessor.onPause(fragment, pageName, ABTestCode, newPageName, pageUrl);
            }
        }
    }

    @Deprecated
    public static void onPause(android.support.v4.app.Fragment fragment, String pageName, String ABTestCode, String newPageName, String pageUrl, Map<String, String> extras) {
        if (hasDeviceInfoSdk) {
            TrackProxy.onPause(fragment, pageName, ABTestCode, newPageName, pageUrl);
        }
        if (hasSA) {
            if (isStart) {
                StatisticsProcessor.onPause(fragment, pageName, ABTestCode, newPageName, pageUrl, extras);
            }
        }
    }

    /**
     * Renames are forwarded to TrackProxy only, in the Context and both Fragment forms.
     */
    public static void reNamePageName(Context context, String currentName) {
        if (hasDeviceInfoSdk) {
            TrackProxy.reNamePageName(context, currentName);
        }
    }

    public static void reNamePageName(Fragment fragment, String currentName) {
        if (hasDeviceInfoSdk) {
            TrackProxy.reNamePageName(fragment, currentName);
        }
    }

    public static void reNamePageName(android.support.v4.app.Fragment fragment, String currentName) {
        if (hasDeviceInfoSdk) {
            TrackProxy.reNamePageName(fragment, currentName);
        }
    }

    /**
     * Sets the login name on TrackProxy whenever present, and on SA only after start.
     */
    public static void setLoginName(String loginName) {
        if (hasDeviceInfoSdk) {
            TrackProxy.setLoginName(loginName);
        }
        if (hasSA) {
            if (isStart) {
                StatisticsProcessor.setLoginName(loginName);
            }
        }
    }

    /**
     * Logout follows the same dispatch as setLoginName.
     */
    public static void setLogout() {
        if (hasDeviceInfoSdk) {
            TrackProxy.setLogout();
        }
        if (hasSA) {
            if (isStart) {
                StatisticsProcessor.setLogout();
            }
        }
    }

    /**
     * The new environment reaches the TrackProxy config (via normalizeFlag) even before start, and
     * reaches SA (via normalizeMode) only after start. The Cloudytrace environment, set once in
     * start, is not changed here.
     */
    public static void setUrlsitOrprd(int urlsitOrprd) {
        if (hasDeviceInfoSdk) {
            TrackProxy.config().setUrlsitOrprd(ValueNormalizer.normalizeFlag(urlsitOrprd));
        }
        if (!isStart) {
            return;
        }
        if (hasSA) {
            StatisticsProcessor.setUrlsitOrprd(ValueNormalizer.normalizeMode(urlsitOrprd));
        }
    }

    @Deprecated
    public static void setCloudytraceEnv(int prdorsit) {
    }

    /**
     * SA receives an empty map as the extra parameter.
     */
    public static void setRegistr(String type) {
        if (hasDeviceInfoSdk) {
            TrackProxy.setRegister(type);
        }
        if (hasSA) {
            if (isStart) {
                // HashMap<>(1) only sets the initial capacity; the map passed on is empty.
                Map<String, String> map = new HashMap<>(1);
                StatisticsProcessor.setRegistr(type, map);
            }
        }
    }

    /**
     * SA receives an empty map alongside the order id and amount.
     */
    public static void setOrder(String orderId, String money) {
        if (hasDeviceInfoSdk) {
            TrackProxy.setOrder(orderId, money);
        }
        if (hasSA) {
            if (isStart) {
                Map<String, String> map = new HashMap<>(1);
                StatisticsProcessor.setOrder(orderId, money, map);
            }
        }
    }

    public static void setPreviousVersionName(String previousVersionName) {
        if (hasDeviceInfoSdk) {
            TrackProxy.setPreviousVersionName(previousVersionName);
        }
        if (hasSA) {
            if (isStart) {
                StatisticsProcessor.setPreviousVersionName(previousVersionName);
            }
        }
    }

    /**
     * Goes to SA only; TrackProxy has no matching call here.
     */
    public static void setTimelySendMode(int timelySendMode) {
        if (hasSA) {
            if (isStart) {
                StatisticsProcessor.setTimelySendMode(timelySendMode);
            }
        }
    }

    public static void setAdvertSource(String utm_source, String utm_medium, String utm_content, String utm_campaign, String utm_term) {
        if (hasDeviceInfoSdk) {
            TrackProxy.setAdvertSource(utm_source, utm_medium, utm_content, utm_campaign, utm_term);
        }
        if (hasSA) {
            if (isStart) {
                StatisticsProcessor.setAdvertSource(utm_source, utm_medium, utm_content, utm_campaign, utm_term);
            }
        }
    }

    /**
     * Both SDKs receive a trailing empty string after the seven search arguments.
     */
    public static void setSearch(String keyWord, String resultCount, String searchType, String zsSearchType, String zsKeyWord, String tgSearchType, String tgKeyWord) {
        if (hasDeviceInfoSdk) {
            TrackProxy.setSearch(keyWord, resultCount, searchType, zsSearchType, zsKeyWord, tgSearchType, tgKeyWord, "");
        }
        if (hasSA) {
            if (isStart) {
                StatisticsProcessor.setSearch(keyWord, resultCount, searchType, zsSearchType, zsKeyWord, tgSearchType, tgKeyWord, "");
            }
        }
    }

    /**
     * Besides the membership number, TrackProxy gets a TRACK_LOGIN_EVENT_NAME event that carries
     * accno under "accountNo".
     */
    public static void setMembershipNumber(String accno) {
        if (hasDeviceInfoSdk) {
            TrackProxy.setMembershipNumber(accno);
            JSONObject jsonObject = new JSONObject();
            // jsonStr is taken before the put, so if put throws JSONException, the text of the
            // empty object is still sent.
            String jsonStr = jsonObject.toString();
            try {
                jsonObject.put("accountNo", accno);
                jsonStr = jsonObject.toString();
            } catch (JSONException e) {
                LogUtils.logException(e);
            }
            TrackProxy.setCustomEvent(TRACK_LOGIN_EVENT_NAME, jsonStr);
        }
        if (hasSA) {
            if (isStart) {
                StatisticsProcessor.setMembershipNumber(accno);
            }
        }
    }

    /**
     * SA统计h5js注入
     *
     * @param context
     * @param webView
     * @param webChromeClient
     */
    public static void registerBridge(Context context, WebView webView, WebChromeClient webChromeClient) {
        // Registers the SA JS bridge on the WebView, only after start.
        if (hasSA) {
            if (isStart) {
                StatisticsProcessor.registerBridge(context, webView, webChromeClient);
            }
        }
    }

    /**
     * SA H5统计
     *
     * @param pageName
     * @param description
     */
    public static void onSDkJSPromt(String pageName, String description) {
        if (hasSA) {
            if (isStart) {
                StatisticsProcessor.onSDkJSPromt(pageName, description);
            }
        }
    }


    /**
     * Sets the gate directly. Setting it to false turns the gated SA and Cloudytrace forwards into
     * no-ops again, while the TrackProxy forwards are unaffected.
     */
    public static void setIsStart(boolean isStart) {
        CustomStatisticsProxy.isStart = isStart;
    }


    /**
     * 记录日志
     * @param module 模块
     * @param detail 详细信息
     */
    public static void recordLogStatus(String module, String detail) {
        // Log record: status STATUS_LOG, cost 0, and empty interface, code and router IP.
        recordBaseStatus(STATUS_LOG, module, 0L, "", "", detail, "");
    }

    /**
     * 记录日志
     * @param module 模块
     * @param eif 接口ID
     * @param errCode 错误码
     * @param errDetail 详细信息
     */
    public static void recordLogStatus(String module, String eif, String errCode, String errDetail) {
        // Same log record, but with the interface id and error code filled in.
        recordBaseStatus(STATUS_LOG, module, 0L, eif, errCode, errDetail, "");
    }

    /**
     * 记录流程开始
     * @param module
     */
    public static void recordStartStatus(String module) {
        // Start record: only status and module carry values.
        recordBaseStatus(STATUS_START, module, 0L, "", "", "", "");
    }

    /**
     * 记录成功流程
     * @param module
     * @param cost 耗时
     */
    public static void recordSuccessStatus(String module, long cost) {
        // Success record with its cost; the error fields stay empty.
        recordBaseStatus(STATUS_SUCCESS, module, cost, "", "", "", "");
    }

    /**
     * 记录成功流程
     * @param module
     * @param cost 耗时
     * @param detail 详细信息
     */
    public static void recordSuccessStatus(String module, long cost,String detail) {
        recordBaseStatus(STATUS_SUCCESS, module, cost, "", "", detail, "");
    }

    /**
     * 记录失败流程
     *
     * @param module 模块
     * @param eif 接口id
     * @param errCode 错误码
     * @param errDetail 详细信息
     */
    public static void recordFailStatus(String module, String eif, String errCode, String errDetail) {
        // Failure record. Only this kind of record fills the router IP, taken from
        // DeviceInfoUtil.getHostIp().
        recordBaseStatus(STATUS_FAIL, module, 0L, eif, errCode, errDetail, DeviceInfoUtil.getHostIp());
    }


    /**
     * 用户自定义统计, IPCC 日志上报
     * @param status 0 log 1 start 2 success 3 fail
     * @param module 模块
     * @param cost 耗时
     * @param eif 接口id
     * @param errCode 错误码
     * @param errDetail 详细信息
     * @param routerIp ip地址
     * */
    private static void recordBaseStatus(String status, String module, long cost, String eif, String errCode, String errDetail, String routerIp) {
        // Builds a seven-field map (estatus, emodule, ecost with cost boxed as a Long, eif,
        // eerrcode, eerrdetail and erouterip) and sends it as Cloudytrace custom data under the
        // fixed "IPCC" and "SNmobile4" keys, with the fourth argument true. Nothing goes to SA or
        // TrackProxy, and the map is discarded when Cloudytrace is absent or not started.
        Map<String, Object> map = new HashMap<>();
        map.put("estatus", status);
        map.put("emodule", module);
        map.put("ecost", cost);
        map.put("eif", eif);
        map.put("eerrcode", errCode);
        map.put("eerrdetail", errDetail);
        map.put("erouterip", routerIp);
        if (hasCloudytrace) {
            if (isStart) {
                CloudytraceStatisticsProcessor.setCustomData("IPCC", "SNmobile4", map, true);
            }
        }
    }


    /**
     * Passes the fingerprint support value to the TrackProxy config only.
     */
    public static void setSupportFingerPrint(int i){
        if (hasDeviceInfoSdk) {
            TrackProxy.config().setSupportFingerprint(i);
        }
    }


    /**
     * 用户产生的businessException数据
     * @param module
     * @param activityName
     * @param errInterface
     * @param errCode
     * @param errDetail
     * @param cost
     * @param status
     * @param traceId
     * @param errType
     */
    public static void setUomBusiExceptionData(String module, String activityName, String errInterface, String errCode, String errDetail, String cost, String status, String traceId, String errType) {
        // Checks hasCloudytrace but not isStart. errDetail is shortened first: a 200-character
        // detail keeps characters 0 to 127. A null or empty module or activityName is logged and
        // the data is dropped.
        if (hasCloudytrace) {
            if (!TextUtils.isEmpty(errDetail)) { //处理错误信息过长情况
                if (errDetail.length() > MAX_ERRORDETAIL) {
                    errDetail = errDetail.substring(0, MAX_ERRORDETAIL);
                }
            }
            if (TextUtils.isEmpty(module) || TextUtils.isEmpty(activityName)) {
                LogUtils.d("CustomStatisticsProxy", "module=" + module + " activityName=" + activityName);
            } else {
                CloudytraceStatisticsProcessor.setBusiExceptionData(module, activityName, errInterface, errCode, errDetail, cost, status, traceId, errType);
            }
        }
    }

    /**
     * 用户产生的businessException数据
     * @param module
     * @param activityName
     * @param errInterface
     * @param errCode
     * @param errDetail
     */
    public static void setUomBusiExceptionData(String module, String activityName, String errInterface, String errCode, String errDetail) {
        // Fills in defaults: status "3" (the same text as STATUS_FAIL), cost "0", errType "2" and
        // an empty traceId.
        String status = "3";
        String ecost = "0";
        String errType = "2";
        setUomBusiExceptionData(module, activityName, errInterface, errCode, errDetail, ecost, status, "", errType);
    }

    public static String getUomInterfaceId(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String interfaceId = "";
        try {
            Uri uri = Uri.parse(url);
            interfaceId = uri.getLastPathSegment();
            if (TextUtils.isEmpty(interfaceId)) {
                return "";
            }
            int index = interfaceId.indexOf(".");
            // The test is index > 0, not >= 0, so a segment that starts with a dot, like ".do", is
            // returned whole.
            if (index > 0) {
                interfaceId = interfaceId.substring(0, index);
            }
        } catch (Exception e) {
            // On an exception, the value reached so far is returned.
            LogUtils.logException(e);
        }

        return interfaceId;
    }

    /**
     * 获取11005的errorCode
     *
     * @param errCode
     * @param currClass
     * @param interfaceId
     * @param errType
     * @return errCode-currClass_interfaceId-2errType
     */
    public static String getUomErrCode(String errCode, String currClass, String interfaceId, String errType) {
        // Builds errCode-currClass_interfaceId-2errType. For errCode "E1", currClass "Login",
        // interfaceId "a-b_c" and errType "2", the id becomes "a+b=c", which URL-encodes to
        // "a%2Bb%3Dc", giving "E1-Login_a%2Bb%3Dc-22".
        StringBuilder stringBuilder = new StringBuilder();
        try {
            stringBuilder.append(errCode);
            stringBuilder.append("-");
            stringBuilder.append(currClass);
            stringBuilder.append("_");
            // Replacing '-' and '_' keeps the id from adding the separator characters itself. An
            // empty id is appended as is, while a null id appends the text "null".
            if (!TextUtils.isEmpty(interfaceId)) {
                interfaceId = interfaceId.replace("-", "+");
                interfaceId = interfaceId.replace("_", "=");
                String newInterfaceId = URLEncoder.encode(interfaceId, "UTF-8");
                stringBuilder.append(newInterfaceId);
            } else {
                stringBuilder.append(interfaceId);
            }
            stringBuilder.append("-");
            stringBuilder.append("2");
            stringBuilder.append(errType);
        } catch (UnsupportedEncodingException e) {
            LogUtils.logException(e);
            return "";
        }
        return stringBuilder.toString();
    }

    /**
     * Cloudytrace-only lifecycle hooks. They check isStart before hasCloudytrace and do nothing
     * before start.
     */
    public static void onResumeForCloudytrace(Context context){
        if (!isStart) {
            return;
        }
        if (hasCloudytrace) {
            CloudytraceStatisticsProcessor.onResume(context);
        }
    }

    /**
     * Resumes with traceName passed on to Cloudytrace.
     */
    public static void onResumeForCloudytrace(Context context, String traceName) {
        if (!isStart) {
            return;
        }
        if (hasCloudytrace) {
            CloudytraceStatisticsProcessor.onResume(context, traceName);
        }
    }

    public static void onPauseForCloudytrace(Context context){
        if (!isStart) {
            return;
        }
        if (hasCloudytrace) {
            CloudytraceStatisticsProcessor.onPause(context);
        }
    }

    /**
     * Passes traceName to CloudytraceStatisticsProcessor.setPageTraceName for this context, only
     * after start.
     */
    public static void setPageTraceNameForCloudytrace(Context context, String traceName) {
        if (!isStart) {
            return;
        }
        if (hasCloudytrace) {
            CloudytraceStatisticsProcessor.setPageTraceName(context, traceName);
        }
    }

    /**
     * SA lifecycle hooks: TrackProxy is told whenever it is present, SA only after start, and
     * Cloudytrace is never called.
     */
    public static void onResumeForSA(Context context) {
        if (hasDeviceInfoSdk) {
            TrackProxy.onResume(context);
        }
        if (!isStart) {
            return;
        }
        if (hasSA) {
            StatisticsProcessor.onResume(context);
        }

    }

    /**
     * An empty pageName falls back to the unnamed SA resume.
     */
    public static void onResumeForSA(Context context, String pageName) {
        if (hasDeviceInfoSdk) {
            TrackProxy.onResume(context, pageName);
        }
        if (!isStart) {
            return;
        }
        if (hasSA) {
            if (TextUtils.isEmpty(pageName)) {
                StatisticsProcessor.onResume(context);
            } else {
                StatisticsProcessor.onResume(context, pageName);
            }
        }

    }

    /**
     * channel_name and extras reach SA only; TrackProxy gets just the page name.
     */
    public static void onResumeForSA(Context context, String pageName, String channel_name, Map<String, String> extras) {
        if (hasDeviceInfoSdk) {
            TrackProxy.onResume(context, pageName);
        }
        if (!isStart) {
            return;
        }
        if (hasSA) {
            StatisticsProcessor.onResume(context, pageName, channel_name, extras);
        }
    }

    /**
     * TrackProxy receives the same five arguments before the isStart check.
     */
    public static void onPauseForSA(Context context, String pageName, String ABTestCode, String newPageName, String pageUrl) {
        if (hasDeviceInfoSdk) {
            TrackProxy.onPause(context, pageName, ABTestCode, newPageName, pageUrl);
        }
        if (!isStart) {
            return;
        }
        if (hasSA) {
            StatisticsProcessor.onPause(context, pageName, ABTestCode, newPageName, pageUrl);
        }
    }

    /**
     * extras reach SA only.
     */
    public static void onPauseForSA(Context context, String pageName, String ABTestCode, String newPageName, String pageUrl, Map<String, String> extras) {
        if (hasDeviceInfoSdk) {
            TrackProxy.onPause(context, pageName, ABTestCode, newPageName, pageUrl);
        }
        if (!isStart) {
            return;
        }
        if (hasSA) {
            StatisticsProcessor.onPause(context, pageName, ABTestCode, newPageName, pageUrl, extras);
        }


    }


    /**
     * Fragment forms of the SA hooks. They nest the isStart check inside hasSA, which has the same
     * effect as the early return in the Context forms.
     */
    public static void onResumeForSA(Fragment fragment) {
        if (hasDeviceInfoSdk) {
            TrackProxy.onResume(fragment);
        }
        if (hasSA) {
            if (isStart) {
                StatisticsProcessor.onResume(fragment);
            }
        }
    }

    public static void onResumeForSA(android.support.v4.app.Fragment fragment) {
        if (hasDeviceInfoSdk) {
            TrackProxy.onResume(fragment);
        }
        if (hasSA) {
            if (isStart) {
                StatisticsProcessor.onResume(fragment);
            }
        }
    }

    /**
     * Same empty-name fallback as the Context form.
     */
    public static void onResumeForSA(Fragment fragment, String pageName) {
        if (hasDeviceInfoSdk) {
            TrackProxy.onResume(fragment, pageName);
        }
        if (hasSA) {
            if (isStart) {
                if (TextUtils.isEmpty(pageName)) {
                    StatisticsProcessor.onResume(fragment);
                } else {
                    StatisticsProcessor.onResume(fragment, pageName);
                }
            }
        }

    }

    public static void onResumeForSA(android.support.v4.app.Fragment fragment, String pageName) {
        if (hasDeviceInfoSdk) {
            TrackProxy.onResume(fragment, pageName);
        }
        if (hasSA) {
            if (isStart) {
                if (TextUtils.isEmpty(pageName)) {
                    StatisticsProcessor.onResume(fragment);
                } else {
                    StatisticsProcessor.onResume(fragment, pageName);
                }
            }
        }

    }

    /**
     * channel_name and extras reach SA only.
     */
    public static void onResumeForSA(Fragment fragment, String pageName, String channel_name, Map<String, String> extras) {
        if (hasDeviceInfoSdk) {
            TrackProxy.onResume(fragment, pageName);
        }
        if (hasSA) {
            if (isStart) {
                StatisticsProcessor.onResume(fragment, pageName, channel_name, extras);
            }
        }
    }

    public static void onResumeForSA(android.support.v4.app.Fragment fragment, String pageName, String channel_name, Map<String, String> extras) {
        if (hasDeviceInfoSdk) {
            TrackProxy.onResume(fragment, pageName);
        }
        if (hasSA) {
            if (isStart) {
                StatisticsProcessor.onResume(fragment, pageName, channel_name, extras);
            }
        }
    }

    public static void onPauseForSA(Fragment fragment, String pageName, String ABTestCode, String newPageName, String pageUrl) {
        if (hasDeviceInfoSdk) {
            TrackProxy.onPause(fragment, pageName, ABTestCode, newPageName, pageUrl);
        }
        if (hasSA) {
            if (isStart) {
                StatisticsProcessor.onPause(fragment, pageName, ABTestCode, newPageName, pageUrl);
            }
        }
    }

    /**
     * extras reach SA only.
     */
    public static void onPauseForSA(Fragment fragment, String pageName, String ABTestCode, String newPageName, String pageUrl, Map<String, String> extras) {
        if (hasDeviceInfoSdk) {
            TrackProxy.onPause(fragment, pageName, ABTestCode, newPageName, pageUrl);
        }
        if (hasSA) {
            if (isStart) {
                StatisticsProcessor.onPause(fragment, pageName, ABTestCode, newPageName, pageUrl, extras);
            }
        }
    }

    public static void onPauseForSA(android.support.v4.app.Fragment fragment, String pageName, String ABTestCode, String newPageName, String pageUrl) {
        if (hasDeviceInfoSdk) {
            TrackProxy.onPause(fragment, pageName, ABTestCode, newPageName, pageUrl);
        }
        if (hasSA) {
            if (isStart) {
                StatisticsProcessor.onPause(fragment, pageName, ABTestCode, newPageName, pageUrl);
            }
        }
    }

    public static void onPauseForSA(android.support.v4.app.Fragment fragment, String pageName, String ABTestCode, String newPageName, String pageUrl, Map<String, String> extras) {
        if (hasDeviceInfoSdk) {
            TrackProxy.onPause(fragment, pageName, ABTestCode, newPageName, pageUrl);
        }
        if (hasSA) {
            if (isStart) {
                StatisticsProcessor.onPause(fragment, pageName, ABTestCode, newPageName, pageUrl, extras);
            }
        }
    }

    /**
     * sa统计 pageid modid 等参数重组
     *
     * @param rawPageId    page id
     * @param rawPageTitle page title (string name)
     * @param rawPageParam Map<key,value>
     * @return
     */
    public static String getSANewPageName(String rawPageId, String rawPageTitle, Map<String, String> rawPageParam) {
        // Requires a non-empty id and title, both before and after TextCleaner.removeSpecialChars;
        // otherwise it returns "". The output is pageid=<id>;pgtitle=<title>, then ;key=value for
        // each map entry. For id "p1", title "Home" and {src:"push"}, if cleaning leaves them
        // unchanged, the result is "pageid=p1;pgtitle=Home;src=push".
        if (!TextUtils.isEmpty(rawPageId) && !TextUtils.isEmpty(rawPageTitle)) {
            String page_id = TextCleaner.removeSpecialChars(rawPageId);
            String page_title = TextCleaner.removeSpecialChars(rawPageTitle);
            if (!TextUtils.isEmpty(page_id) && !TextUtils.isEmpty(page_title)) {
                StringBuilder sb = new StringBuilder();
                sb.append("pageid=").append(page_id).append(";");
                sb.append("pgtitle=").append(page_title);
                if (rawPageParam != null && !rawPageParam.isEmpty()) {
                    // Entries follow the map's own iteration order, so a HashMap gives no fixed
                    // order. An entry whose cleaned key is empty is skipped, while an empty
                    // cleaned value is still written as key=.
                    Iterator<String> keys = rawPageParam.keySet().iterator();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        String value = rawPageParam.get(key);
                        String filter_key = TextCleaner.removeSpecialChars(key);
                        String filter_value = TextCleaner.removeSpecialChars(value);
                        if (!TextUtils.isEmpty(filter_key)) {
                            sb.append(";").append(filter_key).append("=").append(filter_value);
                        }
                    }
                }
                return sb.toString();
            } else {
                return "";
            }
        } else {
            return "";
        }
    }

    /**
     * sa统计 pageid modid 等参数重组
     * 不过滤参数
     *
     * @param rawPageId    page id
     * @param rawPageTitle page title (string name)
     * @param rawPageParam Map<key,value>
     * @return
     */
    public static String getSANewPageNameNoFilter(String rawPageId, String rawPageTitle, Map<String, String> rawPageParam) {
        // Same layout as getSANewPageName but without cleaning, so ';' or '=' inside an id, title,
        // key or value goes straight into the output. Only empty keys are skipped, and a null
        // value is written as the text "null".
        if (!TextUtils.isEmpty(rawPageId) && !TextUtils.isEmpty(rawPageTitle)) {
            StringBuilder sb = new StringBuilder();
            sb.append("pageid=").append(rawPageId).append(";");
            sb.append("pgtitle=").append(rawPageTitle);
            if (rawPageParam != null && !rawPageParam.isEmpty()) {
                Iterator<String> keys = rawPageParam.keySet().iterator();
                while (keys.hasNext()) {
                    String key = keys.next();
                    String value = rawPageParam.get(key);
                    if (!TextUtils.isEmpty(key)) {
                        sb.append(";").append(key).append("=").append(value);
                    }
                }
            }
            return sb.toString();
        } else {
            return "";
        }
    }


    /**
     * trigger EPA track upload
     */
    public static void doTrackUpload() {
        // Asks TrackProxy to upload; there is no SA or Cloudytrace counterpart.
        if(hasDeviceInfoSdk){
            TrackProxy.doUpload();
        }
    }

    /**
     * Only for Track
     */
    public static void onResumeOnlyForTrack(Context context) {
        // TrackProxy-only lifecycle hooks. They ignore isStart and reach neither SA nor
        // Cloudytrace.
        if (hasDeviceInfoSdk) {
            TrackProxy.onResume(context);
        }
    }

    public static void onResumeOnlyForTrack(Context context, String pageName) {
        if (hasDeviceInfoSdk) {
            TrackProxy.onResume(context, pageName);
        }
    }

    public static void onPauseOnlyForTrack(Context context, String pageName, String ABTestCode, String newPageName, String pageUrl) {
        if (hasDeviceInfoSdk) {
            TrackProxy.onPause(context, pageName, ABTestCode, newPageName, pageUrl);
        }
    }

    public static void onResumeOnlyForTrack(Fragment fragment) {
        if (hasDeviceInfoSdk) {
            TrackProxy.onResume(fragment);
        }
    }

    public static void onResumeOnlyForTrack(android.support.v4.app.Fragment fragment) {
        if (hasDeviceInfoSdk) {
            TrackProxy.onResume(fragment);
        }
    }

    public static void onResumeOnlyForTrack(Fragment fragment, String pageName) {
        if (hasDeviceInfoSdk) {
            TrackProxy.onResume(fragment, pageName);
        }
    }

    public static void onResumeOnlyForTrack(android.support.v4.app.Fragment fragment, String pageName) {
        if (hasDeviceInfoSdk) {
            TrackProxy.onResume(fragment, pageName);
        }

    }


    public static void onPauseOnlyForTrack(Fragment fragment, String pageName, String ABTestCode, String newPageName, String pageUrl) {
        if (hasDeviceInfoSdk) {
            TrackProxy.onPause(fragment, pageName, ABTestCode, newPageName, pageUrl);
        }
    }

    public static void onPauseOnlyForTrack(android.support.v4.app.Fragment fragment, String pageName, String ABTestCode, String newPageName, String pageUrl) {
        if (hasDeviceInfoSdk) {
            TrackProxy.onPause(fragment, pageName, ABTestCode, newPageName, pageUrl);
        }
    }


    /**
     * Synchronized on the class object, so concurrent calls reach TrackProxy.setOaId one at a
     * time. A null or empty oaid is ignored.
     */
    public synchronized static void syncOaid(String oaid) {
        if(StringUtil.isEmptyOrNull(oaid)){
            return;
        }
        if (hasDeviceInfoSdk) {
            TrackProxy.setOaId(oaid);
        }
    }

    /**
     * 不声明受检异常而原样抛出
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast is erased at runtime, so the original checked exception is thrown as
        // it is, and T is inferred as RuntimeException at call sites, so no throws clause is
        // needed. The method never returns; its RuntimeException return type lets callers write
        // throw sneakyThrow(e) so that their own code ends in a throw.
        throw (T) thrown;
    }

}
