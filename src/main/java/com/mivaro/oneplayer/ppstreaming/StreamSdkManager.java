/*
 * Turns a play request into a playable stream URL by driving a native streaming SDK through
 * StreamSdkHelper, using one of two paths. The box-play path (requestForBoxplay) records its
 * requestId in requestIds and hands results back through handleBoxPlayCallback, which drops any
 * request that was cancelled meanwhile. The old-play path (openStreaming, getNextStreaming) ends
 * in doOldPlayCallBack, which parses the returned XML and keeps the SDK handle under a "type-id"
 * key in handleMaps along with the network type at that moment. Both paths build their query with
 * buildRequestInfo, which calls setConfig lazily the first time. closeStreamSDK later releases the
 * handle, and isNetChanged reopens the stream when the network type has changed.
 */
package com.mivaro.oneplayer.ppstreaming;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.zalnera.sdk.carrieroperator.CarrierSDK;
import com.zalnera.sdk.carrieroperator.SourceType;
import com.zalnera.streamingsdk.PPStreamingSDK;
import com.mivaro.oneplayer.commonutils.control.model.BoxPlayInfo;
import com.mivaro.oneplayer.commonutils.control.model.ErrMsg;
import com.mivaro.oneplayer.commonutils.control.model.VodInfoBean;
import com.mivaro.oneplayer.commonutils.file.DirectoryManager;
import com.mivaro.oneplayer.commonutils.localconfig.GlobalConfig;
import com.mivaro.oneplayer.commonutils.setting.SettingConfig;
import com.mivaro.oneplayer.ppstreaming.model.BuildPlayLinkItem;
import com.mivaro.oneplayer.ppstreaming.parser.BoxPlayHandler;
import com.mivaro.oneplayer.ppstreaming.parser.BoxPlayParser;
import com.mivaro.oneplayer.ppstreaming.utils.UrlUtils;
import com.mivaro.oneplayer.utils.ParseUtil;
import com.mivaro.oneplayer.utils.encryptutils.CommonEncryptionUtil;
import com.mivaro.oneplayer.utils.log.LogUtils;
import com.mivaro.oneplayer.utils.network.NetworkUtils;
import com.mivaro.oneplayer.utils.unionsdk.sdk.ErrorSource;
import com.mivaro.oneplayer.utils.unionsdk.sdk.FtChangeCallBack;
import com.mivaro.oneplayer.utils.unionsdk.sdk.PpboxPlayStatus;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Shared singleton. Its mutable state is handleMaps, requestIds, allowFt, the config flag and the
 * static timeout and retry count. All later requests read that state, so the order of calls
 * matters.
 */
public class StreamSdkManager {

    /**
     * Query-string keys written into paramData. The SDK reads them from the serialized
     * "key=value&..." string that buildRequestInfo produces.
     */
    private static final String PLAY_CP = "cp", PLAY_USER_TYPE = "userType", PLAY_PPI = "ppi", PLAY_NDDP = "nddp", PLAY_PP_TYPE = "ppType", PLAY_TYPE = "playType", PLAY_VID = "vid", PLAY_NET_TYPE = "accessType", PLAY_PORT = "port",
            PLAY_SCHEME = "type", PLAY_PROTOCOL = "playProtocol", PLAY_M3U8_SOFT = "m3u8Softfts",
            PLAY_IS_AUDIO = "isaudio", PLAY_SEEK_TIME = "seekTime", PLAY_VIEW_FROM = "viewfrom",
            PLAY_VVID = "vvid", PLAY_SID = "sid", PLAY_TOKEN = "token", PLAY_VIRTUAL_MODE = "virtualmode", PLAY_EXTENDED_PARAMS = "extended_params", PLAY_MODE = "playMode", PLAY_BACKUP_IP = "playBackupIP";
    /**
     * Numeric values sent as text: playType is 2 for live and 1 for everything else, and cp is
     * always sent as 1.
     */
    private static final int PLAY_TYPE_LIVE = 2, PLAY_TYPE_VOD = 1, PLAY_CP_EPG = 1, PLAY_MODE_P2P = 1;
    /**
     * The audio flag is "1" or "0". The scheme value sent under "type" is chosen by build type,
     * with the live scheme only for LIVE. Every serialized request begins with the player prefix.
     */
    private static final String PLAY_IS_AUDIO_OPEN = "1", PLAY_IS_AUDIO_OFF = "0", PLAY_SCHEME_VOD = "ppvod2", PLAY_SCHEME_LIVE = "zalnera3", PLAY_HOST = "pptv://player?";
    /**
     * Prefix of the config string built in setConfig. The version constant is sent under the
     * "version" key.
     */
    private static final String CONFIG = "pptv://config?", BOX_PLAY_VERSION = "6";
    private static final String ALLOW_FT = "allowFt";
    private static final String PLAY_CID = "cid";
    /**
     * Key for the stream-probe flag that says whether the P2P SDK may start. It is added only when
     * the item's value is not -1.
     */
    private static final String IS_STARTED_P2P_SDK = "isstartedp2psdk";

    /**
     * Key for the live request protocol. requestForBoxplay falls back to "live2" when the item has
     * no protocol.
     */
    public static final String REQUEST_PROTOCOL = "requestProtocol";

    /**
     * Created eagerly when the class loads, so getInstance never builds a new object.
     */
    private static StreamSdkManager manager = new StreamSdkManager();
    /**
     * Defaults to 30000 ms and 1 retry. Each requestForBoxplay call overwrites both, and changeFt
     * reuses the most recent values when it re-requests a live stream.
     */
    private static long sOverTime = 1000 * 30;
    private static int sRetryNum = 1;

    private static int mSerialNum = 100000;
    public static final String PLAY_FT = "ft";
    public static final String PLAY_MT = "mt";

    public static final int PLAY_MODE_CDN = 0;


    /**
     * 构造函数
     */
    private StreamSdkManager() {
        LogUtils.info("ppStreaming: streaming sdk init ====>");
    }

    /**
     * Filled from settings in doOldPlayCallBack, but only when the item has a context.
     * getCurrentBoxPlayInfo reads it later to filter the old XML, so it stays null until the first
     * old-play callback arrives.
     */
    private String allowFt;
    /**
     * setConfig是否成功
     */
    private boolean isConfiged = false;

    /**
     * 保存当前的bpId
     */
    private List<Long> requestIds = Collections.synchronizedList(new ArrayList<Long>());

