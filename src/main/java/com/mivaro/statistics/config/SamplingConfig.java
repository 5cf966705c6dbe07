/*
 * Holds the sampling rates and switches that govern data collection, filled from a JSON setting
 * string. The constructor restores the last saved setting from the KeyValueStore through
 * applySetting. Later server responses go through the same method with isFromServer true, which
 * also saves the JSON, syncs server time and stores the public IP. While collectSwitch is on,
 * applyUserFilter can replace the per-feature rates with full collection for a matching user or
 * device inside a time window. Most fields are public and read directly; applySetting and
 * getBlackUrls synchronize on the instance, plain field reads do not.
 */
package com.mivaro.statistics.config;

import android.text.TextUtils;
import android.util.SparseArray;

import com.mivaro.statistics.CloudytraceConfig;
import com.mivaro.statistics.CloudytraceListener;
import com.mivaro.statistics.StatisticsService;
import com.mivaro.statistics.log.LogFileManager;
import com.mivaro.statistics.tools.KeyValueStore;
import com.mivaro.statistics.tools.StatsUtils;
import com.mivaro.statistics.tools.TraceLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 云观平台采样配置类
 */
public final class SamplingConfig {

    /**
     * 收集总开关
     */
    public boolean collectSwitch = false;//默认关闭
    /**
     * 收集策略
     */
    public int collectionStrategy = 2;
    /**
     * Set from "noresratio", while "resratio" feeds perfPercentResource; both become 100 while a
     * user filter is active.
     */
    public int perfPercent = 60;
    public int perfPercentResource = 30;
    /**
     * Set from "customratio"; like the other rates here, a key missing from the JSON keeps the
     * current value.
     */
    public int customSamplingRate = 100;//配置
    public int perfPercentWebview = 0;
    /**
     * Set from "socketRatio" whenever collection is on, and not forced by applyUserFilter.
     */
    private int socketSamplingRate = 0;
    /**
     * True only when "anrRatio" equals 1; a value such as 50 gives false.
     */
    public boolean anrSamplingRate = false;
    private int codePerfSamplingRate = 0;
    /**
     * Starts true, but once a setting with collection on is applied, a missing "httpsSwitch" key
     * turns it false, since its default there is 0.
     */
    public boolean httpsSwitch = true;
    public boolean isSendOnlyWifi = false;
    /**
     * webviewLatency, httpLatency, slowPerfLatency and adrTimeLatency are read whenever
     * collectSwitch is on, even while a user filter is active.
     */
    public int webviewLatency = 0;//默认0
    private int httpLatency = 1200;
    private int slowPerfSamplingRate = 0;
    private int slowPerfLatency = 300;
    public boolean adrCheck = false;
    /**
     * applySetting replaces a value of zero or below with 300, so a server value of -5 ends up as
     * 300.
     */
    public int adrTimeLatency = 300;
    public boolean netCheck = true;
    /**
     * 白名单词条 key单条URL value为采样率
     */
    public final Map<String, Integer> urlWhiteList = new HashMap<String, Integer>();
    /**
     * 黑名单词条 key为序号 value为域名
     */
    private final SparseArray<String> urlBlackList = new SparseArray<String>();
    /**
     * 云观平台LOG采集策略配置
     */
    public String customConf = "";
    /**
     * 采样配置
     */
    public int logSamp = 0;
    /**
     * logSamp and urgentLogSamp reach the listener only as "greater than zero" flags.
     */
    public int urgentLogSamp = 0;
    public boolean isHttpErrorSamp = true;
    public boolean isAjaxErrorSamp = true;
    /**
     * Taken from "serverTime" and handed to StatsUtils.syncServerTime only for settings from the
     * server.
     */
    private long serverTime = 0;

