package com.mivaro.sastatistics;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.mivaro.sastatistics.http.SendResultCallback;
import com.mivaro.sastatistics.tools.StatisticsConfig;
import com.mivaro.sastatistics.tools.Logger;
import com.mivaro.sastatistics.tools.StatisticsService;
import com.mivaro.sastatistics.tools.StatisticsSwitch;
import com.mivaro.sastatistics.tools.SysDataManager;
import com.mivaro.sastatistics.tools.StatisticsUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Static entry point for statistics. Every public call is silently dropped, or returns false or
 * null, until Build.start has succeeded, because the handles it forwards to stay null until then.
 */
public class StatisticsProcessor {

    /**
     * A javascript: URL that assigns navigator.sakey when loaded into a WebView.
     */
    public static final String NAVIGATOR_SAKEY = "javascript:navigator.sakey = 2001;";

    /**
     * Created once by the private constructor. Every init() call returns this same Build, so
     * settings from several init() chains land on one object.
     */
    private static Build mBuild;
    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a reference
     * published before construction finished.
     */
    private static volatile StatisticsProcessor statisticsProcessor;
    private static final String TAG = "StatisticsProcessor";
    private static SysDataManager mStatisticsSystem;
    private static StatisticsConfig mStatisticsConfig;
    private static StatisticsService mStatisticsService;
    /**
     * Set before the setup work in start so a repeated call returns early. It is reset to false
     * when any Throwable escapes, so start can be tried again.
     */
    private static boolean isInited = false;
    private static StatisticsSwitch mStatisticsSwitch;


    /*
     *初始化服务
     */
    public static Build init() {
        Log.i(TAG, "init statistic build ");
        // The first call constructs the singleton and, through the constructor, mBuild. Later
        // calls only return the existing Build.
        getInstance();
        return mBuild;
    }

    private static StatisticsProcessor getInstance() {
        // Unsynchronised fast path. The second check inside the lock stops two racing threads from
        // both creating an instance.
        if (statisticsProcessor == null) {
            synchronized (StatisticsProcessor.class) {
                if (statisticsProcessor == null) {
                    statisticsProcessor = new StatisticsProcessor();
                }
            }
        }
        return statisticsProcessor;
    }

    private StatisticsProcessor() {
        mBuild = new Build();
    }

    /*
     *设置设备类型
     */
    public static void setCellPhoneType(String type) {
        if (mStatisticsSystem == null)
            return;

        mStatisticsSystem.setClientType(type);
    }

    /*
     *设置登出状态
     */
    public static void setLogout() {
        if (mStatisticsSystem == null)
            return;

        // Logout is recorded as login type "G".
        mStatisticsSystem.setLoginType("G");
    }

    /*
     *RSD使用 用于标记Url使用beta production
     */
    public static void setUrlsitOrprd(int isPreandProd) {
        if (mStatisticsConfig == null)
            return;

        mStatisticsConfig.setUrlEnvironment(isPreandProd);
    }
    /*
     *HttpsSwitch
     */
    public static void setHttpsSwitch(int httpsSwitch) {
        if (mStatisticsConfig == null)
            return;

        mStatisticsConfig.setHttpsSwitch(httpsSwitch);
    }

    /**
     * 针对SDK内部无法触发的事件的上报，例如：下单、支付，详情页查看、加入购物车、切换tab、错误上传等事件的添加
     *
     * @param eventName - 事件名
     * @param keys - 事件字段
     * @param vals - 事件值
     */
    public static void setCustomEvent(String eventName, String keys, String vals) {
        setCustomEvent(eventName, keys, vals, null);
    }

    /**
     * 针对SDK内部无法触发的事件的上报，例如：下单、支付，详情页查看、加入购物车、切换tab、错误上传等事件的添加<br>
     * 需要额外添加通用字段的，建议使用此接口。<br>
     * 注意：如果有相同字段，本接口由于Map的性质会覆盖普通上报时的通用字段。使用时请仔细考虑。
     *
     * @param eventName - 事件名
     * @param keys - 事件字段
     * @param vals - 事件值
     * @param ext - 上报时额外添加的扩展事件
     */
    public static void setCustomEvent(String eventName, String keys, String vals, Map<String, String> ext) {
        if (mStatisticsService == null)
            return;

        // Entries from ext are added after the keys/vals pairs, so an ext key equal to one of
        // those keys replaces its value.
        Map<String, String> map = StatisticsUtils.zipToMap(keys, vals);
        if (ext != null){
            map.putAll(ext);
        }
        mStatisticsService.onCustomEvent(eventName,map);
    }