    /**
     * Returns the eagerly created instance. The synchronization only guards this read.
     */
    public static synchronized StreamSdkManager getInstance() {
        return manager;
    }

    /**
     * 取消当前request
     *
     * @param requestId
     */
    public void cancelCurrentRequest(long requestId) {
        // After this call handleBoxPlayCallback finds the id missing and drops the SDK's answer
        // without calling any listener. Removing an id that is not present changes nothing.
        requestIds.remove(requestId);
    }

    /**
     * 配置信息
     */
    public void setConfig(Context ctx) {
        // Builds a single "key=value&key=value" string. Every pair except the last is followed by
        // '&', which is why systemNumber is appended with a leading '&' instead.
        StringBuilder cBuilder = new StringBuilder();
        cBuilder.append(CONFIG);
        cBuilder.append("appplt").append("=").append(GlobalConfig.getAppPlt());
        cBuilder.append("&");
        cBuilder.append("appver").append("=").append(GlobalConfig.getAppVer());
        cBuilder.append("&");

        cBuilder.append("appid").append("=").append(GlobalConfig.getAppid());
        cBuilder.append("&");
        cBuilder.append("sdkVer").append("=").append("1.9.29");
        cBuilder.append("&");
        cBuilder.append("platform").append("=").append(GlobalConfig.getPlatform(ctx));
        cBuilder.append("&");
        cBuilder.append("tunnel").append("=").append(GlobalConfig.getChannel(ctx));
        cBuilder.append("&");
        cBuilder.append("version").append("=").append(BOX_PLAY_VERSION);
        cBuilder.append("&");
        cBuilder.append("gslbversion").append("=2&");
        cBuilder.append("auth").append("=").append("YOUR_AUTH_KEY");
        cBuilder.append("&");
        cBuilder.append("issupportvirtual").append("=").append("1");
        cBuilder.append("&");

        // OS version and device model are URL-encoded because they can contain spaces. If encoding
        // throws, the pairs not yet appended are left out, the failure is logged and the build
        // continues.
        try {
            cBuilder.append("osv").append("=").append(URLEncoder.encode(Build.VERSION.RELEASE, "UTF-8"));
            cBuilder.append("&");
            cBuilder.append("deviceType").append("=").append(URLEncoder.encode(Build.MODEL, "UTF-8"));
            cBuilder.append("&");
        } catch (Exception e) {
            LogUtils.error("ppStreaming: encode exception: " + e.getMessage());
        }
        // The MAC address and the device id are appended without encoding.
        cBuilder.append("mac").append("=").append(NetworkUtils.getMacAddress(ctx));
        cBuilder.append("&");
        cBuilder.append("imei").append("=").append(GlobalConfig.getUuid(ctx));
        cBuilder.append("&").append("systemNumber").append("=0");

        String config = cBuilder.toString();
        // The config string is logged through the encryption helper rather than as plain text.
        CommonEncryptionUtil.encryptLog("ppStreaming: ~~stream config param: ", config);

        // isConfiged becomes true only when the helper accepts the config. If any step throws, the
        // flag stays false and the next buildRequestInfo call runs setConfig again.
        try {
            /*设置SDk日志对象。*/
            File logDir = new File(DirectoryManager.getStreamSdkLogDir(ctx));
            String logPath = logDir.getAbsolutePath();

            File libDir = ctx.getCacheDir();
            // The native library folder is taken from the parent of the cache directory. For
            // example, a cache dir of /data/data/app/cache gives /data/data/app/lib.
            PPStreamingSDK.libPath = libDir.getParentFile().getAbsolutePath() + "/lib";
            PPStreamingSDK.logPath = logPath;
            PPStreamingSDK.logOn = false;

            StreamSdkHelper.getInstance().setConfig(config);
            isConfiged = true;
        } catch (Exception e) {
            LogUtils.error("ppStreaming: setConfig error:" + e, e);
        }
        //缓存sdk请求的信息
        StreamSdkHelper.getInstance().getPlayRequestInfo().
                setConfigInfo(GlobalConfig.getAppPlt(), GlobalConfig.getAppid(),
                        GlobalConfig.getAppVer(), "1.9.29");
    }