    /**
     * 业务数据数据webview端和native端采样配置
     */
    public boolean businessNormalSamp = true;
    /**
     * Each boolean in this group is parsed with a default of 1, so it stays on when its key is
     * missing from an applied setting.
     */
    public boolean businessErrorSamp = true;
    public boolean businessErrorJsonSwitch = true;
    public boolean webviewErrorSamp = true;
    public boolean nativeCrashSwitch = true;
    /**
     * Read from the key "isEffectiveEncryptSwitch", not from a key of the same name.
     */
    public boolean isEncryptSwitch = true;
    public boolean miniProgramErrorSamp = true;

    /**
     * 上报间隔时间
     */
    public int reqInterval = 5;
    /**
     * 轮询接口开关
     * 默认关闭状态
     */
    public int timerSwitch = 0;
    /**
     * 日志采集模式
     * 0:关闭状态
     */
    private int appLogCollect = 0;

    /**
     * 应急配置：是否过滤低端设备
     * true-过滤 false-不过滤
     */
    public boolean filterLowEndDevice = false;

    /**
     * Both stay null when the constructor gets a null service, and then every applySetting call
     * returns false without parsing.
     */
    private StatisticsService sdk;
    private KeyValueStore storage;

    public SamplingConfig(StatisticsService service) {
        if (service == null)
            return;
        this.sdk = service;
        this.storage = service.getLocalStorage();
        // Replays the stored "setting" JSON with isFromServer false, so nothing is saved again and
        // any log-rule listener call carries the FAILED code; an empty store makes applySetting
        // return false and leaves the defaults.
        applySetting(storage.get("setting", ""), false);
    }