    /**
     * 针对SDK内部无法触发的事件的上报，例如：下单、支付，详情页查看、加入购物车、切换tab、错误上传等事件的添加
     *
     * @param eventName -事件名
     * @param event -事件详情
     */
    public static void setCustomEvent(String eventName, Map<String, String> event) {
        if (mStatisticsService == null)
            return;

        mStatisticsService.onCustomEvent(eventName, event);
    }

    /**
     * 针对SDK内部无法触发的事件的上报，例如：下单、支付，详情页查看、加入购物车、切换tab、错误上传等事件的添加<br>
     * 需要额外添加通用字段的，建议使用此接口。<br>
     * 注意：如果有相同字段，本接口由于Map的性质会覆盖普通上报时的通用字段。使用时请仔细考虑。
     *
     * @param eventName -事件名
     * @param event -事件详情
     * @param ext -上报时额外添加的扩展事件
     */
    public static void setCustomEvent(String eventName, Map<String, String> event, Map<String, String> ext) {
        if (mStatisticsService == null)
            return;

        // A null event is replaced with an empty map so ext can still be merged. A non-null event
        // is the caller's own map, and ext entries are written into it.
        if (event == null)
            event = new HashMap<String, String>();
        if (ext != null){
            event.putAll(ext);
        }
        mStatisticsService.onCustomEvent(eventName, event);
    }

    /**
     * 针对SDK内部无法触发的点击事件的上报，例如，界面上没有组件的点击事件、服务端未上报的组件点击事件等
     *
     * @param map -事件详情
     */
    @Deprecated
    public static void setClickEvent(Map<String, String> map) {

        // Null or empty maps are dropped. Otherwise the map is sent as a custom event named
        // "click".
        if (mStatisticsService == null || map == null || map.size() <= 0)
            return;

        mStatisticsService.onCustomEvent("click", map);
    }

    /**
     * 针对SDK内部无法触发的事件的上报，例如，界面上没有组件的展示事件、服务端未上报的组件展示事件等
     *
     * @param map -事件详情
     */
    @Deprecated
    public static void setExporeEvent(Map<String, String> map) {
        // Same rule as setClickEvent, but sent under the event name "exposure".
        if (mStatisticsService == null || map == null || map.size() <= 0)
            return;
        mStatisticsService.onCustomEvent("exposure", map);
    }

    /**
     * 提供即时上报自定义事件的接口，需要实现 SendResultCallback 回调来处理即时上报的结果
     *
     * @param callback - 事件发送回调
     * @param ids -事件标识
     * @param eventName -事件名
     * @param key -属性集
     * @param value -属性值
     *
     */
    public static void setTimelyCustomEvent(SendResultCallback callback, String ids, String eventName,
            String key, String value) {
        if (mStatisticsService == null)
            return;

        // The callback receives the outcome of this immediate send. Nothing is reported when the
        // service is not started, and the callback is not invoked then.
        Map<String, String> map = StatisticsUtils.zipToMap(key, value);
        mStatisticsService.uploadAntiCheat(ids, eventName, map, callback);
    }

    /**
     * 追加视频统计 play
     *
     * @param videoInfo - 视频信息
     * @param extendEvent - 扩展属性
     */
    public static void setPlay(Map<String, String> videoInfo, Map<String, String> extendEvent) {
        if (mStatisticsService == null)
            return;

        mStatisticsService.onPlay(videoInfo, extendEvent);
    }

    /**
     * 追加视频统计 playing
     *
     * @param videoInfo - 视频信息
     * @param extendEvent - 扩展属性
     */
    public static void setPlaying(Map<String, String> videoInfo, Map<String, String> extendEvent) {
        if (mStatisticsService == null)
            return;

        mStatisticsService.onPlaying(videoInfo, extendEvent);
    }

    /**
     * 追加视频统计 直播推流
     *
     * @param videoInfo - 视频信息
     * @param extendEvent - 扩展属性
     */
    public static void setPushStreaming(Map<String, String> videoInfo, Map<String, String> extendEvent) {
        if (mStatisticsService == null)
            return;

        mStatisticsService.onPushStreaming(videoInfo, extendEvent);
    }

