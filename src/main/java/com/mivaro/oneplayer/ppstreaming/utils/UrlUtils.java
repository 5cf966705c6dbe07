/*
 * Builds request URLs for a play service, runs them on background thread pools and turns each
 * response into listener callbacks. createPlayRequest builds the query through
 * getPlayRequestUrlV2, fetches it on ThreadPool, stores the raw body on the StreamSdkHelper
 * singleton and hands it to handlePlayResponse, which parses a BoxPlayInfo for the caller's
 * callback. The caller later passes that BoxPlayInfo to getPlayUrlFromStreamSDK, which rewrites ft
 * and mt in the request string and asks UnionSdkWrapper for the final stream URL. The static
 * DRMStatisticsInfo.drmStatisticsInfo holder is shared state: the listener set by
 * setUnionSdkListener fills it and getPlayUrlFromStreamSDK clears it for non-DRM results.
 * requestForVodInfo is a separate batch request with its own callback.
 */
package com.mivaro.oneplayer.ppstreaming.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.mivaro.oneplayer.commonutils.control.model.BoxPlayInfo;
import com.mivaro.oneplayer.commonutils.control.model.ErrMsg;
import com.mivaro.oneplayer.commonutils.control.model.VodInfoBean;
import com.mivaro.oneplayer.commonutils.localconfig.GlobalConfig;
import com.mivaro.oneplayer.commonutils.setting.SettingConfig;
import com.mivaro.oneplayer.commonutils.snstatistics.DRMStatisticsInfo;
import com.mivaro.oneplayer.commonutils.snstatistics.SNStatisticsManager;
import com.mivaro.oneplayer.ppstreaming.StreamSdkHelper;
import com.mivaro.oneplayer.ppstreaming.StreamSdkManager;
import com.mivaro.oneplayer.ppstreaming.model.BuildPlayLinkItem;
import com.mivaro.oneplayer.ppstreaming.model.PlayRequestInfo;
import com.mivaro.oneplayer.ppstreaming.parser.BoxPlayParser;
import com.mivaro.oneplayer.utils.ParseUtil;
import com.mivaro.oneplayer.utils.basemode.BaseLocalModel;
import com.mivaro.oneplayer.utils.encryptutils.CommonEncryptionUtil;
import com.mivaro.oneplayer.utils.executor.MediaStationThreadPool;
import com.mivaro.oneplayer.utils.executor.ThreadPool;
import com.mivaro.oneplayer.utils.http.HttpUtils;
import com.mivaro.oneplayer.utils.log.LogUtils;
import com.mivaro.oneplayer.utils.unionsdk.sdk.StreamingResult;
import com.mivaro.oneplayer.utils.unionsdk.sdk.UnionSdkListenter;
import com.mivaro.oneplayer.utils.unionsdk.sdk.UnionSdkWrapper;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * <p>工具类
 */
public class UrlUtils {
    private final static String SCHEMA_HTTP = "http";
    private final static String SCHEMA_HTTPS = "https";
    private final static String PATH_PLAY = "/ups-service/play";
    private final static String PATH_BATCH_URLPLAY = "/ups-service/batch/urlplay";
    /**
     * Default ppi value, sent by getPlayRequestUrlV2, getPlayRequestUrl and requestForVodInfo when
     * the request carries no usable ppi of its own.
     */
    private final static String STREAMSDK_PPI = "AQEBAAAD5wAACZIAAAPnAAAAAPSDQ4AwLgIVAJBLjtwFh2tKb_Y_SQ30Z63OT6vVAhUAjTPiql6F6bJd3TbJiYESDJUbqlI";
    /**
     * Public key handed to CommonEncryptionUtil.generateEncryptedUrl when
     * CommonEncryptionUtil.isEncrypt is on.
     */
    private final static String PUBLIC_KEY_4D_ENCRYPTED = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAqe6XLQF2JmXWgfh09t8TTZsOb6bnj+duiWw4G7pd5Uo1/DN7Xij3Tys9E7XBX0gdXKYI9j+6Fr45bM28fzl4AxUxnhzmbExRt1NJarDGMKo49ViRg1VbL+Wh9kRi+rAxBisdRiP2JEAL+Awqu80chZxxdyoI1k3fSLoZsv/PGkwolE71qsEM4BO1J9RWNp0wlNGqgR+bTwLKkoe7oiZaKaMsSBWNIBDkwgGKFJZzXMXMnqGsDmfbdi32j6hW9DdrxjCx/i9Nzahd1TWVnw9O1AHL5PD5kM3HzqkAewBu38sZxw8DSGYqG0fgVAQtiLHhlD/19F4NKxqL8IVCinMBHQIDAQAB";
    /**
     * Public key used only for callerType 1, to encrypt the token placed into
     * PlayRequestInfo.encryptedParams.
     */
    private final static String PUBLIC_KEY_4D_ENCRYPTED_DLNA = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAqe6XLQF2JmXWgfh09t8TTZsOb6bnj+duiWw4G7pd5Uo1/DN7Xij3Tys9E7XBX0gdXKYI9j+6Fr45bM28fzl4AxUxnhzmbExRt1NJarDGMKo49ViRg1VbL+Wh9kRi+rAxBisdRiP2JEAL+Awqu80chZxxdyoI1k3fSLoZsv/PGkwolE71qsEM4BO1J9RWNp0wlNGqgR+bTwLKkoe7oiZaKaMsSBWNIBDkwgGKFJZzXMXMnqGsDmfbdi32j6hW9DdrxjCx/i9Nzahd1TWVnw9O1AHL5PD5kM3HzqkAewBu38sZxw8DSGYqG0fgVAQtiLHhlD/19F4NKxqL8IVCinMBHQIDAQAB";