    /**
     * 构建Streaming的URL字符串，用于传递给PPStreamingSDK。
     *
     * @param playLinkItem
     * @return
     */
    private String buildRequestInfo(BuildPlayLinkItem playLinkItem, HashMap<String, String> paramData, long requestId) {
        // Adds the common parameters on top of whatever the caller already put in paramData and
        // copies several of them into the helper's PlayRequestInfo. It then serializes the whole
        // map behind the player prefix. Keys the caller set earlier can be overwritten here, for
        // example by the carrier parameters.
        final Context ctx = playLinkItem.ctx.getApplicationContext();
        if (!isConfiged) {
            setConfig(ctx);
        }
        paramData.put(PLAY_CP, String.valueOf(PLAY_CP_EPG));
        // userType is "1" only when the user is both logged in and VIP. Otherwise it is "0".
        paramData.put(PLAY_USER_TYPE, (playLinkItem.isLogin && playLinkItem.isVip) ? "1" : "0");

        /*设置鉴权*/
        paramData.put(PLAY_PPI, playLinkItem.ppiParam);
        StreamSdkHelper.getInstance().getPlayRequestInfo().ppi = playLinkItem.ppiParam;
        paramData.put(PLAY_NDDP, "1");

        if (!TextUtils.isEmpty(playLinkItem.jumpType)) {
            paramData.put(PLAY_PP_TYPE, playLinkItem.jumpType);
        }
        StreamSdkHelper.getInstance().getPlayRequestInfo().type = playLinkItem.jumpType;
        paramData.put(PLAY_TYPE, (playLinkItem.buildType == BUILD_TYPE.LIVE ? String.valueOf(PLAY_TYPE_LIVE)
                : String.valueOf(PLAY_TYPE_VOD)));
        // lastFt overrides ft unless it is -1, and the result is used only for VOD. Live always
        // sends the item's own ft. For example, ft=2 and lastFt=3 send ft=3 for VOD and ft=2 for
        // LIVE. DOWNLOAD and DLNA send no ft at all.
        int videoFt = playLinkItem.ft;
        if (playLinkItem.lastFt != -1) {
            videoFt = playLinkItem.lastFt;
        }

        if (videoFt != -1 && (playLinkItem.buildType == BUILD_TYPE.VOD)) {
            paramData.put(PLAY_FT, String.valueOf(videoFt));
        }
        if (playLinkItem.ft != -1 && (playLinkItem.buildType == BUILD_TYPE.LIVE)) {
            paramData.put(PLAY_FT, String.valueOf(playLinkItem.ft));
        }

        final boolean mIsMobileNet = NetworkUtils.isMobileNetwork(ctx);
        paramData.put(PLAY_NET_TYPE, mIsMobileNet ? "3g" : "wifi");
        // A port of 0 means unset and is replaced by 9007.
        paramData.put(PLAY_PORT, playLinkItem.port == 0 ? "9007" : String.valueOf(playLinkItem.port));
        paramData.put(PLAY_SCHEME, playLinkItem.buildType == BUILD_TYPE.LIVE ? PLAY_SCHEME_LIVE : PLAY_SCHEME_VOD);

        /* 直播协议，因直播全部是m3u8*/
        paramData.put(PLAY_PROTOCOL, playLinkItem.buildType == BUILD_TYPE.LIVE ? "m3u8" : "m3u8|mp4");
        // Fixed list of soft-decode ft levels, sent unchanged on every request.
        String m3u8Softfts = "3|2|1|0";
        paramData.put(PLAY_M3U8_SOFT, m3u8Softfts);

        paramData.put(PLAY_IS_AUDIO, playLinkItem.isAudio ? PLAY_IS_AUDIO_OPEN : PLAY_IS_AUDIO_OFF);
        paramData.put(PLAY_VVID, playLinkItem.vvid);

        StreamSdkHelper.getInstance().getPlayRequestInfo().vvId = playLinkItem.vvid;

        paramData.put(PLAY_VIEW_FROM, playLinkItem.viewFrom);
        // Live seek time arrives in milliseconds and is sent in whole seconds: 90500 becomes "90".
        // It is sent only for LIVE and only when the value is positive.
        if (playLinkItem.buildType == BUILD_TYPE.LIVE && playLinkItem.liveSeekTime > 0) {
            paramData.put(PLAY_SEEK_TIME, "" + playLinkItem.liveSeekTime / 1000);
        }
        paramData.put(PLAY_VIRTUAL_MODE, "0");
        if (!TextUtils.isEmpty(playLinkItem.loginToken)) {
            paramData.put(PLAY_TOKEN, playLinkItem.loginToken);
        }
        StreamSdkHelper.getInstance().getPlayRequestInfo().token = playLinkItem.loginToken;

        int playType = playLinkItem.buildType == BUILD_TYPE.LIVE ? PLAY_TYPE_LIVE : PLAY_TYPE_VOD;
        // Only DOWNLOAD requests the carrier's download parameters. Every other type, DLNA
        // included, uses play parameters, and the live flag is true only for LIVE.
        SourceType sourceType = playLinkItem.buildType == BUILD_TYPE.DOWNLOAD ? SourceType.download : SourceType.play;

        // Carrier parameters are merged with putAll, so they replace any earlier key with the same
        // name. The cached pkg is reset to null whenever the carrier gives no non-empty "pkg", so
        // a value from the previous request cannot carry over.
        Map<String, String> sdkParams = CarrierSDK.getInstance(ctx).getPlayOrDownloadParams(playType == PLAY_TYPE_LIVE, sourceType);
        String pkg = null;
        if (sdkParams != null && !sdkParams.isEmpty()) {
            paramData.putAll(sdkParams);

            String pkgTemp = sdkParams.get("pkg");
            if (!TextUtils.isEmpty(pkgTemp)) {
                pkg = pkgTemp;
            }
        }
        // 缓存pkg
        StreamSdkHelper.getInstance().getPlayRequestInfo().pkg = pkg;

        // The stream count always comes first. If the carrier supplied extended_params "x" and
        // streamNum is 2, the value becomes "streamnum=2|x". Without a carrier value it becomes
        // "streamnum=2".
        if (paramData.containsKey(PLAY_EXTENDED_PARAMS)) {
            String aa = "|" + paramData.get(PLAY_EXTENDED_PARAMS);
            paramData.put(PLAY_EXTENDED_PARAMS, "streamnum=" + playLinkItem.streamNum + aa);
        } else
            paramData.put(PLAY_EXTENDED_PARAMS, "streamnum=" + playLinkItem.streamNum);
        // 码流探测是否可以启动P2P SDK字段
        if (playLinkItem.isstartedp2psdk != -1) {
            // -1 means the probe has not set the flag, and in that case the key is left out.
            paramData.put(IS_STARTED_P2P_SDK, "" + playLinkItem.isstartedp2psdk);
        }
        StreamSdkHelper.getInstance().getPlayRequestInfo().extended_params = playLinkItem.streamNum;

        // Entries come out in HashMap iteration order, so the key order is unspecified. Values are
        // not URL-encoded here. Only the first pair has no leading '&': {vid=5, ft=2} yields the
        // prefix followed by "vid=5&ft=2" or "ft=2&vid=5". An empty map yields only the prefix.
        StringBuilder builder = new StringBuilder();
        builder.append(PLAY_HOST);
        Iterator<Map.Entry<String, String>> it = paramData.entrySet().iterator();
        if (it.hasNext()) {
            Map.Entry<String, String> entry = it.next();
            builder.append(entry.getKey()).append("=").append(entry.getValue());
        }
        while (it.hasNext()) {
            Map.Entry<String, String> entry = it.next();
            builder.append("&").append(entry.getKey()).append("=").append(entry.getValue());
        }

        CommonEncryptionUtil.encryptLog("ppStreaming: ~~stream open param === ",
                builder.toString());
        return builder.toString();
    }

    /**
     * 校验参数是否正确
     *
     * @param playLinkItem
     * @param requestId
     * @return
     */
    private boolean isParamValidated(BuildPlayLinkItem playLinkItem, long requestId) {
        // A null item or a null box-play listener fails silently because nothing could receive an
        // error. A missing context is reported as error 91021 with source 5 before returning
        // false.
        if (playLinkItem == null) {
            return false;
        }
        if (playLinkItem.boxPlayListener == null) {
            return false;
        }
        if (playLinkItem.ctx == null) {
            playLinkItem.boxPlayListener.onError(playLinkItem.vvid, new ErrMsg(91021,
                    0, 5, "请求参数错误"), requestId);
            return false;
        }
        return true;
    }

