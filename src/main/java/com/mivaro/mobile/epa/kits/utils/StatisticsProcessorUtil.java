/*
 * Wraps two optional statistics SDKs behind static methods that do nothing when an SDK is absent
 * or collection is switched off. A static initializer probes for each SDK's processor class with
 * Class.forName and records the result in hasCloudytrace and hasSA. Most forwarding methods then
 * check the matching flag together with isStart, which stays false until setIsStart(true) is
 * called, so earlier calls are dropped rather than queued. Custom data, performance data, trace
 * logs, connections and WebView hooks go to the Cloudytrace side, while page lifecycle, events,
 * login, order and search data go to the SA side. The connection and WebView helpers check only
 * hasCloudytrace, and several deprecated methods have empty bodies.
 */
package com.mivaro.mobile.epa.kits.utils;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import com.mivaro.sastatistics.StatisticsProcessor;
import com.mivaro.statistics.CloudytraceLog;
import com.mivaro.statistics.CloudytraceStatisticsProcessor;
import com.mivaro.statistics.tools.JSWebChromeClient;
import com.mivaro.statistics.tools.JSWebViewClient;
import com.mivaro.statistics.tools.SNInstrumentation;

import java.io.IOException;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;

/**
 * 数据采集整合工具
 */
@Deprecated
public final class StatisticsProcessorUtil {
    /**
     * Set once by the static initializer and true only if Class.forName found the Cloudytrace
     * processor class.
     */
    private static boolean hasCloudytrace = false;
    /**
     * Set once by the static initializer and true only if Class.forName found the SA processor
     * class.
     */
    private static boolean hasSA = false;
    public static final int URL_SIT = 0;
    public static final int URL_PRD = 1;

    /**
     * Codes accepted by the cloud parameter of cloudytraceLog, each selecting one CloudytraceLog
     * level; for example 1 calls CloudytraceLog.e, and any value outside 0 to 5 writes nothing.
     */
    public static final int CLOUDYTRACE_LOG_TYPE_D = 0;
    public static final int CLOUDYTRACE_LOG_TYPE_E = 1;
    public static final int CLOUDYTRACE_LOG_TYPE_I = 2;
    public static final int CLOUDYTRACE_LOG_TYPE_V = 3;
    public static final int CLOUDYTRACE_LOG_TYPE_W = 4;
    public static final int CLOUDYTRACE_LOG_TYPE_WIF = 5;

    static {
        // Class.forName throws instead of returning null when the class is missing, so the catch
        // branch is what leaves the flag false and the null check never picks false.
        try {
            Class<?> clazz_T2 = Class.forName("com.mivaro.statistics.CloudytraceStatisticsProcessor");
            if (null == clazz_T2)
                hasCloudytrace = false;
            else
                hasCloudytrace = true;
            LogUtils.i("StatisticsProcessorUtil", "hasCloudytrace "+hasCloudytrace);
        } catch(ClassNotFoundException e) {
            hasCloudytrace = false;
            LogUtils.logException(e);
        }

        // Separate try block so that each SDK is detected independently and either one can be
        // present alone.
        try {
            Class<?> clazz_T1 = Class.forName("com.mivaro.sastatistics.StatisticsProcessor");
            if (null == clazz_T1)
                hasSA = false;
            else
                hasSA = true;
            LogUtils.i("StatisticsProcessorUtil", "hasSA "+hasSA);
        } catch(ClassNotFoundException e) {
            hasSA = false;
            LogUtils.logException(e);
        }

    }

    /**
     * Master switch for collection, false by default, so every gated call is dropped until
     * setIsStart(true); nothing here resets it.
     */
    private static boolean isStart = false;

    //SN提供的方法:

    //包名段  必须输入 新模块名   主工程(T2)，或插件名(T1)
    //自定义依次是Key,Value  是否变化 是否在轨迹里面产生Log
    public static void setCustomData(String PackageName, String Key, Object Value, boolean isChange, boolean isTraceLog) {
        // When the SDK is missing or collection is off the data is discarded silently, with no
        // exception or buffering.
        if (hasCloudytrace&&isStart)
            CloudytraceStatisticsProcessor.setCustomData(PackageName, Key, Value, isChange, isTraceLog);    //模块| Key | Value | 是否累加 | 是否轨迹
    }
    //包名段  必须输入 新模块名   主工程(T2)，或插件名(T1)
    //自定义依次是Key,Value   是否在轨迹里面产生Log
    public static void setCustomData(String PackageName, String Key, Object Value, boolean isTraceLog) {
        if (hasCloudytrace&&isStart)
            CloudytraceStatisticsProcessor.setCustomData(PackageName, Key, Value, isTraceLog);    //模块名 | 统计项 | 集合对象 | 是否轨迹
    }
    //包名段  必须输入 新模块名   主工程(T2),或插件名(T1)
    //自定义依次是Key,Value
    public static void setCustomData(String PackageName, String Key, Object Value) {
        if (hasCloudytrace&&isStart)
            CloudytraceStatisticsProcessor.setCustomData(PackageName, Key, Value);    // 模块 | 统计项 | 值
    }