    /**
     * 追加视频统计 心跳
     *
     * @param videoInfo - 视频信息
     * @param extendEvent - 扩展属性
     */
    public static void setPlayHeartBeat(Map<String, String> videoInfo, Map<String, String> extendEvent) {
        if (mStatisticsService == null)
            return;

        mStatisticsService.onHeartBeat(videoInfo, extendEvent);
    }

    /**
     * 添加显示页面统计，就是Activity的onResume方法
     *
     * @param context - 添加显示页面的Activity源
     */
    public static void onResume(Context context) {
        // All onResume overloads end in the four-argument form, passing null for whatever the
        // caller left out.
        onResume(context, null);
    }

    /**
     * 添加显示页面统计，就是Activity的onResume方法
     *
     * @param context - 添加显示页面的Activity源
     * @param pageName - page_name字段显示值
     */
    public static void onResume(Context context, String pageName) {

        onResume(context, pageName, null, null);
    }

    /**
     * 添加显示页面统计，就是Activity的onResume方法
     *
     *
     * @param context - 添加显示页面的Activity源
     * @param pageName - page_name字段显示值
     * @param pageId - pageId字段显示值
     * @param ext - 扩展属性
     */
    public static void onResume(Context context, String pageName, String pageId, Map<String, String> ext) {
        if (mStatisticsService == null)
            return;

        mStatisticsService.onActivityResume(context,pageName, pageId, ext);
    }

    /**
     *
     * 添加显示页面统计，就是Fragment的onResume方法
     *
     * @param fragment - 添加显示页面的Activity源
     */
    public static void onResume(Fragment fragment) {
        onResume(fragment, null);
    }

    /**
     *
     * 添加显示页面统计，就是Fragment的onResume方法
     *
     * @param fragment - 添加显示页面的Activity源
     * @param pageName - page_name字段显示值
     */
    public static void onResume(Fragment fragment, String pageName) {
        onResume(fragment, pageName, null, null);
    }

    /**
     *
     * 添加显示页面统计，就是Fragment的onResume方法
     *
     * @param fragment - 添加显示页面的Activity源
     * @param pageName - page_name字段显示值
     * @param pageId - pageId字段显示值
     * @param ext - 扩展属性
     */
    public static void onResume(Fragment fragment, String pageName, String pageId, Map<String, String> ext) {
        if (mStatisticsService == null)
            return;

        mStatisticsService.onFragmentResume(fragment, pageName, pageId, ext);
    }

    /**
     *
     * 添加显示页面统计，就是Fragment的onResume方法
     *
     * @param fragment - 添加显示页面的Activity源
     */
    public static void onResume(android.support.v4.app.Fragment fragment) {
        onResume(fragment, null);
    }

    /**
     *
     * 添加显示页面统计，就是Fragment的onResume方法
     *
     * @param fragment - 添加显示页面的Activity源
     * @param pageName - page_name字段显示值
     */
    public static void onResume(android.support.v4.app.Fragment fragment, String pageName) {
        onResume(fragment, pageName, null, null);
    }

    /**
     *
     * 添加显示页面统计，就是Fragment的onResume方法
     *
     * @param fragment - 添加显示页面的Activity源
     * @param pageName - page_name字段显示值
     * @param pageId - pageId字段显示值
     * @param ext - 扩展事件
     */
    public static void onResume(android.support.v4.app.Fragment fragment, String pageName, String pageId, Map<String, String> ext) {
        if (mStatisticsService == null)
            return;

        mStatisticsService.onFragmentResume(fragment, pageName, pageId, ext);
    }

    /**
     * 添加退出页面统计，就是Activity的onPause方法
     *
     * @param fragment - 添加显示页面的Activity源
     * @param pageName - page_name字段显示值
     * @param preId - abTestCode字段显示值
     * @param abTestCode - pageId字段显示值
     * @param refer - refer字段显示值
     */
    public static void onPause(Fragment fragment, String pageName, String preId, String abTestCode, String refer) {

        // Arguments are passed through in the same positional order to the six-argument form, with
        // ext set to null.
        onPause(fragment, pageName, preId, abTestCode, refer, null);
    }