    private static String getFinalBatchUrl(Context context) {
        return getSchemaAndHost(context) + PATH_BATCH_URLPLAY;
    }

    /**
     * Play endpoint built the same way, used by both request URL builders.
     */
    private static String getFinalPlayUrl(Context context) {
        return getSchemaAndHost(context) + PATH_PLAY;
    }

    /**
     * A configured host wins over the built-in default; the HTTPS setting picks the scheme in both
     * cases, and the default switches to the test host when GlobalConfig.isPrd() is false.
     */
    private static String getSchemaAndHost(Context context) {
        boolean isHts = SettingConfig.PlayInfo.getHttpsPlay(context);
        String newHost = SettingConfig.PlayInfo.getNewPlayHosts(context);
        // getNewHost returns null for an empty setting, invalid JSON or an empty array, and the
        // code then falls through to the default host.
        String newHost0 = getNewHost(newHost);
        if (!TextUtils.isEmpty(newHost0)) {
            String finalHost;
            if (isHts) {
                finalHost = SCHEMA_HTTPS + "://" + newHost0;
            } else {
                finalHost = "http://" + newHost0;
            }
            LogUtils.info("play用配置项的: " + finalHost);
            return finalHost;
        }
        // Production default, replaced below by the test host outside production before the scheme
        // is prefixed.
        String host = "play.example";
        if (isHts) {
            if (!GlobalConfig.isPrd()) {
                host = "playtest.example";
                host = "https://" + host;
            } else {
                host = "https://" + host;
            }
        } else {
            if (!GlobalConfig.isPrd()) {
                host = "playtest.example";
                host = "http://" + host;
            } else {
                host = "http://" + host;
            }
        }
        LogUtils.info("play用默认的: " + host);
        return host;
    }

    /**
     * Builds the URL on the calling thread, then runs the HTTP call and every callback on a
     * ThreadPool thread. On every path boxPlayCallback.invoke and listener.onRequestFinished each
     * run once: the success branch does both inside handlePlayResponse, and the failure branch
     * does both here. A null ErrMsg passed to invoke means the play info is usable.
     */
    public static void createPlayRequest(final PlayRequestInfo playRequestInfo,
                                  final StreamSdkManager.IOnBoxPlayCallback boxPlayCallback,
                                  final StreamSdkManager.IOnPlayUpdateListener listener,
                                  final String vvid, final long whichPlay,
                                  final Context context,
                                  final long overTime, final int retryNum,
                                  final UnionSdkWrapper helper, final int callerType) {
        // Built before queueing, so for callerType 1 playRequestInfo.encryptedParams is already
        // set when this method returns.
        final String finalUrl = getPlayRequestUrlV2(context, playRequestInfo, helper, callerType);
        ThreadPool.add(new Runnable() {
            @Override
            public void run() {
                // Duration covers the whole httpGetForPlay call, including any retries under
                // retryNum and waits up to overTime.
                long startTimeS = System.currentTimeMillis();
                BaseLocalModel baseLocalModel = HttpUtils.httpGetForPlay(finalUrl, overTime, retryNum);
                long endTimeP = System.currentTimeMillis();
                long duration = endTimeP - startTimeS;
                LogUtils.error("ppStreaming: Play Response: ErrorCode= " + baseLocalModel.getErrorCode()
                        + "\nMessage = " + baseLocalModel.getMessage());
                // Any 2xx status counts as success and the body goes to parsing; every other
                // status is turned into an error here.
                if (baseLocalModel.getErrorCode()>=200 && baseLocalModel.getErrorCode()<300) {
                    String respStr = baseLocalModel.getData();
                    // Replaces the latest response string on the shared helper and clears the
                    // previous one, so code that reads that singleton sees only this response.
                    StreamSdkHelper.getInstance().playInfoStr = respStr;
                    StreamSdkHelper.getInstance().oldPlayInfoStr = null;
                    LogUtils.error("ppStreaming: Play Response: Data = " + respStr);
                    handlePlayResponse(respStr, boxPlayCallback, listener, vvid, whichPlay,
                            baseLocalModel.getErrorCode(), baseLocalModel.getMessage(), duration);
                } else {
                    // getPlayErrMsg covers only known status codes, exception types and the
                    // no-network message. For example, a 502 with no exception gives null, and the
                    // else branch reports combineErrorCode(502) = 48502 with the raw message.
                    ErrMsg errMsg = getPlayErrMsg(baseLocalModel.getErrorCode(), baseLocalModel.getExpType(), baseLocalModel.getMessage());
                    BoxPlayInfo boxPlayInfo = new BoxPlayInfo();
                    if (errMsg != null) {
                        boxPlayInfo.setCode(errMsg.getWhat());
                        boxPlayInfo.setMessage(errMsg.getErrMsg());
                        boxPlayCallback.invoke(errMsg, listener, boxPlayInfo, vvid, whichPlay);
                    } else {
                        boxPlayInfo.setCode(baseLocalModel.getErrorCode());
                        boxPlayInfo.setMessage(baseLocalModel.getMessage());
                        boxPlayCallback.invoke(new ErrMsg(combineErrorCode(baseLocalModel.getErrorCode()), 0, 4,
                                        baseLocalModel.getMessage()),
                                listener,
                                boxPlayInfo, vvid, whichPlay);
                    }
                    // Parse time is reported as 0 because nothing was parsed on this path.
                    listener.onRequestFinished(duration, 0);
                }
            }
        });
    }

