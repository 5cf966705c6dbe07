/*
 * Turns a player parameter string into a playback session and forwards playback controls and
 * queries to the PPTVVideoView it wraps. play classifies the string by its encodeurl value, then
 * either hands a URL straight to the view or rewrites the parameters into s_player_uri through
 * getPlayerHelper and opens a stream with PPStreamingSDK, keeping the returned handle in mHandle.
 * getPlayerHelper resets and refills the public s_ fields on every call; the statistics, QoS and
 * report helpers built in the constructor receive this instance. Local record.m3u8 sessions are
 * tracked by serial numbers taken from a static counter in BipHelper and released by
 * closeStreamSDK. appContext is only set by play or playUrl, so those must run before anything
 * that reads it.
 */
package com.zalnera.videoplayer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;

import com.zalnera.download.provider.DownloadInfo;
import com.zalnera.sdk.BipHelper;
import com.zalnera.sdk.MediaSDK;
import com.zalnera.sdk.OnStreamingListener;
import com.zalnera.sdk.PlayType;
import com.zalnera.statistics.Statistics;
import com.zalnera.streamingsdk.PPStreamingSDK;
import com.zalnera.videoplayer.bean.BoxPlay2;
import com.zalnera.videoplayer.bean.PPTVMediaInfo;
import com.zalnera.videoplayer.bean.PPTVPlayCost;
import com.zalnera.videoplayer.handler.BoxPlayHandler2;
import com.zalnera.videoplayer.statistics.DACHelper;
import com.zalnera.videoplayer.statistics.DACParam;
import com.zalnera.videoplayer.statistics.DACService;
import com.zalnera.videoplayer.statistics.DACWatch;
import com.zalnera.videoplayer.statistics.DacInterfaceInfo;
import com.zalnera.videoplayer.utils.LogUtils;
import com.zalnera.videoplayer.utils.NetworkUtils;
import com.zalnera.videoplayer.utils.PackageUtils;
import com.zalnera.videoplayer.utils.ParseUtil;
import com.zalnera.videoplayer.utils.PlayCostHelper;
import com.zalnera.videoplayer.utils.UtilMethod;
import com.ixraren.qos.QosManager;

import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Holds one playback session at a time: each new play or playUrl overwrites the session fields,
 * and the DACHelper, PlayCostHelper, QosManager and Statistics created in the constructor keep a
 * reference to this same instance.
 */
public class PPTVVideoViewManager {
    private static final int MILLIS_PER_SECOND = 1000;
    
    private static final int MILLIS_PER_TWO_SECONDS = MILLIS_PER_SECOND * 2;
    /**
     * Suffix added to the base ppType in getPlayerHelper when userType is "1", giving for example
     * "phone.android.vip.sdk".
     */
    public static final String Play_VIP_Type = ".vip";
    public static final String AccessType_Wifi = "wifi";
    public static final String AccessType_3G = "3g";
    /**
     * Prefix put in front of every raw parameter string so that Uri.parse sees it as a query and
     * getQueryParameter can read the keys.
     */
    public static final String Play_Prefix = "pptv://player/?";
    public static final String Config_Prefix = "pptv://config/?";

    /**
     * Values stored in s_cp; getPlayerHelper picks one from the shape of the vid parameter.
     */
    public static final String Play_CP_EPG = "1";
    public static final String Play_CP_Cloud = "2";
    public static final String Play_CP_PPYun = "3";

    public static final String Play_Protocol_Rtsp = "rtsp";
    public static final String Play_Protocol_Http = "http";

    /**
     * getOnlineHelper compares the type query value against Type_Live; the same scheme text as
     * Type_Vod also starts the offline link built in startPPTVPlayerForOffline.
     */
    public static final String Type_Live = "zalnera3";
    public static final String Type_Vod = "ppvod2";
    public static final String Type_LiveUnicom = "ppliveunicom";
    public static final String Type_VodUnicom = "ppvodunicom";
    /**
     * Return codes of switchParamFrom, which gives -1 when the encodeurl is missing or matches no
     * rule.
     */
    public static final int ENCRYPTED_URL = 1;
    public static final int SDK_URL = 2;
    public static final int HTTP_URL = 3;
    public static final int MULTIPLEHTTP_URL = 4;
    public static final int ERROR_STREAMINGSDK = 3;
    /**
     * Default sent as playProtocol when the caller gives none; it does not contain "rtsp", so the
     * HTTP port of MediaSDK is chosen.
     */
    public static final String Play_Protocol = "m3u8|mp4";

    private QosManager qosManager;
    Statistics statistics;
    PPTVVideoView videoView;
    public String player_url = "";
    public String s_cid;
    public String s_sid;
    public String s_vt;
    /**
     * Working copy of the query: getPlayerHelper removes some keys from it with extractQueryParam
     * and appends normalised ones, and the result is what openStreaming receives.
     */
    public String s_player_uri; //播放器传递的参数
    public String s_source = "26";
    public String s_keywords = "";
    public String s_cataId = "";
    public String s_cataName = "";
    public String s_latitude;
    public String s_longitude;
    public String s_accuracy;
    public String s_cdncataIds = "";
    public String s_siteid = "";
    public String s_playProtocol; //http|rtsp
    public boolean s_isLooping = false;
    public boolean s_isLowDelay = false;
    public boolean s_isLiveBack = false;
    public String s_player_p2ptype = "1";
    public String s_player_errorcode = "0";
    public String s_ppType = "phone.android";
    public String s_sectionid = ""; //直播剧集ID
    public String s_isaudio = "0";
    public String s_ppi = "";
    /**
     * -1 means no ft has been chosen yet; getPlayerHelper appends ft to s_player_uri only for
     * other values.
     */
    public Integer s_ft = -1; //清晰度档位
    public int s_ad_playtime = 0;
    public String s_http_proxy = "";
    public String s_virtualid = "";
    public String s_v_videoType = "";
    public String s_v_url = "";
    public boolean s_autoSkip = false;
    public PlayType s_playType = PlayType.VOD;
    public String s_cdn_url = "";
    public int s_player_buffer_time = 0;
    public int s_player_buffer_size = 0;
    public boolean s_isplay_url = false;
    public boolean s_isp2p_play = true;
    public String s_phone_code = "";
    public String s_common_ext = "";
    public String s_userid = "";
    public String s_serial;
    public String s_playerType = "1";
    public String s_source_channel = "";
    public String s_swtype = "0";
    public boolean s_isplayermute = false; //启播是否默认为静音
    public String s_m3u8Softfts = "3|2|1|0";
    public String s_limitDuration = "";
    public String s_curp2pnetmode = "1";
    public String s_playMode = "1";
    public String s_playinfo = "";
    public boolean s_isneedplayad = true;
    public boolean s_isstartpause = false;
    public boolean s_isp2pStart = false;
    /**
     * Not cleared by resetState, so a value from an earlier session stays and takes precedence
     * over the query value in later calls.
     */
    public String s_userKind = "";
    public String s_userType = "";
    public String s_userName = "";
    public String s_Isstartedp2psdk = "0";
    public String s_cp = "";
    /**
     * Not cleared by resetState; starts as "1" and is appended to s_player_uri whenever it is
     * non-empty.
     */
    public String s_nddp = "1";
    public String s_vvid = "";
    public String s_tokenid = "";
    public String s_pushid = "";
    public int s_play_status = 0;
    public int s_buffer_count = 0;
    public int s_buffer_time = 0;
    public int s_max_buffer_count = 0;
    public long s_max_buffer_time = 0;
    public String s_realcdnip = "";
    public String s_bitrate = "";
    public String s_bwtype = "-1";
    public String s_need_pay = "0";
    public String s_program_nature = "1";
    public String s_carris_traffic_plan = "";
    public String s_rid = "";
    public String s_beginTime = "";
    public String s_endTime = "";
    /**
     * Seek offset in whole seconds kept as text; getSeekTime turns it into an int and treats empty
     * or null as 0.
     */
    public String s_seekTime = "0";
    public int s_watch_time = 0;
    public String s_userToken = "";
    public String s_userMode = "-1";
    public String s_cdnip; //播放的CDNIP
    public long s_play_delay = 0;
    public int s_play_success = 1; //1-成功，0-失败