    /**
     * 添加退出页面统计，就是Activity的onPause方法
     *
     * @param fragment - 添加显示页面的Activity源
     * @param pageName - page_name字段显示值
     * @param preId - abTestCode字段显示值
     * @param abTestCode - pageId字段显示值
     * @param refer - refer字段显示值
     * @param ext - 扩展事件
     */
    public static void onPause(Fragment fragment, String pageName, String preId, String abTestCode, String refer, Map<String, String> ext) {
        if (mStatisticsService == null)
            return;

        mStatisticsService.onFragmentPause(fragment, pageName, preId, abTestCode, refer, ext);
    }

    /**
     * 添加退出页面统计，就是Fragment的onPause方法
     *
     * @param fragment 添加显示页面的Activity源
     * @param pageName page_name字段显示值
     * @param preId abTestCode字段显示值
     * @param abTestCode pageId字段显示值
     * @param refer refer字段显示值
     */
    public static void onPause(android.support.v4.app.Fragment fragment, String pageName, String preId, String abTestCode, String refer) {
        onPause(fragment, pageName, preId, abTestCode, refer, null);
    }

    /**
     * 添加退出页面统计，就是Fragment的onPause方法
     *
     * @param fragment 添加显示页面的Activity源
     * @param pageName page_name字段显示值
     * @param preId abTestCode字段显示值
     * @param abTestCode pageId字段显示值
     * @param refer refer字段显示值
     * @param ext 扩展事件
     */
    public static void onPause(android.support.v4.app.Fragment fragment, String pageName, String preId, String abTestCode, String refer, Map<String, String> ext) {
        if (mStatisticsService == null)
            return;

        mStatisticsService.onFragmentPause(fragment, pageName, preId, abTestCode, refer, ext);
    }

    /**
     * 添加退出页面统计，就是Activity的onPause方法
     *
     * @param context - 添加显示页面的Activity源
     * @param pageName - page_name字段显示值
     * @param preId - abTestCode字段显示值
     * @param abTestCode - pageId字段显示值
     * @param refer - refer字段显示值
     */
    public static void onPause(Context context, String pageName, String preId, String abTestCode, String refer) {
        onPause(context, pageName, preId, abTestCode, refer, null);
    }

    /**
     * 添加退出页面统计，就是Activity的onPause方法
     *
     * @param context - 添加显示页面的Activity源
     * @param pageName - page_name字段显示值
     * @param preId - abTestCode字段显示值
     * @param abTestCode - pageId字段显示值
     * @param refer - refer字段显示值
     * @param ext - 扩展事件
     */
    public static void onPause(Context context, String pageName, String preId, String abTestCode, String refer, Map<String, String> ext) {

        if (mStatisticsService == null)
            return;

        mStatisticsService.onActivityPause(context, pageName, preId, abTestCode, refer, ext);
    }

    /**
     * 基于pv_id的属性设置，Activity方式，仅设置页面名称
     *
     * @param context - 添加显示页面的Activity源
     * @param pageName - 未使用
     * @param preId - 未使用
     * @param newPageName - 设置的页面名称
     * @param refer - 未使用
     * @param ext - 未使用
     */
    public static void setPageInfo(Context context, String pageName, String preId, String newPageName, String refer, Map<String, String> ext) {
        if (mStatisticsService == null)
            return;

        // Only newPageName is used. pageName, preId, refer and ext are accepted but not passed on.
        mStatisticsService.setActivityPageName(context, newPageName);
    }

    /**
     * 基于pv_id的属性设置，Fragment方式，仅设置页面名称
     *
     * @param fragment - 添加显示页面的Fragment源
     * @param pageName - 未使用
     * @param preId - 未使用
     * @param newPageName - 设置的页面名称
     * @param refer - 未使用
     * @param ext - 未使用
     */
    public static void setPageInfo(Fragment fragment, String pageName, String preId, String newPageName, String refer, Map<String, String> ext) {

        if (mStatisticsService == null)
            return;

        // As in the Activity form, only newPageName reaches the service.
        mStatisticsService.setFragmentPageName(fragment, newPageName);
    }

    /**
     * 基于pv_id的属性设置，Fragment方式，仅设置页面名称
     *
     * @param fragment - 添加显示页面的Fragment源
     * @param pageName - 未使用
     * @param preId - 未使用
     * @param newPageName - 设置的页面名称
     * @param refer - 未使用
     * @param ext - 未使用
     */
    public static void setPageInfo(android.support.v4.app.Fragment fragment, String pageName, String preId, String newPageName, String refer, Map<String, String> ext) {

        if (mStatisticsService == null)
            return;

        mStatisticsService.setFragmentPageName(fragment, newPageName);
    }