    /**
     * Has three outcomes: an empty body, a parse failure (both reported as 91023 while BoxPlayInfo
     * carries the combined HTTP status) or a parsed result. The empty-body path reports timing
     * after the callback; the parse paths report it before.
     */
    private static void handlePlayResponse(String respStr, StreamSdkManager.IOnBoxPlayCallback boxPlayCallback, StreamSdkManager.IOnPlayUpdateListener listener, String vvid, long whichPlay, int errorCode, String errorMessage, long duration) {
        if (TextUtils.isEmpty(respStr)) {
            BoxPlayInfo boxPlayInfo = new BoxPlayInfo();
            // The HTTP status is still 2xx here, so a 200 becomes 48200 in the placeholder
            // BoxPlayInfo the callback receives.
            boxPlayInfo.setCode(UrlUtils.combineErrorCode(errorCode));
            boxPlayInfo.setMessage(errorMessage);
            boxPlayCallback.invoke(new ErrMsg(91023, 0, 4, "请求boxPlay接口失败"),
                    listener,
                    boxPlayInfo, vvid, whichPlay);
            listener.onRequestFinished(duration, 0);
            return;
        }
        long startTimeW = System.currentTimeMillis();
        BoxPlayInfo boxPlayInfo = BoxPlayParser.parseBoxPlayInfo(respStr);
        long endTimeW = System.currentTimeMillis();
        long duration1 = endTimeW - startTimeW;
        // Network time and parse time are reported together before any callback, including when
        // parsing fails.
        listener.onRequestFinished(duration, duration1);
        if (boxPlayInfo == null) {
            boxPlayInfo = new BoxPlayInfo();
            boxPlayInfo.setCode(UrlUtils.combineErrorCode(errorCode));
            boxPlayInfo.setMessage(errorMessage);
            boxPlayCallback.invoke(new ErrMsg(91023, 0, 4, "boxPlay接口数据解析失败"),
                    listener,
                    boxPlayInfo, vvid, whichPlay);
            return;
        }
        // Playable when the server code is 0, or when a positive trial duration allows a preview
        // even with a nonzero code; getPlayUrlFromStreamSDK applies the same test.
        if (boxPlayInfo.getCode() == 0 || boxPlayInfo.getTrialWatchDuration()>0) {
            boxPlayCallback.invoke(null, listener, boxPlayInfo, vvid, whichPlay);
        } else {
            // A server code such as 1003 is reported as 481003, while BoxPlayInfo keeps the raw
            // code.
            boxPlayCallback.invoke(new ErrMsg(combineErrorCode(boxPlayInfo.getCode()), 0, 4,
                            boxPlayInfo.getMessage()),
                    listener,
                    boxPlayInfo, vvid, whichPlay);
        }
    }