    public int s_drag_count = 0;
    public int s_drag_time = 0;
    public String s_apkname;
    public String s_romver;
    public String s_romchannel;
    public String s_traceid;
    public String s_deviceid;
    public String s_controlmode = "2";

    /**
     * Application context stored by play and playUrl; it stays null until one of them has run, and
     * reportStreamingError and startDirectPlay read it.
     */
    Context appContext = null;

    DACHelper dacHelper = null;
    DACWatch dacWatch = null;
    public PlayCostHelper playCostHelper = null;

    BoxPlay2 boxPlay = null;
    /**
     * Returned by getFtList as the same list object, so callers see later changes to it.
     */
    public List<Integer> mFtList = new ArrayList<Integer>();

    /**
     * Both are filled by getOnlineHelper only for Type_Live links and reset to 0 otherwise;
     * getPPTVMediaInfo reports zeros unless both are non-zero.
     */
    public long delaytime = 0;
    public long svrtime = 0;

    public boolean isLiveStart = true;
    private BasePlayerStatusListener playerStatusListener;
    @SuppressLint("HandlerLeak")
    Handler handler = new ManagerHandler(this);
    
    OnStreamingListener streamingListener = null;
    /**
     * Handle from PPStreamingSDK.openStreaming; 0 means no stream is open, and changeFt does
     * nothing while it is 0.
     */
    public long mHandle = 0;
    /**
     * Serial number of the local record.m3u8 session as text, or "" when none is registered in
     * BipHelper.serialNumList.
     */
    public String mSerialNum = "";

    
    
    public void autoSkip(boolean isSkip) {
        s_autoSkip = isSkip;
    }

    
    /**
     * QosManager is created before Statistics because the Statistics constructor takes it;
     * appContext is not set here but later by play or playUrl.
     */
    public PPTVVideoViewManager(PPTVVideoView videoView, Context context) {
        this.videoView = videoView;

        dacHelper = new DACHelper(this);

        playCostHelper = new PlayCostHelper();
        
        qosManager = new QosManager(this);
        //统计类初始化
        statistics = new Statistics(this, qosManager);
        statistics.init(context);
    }

    /**
     * Looks up param in the parsed uri and, when present, cuts its "param=value" pair out of
     * s_player_uri, returning the decoded value, or null when the key is absent. Example: with
     * s_player_uri "a=1&token=x&b=2" and param "token", prePos is 4, before is "a=1&", after is
     * "b=2" and the result is "a=1&b=2". The uri is the snapshot parsed at the start of
     * getPlayerHelper, so keys appended to s_player_uri later are not seen by this lookup.
     */
    private String extractQueryParam(Uri uri, String param) {
        String value = null;
        boolean hasParam = false;

        for (String key : uri.getQueryParameterNames()) {
            if (key.equals(param)) {
                hasParam = true;
                break;
            }
        }
        if (hasParam) {
            value = uri.getQueryParameter(param);
            // A key that is present without a value becomes "", so callers can tell a present but
            // empty key (empty string) from an absent one (null).
            if (value == null) value = "";
            int prePos = s_player_uri.indexOf(param + "=");
            String before = s_player_uri.substring(0, prePos);
            int postPos = s_player_uri.indexOf("&", prePos);
            String after = "";
            // When the pair is the last one there is no following '&'; instead the separator
            // before it is dropped, so "a=1&token=x" becomes "a=1".
            if (postPos > 0) {
                after = s_player_uri.substring(postPos + 1);
            } else {
                before = before.substring(0, before.length() - 1);
            }
            s_player_uri = before + after;
        }
        return value;
    }
    
    /**
     * Called at the start of every getPlayerHelper so one session's values do not leak into the
     * next. s_userToken, s_userKind, s_userType and s_nddp are not cleared here, and location
     * values restart at "0.0" rather than empty.
     */
    private void resetState() {
        s_player_errorcode = "0";
        s_realcdnip = "";
        s_http_proxy = "";
        s_userName = "";
        s_isplay_url = false;
        s_isp2p_play = true;
        s_isstartpause = false;
        isLiveStart = true;
        s_isp2pStart = false;
        s_playProtocol = "";
        s_cid = "";
        s_ad_playtime = 0;
        s_player_p2ptype = "1";
        s_isLooping = false;
        s_isLowDelay = false;
        s_isLiveBack = false;
        s_sid = "";
        s_vt = "";
        s_playinfo = "";
        s_ppType = "";
        s_playMode = "1";
        s_source = "26";
        s_keywords = "";
        s_cataId = "";
        s_cataName = "";
        s_cdncataIds = "";
        s_limitDuration = "";
        s_curp2pnetmode = "1";
        s_m3u8Softfts = "3|2|1|0";
        s_isaudio = "0";
        s_ppi = "";
        s_vvid = "";
        s_beginTime = "";
        s_endTime = "";
        s_seekTime = "0";
        s_rid = "";
        s_ft = -1;
        s_siteid = "";
        s_virtualid = "";
        s_v_videoType = "";
        s_v_url = "";
        s_cdn_url = "";
        s_autoSkip = false;
        s_playType = PlayType.VOD;
        s_cp = "";
        s_tokenid = "";
        s_pushid = "";
        s_keywords = "";
        s_Isstartedp2psdk = "0";
        s_cataId = "";
        s_cataName = "";
        s_latitude = "0.0";
        s_longitude = "0.0";
        s_accuracy = "0.0";
        mSerialNum = "";
        s_swtype = "0";
        s_playerType = "1";
        s_controlmode = "2";
        s_userMode = "-1";
        s_source_channel = "";
        s_cdnip = "";
        s_bitrate = "";
        s_bwtype = "-1";
        s_need_pay = "0";
        s_program_nature = "1";
        s_phone_code = "";
        s_common_ext = "";
        s_watch_time = 0;
        s_play_delay = 0;
        s_play_success = 1;
        s_buffer_count = 0;
        s_buffer_time = 0;
        s_drag_count = 0;
        s_drag_time = 0;
        s_play_status = 0;
    }
    
    /**
     * With no network, the view's status listener first gets onError(1, 0, 0); the streaming
     * listener is told afterwards either way, with the bip info from responseInfo or "" when it is
     * null.
     */
    private void reportStreamingError(long errorCode, PPStreamingSDK.ResponseInfo responseInfo) {
        if (videoView != null && videoView.getPlayStatusListener() != null && !NetworkUtils.isNetworkAvailable(appContext)) {
            LogUtils.error("onError: !NetworkUtils.isNetworkAvailable");
            videoView.getPlayStatusListener().onError(1, 0, 0);
        }
        if (streamingListener != null) {
            String bipInfo = "";
            if (responseInfo != null) {
                bipInfo = responseInfo.bipInfo;
            }
            streamingListener.onFailed((int)errorCode, bipInfo);
        }
    }
    