    /**
     * 用户搜索信息
     *
     * @param keyWord 搜索关键词
     * @param result 搜索结果
     * @param searchType 搜索类型
     * @param zsSearchType zs搜索类型
     * @param zskeyWord zs关键词
     * @param tgsearchType tg搜索类型
     * @param tgkeyword tg关键词
     * @param testNumber 测试编号
     */
    public static void setSearch(String keyWord, String result, String searchType, String zsSearchType, String zskeyWord, String tgsearchType, String tgkeyword, String testNumber) {
        // Forwards with ext set to null.
        setSearch(keyWord, result, searchType, zsSearchType, zskeyWord, tgsearchType, tgkeyword, testNumber, null);
    }

    /**
     * 用户搜索信息
     *
     * @param keyWord 搜索关键词
     * @param result 搜索结果
     * @param searchType 搜索类型
     * @param zsSearchType zs搜索类型
     * @param zskeyWord zs关键词
     * @param tgsearchType tg搜索类型
     * @param tgkeyword tg关键词
     * @param testNumber 测试编号
     * @param ext 搜索扩展属性
     */
    public static void setSearch(String keyWord, String result, String searchType, String zsSearchType, String zskeyWord, String tgsearchType, String tgkeyword, String testNumber, Map<String, String> ext) {

        if (mStatisticsService == null)
            return;

        mStatisticsService.onSearchEvent(keyWord, result, searchType, zsSearchType, zskeyWord, tgsearchType, tgkeyword, testNumber, ext);
    }

    /**
     * 注册用户上报
     *
     * @param register - 注册账户类型
     */
    @Deprecated
    public static void setRegistr(String register) {
        if (mStatisticsService == null)
            return;

        // Same as the two-argument form with ext set to null.
        mStatisticsService.onRegisterEvent(register, null);
    }

    /**
     * 注册用户上报
     *
     * @param register - 注册账户类型
     * @param ext 注册扩展属性
     */
    public static void setRegistr(String register, Map<String, String> ext) {
        if (mStatisticsService == null)
            return;

        mStatisticsService.onRegisterEvent(register, ext);
    }

    /**
     * 订单数据
     *
     * @param orderSn 主订单号
     * @param subOrderSn 子订单号
     */
    @Deprecated
    public static void setOrder(String orderSn, String subOrderSn) {

        if (mStatisticsService == null)
            return;

        // Same as the three-argument form with ext set to null.
        mStatisticsService.onOrderEvent(orderSn, subOrderSn, null);
    }

    /**
     * 订单数据
     *
     * @param orderSn 主订单号
     * @param subOrderSn 子订单号
     * @param ext 扩展属性
     */
    public static void setOrder(String orderSn, String subOrderSn, Map<String, String> ext) {

        if (mStatisticsService == null)
            return;

        mStatisticsService.onOrderEvent(orderSn, subOrderSn, ext);
    }

    /**
     * 用户绑定上次版本号信息接口
     *
     * @param name 前版本号
     */
    public static void setPreviousVersionName(String name) {
        if (mStatisticsSystem == null)
            return;

        mStatisticsSystem.setEarlyVersion(name);
    }

    /**
     * 设置定位信息
     *
     * @param provice 省
     * @param city 市
     * @param district 区
     * @param street 街道
     * @param longitude 经度
     * @param latitude 纬度
     */
    public static void setLocation(String provice, String city, String district, String street, String longitude, String latitude) {
        if (mStatisticsSystem == null)
            return;

        mStatisticsSystem.setLocation(provice, city, district, street, longitude, latitude);
    }

    /**
     * 用户登录名
     *
     * @param login 用户登录名
     */
    public static void setLoginName(String login) {
        if (mStatisticsSystem == null)
            return;

        mStatisticsSystem.setLoginUserName(login);
    }

    /**
     * 设置推广渠道
     *
     * @param advertSource 推广信息
     */
    public static void setAdvertSource(String... advertSource) {
        if (mStatisticsSystem == null)
            return;

        // The varargs array is handed over as is. Calling with no arguments passes an empty array.
        mStatisticsSystem.setUtm(advertSource);
    }