    /**
     * Runs synchronously on the calling thread and blocks for the whole helper.getPlayUrl call,
     * which it times. boxPlayInfo and helper must be non-null. It either calls listener.onError or
     * one of the success overloads, except that DRM errors may also arrive through the listener
     * set here.
     */
    public static void getPlayUrlFromStreamSDK(final Context context, String requestInfoStr,
                                                BoxPlayInfo boxPlayInfo,
                                                final UnionSdkWrapper helper, StreamSdkManager.IOnGettingPlayUrlListener listener, String vvid, int ft, String encryptedParams) {
        // Rejects unplayable info with the same code-0-or-trial rule as handlePlayResponse, so
        // calling this with a failed result only repeats the error.
        if(!(boxPlayInfo.getCode() == 0 || boxPlayInfo.getTrialWatchDuration()>0)){
            listener.onError(vvid, new ErrMsg(combineErrorCode(boxPlayInfo.getCode()), 0, 4,
                            boxPlayInfo.getMessage()));
            return;
        }
        // The SDK receives the resource JSON wrapped as an object under a "resource" key.
        String resourceStr = " {\"resource\":" + boxPlayInfo.resourceJsonStr + "}";
        LogUtils.debug("ppStreaming: resourceStr : " + resourceStr);
        // Registered before getPlayUrl, so DRM events raised while the link is built reach this
        // listener with this vvid.
        setUnionSdkListener(helper, boxPlayInfo, listener, vvid);
        // For example "a=1&ft=1&mt=7" with ft 2 becomes "a=1&ft=2&mt=7", then mt is replaced by
        // boxPlayInfo.getMtbyFt(2). A key that is absent leaves the string unchanged.
        String replaceFt = replaceUrlParam(requestInfoStr, "ft", String.valueOf(ft));
        String replaceMt = replaceUrlParam(replaceFt, "mt", boxPlayInfo.getMtbyFt(ft));
        CommonEncryptionUtil.encryptLog("ppStreaming: requestInfoStr : ", replaceMt);
        long startTimeU = System.currentTimeMillis();
        StreamingResult result = helper.getPlayUrl(context, replaceMt, resourceStr);
        long endTimeU = System.currentTimeMillis();
        long duration = endTimeU - startTimeU;
        LogUtils.error("ppStreaming: build play link: getUrl:" + result.getUrl() + "\ngetErrorCode: " +
                result.getErrCode());
        // Clears the shared DRM statistics so values left by an earlier DRM video are not carried
        // over to this one.
        if (!result.isDrmVideo()) {
            DRMStatisticsInfo.drmStatisticsInfo.drm = null;
            DRMStatisticsInfo.drmStatisticsInfo.drmLicense = 0;
            DRMStatisticsInfo.drmStatisticsInfo.drmErrorCode = 0;
            DRMStatisticsInfo.drmStatisticsInfo.drmTransaction = 0;
        }
        String videoUrl = result.getUrl();
        // An empty URL fails even when the SDK code is 0; in that case combineErrorCode(0) reports
        // code 0.
        if (result.getErrCode() != 0 || TextUtils.isEmpty(videoUrl)) {
            listener.onError(vvid, new ErrMsg(
                    combineErrorCode(result.getErrCode()), 0, 4, "StreamSDK拼串失败"));
        } else {
            // The SDK may return a different ft from the one requested; -1 means none was found in
            // the URL, and the requested ft is passed on instead.
            int realFt = parseVideoUrlFt(videoUrl, boxPlayInfo);
            // Listeners of the abstract subclass get the overload that also receives
            // encryptedParams; plain interface listeners do not.
            if (listener instanceof StreamSdkManager.AbsOnGettingPlayUrlListener) {
                StreamSdkManager.AbsOnGettingPlayUrlListener listener1 = (StreamSdkManager.AbsOnGettingPlayUrlListener) listener;
                listener1.onGettingPlayUrlSuccess(videoUrl, getSerialNum(videoUrl), realFt != -1 ? realFt : ft, duration, encryptedParams);
            } else {
                listener.onGettingPlayUrlSuccess(videoUrl, getSerialNum(videoUrl), realFt != -1 ? realFt : ft, duration);
            }
        }
    }