    /**
     *  自定义依次是Key,Value
     */
    public static void setCustomDataEPA(String Key, String Value) {
        // Uses a fixed module name and goes through the three-argument overload, so the same two
        // gates apply.
        setCustomData("示例模块", Key, Value);
    }

    //性能数据: key | Resource | Host | Url | code
    public static void setPerfData( String key,String resource,String host,String url,String code){
        if (hasCloudytrace&&isStart)
            CloudytraceStatisticsProcessor.setPerfData(key,resource,host,url,code);
    }
    //轨迹用户ID
    @Deprecated
    public static void setUserId(String userId) {

    }

    /**
     * Unlike the deprecated setUserId, this overload actually forwards the id.
     */
    public static void setCloudytraceUserId(String userId) {
        if (hasCloudytrace&&isStart)
            CloudytraceStatisticsProcessor.setUserId(userId);  //应用层集成sdk 需设置
    }

    //废弃方法
    @Deprecated
    public static void setMSAUserId(String userId) {

    }

    @Deprecated
    public static void setNoResUrlSamplingRate(int sampling) {

    }

    @Deprecated
    public static void setResUrlSamplingRate(int sampling) {

    }


    //按日志类型写入轨迹日志
    public static void cloudytraceLog(int cloud, String tag, String content){
        // A null or empty tag or content is dropped before the switch, since TextUtils.isEmpty
        // treats null as empty.
        if (hasCloudytrace&& !TextUtils.isEmpty(tag)&& !TextUtils.isEmpty(content)&&isStart) {
            switch (cloud) {
                case CLOUDYTRACE_LOG_TYPE_D:
                    CloudytraceLog.d(tag,content);
                    break;
                case CLOUDYTRACE_LOG_TYPE_E:
                    CloudytraceLog.e(tag,content);
                    break;
                case CLOUDYTRACE_LOG_TYPE_I:
                    CloudytraceLog.i(tag,content);
                    break;
                case CLOUDYTRACE_LOG_TYPE_V:
                    CloudytraceLog.v(tag,content);
                    break;
                case CLOUDYTRACE_LOG_TYPE_W:
                    CloudytraceLog.w(tag,content);
                    break;
                case CLOUDYTRACE_LOG_TYPE_WIF:
                    CloudytraceLog.wtf(tag,content);
                    break;
            }
        }
    }

    /***
     *
     * @param url
     *            为空时返回null
     * @throws IOException
     */
    public static URLConnection openConn_SNIn(java.net.URL url) throws IOException {
        // A null URL yields null instead of an exception, so callers must null-check the returned
        // connection.
        if (null == url) return null;

        // isStart is not checked, so with the SDK present connections are routed through
        // SNInstrumentation even while collection is off.
        if (!hasCloudytrace)
            return url.openConnection();
        else
            return SNInstrumentation.openConnection(url);
    }

    public static URLConnection openConn_SNIn(java.net.URL url, java.net.Proxy proxy) throws IOException {
        // A null proxy also yields null rather than falling back to a direct connection.
        if (null == url || null==proxy) return null;

        if (!hasCloudytrace)
            return url.openConnection(proxy);
        else
            return SNInstrumentation.openConnection(url, proxy);
    }

    /**
     * Without the SDK the same WebView is returned unchanged and both client arguments are
     * ignored; isStart is not consulted.
     */
    public static WebView setWebViewListener_SNIn(WebView webView, String appName, JSWebViewClient webviewClient, JSWebChromeClient webChromeClient) {
        if (!hasCloudytrace)
            return webView;
        else
            return SNInstrumentation.setWebViewListener(webView, appName, webviewClient, webChromeClient);
    }

    /**
     * Does nothing without the SDK and, like the listener setup, ignores isStart.
     */
    public static void quitWebView_SNIn(WebView webView) {
        if (!hasCloudytrace)
            return;
        else
            SNInstrumentation.quitWebView( webView);
    }

    @Deprecated
    public static void setBSCustomData(String eventID) {

    }

    public static void setCustomEvent(String eventType, String eventName, String eventDetail) {
        if (hasSA&&isStart)
            StatisticsProcessor.setCustomEvent(eventType, eventName, eventDetail);//事件类型,事件id,事件内容
    }

    /**
     * Delegates with the event type "click", so the hasSA and isStart gates of the three-argument
     * setCustomEvent apply.
     */
    public static void setCustomEventOnClick(String eventId, String eventName) {

         setCustomEvent("click", eventId, eventName);//事件类型,事件id,事件内容

    }

    public static void setCustomEvent(String eventName, Map<String, String> properties) {
        if (hasSA&&isStart)
            StatisticsProcessor.setCustomEvent(eventName, properties);
    }

    @Deprecated
    public static void setClickEvent(Map<String, String> eventDetail) {


    }
    @Deprecated
    public static void setExporeEvent(Map<String, String> eventDetail) {

    }
    @Deprecated
    public static void setExporeEvent(String eventId, String pageId, String eventName) {

    }