    /**
     * 通过老play接口打开流并获取播放地址
     *
     * @param playLinkItem
     * @param requestId
     */
    public void openStreaming(final BuildPlayLinkItem playLinkItem, final long requestId) {
        // Sends the old-play request. The answer comes back asynchronously through
        // doOldPlayCallBack, which gives the URL or an error to the item's URL listener.
        LogUtils.error("ppStreaming: StreamSdkManager openStreaming Start, requestId: " + requestId);
        if (!isParamValidated(playLinkItem, requestId)) return;
        final HashMap<String, String> paramData = new HashMap<>();
        // A buildType of 0 means unset and is changed to LIVE on the caller's item itself, so
        // later calls with that item see LIVE.
        if (playLinkItem.buildType == 0) {
            playLinkItem.buildType = BUILD_TYPE.LIVE;
        }
        final String vid;
        // VOD prefers cid over sid and always sends it under "vid". Other types send sid under
        // "sid" when it is present and otherwise fall back to cid under "vid". This vid also forms
        // the handleMaps key, so getNextStreaming and closeStreamSDK must pick the same id.
        if (playLinkItem.buildType == BUILD_TYPE.VOD) {
            vid = TextUtils.isEmpty(playLinkItem.cid) ? playLinkItem.sid : playLinkItem.cid;
            paramData.put(PLAY_VID, vid);
        } else if (!TextUtils.isEmpty(playLinkItem.sid)) {
            vid = playLinkItem.sid;
            paramData.put(PLAY_SID, playLinkItem.sid);
        } else {
            vid = playLinkItem.cid;
            paramData.put(PLAY_VID, playLinkItem.cid);
        }
        String hosts = SettingConfig.PlayInfo.getOldPlayHosts(playLinkItem.ctx);
        // The backup host comes from the configured old-play hosts. When none can be derived, a
        // fixed pair of default hosts is sent instead.
        String playBackupIp = UrlUtils.getBackUpUrl(hosts);
        paramData.put(PLAY_BACKUP_IP, TextUtils.isEmpty(playBackupIp)
                ? "play.api.example|play.backup.example" : playBackupIp);

        String requestInfo = buildRequestInfo(playLinkItem, paramData, requestId);
        // The callback receives the ft actually placed in paramData. That value is null when
        // buildRequestInfo added none, and doOldPlayCallBack uses it as the fallback ft.
        StreamSdkHelper.getInstance().openStreaming(requestInfo, new PPStreamingSDK.Streaming_Callback() {
            @Override
            public void invoke(long handle, long errorNo, PPStreamingSDK.ResponseInfo response, Object o) {
                doOldPlayCallBack(playLinkItem, handle, errorNo, response, vid, paramData.get(PLAY_FT), requestId);
            }
        });
    }

    /**
     * Records the SDK handle together with whether the network was mobile when the handle was
     * obtained. isNetChanged compares that flag with the current network to decide on a reopen.
     */
    private static class CloseInfo {
        final long handle;
        boolean isMobileNet;

        CloseInfo(long handle, boolean isMobileNet) {
            this.handle = handle;
            this.isMobileNet = isMobileNet;
        }
    }

    /* 缓存每次老play请求返回的Handle值及当时的网络类型，key为播放类型和播放id组合：type+"-"+id */
    private HashMap<String, CloseInfo> handleMaps = new HashMap<String, CloseInfo>();