    /**
     * Optional fields are added only when non-empty; allowFt falls back to the setting and ppi to
     * STREAMSDK_PPI. The anti-hotlinking sign, DLNA encrypted params and token are then appended
     * in that order, and the query is either encrypted as a whole or appended in plain form.
     */
    private static String getPlayRequestUrlV2(Context context, PlayRequestInfo playRequestInfo, final UnionSdkWrapper helper, int callerType) {
        Bundle bundle = new Bundle();
        bundle.putString("appPlt", playRequestInfo.appPlt);
        bundle.putString("appId", playRequestInfo.appId);
        bundle.putString("appVer", playRequestInfo.appVer);
        bundle.putString("sdkVer", playRequestInfo.sdkVer);
        if (!TextUtils.isEmpty(playRequestInfo.channel)) {
            bundle.putString("channel", playRequestInfo.channel);
        }
        if (!TextUtils.isEmpty(playRequestInfo.sid)) {
            bundle.putString("sid", playRequestInfo.sid);
        }
        if (!TextUtils.isEmpty(playRequestInfo.cid)) {
            bundle.putString("cid", playRequestInfo.cid);
        }
        if (!TextUtils.isEmpty(playRequestInfo.allowFt)) {
            bundle.putString("allowFt", playRequestInfo.allowFt);
        } else {
            bundle.putString("allowFt", SettingConfig.PlayInfo.getAllowFt(context));
        }

        // A literal "null" string is treated as missing and replaced by the default.
        if (!TextUtils.isEmpty(playRequestInfo.ppi) && !"null".equals(playRequestInfo.ppi)) {
            bundle.putString("ppi", playRequestInfo.ppi);
        } else {
            bundle.putString("ppi", STREAMSDK_PPI);
        }
        if (!TextUtils.isEmpty(playRequestInfo.type)) {
            bundle.putString("type", playRequestInfo.type);
        }
        if (!TextUtils.isEmpty(playRequestInfo.pkg)) {
            bundle.putString("pkg", playRequestInfo.pkg);
        }

        // These three are always written, even when null, unlike the optional fields above.
        bundle.putString("vvId", playRequestInfo.vvId);
        bundle.putString("version", playRequestInfo.version);
        bundle.putString("format", playRequestInfo.format);

        // -1 means no stream format was requested, and the parameter is omitted.
        if (playRequestInfo.streamFormat != -1) {
            bundle.putString("streamFormat", String.valueOf(playRequestInfo.streamFormat));
        }
        String encodeParam = HttpUtils.generateQuery(bundle);
        String ahlSign = "";
        // With no helper, or a sign that lacks "ahl_ver", the query goes out unsigned.
        if (helper != null) {
            ahlSign = helper.antiHotlinkingSign(playRequestInfo.type);
        }
        //防盗链
        if (!TextUtils.isEmpty(ahlSign) && ahlSign.contains("ahl_ver")) {
            encodeParam = encodeParam + "&" + ahlSign;
        }
        // For callerType 1 the query is captured before the plain token is appended below. The
        // token is added only in encrypted form, followed by "encryptKey=token", which names the
        // encrypted parameter. Moving this block after the token append would put the plain token
        // into encryptedParams.
        if (callerType == 1) {
            playRequestInfo.encryptedParams = encodeParam;
            if (!TextUtils.isEmpty(playRequestInfo.token)) {
                playRequestInfo.encryptedParams = playRequestInfo.encryptedParams +
                        "&" + CommonEncryptionUtil.generateEncryptedCipherAndParams(
                        playRequestInfo.token,
                        PUBLIC_KEY_4D_ENCRYPTED_DLNA,
                        true);
                playRequestInfo.encryptedParams = playRequestInfo.encryptedParams + "&encryptKey=" + "token";
            }
            LogUtils.error("ppStreaming: Dlna encryptedParams: " + playRequestInfo.encryptedParams);
        }
        if (!TextUtils.isEmpty(playRequestInfo.token)) {
            // The token is appended raw after generateQuery, so it is not encoded by that method.
            encodeParam = encodeParam + "&token=" + playRequestInfo.token;
        }
        // New random IV and key strings are generated for each request, and the whole query
        // including the token is encrypted with PUBLIC_KEY_4D_ENCRYPTED.
        if (CommonEncryptionUtil.isEncrypt) {
            //加密:
            String AES_128_CBC_IV = CommonEncryptionUtil.randomHexString(16);
            String AES_128_CBC_KEY = CommonEncryptionUtil.randomHexString(48);
            String requestUrl = CommonEncryptionUtil.generateEncryptedUrl(getFinalPlayUrl(context), encodeParam, AES_128_CBC_KEY, AES_128_CBC_IV, PUBLIC_KEY_4D_ENCRYPTED, true);
            LogUtils.error("ppStreaming: Play Request Url: " + requestUrl);
            return requestUrl;
        } else {
            String requestUrl = getFinalPlayUrl(context) + "?" + encodeParam;
            LogUtils.error("ppStreaming: Play Request Url: " + requestUrl);
            return requestUrl;
        }
    }

    /**
     * A Uri.Builder variant of getPlayRequestUrlV2. It does not filter a "null" ppi, sends no
     * streamFormat, has no encryption or DLNA branch, and appends the token before the sign.
     */
    private static String getPlayRequestUrl(Context context, PlayRequestInfo playRequestInfo, final UnionSdkWrapper helper) {
        Uri.Builder builder = new Uri.Builder();
        // encodedPath receives the full scheme and host plus path, so toString yields that string
        // followed by the encoded query.
        builder.encodedPath(getFinalPlayUrl(context));
        builder.appendQueryParameter("appPlt", playRequestInfo.appPlt);
        builder.appendQueryParameter("appId", playRequestInfo.appId);
        builder.appendQueryParameter("appVer", playRequestInfo.appVer);
        builder.appendQueryParameter("sdkVer", playRequestInfo.sdkVer);
        if (!TextUtils.isEmpty(playRequestInfo.channel)) {
            builder.appendQueryParameter("channel", playRequestInfo.channel);
        }
        if (!TextUtils.isEmpty(playRequestInfo.sid)) {
            builder.appendQueryParameter("sid", playRequestInfo.sid);
        }
        if (!TextUtils.isEmpty(playRequestInfo.cid)) {
            builder.appendQueryParameter("cid", playRequestInfo.cid);
        }

        if (!TextUtils.isEmpty(playRequestInfo.allowFt)) {
            builder.appendQueryParameter("allowFt", playRequestInfo.allowFt);
        } else {
            builder.appendQueryParameter("allowFt", SettingConfig.PlayInfo.getAllowFt(context));
        }
        if (!TextUtils.isEmpty(playRequestInfo.ppi)) {
            builder.appendQueryParameter("ppi", playRequestInfo.ppi);
        } else {
            builder.appendQueryParameter("ppi", STREAMSDK_PPI);
        }
        if (!TextUtils.isEmpty(playRequestInfo.type)) {
            builder.appendQueryParameter("type", playRequestInfo.type);
        }
        if (!TextUtils.isEmpty(playRequestInfo.pkg)) {
            builder.appendQueryParameter("pkg", playRequestInfo.pkg);
        }

        builder.appendQueryParameter("vvId", playRequestInfo.vvId);
        builder.appendQueryParameter("version", playRequestInfo.version);
        builder.appendQueryParameter("format", playRequestInfo.format);


        // 将以上参数拼接为URL
        String url = builder.toString();
        // Appended after the builder has encoded the other parameters, so the token is added raw.
        if (!TextUtils.isEmpty(playRequestInfo.token)) {
            url = url + "&token=" + playRequestInfo.token;
        }

        String ahlSign = "";
        if (helper != null) {
            ahlSign = helper.antiHotlinkingSign(playRequestInfo.type);
        }
        //防盗链
        if (!TextUtils.isEmpty(ahlSign) && ahlSign.contains("ahl_ver")) {
            url = url + "&" + ahlSign;
        }
        LogUtils.error("ppStreaming: Play Request Url: " + url);
        return url;

    }