    /**
     * A null or empty args selects the one-argument SDK onResume; otherwise args is passed as the
     * second argument.
     */
    public static void onResume(Context context, String args) {
        if(!isStart)return;
        if (hasSA) {
            if (TextUtils.isEmpty(args)) {
                StatisticsProcessor.onResume(context);
            } else {
                StatisticsProcessor.onResume(context, args);
            }
        }


    }

    public static void onResume(android.app.Fragment context,String args) {
        if (hasSA&&isStart) {
            if (TextUtils.isEmpty(args)) {
                StatisticsProcessor.onResume(context);
            } else {
                StatisticsProcessor.onResume(context, args);
            }
        }
    }

    /**
     * Same dispatch as the other onResume overloads, for support-library fragments.
     */
    public static void onResume(android.support.v4.app.Fragment context,String args) {
        if (hasSA&&isStart) {
            if (TextUtils.isEmpty(args)) {
                StatisticsProcessor.onResume(context);
            } else {
                StatisticsProcessor.onResume(context, args);
            }
        }
    }
    public static void onPause(Context context) {
        if(!isStart)return;
        if (hasSA) {
            // Empty strings fill the page name, previous page name, page id and search fields.
            StatisticsProcessor.onPause(context, "", "", "", "");
        }
    }
    public static void onPause(Context context, String PageName, String last_page_name, String Page_id, String search) {
        if(!isStart)return;
        if (hasSA) {
            StatisticsProcessor.onPause(context, PageName, last_page_name, Page_id, search);
        }
    }
    public static void onPause(android.app.Fragment context) {
        if (hasSA&&isStart) {
            StatisticsProcessor.onPause(context, "", "", "", "");
        }
    }

    public static void onPause(android.app.Fragment context, String PageName, String last_page_name, String Page_id, String search) {
        if (hasSA&&isStart) {
            StatisticsProcessor.onPause(context, PageName, last_page_name, Page_id, search);
        }
    }

    public static void onPause(android.support.v4.app.Fragment context) {
        if (hasSA&&isStart) {
            StatisticsProcessor.onPause(context, "", "", "", "");
        }
    }

    public static void onPause(android.support.v4.app.Fragment context, String PageName, String last_page_name, String Page_id, String search) {
        if (hasSA&&isStart) {
            StatisticsProcessor.onPause(context, PageName, last_page_name, Page_id, search);
        }
    }
    //废弃方法
    @Deprecated
    public static void reNamePageName(Context context, String pageName) {

    }
    //废弃方法
    @Deprecated
    public static void reNamePageName(android.app.Fragment context, String pageName) {

    }
//废弃方法
    @Deprecated
    public static void reNamePageName(android.support.v4.app.Fragment context, String pageName) {
    }

    public static void setLoginName(String name) {
        if (hasSA&&isStart)
            StatisticsProcessor.setLoginName(name);
    }
    public static void setLogout() {
        if (hasSA&&isStart)
            StatisticsProcessor.setLogout();
    }

    public static void setUrlsitOrprd(int urlSitOrPrd) {
        if (hasSA&&isStart)
            StatisticsProcessor.setUrlsitOrprd(urlSitOrPrd);
    }

    public static void setRegistr(String orderID) {
        if (hasSA&&isStart) {
            // A fresh empty map is passed as the properties on each call, so no extra properties
            // reach the SDK.
            Map<String, String> props = new HashMap<String, String>(1);
            StatisticsProcessor.setRegistr(orderID, props);

        }
    }

    public static void setOrder(String orderID, String orderType) {
        if (hasSA&&isStart) {
            Map<String, String> props = new HashMap<String, String>(1);
            StatisticsProcessor.setOrder(orderID, orderType, props);

        }
    }
    public static void setPreviousVersionName(String preName) {
        if (hasSA&&isStart) {
            StatisticsProcessor.setPreviousVersionName(preName);
        }
    }
    public static  void setTimelySendMode(final int TimelySend) {
        if (hasSA&&isStart) {
            StatisticsProcessor.setTimelySendMode(TimelySend);
        }
    }
    public static void setAdvertSource(String utmSource,String utmMedium,
                                       String utmContent,String utmCampaign,String utmTerm){
        if (hasSA&&isStart) {
            StatisticsProcessor.setAdvertSource(utmSource,utmMedium,utmContent,utmCampaign,utmTerm);
        }
    }
     /**
      * The SDK's trailing search argument is always filled with an empty string.
      */
     public static void setSearch(String key, String resultNumArg, String channelArg,
                                  String isFromZsArg, String zsIDArg,
                                  String isFromTgArg, String tgIdArg) {
        if (hasSA&&isStart) {
            StatisticsProcessor.setSearch(key, resultNumArg, channelArg,
                    isFromZsArg, zsIDArg,
                    isFromTgArg, tgIdArg, "");
        }
    }
    public static void setMembershipNumber(String membershipNumber){
        if (hasSA&&isStart)StatisticsProcessor.setMembershipNumber(membershipNumber);
    }
    /**
     * Turns collection on or off for every method gated on isStart at once; methods that check
     * only hasCloudytrace are unaffected.
     */
    public static   void setIsStart(boolean isStartTemp) {
        isStart=isStartTemp;
    }
}
