/*
 * Static helpers that drive playback requests against the streaming SDK singleton and report the
 * results to the player's listeners. Public entry points stamp a time-based request id on the
 * PlayInfo, build request parameters from the PlayInfo and the app's user model through
 * buildParam, and attach listeners that write the returned play string, serial number, ft and
 * protocol back into that shared PlayInfo. The results then reach every IPlayerCallBack through
 * the private callback helpers, some on the UI thread. Other helpers here set up pre-roll,
 * mid-roll, end and pause ads, work out the start position, close the open stream and convert box
 * play data into the bridge model.
 */
package com.mivaro.oneplayer.control.control.own.utils;

import android.content.Context;
import android.text.TextUtils;

import com.zalnera.sdk.carrieroperator.SourceType;
import com.mivaro.oneplayer.ad.IOutInfoProvider;
import com.mivaro.oneplayer.ad.common.AdParam;
import com.mivaro.oneplayer.commonutils.Consumer;
import com.mivaro.oneplayer.commonutils.control.callback.IPlayerCallBack;
import com.mivaro.oneplayer.commonutils.control.model.BitStream;
import com.mivaro.oneplayer.commonutils.control.model.BoxPlayInfo;
import com.mivaro.oneplayer.commonutils.control.model.ErrMsg;
import com.mivaro.oneplayer.commonutils.control.model.PlayInfo;
import com.mivaro.oneplayer.commonutils.download.OPDownloadManager;
import com.mivaro.oneplayer.commonutils.download.OnDownloadListener;
import com.mivaro.oneplayer.commonutils.file.DirectoryManager;
import com.mivaro.oneplayer.commonutils.function.Function;
import com.mivaro.oneplayer.commonutils.localconfig.PlayerConfig;
import com.mivaro.oneplayer.commonutils.setting.SettingConfig;
import com.mivaro.oneplayer.control.bridge.AbsAppInfoProvider;
import com.mivaro.oneplayer.control.bridge.IAppInfoProvider;
import com.mivaro.oneplayer.control.bridge.IGettingPlayUrlCallback;
import com.mivaro.oneplayer.control.bridge.model.SreamModel.BaseBitStreamItem;
import com.mivaro.oneplayer.control.bridge.model.SreamModel.MipBitStreamData;
import com.mivaro.oneplayer.control.bridge.model.SreamModel.MipStreamData;
import com.mivaro.oneplayer.control.bridge.model.UserModel;
import com.mivaro.oneplayer.control.control.own.ControlCore;
import com.mivaro.oneplayer.control.control.own.ad.ActiveEndAdControlImpl;
import com.mivaro.oneplayer.control.control.own.ad.EndAdControlImpl;
import com.mivaro.oneplayer.control.control.own.ad.IAdControl;
import com.mivaro.oneplayer.control.control.own.ad.IEndAdControl;
import com.mivaro.oneplayer.control.control.own.ad.IExOutInfoProvider;
import com.mivaro.oneplayer.control.control.own.ad.IMidAdControl;
import com.mivaro.oneplayer.control.control.own.ad.IPreAdControl;
import com.mivaro.oneplayer.control.control.own.ad.MiddleAdControlImpl;
import com.mivaro.oneplayer.control.control.own.ad.PreAdControlImpl;
import com.mivaro.oneplayer.control.control.own.flow.FlowManage;
import com.mivaro.oneplayer.ppstreaming.StreamSdkManager;
import com.mivaro.oneplayer.ppstreaming.model.BuildPlayLinkItem;
import com.mivaro.oneplayer.ppstreaming.model.BuildPlayLinkItem.BuildPlayLinkBuilder;
import com.mivaro.oneplayer.utils.log.LogUtils;
import com.mivaro.oneplayer.utils.network.NetworkUtils;
import com.mivaro.oneplayer.utils.sastatistic.SaStatisticHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlayHelper {
    public static int mStreamNum = 0;

    /**
     * Starts old-style playback: listeners first hear onRequestPlayInfoStart, then the request id
     * is stored on PlayInfo and the SDK opens the stream with the old-play parameters. The
     * consumer later gets the box play info, and the function gets the play URL with its serial
     * number.
     */
    public static void openStreaming(final ControlCore controlCore, final Consumer<BoxPlayInfo> consumer,
                                     final Function<String, Long> function) {
        // Runs before the request is issued, so listeners always see the start notice before any
        // result or error for this request.
        requestPlayInfoStartCallBack(controlCore);
        // The request id is the current time in milliseconds; the same value goes into PlayInfo
        // and into the SDK call, so results can be matched to the latest request.
        long requestId = System.currentTimeMillis();
        controlCore.getPlayInfo().setRequestId(requestId);
        StreamSdkManager.getInstance().openStreaming(getOldPlayParam(controlCore, consumer, function), requestId);
    }

    /**
     * 老的play构造参数
     *
     * @param controlCore
     * @param consumer
     * @param function
     * @return
     */
    private static BuildPlayLinkItem getOldPlayParam(final ControlCore controlCore, final Consumer<BoxPlayInfo> consumer, final Function<String, Long> function) {

        // buildParam returns null when ControlCore or its PlayInfo is null; the null item then
        // goes straight to the SDK without any listeners attached.
        final BuildPlayLinkBuilder builder = buildParam("起播", controlCore);
        if (null == builder) {
            return null;
        }
        // The box listener handles the media-info stage: errors go to listeners, success feeds the
        // consumer, the response updates live state, the logo and the view, and the finished event
        // records timing.
        builder.setBoxPlayListener(new StreamSdkManager.IOnPlayUpdateListener() {
            @Override
            public void onError(String vvid, ErrMsg errMsg, long requestId) {
                LogUtils.error("control onError() old play信息获取出错:" + errMsg);
                PlayHelper.errorCallBack(errMsg, controlCore);
            }

            @Override
            public void onBoxPlaySuccess(BoxPlayInfo boxPlay, long requestId) {
                LogUtils.error("control onBoxPlaySuccess() old play信息返回成功");
                // The consumer runs before onBoxplaySuccess reaches the listeners, so whatever it
                // stores is already in place when they are told.
                consumer.accept(boxPlay);
                PlayHelper.onBoxplaySuccess(controlCore);
            }

            @Override
            public void onBoxPlayResponse(BoxPlayInfo boxPlay, long requestId) {
                LogUtils.error("control onBoxPlayResponse() old play媒资信息返回成功");
                // Live state is copied only when both objects exist; a null box response leaves
                // the previous live flag untouched and stops before the logo and view work below.
                if (boxPlay != null && controlCore.getPlayInfo() != null) {
                    controlCore.getPlayInfo().setLive(boxPlay.isLive());
                }
                if (boxPlay == null) {
                    return;
                }
                // The logo check and the view update run before onPlayInfo, which caches this box
                // info on ControlCore and may filter rtmp entries out of it.
                ppLogo(boxPlay, controlCore);
                ViewHelper.showPNoView(controlCore, boxPlay);
                PlayHelper.onPlayInfo(boxPlay, controlCore);
            }

            @Override
            public void onRequestFinished(long playInterval, long parseInterval) {
                LogUtils.error("control onRequestFinished() 统计old play接口调用耗时ok");
                if (null != controlCore.getPlayInfo()) {
                    // Both intervals go into the startup statistics; this assumes
                    // getStatisticsStartPlay is non-null whenever PlayInfo exists.
                    controlCore.getPlayInfo().getStatisticsStartPlay().playResponseConsuming = playInterval;
                    controlCore.getPlayInfo().getStatisticsStartPlay().playInfoAnalyzedConsuming = parseInterval;
                }
            }
        });

        // The URL listener delivers the actual play string; it updates the shared PlayInfo and
        // then notifies both the caller's function and the player listeners.
        builder.setGettingPlayUrlListener(new StreamSdkManager.IOnGettingPlayUrlListener() {
            @Override
            public void onError(String vvid, ErrMsg errMsg) {
                LogUtils.error("control old play获取播放串出错: " + errMsg + ", isVideoPlaying: " + (null != controlCore.getPlayerManager() && controlCore.getPlayerManager().isVideoPlaying()));
                PlayHelper.errorCallBack(errMsg, controlCore);

            }

            @Override
            public void onGettingPlayUrlSuccess(String playUrl, long serialNum, int ft, long interval) {
                // An empty URL is dropped without an error callback, so neither the function nor
                // onPlayerStrPrepared runs for it.
                if (TextUtils.isEmpty(playUrl)) {
                    return;
                }

                LogUtils.error("control old play onGettingPlayUrlSuccess() 获取播放串成功。");
                LogUtils.error("control old play onResponse():播放地址：" + playUrl);
                LogUtils.error("control old play onResponse():序列号：" + serialNum);

                PlayInfo playInfo = controlCore.getPlayInfo();
                // The SDK may return a different ft than the one requested; for example, a request
                // for ft 2 answered with ft 1 stores 1 in PlayInfo and sends onFtChanged(1) to the
                // listeners.
                if (ft != playInfo.getFt()) {
                    LogUtils.error("control 码流切换了:" + ft);
                    playInfo.setFt(ft);
                    PlayHelper.ftChangedCallBack(ft, controlCore);
                }
                // 这里处理下rtmp协议问题
                String protocol = !playUrl.startsWith("rtmp") ? playInfo.getProtocol() : "rtmp";
                playInfo.setProtocol(protocol);
                controlCore.getPlayInfo().setPlayStr(playUrl);
                controlCore.getPlayInfo().setSerialNum(serialNum);

                // The function gets the URL before the listeners get onPlayerStrPrepared, and
                // PlayInfo already holds the new play string and serial number at that point.
                function.apply(playUrl, serialNum);
                // Uses the box info that onPlayInfo cached on ControlCore during the response
                // stage, not an argument of this callback.
                PlayHelper.onPlayerStrPreparedCallBack(controlCore.getBoxPlayInfo(), playUrl, controlCore);

            }

        });
        return builder.build();
    }

    /**
     * 老播放模式有缝切换码流方法
     *
     * @param controlCore
     * @param lastFt
     * @param lastProtocol
     * @param function
     */
    public static void oldPlaySwitchFt(final ControlCore controlCore, final int lastFt, final String lastProtocol,
                                       final Function<BoxPlayInfo, String> function) {
        // A fresh request id is stored before the switch request, so PlayInfo tracks this switch
        // rather than the original open; the SDK is asked for the next stream through
        // getNextStreaming.
        long requestId = System.currentTimeMillis();
        controlCore.getPlayInfo().setRequestId(requestId);
        StreamSdkManager.getInstance().getNextStreaming(getOldPlaySwitchFtParam(controlCore, lastFt, lastProtocol, function), requestId);
    }

    /**
     * 老的play接口有缝切码率参数
     *
     * @param controlCore
     * @param lastFt
     * @param lasrProtocol
     * @param consumer
     * @return
     */
    private static BuildPlayLinkItem getOldPlaySwitchFtParam(final ControlCore controlCore, final int lastFt, final String lasrProtocol, final Function<BoxPlayInfo, String> consumer) {

        // A null builder means there is no ControlCore or PlayInfo, and the SDK then gets a null
        // item.
        final BuildPlayLinkBuilder builder = buildParam("老play有缝切码流", controlCore);
        if (null == builder) {
            return null;
        }

        // Only a URL listener is attached here: the switch reuses the box info already cached on
        // ControlCore instead of requesting it again.
        builder.setGettingPlayUrlListener(new StreamSdkManager.IOnGettingPlayUrlListener() {
            @Override
            public void onError(String vvid, ErrMsg errMsg) {
                LogUtils.error("control onError() old play 非无缝切码流获取播放串出错:" + errMsg);
                // On failure the listeners are told first and then PlayInfo's ft is reset to the
                // value it had before the switch; the protocol is left as it is.
                PlayHelper.errorCallBack(errMsg, controlCore);
                controlCore.getPlayInfo().setFt(lastFt);
            }

            @Override
            public void onGettingPlayUrlSuccess(String playUrl, long serialNum, int ft, long interval) {
                LogUtils.error("control onGettingPlayUrlSuccess() old play 非无缝切码流获取播放串成功：" + playUrl);

                // 这里处理下rtmp协议问题
                String protocol = !playUrl.startsWith("rtmp") ? controlCore.getPlayInfo().getProtocol() : "rtmp";
                controlCore.getPlayInfo().setProtocol(protocol);
                controlCore.getPlayInfo().setPlayStr(playUrl);
                controlCore.getPlayInfo().setSerialNum(serialNum);
                // The caller gets the cached box info and the new URL; unlike the open path, no
                // onFtChanged or onPlayerStrPrepared is sent here.
                consumer.apply(controlCore.getBoxPlayInfo(), playUrl);

            }
        });
        return builder.build();

    }

    /**
     * Old-play direct fetch that works on a bare PlayInfo without a ControlCore and reports only
     * to the given IGettingPlayUrlCallback; the box listener forwards only errors and ignores the
     * success stages.
     */
    private static void getPlayUrlWithOldPlayDirectly(final PlayInfo playInfo, final IGettingPlayUrlCallback callback, BuildPlayLinkBuilder builder, long requestId) {

        builder.setBoxPlayListener(new StreamSdkManager.IOnPlayUpdateListener() {
            @Override
            public void onError(String vvid, ErrMsg errMsg, long requestId) {
                if (null != callback) {
                    // Only the numeric code from ErrMsg reaches the callback, together with the
                    // vvid.
                    callback.onError(vvid, errMsg.getWhat());
                }
            }

            @Override
            public void onBoxPlaySuccess(BoxPlayInfo boxPlayInfo, long requestId) {
            }

            @Override
            public void onBoxPlayResponse(final BoxPlayInfo boxPlayInfo, long requestId) {

            }

            @Override
            public void onRequestFinished(long playInterval, long parseInterval) {
            }
        });

        builder.setGettingPlayUrlListener(new StreamSdkManager.IOnGettingPlayUrlListener() {
            @Override
            public void onError(String vvid, ErrMsg errMsg) {
                if (null != callback) {
                    callback.onError(vvid, errMsg.getWhat());
                }
                LogUtils.error("control Old Play获取播放串出错: " + errMsg);
            }

            @Override
            public void onGettingPlayUrlSuccess(String playUrl, long serialNum, int ft, long interval) {
                // An empty URL is reported to the callback as an error with vvid "0" and code 0.
                if (TextUtils.isEmpty(playUrl)) {
                    if (null != callback) {
                        callback.onError("0", 0);
                    }
                    return;
                }

                LogUtils.error("control Old Play onGettingPlayUrlSuccess() 获取播放串成功。");
                LogUtils.error("control Old Play onResponse():播放地址：" + playUrl);
                LogUtils.error("control Old Play onResponse():序列号：" + serialNum);

                // The ft returned by the SDK replaces the requested one silently; no player
                // listener exists on this path.
                if (ft != playInfo.getFt()) {
                    LogUtils.error("control 码流切换了:" + ft);
                    playInfo.setFt(ft);
                }

                playInfo.setPlayStr(playUrl);
                playInfo.setSerialNum(serialNum);
                // 这里处理下rtmp协议问题
                String protocol = !playUrl.startsWith("rtmp") ? playInfo.getProtocol() : "rtmp";
                // The same rtmp override as elsewhere, applied to the PlayInfo passed in.
                playInfo.setProtocol(protocol);
                if (null != callback) {
                    // This path never receives box info itself, so it converts the SDK's current
                    // box info; if that is null the callback gets null data, and the encrypted
                    // params argument is always null here.
                    callback.onSuccess(convertMipStreamData(StreamSdkManager.getInstance().getCurrentBoxPlayInfo(), playInfo), playUrl, null);
                }
            }
        });
        // The builder is built only after both listeners are attached, so the SDK can report on
        // both stages.
        StreamSdkManager.getInstance().openStreaming(builder.build(), requestId);
    }

    /**
     * New-play direct fetch: it first requests the box play info with the given timeout and retry
     * count, then chains to getPlayUrlFromStreamSDK once that succeeds; only the box listener is
     * set.
     */
    private static void getPlayUrlWithNewPlayDirectly(final Context context, final PlayInfo playInfo, final IGettingPlayUrlCallback callback, final IAppInfoProvider appInfoProvider, BuildPlayLinkBuilder builder, long requestId, long overtime, int retryNum) {
        builder.setBoxPlayListener(new StreamSdkManager.IOnPlayUpdateListener() {
            @Override
            public void onError(String vvid, ErrMsg errMsg, long requestId) {
                if (null != callback) {
                    callback.onError(vvid, errMsg.getWhat());
                }
            }

            @Override
            public void onBoxPlaySuccess(BoxPlayInfo boxPlayInfo, long requestId) {
                // 媒资信息获取成功，获取播放串
                PlayHelper.getPlayUrlFromStreamSDK(context, playInfo, appInfoProvider, callback, boxPlayInfo);
            }

            @Override
            public void onBoxPlayResponse(final BoxPlayInfo boxPlayInfo, long requestId) {

            }

            @Override
            public void onRequestFinished(long playInterval, long parseInterval) {
            }
        });
        // With no ControlCore, the timeout and retry values come from the arguments when they are
        // positive, otherwise from SettingConfig; for example, overtime 0 falls back to the
        // configured play request timeout.
        StreamSdkManager.getInstance().requestForBoxplay(builder.build(), requestId, getNetOverTime(null, overtime, context), getRetryNum(null, retryNum, context));
    }

    /**
     * DLNA模块直接获取播放串
     *
     * @param context
     * @param playInfo           媒资参数
     * @param appInfoProvider    用户动态信息
     * @param callback
     * @param overtime           网络超时时长设定
     * @param retryNum           重试次数设定
     */
    public static void getPlayUrlDirectly(final Context context, final PlayInfo playInfo, final IAppInfoProvider appInfoProvider, final IGettingPlayUrlCallback callback, long overtime, int retryNum) {
        // The request id is stored on PlayInfo only when there is one, but it is always passed to
        // the SDK request below.
        long requestId = System.currentTimeMillis();
        // Without a provider the user model is null; buildParam then logs this and leaves the
        // login, VIP and token fields unset.
        UserModel userModel = null != appInfoProvider ? appInfoProvider.getUserModel() : null;
        if (null != playInfo) {
            playInfo.setRequestId(requestId);
        }
        // Stream number 0 is used because this path has no ControlCore to read one from.
        BuildPlayLinkBuilder builder = buildParam(context, playInfo, userModel, "DLNA模块获取播放串", 0);
        if (null != playInfo && null != builder) {
            builder.isstartedp2psdk(playInfo.isstartedp2psdk());
            // Uses getPlayProtocol instead of the getProtocol value that buildParam set, so this
            // value wins for direct fetches.
            builder.setProtocol(playInfo.getPlayProtocol());
            builder.setStreamFormat(playInfo.getStreamFormat());
        }
        // With a null PlayInfo, buildParam returns null and the method returns without calling the
        // callback at all.
        if (null == builder) {
            return;
        }
        if (null != playInfo) {
            builder.isstartedp2psdk(playInfo.isstartedp2psdk());
            builder.setProtocol(playInfo.getPlayProtocol());
            // Caller type 1 is set only on this direct path; buildParam never sets a caller type.
            builder.setCallerType(1);
        }
        // The vid and section id decide between new and old play through ConfigUtil; both are null
        // when there is no PlayInfo.
        String cid = null == playInfo ? null : playInfo.getVid();
        String sid = null == playInfo ? null : playInfo.getSectionId();
        if (ConfigUtil.isUseNewPlay(context, null, cid, sid)) {
            getPlayUrlWithNewPlayDirectly(context, playInfo, callback, appInfoProvider, builder, requestId, overtime, retryNum);
        } else {
            getPlayUrlWithOldPlayDirectly(playInfo, callback, builder, requestId);
        }
    }

    /**
     * 老play切码流获取数据
     *
     * @param context
     * @param playInfo        媒资参数
     * @param appInfoProvider 用户动态信息
     * @param callback
     * @param boxPlayInfo     媒资信息
     */
    private static void getOldPlaySwitchedFtUrl(final Context context, final PlayInfo playInfo, final IAppInfoProvider appInfoProvider, final IGettingPlayUrlCallback callback, final BoxPlayInfo boxPlayInfo) {
        // Old-play switch for the direct path: it builds parameters from the given PlayInfo and
        // asks getNextStreaming for the URL at PlayInfo's current ft, reporting through the
        // callback.
        long requestId = System.currentTimeMillis();
        UserModel userModel = null == appInfoProvider ? null : appInfoProvider.getUserModel();
        BuildPlayLinkBuilder builder = buildParam(context, playInfo, userModel, "DLNA模块切码流，老PLAY", 0);
        // A null builder here means playInfo is null; the method then returns and the callback is
        // never invoked.
        if (null == builder) {
            return;
        }
        builder.setGettingPlayUrlListener(new StreamSdkManager.IOnGettingPlayUrlListener() {
            @Override
            public void onError(String vvid, ErrMsg errMsg) {
                if (null != callback) {
                    callback.onError(vvid, errMsg.getWhat());
                }
                LogUtils.error("control 获取播放串出错: " + errMsg);
            }

            @Override
            public void onGettingPlayUrlSuccess(String playUrl, long serialNum, int ft, long interval) {
                // An empty URL is reported as error vvid "0", code 0, and PlayInfo is left
                // unchanged.
                if (TextUtils.isEmpty(playUrl)) {
                    if (null != callback) {
                        callback.onError("0", 0);
                    }
                    return;
                }
                LogUtils.error("control onGettingPlayUrlSuccess() 获取播放串成功。");
                LogUtils.error("control onResponse():播放地址：" + playUrl);
                LogUtils.error("control onResponse():序列号：" + serialNum);

                // PlayInfo keeps the ft actually served, so later requests start from it.
                if (ft != playInfo.getFt()) {
                    LogUtils.error("control 码流切换了:" + ft);
                    playInfo.setFt(ft);
                }

                // 这里处理下rtmp协议问题
                String protocol = !playUrl.startsWith("rtmp") ? playInfo.getProtocol() : "rtmp";
                playInfo.setProtocol(protocol);

                playInfo.setPlayStr(playUrl);
                playInfo.setSerialNum(serialNum);
                if (null != callback) {
                    // The box info passed in by the caller is converted, together with the updated
                    // PlayInfo, so the rid follows the served ft.
                    callback.onSuccess(convertMipStreamData(boxPlayInfo, playInfo), playUrl, null);
                }
            }
        });
        StreamSdkManager.getInstance().getNextStreaming(builder.build(), requestId);
    }

    /**
     * DLNA模块 切码流 获取播放串。
     *
     * @param context
     * @param playInfo        媒资参数
     * @param appInfoProvider 用户动态信息
     * @param callback
     * @param boxPlayInfo     媒资信息
     */
    public static void getPlayUrlFromStreamSDK(final Context context, final PlayInfo playInfo, final IAppInfoProvider appInfoProvider, final IGettingPlayUrlCallback callback, final BoxPlayInfo boxPlayInfo) {
        // A null PlayInfo, or a provider whose videoCanPlay is false, ends the call without
        // notifying the callback.
        if (null == playInfo) {
            return;
        }
        if (null != appInfoProvider && !appInfoProvider.videoCanPlay()) {
            LogUtils.error("control 上层业务不让播放");
            return;
        }
        // When new play is off for this vid or section, the old-play switch path is taken instead
        // and this method does nothing more.
        if (!ConfigUtil.isUseNewPlay(context, null, playInfo.getVid(), playInfo.getSectionId())) {
            getOldPlaySwitchedFtUrl(context, playInfo, appInfoProvider, callback, boxPlayInfo);
            return;
        }
        // isVip stays false when there is no provider or no user model.
        boolean isVip = false;
        if (null != appInfoProvider && null != appInfoProvider.getUserModel()) {
            isVip = appInfoProvider.getUserModel().vip;
        }
        StreamSdkManager.getInstance().getPlayUrlFromStreamSDK(context,
                playInfo.getFt(), new StreamSdkManager.AbsOnGettingPlayUrlListener() {
                    @Override
                    public void onError(String vvid, ErrMsg errMsg) {
                        if (null != callback) {
                            callback.onError(vvid, errMsg.getWhat());
                        }
                        LogUtils.error("control 获取播放串出错: " + errMsg);
                    }

                    @Override
                    public void onGettingPlayUrlSuccess(String playUrl, long serialNum, int ft, long interval, String encryptedParams) {
                        if (TextUtils.isEmpty(playUrl)) {
                            if (null != callback) {
                                callback.onError("0", 0);
                            }
                            return;
                        }
                        LogUtils.error("control onGettingPlayUrlSuccess() 获取播放串成功。");
                        LogUtils.error("control onResponse():播放地址：" + playUrl);
                        LogUtils.error("control onResponse():序列号：" + serialNum);

                        // The ft served by the SDK overwrites the requested one, so the
                        // MipStreamData rid below matches it.
                        if (ft != playInfo.getFt()) {
                            LogUtils.error("control 码流切换了:" + ft);
                            playInfo.setFt(ft);
                        }

                        playInfo.setPlayStr(playUrl);
                        playInfo.setSerialNum(serialNum);
                        // 这里处理下rtmp协议问题
                        String protocol = !playUrl.startsWith("rtmp") ? playInfo.getProtocol() : "rtmp";
                        playInfo.setProtocol(protocol);
                        if (null != callback) {
                            // The encrypted params from the SDK are passed on here; the old-play
                            // paths pass null in this position.
                            callback.onSuccess(convertMipStreamData(boxPlayInfo, playInfo), playUrl, encryptedParams);
                        }
                    }

                }, playInfo.getVvid(), isVip, true);

    }

    /**
     * 请求stream模块的播放接口,获取媒资信息
     *
     * @param controlCore
     * @param consumer
     */
    public static void callStreamForPlayInfo(final ControlCore controlCore, final Consumer<BoxPlayInfo> consumer) {
        // New-play start: listeners hear onRequestPlayInfoStart, the request id is stored, then
        // the box play request is sent with timeout and retry taken from PlayerConfig or
        // SettingConfig.
        requestPlayInfoStartCallBack(controlCore);
        long requestId = System.currentTimeMillis();
        controlCore.getPlayInfo().setRequestId(requestId);
        // Default values of 0 mean: use PlayerConfig's values when positive, otherwise
        // SettingConfig's.
        StreamSdkManager.getInstance().requestForBoxplay(getPlayParam(controlCore, consumer), requestId,
                getNetOverTime(controlCore, 0, controlCore.getContext()),
                getRetryNum(controlCore, 0, controlCore.getContext()));
    }

    /**
     * 有缝切换码流
     *
     * @param controlCore
     * @param lastFt
     * @param lastProtocol
     * @param function
     */
    public static void callStreamForSwitchFt(final ControlCore controlCore, final int lastFt, final String lastProtocol, final Function<BoxPlayInfo, String> function) {
        // Non-seamless ft switch for new play: it stores a fresh request id and sends changeFt
        // with listeners chosen by live state in getSwitchFtParam.
        long requestId = System.currentTimeMillis();
        controlCore.getPlayInfo().setRequestId(requestId);
        StreamSdkManager.getInstance().changeFt(getSwitchFtParam(controlCore, lastFt, lastProtocol, function), requestId);
    }

    /**
     * 切换码流
     *
     * @param seekTime 当前播放位置
     * @param controlCore
     * @param lastFt       原始的码流码率
     * @param lastProtocol 原始码流协议 rtmp ，http
     */
    public static void callStreamForSeamlessFt(String seekTime, final ControlCore controlCore, final int lastFt, final String lastProtocol) {
        // The seamless switch sends no new request id; it passes the seek position and the current
        // serial number as a string, so the SDK switches within the stream already open.
        StreamSdkManager.getInstance().changeFtSeamless(seekTime, getSeamlessSwitchFtParam(controlCore, lastFt, lastProtocol), String.valueOf(controlCore.getPlayInfo().getSerialNum()));
    }

    /**
     * Only a URL listener is attached: an error restores both the old ft and the old protocol, and
     * success just announces the ft.
     */
    private static BuildPlayLinkItem getSeamlessSwitchFtParam(final ControlCore controlCore, final int lastFt, final String lastProtocol) {
        BuildPlayLinkBuilder buildPlayLinkBuilder = PlayHelper.buildParam("无缝切码流", controlCore);
        if (null == buildPlayLinkBuilder) {
            return null;
        }

        buildPlayLinkBuilder.setGettingPlayUrlListener(new StreamSdkManager.IOnGettingPlayUrlListener() {
            @Override
            public void onError(String vvid, ErrMsg err) {
                // The error object may be null here; it is logged only when present but is still
                // passed on to errorCallBack.
                if (null != err) {
                    LogUtils.error("control onError() 无缝切码流失败：" + err.toString());
                }
                // ft and protocol are restored before the listeners are told, so PlayInfo again
                // describes the stream still playing.
                controlCore.getPlayInfo().setFt(lastFt);
                controlCore.getPlayInfo().setProtocol(lastProtocol);

                // 错误回调
                PlayHelper.errorCallBack(err, controlCore);
            }

            @Override
            public void onGettingPlayUrlSuccess(String playStr, long serialNum, int ft, long interval) {
                LogUtils.error("control onGettingPlayUrlSuccess() 无缝切码率成功");
                // Announces the ft already stored in PlayInfo, not the ft delivered by the SDK,
                // and leaves the play string and serial number unchanged.
                PlayHelper.ftChangedCallBack(controlCore.getPlayInfo().getFt(), controlCore);
            }
        });
        return buildPlayLinkBuilder.build();
    }

    private static BuildPlayLinkItem getSwitchFtParam(final ControlCore controlCore, final int lastFt, final String lasrProtocol, final Function<BoxPlayInfo, String> consumer) {


        final BuildPlayLinkBuilder builder = buildParam("有缝切码流", controlCore);
        if (null == builder) {
            return null;
        }
        // Live switches go through a box play stage and then fetch the URL separately; on-demand
        // switches get the URL straight from the URL listener.
        if (controlCore.isLive()) {
            builder.setBoxPlayListener(new StreamSdkManager.IOnPlayUpdateListener() {
                @Override
                public void onError(String vvid, ErrMsg errMsg, long requestId) {
                    LogUtils.error("control onError() 非无缝切码流 boxplay  stream出错:" + errMsg);
                    // A live failure restores both ft and protocol, sends onFtChangedFail, then
                    // the error.
                    controlCore.getPlayInfo().setFt(lastFt);
                    controlCore.getPlayInfo().setProtocol(lasrProtocol);
                    PlayHelper.changeFtFailCallBack(controlCore);
                    PlayHelper.errorCallBack(errMsg, controlCore);
                }

                @Override
                public void onBoxPlaySuccess(final BoxPlayInfo boxPlay, long requestId) {
                    LogUtils.error("control onBoxPlaySuccess() 非无缝切码流成功返回play信息，下一步获取播放串。。。");
                    // The URL is fetched at the ft now in PlayInfo; getPlayerStrFromStream also
                    // stores the play string and serial number itself before this function stores
                    // them again and hands them to the consumer.
                    getPlayerStrFromStream(controlCore, controlCore.getPlayInfo().getFt(), new Function<String, Long>() {
                        @Override
                        public void apply(String playerStr, Long serialNum) {
                            LogUtils.error("control apply() 非无缝切码流播放串获取成功");
                            controlCore.getPlayInfo().setPlayStr(playerStr);
                            controlCore.getPlayInfo().setSerialNum(serialNum);
                            consumer.apply(boxPlay, playerStr);
                        }
                    });
                    // onBoxplaySuccess is sent right after the URL request is issued, not after
                    // the URL returns.
                    PlayHelper.onBoxplaySuccess(controlCore);
                }

                @Override
                public void onBoxPlayResponse(BoxPlayInfo boxPlay, long requestId) {
                    if (null != boxPlay) {
                        LogUtils.error("control onBoxPlaySuccess() 直播非无缝切码流更新play信息成功");
                        // Live responses re-run onPlayInfo, which recaches the box info and resets
                        // PlayInfo's protocol for the current ft.
                        PlayHelper.onPlayInfo(boxPlay, controlCore);
                    }
                }

                @Override
                public void onRequestFinished(long playInterval, long parseInterval) {
                    LogUtils.error("control onRequestFinished() 统计play接口调用耗时ok");
                    if (null != controlCore.getPlayInfo()) {
                        controlCore.getPlayInfo().getStatisticsStartPlay().playResponseConsuming = playInterval;
                        controlCore.getPlayInfo().getStatisticsStartPlay().playInfoAnalyzedConsuming = parseInterval;
                    }
                }
            });
        } else {
            builder.setGettingPlayUrlListener(new StreamSdkManager.IOnGettingPlayUrlListener() {
                @Override
                public void onError(String vvid, ErrMsg errMsg) {
                    LogUtils.error("control onError() boxplay 非无缝切码流获取播放串出错:" + errMsg);
                    // An on-demand failure sends the fail notice and the error, then restores only
                    // ft; the protocol is left as set.
                    PlayHelper.changeFtFailCallBack(controlCore);
                    PlayHelper.errorCallBack(errMsg, controlCore);
                    controlCore.getPlayInfo().setFt(lastFt);
                }

                @Override
                public void onGettingPlayUrlSuccess(String playUrl, long serialNum, int ft, long interval) {
                    LogUtils.error("control onGettingPlayUrlSuccess() 非无缝切码流获取播放串成功：" + playUrl);

                    controlCore.getPlayInfo().setPlayStr(playUrl);
                    controlCore.getPlayInfo().setSerialNum(serialNum);

                    // 这里处理下rtmp协议问题
                    String protocol = !playUrl.startsWith("rtmp") ? controlCore.getPlayInfo().getProtocol() : "rtmp";
                    controlCore.getPlayInfo().setProtocol(protocol);

                    // The consumer gets the box info cached on ControlCore, since this on-demand
                    // switch has no box stage.
                    consumer.apply(controlCore.getBoxPlayInfo(), playUrl);

                    if (controlCore.getPlayInfo().getStatisticsStartPlay() != null) {
                        // The interval the SDK reports for fetching the URL is kept as the stream
                        // timing statistic.
                        controlCore.getPlayInfo().getStatisticsStartPlay().sdk_streamingConsuming = interval;
                    }
                }
            });
        }
        return builder.build();
    }

    private static BuildPlayLinkItem getPlayParam(final ControlCore controlCore, final Consumer<BoxPlayInfo> consumer) {

        // The listeners keep only a weak reference, so a pending SDK callback does not keep
        // ControlCore alive; each callback returns early if it has been collected.
        final WeakReference<ControlCore> controlCoreRef = new WeakReference<>(controlCore);
        // The reference was just created from the parameter, so get() is null only when
        // controlCore itself was null.
        if (controlCoreRef.get() == null) {
            return null;
        }

        final BuildPlayLinkBuilder builder = buildParam("起播", controlCore);
        if (null == builder) {
            return null;
        }
        builder.setBoxPlayListener(new StreamSdkManager.IOnPlayUpdateListener() {
            @Override
            public void onError(String vvid, ErrMsg errMsg, long requestId) {
                LogUtils.error("control onError() boxplay play信息获取出错:" + errMsg);
                ControlCore cc = controlCoreRef.get();
                if (null == cc) {
                    return;
                }
                // 如果DRM视频在播放状态下Box接口接口报错，则停止当前播放
                if (errMsg.getWhat() == 91024 && null != cc.getPlayerManager() && cc.getPlayerManager().isVideoPlaying()) {
                    cc.getPlayerManager().stop();
                }
                PlayHelper.errorCallBack(errMsg, cc);
            }

            @Override
            public void onBoxPlaySuccess(BoxPlayInfo boxPlay, long requestId) {
                LogUtils.error("control onBoxPlaySuccess() play信息返回成功,继续后续操作");
                // The consumer runs even when ControlCore has already been collected; only the
                // listener notice depends on it.
                consumer.accept(boxPlay);
                ControlCore cc = controlCoreRef.get();
                if (null == cc) {
                    return;
                }
                PlayHelper.onBoxplaySuccess(cc);
            }

            @Override
            public void onBoxPlayResponse(BoxPlayInfo boxPlay, long requestId) {
                LogUtils.error("control onBoxPlayResponse() 媒资信息返回成功：" + boxPlay);
                ControlCore cc = controlCoreRef.get();
                if (null == cc) {
                    return;
                }
                // Live state is set before the null check, so a null response leaves it unchanged
                // and also skips the logo, view and info steps.
                if (boxPlay != null && cc.getPlayInfo() != null) {
                    cc.getPlayInfo().setLive(boxPlay.isLive());
                }
                if (boxPlay == null) {
                    return;
                }
                PlayHelper.ppLogo(boxPlay, cc);
                ViewHelper.showPNoView(cc, boxPlay);
                PlayHelper.onPlayInfo(boxPlay, cc);
            }

            @Override
            public void onRequestFinished(long playInterval, long parseInterval) {
                LogUtils.error("control onRequestFinished() 统计play接口调用耗时ok");
                ControlCore cc = controlCoreRef.get();
                // Timing is recorded only while both ControlCore and its PlayInfo are still
                // present.
                if (null != cc && null != cc.getPlayInfo()) {
                    cc.getPlayInfo().getStatisticsStartPlay().playResponseConsuming = playInterval;
                    cc.getPlayInfo().getStatisticsStartPlay().playInfoAnalyzedConsuming = parseInterval;
                }
            }
        });
        return builder.build();
    }

    /**
     * Adapts a ControlCore to the full buildParam: its context, PlayInfo, stream number and the
     * provider's user model, which is null when there is no provider.
     */
    private static BuildPlayLinkBuilder buildParam(String operation1, ControlCore controlCore) {
        if (null == controlCore) {
            return null;
        }
        UserModel userModel = null == controlCore.getAppInfoProvider() ? null : controlCore.getAppInfoProvider().getUserModel();
        return buildParam(controlCore.getContext(), controlCore.getPlayInfo(), userModel, operation1,
                controlCore.getStreamNum());
    }

    /**
     * play参数构造
     *
     * @param context
     * @param playInfo
     * @param userModel
     * @param operation
     * @param streamNum
     * @return
     */
    private static BuildPlayLinkBuilder buildParam(Context context, PlayInfo playInfo, UserModel userModel,
                                                   String operation, int streamNum) {
        // Every builder depends on PlayInfo, so a null PlayInfo yields null, and each caller
        // checks for it.
        if (null == playInfo) {
            return null;
        }
        BuildPlayLinkBuilder builder = new BuildPlayLinkBuilder();
        builder.setCtx(context);
        // The content id is chosen in this order: the section id is sent as sid; failing that, vid
        // is sent as cid; failing that, PlayInfo's sid is sent as cid. For example, an empty
        // section id and vid "123" give cid "123".
        if (!TextUtils.isEmpty(playInfo.getSectionId())) {
            builder.setSid(playInfo.getSectionId());
        } else {
            if (!TextUtils.isEmpty(playInfo.getVid())) {
                builder.setCid(playInfo.getVid());
            } else {
                builder.setCid(playInfo.getSid());
            }
        }
        builder.setLiveSeekTime(playInfo.getSeekTime());
        builder.setViewFrom(playInfo.getViewFrom());
        int ft = playInfo.getFt();
        // ft -1 means none chosen yet and is replaced by the configured default bit stream before
        // sending.
        if (ft == -1) {
            ft = SettingConfig.PlayInfo.getDefaultBitStream(context);
        }
        builder.setFt(ft);
        builder.setProtocol(playInfo.getProtocol());
        builder.setStreamFormat(playInfo.getStreamFormat());
        builder.setLastFt(playInfo.getLastFt());

        if (null != userModel) {
            builder.setJumpType(userModel.jumpType);
            builder.setVip(userModel.vip);
            // The login flag is derived, not stored: any non-empty user name counts as logged in.
            builder.setLogin(!TextUtils.isEmpty(userModel.userName));
            builder.setLoginToken(userModel.token);
            // The port is narrowed to short, so values above 32767 wrap; for example, 70000
            // becomes 4464.
            builder.setPort((short) userModel.port);
            builder.setPpiParam(userModel.ppi);
        } else {
            LogUtils.error("control 用户动态信息userModel未传入");
        }

        builder.setVvid(playInfo.getVvid());
        // Build type 0x65 (101) marks live and 0x64 (100) on-demand, the same values
        // closeLastStream sends when closing.
        builder.setBuildType(playInfo.isLive() ? 0x65 : 0x64);
        builder.setAllowFt(SettingConfig.PlayInfo.getAllowFt(context));
        builder.setAudio(playInfo.isAudioMode());

        builder.setStreamNum(streamNum);
        builder.isstartedp2psdk(playInfo.isstartedp2psdk());
        // Logs the operation label passed in, such as the start or switch label, along with the
        // parameters.
        log(operation, playInfo, userModel);
        return builder;
    }

    /**
     * 获取播放串
     *
     * @param controlCore
     * @param ft
     * @param concurrentMapCallback
     */
    public static void getPlayerStrFromStream(final ControlCore controlCore, final int ft, final Function<String, Long> concurrentMapCallback) {
        // Requests the play URL at the given ft for a ControlCore; it returns silently when there
        // is no PlayInfo or the app refuses playback, and otherwise updates PlayInfo and notifies
        // the function and the listeners.
        if (controlCore == null || controlCore.getPlayInfo() == null) {
            return;
        }
        if (null != controlCore.getAppInfoProvider() && !controlCore.getAppInfoProvider().videoCanPlay()) {
            LogUtils.error("control 上层业务不让播放");
            return;
        }
        boolean isVip = false;
        // isVip falls back to false when the provider or its user model is missing.
        if (null != controlCore.getAppInfoProvider() && null != controlCore.getAppInfoProvider().getUserModel()) {
            isVip = controlCore.getAppInfoProvider().getUserModel().vip;
        }
        StreamSdkManager.getInstance()
                .getPlayUrlFromStreamSDK(controlCore.getContext(),
                        ft, new StreamSdkManager.IOnGettingPlayUrlListener() {
                    @Override
                    public void onError(String vvid, ErrMsg errMsg) {
                        LogUtils.error("control 获取播放串出错: " + errMsg + ", isVideoPlaying: " + (null != controlCore.getPlayerManager() && controlCore.getPlayerManager().isVideoPlaying()));
                        // 如果DRM视频在播放状态下Box接口接口报错，则停止当前播放
                        if (errMsg.getWhat() == 91024 && null != controlCore.getPlayerManager() && controlCore.getPlayerManager().isVideoPlaying()) {
                            LogUtils.error("control DRM视频报错 停止播放");
                            controlCore.getPlayerManager().stop();
                        }
                        PlayHelper.errorCallBack(errMsg, controlCore);
                    }

                    @Override
                    public void onGettingPlayUrlSuccess(String playUrl, long serialNum, int ft, long interval) {
                        // 请求播放串时ft和serialNum代表当前播放的ft和serialNum
                        if (TextUtils.isEmpty(playUrl)) {
                            return;
                        }
                        LogUtils.error("control onGettingPlayUrlSuccess() 获取播放串成功。");
                        LogUtils.error("control onResponse():播放地址：" + playUrl);
                        LogUtils.error("control onResponse():序列号：" + serialNum);

                        PlayInfo playInfo = controlCore.getPlayInfo();
                        // A different ft served by the SDK is stored and announced through
                        // onFtChanged before the URL is stored.
                        if (ft != playInfo.getFt()) {
                            LogUtils.error("control 码流切换了:" + ft);
                            playInfo.setFt(ft);
                            PlayHelper.ftChangedCallBack(ft, controlCore);
                        }
                        controlCore.getPlayInfo().setPlayStr(playUrl);
                        controlCore.getPlayInfo().setSerialNum(serialNum);
                        // 这里处理下rtmp协议问题
                        String protocol = !playUrl.startsWith("rtmp") ? playInfo.getProtocol() : "rtmp";
                        playInfo.setProtocol(protocol);
                        // The stream timing statistic is written only when the statistics object
                        // exists.
                        if (controlCore.getPlayInfo().getStatisticsStartPlay() != null) {
                            controlCore.getPlayInfo().getStatisticsStartPlay().sdk_streamingConsuming = interval;
                        }

                        // The function runs before onPlayerStrPrepared, so it can act on the URL
                        // before the listeners hear of it.
                        concurrentMapCallback.apply(playUrl, serialNum);
                        PlayHelper.onPlayerStrPreparedCallBack(controlCore.getBoxPlayInfo(), playUrl, controlCore);
                    }

                }, controlCore.getPlayInfo().getVvid(), isVip, false);
    }

    /**
     * PP 水印
     *
     * @param boxPlay
     * @param controlCore
     */
    private static void ppLogo(final BoxPlayInfo boxPlay, final ControlCore controlCore) {
        // No logo is shown when PlayerConfig disables it, the watermark setting is off, or the box
        // info has no logo URL; in that case the container's ContainerInfo tag is marked as having
        // no logo.
        if (!controlCore.getPlayerConfig().isLogoEnable() || !SettingConfig.PlayerInfo.getWaterMarkEnable(controlCore.getContext())
                || TextUtils.isEmpty(boxPlay.getLogoUrl())) {
            LogUtils.error("control ppLogo() 不需要水印");
            if (null != controlCore.getContainer() && (controlCore.getContainer().getTag() instanceof ViewHelper.ContainerInfo)) {
                ((ViewHelper.ContainerInfo) controlCore.getContainer().getTag()).hasLogo = false;
            }
            return;
        }

        LogUtils.error("control 现在开始下载水印()");
        // Each download is saved under the same name "pplogo.png" in the logo directory, so a
        // newer logo replaces the older file.
        final OPDownloadManager.Builder downloadBuilder = new OPDownloadManager.Builder(
                controlCore.getContext(),
                boxPlay.getLogoUrl(), "pplogo.png", DirectoryManager.LOGO_DIR);
        downloadBuilder.setDownloadListener(new OnDownloadListener() {
            @Override
            public void onPrepared(String downloadUrl, long fileSize, String contentType) {
            }

            @Override
            public void onUpdate(String downloadUrl, long currentSize, int percent) {
            }

            @Override
            public void onError(String downloadUrl, String errorMsg, int errorCode) {
                LogUtils.error("control 下载水印失败： " + errorMsg);
            }

            @Override
            public void onSuccess(String downloadUrl, String filepath) {
                LogUtils.error("control 下载水印成功！");
                // Only a successful download shows the logo; errors are logged and leave the view
                // unchanged.
                ViewHelper.showLogo(controlCore, filepath, boxPlay);
            }

            @Override
            public void onComplete(int successNum, int failNum) {
                LogUtils.error("control 下载水onComplete  successNum： " + successNum);
            }
        });
        downloadBuilder.build().startDownloadFile();
    }

    /**
     * 切换码率失败回调。
     *
     * @param controlCore
     */
    private static void changeFtFailCallBack(final ControlCore controlCore) {
        // onFtChangedFail is posted to the UI thread; the listener list is captured now but
        // iterated when the runnable runs.
        if (controlCore == null) {
            return;
        }
        final List<IPlayerCallBack> playerCallBacks = controlCore.getPlayerCallBacks();
        if (playerCallBacks != null) {
            controlCore.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    for (IPlayerCallBack playerCallBack : playerCallBacks) {
                        if (playerCallBack != null) {
                            playerCallBack.onFtChangedFail();
                        }
                    }
                }
            });
        }
    }

    /**
     * 错误回调。
     *
     * @param errMsg
     * @param controlCore
     */
    private static void errorCallBack(final ErrMsg errMsg, final ControlCore controlCore) {
        // Errors are posted to the UI thread, and each listener gets its own one-element list
        // holding the same ErrMsg.
        if (controlCore == null) {
            return;
        }
        final List<IPlayerCallBack> playerCallBacks = controlCore.getPlayerCallBacks();
        if (playerCallBacks != null) {
            controlCore.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    for (IPlayerCallBack playerCallBack : playerCallBacks) {
                        if (playerCallBack != null) {
                            ArrayList<ErrMsg> errMsgEntities = new ArrayList<>();
                            errMsgEntities.add(errMsg);
                            playerCallBack.onError(errMsgEntities);
                        }
                    }
                }
            });
            // Called on the calling thread right after posting, and only when a listener list
            // exists.
            SettingConfig.getAllDefaultConfig(controlCore.getContext());
        }
    }

    /**
     * 码率切换成功回调。
     *
     * @param newFt
     * @param controlCore
     */
    private static void ftChangedCallBack(final int newFt, final ControlCore controlCore) {
        // Unlike the error and fail notices, onFtChanged is delivered synchronously on the calling
        // thread.
        if (controlCore == null) {
            return;
        }
        final List<IPlayerCallBack> playerCallBacks = controlCore.getPlayerCallBacks();
        if (playerCallBacks != null) {
            for (IPlayerCallBack playerCallBack : playerCallBacks) {
                if (playerCallBack != null) {
                    playerCallBack.onFtChanged(newFt);
                }
            }
        }
    }

    /**
     * 开始请求play接口回调
     *
     * @param controlCore
     */
    private static void requestPlayInfoStartCallBack(final ControlCore controlCore) {
        // Delivered synchronously, so listeners hear it before the request id is set and the
        // request is sent.
        if (controlCore == null) {
            return;
        }
        final List<IPlayerCallBack> playerCallBacks = controlCore.getPlayerCallBacks();
        if (playerCallBacks != null) {
                for (IPlayerCallBack playerCallBack : playerCallBacks) {
                    if (playerCallBack != null) {
                        playerCallBack.onRequestPlayInfoStart();
                    }
                }
        }
    }

    /**
     * 媒资信息回调。
     *
     * @param boxPlayInfo
     * @param controlCore
     */
    private static void onPlayInfo(final BoxPlayInfo boxPlayInfo, final ControlCore controlCore) {
        // Caches the box info on ControlCore and aligns PlayInfo with it before telling the
        // listeners, so they read the updated PlayInfo.
        if (controlCore == null) {
            return;
        }

        if (boxPlayInfo != null) {
            // When the rtmp setting is off, rtmp entries are filtered from the box info before it
            // is cached, so later protocol lookups never see them.
            if (!SettingConfig.PlayInfo.getAllowRtmp(controlCore.getContext())) {
                LogUtils.error("control 过滤rtmp");
                boxPlayInfo.filterRtmp();
            }
        }
        // The value is cached even when null, which clears any earlier box info.
        controlCore.setBoxPlayInfo(boxPlayInfo); //缓存box数据

        PlayInfo playInfo = controlCore.getPlayInfo();
        if (playInfo != null && boxPlayInfo != null) {
            // The protocol follows the box entry for the current ft; for example, if PlayInfo's ft
            // is 2, it becomes the protocol the box info lists for ft 2.
            playInfo.setProtocol(boxPlayInfo.getProtocol(playInfo.getFt()));
            if (controlCore.getAppInfoProvider() != null && controlCore.getAppInfoProvider().getUserModel() != null) {
                playInfo.setUsername(controlCore.getAppInfoProvider().getUserModel().userName);
            }
        }

        final List<IPlayerCallBack> playerCallBacks = controlCore.getPlayerCallBacks();
        if (playerCallBacks != null) {
            for (IPlayerCallBack playerCallBack : playerCallBacks) {
                if (playerCallBack != null) {
                    playerCallBack.onPlayInfo(boxPlayInfo, controlCore.getPlayInfo());
                }
            }
        }
    }

    /**
     * Box接口调用成功回调。
     *
     * @param controlCore
     */
    private static void onBoxplaySuccess(final ControlCore controlCore) {
        if (controlCore == null) {
            return;
        }
        final List<IPlayerCallBack> playerCallBacks = controlCore.getPlayerCallBacks();
        if (playerCallBacks != null) {
            for (IPlayerCallBack playerCallBack : playerCallBacks) {
                if (playerCallBack != null) {
                    playerCallBack.onBoxplaySuccess();
                }
            }
        }
    }

    /**
     * 播放串准备回调。
     *
     * @param playInfo
     * @param playStr
     * @param controlCore
     */
    private static void onPlayerStrPreparedCallBack(final BoxPlayInfo playInfo, final String playStr, final ControlCore controlCore) {
        // Each listener gets the carrier statistics map, an empty map when there is no carrier
        // manager, and the current serial number, or -1 when there is no PlayInfo.
        if (controlCore == null) {
            return;
        }
        final List<IPlayerCallBack> playerCallBacks = controlCore.getPlayerCallBacks();
        if (playerCallBacks != null) {
            for (IPlayerCallBack playerCallBack : playerCallBacks) {
                if (playerCallBack != null) {
                    Map<String, String> map = new HashMap<>();
                    if (controlCore.getCarrierManager() != null) {
                        map = controlCore.getCarrierManager().getStatCarrierMap(controlCore.getContext());
                    }
                    long serinum = controlCore.getPlayInfo() == null ? -1 : controlCore.getPlayInfo().getSerialNum();
                    playerCallBack.onPlayerStrPrepared(playInfo, map, playStr, serinum);
                }
            }
        }
    }

    /**
     * 处理前贴广告。播放器准备阶段，优先获取播放串，获取成功后走到准备onPrepared，
     * 其次，请求前贴广告，请求成功开始展示前贴广告。前贴广告播放完毕后调用start()开始播放。
     *
     * @param boxPlayInfo
     * @param controlCore
     */
    public static void handlePreAd(BoxPlayInfo boxPlayInfo, final ControlCore controlCore) {
        // 标记并准备广告流程
        controlCore.getFlowManage().setAndGoPlayPreAd();
        // The flow is switched to the pre-roll stage before the ad starts, and "300001" is the
        // pre-roll ad id passed to getAdParam.
        AdParam adParam = getAdParam("300001", boxPlayInfo, controlCore);
        // During prebuffering the ad is flagged for preload.
        if (controlCore.getPlayInfo().isPrebuffering()) {
            LogUtils.error("control handlePreAd() 广告预加载");
            adParam.isPreLoad = true;
        }
        // The pre-roll control is created once and cached on ControlCore; its info provider
        // reports video playing from the player and mid-roll as always enabled.
        IPreAdControl preAdControl = controlCore.getPreAdControl();
        if (preAdControl == null) {
            preAdControl = new PreAdControlImpl(controlCore, new IOutInfoProvider() {
                @Override
                public boolean videoPlaying() {
                    return controlCore.getPlayerManager().isVideoPlaying();
                }

                @Override
                public boolean midAdEnable() {
                    return true;
                }
            });
            controlCore.setPreAdControl(preAdControl);
        }

        LogUtils.error("control handlePreAd() 启动前贴广告");
        preAdControl.start(adParam, new IAdControl.SimpleAdListener() {
            @Override
            public void onAdEnd() {
                LogUtils.error("control handlePreAd() onAdEnd");
                // 标记并准备主流程
                FlowManage flowManage = controlCore.getFlowManage();
                // The ad end is traced and the flow moved to the main video before the pause or
                // stop check, so the flow state is right even when nothing else runs.
                flowManage.tracePreAdFinish();
                flowManage.setAndGoPlayMainVideo();
                // 监测到用户切后台，只中止广告，不在广告结束后执行任何回调。
                if (flowManage.isCurrentStop() || flowManage.isCurrentPause()) {
                    return;
                }
                if (null != controlCore.getPlayerManager()) {
                    // The main video is prepared here only if the early prepare in onLastAdWillEnd
                    // did not already leave the player prepared; start is then called either way.
                    if (!controlCore.getPlayerManager().isPrepared()) {
                        PlayHelper.preparePositive(controlCore);
                    }
                    controlCore.getPlayerManager().start();
                }

            }

            @Override
            public void onLastAdWillEnd() {
                LogUtils.error("control onLastAdWillEnd() 前贴广告快要结束了");
                // Preparing the main video before the last ad ends lets it start without waiting
                // once onAdEnd fires.
                PlayHelper.preparePositive(controlCore);
            }
        });
    }

    /**
     * 点播激活期广告(整个视频结束后的广告)
     *
     * @param controlCore
     */
    public static void requestEndAd(final ControlCore controlCore) {
        // Active end ads reuse the cached control only if it is an ActiveEndAdControlImpl; any
        // other type is replaced by a new one on ControlCore.
        if (controlCore == null) {
            return;
        }
        ActiveEndAdControlImpl endAdControl;
        if (controlCore.getEndAdControl() instanceof ActiveEndAdControlImpl) {
            endAdControl = (ActiveEndAdControlImpl) controlCore.getEndAdControl();
        } else {
            endAdControl = new ActiveEndAdControlImpl(controlCore, getAdOutInfoProvider(controlCore.getBoxPlayInfo(), controlCore));
            controlCore.setEndAdControl(endAdControl);
        }
        AdParam adParam = getAdParam("300002", controlCore.getBoxPlayInfo(), controlCore);
        // Uses end ad id "300002"; the flow is set to complete on ad end even when paused or
        // stopped, unlike handleEndAd.
        endAdControl.start(adParam, new IAdControl.SimpleAdListener() {
            @Override
            public void onAdStart() {
                //标记后贴广告流程
                controlCore.getFlowManage().setAndGoPlayEndFlow();
            }

            @Override
            public void onAdEnd() {
                controlCore.getFlowManage().setAndGoComplete();
            }
        });
    }

    /**
     * 处理后贴广告。播放器播放完毕后开始请求后贴广告，并播放。
     *
     * @param boxPlayInfo
     * @param controlCore
     */
    public static void handleEndAd(BoxPlayInfo boxPlayInfo, final ControlCore controlCore) {
        // Nothing happens without a ControlCore, a player or box info; an AbsAppInfoProvider can
        // also turn end ads off, while other provider types always allow them.
        if (controlCore == null || controlCore.getPlayerManager() == null || boxPlayInfo == null) {
            return;
        }
        IAppInfoProvider appInfoProvider = controlCore.getAppInfoProvider();
        if (appInfoProvider instanceof AbsAppInfoProvider) {
            if (!((AbsAppInfoProvider) appInfoProvider).endAdEnable()) {
                return;
            }
        }
        AdParam adParam = getAdParam("300002", boxPlayInfo, controlCore);

        IEndAdControl endAdControl;
        // Any IEndAdControl already cached is reused, including the active end ad control; only
        // when none is cached is an EndAdControlImpl created.
        if (controlCore.getEndAdControl() instanceof IEndAdControl) {
            endAdControl = (IEndAdControl) controlCore.getEndAdControl();
        } else {
            endAdControl = new EndAdControlImpl(controlCore, getAdOutInfoProvider(boxPlayInfo, controlCore));
            controlCore.setEndAdControl(endAdControl);
        }
        LogUtils.error("control handleEndAd() 启动后贴广告");
        endAdControl.start(adParam, new IAdControl.SimpleAdListener() {

            @Override
            public void onAdStart() {
                //标记后贴广告流程
                controlCore.getFlowManage().setAndGoPlayEndFlow();
            }

            @Override
            public void onAdEnd() {
                FlowManage flowManage = controlCore.getFlowManage();
                // A paused or stopped flow stays as it is, so completion is not signalled while
                // the user is away.
                if (flowManage.isCurrentPause() || flowManage.isCurrentStop()) {
                    return;
                }
                controlCore.getFlowManage().setAndGoComplete();
            }

            @Override
            public void onLastAdWillEnd() {
                LogUtils.error("control onLastAdWillEnd() 后贴广告快要结束了");
            }
        });
    }

    /**
     * Gives the ad controls the playback position, 0 with no player, the playing state, mid-roll
     * permission from the provider, and an end time.
     */
    private static IExOutInfoProvider getAdOutInfoProvider(final BoxPlayInfo boxPlayInfo, final ControlCore controlCore) {
        return new IExOutInfoProvider() {
            @Override
            public int getCurrentPosition() {
                if (controlCore.getPlayerManager() != null) {
                    return controlCore.getPlayerManager().getCurrentPosition();
                }
                return 0;
            }

            @Override
            public boolean videoPlaying() {
                return controlCore != null && controlCore.getPlayerManager() != null && controlCore.getPlayerManager().isVideoPlaying();
            }

            @Override
            public int getEndTime() {
                // 跳过片头片尾时以片尾点作为结束时间
                boolean skip = false;
                if (controlCore.getAppInfoProvider() != null) {
                    skip = controlCore.getAppInfoProvider().skipTitlesAndTrailers();
                }
                // When titles and trailers are skipped, the end time is the raw time of the
                // trailer point (type 2), otherwise the box duration.
                return skip ? getPointPosition(controlCore, 2) : boxPlayInfo.getDuration();
            }

            @Override
            public boolean midAdEnable() {
                return controlCore.getAppInfoProvider() != null && controlCore.getAppInfoProvider().midAdEnable();
            }
        };

    }

    /**
     * Prefers the SDK play string, or the local download, with the computed start position;
     * otherwise it falls back to PlayInfo's URL with its seek time, and with neither it does
     * nothing.
     */
    private static void preparePositive(final ControlCore controlCore) {
        if (null != controlCore.getPlayerManager() && controlCore.getPlayInfo() != null &&
                !TextUtils.isEmpty(controlCore.getPlayInfo().getPlayStr())) {
            controlCore.getPlayerManager().prepare(getRealPlayStr(controlCore), getStartPosition(controlCore));
        } else if (controlCore.getPlayerManager() != null && controlCore.getPlayInfo() != null &&
                !TextUtils.isEmpty(controlCore.getPlayInfo().getUrl())) {
            controlCore.getPlayerManager().prepare(controlCore.getPlayInfo().getUrl(), controlCore.getPlayInfo().getSeekTime());
        }
    }

    /**
     * 获取实际播放路径，判断方式：如果存在下载路径，则优先播放本地下载的文件
     *
     * @param controlCore
     * @return
     */
    public static String getRealPlayStr(final ControlCore controlCore) {
        // An empty string comes back only when ControlCore or PlayInfo is missing; otherwise the
        // result is the play string, which may itself be null.
        String result = "";
        if (controlCore == null || controlCore.getPlayInfo() == null) {
            return result;
        }
        result = controlCore.getPlayInfo().getPlayStr();
        // A non-empty download path wins over the play string and also switches PlayInfo's ft to
        // the ft of the download.
        if (!TextUtils.isEmpty(controlCore.getPlayInfo().getDownloadPath())) {
            result = controlCore.getPlayInfo().getDownloadPath();
            controlCore.getPlayInfo().setFt(controlCore.getPlayInfo().getDownloadFt());
        }
        return result;
    }

    /**
     * 处理中插广告。中插广告启动后会在一定时机播放
     *
     * @param boxPlayInfo
     * @param controlCore
     */
    public static void handleMiddleAd(final BoxPlayInfo boxPlayInfo, final ControlCore controlCore) {
        // Mid-roll ads are set up only for on-demand content with a player; live box info returns
        // early.
        if (controlCore == null || controlCore.getPlayerManager() == null || boxPlayInfo == null) {
            return;
        }
        if (boxPlayInfo.isLive()) {
            return;
        }
        AdParam adParam = getAdParam("300008", boxPlayInfo, controlCore);
        // The mid-roll control is created once and cached, using the same shared info provider as
        // the end ads.
        IMidAdControl midAdControl = controlCore.getMidAdControl();
        if (midAdControl == null) {
            midAdControl = new MiddleAdControlImpl(controlCore, getAdOutInfoProvider(boxPlayInfo, controlCore));
            controlCore.setMidAdControl(midAdControl);
        }

        LogUtils.error("control handleMiddleAd() 中插广告启动，会在一定时机播放");
        midAdControl.start(adParam, new IAdControl.SimpleAdListener() {

            @Override
            public void onAdStart() {
                // When a mid-roll starts, the flow switches to the mid-roll stage and the main
                // video is paused.
                controlCore.getFlowManage().setAndGoPlayMidFlow();
                if (controlCore.getPlayerManager() != null) {
                    controlCore.getPlayerManager().pause();
                }
            }

            @Override
            public void onAdEnd() {
                FlowManage flowManage = controlCore.getFlowManage();
                // 监测到用户切后台，只中止广告，不在广告结束后执行任何回调。
                if (flowManage.isCurrentPause() || flowManage.isCurrentStop()) {
                    return;
                }
                controlCore.getFlowManage().setAndGoPlayMainVideo();
                if (controlCore.getPlayerManager() != null) {
                    controlCore.getPlayerManager().resume();
                }
            }
        });
    }

    /**
     * 处理暂停广告。此处只更新暂停广告参数，不发起广告请求
     *
     * @param boxPlayInfo
     * @param controlCore
     */
    public static void handlePauseAd(BoxPlayInfo boxPlayInfo, ControlCore controlCore) {
        // Stores the pause ad parameters for later use; box info may be null, which gives empty
        // program fields.
        if (controlCore == null || controlCore.getPlayerManager() == null) {
            return;
        }
        AdParam adParam = getAdParam("300003", boxPlayInfo, controlCore);
        // 更新暂停广告参数
        controlCore.setPauseAdParam(adParam);
    }

    /**
     * Builds ad parameters from PlayInfo, box program data, PlayerConfig and the user model; it
     * returns null when ControlCore or PlayInfo is missing.
     */
    private static AdParam getAdParam(String adId, BoxPlayInfo boxPlayInfo, ControlCore controlCore) {
        if (controlCore == null || controlCore.getPlayInfo() == null) {
            return null;
        }
        PlayInfo playInfo = controlCore.getPlayInfo();
        if (playInfo == null) {
            return null;
        }
        BoxPlayInfo.DataBean.ProgramBean program = getProgram(boxPlayInfo);
        long duration = 0;
        if (program != null && program.getMedia() != null) {
            // Duration is 1800 for live, the media duration for on-demand, and 0 when there is no
            // program or media.
            duration = controlCore.isLive() ? 1800 : program.getMedia().getDuration();
        }
        String tbc_id = program == null ? "" : String.valueOf(program.getTbcId());
        AdParam adParam = new AdParam(
                adId, playInfo.getVvid(),
                "", tbc_id, duration);
        // With a section id the ad carries that id and an empty channel id; otherwise the vid is
        // used as the channel id.
        if (!TextUtils.isEmpty(playInfo.getSectionId())) {
            adParam.sectionId = playInfo.getSectionId();
            adParam.setChid("");
        } else {
            adParam.setChid(playInfo.getVid());
        }
        adParam.setVideoTitle(program != null ? program.getNm() : "");
        adParam.setVideoType(String.valueOf(program == null ? 0 : program.getVt()));
        adParam.setId = playInfo.getSid();
        adParam.vid = SaStatisticHelper.getSaStatisticWrapper().getVid();
        if (controlCore.getPlayerConfig() != null) {
            adParam.source = controlCore.getPlayerConfig().getSource();
            adParam.utm = controlCore.getPlayerConfig().getUtm();
        }
        if (null != controlCore.getAppInfoProvider() && null != controlCore.getAppInfoProvider().getUserModel()) {
            adParam.userName = controlCore.getAppInfoProvider().getUserModel().userName;
            adParam.platform = controlCore.getAppInfoProvider().getUserModel().adPlatform;
        }
        if ("9".equals(playInfo.getViewFrom()) &&
                !NetworkUtils.isWifiNetwork(controlCore.getContext())) {
            adParam.ctype = "105";
            adParam.fileName = getFilePathFromUrl(playInfo.getUrl());
        }
        // The VIP flag is set only for the mid-roll id "300008", as "1" or "0".
        if ("300008".equals(adId) && controlCore.getAppInfoProvider() != null
                && controlCore.getAppInfoProvider().getUserModel() != null) {
            adParam.isVip = controlCore.getAppInfoProvider().getUserModel().vip ? "1" : "0";
        }
        boolean isLive = controlCore.isLive();
        // Live state is read from ControlCore, not from the box info passed in.
        adParam.setLive(isLive ? 1 : 0);

        LogUtils.error("control" + "广告id：" + adId + "\n，广告参数：" + adParam);
        return adParam;
    }

    /**
     * Returns null when the box info or its data is missing, and callers treat that as no program.
     */
    private static BoxPlayInfo.DataBean.ProgramBean getProgram(BoxPlayInfo boxPlayInfo) {
        if (boxPlayInfo != null && boxPlayInfo.getData() != null) {
            return boxPlayInfo.getData().getProgram();
        }
        return null;
    }

    /**
     * Picks where the main video starts, in milliseconds; a stop position other than -1 wins, then
     * for on-demand a non-zero seek time, then the intro point when titles are skipped.
     */
    public static long getStartPosition(final ControlCore controlCore) {
        long startPosition = 0;
        if (controlCore.getStopPosition() != -1) {
            startPosition = controlCore.getStopPosition();
        } else if (!controlCore.isLive()) {
            if (controlCore.getPlayInfo() != null && controlCore.getPlayInfo().getSeekTime() != 0) {
                startPosition = controlCore.getPlayInfo().getSeekTime();
            } else {
                if (controlCore.getAppInfoProvider() != null && controlCore.getAppInfoProvider().skipTitlesAndTrailers() && controlCore.getBoxPlayInfo() != null) {
                    // Point times are scaled by 1000 here; for example, an intro point at 90 gives
                    // a start of 90000.
                    int headterm = getPointPosition(controlCore, 1) * 1000;
                    if (headterm > 0) {
                        startPosition = headterm;
                    }
                }
            }
        }
        // This check runs for every branch: with an intro point of 90 and a start of 0 or 90000,
        // the flow is told to skip the start, since 0 and 90000 are both at most 90000.
        int headterm = getPointPosition(controlCore, 1) * 1000;
        if (headterm != 0 && startPosition <= headterm) {
            if (controlCore.getFlowManage() != null) {
                controlCore.getFlowManage().setShouldSkipStart(true);
            }
        }
        return startPosition;
    }

    /**
     * Returns the time of the first point of the given type in the cached box info, narrowed to
     * int, or 0 when there is no box info, no point list or no match; it is synchronized on the
     * class.
     */
    public static synchronized int getPointPosition(final ControlCore controlCore, int type) {
        if (controlCore != null && controlCore.getBoxPlayInfo() != null && controlCore.getBoxPlayInfo().getPointList() != null) {
            for (BoxPlayInfo.DataBean.ProgramBean.MediaBean.PointBean entity : controlCore.getBoxPlayInfo().getPointList()) {
                if (entity.getType() == type) {
                    return (int) entity.getTime();
                }
            }
            return 0;
        } else {
            return 0;
        }
    }

    public static String getFileNameFromUrl(String urlString) {
        if (TextUtils.isEmpty(urlString)) {
            return "";
        }
        try {
            if (urlString.startsWith("file:///")) {
                String[] values = urlString.split("/");
                return values[values.length - 1];
            }
        } catch (Exception e) {
        }
        return "";
    }

    public static String getFilePathFromUrl(String urlString) {
        try {
            if (urlString.startsWith("file:///")) {
                int index = 7; // length of "file://", keeps the leading "/"
                return urlString.substring(index);
            }
        } catch (Exception e) {
            LogUtils.error(e + urlString);
        }
        return "";
    }


    /**
     * The operation is logged at error level, while the full PlayInfo and user model dumps go to
     * debug.
     */
    public static void log(String operation, PlayInfo playInfo, UserModel userModel) {
        LogUtils.error("control 请求stream模块，操作： " + operation + "\n");
        if (null != playInfo) {
            LogUtils.debug("control 请求stream模块，playInfo参数： " + playInfo + "\n");
        }

        if (null != userModel) {
            LogUtils.debug("control 请求stream模块，userModel参数： " + userModel + "\n");
        }
    }

    public static void closeLastStream(final ControlCore controlCore, final boolean isSwitchStream) {

        if (null == controlCore || controlCore.getPlayInfo() == null) {
            return;
        }
        // Serial number -1 means no stream is open; resetting it to -1 after closing makes
        // repeated calls do nothing.
        if (controlCore.getPlayInfo().getSerialNum() == -1) {
            return;
        }

        // Uses the same 101 live / 100 on-demand build types that buildParam sends, and closes by
        // vid together with the serial number.
        int buildType = controlCore.isLive() ? 101 : 100;
        if (null != controlCore.getPlayInfo()) {
            String vid = controlCore.getPlayInfo().getVid();
            LogUtils.error("control closeLastStream() 关闭流，buildType：" + buildType + ",vid:" + vid + ",SerialNum:" + controlCore.getPlayInfo().getSerialNum());
            StreamSdkManager.getInstance().closeStreamSDK(buildType, vid, controlCore.getPlayInfo().getSerialNum(), isSwitchStream);
            controlCore.getPlayInfo().setSerialNum(-1);
        }
    }

    public static void closeStreamSDK(int buildType, String id, long serialNum, boolean isSwitchStream) {
        StreamSdkManager.getInstance().closeStreamSDK(buildType, id, serialNum, isSwitchStream);
    }

    /**
     * Source type precedence: an explicit PlayInfo source type, then sports_play for the two
     * sports scenes in PlayerConfig, otherwise play.
     */
    public static SourceType getCarrierSourceType(ControlCore controlCore) {
        if (null == controlCore) {
            return SourceType.play;
        }
        if (null != controlCore.getPlayInfo() && null != controlCore.getPlayInfo().getSourceType()) {
            return controlCore.getPlayInfo().getSourceType();
        }
        if (null == controlCore.getPlayerConfig()) {
            return SourceType.play;
        }

        SourceType sourceType;
        PlayerConfig playerConfig = controlCore.getPlayerConfig();
        if (TextUtils.equals(playerConfig.getScene(), "other.sportsdk") || TextUtils.equals(playerConfig.getScene(), "detail.sportsdk")) {
            sourceType = SourceType.sports_play;
        } else {
            sourceType = SourceType.play;
        }
        return sourceType;
    }

    /**
     * 将{@link BoxPlayInfo}对象转成model module对应的{@link MipStreamData}
     */
    public static MipStreamData convertMipStreamData(BoxPlayInfo playInfo, PlayInfo info) {
        // Returns null for null box info or for any exception during the copy, which is logged.
        if (null == playInfo) {
            return null;
        }
        try {
            MipStreamData playInfoData = new MipStreamData();
            if (null != playInfo.getServiceInfo()) {
                playInfoData.setSrvTime(playInfo.getServiceInfo().getTs());
            }
            playInfoData.setSportsPlay(playInfo.isSportsPlay());
            playInfoData.setChannelID(String.valueOf(playInfo.getChannelID()));
            playInfoData.setCollectionID(String.valueOf(playInfo.getCollectionID()));
            playInfoData.setDuration(playInfo.getDuration());
            playInfoData.setNeedToPay(playInfo.isNeedToPay());
            playInfoData.setProgramName(playInfo.getProgramName());
            playInfoData.setProgramStartTime(playInfo.getProgramStart());
            playInfoData.setProgramEndTime(playInfo.getProgramEnd());
            playInfoData.setCode(String.valueOf(playInfo.getCode()));
            playInfoData.setMsg(playInfo.getMessage());
            playInfoData.setRawPlayString(playInfo.getRawPlayString());
            playInfoData.setSectionID(playInfo.getSectionID());
            playInfoData.setTrialWatchDuration(playInfo.getTrialWatchDuration());
            playInfoData.setVideoType(playInfo.getVideoType());
            playInfoData.setTbcid(playInfo.getTopID());
            playInfoData.setCanPlayVipQuality(playInfo.getCanPlayVipQuality());
            playInfoData.setCataId(playInfo.getCataId());
            playInfoData.setPt(playInfo.getPt());
            playInfoData.setHasDrm(playInfo.hasDrm());
            if (null != playInfo.getData() && playInfo.getData().getProgram() != null) {
                BoxPlayInfo.DataBean.ProgramBean program = playInfo.getData().getProgram();
                playInfoData.setLogoBean(program.getLogo());
                if (program.getMedia() != null) {
                    playInfoData.setPointBeanList(program.getMedia().getPoint());
                    if (program.getMedia().getResourceBean() != null && program.getMedia().getResourceBean().getData() != null) {
                        playInfoData.setPullStreamData(program.getMedia().getResourceBean().getData());
                    }
                }
            }

            playInfoData.setLive(playInfo.isLive());
            // 码率列表
            ArrayList<BaseBitStreamItem> bitstreamlist = new ArrayList<>();
            ArrayList<BitStream> bitStreamArrayList = playInfo.getBitStreamList();
            if (bitStreamArrayList != null) {
                MipBitStreamData data;
                for (int i = 0; i < bitStreamArrayList.size(); i++) {
                    BitStream bitStream = bitStreamArrayList.get(i);
                    data = new MipBitStreamData();
                    data.setFt(bitStream.ft);
                    data.setFtn(bitStream.ftName);
                    data.setBitrate(bitStream.bitrate);
                    data.setFileSize(bitStream.fileSize);
                    data.setWatchable(bitStream.watchable);
                    data.setVip(bitStream.vip);
                    data.setRid(bitStream.rid);
                    data.setFormat(bitStream.format);
                    data.setProtocol(bitStream.protocol);
                    data.setWidth(bitStream.width);
                    data.setHeight(bitStream.height);
                    bitstreamlist.add(data);
                    // The rid comes from the bit stream whose ft equals PlayInfo's ft; if several
                    // match, the last one wins.
                    if (null != info && bitStream.ft == info.getFt()) {
                        playInfoData.setRid(bitStream.rid);
                    }
                }
                // The vvid and the bit list are set only when the box info has a bit stream list;
                // otherwise both stay unset on the result.
                if (info != null) {
                    playInfoData.setVvid(info.getVvid());
                }
                playInfoData.setBitList(bitstreamlist);
            }
            return playInfoData;

        } catch (Exception e) {
            LogUtils.error("convertPlayInfo: " + e.getMessage());
        }
        return null;
    }

    /**
     * 从stream获取本地MP4文件拼接播放串
     *
     * @param controlCore
     * @param concurrentMapCallback
     */
    public static void getSnLocalPlayUrl(final ControlCore controlCore,
                                         final Function<String, Long> concurrentMapCallback) {
        // Builds a URL for local MP4 files from PlayInfo's playlist; unlike the network path it
        // does not check for an empty URL or a changed ft.
        if (controlCore == null || controlCore.getPlayInfo() == null) {
            return;
        }
        StreamSdkManager.getInstance()
                .getSnLocalPlayUrl(controlCore.getPlayInfo().getPlaylist(), controlCore.getPlayInfo().getVvid(),
                        new StreamSdkManager.IOnGettingPlayUrlListener() {
                            @Override
                            public void onError(String vvid, ErrMsg errMsg) {
                                LogUtils.error("control 获取本地MP4拼接播放串出错: " + errMsg);
                                PlayHelper.errorCallBack(errMsg, controlCore);
                            }

                            @Override
                            public void onGettingPlayUrlSuccess(String playUrl, long serialNum, int ft, long interval) {
                                // 请求播放串时ft和serialNum代表当前播放的ft和serialNum
                                LogUtils.error("control onGettingPlayUrlSuccess() 获取播放串成功。");
                                LogUtils.error("control onResponse():播放地址：" + playUrl);
                                LogUtils.error("control onResponse():序列号：" + serialNum);

                                // The play string and serial number are stored before the function
                                // and the listeners run, so both read them from PlayInfo.
                                controlCore.getPlayInfo().setPlayStr(playUrl);
                                controlCore.getPlayInfo().setSerialNum(serialNum);
                                concurrentMapCallback.apply(playUrl, serialNum);
                                PlayHelper.onPlayerStrPreparedCallBack(controlCore.getBoxPlayInfo(), playUrl, controlCore);
                            }

                        });
    }

    /**
     * 返回网络超时设定时长
     *
     * @param controlCore
     * @param defaultValue
     * @return
     */
    private static long getNetOverTime(ControlCore controlCore, long defaultValue, Context context) {
        // Precedence: a positive PlayerConfig timeout, then a positive default value, then
        // SettingConfig; for example, config 0 and default 8000 give 8000.
        long returnValue;
        if (null != controlCore && null != controlCore.getPlayerConfig()) {
            long overtime = controlCore.getPlayerConfig().getNetOvertime();
            if (overtime > 0) {
                returnValue = overtime;
                return returnValue;
            }
        }
        if (defaultValue > 0) {
            returnValue = defaultValue;
            return returnValue;
        }
        return SettingConfig.PlayInfo.getPlayReqTimeout(context);
    }

    /**
     * 返回网络请求重试设定次数
     *
     * @param controlCore
     * @param defaultValue
     * @return
     */
    private static int getRetryNum(ControlCore controlCore, int defaultValue, Context context) {
        // The same precedence as the timeout: a positive PlayerConfig retry count, then a positive
        // default, then the configured play request retry count.
        int returnValue;
        if (null != controlCore && null != controlCore.getPlayerConfig()) {
            int retryNum = controlCore.getPlayerConfig().getRetryNum();
            if (retryNum > 0) {
                returnValue = retryNum;
                return returnValue;
            }
        }
        if (defaultValue > 0) {
            returnValue = defaultValue;
            return returnValue;
        }
        return SettingConfig.PlayInfo.getPlayReqRetryTimes(context);
    }
}