    /**
     * 设置会员号
     *
     * @param membershipNumber 会员号
     */
    public static void setMembershipNumber(String membershipNumber) {
        if (mStatisticsSystem == null)
            return;

        // Storing the member number is followed by reporting a login event with the same value.
        mStatisticsSystem.setMemberId(membershipNumber);

        // 上报登录事件
        StatisticsService service = mStatisticsService;
        if (service != null)
            service.onLogin(membershipNumber);
    }

    /**
     * 语音采集（已废弃，不做任何处理）
     *
     * @param file voice file
     * @param voiceChannel 声道
     */
    @Deprecated
    public static void setVoiceFile(File file, String voiceChannel) {

    }

    /**
     * 设置及时发送事件模式
     *
     * @param second 发送间隔（秒）
     */
    public static void setTimelySendMode(int second) {
        if (mStatisticsConfig == null)
            return;

        TimeUnit unit = TimeUnit.SECONDS;
        // The value is passed unchanged and is read as seconds, per the parameter doc.
        mStatisticsConfig.setUploadPeriod(second);
    }

    /**
     * 统计jsbridge数据
     *
     * @param context 上下文（未使用）
     * @param webView h5显示控件
     * @param client h5控件内部配置信息
     */
    public static void registerBridge(Context context,WebView webView, WebChromeClient client) {
        if (mStatisticsService == null)
            return;

        // The context argument is not used. Only the WebView and its client are bound.
        mStatisticsService.bindWebView(webView, client);
    }

    /**
     * 设置上报间隔类型
     *
     * @param intervalType 间隔类型
     */
    public static void setUploadInterval(int intervalType) {
        if (mStatisticsConfig == null)
            return;

        mStatisticsConfig.setUploadIntervalType(intervalType);
    }
    /**
     * 广告信息
     * 	ad_type	ad_id	ad_source_type
     * 	广告类型	广告id	广告源类型
     */
    public static void setADtype(Map<String,String> adTypeInfo) {
        if (mStatisticsService == null)
            return;

        mStatisticsService.updateAdInfo(adTypeInfo);
    }

    /**
     * Returns false when the service is not started, which tells the caller the prompt was not
     * handled here.
     */
    public static boolean onSDkJSPromt(String urlString, String defaultValue) {
        if (mStatisticsService == null)
            return false;

        return mStatisticsService.onJsPrompt(urlString, defaultValue);
    }

    /**
     * 清除曝光接口缓存（一般进入新的页面调用）
     */
    public static void clearExposureCache() {

        if (mStatisticsService == null)
            return;
        mStatisticsService.clearExposureCache();
    }

    /**
     * 添加扩展属性
     */
    public static void setSysExtra(Map<String, String> ext) {
        if (mStatisticsSystem == null)
            return;

        mStatisticsSystem.addExtend(ext);
    }
    /**
     * 用于追加推广
     * @param resv
     * 重定义字段-5,原样透传
     */
    public static  void setResv(String resv){
        if (mStatisticsSystem == null)
            return;

        mStatisticsSystem.setReservedField5(resv);
    }
    /**
     * 用于追加推广
     * @param tokenId
     * 唯一标识
     */
    public static  void setExtToken(String tokenId){
        if (mStatisticsSystem == null)
            return;

        mStatisticsSystem.setYxTokenId(tokenId);
    }
    /**
     * 用于追加推广
     * @param adClick
     * adclickid
     */
    public static  void setExtAdClick(String adClick){
        if (mStatisticsSystem == null)
            return;

        mStatisticsSystem.setAdClickId(adClick);
    }

    /**
     * 动态获取公共参数信息
     * @return 公共参数，未初始化时为null
     */
    public static Map<String, String> getSystemData() {
        // Returns null until start has assigned the system data manager.
        if (mStatisticsSystem == null)
            return null;

        return mStatisticsSystem.getCommonParams();
    }
    /*
     *设置页面是否可见，(静默上报的开关)
     */
    private static void setVisitUI(Context context,boolean isVisit) {
        // Private helper that adds or removes the activity from the config's visited set. It
        // returns early before start.
        if (mStatisticsConfig == null)
            return;

        // A null context reaches the warning below. A context that is not an Activity fails at
        // this cast instead.
        Activity activty = (Activity)context;
        if (activty == null) {
            Logger.logWarn(TAG,"visit UI don't instanceof activity");
            return;
        }
        if (isVisit) {
            mStatisticsConfig.addVisitedActivity(activty);
        } else {
            mStatisticsConfig.removeVisitedActivity(activty);
        }

    }