    /**
     * 老play openStreaming 和 getNextStreaming 拼接之后数据到达之后的回掉
     */
    private void doOldPlayCallBack(final BuildPlayLinkItem playLinkItem, long handle, long errorNo, PPStreamingSDK.ResponseInfo responseInfo, final String vid, String requsetFt, final long requestId) {
        // Shared result handler for openStreaming and getNextStreaming. Errors go to the box-play
        // listener with source 4 and to the URL listener with source 1. A success ends with
        // onGettingPlayUrlSuccess.
        LogUtils.error("ppStreaming: old play callback handle: " + handle + " error: " + errorNo);
        // The handle is stored before any checks, so even a failed response replaces the previous
        // handle for this "type-id" key.
        final boolean mNetType = NetworkUtils.isMobileNetwork(playLinkItem.ctx);

        // 保存这个handle，并且缓存它与当前网络类型的记录，用于在网络切换时关闭上一次储存的Handle并重新open的问题
        handleMaps.put(playLinkItem.buildType + "-" + vid, new CloseInfo(handle, mNetType));

        // A null response is reported with the SDK error number turned into a combined code. The
        // URL listener is called without a null check, so callers of this path must always set it.
        if (responseInfo == null) {
            BoxPlayInfo infos = new BoxPlayInfo();
            infos.setCode(UrlUtils.combineErrorCode((int) errorNo));
            infos.setMessage("老play拼串失败,responseInfo为空");
            if (playLinkItem.boxPlayListener != null) {
                playLinkItem.boxPlayListener.onBoxPlayResponse(infos, requestId);
                playLinkItem.boxPlayListener.onError(playLinkItem.vvid, new ErrMsg(UrlUtils.combineErrorCode((int) errorNo), 0, 4,
                        "老play拼串失败,responseInfo为空"), requestId);
            }
            playLinkItem.gettingPlayUrlListener.onError(playLinkItem.vvid, new ErrMsg(UrlUtils.combineErrorCode((int) errorNo), 0, 1,
                    "老play拼串失败,responseInfo为空"));
            return;
        }
        // The raw XML is logged and then cached. A later getCurrentBoxPlayInfo call falls back to
        // it once the newer UPM string has been cleared.
        LogUtils.error("ppStreaming: old play xml:\n\r" + responseInfo.playInfo);
        //缓存老P拼串的xml
        StreamSdkHelper.getInstance().oldPlayInfoStr = responseInfo.playInfo;

        // 设置老的拼串数据后，用于UPM数据生成的新拼串数据即被销毁
        StreamSdkHelper.getInstance().playInfoStr = null;

        // Refreshes the ft filter from settings. The parser below and later getCurrentBoxPlayInfo
        // calls both use it.
        if (playLinkItem.ctx != null) {
            Context context = playLinkItem.ctx.getApplicationContext();
            allowFt = SettingConfig.PlayInfo.getAllowFt(context);
        }

        // Parses the old-play XML, keeping only the fts that allowFt permits. A null result is
        // reported as a failure to fetch media info.
        BoxPlayHandler handler = new BoxPlayHandler(allowFt);
        BoxPlayInfo infos = handler.parseXMLfromOldPlay(responseInfo.playInfo);

        if (infos == null) {
            BoxPlayInfo info = new BoxPlayInfo();
            info.setCode(UrlUtils.combineErrorCode((int) errorNo));
            info.setMessage("老play接口请求失败，媒资信息获取为空");
            if (playLinkItem.boxPlayListener != null) {
                playLinkItem.boxPlayListener.onBoxPlayResponse(info, requestId);
                playLinkItem.boxPlayListener.onError(playLinkItem.vvid, new ErrMsg(UrlUtils.combineErrorCode((int) errorNo), 0, 4, "老play接口请求失败，媒资信息获取为空"), requestId);
            }
            playLinkItem.gettingPlayUrlListener.onError(playLinkItem.vvid, new ErrMsg(UrlUtils.combineErrorCode((int) errorNo), 0, 1,
                    "老play接口请求失败，媒资信息获取为空"));
            return;
        }

        BoxPlayInfo boxPlayInfo = infos;
        // A non-zero code counts as a failure only when there is no positive trial duration. A
        // response with an error code but a 300-second trial still goes on to resolve a URL.
        if (boxPlayInfo.getCode() != 0 && boxPlayInfo.getTrialWatchDuration() <= 0) {
            if (playLinkItem.boxPlayListener != null) {
                playLinkItem.boxPlayListener.onBoxPlayResponse(boxPlayInfo, requestId);
                playLinkItem.boxPlayListener.onError(playLinkItem.vvid, new ErrMsg(UrlUtils.combineErrorCode(boxPlayInfo.getCode()), 0, 4, boxPlayInfo.getMessage()), requestId);
            }
            playLinkItem.gettingPlayUrlListener.onError(playLinkItem.vvid, new ErrMsg(UrlUtils.combineErrorCode(boxPlayInfo.getCode()), 0, 1, boxPlayInfo.getMessage()));
            return;
        }

        // The box-play listener hears of success before the URL is resolved, so it may fire even
        // when URL resolution fails below.
        if (playLinkItem.boxPlayListener != null) {
            playLinkItem.boxPlayListener.onBoxPlayResponse(boxPlayInfo, requestId);
            playLinkItem.boxPlayListener.onBoxPlaySuccess(boxPlayInfo, requestId);
        }
        // An empty play URL is reported to the URL listener only. The box-play listener has
        // already been told of success.
        if (TextUtils.isEmpty(responseInfo.playUrl)) {
            playLinkItem.gettingPlayUrlListener.onError(playLinkItem.vvid, new ErrMsg(UrlUtils.combineErrorCode((int) errorNo), 0, 1, "请求老Play接口失败"));
        } else {
            // Looks up the DRM entry for the requested ft. A null requested ft is passed to
            // parseInt as is.
            BoxPlayInfo.DataBean.ProgramBean.MediaBean.ResourceInfoBean.ItemBean itemBean = boxPlayInfo.getDrmItem(ParseUtil.parseInt(requsetFt));
            if (itemBean != null) {
                itemBean.getDrm();
            }
            // Returns the URL the player should use, decrypted when the item carries DRM. An empty
            // result is reported as DRM failure 91024 with source 5.
            String purePlayUrl = StreamSdkHelper.getInstance().getDrmPlayUrl(boxPlayInfo, playLinkItem.ctx, responseInfo.playUrl, itemBean,
                    vid, playLinkItem.vvid, playLinkItem.gettingPlayUrlListener);
            if (TextUtils.isEmpty(purePlayUrl)) {
                playLinkItem.gettingPlayUrlListener.onError(playLinkItem.vvid, new ErrMsg(91024, 0, 5, "Drm解密失败"));
            } else {
                // The ft reported is the one parsed from the returned URL. Only when that gives -1
                // does it fall back to the requested ft, so a request for "2" served at ft 3
                // reports 3. The serial number is taken from the final URL.
                int trueFt = UrlUtils.parseVideoUrlFt(responseInfo.playUrl, boxPlayInfo);
                playLinkItem.gettingPlayUrlListener.onGettingPlayUrlSuccess(purePlayUrl, UrlUtils.getSerialNum(purePlayUrl), trueFt != -1 ? trueFt : ParseUtil.parseInt(requsetFt), 0);
            }
        }
    }

    /**
     * 根据分辨率获取未加密的播放地址，可以是路由地址，也可以是直接获取。
     *
     * @param playLinkItem
     * @param requestId
     */
    public void getNextStreaming(final BuildPlayLinkItem playLinkItem, final long requestId) {
        // Requests a different ft on the existing handle. When the network type has changed since
        // the handle was opened, it falls back to a full openStreaming.
        LogUtils.error("ppStreaming: getNextStreaming Start, requestId: " + requestId);
        if (playLinkItem == null) {
            return;
        }
        if (playLinkItem.gettingPlayUrlListener == null) {
            return;
        }
        if (playLinkItem.ctx == null) {
            playLinkItem.gettingPlayUrlListener.onError(playLinkItem.vvid, new ErrMsg(91021,
                    0, 5, "请求参数错误"));
            return;
        }

        if (playLinkItem.buildType == 0) {
            playLinkItem.buildType = BUILD_TYPE.LIVE;
        }
        // Same id choice as openStreaming, so the handleMaps lookup below finds the entry that
        // openStreaming stored.
        final String vid = playLinkItem.buildType == BUILD_TYPE.VOD
                ? (TextUtils.isEmpty(playLinkItem.cid) ? playLinkItem.sid : playLinkItem.cid)
                : (TextUtils.isEmpty(playLinkItem.sid) ? playLinkItem.cid : playLinkItem.sid);
        // A network change closes the old handle inside isNetChanged and then reopens the stream.
        // The reopen needs a box-play listener, because openStreaming's validation rejects a
        // request without one, so a missing listener is reported as error 91021 here.
        if (isNetChanged(playLinkItem.ctx, ParseUtil.parseLong(vid), playLinkItem.buildType, 1)) {
            if (playLinkItem.boxPlayListener == null) {
                playLinkItem.gettingPlayUrlListener.onError(playLinkItem.vvid, new ErrMsg(91021,
                        0, 5, "请求参数错误"));
                return;
            }
            openStreaming(playLinkItem, requestId);
            return;
        }
        // reasonType 1 with "ft=N" asks the SDK for the next stream at ft N. A missing map entry
        // sends handle 0.
        PPStreamingSDK.NextStreamingInfo mNextStreamingInfo = new PPStreamingSDK.NextStreamingInfo();
        mNextStreamingInfo.reasonType = 1;
        mNextStreamingInfo.param = "ft=" + playLinkItem.ft;
        CloseInfo closeInfo = handleMaps.get(playLinkItem.buildType + "-" + vid);
        long handle = closeInfo == null ? 0 : closeInfo.handle;

        StreamSdkHelper.getInstance().getNextStreaming(handle, mNextStreamingInfo, new PPStreamingSDK.Streaming_Callback() {
            @Override
            public void invoke(long handle, long errorNo, PPStreamingSDK.ResponseInfo response, Object o) {
                LogUtils.error("ppStreaming: getNextStreaming callback handle: " + handle + " error: " + errorNo);
                // The requested ft passed on is the item's current ft, not lastFt.
                doOldPlayCallBack(playLinkItem, handle, errorNo, response, vid, playLinkItem.ft + "", requestId);
            }
        });
    }