    /**
     * Returns true once the JSON is fully processed, false on empty input, a missing service or
     * storage, or a JSONException. Fields are assigned one by one, so an exception partway (a
     * whiteUrls entry that is not an object, a blackUrls entry without "blackDomainName", or a
     * server setting without "ip") leaves earlier fields updated and skips saving.
     */
    public synchronized boolean applySetting(String settingJson, boolean isFromServer) {
        if (TextUtils.isEmpty(settingJson) || this.sdk == null || this.storage == null)
            return false;
        try {
            JSONObject jobj = new JSONObject(settingJson);

            // 数据采集的总开关
            collectSwitch = jobj.optInt("collectSwitch", 0) == 1;
            if (collectSwitch) {
                // A true result means applyUserFilter already forced the full-collection values,
                // so the server's own rates are skipped.
                if (!applyUserFilter(jobj)) {
                    customSamplingRate = jobj.optInt("customratio", customSamplingRate);
                    // Keys parsed with a literal default, such as "httpErrorSamp" with 0, are
                    // reset when missing, while keys parsed with the current field keep the old
                    // value.
                    businessNormalSamp = jobj.optInt("businessNormalSamp", 1) == 1;
                    businessErrorSamp = jobj.optInt("businessErrorSamp", 1) == 1;
                    perfPercentWebview = jobj.optInt("webviewRatio", perfPercentWebview);
                    collectionStrategy = jobj.optInt("sampling", collectionStrategy);
                    webviewErrorSamp = jobj.optInt("webviewErrorSamp", 1) == 1;
                    slowPerfSamplingRate = jobj.optInt("slowPerfRatio", slowPerfSamplingRate);
                    isHttpErrorSamp = jobj.optInt("httpErrorSamp", 0) == 1;
                    adrCheck = jobj.optInt("adrCheck", 0) == 1;
                    anrSamplingRate = jobj.optInt("anrRatio", 0) == 1;
                    perfPercentResource = jobj.optInt("resratio", perfPercentResource);
                    perfPercent = jobj.optInt("noresratio", perfPercent);
                    codePerfSamplingRate = jobj.optInt("codePerfRatio", codePerfSamplingRate);
                    this.isAjaxErrorSamp = jobj.optInt("ajaxErrorSamp", 0) == 1;
                    this.miniProgramErrorSamp = jobj.optInt("miniProgramErrorSamp", 1) == 1;
                    nativeCrashSwitch = jobj.optInt("nativeCrashSwitch", 1) == 1;
                    appLogCollect = jobj.optInt("appLogCollect", 0);
                }

                // These settings apply whether or not a user filter matched.
                isSendOnlyWifi = jobj.optInt("uploadInWifi", 0) == 1;
                webviewLatency = jobj.optInt("webviewLatency", webviewLatency);
                httpLatency = jobj.optInt("httpLatency", httpLatency);
                netCheck = jobj.optInt("netCheck", 1) == 1;
                socketSamplingRate = jobj.optInt("socketRatio", socketSamplingRate);
                httpsSwitch = jobj.optInt("httpsSwitch", 0) == 1;
                slowPerfLatency = jobj.optInt("slowPerfLatency", slowPerfLatency);
                adrTimeLatency = jobj.optInt("adrTimeLatency", adrTimeLatency);
                serverTime = jobj.optLong("serverTime", serverTime);
                isEncryptSwitch = jobj.optInt("isEffectiveEncryptSwitch", 1) == 1;
                timerSwitch = jobj.optInt("timerSwitch", timerSwitch);
                reqInterval = jobj.optInt("reqInterval", reqInterval);
                businessErrorJsonSwitch = jobj.optInt("businessErrorJsonSwitch", 1) == 1;
                filterLowEndDevice = jobj.optInt("adrStrategySwitch", 0) == 1;

                if (adrTimeLatency <= 0) {
                    adrTimeLatency = 300;
                }
                /**
                 * 解析白名单词条
                 */
                if (!jobj.isNull("whiteUrls")) {
                    // A missing or null "whiteUrls" keeps the previous list, while a present
                    // array, even an empty one, replaces it. A repeated "urlRegex" keeps the last
                    // ratio, and an entry without "ratio" maps to 0.
                    urlWhiteList.clear();
                    JSONArray jArr = jobj.getJSONArray("whiteUrls");
                    for (int i = 0, len = jArr.length(); i < len; i++) {
                        JSONObject jObjUrl = jArr.getJSONObject(i);
                        urlWhiteList.put(jObjUrl.optString("urlRegex", ""), jObjUrl.optInt("ratio"));
                    }
                }
                /**
                 * 解析黑名单词条
                 */
                if (!jobj.isNull("blackUrls")) {
                    // Entries are keyed by their array index, so the first domain sits at key 0; a
                    // present array replaces the previous list.
                    urlBlackList.clear();
                    JSONArray jArr = jobj.getJSONArray("blackUrls");
                    for (int i = 0, len = jArr.length(); i < len; i++) {
                        JSONObject jObjUrl = jArr.getJSONObject(i);
                        urlBlackList.put(i, jObjUrl.getString("blackDomainName"));
                    }
                }
                /**
                 * 解析云观平台采样配置
                 */
                if (!jobj.isNull("logSampConf")) {
                    // Each entry overwrites customConf, logSamp and urgentLogSamp, defaulting to
                    // their current values, so with two entries the second wins; the listener is
                    // called once per entry.
                    JSONArray jArr = jobj.getJSONArray("logSampConf");
                    for (int i = 0, len = jArr.length(); i < len; i++) {
                        JSONObject jObjUrl = jArr.getJSONObject(i);
                        customConf = jObjUrl.optString("customConf", customConf);
                        logSamp = jObjUrl.optInt("logSamp", logSamp);
                        urgentLogSamp = jObjUrl.optInt("urgentLogSamp", urgentLogSamp);
                        CloudytraceListener cloudytraceListener = CloudytraceConfig.getCloudytraceListener();
                        if (cloudytraceListener != null) {
                            // The result code tells whether the rule came from the server
                            // (SUCCESS) or from the stored copy (FAILED).
                            cloudytraceListener.getCustomSamplineRule(isFromServer ? CloudytraceListener.CloudytraceListenerResult.SUCCESS.getCode() : CloudytraceListener.CloudytraceListenerResult.FAILED.getCode(), customConf, logSamp > 0, urgentLogSamp > 0);
                        }
                    }
                }

                if (isFromServer) {
                    // Only server settings reach this block, so log upload mode, public IP, time
                    // sync and the saved copy change only after a fetched setting.
                    LogFileManager.setUploadMode(appLogCollect);
                    // getString throws when "ip" is missing, which skips saving the setting and
                    // returns false.
                    String ip = jobj.getString("ip");
                    if (!TextUtils.isEmpty(ip) && !"0.0.0.0".equals(ip)) {
                        storage.putString("publicIP", ip);
                    }
                    StatsUtils.syncServerTime(serverTime);
                    // The saved JSON includes any "allHttpErrorSamp" entry added by
                    // applyUserFilter and is what the constructor replays next time.
                    storage.putString("setting", jobj.toString());
                    TraceLog.debugWithTag("getSampling", toString());
                }
            } else if (isFromServer) {
                // Saving the off state means the next start also restores collection off.
                storage.putString("setting", jobj.toString());
            }
            return true;
        } catch (JSONException e) {
            TraceLog.errorWithTag("getSampling", "Setting Json Init Err:", e);
        }
        return false;
    }

