/*
 * Wraps the streaming SDK and the unified SDK wrapper behind one eagerly built shared instance. It
 * turns a boxPlay response into a playable URL, switches resolution, records DRM statistics and
 * closes streams. requestForBoxPlay stores the request string in requestInfoStr, and the boxPlay
 * response text is held in the public playInfoStr. The URL and resolution-change methods parse
 * playInfoStr again on each call and rewrite requestInfoStr in place, so each switch builds on the
 * parameters left by the previous one. changeFtWithSeam and getPlayUrlFromStreamSDK first try the
 * pull URL, play URL list and web id shortcuts, which answer the listener without the unified SDK.
 * The wrapper those methods obtain is cached in helper and reused by setPlayerState and
 * closeM3u8Connection, and DRM outcomes are written into the shared DRMStatisticsInfo record.
 */
package com.mivaro.oneplayer.ppstreaming;

import android.content.Context;
import android.text.TextUtils;

import com.zalnera.streamingsdk.PPStreamingSDK;
import com.mivaro.oneplayer.commonutils.control.model.BitStream;
import com.mivaro.oneplayer.commonutils.control.model.BoxPlayInfo;
import com.mivaro.oneplayer.commonutils.control.model.ErrMsg;
import com.mivaro.oneplayer.commonutils.snstatistics.DRMStatisticsInfo;
import com.mivaro.oneplayer.commonutils.snstatistics.SNStatisticsManager;
import com.mivaro.oneplayer.ppstreaming.model.BuildPlayLinkItem;
import com.mivaro.oneplayer.ppstreaming.model.PlayRequestInfo;
import com.mivaro.oneplayer.ppstreaming.parser.BoxPlayParser;
import com.mivaro.oneplayer.ppstreaming.utils.UrlUtils;
import com.mivaro.oneplayer.utils.ParseUtil;
import com.mivaro.oneplayer.utils.executor.ThreadPool;
import com.mivaro.oneplayer.utils.log.LogUtils;
import com.mivaro.oneplayer.utils.unionsdk.UnionSdkHelper;
import com.mivaro.oneplayer.utils.unionsdk.sdk.FtChangeCallBack;
import com.mivaro.oneplayer.utils.unionsdk.sdk.IOnCustomEventListener;
import com.mivaro.oneplayer.utils.unionsdk.sdk.IOnStatisticsResponseListener;
import com.mivaro.oneplayer.utils.unionsdk.sdk.PpboxPlayStatus;
import com.mivaro.oneplayer.utils.unionsdk.sdk.StreamingResult;
import com.mivaro.oneplayer.utils.unionsdk.sdk.UnionPrePlayInfo;
import com.mivaro.oneplayer.utils.unionsdk.sdk.UnionSdkWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class StreamSdkHelper {
    /**
     * Created when the class loads, so getInstance never returns null and all callers share the
     * request and response state below.
     */
    private static StreamSdkHelper streamingSdk = new StreamSdkHelper();
    /**
     * Holds the last unified SDK wrapper fetched by a URL or resolution-change method. It stays
     * null until one of them runs, so setPlayerState and closeM3u8Connection look up a wrapper
     * themselves in that case.
     */
    private UnionSdkWrapper helper;

    /**
     * Passed to UrlUtils.createPlayRequest and later read for encryptedParams and extended_params,
     * so this one object carries data from the boxPlay request to the playback calls.
     */
    private PlayRequestInfo playRequestInfo;
    /**
     * Query-style request string, first set by requestForBoxPlay. The resolution-change methods
     * replace its ft, mt and requestProtocol parameters and keep the result, so it reflects the
     * most recent switch.
     */
    private String requestInfoStr;
    /**
     * Raw boxPlay response text, assigned outside this class. Every URL-building method parses it
     * again with BoxPlayParser rather than keeping a parsed copy.
     */
    public String playInfoStr;
    public String oldPlayInfoStr;

    private StreamSdkHelper() {
        playRequestInfo = new PlayRequestInfo();
    }

    /**
     * The synchronized modifier only guards a read of the instance that was already built.
     */
    public static synchronized StreamSdkHelper getInstance() {
        return streamingSdk;
    }

    /**
     * 设置PPStreaming配置并打印版本号
     *
     * @param playParam 配置信息
     */
    void setConfig(String playParam) {
        // The config is applied before the version is read, so the logged version belongs to the
        // configured SDK.
        PPStreamingSDK.setConfig(playParam);
        String versionStr = PPStreamingSDK.getStreamingVersion();
        LogUtils.error("ppStreaming: StreamingVersion : " + versionStr);
    }

    /**
     * 回调返回播放地址
     */
    void openStreaming(String playParam, PPStreamingSDK.Streaming_Callback callback) {
        // The third argument is always null from this class; the play address comes back through
        // callback.
        PPStreamingSDK.openStreaming(playParam, callback, null);
    }

    /**
     * 请求下一个流 回调返回播放地址
     */
    void getNextStreaming(long nextParam, PPStreamingSDK.NextStreamingInfo info,
                          PPStreamingSDK.Streaming_Callback callback) {
        // nextParam and info are passed through unchanged and, as with openStreaming, the last
        // argument is null.
        PPStreamingSDK.getNextStreaming(nextParam, info, callback, null);
    }

    /**
     * 请求boxPlay
     */
    void requestForBoxPlay(String playParam, StreamSdkManager.IOnBoxPlayCallback mIOnBoxPlayCallback,
                           StreamSdkManager.IOnPlayUpdateListener listener, String vvid,
                           long requestId, Context context, long overtime, int retryNum, int callerType) {
        LogUtils.error("ppStreaming: requestForBoxPlay Start");
        // The string is only stored here, for the change-ft methods to rewrite later; the request
        // itself is built from the shared playRequestInfo.
        this.requestInfoStr = playParam;
        UnionSdkWrapper unionSdkWrapper = UnionSdkHelper.getUnionSdkWrapper();
        UrlUtils.createPlayRequest(playRequestInfo, mIOnBoxPlayCallback, listener, vvid,
                requestId, context, overtime, retryNum, unionSdkWrapper, callerType);
    }

    /**
     * 动态切换清晰度获取播放地址
     *
     * @param buildPlayLinkItem
     */
    void changeFtWithSeam(BuildPlayLinkItem buildPlayLinkItem) {
        // The checks run in a fixed order, and each failure calls onError and returns. Missing
        // boxPlay text gives 91023, a missing wrapper gives 91026, and text that cannot be parsed
        // gives 91023 again.
        if (TextUtils.isEmpty(playInfoStr)) {
            buildPlayLinkItem.gettingPlayUrlListener.onError(buildPlayLinkItem.vvid,
                    new ErrMsg(91023, 0, 4,
                            "请求boxPlay接口失败"));
            return;
        }
        helper = UnionSdkHelper.getUnionSdkWrapper();
        if (helper == null) {
            buildPlayLinkItem.gettingPlayUrlListener.onError(buildPlayLinkItem.vvid,
                new ErrMsg(91026,
                    0,
                    1,
                    "动态获取目标统一sdkmodule失败"));
            return;
        }
        BoxPlayInfo boxPlayInfo = BoxPlayParser.parseBoxPlayInfo(playInfoStr);
        if (boxPlayInfo == null) {
            buildPlayLinkItem.gettingPlayUrlListener.onError(buildPlayLinkItem.vvid,
                    new ErrMsg(91023, 0, 4,
                            "请求boxPlay接口失败"));
            return;
        }

        // Pull URL, play URL list and web id responses each answer the listener themselves and
        // return true, so these cases never reach the unified SDK.
        if (isPullUrl(buildPlayLinkItem.ft, buildPlayLinkItem.gettingPlayUrlListener,
                buildPlayLinkItem.vvid, boxPlayInfo)) {
            return;
        }

        if (isPlayUrlList(buildPlayLinkItem.gettingPlayUrlListener, buildPlayLinkItem.vvid, boxPlayInfo)) {
            return;
        }

        if (isWebId(buildPlayLinkItem.ft, buildPlayLinkItem.gettingPlayUrlListener,
                buildPlayLinkItem.vvid, boxPlayInfo)) {
            return;
        }

        // A non-zero boxPlay code still passes when a positive trial duration is present. For
        // example, code 5 with trial 300 continues, while code 5 with trial 0 fails with the
        // combined error code.
        if ((boxPlayInfo.getCode() != 0 && boxPlayInfo.getTrialWatchDuration() <= 0)) {
            buildPlayLinkItem.gettingPlayUrlListener.onError(buildPlayLinkItem.vvid,
                    new ErrMsg(
                            UrlUtils.combineErrorCode(boxPlayInfo.getCode()),
                            0,
                            4,
                            boxPlayInfo.getMessage()));
            return;
        }
        // Wraps the resource JSON from the response as the value of a "resource" key, which is the
        // form passed to changeFt.
        String resourceStr = " {\"resource\":" + boxPlayInfo.resourceJsonStr + "}";
        // The listener is registered on the wrapper before changeFt runs, so callbacks raised
        // during the switch can reach it.
        UrlUtils.setUnionSdkListener(helper, boxPlayInfo,
                buildPlayLinkItem.gettingPlayUrlListener, buildPlayLinkItem.vvid);
        // ft is rewritten first, and mt is then looked up for that same ft, which keeps the two
        // parameters consistent.
        requestInfoStr = UrlUtils.replaceUrlParam(requestInfoStr, "ft",
                String.valueOf(buildPlayLinkItem.ft));

        String finalMt = boxPlayInfo.getMtbyFt(buildPlayLinkItem.ft);
        requestInfoStr = UrlUtils.replaceUrlParam(requestInfoStr, "mt", finalMt);
        // requestProtocol is replaced only when the item names one; otherwise the value left in
        // the request string stays.
        if (!TextUtils.isEmpty(buildPlayLinkItem.protocol)) {
            requestInfoStr = UrlUtils.replaceUrlParam(requestInfoStr, "requestProtocol",
                    buildPlayLinkItem.protocol);
        }

        // Only the changeFt call is timed, and takeTime is reported to the listener on success.
        long startTime = System.currentTimeMillis();
        StreamingResult streamingResult = helper.changeFt(buildPlayLinkItem.ctx,
                requestInfoStr, resourceStr, -1, "mt=" + finalMt);
        long endTime = System.currentTimeMillis();
        long takeTime = endTime - startTime;

        LogUtils.error("ppStreaming: change ft with seam, requestInfoStr: "
                + requestInfoStr + "\nmt: " + finalMt + "\nresourceStr: " + resourceStr);

        // For non-DRM results the shared DRM statistics are cleared, so values left over from an
        // earlier DRM stream are not reported for this one.
        if (!streamingResult.isDrmVideo()) {
            DRMStatisticsInfo.drmStatisticsInfo.drm = null;
            DRMStatisticsInfo.drmStatisticsInfo.drmLicense = 0;
            DRMStatisticsInfo.drmStatisticsInfo.drmErrorCode = 0;
            DRMStatisticsInfo.drmStatisticsInfo.drmTransaction = 0;
        }

        String playUrl = streamingResult.getUrl();
        // An empty URL fails even when the error code is 0, and a URL with a non-zero code also
        // fails. Both cases report the combined SDK error code.
        if (!TextUtils.isEmpty(playUrl)) {
            if (streamingResult.getErrCode() == 0 && !TextUtils.isEmpty(playUrl)) {
                LogUtils.error("ppStreaming: change ft with seam , playLink: " + playUrl);
                // The resolution parsed from the returned URL is preferred; the requested ft is
                // used when parsing yields -1.
                int videoFt = UrlUtils.parseVideoUrlFt(playUrl, boxPlayInfo);
                buildPlayLinkItem.gettingPlayUrlListener.onGettingPlayUrlSuccess(playUrl,
                        UrlUtils.getSerialNum(playUrl),
                        videoFt != -1 ? videoFt : buildPlayLinkItem.ft, takeTime);
            } else {
                LogUtils.error("ppStreaming: change ft with seam failed, error code: " + streamingResult.getErrCode());
                buildPlayLinkItem.gettingPlayUrlListener.onError(buildPlayLinkItem.vvid,
                        new ErrMsg(UrlUtils.combineErrorCode(streamingResult.getErrCode()),
                                0, 1, "StreamSDK拼串失败"));
            }
        } else {
            buildPlayLinkItem.gettingPlayUrlListener.onError(buildPlayLinkItem.vvid,
                    new ErrMsg(UrlUtils.combineErrorCode(streamingResult.getErrCode()),
                            0, 1, "StreamSDK拼串失败"));
        }
    }

    /**
     * 动态更换清晰度获取播放地址
     *
     * @param seekTime
     * @param buildPlayLinkItem
     * @param serialNum
     * @param ftChangeCallBack
     */
    void changeFtSeamless(String seekTime, BuildPlayLinkItem buildPlayLinkItem, String serialNum,
                          FtChangeCallBack ftChangeCallBack) {
        // Uses the same guard order and error codes as changeFtWithSeam, but does not check the
        // pull URL, play URL list or web id shortcuts.
        if (TextUtils.isEmpty(playInfoStr)) {
            buildPlayLinkItem.gettingPlayUrlListener.onError(buildPlayLinkItem.vvid,
                    new ErrMsg(91023, 0, 4,
                            "请求boxPlay接口失败"));
            return;
        }
        helper = UnionSdkHelper.getUnionSdkWrapper();
        if (helper == null) {
            buildPlayLinkItem.gettingPlayUrlListener.onError(buildPlayLinkItem.vvid,
                    new ErrMsg(91026,
                            0,
                            1,
                            "动态获取目标统一sdkmodule失败"));
            return;
        }
        BoxPlayInfo boxPlayInfo = BoxPlayParser.parseBoxPlayInfo(playInfoStr);
        if (boxPlayInfo == null) {
            buildPlayLinkItem.gettingPlayUrlListener.onError(buildPlayLinkItem.vvid,
                    new ErrMsg(91023, 0, 4,
                            "请求boxPlay接口失败"));
            return;
        }

        // Follows the same trial rule as changeFtWithSeam: a non-zero code passes only with a
        // positive trial duration.
        if (boxPlayInfo.getCode() != 0 && boxPlayInfo.getTrialWatchDuration() <= 0) {
            buildPlayLinkItem.gettingPlayUrlListener.onError(buildPlayLinkItem.vvid,
                    new ErrMsg(UrlUtils.combineErrorCode(boxPlayInfo.getCode()), 0, 4,
                            boxPlayInfo.getMessage()));
            return;
        }

        String resourceStr = " {\"resource\":" + boxPlayInfo.resourceJsonStr + "}";
        requestInfoStr = UrlUtils.replaceUrlParam(requestInfoStr, "ft", String.valueOf(buildPlayLinkItem.ft));

        String finalMt = boxPlayInfo.getMtbyFt(buildPlayLinkItem.ft);
        requestInfoStr = UrlUtils.replaceUrlParam(requestInfoStr, "mt", finalMt);

        // Unlike changeFtWithSeam, no listener is set on the wrapper and no result is read here.
        // serialNum and seekTime are passed through, and the outcome goes to ftChangeCallBack;
        // only errors raised before this call reach the listener.
        helper.changeFtSeamless(requestInfoStr, resourceStr, "mt=" + finalMt, serialNum, seekTime,
                ftChangeCallBack);

        LogUtils.error("ppStreaming: change ft seamless, requestInfoStr: "
                + requestInfoStr + "\nft: " + buildPlayLinkItem.ft + "\nresourceStr: " + resourceStr);
    }

    /**
     * 获取播放地址
     *
     * @param ft                     清晰度
     * @param gettingPlayUrlListener 请求到地址时的回调
     * @param vvid                   vvid
     */
    void getPlayUrlFromStreamSDK(Context ctx, int ft,
                                 StreamSdkManager.IOnGettingPlayUrlListener gettingPlayUrlListener, String vvid) {
        // Unlike the change-ft methods, this one fetches the wrapper only after the shortcut
        // checks, so pull URL, play URL list and web id responses succeed even without a wrapper.
        BoxPlayInfo boxPlayInfo = BoxPlayParser.parseBoxPlayInfo(playInfoStr);
        if (boxPlayInfo == null) {
            gettingPlayUrlListener.onError(vvid,
                    new ErrMsg(91023,
                            0, 4,
                            "boxPlay接口数据解析失败"));
            return;
        }

        if (isPullUrl(ft, gettingPlayUrlListener, vvid, boxPlayInfo)) {
            return;
        }

        if (isPlayUrlList(gettingPlayUrlListener, vvid, boxPlayInfo)) {
            return;
        }

        // The requested resolution is replaced by the nearest watchable one before the web id
        // lookup and the SDK request, so both use the adjusted value.
        ft = getPlayableFt(ft, boxPlayInfo);
        if (isWebId(ft, gettingPlayUrlListener, vvid, boxPlayInfo)) {
            return;
        }

        helper = UnionSdkHelper.getUnionSdkWrapper();
        if (helper == null) {
            gettingPlayUrlListener.onError(vvid,
                    new ErrMsg(91026,
                            0,
                            1,
                            "动态获取目标统一sdkmodule失败"));
            return;
        }

        // encryptedParams comes from the shared playRequestInfo, which is filled during the
        // boxPlay request.
        UrlUtils.getPlayUrlFromStreamSDK(ctx, requestInfoStr, boxPlayInfo, helper,
                gettingPlayUrlListener, vvid, ft, playRequestInfo.encryptedParams);
    }

    /**
     * Ignores an empty link or a null status. Uses the cached wrapper when present; otherwise it
     * looks one up and does nothing if none is available.
     */
    void setPlayerState(String playLink, PpboxPlayStatus states) {
        if (TextUtils.isEmpty(playLink) || states == null) {
            return;
        }

        if (helper == null) {
            UnionSdkWrapper wrapper = UnionSdkHelper.getUnionSdkWrapper();
            if (wrapper != null) {
                wrapper.setPlayerState(playLink, states);
            }
        } else {
            helper.setPlayerState(playLink, states);
        }
    }

    /**
     * 获取PPTV播放统计信息
     *
     * @param playUrl pptv播放地址
     * @return Map<String, String>
     */
    Map<String, String> getPPTVPrePlayInfo(String playUrl) {
        // Returns null for an empty URL or when no wrapper is available. Otherwise the map always
        // holds downLoadSpeed and may also hold the p2p times and four peer timing fields.
        if (!TextUtils.isEmpty(playUrl)) {
            Map<String, String> pptvPlayInfo = new HashMap<>();
            UnionSdkWrapper helper = UnionSdkHelper.getUnionSdkWrapper();
            if (helper == null) {
                return null;
            }

            UnionPrePlayInfo unionPrePlayInfo = helper.getUnionPrePlayInfo(playUrl);
            // The p2p begin and end times are added only when the wrapper has pre-play info for
            // this URL.
            if (unionPrePlayInfo != null) {
                pptvPlayInfo.put("p2pBeginTime", String.valueOf(unionPrePlayInfo.p2pBeginTime));
                pptvPlayInfo.put("p2pEndTime", String.valueOf(unionPrePlayInfo.p2pEndTime));
            }

            pptvPlayInfo.put("downLoadSpeed", String.valueOf(helper.getDownLoadSpeed(playUrl)));
            String sendDataTime;
            String responseCdnTime;
            String requestCdnTime;
            String receiveConnectTime;
            // The peer start-time statistics are looked up by the extended_params stored in
            // playRequestInfo, not by playUrl.
            String staticInfo = helper.getPPBoxPeerStartTimeStatic(playRequestInfo.extended_params);
            if (!TextUtils.isEmpty(staticInfo)) {
                // optString yields an empty string for a missing key, so all four fields are added
                // once the JSON parses. A parse failure is only logged, and the map is returned
                // without them.
                try {
                    JSONObject ppBoxPeerStartTimeStatic = new JSONObject(staticInfo);
                    receiveConnectTime = ppBoxPeerStartTimeStatic.optString("receive_connect_time_utc");
                    requestCdnTime = ppBoxPeerStartTimeStatic.optString("request_cdn_time_utc");
                    responseCdnTime = ppBoxPeerStartTimeStatic.optString("response_cdn_time_utc");
                    sendDataTime = ppBoxPeerStartTimeStatic.optString("send_data_time_utc");
                    pptvPlayInfo.put("receive_connect_time_utc", receiveConnectTime);
                    pptvPlayInfo.put("request_cdn_time_utc", requestCdnTime);
                    pptvPlayInfo.put("response_cdn_time_utc", responseCdnTime);
                    pptvPlayInfo.put("send_data_time_utc", sendDataTime);

                } catch (JSONException e) {
                    LogUtils.error("ppStreaming: parse PPBoxPeerStartTimeStatic error : " + e.getMessage());
                }
            }
            return pptvPlayInfo;
        }
        return null;
    }

    int getDownloadSpeed(String currentPlayUrl) {
        // Returns 0 when no wrapper is available.
        int downloadSpeed = 0;
        UnionSdkWrapper helper = UnionSdkHelper.getUnionSdkWrapper();
        if (helper != null) {
            downloadSpeed = helper.getDownLoadSpeed(currentPlayUrl);
        }
        return downloadSpeed;
    }

    PlayRequestInfo getPlayRequestInfo() {
        return playRequestInfo;
    }

    /**
     * 获取实际可以播放的清晰度
     *
     * @param ft 目标清晰度
     * @param boxPlayInfo 中间层信息
     *
     * @return 可播放的清晰度id，获取失败返回传入的清晰度
     */
    private int getPlayableFt(int ft, BoxPlayInfo boxPlayInfo) {
        // Falls back to the requested ft when boxPlayInfo is null, the list is null or empty, or
        // no stream is watchable.
        int retFt = ft;
        if (boxPlayInfo != null) {
            ArrayList<BitStream> list = boxPlayInfo.getBitStreamList();
            if (list != null && list.size() > 0) {
                int dis = -1;
                int mdfDis = -1;
                for (BitStream bitStream : list) {
                    // Streams not marked watchable are never chosen, even when their ft matches
                    // exactly.
                    if (!bitStream.watchable) {
                        continue;
                    }
                    if (bitStream.ft == ft) {
                        return ft;
                    } else {
                        // The closest watchable ft is tracked in mdfDis, and on equal distance the
                        // larger ft wins in either order. For example, target 3 with watchable 1
                        // and 5 (both at distance 2) picks 5, and with 4 and 2 it picks 4. A later
                        // stream at a smaller distance always replaces the choice.
                        int tempDis = Math.abs(ft - bitStream.ft);
                        if (dis == -1 || tempDis <= dis) {
                            if (tempDis < dis || mdfDis < bitStream.ft){
                                mdfDis = bitStream.ft;
                            }
                            dis = tempDis;
                        }
                    }
                }
                if (mdfDis != -1) {
                    retFt = mdfDis;
                }
            }
        }
        return retFt;
    }

    String getDrmPlayUrl(BoxPlayInfo boxPlayInfo, Context ctx, String realPlayDownloadUrl,
                           BoxPlayInfo.DataBean.ProgramBean.MediaBean.ResourceInfoBean.ItemBean itemBean,
                           final String vid, final String vvid,
                           final StreamSdkManager.IOnGettingPlayUrlListener gettingUrlListener) {
        // A null itemBean skips all DRM handling, leaves the statistics untouched and returns the
        // given URL unchanged.
        if (itemBean != null) {
            final int ft = itemBean.getFt();
            // Only a drm value of 1 goes through the wrapper. Any other value clears the shared
            // DRM statistics and returns the URL as given.
            if (itemBean.getDrm() == 1) {
                // 获取统一SDK播放的实例
                UnionSdkWrapper unionSdkWrapper = UnionSdkHelper.getUnionSdkWrapper();
                if (unionSdkWrapper != null) {
                    final String vdnm = boxPlayInfo.getProgramName();
                    String token = itemBean.getToken();
                    // The wrapper returns the URL to play in place of the download URL. The first
                    // listener below updates the shared statistics, and the second emits a custom
                    // statistics event.
                    realPlayDownloadUrl = unionSdkWrapper.getRealPlayUrl(ctx, token, realPlayDownloadUrl, new IOnStatisticsResponseListener() {
                        @Override
                        public void onStatisticsResponse(String drm, int drmLicense, int errorCode) {
                            DRMStatisticsInfo.drmStatisticsInfo.drm = drm;
                            DRMStatisticsInfo.drmStatisticsInfo.drmLicense = drmLicense;
                            DRMStatisticsInfo.drmStatisticsInfo.drmErrorCode = errorCode;
                            // drmTransaction is 1 only when the license value is exactly 1, and 0
                            // otherwise.
                            DRMStatisticsInfo.drmStatisticsInfo.drmTransaction = drmLicense == 1 ? 1 : 0;

                            // 设备已root时回调错误
                            if (errorCode == -100626) {
                                // Only this error code is raised to the listener, as 91029; any
                                // other errorCode is recorded in the statistics alone.
                                gettingUrlListener.onError(vvid, new ErrMsg(91029,
                                        0,
                                        1, "Drm解密失败,设备已root"));
                            }
                        }
                    }, new IOnCustomEventListener() {
                        @Override
                        public void onStatisticsResponse(String drm, int drmLicense, int errorCode,
                                                         long DrmLicenseTime, String nemoid) {
                            // The event map is built from values captured when getDrmPlayUrl was
                            // called, which is why ft, vid, vvid and vdnm are final.
                            Map<String, String> drmInfo = new HashMap<>();
                            drmInfo.put("vdid", vid);
                            drmInfo.put("ft", String.valueOf(ft));
                            drmInfo.put("vdnm", vdnm);
                            drmInfo.put("drm", drm);
                            drmInfo.put("DrmLicense", String.valueOf(drmLicense));
                            drmInfo.put("DrmError", String.valueOf(errorCode));
                            drmInfo.put("DrmLicenseTime", String.valueOf(DrmLicenseTime));
                            drmInfo.put("nemoid", nemoid);
                            drmInfo.put("plid", vvid);
                            SNStatisticsManager.getInstance().setCustomEvent("DRM", "", drmInfo);
                            LogUtils.error("ppStreaming: onDrmStatisticsResponse: " + drmInfo.toString());
                        }
                    });
                } else {
                    LogUtils.error("ppStreaming: get getUnionSdkWrapper failed, end drm process");
                    // For a DRM item with no wrapper available, null is returned instead of the
                    // plain URL.
                    return null;
                }
            } else {
                DRMStatisticsInfo.drmStatisticsInfo.drm = null;
                DRMStatisticsInfo.drmStatisticsInfo.drmLicense = 0;
                DRMStatisticsInfo.drmStatisticsInfo.drmErrorCode = 0;
                DRMStatisticsInfo.drmStatisticsInfo.drmTransaction = 0;
            }
        }

        return realPlayDownloadUrl;
    }

    /**
     * Uses the cached wrapper, or a freshly fetched one when none is cached. A serial number of
     * zero or less skips closing the stream, but the DRM proxy is stopped either way.
     */
    void closeM3u8Connection(long serialNo) {
        if (helper == null) {
            UnionSdkWrapper wrapper = UnionSdkHelper.getUnionSdkWrapper();
            if (wrapper == null) {
                return;
            }

            if (serialNo > 0) {
                wrapper.closeStream(String.valueOf(serialNo));
            }
            wrapper.stopDrmProxy();
        } else {
            if (serialNo > 0) {
                helper.closeStream(String.valueOf(serialNo));
            }
            helper.stopDrmProxy();
        }
    }

    /**
     * Handles of zero or less are ignored. Otherwise the close runs as a ThreadPool task, and the
     * handle is captured as final for it.
     */
    void closeStreamSdk(final long streamSdkLong) {
        if (streamSdkLong > 0) {
            ThreadPool.add(new Runnable() {
                @Override
                public void run() {
                    PPStreamingSDK.CloseInfo closeInfo = new PPStreamingSDK.CloseInfo();
                    closeInfo.closeType = 1;
                    closeInfo.param = "0";
                    PPStreamingSDK.closeStreaming(streamSdkLong, closeInfo);
                }
            });
        }
    }

    private boolean isWebId(int ft, StreamSdkManager.IOnGettingPlayUrlListener gettingPlayUrlListener, String vvid,
                            BoxPlayInfo boxPlayInfo) {
        // Web id responses take the URL for the given ft directly, and the listener gets serial -1
        // and time 0. True is returned whether or not a URL was found, so callers stop either way.
        if (boxPlayInfo.isChannelWebId()) {
            String playUrl = boxPlayInfo.getWebIdPlayUrl(ft);
            if (!TextUtils.isEmpty(playUrl)) {
                gettingPlayUrlListener.onGettingPlayUrlSuccess(playUrl, -1, ft, 0);
            } else {
                gettingPlayUrlListener.onError(vvid,
                        new ErrMsg(91025,
                                0, 4,
                                "云点播返回的播放地址为空"));
            }
            LogUtils.error("ppStreaming: isWebId, playUrl --> : " + playUrl);
            return true;
        }
        return false;
    }

    private boolean isPullUrl(int ft, StreamSdkManager.IOnGettingPlayUrlListener gettingPlayUrlListener, String vvid,
                              BoxPlayInfo boxPlayInfo) {

        // Pull URL entries hold a URL and a resolution joined by "$$". For example, "abc$$3" gives
        // URL "abc" and resolution 3, reported with serial -1.
        if (boxPlayInfo.isPullUrl()) {
            String playUrl = boxPlayInfo.getPullUrlByOrder(ft);
            if (!TextUtils.isEmpty(playUrl)) {
                String result = playUrl.split("\\$\\$")[0];
                gettingPlayUrlListener.onGettingPlayUrlSuccess(result, -1,
                        ParseUtil.parseInt(playUrl.split("\\$\\$")[1]), 0);
            } else {
                gettingPlayUrlListener.onError(vvid, new ErrMsg(91031,
                        0, 4,
                        "互动直播拉流地址获取失败"));
            }
            LogUtils.error("ppStreaming: isPullUrl, playUrl --> : " + playUrl);
            return true;
        }
        return false;
    }

    private boolean isPlayUrlList(StreamSdkManager.IOnGettingPlayUrlListener gettingPlayUrlListener, String vvid,
                                  BoxPlayInfo boxPlayInfo) {
        // This case ignores the requested resolution and reports ft 0 with serial -1; its error
        // code 91030 differs from the 91031 used for pull URLs.
        if (boxPlayInfo.isPlayUrlList()) {
            String playUrl = boxPlayInfo.getPlayUrlFromPlayUrlList();
            if (!TextUtils.isEmpty(playUrl)) {
                gettingPlayUrlListener.onGettingPlayUrlSuccess(playUrl, -1, 0, 0);
            } else {
                gettingPlayUrlListener.onError(vvid, new ErrMsg(91030,
                        0, 4,
                        "互动直播拉流地址获取失败"));
            }
            LogUtils.error("ppStreaming: isPlayUrlList, playUrl --> : " + playUrl);
            return true;
        }
        return false;
    }
}