    /**
     * 判断网络类型是否发生变化，如果发生了变化，就关闭上次的handle，重新请求一次路由
     *
     * @param context
     * @param buildType
     * @return
     */
    private boolean isNetChanged(Context context, long videoId, int buildType, int additionReason) {
        // Only reason 1 is checked. A changed network closes the stored handle and returns true so
        // the caller reopens. The map entry is not removed; the reopen's callback overwrites it.
        // When no entry exists the result is false.
        if (additionReason == 1) {
            CloseInfo closeInfo = handleMaps.get(buildType + "-" + videoId);
            final boolean mNetType = NetworkUtils.isMobileNetwork(context);
            if (closeInfo != null && closeInfo.isMobileNet != mNetType) {
                LogUtils.error("ppStreaming: net has changed: Previous: " + closeInfo.isMobileNet + " now: " + mNetType);
                StreamSdkHelper.getInstance().closeStreamSdk(closeInfo.handle);
                return true;
            }
        }
        return false;
    }

    /**
     * 请求盒播
     *
     * @param playLinkItem
     * @param requestId
     * @param overtime
     * @param retryNum
     */
    public void requestForBoxplay(BuildPlayLinkItem playLinkItem, final long requestId, long overtime, int retryNum) {
        // Box-play request. The result arrives through handleBoxPlayCallback, which is gated by
        // requestIds so that cancelled requests are dropped.
        LogUtils.error("ppStreaming: StreamSdkManager build play link Start, requestId: " + requestId);
        if (!isParamValidated(playLinkItem, requestId)) return;
        // These static values are reused by changeFt when it re-requests a live stream.
        sOverTime = overtime;
        sRetryNum = retryNum;
        HashMap<String, String> paramData = new HashMap<>();
        //清除上次的加密参数
        StreamSdkHelper.getInstance().getPlayRequestInfo().encryptedParams = null;
        if (playLinkItem.buildType == 0) {
            playLinkItem.buildType = BUILD_TYPE.LIVE;
        }
        // sid, cid and allowFt go into the query only when they are non-empty. They are always
        // mirrored into the request info, so empty or null values clear the earlier ones.
        if (!TextUtils.isEmpty(playLinkItem.sid)) {
            paramData.put(PLAY_SID, playLinkItem.sid);
        }
        //记录sdk请求的sid
        StreamSdkHelper.getInstance().getPlayRequestInfo().sid = playLinkItem.sid;
        if (!TextUtils.isEmpty(playLinkItem.cid)) {
            paramData.put(PLAY_CID, playLinkItem.cid);
        }
        //记录sdk请求的cid
        StreamSdkHelper.getInstance().getPlayRequestInfo().cid = playLinkItem.cid;
        if (!TextUtils.isEmpty(playLinkItem.allowFt)) {
            paramData.put(ALLOW_FT, playLinkItem.allowFt);
        }
        //记录sdk请求的allowFt
        StreamSdkHelper.getInstance().getPlayRequestInfo().allowFt = playLinkItem.allowFt;
        // mt is always sent as "0".
        paramData.put(PLAY_MT, "0");

        // Only LIVE sends a request protocol, defaulting to "live2".
        if (playLinkItem.buildType == BUILD_TYPE.LIVE) {
            if (!TextUtils.isEmpty(playLinkItem.protocol)) {
                paramData.put(REQUEST_PROTOCOL, playLinkItem.protocol);
            } else {
                paramData.put(REQUEST_PROTOCOL, "live2");
            }
        }
        //记录sdk请求的streamFormat
        StreamSdkHelper.getInstance().getPlayRequestInfo().streamFormat = playLinkItem.streamFormat;

        // The requestId is registered before the SDK call. That way a callback that arrives
        // immediately still passes the requestIds check.
        String openParam = buildRequestInfo(playLinkItem, paramData, requestId);

        // 在request请求发送之前，保存requestId
        requestIds.add(requestId);

        // The helper receives the listener, vvid, timeout and retry count and returns them in the
        // callback, which sends them on to handleBoxPlayCallback.
        StreamSdkHelper.getInstance().requestForBoxPlay(openParam, new IOnBoxPlayCallback() {
            @Override
            public void invoke(ErrMsg errMsg, IOnPlayUpdateListener boxPlayListener, BoxPlayInfo info, String vvId, long reqId) {
                handleBoxPlayCallback(errMsg, boxPlayListener, info, vvId, reqId);
            }
        }, playLinkItem.boxPlayListener, playLinkItem.vvid, requestId, playLinkItem.ctx, overtime, retryNum, playLinkItem.callerType);
    }

    /**
     * 处理开启盒播后回调的结果
     *
     * @param errMsg
     * @param boxPlayListener
     * @param boxPlayInfo
     * @param vvId
     * @param requestId
     */
    private void handleBoxPlayCallback(final ErrMsg errMsg, IOnPlayUpdateListener boxPlayListener, BoxPlayInfo boxPlayInfo, String vvId, long requestId) {
        // 如果requestIds中没有requestId这个id，说明此次请求已经取消，不需要回调给使用者
        if (!requestIds.contains(requestId)) return;

        // onBoxPlayResponse runs only when info is present. After it comes either onError or
        // onBoxPlaySuccess, and the id is then removed so a second callback for the same request
        // is ignored. The listener is called without a null check.
        if (boxPlayInfo != null)
            boxPlayListener.onBoxPlayResponse(boxPlayInfo, requestId);
        if (errMsg != null)
            boxPlayListener.onError(vvId, errMsg, requestId);
        else boxPlayListener.onBoxPlaySuccess(boxPlayInfo, requestId);

        // requestId回传后，需要删除requestId
        requestIds.remove(requestId);
    }