    /**
     * Reads the value after the first "serialnum=" up to the next '&' or the end of the string.
     * For example "x?a=1&serialnum=42&b=2" gives 42; a null URL, a missing key or an unparseable
     * value gives 0.
     */
    public static long getSerialNum(String tmpUrl) {
        long serialNum = 0L;
        if (tmpUrl != null && tmpUrl.contains("serialnum=")) {
            int start = tmpUrl.indexOf("serialnum=");
            int end = tmpUrl.indexOf('&', start + "serialnum=".length());
            if (end != -1) {
                serialNum = ParseUtil.parseLong(tmpUrl.substring(start + "serialnum=".length(),
                        end), 0);
            } else {
                serialNum = ParseUtil.parseLong(tmpUrl.substring(start + "serialnum=".length(),
                        tmpUrl.length()), 0);
            }
        }
        return serialNum;
    }

    /**
     * 错误码为零时返回零；否则前面两位固定为48，后面为原错误码
     */
    public static int combineErrorCode(int BoxPlayErrorCode) {
        // 0 stays 0 so success is never prefixed; otherwise the prefix is joined as text, for
        // example 503 becomes "48503" and then 48503.
        if (BoxPlayErrorCode == 0) {
            return 0;
        } else {
            return ParseUtil.parseInt("48" + BoxPlayErrorCode);
        }
    }

    /**
     * Decodes the URL first so encoded separators are found, then prefers an ft value and falls
     * back to an mt value mapped through boxPlayInfo.getFtbyMt. For example "...&ft=2&..." gives 2
     * and "...mt=5" gives getFtbyMt(5). The result is -1 for a null URL, when neither key is
     * present, or when a key ends the string.
     */
    public static int parseVideoUrlFt(String tmpUrl, BoxPlayInfo boxPlayInfo) {
        if (tmpUrl != null) {
            String tmpUrlD = URLDecoder.decode(tmpUrl);
            if (tmpUrlD.contains("ft=")) {
                int start = tmpUrlD.indexOf("ft=") + ("ft=").length();
                // A key at the very end has no value to read, so the method returns -1.
                if (start < tmpUrlD.length()) {
                    if (tmpUrlD.indexOf("&", start) != -1) {
                        String tmpFt = tmpUrlD.substring(start, tmpUrlD.indexOf("&", start));
                        return ParseUtil.parseInt(tmpFt + "");
                    } else {
                        String tmpFt = tmpUrlD.substring(start, tmpUrlD.length());
                        return ParseUtil.parseInt(tmpFt + "");
                    }
                }
            } else if (tmpUrlD.contains("mt=")) {
                int start = tmpUrlD.indexOf("mt=") + ("mt=").length();
                if (start < tmpUrlD.length()) {
                    int mt;
                    if (tmpUrlD.indexOf("&", start) != -1) {
                        String tmpFt = tmpUrlD.substring(start, tmpUrlD.indexOf("&", start));
                        mt = ParseUtil.parseInt(tmpFt + "");
                    } else {
                        String tmpFt = tmpUrlD.substring(start, tmpUrlD.length());
                        mt = ParseUtil.parseInt(tmpFt + "");
                    }
                    // The mt-to-ft mapping comes from this video's BoxPlayInfo, so the same mt can
                    // give a different ft for another video.
                    return boxPlayInfo.getFtbyMt(mt);
                }
            }
        }
        return -1;
    }