    /**
     * 设置隐私授权类型
     *
     * @param authType 授权类型
     */
    public static void setPrivacyAuth(int authType) {
        if (mStatisticsSystem == null)
            return;

        mStatisticsSystem.setPrivacyAuth2(authType);
    }

    /**
     * Builder for the SDK settings. Values are only read in start, so setters called after a
     * successful start have no effect.
     */
    public static class Build {
        private String channel;
        private boolean isEnableLocation = true;
        private boolean isDebug;
        /**
         * Defaults to 1 and is passed unchanged to setUrlEnvironment in start.
         */
        private int prdorsit = 1;
        /**
         * Defaults to 1 and is passed unchanged to setHttpsSwitch in start.
         */
        private int httpCode = 1;
        private String appKey = "";
        private boolean isStaticWeb = true;
        /**
         * The default matches enableH5PV(false).
         */
        private String[] ignoreT = new String[] { "1" };
        private boolean isPrEn = true;
        private boolean isPerGra = false;
        private boolean hasH5PV=false;
        private boolean isSaveVid=false;

        /**
         * 设置下载渠道
         *
         * @param channel
         *
         * @return Build
         */
        public Build setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        /**
         * 设置开启定位支持
         *
         * @param isEnableLocation
         *
         * @return Build
         */
        @Deprecated
        public Build enableLocation(boolean isEnableLocation) {
            this.isEnableLocation = isEnableLocation;
            return this;
        }

        /**
         * 设置开启调试模式
         *
         * @param isDebug
         *
         * @return Build
         */
        public Build enableDebug(boolean isDebug) {
            this.isDebug = isDebug;
            return this;
        }

        /**
         * RSD使用 用于标记Url使用beta production
         *
         * @param prdorsit
         *
         * @return Build
         */
        public Build setUrlsitOrprd(int prdorsit) {

            this.prdorsit = prdorsit;
            return this;
        }

        /**
         * HttpsSwitch ： http or https
         */
        public Build setHttpsSwitch(int httpCode) {

            this.httpCode = httpCode;
            return this;
        }
        /**
         * 设置产品线
         *
         * @param appKey
         *
         * @return Build
         */
        public Build setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        /**
         * 设置是否采集H5页面的PV
         *
         * @param isPv
         *
         * @return Build
         */
        public Build enableH5PV(boolean isPv) {
            // isStaticWeb is forced to true whichever way isPv is set. isPv only chooses between
            // ignoreT null (true) and {"1"} (false).
            this.isStaticWeb = true;
            if (isPv) {
                this.ignoreT = null;
            } else {
                this.ignoreT = new String[] { "1" };
            }
            return this;
        }
        /**
         * 隐私开关 参数若为false，则关闭sdk采取状态
         *
         * @param pergra
         *
         * @return Build
         */
        public Build setPrivacySwitch(boolean pergra) {
            // Read in start to create StatisticsSwitch and to decide whether the permission check
            // runs.
            this.isPrEn=pergra;
            return this;
        }