    /**
     * 是否命中指定用户采集任务，命中则调高上报率为100%
     */
    private boolean applyUserFilter(JSONObject jObj) throws JSONException {
        // Returns true and forces full collection when the current user or device matches a
        // "logUserConf" entry and server time lies inside its window; otherwise returns false. It
        // runs only while collectSwitch is on. Without a match both bounds stay 0, giving the
        // window [0, 0].
        long startTime = 0;
        long endTime = 0;

        if (!jObj.isNull("logUserConf")) {
            String currentUserId = storage.get("userId", "");
            String currentDeviceId = storage.get("sysDeviceID", "");

            JSONArray jArr = jObj.getJSONArray("logUserConf");
            for (int i = 0, len = jArr.length(); i < len; i++) {
                JSONObject jObjUser = jArr.getJSONObject(i);
                String userId = jObjUser.optString("userId", "");
                String deviceToken = jObjUser.optString("deviceToken", "");

                // The first entry matching by userId against the stored "userId", or by
                // deviceToken against the stored "sysDeviceID", wins; empty entry ids never match,
                // so an empty stored id cannot match.
                if ((!TextUtils.isEmpty(userId) && userId.equals(currentUserId))
                        || (!TextUtils.isEmpty(deviceToken) && deviceToken.equals(currentDeviceId))) {
                    startTime = jObjUser.optLong("startTime", 0);
                    endTime = jObjUser.optLong("endTime", 0);
                    break;
                }
            }

            long now = StatsUtils.currentServerTimeMillis();
            // Both bounds are inclusive: with startTime 1000 and endTime 2000, now 2000 still
            // matches and 2001 does not. A missing "endTime" defaults to 0, so such an entry never
            // matches a positive time.
            if (now >= startTime && now <= endTime) {
                customSamplingRate = 100;
                businessErrorSamp = true;
                perfPercentWebview = 100;
                collectionStrategy = 1;
                businessNormalSamp = true;
                webviewErrorSamp = true;
                slowPerfSamplingRate = 100;
                isHttpErrorSamp = true;
                adrCheck = true;
                anrSamplingRate = true;
                perfPercentResource = 100;
                perfPercent = 100;
                codePerfSamplingRate = 100;
                isAjaxErrorSamp = true;
                miniProgramErrorSamp = true;
                nativeCrashSwitch = true;
                // This mode reaches LogFileManager.setUploadMode only when the setting came from
                // the server.
                appLogCollect = 2;
                // Written into the caller's JSON so the saved setting carries it; nothing in this
                // class reads it back.
                jObj.put("allHttpErrorSamp", 1);
                // The marker limits the callback to the first matching apply; later applies inside
                // the same window stay silent.
                if (TextUtils.isEmpty(storage.get("user_specified", ""))) {
                    if (CloudytraceConfig.getManuallySpecifyListener() != null) {
                        CloudytraceConfig.getManuallySpecifyListener().onCallBack(1, startTime, endTime);
                    }
                    storage.putString("user_specified", "1");
                }
                return true;
            }
        }
        // Reached with no list, no match, or a time outside the window; the bounds passed here are
        // those of a matched entry or 0.
        if (!TextUtils.isEmpty(storage.get("user_specified", ""))) {
            if (CloudytraceConfig.getManuallySpecifyListener() != null) {
                CloudytraceConfig.getManuallySpecifyListener().onCallBack(0, startTime, endTime);
            }
            storage.remove("user_specified");
        }

        return false;
    }