    /**
     * Replaces the value of the first occurrence of "key=" up to the next '&' or the end of the
     * string. For example ("a=1&ft=3&b=2", "ft", "4") gives "a=1&ft=4&b=2". The input is returned
     * unchanged when it is null, when the key is absent, or when the key ends the string with no
     * value.
     */
    public static String replaceUrlParam(String srcStr, String paramKey, String value) {
        if (srcStr != null) {
            String key = paramKey + "=";
            if (srcStr.contains(key)) {
                int ftStartIndex = srcStr.indexOf(key) + key.length();
                if (ftStartIndex < srcStr.length()) {
                    if (srcStr.indexOf("&", ftStartIndex) != -1) {
                        StringBuilder sb = new StringBuilder(srcStr);
                        // The end index is the next '&' after the value, so the separator and
                        // later parameters are kept.
                        sb.replace(ftStartIndex, srcStr.indexOf("&", ftStartIndex), value);
                        return sb.toString();
                    } else {
                        StringBuilder sb = new StringBuilder(srcStr);
                        sb.replace(ftStartIndex, srcStr.length() ,value);
                        return sb.toString();
                    }
                }
            }
        }
        return srcStr;
    }

    /**
     * Joins the non-empty entries of a JSON array of hosts with '|'; for example ["a", "", "b"]
     * gives "a|b". It returns null for empty input, invalid JSON or an empty array.
     */
    public static String getBackUpUrl(String playHosts) {
        if (!TextUtils.isEmpty(playHosts)) {
            try {
                JSONArray jsonArray = new JSONArray(playHosts);
                String hosts = "";
                int length = jsonArray.length();
                if (length > 0) {
                    // The last entry is appended after the loop without a following separator, so
                    // the loop stops one element early.
                    for (int i = 0; i < length - 1; i++) {
                        if (!TextUtils.isEmpty(jsonArray.optString(i))) {
                            hosts = hosts + jsonArray.optString(i) + "|";
                        }
                    }
                    String lastOne = jsonArray.optString(length - 1);
                    if (!TextUtils.isEmpty(lastOne)) {
                        hosts = hosts + lastOne;
                    }
                    LogUtils.error("ppStreaming: playHosts: " + hosts);
                    return hosts;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                LogUtils.error("ppStreaming: playHosts error: " + e);
            }
        }
        return null;
    }

    /**
     * 取配置的 play 地址列表（JSON 数组）中的第一个
     */
    public static String getNewHost(String newPlayInfo) {
        // Returns null for empty input, invalid JSON or an empty array, which makes
        // getSchemaAndHost use its default host.
        if (!TextUtils.isEmpty(newPlayInfo)) {
            try {
                JSONArray jsonArray = new JSONArray(newPlayInfo);
                int length = jsonArray.length();
                if (length > 0) {
                    String firstpath = jsonArray.optString(0);
                    LogUtils.error("ppStreaming: playHosts: " + firstpath);
                    return firstpath;
                }
            } catch (JSONException e) {
                LogUtils.error("ppStreaming: playHosts error: " + e);
            }
        }
        return null;
    }

    /**
     * The checks run in order and later matches override earlier ones: status code, then exception
     * type, then the exact message "Unable to resolve host". For example a 500 with exceptionType
     * 4 yields 4221. It returns null when nothing matched, and the caller then falls back to the
     * combined status code.
     */
    private static ErrMsg getPlayErrMsg(int responseCode, int exceptionType, String msg) {
        int errCode = 0;
        String errMsg = "";
        if (responseCode == 404) {
            errCode = 4223;
            errMsg = "play接口请求失败，服务器404错误";
        } else if (responseCode == 503) {
            errCode = 4224;
            errMsg = "play接口请求失败，服务器503错误";
        } else if (responseCode == 500) {
            errCode = 4226;
            errMsg = "play接口请求失败，服务器500错误";
        }
        if (exceptionType == 4) {
            errCode = 4221;
            errMsg = "play接口请求失败超时，两种场景：1、用户网络慢 2、play服务器故障导致";
        } else if (exceptionType == 5) {
            errCode = 1;
            errMsg = "Host not found(authoritative)";
        }
        if (msg != null && msg.equals("Unable to resolve host")) {
            errCode = 4222;
            errMsg = "play接口请求失败，无网络";
        }
        // Filters out the initial 0 and the empty message, so null means no case applied.
        if(errCode > 0 && !TextUtils.isEmpty(errMsg)){
            return new ErrMsg(errCode, 0, 4, errMsg);
        }
        return null;
    }

    /**
     * Replaces the helper's current listener with one bound to this boxPlayInfo, listener and
     * vvid. The last call wins for every later SDK event.
     */
    public static void setUnionSdkListener(UnionSdkWrapper helper, final BoxPlayInfo boxPlayInfo, StreamSdkManager.IOnGettingPlayUrlListener listener, String vvid) {
        final StreamSdkManager.IOnGettingPlayUrlListener listener1 = listener;
        final String vvid1 = vvid;
        helper.setListenter(new UnionSdkListenter() {
            @Override
            public void onDrmStatisticsResponse(String drm, int drmlicense, int errorCode, int transaction, long time, String ft, String nemoid) {
                // Writes the shared DRM holder that getPlayUrlFromStreamSDK clears for non-DRM
                // videos; the transaction flag is 1 only when drmlicense is 1.
                DRMStatisticsInfo.drmStatisticsInfo.drm = drm;
                DRMStatisticsInfo.drmStatisticsInfo.drmLicense = drmlicense;
                DRMStatisticsInfo.drmStatisticsInfo.drmErrorCode = errorCode;
                DRMStatisticsInfo.drmStatisticsInfo.drmTransaction = drmlicense==1?1:0;
                Map<String, String> map = new HashMap<>();
                map.put("vdid", String.valueOf(boxPlayInfo.getChannelID()));
                map.put("ft", ft);
                map.put("vdnm", boxPlayInfo.getProgramName());
                map.put("drm", drm);
                map.put("DrmLicense", String.valueOf(drmlicense));
                map.put("DrmError", String.valueOf(errorCode));
                map.put("DrmLicenseTime", String.valueOf(time));
                map.put("nemoid", nemoid);
                map.put("plid", vvid1);
                // The same values are also sent as a custom "DRM" statistics event, with the video
                // and play ids.
                SNStatisticsManager.getInstance().setCustomEvent("DRM", "", map);
                LogUtils.error("ppStreaming: onDrmStatisticsResponse: " + map.toString());
            }

            @Override
            public void onDrmError(String errorCode) {
                // An empty error string is ignored; a code containing "100626" is reported as
                // 91029 and any other code as 91024.
                if (!TextUtils.isEmpty(errorCode)) {
                    LogUtils.error("ppStreaming: onDrmError: " + errorCode);
                    int code = 91024;
                    if (errorCode.contains("100626")) {
                        code = 91029;
                    }
                    listener1.onError(vvid1, new ErrMsg(code, 0, 1, "DRM解密失败"));
                }
            }
        });
    }

    /**
     * A batch variant: app identity comes from GlobalConfig, with fixed sdkVer, version and format
     * values. It has no token, anti-hotlinking sign or encryption. The HTTP call runs on
     * MediaStationThreadPool with a 30000 ms timeout and a retry count of 1, and the callback
     * fires on that thread.
     */
    public static void requestForVodInfo(BuildPlayLinkItem playLinkItem, final Context context,
                                         final StreamSdkManager.IOnVodInfoCallback callback) {
        Bundle bundle = new Bundle();
        bundle.putString("appPlt", GlobalConfig.getAppPlt());
        bundle.putString("appId", GlobalConfig.getAppid());
        bundle.putString("appVer", GlobalConfig.getAppVer());
        bundle.putString("sdkVer", "1.9.29");
        bundle.putString("channel", GlobalConfig.getMipChannel());
        if (!TextUtils.isEmpty(playLinkItem.cid)) {
            bundle.putString("cid", playLinkItem.cid);
        }

        if (!TextUtils.isEmpty(playLinkItem.allowFt)) {
            bundle.putString("allowFt", playLinkItem.allowFt);
        } else {
            bundle.putString("allowFt", SettingConfig.PlayInfo.getAllowFt(context));
        }
        // Same rule as the play request: an empty or literal "null" ppi falls back to
        // STREAMSDK_PPI.
        if (!TextUtils.isEmpty(playLinkItem.ppiParam) && !"null".equals(playLinkItem.ppiParam)) {
            bundle.putString("ppi", playLinkItem.ppiParam);
        } else {
            bundle.putString("ppi", STREAMSDK_PPI);
        }

        bundle.putString("vvId", playLinkItem.vvid);
        bundle.putString("version", "1");
        bundle.putString("format", "json");

        String encodeParam = HttpUtils.generateQuery(bundle);
        final String url = getFinalBatchUrl(context) + "?" + encodeParam;
        LogUtils.error("ppStreaming: batch Request Url: " + url);

        MediaStationThreadPool.add(new Runnable() {
            @Override
            public void run() {
                BaseLocalModel baseLocalModel = HttpUtils.httpGetForPlay(url, 30000L, 1);
                LogUtils.error("ppStreaming: Play Response: ErrorCode= " + baseLocalModel.getErrorCode()
                        + "\nMessage = " + baseLocalModel.getMessage());
                if (baseLocalModel.getErrorCode() >= 200 && baseLocalModel.getErrorCode() < 300) {
                    String respStr = baseLocalModel.getData();
                    LogUtils.error("接口请求成功 ppStreaming: Play Response respStr：" + respStr);
                    ArrayList<VodInfoBean> vodInfoBeans = BoxPlayParser.parseVodInfo(respStr);
                    // A 2xx response whose body does not parse into VodInfoBean items is reported
                    // as 91032.
                    if (vodInfoBeans != null) {
                        LogUtils.error("ppStreaming: callback.onSuccess" );
                        callback.onSuccess(vodInfoBeans);
                    } else {
                        LogUtils.error("ppStreaming: vodInfoBeans == null" );
                        callback.onError(new ErrMsg(91032,
                                0,4, "请求批量返回播放串接口错误"));
                    }
                } else {
                    // Unlike the play request, the HTTP status is passed through without the "48"
                    // prefix.
                    callback.onError(new ErrMsg(baseLocalModel.getErrorCode(),
                            0,4, baseLocalModel.getMessage()));
                }
            }
        });
    }

}