        /**
         * 开始执行统计
         *
         * @param context
         */
        public void start(Context context) {
            Log.i(TAG, "start statistic");

            // A null context returns before isInited is touched, so a later start with a real
            // context still initialises.
            if (context == null) {
                Logger.logError(TAG, "context is null ,can't start service");
                return;
            }
            try {
                if (isInited) {
                    Logger.logInfo(TAG, "SA is already initialized");
                    return;
                }

                isInited = true;

                Logger.setDebugEnabled(isDebug);

                // The cast sits inside the try. If the application context is not an Application,
                // the catch below resets all state.
                Application applicationContext = (Application) context.getApplicationContext();
                mStatisticsSwitch = StatisticsSwitch.getInstance(isPrEn);
                mStatisticsSwitch.setContext(context.getApplicationContext());
                // 隐私开/关
                if (isPerGra) {
                    mStatisticsSwitch.setSdkEnabled(true);
                } else {
                    if (isPrEn) {
                        // The permission result is stored back into isPerGra. A later start on
                        // this Build therefore skips the permission check if it was granted here.
                        isPerGra = StatisticsUtils.hasPermission(applicationContext, "android.permission.READ_PHONE_STATE");
                        mStatisticsSwitch.setSdkEnabled(isPerGra);
                    } else {
                        mStatisticsSwitch.setSdkEnabled(false);
                    }

                }

                // Config is set up first, then system data, then the service. Each assignment is
                // what lets the matching public setters stop returning early.
                mStatisticsConfig = StatisticsConfig.getInstance(applicationContext);
                mStatisticsConfig.setAppId(appKey);
                mStatisticsConfig.setHttpsSwitch(httpCode);
                mStatisticsConfig.setUrlEnvironment(prdorsit);

                mStatisticsSystem = SysDataManager.getInstance(applicationContext);

                mStatisticsSystem.setDownloadChannel(channel);
                mStatisticsSystem.setAuthorized(isSaveVid);

                mStatisticsService = StatisticsService.getInstance(applicationContext);
                // With enableH5PV(true), ignoreT is null here; otherwise it is {"1"}.
                mStatisticsService.setHybridHosts(isStaticWeb, ignoreT);
                // Unregistering first keeps the same callbacks object from being registered twice
                // when start runs again after an earlier failed attempt.
                applicationContext.unregisterActivityLifecycleCallbacks(mActivityLifecycleCallbacks);
                applicationContext.registerActivityLifecycleCallbacks(mActivityLifecycleCallbacks);

                Log.i(TAG, "start statistic finish");

            } catch (Throwable e) {
                Log.e(TAG, "start statistic exception", e);

                mStatisticsSwitch = null;
                mStatisticsSystem = null;
                mStatisticsConfig = null;
                mStatisticsService = null;
                isInited = false;

            }

        }


        /**
         * Counts started top-level activities to tell when the whole app has gone to the
         * background.
         */
        private Application.ActivityLifecycleCallbacks mActivityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
            //当前未停止的activity
            List<String> startedActivities = new ArrayList<>();


            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                Logger.logInfo(TAG, "onActivityCreated ->");
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Child activities (getParent() non-null) are not counted, so an embedded activity
                // does not add a second start for its host.
                if (activity.getParent() == null) {
                    Logger.logInfo(TAG, "onActivityStarted ->");
                    // Keyed by hashCode as a string. onActivityStopped only decrements for keys
                    // recorded here, so a stop without a counted start leaves the count unchanged.
                    startedActivities.add(String.valueOf(activity.hashCode()));
                    // Called on every top-level start, not only when the count goes from 0 to 1.
                    mStatisticsService.onAppStart();
                    activityCount++;
                }else {
                    Logger.logInfo(TAG, "onActivityStarted -> null != activity.getParent()");
                }

            }

            @Override
            public void onActivityResumed(Activity activity) {
                Logger.logInfo(TAG, "onActivityResumed ->");
            }

            // Example: A starts (1), B starts (2), A stops (1), B stops (0), and onAppStop fires
            // once at 0.
            int activityCount = 0;

            @Override
            public void onActivityStopped(Activity activity) {
                if (activity.getParent() == null) {
                    Logger.logInfo(TAG, "onActivityStopped ->");
                    String hashCode = String.valueOf(activity.hashCode());
                    if (startedActivities.contains(hashCode)) {
                        // remove(Object) drops one matching entry. The String argument is not
                        // treated as an index.
                        startedActivities.remove(hashCode);
                        activityCount--;
                        if (activityCount == 0) {
                            Logger.logError(TAG, "---app 处于后台了---");
                            mStatisticsService.onAppStop();
                        }
                    }
                }else {
                    Logger.logInfo(TAG, "onActivityStopped -> null != activity.getParent()");
                }

            }

            @Override
            public void onActivityPaused(Activity activity) {
                Logger.logInfo(TAG, "onActivityPaused ->");
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                Logger.logInfo(TAG, "onActivityDestroyed ->");
                // Runs for every destroyed activity, child activities included, with no
                // getParent() check.
                mStatisticsService.markReturnFlag();

            }
        };

    }

    /**
     * True only while start has finished without throwing. The catch block nulls the service
     * again, so a failed start reads as not initialised.
     */
    public static boolean mStatisticsServiceIsInited() {
        return (mStatisticsService != null);
    }
}