    /**
     * Fills session fields from a streaming response; boxPlay must already be set because its
     * channel is read without a null check.
     */
    private void applyPlayInfo(PPStreamingSDK.ResponseInfo responseInfo) {
        int defaultFt = parseVideoUrlFt(responseInfo.playUrl);
        LogUtils.error("default_ft=" + defaultFt + ", user_ft=" + s_ft);
        // A ft found in the returned play URL replaces the one asked for, for example a request
        // for ft 2 answered with "ft=1" leaves s_ft at 1; -1 means none was found and the
        // requested value is kept.
        s_ft = defaultFt < 0 ? s_ft : defaultFt;
      
        if (TextUtils.isEmpty(s_cid)) {
            s_cid = boxPlay.channel.id;
        }
        
        videoView.QosInit(responseInfo.playInfo);
        s_sectionid = boxPlay.channel.sectionId;

        // When getDt finds an entry for the current ft, its sh value becomes s_cdnip; otherwise
        // s_cdnip keeps its previous value.
        BoxPlay2.Dt dt = boxPlay.getDt(s_ft);
        if (dt != null) {
            s_cdnip = dt.sh;
        }
        // The bitrate is looked up in the file items for VOD and in the stream items for LIVE,
        // taking the first item whose ft equals s_ft; with no match s_bitrate is left unchanged.
        if (s_playType == PlayType.VOD) {
            if (boxPlay.channel.file != null && boxPlay.channel.file.itemList != null) {
                for (BoxPlay2.Channel.Item item : boxPlay.channel.file.itemList) {
                    if (item.ft == s_ft) {
                        s_bitrate = item.bitrate;
                        break;
                    }
                }
            }
        } else if (s_playType == PlayType.LIVE) {
            if (boxPlay.channel.stream != null && boxPlay.channel.stream.itemList != null) {
                for (BoxPlay2.Channel.Item item : boxPlay.channel.stream.itemList) {
                    if (item.ft == s_ft) {
                        s_bitrate = item.bitrate;
                        break;
                    }
                }
            }
        }
    }
    
    /**
     * Plays url directly in the view without the streaming SDK. It returns false only when there
     * is no view; otherwise it first runs getPlayerHelper on param to refill the session fields
     * and then forces VOD, non-P2P direct playback.
     */
    private boolean startDirectPlay(String url, String param) throws Exception {
        boolean ret = false;
        LogUtils.error("PPTVVideoViewManager playUrl: url=" + url + ",param=" + param);
        if (videoView == null) {
            LogUtils.error("mVideoView == null");
            return ret;
        }
        
        String play_uri = Play_Prefix + param;
        // getPlayerHelper resets the session, so the VOD and direct-play flags below must be set
        // after it or they would be overwritten.
        getPlayerHelper(appContext, play_uri);
        s_playType = PlayType.VOD;
        s_isplay_url = true;
        s_isp2p_play = false;
        PPTVPlayerItem item = new PPTVPlayerItem();
        item.mRefer = url;
        videoView.startPPTVPlayer(item, false, true);
        ret = true;
        return ret;
    }
    
    /**
     * Parses the streaming SDK's XML response into a BoxPlay2 through BoxPlayHandler2.
     */
    private static BoxPlay2 parseBoxPlay(Context context, String responseXML) {
        BoxPlayHandler2 boxPlayHandler = new BoxPlayHandler2(context);
        return boxPlayHandler.parseXMLforStreamSDK(responseXML);
    }