    /**
     * 判定是否是当前收集
     *
     * @param collectionStrategy 需要判断的拦截收集策略
     * @return true是，false不是
     */
    public final boolean isCollectionStrategy(int collectionStrategy) {
        // Exact equality: with the default 2, isCollectionStrategy(1) stays false until a setting
        // or a user filter sets 1.
        return this.collectionStrategy == collectionStrategy;
    }

    /**
     * 线程安全获得url黑名单
     *
     * @return 黑名单
     */
    public final synchronized SparseArray<String> getBlackUrls() {
        // Returns the live SparseArray that applySetting clears and refills, not a copy, so the
        // lock covers only fetching the reference.
        return this.urlBlackList;
    }

    @Override
    public final String toString() {
        // Written to the debug log after a server setting; the ip entry is read from storage on
        // each call rather than held in a field.
        StringBuffer buf = new StringBuffer();
        buf.append("RealSampling { ");
        buf.append("collectionSwitch=").append(collectSwitch);
        buf.append(", collectionStrategy=").append(collectionStrategy);
        buf.append(", PERFPERCENT=").append(perfPercent);
        buf.append(", PERFPERCENT_RESOURCE=").append(perfPercentResource);
        buf.append(", customSamplingRate=").append(customSamplingRate);
        buf.append(", PERFPERCENT_WEBVIEW=").append(perfPercentWebview);
        buf.append(", socketSamplingRate=").append(socketSamplingRate);
        buf.append(", anrSamplingRate=").append(anrSamplingRate);
        buf.append(", codePerfSamplingRate=").append(codePerfSamplingRate);
        buf.append(", httpsSwitch=").append(httpsSwitch);
        buf.append(", isSendOnlyWifi=").append(isSendOnlyWifi);
        buf.append(", webviewLatency=").append(webviewLatency);
        buf.append(", httpLatency=").append(httpLatency);
        buf.append(", slowPerfSamplingRate=").append(slowPerfSamplingRate);
        buf.append(", slowPerfLatency=").append(slowPerfLatency);
        buf.append(", adrCheck=").append(adrCheck);
        buf.append(", adrTimeLatency=").append(adrTimeLatency);
        buf.append(", netCheck=").append(netCheck);
        buf.append(", urlWhiteList=").append(urlWhiteList);
        buf.append(", urlBlackList=").append(urlBlackList);
        buf.append(", customConf='").append(customConf).append('\'');
        buf.append(", logSamp=").append(logSamp);
        buf.append(", urgentLogSamp=").append(urgentLogSamp);
        buf.append(", isHttpErrorSamp=").append(isHttpErrorSamp);
        buf.append(", isAjaxErrorSamp=").append(isAjaxErrorSamp);
        buf.append(", serverTime=").append(serverTime);
        buf.append(", businessNormalSamp=").append(businessNormalSamp);
        buf.append(", businessErrorSamp=").append(businessErrorSamp);
        buf.append(", reqInterval=").append(reqInterval);
        buf.append(", businessErrorJsonSwitch=").append(businessErrorJsonSwitch);
        buf.append(", webviewErrorSamp=").append(webviewErrorSamp);
        buf.append(", nativeCrashSwitch=").append(nativeCrashSwitch);
        buf.append(", timerSwitch=").append(timerSwitch);
        buf.append(", isEncryptSwitch=").append(isEncryptSwitch);
        buf.append(", miniProgramErrorSamp=").append(miniProgramErrorSamp);
        buf.append(", appLogCollect=").append(appLogCollect);
        buf.append(", ip=").append(storage.get("publicIP", ""));
        buf.append(", filterLowEndDevice=").append(filterLowEndDevice);
        buf.append('}');
        return buf.toString();
    }
}