    /**
     * 切换码流接口
     * 1、直播：重新请求盒播
     * 2、其他：直接向sdk发送无缝切换码流请求
     *
     * @param playLinkItem
     * @param requestId
     */
    public void changeFt(final BuildPlayLinkItem playLinkItem, long requestId) {
        // LIVE repeats the full box-play request with the last timeout and retry count. Other
        // types switch seamlessly through the helper, but only when a URL listener is set.
        if (playLinkItem == null) return;
        if (playLinkItem.buildType == BUILD_TYPE.LIVE) {
            requestForBoxplay(playLinkItem, requestId, sOverTime, sRetryNum);
            return;
        }
        if (playLinkItem.gettingPlayUrlListener == null)
            return;
        // 无缝切换码流,改为直接向sdk发送请求
        StreamSdkHelper.getInstance().changeFtWithSeam(playLinkItem);
    }


    /**
     * The seek time arrives in milliseconds and is passed in seconds: "65000" becomes "65". A null
     * seekTime sends "0".
     */
    public void changeFtSeamless(String seekTime, final BuildPlayLinkItem playLinkItem, String serialNum) {
        if (playLinkItem == null) return;
        if (playLinkItem.gettingPlayUrlListener == null)
            return;
        long st = 0;
        if (seekTime != null) {
            st = ParseUtil.parseLong(seekTime) / 1000;// seek默认统一秒
        }
        LogUtils.error("ppStreaming: changeFtSeamless params: seekTime = " + seekTime + ", ft = " + playLinkItem.ft + ", serialNum = " + serialNum + ", st = " + st);
        StreamSdkHelper.getInstance().changeFtSeamless(String.valueOf(st), playLinkItem, serialNum, new FtChangeCallBack() {
            @Override
            public void onChangFtSeamlessSuccess(String chanageUrl) {//切码流成功
                LogUtils.error("ppStreaming: onChangFtSeamlessSuccess: ft: " + chanageUrl);
                // A seamless switch returns no new URL, so the listener gets a null URL and serial
                // -1. The new ft is parsed from the string the callback returns.
                playLinkItem.gettingPlayUrlListener.onGettingPlayUrlSuccess(null, -1, ParseUtil.parseInt(chanageUrl), 0);
            }

            @Override
            public void onChangFtSeamlessFail(String changeFt, int errorCode, ErrorSource errorSource) {//切码流失败
                LogUtils.error("ppStreaming: onChangFtSeamlessFail: ft: " + changeFt + ", errorCode: " + errorCode);

                // 错误码回调给播放器内核
                int source;
                // When the failure has no error source, source 0 is reported.
                if (errorSource != null) {
                    source = errorSource.getSource();
                } else {
                    source = 0;
                }
                playLinkItem.gettingPlayUrlListener.onError(playLinkItem.vvid, new ErrMsg(errorCode, 0,
                        source, "无缝切码流失败"));
            }
        });
    }

    /**
     * 获取码流播放速度
     *
     * @param playUrl
     * @return
     */
    public int getDownloadSpeed(String playUrl) {
        // Delegates to the helper and returns its download speed for this play URL.
        return StreamSdkHelper.getInstance().getDownloadSpeed(playUrl);
    }


    /**
     * Always returns a fresh ErrMsg with code 0, source 3 and an empty message.
     */
    public ErrMsg getP2pError() {
        return new ErrMsg(0, 0, 3, "");

    }


    /**
     * 当开启 boxPlay 后，外部使用此接口获取播放地址。
     *
     * @param ctx
     * @param ft
     * @param onGettingPlayUrlListener
     * @param vvid
     * @param isDlna
     */
    public void getPlayUrlFromStreamSDK(Context ctx, int ft, final IOnGettingPlayUrlListener onGettingPlayUrlListener,
                                        String vvid, boolean isVip, boolean isDlna) {
        // A null listener means nothing is requested. The context, ft, listener and vvid are
        // passed to the helper.
        if (onGettingPlayUrlListener == null) {
            return;
        }
        LogUtils.error("ppStreaming: Get Play Url From StreamSDK called, vvid: " + vvid);
        StreamSdkHelper.getInstance().getPlayUrlFromStreamSDK(ctx, ft, onGettingPlayUrlListener, vvid);
    }

    /**
     * 获取当前的BoxPlayInfo对象
     *
     * @return
     */
    public BoxPlayInfo getCurrentBoxPlayInfo() {
        // 此处优先获取UPM接口的解析数据
        if (!TextUtils.isEmpty(StreamSdkHelper.getInstance().playInfoStr))
            return BoxPlayParser.parseBoxPlayInfo(StreamSdkHelper.getInstance().playInfoStr);

        // Reached only when the newer UPM string is empty. The old XML is then parsed with the
        // latest allowFt, and the result can be null when nothing usable is cached.
        BoxPlayHandler handler = new BoxPlayHandler(allowFt);
        BoxPlayInfo boxPlayInfo = handler.parseXMLfromOldPlay(StreamSdkHelper.getInstance().oldPlayInfoStr);
        return boxPlayInfo;
    }

    /**
     * 将播放器对该播放地址的播放状态通知给sdk
     *
     * @param exoCallbackurl
     * @param ppPlayState
     */
    public void setPlayerState(String exoCallbackurl, PpboxPlayStatus ppPlayState) {
        // A null status is ignored and never reaches the SDK.
        if (ppPlayState != null) {
            StreamSdkHelper.getInstance().setPlayerState(exoCallbackurl, ppPlayState);
        }
    }

    /**
     * Delegates to the helper and returns its pre-play info map for this callback URL.
     */
    public Map<String, String> getPPTVPrePlayInfo(String exoCallbackurl) {
        return StreamSdkHelper.getInstance().getPPTVPrePlayInfo(exoCallbackurl);
    }

    /**
     * Readable build-type name used only in the closeStreamSDK log. An unknown value gives "".
     */
    private String typeStr(int type) {
        if (type == BUILD_TYPE.DOWNLOAD) {
            return "download";
        } else if (type == BUILD_TYPE.DLNA) {
            return "dlna";
        }


        if (type == BUILD_TYPE.VOD) {
            return "vod";
        } else if (type == BUILD_TYPE.LIVE) {
            return "live";
        }
        return "";
    }

    /**
     * Build-type codes 100 to 103. A value of 0 means unset, and the entry methods replace it with
     * LIVE.
     */
    public static final class BUILD_TYPE {
        public static final int VOD = 100;
        public static final int LIVE = 101;
        public static final int DOWNLOAD = 102;
        public static final int DLNA = 103;
    }