    /**
     * Returns the serialnum query value of url, or null when url is empty or has no such key.
     */
    private static String extractSerialNum(String url) {
        String serialNum = null;
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            serialNum = uri.getQueryParameter("serialnum");
        }
        return serialNum;
    }

    /**
     * Same cut as extractQueryParam but on the given url and returning the new string instead of
     * updating s_player_uri; a url without param comes back unchanged.
     */
    private static String stripQueryParam(String url, Uri uri, String param) {
        boolean hasParam = false;

        for (String key : uri.getQueryParameterNames()) {
            if (key.equals(param)) {
                hasParam = true;
                break;
            }
        }
        if (hasParam) {
            uri.getQueryParameter(param);
            int prePos = url.indexOf(param + "=");
            String before = url.substring(0, prePos);
            int postPos = url.indexOf("&", prePos);
            String after = "";
            if (postPos > 0) {
                after = url.substring(postPos + 1);
            } else {
                before = before.substring(0, before.length() - 1);
            }
            url = before + after;
        }
        return url;
    }
    
    /**
     * Builds a local record.m3u8 URL for the multi-hls playlink and registers the current counter
     * value as its serial number before starting direct playback.
     */
    private boolean startM3u8Record(String xmlPlayurl, String p2pPlayurl) throws Exception {
        mSerialNum = "" + BipHelper.sdk_SerialNum;
        String localPlayUrl = "http://127.0.0.1:" + MediaSDK.getPort("http")
                + "/record.m3u8?type=multi-hls&programtotaltime=0&serialnum="
                + mSerialNum + "&" + xmlPlayurl;
        BipHelper.serialNumList.add(mSerialNum);
        startDirectPlay(localPlayUrl, p2pPlayurl);
        // startDirectPlay ran getPlayerHelper, whose resetState cleared mSerialNum, so the same
        // counter value is stored again before the counter moves on. With a counter of 5 the URL
        // carries serialnum=5, the list holds "5", mSerialNum ends as "5" and the counter becomes
        // 6.
        mSerialNum = "" + BipHelper.sdk_SerialNum;
        BipHelper.sdk_SerialNum++;
        return true;
    }
    
    /**
     * Switches quality by asking the open stream for a new URL with the new ft. It does nothing
     * without a view or open handle, or when ft equals the current s_ft.
     */
    public void changeFt(Integer ft) {
        LogUtils.error(
                "changeFt ft: " + ft + ", mHandle=" + mHandle + ", s_ft=" + s_ft + ",mVideoView ="
                        + videoView);
        if (videoView == null || mHandle == 0 || s_ft == ft) {
            return;
        }
        boolean seek = false;
        // Playback resumes at the current position for VOD or when an endTime bounds a live
        // session; otherwise the stream restarts from 0.
        if (s_playType == PlayType.VOD || !TextUtils.isEmpty(s_endTime)) {
            seek = true;
        }
        s_ft = ft;
        int seekPos = videoView.getCurrentPosition();
        LogUtils.error("changeFt: " + ft.toString() + ", isVod=" + seek + ", pos=" + seekPos);
        // The old local session is stopped and its serial unregistered and closed before the next
        // stream is requested, so two record sessions never share one serial.
        videoView.stop(true, false, seek ? seekPos : 0);
        BipHelper.serialNumList.remove(mSerialNum);
        LogUtils.error("closeM3U8Connection serialnum =" + mSerialNum);
        P2PEngineUtilNew.closeM3U8Connection(mSerialNum);
        PPStreamingSDK.NextStreamingInfo info = new PPStreamingSDK.NextStreamingInfo();
        info.reasonType = 1;
        info.param = "ft=" + ft;
        if (seek) {
            // The position is in milliseconds but seekTime is sent in whole seconds, for example
            // 95500 ms becomes "ft=3&seekTime=95" when ft is 3.
            info.param += "&seekTime=" + seekPos / 1000;
        }
        // The stream SDK timing restarts here so getPPTVPlayCost measures this request and not the
        // first open.
        if (playCostHelper != null) {
            playCostHelper.streamSdkStartTime = System.currentTimeMillis();
            playCostHelper.streamSdkEndTime = 0;
        }
        int ret = PPStreamingSDK.getNextStreaming(mHandle, info,
                new NextStreamingCallback(this), null);
        // A non-zero result is reported with error code 0 and no response, so the streaming
        // listener gets onFailed(0, "").
        if (ret != 0) {
            LogUtils.error("getNextStreaming failed=" + ret);
            reportStreamingError(0, null);
        }
    }

    
    public void changeScaleType(Integer scaleType) {
        if (videoView != null) {
            videoView.changeScaleType(scaleType);
        }
    }
    
    /**
     * Safe to call repeatedly: the handle is reset to 0 and mSerialNum to "", so a second call
     * finds nothing to close.
     */
    public void closeStreamSDK() {
        LogUtils.error("closeStreamSDK mHandle =" + mHandle + ",mSerialNum =" + mSerialNum);
        if (mHandle > 0) {
            PPStreamingSDK.CloseInfo info = new PPStreamingSDK.CloseInfo();
            info.closeType = 1;
            info.param = "0";
            PPStreamingSDK.closeStreaming(mHandle, info);
            mHandle = 0;
        }
        if (!TextUtils.isEmpty(mSerialNum)) {
            // The serial is copied before mSerialNum is cleared so the log and closeM3U8Connection
            // still get the old value.
            String serial = mSerialNum;
            BipHelper.serialNumList.remove(mSerialNum);
            mSerialNum = "";
            LogUtils.error("closeStreamSDK serialnum =" + serial);
            P2PEngineUtilNew.closeM3U8Connection(serial);
            LogUtils.error("after closeStreamSDK serialNumList =" + BipHelper.serialNumList.size());
        }
    }
    
    
    /**
     * Reads the encrypted encodeurl through PPStreamingSDK.decode and copies the "a", "vt" and "f"
     * pairs of the decoded "key=value&..." text into s_sid and s_cid, s_vt and s_ft; keys match
     * without regard to case.
     */
    public void decode(Uri uri) {
        String encodeurl = uri.getQueryParameter("encodeurl");
        if (encodeurl != null && !encodeurl.isEmpty() && encodeurl.contains("pptv://code")) {
            PPStreamingSDK.DecodeInfo decodeInfo = new PPStreamingSDK.DecodeInfo();
            PPStreamingSDK.decode(encodeurl, decodeInfo);
            if (decodeInfo.dst != null) {
                String[] dst = decodeInfo.dst.split("&");
                if (dst != null) {
                    for (int i = 0; i < dst.length; i++) {
                        String[] keyvalues = dst[i].split("=");
                        // Only pairs that split into exactly two parts are used, so a value that
                        // itself contains '=' is skipped.
                        if (keyvalues.length >= 2) {
                            String key = keyvalues[0];
                            String value = keyvalues[1];
                            if (keyvalues.length == 2) {
                                if (key.equalsIgnoreCase("a")) {
                                    s_sid = value;
                                    LogUtils.error("decode s_cid =" + value);
                                    s_cid = value;
                                } else if (key.equalsIgnoreCase("vt")) {
                                    s_vt = value;
                                } else if (key.equalsIgnoreCase("f")) {
                                    s_ft = ParseUtil.parseInt(value);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Whole seconds from the view position in milliseconds; integer division drops the rest, so
     * 12999 ms gives 12, and 0 without a view.
     */
    public long getAbsTime() {
        long absTime = 0;
        if (videoView != null) {
            absTime = videoView.getCurrentPosition() / 1000;
        }
        return absTime;
    }

    public long getBoxplayTimeOffset() {
        long boxplayTimeOffset = 0;
        if (videoView != null) {
            boxplayTimeOffset = videoView.getBoxplayTimeOffset();
        }
        return boxplayTimeOffset;
    }

    public Integer getCurrentFt() {
        return s_ft;
    }

    public int getCurrentPosition() {
        if (videoView != null) {
            return videoView.getCurrentPosition();
        } else {
            return 0;
        }
    }
   
    public Integer getCurrentScaleType() {
        Integer currentScaletType = 0;
        if (videoView != null) {
            currentScaletType = videoView.getCurrentScaleType();
        }
        return currentScaletType;
    }

    public int getDownLoadSpeed() {
        if (videoView != null) {
            return videoView.getDownLoadSpeed();
        } else {
            return 0;
        }
    }

    /**
     * Duration in whole seconds, rounded down from milliseconds; 0 without a view.
     */
    public long getDuration() {
        long duration = 0;
        if (videoView != null) {
            duration = videoView.getDuration() / 1000;
        }
        return duration;
    }
    
    /**
     * Returns the decoded encodeurl query value of params, or null when it is absent.
     */
    public String getEncodeUrl(String params) throws UnsupportedEncodingException {
        Uri uri = Uri.parse(params);
        String encodeUrl = uri.getQueryParameter("encodeurl");
        return encodeUrl;
    }
    
    public List<Integer> getFtList() {
        return mFtList;
    }

    /**
     * Resets delaytime, svrtime and s_rid on every non-null call, so only a Type_Live link leaves
     * them set; the live values sit inside the playlink value, which is parsed again under
     * Play_Prefix.
     */
    public void getOnlineHelper(Context context, String params) throws Exception {
        if (params != null) {
            delaytime = 0;
            svrtime = 0;
            s_rid = "";
            Uri uri = Uri.parse(params);
            String type = uri.getQueryParameter("type");
            if (Type_Live.equals(type)) {
                Uri playUri = Uri.parse(Play_Prefix + uri.getQueryParameter("playlink"));
                // Only zalnera3 links carry these values. Long.parseLong throws if either one is
                // missing or not numeric.
                delaytime = Long.parseLong(playUri.getQueryParameter("delaytime"));
                svrtime = Long.parseLong(playUri.getQueryParameter("svrtime"));
                s_rid = playUri.getQueryParameter("name");
            }
        }
    }
    
    /**
     * Builds a snapshot of live timing and buffer state; bid and currentServerTime stay 0 unless
     * getOnlineHelper stored both delaytime and svrtime.
     */
    public PPTVMediaInfo getPPTVMediaInfo() {
        PPTVMediaInfo mediaInfo = new PPTVMediaInfo();
        if (delaytime != 0 && svrtime != 0 && videoView != null) {
            // The server time minus delay and seek offset is rounded down to a multiple of 5, and
            // so is the playback second. Example: svrtime 1000, delaytime 7, seek 0 gives 990; a
            // position of 12345 ms gives 12 s, rounded to 10, so bid is 1000.
            mediaInfo.bid = (svrtime - delaytime - getSeekTime()) / 5 * 5 + (videoView.getCurrentPosition() / 1000) / 5
                    * 5;
            // Same rounded base as bid, but the playback seconds are added unrounded; with the
            // numbers above this gives 990 + 12 = 1002.
            mediaInfo.currentServerTime = (svrtime - delaytime - getSeekTime()) / 5 * 5 + (videoView.getCurrentPosition() / 1000);
        } else {
            mediaInfo.bid = 0;
            mediaInfo.currentServerTime = 0;
        }
        mediaInfo.buftm = s_player_buffer_time;
        mediaInfo.bufsz = s_player_buffer_size;
        mediaInfo.ps = s_play_status;
        // pos is whole seconds turned back into milliseconds, so 12345 ms is reported as 12000.
        mediaInfo.pos = getRelTime() * 1000;
        mediaInfo.rid = s_rid;
        mediaInfo.vvid = s_vvid;
        return mediaInfo;
    }

    /**
     * All costs stay at their defaults when playCostHelper is null; playADType is 0 when no ad was
     * wanted, 2 when one was wanted but no first-ad download time was recorded, and 1 otherwise.
     */
    public PPTVPlayCost getPPTVPlayCost(){
        PPTVPlayCost playCost = new PPTVPlayCost();
        if (playCostHelper != null) {
            playCost.streamSdkCost = playCostHelper.getStreamSdkCost();
            playCost.requestAdCost = playCostHelper.getRequestAdCost();
            playCost.p2pFristKeyCost = playCostHelper.getFristKeyCost();
            playCost.videoPlayCost = s_play_delay;

            playCost.downloadFristAdCost = playCostHelper.downloadFristAdTime;
            if (!s_isneedplayad) {
                playCost.playADType = 0;
            } else if (playCost.downloadFristAdCost == 0) {
                playCost.playADType = 2;//可能是播放广告失败
            } else {
                playCost.playADType = 1;//播放广告
            }
        }
        return playCost;
    }

    public PPTVVideoView getPPTVVideoView() {
        return videoView;
    }

    /**
     * -1 stands for no view, as getPlayType also returns.
     */
    public int getPlayState() {
        if (videoView != null) {
            return videoView.getPlayState();
        } else {
            return -1;
        }
    }
    
    public int getPlayType() {
        if (videoView != null) {
            return videoView.getPlayType();
        }
        return -1;
    }
    
    /**
     * Rebuilds the session from params and leaves the text for openStreaming in s_player_uri. Each
     * key is either read as is, removed and re-appended in a normalised form, or removed and kept
     * only in a field. Empty params leave all state untouched.
     */
    public void getPlayerHelper(Context context, String params) throws Exception {
        if (TextUtils.isEmpty(params)) return;

        // Reset comes before anything else so the defaults below are the baseline that query
        // values then override.
        resetState();

        LogUtils.error("getPlayerHelper userName_from_sn=" + BipHelper.userName_from_sn);
        // A user name or token already held in BipHelper takes precedence over the query values
        // read later.
        if (!TextUtils.isEmpty(BipHelper.userName_from_sn)) {
            s_userName = BipHelper.userName_from_sn;
        }
        LogUtils.error("getPlayerHelper userToken_from_sn=" + BipHelper.userToken_from_sn);
        if (!TextUtils.isEmpty(BipHelper.userToken_from_sn)) {
            s_userToken = BipHelper.userToken_from_sn;
        }

        s_player_uri = params;
        LogUtils.error("getPlayerHelper s_player_uri=" + s_player_uri);
        Uri uri = Uri.parse(s_player_uri);

        // decode may set s_sid, s_cid, s_vt and s_ft from an encrypted encodeurl before the plain
        // query values are read.
        decode(uri);
        
        s_cdn_url = uri.getQueryParameter("cdnurl");
        if (!TextUtils.isEmpty(s_cdn_url)) {
            // take everything after "cdnurl=", keeping the rest of the query as is
            s_cdn_url = s_player_uri.substring(s_player_uri.indexOf("cdnurl=") + "cdnurl=".length());
            return;
        }
        
        // The token pair is removed and, when a token is known, appended again URL-encoded at the
        // end, so only one token key reaches the SDK.
        String userToken = extractQueryParam(uri, "token");
        if (userToken != null) {
            if (TextUtils.isEmpty(s_userToken)) {
                s_userToken = userToken;
            }
        }
        if (!TextUtils.isEmpty(s_userToken)) {
            s_player_uri = String.format("%s&%s=%s", s_player_uri, "token", URLEncoder.encode(s_userToken, "UTF-8"));
        }
        
        // When playProtocol is given it stays in place in the query; only the default is appended.
        String playProtocol = uri.getQueryParameter("playProtocol");
        if (TextUtils.isEmpty(playProtocol)) {
            playProtocol = Play_Protocol;
            // 默认 点播拖动协议类型为m3u8|mp4
            s_player_uri = String.format("%s&%s=%s", s_player_uri, "playProtocol", playProtocol);
        }

        // The local MediaSDK port for rtsp or http is always appended so the SDK knows where to
        // serve the stream.
        int port = 0;
        if (playProtocol.contains(Play_Protocol_Rtsp)) {
            port = MediaSDK.getPort("rtsp");
        }else {
            port = MediaSDK.getPort("http");
        }
        s_player_uri = String.format("%s&%s=%d", s_player_uri, "port", port);

        String endTime = uri.getQueryParameter("endTime");
        if (!TextUtils.isEmpty(endTime)) {
            s_endTime = endTime;
        }

        // Without playType, vt decides: empty or starting with "3" means VOD, anything else LIVE.
        // A playType matching neither PlayType value leaves the VOD default from resetState.
        String playType = uri.getQueryParameter("playType");
        if (TextUtils.isEmpty(playType)) {
            if (TextUtils.isEmpty(s_vt)) {
                s_playType = PlayType.VOD;
            } else if (s_vt.substring(0, 1).equals("3")) {
                s_playType = PlayType.VOD;
            } else {
                s_playType = PlayType.LIVE;
            }
        } else if (ParseUtil.parseInt(playType) == PlayType.VOD.getValue()) {
            s_playType = PlayType.VOD;
        } else if (ParseUtil.parseInt(playType) == PlayType.LIVE.getValue()) {
            s_playType = PlayType.LIVE;
        }

        // The query user name is used only when none came from BipHelper, and only then is it
        // recorded in BipHelper.last_username.
        String userName = extractQueryParam(uri, "username");
        if (userName != null) {
            if (TextUtils.isEmpty(s_userName)) {
                s_userName = userName;
                BipHelper.last_username = s_userName;
            }
        }
        try {
            if (!TextUtils.isEmpty(s_userName)) {
                s_player_uri = String.format("%s&%s=%s", s_player_uri, "username",
                        URLEncoder.encode(s_userName, "UTF-8"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // userkind and userType are moved to the end of the query the same way as the token, but
        // without URL encoding.
        String userKind = extractQueryParam(uri, "userkind");
        if (userKind != null) {
            if (TextUtils.isEmpty(s_userKind)) {
                s_userKind = userKind;
            }
        }
        if (!TextUtils.isEmpty(s_userKind)) {
            s_player_uri = String.format("%s&%s=%s", s_player_uri, "userkind", s_userKind);
        }

        String userType = extractQueryParam(uri, "userType");
        if (userType != null) {
            if (TextUtils.isEmpty(s_userType)) {
                s_userType = userType;
            }
        }
        if (!TextUtils.isEmpty(s_userType)) {
            s_player_uri = String.format("%s&%s=%s", s_player_uri, "userType", s_userType);
        }
        
        String isUnicomChannel = uri.getQueryParameter("isUnicomChannel");
        TextUtils.isEmpty(isUnicomChannel);

        // accessType tells the SDK the connection kind: "wifi" on Wi-Fi, "3g" for any other
        // connection.
        if (NetworkUtils.isWifiNetwork(context)) {
            s_player_uri = String.format("%s&%s=%s", s_player_uri, "accessType", AccessType_Wifi);
        } else {
            s_player_uri = String.format("%s&%s=%s", s_player_uri, "accessType", AccessType_3G);
        }

        s_playMode = uri.getQueryParameter("playMode");
        if (TextUtils.isEmpty(s_playMode)) {
            s_playMode = "1";
        }
        // Ads are played unless isNeedPlayAd is false, and playback starts paused only when
        // startpause is true.
        s_isneedplayad = uri.getBooleanQueryParameter("isNeedPlayAd", true);
        s_isstartpause = uri.getBooleanQueryParameter("startpause", false);
        
        // A sid is accepted only when it is all digits and not "0", for example "123"; "0" or
        // "12a" are cut from the query instead.
        String sid = uri.getQueryParameter("sid");
        if (!TextUtils.isEmpty(sid)) {
            Pattern pattern = Pattern.compile("^[0-9]+$");
            Matcher matcher = pattern.matcher(sid);
            if (matcher.find() && !"0".equals(sid)) {
                s_sid = sid;
            } else { //当sid参数不合法时，则去掉sid参数
                extractQueryParam(uri, "sid");
            }
        } else {
            // A vid is used only when no sid was given; it becomes s_cid, and its shape chooses
            // s_cp.
            String vid = uri.getQueryParameter("vid");
            if (!TextUtils.isEmpty(vid)) {
                s_cid = vid;
                Pattern pattern = Pattern.compile("^[0-9]+$");
                Matcher matcher = pattern.matcher(vid);
                // All-digit ids and shorter mixed ids map to Play_CP_EPG; a non-numeric id of 20
                // or more characters maps to Play_CP_PPYun.
                if (matcher.find()) {
                    s_cp = Play_CP_EPG;
                } else {
                    if (vid.length() >= 20) {
                        s_cp = Play_CP_PPYun;
                    } else {
                        s_cp = Play_CP_EPG;
                    }
                }
            }
        }
        // A Play_CP_PPYun vid without sid forces P2P off: curp2pnetmode, playMode and
        // isstartedp2psdk are sent as 0, any caller isstartedp2psdk is removed first, and the
        // fields are set to match.
        if ("3".equalsIgnoreCase(s_cp) && TextUtils.isEmpty(sid)) { // 云转码直连m3u8，需设置以下参数
            s_ppType = "phone.android.cloudplay";
            s_player_uri = String.format("%s&%s=%s", s_player_uri, "curp2pnetmode", 0);
            s_player_uri = String.format("%s&%s=%s", s_player_uri, "playMode", 0);
            extractQueryParam(uri, "isstartedp2psdk");
            s_player_uri = String.format("%s&%s=%s", s_player_uri, "isstartedp2psdk", 0);
            s_playMode = "0";
            s_curp2pnetmode = "0";
            s_Isstartedp2psdk = "0";
        } else {
            if (!TextUtils.isEmpty(s_userType) && s_userType.equals("1")) {
                s_ppType = "phone.android";
                s_ppType += Play_VIP_Type;
            } else {
                s_ppType = "phone.android";
            }
        }
        // Every non-cloud ppType gets ".sdk" added, giving "phone.android.sdk" or
        // "phone.android.vip.sdk", before it is appended to the query.
        if (!TextUtils.isEmpty(s_ppType)) {
            if (s_ppType != "phone.android.cloudplay") {
                s_ppType += ".sdk";
            }
            s_player_uri = String.format("%s&%s=%s", s_player_uri, "ppType", s_ppType);
        }
        
        String source = uri.getQueryParameter("source");
        if (!TextUtils.isEmpty(source)) {
            s_source = source;
        }

        // Keywords are read only when source is "4"; otherwise they stay as cleared by resetState.
        if (s_source.equals("4")) {
            s_keywords = uri.getQueryParameter("keywords");
        }

        s_http_proxy = uri.getQueryParameter("http_proxy");

        // http_proxy and cdncataIds are copied as is and can be null when absent.
        s_cdncataIds = uri.getQueryParameter("cdncataIds");
        //开启循环播放功能
        String isLooping = uri.getQueryParameter("islooping");
        if (!TextUtils.isEmpty(isLooping) && "1".equals(isLooping)) {
            s_isLooping = true;
        }
        //开启低延时播放功能
        String isLowDelay = uri.getQueryParameter("islowdelay");
        if (!TextUtils.isEmpty(isLowDelay) && "1".equals(isLowDelay)) {
            s_isLowDelay = true;
        }
        String isLiveBack = uri.getQueryParameter("isliveback");
        if (!TextUtils.isEmpty(isLiveBack) && "1".equals(isLiveBack)) {
            s_isLiveBack = true;
        }

        // P2pType overwrites the "1" default without a fallback, so it is null when absent.
        s_player_p2ptype = uri.getQueryParameter("P2pType");
        // A query ft replaces one from decode; whichever value is left, unless it is -1, is
        // appended as an integer.
        String mfFt = extractQueryParam(uri, "ft");
        if (!TextUtils.isEmpty(mfFt)) {
            s_ft = ParseUtil.parseInt(mfFt);
        }
        if (s_ft!=-1) {
            s_player_uri = String.format("%s&%s=%d", s_player_uri, "ft", s_ft);
        }

        s_limitDuration = uri.getQueryParameter("limitDuration");
        // The cloud branch set curp2pnetmode to "0"; that value is kept and the query value is
        // read only otherwise.
        if (!"0".equals(s_curp2pnetmode)) {
            s_curp2pnetmode = uri.getQueryParameter("curp2pnetmode");
        }
        s_m3u8Softfts = uri.getQueryParameter("m3u8Softfts");
        // A given m3u8Softfts stays in the query; only the default is appended, URL-encoded
        // because of its '|' signs.
        if (TextUtils.isEmpty(s_m3u8Softfts)) {
            s_m3u8Softfts = "3|2|1|0";
            s_player_uri = String.format("%s&%s=%s", s_player_uri, "m3u8Softfts", URLEncoder.encode(s_m3u8Softfts,"UTF-8"));
        }
        s_isaudio = uri.getQueryParameter("isaudio");
        if (TextUtils.isEmpty(s_isaudio)) {
            s_isaudio = "0";
        }
        s_ppi = uri.getQueryParameter("ppi");
        // 设置视频会话唯一标识 vvid
        s_vvid = UUID.randomUUID().toString().toLowerCase(Locale.US);
        BipHelper.last_vvid = s_vvid;
        if (!TextUtils.isEmpty(s_vvid)) {
            s_player_uri = String.format("%s&%s=%s", s_player_uri, "vvid", s_vvid);
        }
        // These are read without defaults, so s_endTime, set earlier only when non-empty, can end
        // up null here; getSeekTime turns a null or empty s_seekTime into 0.
        s_beginTime = uri.getQueryParameter("beginTime");
        s_endTime = uri.getQueryParameter("endTime");
        s_seekTime = uri.getQueryParameter("seekTime");
        s_tokenid = uri.getQueryParameter("tokenid");
        s_pushid = uri.getQueryParameter("pushid");
        s_cataId = uri.getQueryParameter("cataId");
        // cataName is cut from the query and kept only in s_cataName, unlike cataId, which stays
        // in the query.
        s_cataName = extractQueryParam(uri, "cataName");
        
        String latitude = uri.getQueryParameter("latitude");
        if (!TextUtils.isEmpty(latitude)) {
            s_latitude = latitude;
        }
        
        String longitude = uri.getQueryParameter("longitude");
        if (!TextUtils.isEmpty(longitude)) {
            s_longitude = longitude;
        }
        
        String accuracy = uri.getQueryParameter("accuracy");
        if (!TextUtils.isEmpty(accuracy)) {
            s_accuracy = accuracy;
        }
        
        // A non-empty query nddp replaces the stored value; the value is then appended so it
        // appears exactly once.
        String nddp = extractQueryParam(uri, "nddp");
        if (!TextUtils.isEmpty(nddp)) {
            s_nddp = nddp;
        }
        if (!TextUtils.isEmpty(s_nddp)) {
            s_player_uri = String.format("%s&%s=%s", s_player_uri, "nddp", s_nddp);
        }
        // m3u8seekback is always sent as 0.
        s_player_uri = String.format("%s&%s=%s", s_player_uri, "m3u8seekback", "0");
        
        // Keys from userid onward are cut from the query and kept only in fields; userid and
        // serial fall back to the device MAC address, deviceid to BipHelper.s_imei and traceid to
        // s_sid.
        String userid = extractQueryParam(uri, "userid");
        if (TextUtils.isEmpty(userid)) {
            s_userid = NetworkUtils.getMacAddress(context);
        } else {
            s_userid = userid;
        }
        String serial = extractQueryParam(uri, "serial");
        if (TextUtils.isEmpty(serial)) {
            s_serial = NetworkUtils.getMacAddress(context);
        } else {
            s_serial = serial;
        }
        String deviceid = extractQueryParam(uri, "deviceid");
        if (TextUtils.isEmpty(deviceid)) {
            s_deviceid = BipHelper.s_imei;
        } else {
            s_deviceid = deviceid;
        }
        String traceid = extractQueryParam(uri, "traceid");
        if (TextUtils.isEmpty(traceid)) {
            s_traceid = s_sid;
        } else {
            s_traceid = traceid;
        }
        s_isplayermute = uri.getBooleanQueryParameter("ismute", false);
        isLiveStart = uri.getBooleanQueryParameter("islivestart", true);
        String swtype = extractQueryParam(uri, "swtype");
        if (!TextUtils.isEmpty(swtype)) {
            s_swtype = swtype;
        }
        // Without apkname the host application's package name is used; romver and romchannel have
        // no fallback and stay null when absent.
        String apkname = extractQueryParam(uri, "apkname");
        if (TextUtils.isEmpty(apkname)) {
            s_apkname = PackageUtils.getPackageName(context);
        } else {
            s_apkname = apkname;
        }
        s_romver = extractQueryParam(uri, "romver");
        s_romchannel = extractQueryParam(uri, "romchannel");
        String playerType = extractQueryParam(uri, "playerType");
        if (!TextUtils.isEmpty(playerType)) {
            s_playerType = playerType;
        }
        String playSourceChannel = extractQueryParam(uri, "SourceChannel");
        if (!TextUtils.isEmpty(playSourceChannel)) {
            s_source_channel = playSourceChannel;
        }
        String controlMode = extractQueryParam(uri, "ControlMode");
        if (!TextUtils.isEmpty(controlMode)) {
            s_controlmode = controlMode;
        }
        // usermode is read but, unlike its neighbours, left in the query.
        String userMode = uri.getQueryParameter("usermode");
        if (!TextUtils.isEmpty(userMode)) {
            s_userMode = userMode;
        }

        String needPay = extractQueryParam(uri, "NeedPay");
        if (!TextUtils.isEmpty(needPay)) {
            s_need_pay = needPay;
        }

        String programNature = extractQueryParam(uri, "ProgramNature");
        if (!TextUtils.isEmpty(programNature)) {
            s_program_nature = programNature;
        }

        String carrisTrafficPlan = extractQueryParam(uri, "CarrisTrafficPlan");
        if (!TextUtils.isEmpty(carrisTrafficPlan)) {
            s_carris_traffic_plan = carrisTrafficPlan;
        }
        
        String phoneCode = extractQueryParam(uri, "PhoneCode");
        if (!TextUtils.isEmpty(phoneCode)) {
            s_phone_code = phoneCode;
        }

        String commonExt = extractQueryParam(uri, "CommonExt");
        if (!TextUtils.isEmpty(commonExt)) {
            s_common_ext = commonExt;
        }
    }
    
    public BasePlayerStatusListener getPlayerStatusListener() {
        return playerStatusListener;
    }
    
    public QosManager getQosManager() {
        return qosManager;
    }
    
    /**
     * Same value as getAbsTime: the current position in whole seconds, 0 without a view.
     */
    public long getRelTime() {
        long relTime = 0;
        if (videoView != null) {
            relTime = videoView.getCurrentPosition() / 1000;
        }
        return relTime;
    }
    
    /**
     * Returns null when there is no view.
     */
    public List<Integer> getScaleTypeList(){
        List<Integer> scaleTypeList = null;
        if (videoView != null) {
            scaleTypeList = videoView.getScaleTypeList();
        }
        return scaleTypeList;
    }
    
    /**
     * Returns the query part of the encodeurl without the '?', for example "a=1&b=2" from an
     * encodeurl ending in "?a=1&b=2", or null when it has no query.
     */
    public String getSdkUrl(String params) throws UnsupportedEncodingException {
        String encodeParams = getEncodeUrl(params);
        Uri nextUri = Uri.parse(encodeParams);
        String nextParams = nextUri.getQuery();
        return nextParams;
    }

    /**
     * Integer.parseInt throws NumberFormatException when s_seekTime is non-empty but not a number.
     */
    public int getSeekTime() {
        return TextUtils.isEmpty(s_seekTime) ? 0 : Integer.parseInt(s_seekTime);
    }
    
    public Statistics getStatistics() {
        return statistics;
    }

    public long getSvrTime() {
        long svrTime = 0;
        if (videoView != null) {
            svrTime = videoView.getSvrTime();
        }
        return svrTime;
    }

    public void initVideoView(Context context, ImageView adPlayIcon) {
        if (videoView != null) {
            videoView.init(context, adPlayIcon, dacHelper, BipHelper.s_libPath);
        }
    }
    
    /**
     * Reads the single character after the first "ft=" of the decoded URL, so "...&ft=3&..." gives
     * 3; -1 when url is null or "ft=" is absent or at the very end.
     */
    public int parseVideoUrlFt(String videoUrl) {
        if (videoUrl != null) {
            videoUrl = URLDecoder.decode(videoUrl);
            if (videoUrl.contains("ft=") && videoUrl.indexOf("ft=") + 3 < videoUrl.length()) {
                return ParseUtil.parseInt(String.valueOf(videoUrl.charAt(videoUrl.indexOf("ft=") + 3)));
            }
        }
        return -1;
    }

    public void pause(boolean isPauseByUser) {
        LogUtils.error("PPTVVideoViewManager pause");
        if (videoView != null) {
            videoView.pause(isPauseByUser);
        }
    }

    /**
     * Starts a session from a raw parameter string and returns true when direct playback started
     * or a streaming handle was opened.
     */
    public boolean play(Context context, String param) throws Exception {
        LogUtils.error("PPTVVideoViewManager play: last mHandle=" + mHandle + " ,param=" + param);
        if (videoView == null) {
            LogUtils.error("mVideoView == null");
            return false;
        }
        appContext = context.getApplicationContext();
        final String play_uri = Play_Prefix + param;
        // The type comes from the encodeurl value: HTTP_URL and MULTIPLEHTTP_URL return early,
        // while SDK_URL, ENCRYPTED_URL and -1 all go on to the streaming path.
        int playurl_type = switchParamFrom(play_uri);
        LogUtils.error("PPTVVideoViewManager urlType=" + playurl_type);
        if (playurl_type == HTTP_URL) { //http 直接播放
            String encodeparam = getEncodeUrl(play_uri);
            return startDirectPlay(encodeparam, param);
        }
        String realPlayUri = play_uri;
        // The inner URL's own query is appended so getPlayerHelper reads its keys together with
        // the outer ones.
        if (playurl_type == SDK_URL) {
            String sdkParam = getSdkUrl(play_uri);
            realPlayUri += "&" + sdkParam;
        } else if (playurl_type == MULTIPLEHTTP_URL) {
            String encodeparam = getEncodeUrl(play_uri);
            mSerialNum = "" + BipHelper.sdk_SerialNum;
            String xmlPlayurl = "http://127.0.0.1:" + MediaSDK.getPort("http")
                    + "/record.m3u8?type=multi-hls&programtotaltime=0&serialnum=" + mSerialNum + "&" + encodeparam;
            BipHelper.serialNumList.add(mSerialNum);
            startDirectPlay(xmlPlayurl, param);
            mSerialNum = "" + BipHelper.sdk_SerialNum;
            BipHelper.sdk_SerialNum++;
            return true;
        }
        // Timing helpers are reset before the previous stream is closed, so costs reported later
        // belong to this session.
        if (playCostHelper != null) {
            playCostHelper.reset();
        }
        videoView.setPlayState(13);
        // Any earlier handle and serial are released before the new parameters are parsed.
        closeStreamSDK();
        getPlayerHelper(appContext, realPlayUri);

        // A cdnurl found by getPlayerHelper is played directly and no stream is opened, so mHandle
        // stays 0.
        if (s_cdn_url != null && !s_cdn_url.isEmpty()) {
            LogUtils.error("cdn: " + s_cdn_url);
            PPTVPlayerItem item = new PPTVPlayerItem();
            item.mRefer = s_cdn_url;
            s_isp2p_play = false;
            videoView.startPPTVPlayer(item, true, true);
        } else {
            LogUtils.error("s_player_uri=" + s_player_uri);
            // The report helper is told the SDK is running only when isstartedp2psdk was "1"; the
            // DACWatch started here is what sendDacForSdk later stops.
            if (dacHelper != null) {
                dacHelper.playStopPhase = 30;
                dacHelper.sdkruning = s_Isstartedp2psdk.equals("1");
            }
            dacWatch = new DACWatch();
            dacWatch.start();
            closeStreamSDK();
            if (playCostHelper != null) {
                playCostHelper.streamSdkStartTime = System.currentTimeMillis();
            }
            // The callback object receives this manager; the handle returned now decides the
            // result of play.
            mHandle = PPStreamingSDK
                    .openStreaming(s_player_uri, new OpenStreamingCallback(this), null);
            LogUtils.error("openStreaming: mHandle=" + mHandle);
        }
        
        // Only an opened streaming handle makes this true; the cdnurl branch opens none.
        return mHandle > 0;
    }

    public void playAdDetail() {
        LogUtils.error("PPTVVideoViewManager playAdDetail");
        if (videoView != null) {
            videoView.clickToDetail();
        }
    }

    /**
     * Returns false without a context; otherwise it stores the application context and plays
     * encodeUrl directly with playParam as session parameters.
     */
    public boolean playUrl(Context context, String encodeUrl, String playParam) throws Exception {
        if (context == null) {
            return false;
        }
        
        appContext = context.getApplicationContext();
        return startDirectPlay(encodeUrl, playParam);
    }
    
    public void replay() {
        LogUtils.error("PPTVVideoViewManager replay");
        
        if (videoView != null) {
            videoView.replay();
        }
    }

    public void resume() {
        LogUtils.error("PPTVVideoViewManager resume");
        if (videoView != null) {
            videoView.resume();
        }
    }

    /**
     * position is in seconds and the view expects milliseconds, so 90 becomes 90000.
     */
    public void seek(int position) {
        LogUtils.error("PPTVVideoViewManager seek");
        if (videoView != null) {
            videoView.seekTo(position * 1000, true);
        }
    }

    /**
     * Buckets for the error code in sendDacForSdk; each picks which cost text goes into the
     * report.
     */
    private static final class ErrorCategory {
        public static final int CLIENT_ERROR = 1;
        public static final int SERVER_ERROR = 2;
        public static final int UNKNOWN_ERROR = 3;
    }

    /**
     * Sends one report for a failed SDK request; it returns early when play has not yet created a
     * DACWatch, and sends nothing further when context is null after the watch report is queued.
     */
    public void sendDacForSdk(Context context, DACParam param) {
        if (dacWatch == null) {
            LogUtils.error("mDACWatch == null");
            return;
        }
        
        dacWatch.stop(true);
        int errorCategory = ErrorCategory.UNKNOWN_ERROR;
        // Codes 410 to 414 count as client errors and 420 to 4226 as server errors; anything else,
        // including text that does not parse, is unknown.
        if (ParseUtil.parseInt(param.errorcode) >= 410 && ParseUtil.parseInt(param.errorcode) <= 414) {
            errorCategory = ErrorCategory.CLIENT_ERROR;
        } else if (ParseUtil.parseInt(param.errorcode) >= 420 && ParseUtil.parseInt(param.errorcode) <= 4226) {
            errorCategory = ErrorCategory.SERVER_ERROR;
        }
        DACService.addDacReport(15, dacWatch);
        if (context == null) {
            return;
        }
        
        // serverIp starts as the domain so the report still names a host when the lookup fails; a
        // successful lookup replaces it with the first resolved address.
        String serverIp = null;
        try {
            String domain = param.reqdomain;
            serverIp = domain;
            // InetAddress.getAllByName resolves the name through DNS and blocks the calling thread
            // until it answers or fails.
            InetAddress[] adds = InetAddress.getAllByName(domain);
            if (adds != null && adds.length > 0) {
                serverIp = adds[0].getHostAddress();
            }
        } catch (Exception ex) {
            LogUtils.error(ex.toString().trim());
        }
        try {
            DacInterfaceInfo inf = new DacInterfaceInfo(UtilMethod.getDacBaseInfo(context, this));
            inf.errorCode = "1";
            
            String errorInfo = "";
            // Client errors carry detailcost, server errors playcost and unknown errors an empty
            // string.
            if (errorCategory == ErrorCategory.CLIENT_ERROR) {
                errorInfo = param.detailcost;
            } else if (errorCategory == ErrorCategory.SERVER_ERROR) {
                errorInfo = param.playcost;
            }
            if (errorInfo == null) errorInfo = "";
            
            // Nine fields joined by "::": request URI, cost text, response code, server IP, cache
            // header, content length and three empty slots; null values become "".
            inf.errorReason = String.format("%s::%s::%s::%s::%s::%s::%s::%s::%s"
                    , param.requri
                    , errorInfo
                    , (param.resonsecode != null) ? param.resonsecode : ""
                    , (serverIp != null) ? serverIp : ""
                    , (param.xcache != null) ? param.xcache : ""
                    , (param.contentlength != null) ? param.contentlength : ""
                    , ""
                    , ""
                    , ""
                    );
            LogUtils.error("+++error resquest->" + inf.errorReason);

            DACService.get(context, this).sendRequest(inf);
        } catch (Exception ex) {
            LogUtils.error(ex.getMessage());
        }
    }
    
    /**
     * The listener is kept here and also handed to the view, which reports status through it.
     */
    public void setOnPlayerStatusListener(BasePlayerStatusListener listener) {
        playerStatusListener = listener;
        if (videoView != null) {
            videoView.setStatusListener(listener);
        }
    }
    
    public void setOnStreamingListener(OnStreamingListener listener){
        this.streamingListener = listener;
    }

    public void setVolume(float gainValue) {
        if (videoView != null) {
            videoView.setVolume(gainValue);
        }
    }

    /**
     * Plays a downloaded file from local storage through the MediaSDK HTTP port with P2P limited
     * to local data; it returns quietly if encoding fails.
     */
    public void startPPTVPlayerForOffline(Context context, DownloadInfo info) {
        LogUtils.error("startPPTVPlayerForOffline");
        if (videoView == null) {
            LogUtils.error("mVideoView == null");
            return;
        }
        String storage = null;
        try {
            // The file name is encoded inside the inner link, and the whole link is encoded again
            // so its '?', '&' and '=' do not split the outer playlink query.
            storage = URLEncoder.encode(String.format("ppvod2:///%s?%s=%s&%s=%s&%s=%s&%s=%s", 
                                info.cid
                                , "platform", BipHelper.s_platform
                                , "ft", info.ft
                                , "p2p.onlylocal", "1"
                                , "storage", URLEncoder.encode(info.mFileName,"UTF-8")
                                )
                                , "UTF-8"
                                );
        } catch (UnsupportedEncodingException e) {
            LogUtils.error("encode Exception");
            e.printStackTrace();
            return;
        }
        String storageUri = String.format("http://127.0.0.1:%d/record.m3u8?%s=%s"
                                , MediaSDK.getPort("http")
                                , "playlink", storage
                                );
        // Offline items are tagged with the Play_CP_EPG value, and the content id becomes both
        // s_cid and the item's vid.
        s_cp = "1";
        s_cid = info.cid;
        PPTVPlayerItem item = new PPTVPlayerItem();
        item.mRefer = storageUri;
        item.mVid = s_cid;
        videoView.startPPTVPlayer(item, false, true);
    }
    
    /**
     * The view is stopped at its current position before the streaming handle and serial are
     * released; nothing happens without a view.
     */
    public void stop(boolean isStopByUser) {
        LogUtils.error("PPTVVideoViewManager stop");
        if (videoView != null) {
            videoView.stop(isStopByUser, false, videoView.getCurrentPosition());
            closeStreamSDK();
        }
    }
    
    public void stopPauseAD() {
        if (videoView != null) {
            videoView.stopPauseAD();
        }
    }
    
    /**
     * Classifies params by the prefix of its encodeurl and returns ENCRYPTED_URL, SDK_URL,
     * HTTP_URL, MULTIPLEHTTP_URL or -1.
     */
    public int switchParamFrom(String params) {    
        int ret = -1;
        String s_playurl = "";
        try {
            s_playurl = getEncodeUrl(params);
        } catch (Exception e) {
            return ret;
        }
        if (!TextUtils.isEmpty(s_playurl)) {
            // The code prefix is checked before the general internal prefix because every
            // encrypted address also starts with the latter.
            if (s_playurl.startsWith("pptv://code")) {
                ret = ENCRYPTED_URL; //加密地址
            } else if (s_playurl.startsWith("pptv://")) {
                ret = SDK_URL; //内部地址
            } else if (s_playurl.startsWith("http://")) {
                ret = HTTP_URL; //http地址
            } else if (s_playurl.contains("playlist") && s_playurl.contains("storage")) {
                //缓存播放地址
                ret = MULTIPLEHTTP_URL;
            }
        }
        return ret;
    }
    
    public void unInitVideoView() {
        LogUtils.error("PPTVVideoViewManager unInitVideoView");
        if (videoView != null) {
            videoView.uninit();
        }
    }

}