    /**
     * 关闭流播放相关的SDK和M3U8连接
     *
     * @param m3u8SerailNum 需要关闭的m3u8连接的序号
     * @param isSwitchStream 是否是切码流  true切码流不关闭
     */
    public void closeStreamSDK(int buildtype, String id, long m3u8SerailNum, boolean isSwitchStream) {
        // 所有场景下，都关闭此socket连接
        StreamSdkHelper.getInstance().closeM3u8Connection(m3u8SerailNum);
        // The logged handle is -1 when the stream switch path skipped the close, and 0 when no
        // entry existed. The id must be the same string as the vid used when opening, or the map
        // entry stays in place.
        long handle = -1;
        if (!isSwitchStream) {
            //关闭同时将map集合的信息清除
            CloseInfo closeInfo = handleMaps.remove(buildtype + "-" + id);
            //关闭会话连接
            handle = closeInfo == null ? 0 : closeInfo.handle;
            // Also removes the map entry, so a later getNextStreaming finds no handle and sends 0.
            StreamSdkHelper.getInstance().closeStreamSdk(handle);
        }
        LogUtils.error("ppStreaming: closeStreamSDK: buildType = " + typeStr(buildtype) + ", id =" + id + ", serialNum = "
                + m3u8SerailNum + ", handle= " + handle);

    }

    /**
     * Always reports error 91021 with source 5, because local MP4 playback is not supported on
     * this path.
     */
    public void getSnLocalPlayUrl(String playUrl, final String vvid, IOnGettingPlayUrlListener listener) {
        listener.onError(vvid, new ErrMsg(91021, 0, 5, "不支持本地mp4文件拼接播放"));
    }

    /**
     * Returns the part after the first '=' and before any second one. "a=b=c" gives "b", and a
     * string with no '=' gives "".
     */
    private String getUrlValue(String str) {
        String[] splitEq = str.split("=");
        if (splitEq.length >= 2) {
            return splitEq[1];
        }
        return "";
    }

    /**
     * 解码pptv://code形式的视频id，失败返回null
     *
     * @param encodeurl
     * @return
     */
    public String decodeVideoId(String encodeurl) {
        // Only strings containing the code scheme are decoded. An empty decode result or any other
        // input returns null.
        if (encodeurl != null && encodeurl.contains("pptv://code")) {
            PPStreamingSDK.DecodeInfo decodeInfo = new PPStreamingSDK.DecodeInfo();
            PPStreamingSDK.decode(encodeurl, decodeInfo);
            if (!TextUtils.isEmpty(decodeInfo.dst)) {
                return decodeInfo.dst;
            }
        }
        return null;
    }

    /**
     * 判断播放地址是否为本地P2P代理地址
     *
     * @param playUrl
     * @return
     */
    public boolean isP2pPlayUrl(String playUrl) {
        if (!TextUtils.isEmpty(playUrl) && playUrl.startsWith("http")) {
            try {
                String host = Uri.parse(playUrl).getHost();
                if (!TextUtils.isEmpty(host) && host.equals("127.0.0.1")) {
                    return true;
                }
            } catch (Exception e) {
                LogUtils.error("ppStreaming: parse Url error: " + e);
                return false;
            }
        }
        return false;
    }

    /**
     * 获取播放地址的回调
     */
    public interface IOnGettingPlayUrlListener {
        /**
         * 获取播放地址成功
         *
         * @param url            当前播放地址
         * @param m3u8SerailNum  当前m3u8Serailnum
         * @param currentFt      当前播放的ft
         * @param interval
         */
        void onGettingPlayUrlSuccess(String url, long m3u8SerailNum, int currentFt, long interval);

        /**
         * 获取播放地址失败
         *
         * @param vvId
         * @param errMsg 错误信息
         */
        void onError(String vvId, ErrMsg errMsg);
    }

    /**
     * Gives the four-argument success callback an empty default body. Subclasses instead implement
     * onError and a five-argument success variant that also carries the requested ft.
     */
    public abstract static class AbsOnGettingPlayUrlListener implements IOnGettingPlayUrlListener {
        @Override
        public void onGettingPlayUrlSuccess(String url, long m3u8SerailNum, int currentFt, long interval) {
        }

        public abstract void onError(String vvId, ErrMsg errMsg);

        public abstract void onGettingPlayUrlSuccess(String url, long m3u8SerailNum, int currentFt, long interval, String requsetFt);
    }

    /**
     * PPBOX接口请求播放回调
     */
    public interface IOnPlayUpdateListener {
        /**
         * 收到盒播接口返回的数据
         */
        void onBoxPlayResponse(BoxPlayInfo boxPlayInfo, long requestId);

        /**
         * 请求失败
         */
        void onError(String vvId, ErrMsg errMsg, long requestId);

        /**
         * 请求盒式接口完成
         */
        void onRequestFinished(long requestId, long timeUsed);

        /**
         * Called after onBoxPlayResponse when the request succeeded.
         */
        void onBoxPlaySuccess(BoxPlayInfo boxPlayInfo, long requestId);// 播放路由成功时调用


    }

    /**
     * StreamSdkHelper获取PlayInfo成功或失败的回调
     */
    public interface IOnBoxPlayCallback {
        /**
         * @param errMsg           失败时的错误信息，成功时为null
         * @param boxPlayListener
         * @param boxPlayInfo      获取到的盒播信息
         * @param videoId
         * @param requestId        用于标识收到的回调是否属于最新请求的回调
         */
        void invoke(ErrMsg errMsg, IOnPlayUpdateListener boxPlayListener, BoxPlayInfo boxPlayInfo,
                    String videoId, long requestId);
    }

    /**
     * 请求vod信息的回调
     */
    public interface IOnVodInfoCallback {
        /**
         * @param s
         */
        void onSuccess(ArrayList<VodInfoBean> s);

        /**
         * Called when the VOD info request fails.
         */
        void onError(ErrMsg errMsg);
    }

    /**
     * @param item
     * @param onVodInfoCallback
     */
    public void requestForVodInfo(final BuildPlayLinkItem item, IOnVodInfoCallback
            onVodInfoCallback) {
        // Delegates to UrlUtils using the item's own context. The item is dereferenced without a
        // null check.
        UrlUtils.requestForVodInfo(item, item.ctx, onVodInfoCallback);
    }
}
