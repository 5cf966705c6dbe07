/*
 * Gives one object through which the app finds DLNA renderers, controls playback on them, serves
 * local files and sends files to them. Read calls go straight to DLNASdkService.getDLNASdk().
 * Commands are handed to DLNASdkUIReceiver with the stored Context, so init must run first. To
 * start playback, DMC_SetUrl sorts the parameter string by its encodeurl value. It then sends a
 * URL straight to the device or builds a full playUrl in getPlayerHelper and opens it with
 * PPStreamingSDK. The resulting handle in mHandle is shared with DMC_ChangeFt and released by
 * closeStreamSDK.
 */
package com.zalnera.dlna;

import android.content.Context;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.zalnera.sdk.BipHelper;
import com.zalnera.sdk.MediaSDK;
import com.zalnera.sdk.PlayType;
import com.zalnera.streamingsdk.PPStreamingSDK;
import com.zalnera.videoplayer.BasePlayerStatusListener;
import com.zalnera.videoplayer.P2PEngineUtilNew;
import com.zalnera.videoplayer.bean.BoxPlay2;
import com.zalnera.videoplayer.handler.BoxPlayHandler2;
import com.zalnera.videoplayer.utils.LogUtils;
import com.zalnera.videoplayer.utils.NetworkUtils;
import com.zalnera.videoplayer.utils.PackageUtils;
import com.zalnera.videoplayer.utils.ParseUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Note that Start purpose
 * (1)DLNA search devices in the LAN                                                                                                              <br>
 * (2)control video & sound playback                                                                                                              <br>
 * (3)access server local files                                                                                                                   <br>
 * (4)transport files to media player                                                                                                             <br>
 * <br>
 */
public class DLNAManager {
    public static final String Error_SetUri = "error_seturi";
    public static final String Error_OpenStreaming = "error_openstreaming";
    public static final String Error_DeviceDisConnected = "error_devicedisconnected";
    public static final String Type_Vod = "ppvod2";
    public static final String Type_Live = "zalnera3";

    public static final String Type_VodUnicom = "ppvodunicom"; //自家联通
    public static final String Type_LiveUnicom = "ppliveunicom";//自家联通
    
    private static final String TAG = DLNAManager.class.getSimpleName();
    /**
     * Handle returned by PPStreamingSDK.openStreaming; 0 means no stream is open. DMC_ChangeFt
     * does nothing while it is 0, and closeStreamSDK closes it only when positive and then sets it
     * back to 0.
     */
    public long mHandle;
    /**
     * -1 after resetFields means no ft is chosen. It is set from the decoded "f" key, from an "ft"
     * query parameter and by DMC_ChangeFt. getSvrTime also uses it as the key for boxPlay.getDt.
     */
    int currentFt;
    /**
     * changeFtDuration and saveSeekTo are snapshots of the device's duration and position, taken
     * in DMC_ChangeFt before the stream is switched. They are public so code outside that method
     * can read them.
     */
    public long changeFtDuration;
    public long saveSeekTo;
    /**
     * Cleared at the start of every DMC_ChangeFt; no method in this class sets it to true.
     */
    public boolean changeFtComplete = false;
    /**
     * When null, getBoxplayTimeOffset returns 0 and getSvrTime falls back to the wall clock.
     */
    BoxPlay2 boxPlay;
    Context context;
    /**
     * getFtList hands out this same list object, so callers see later changes to it.
     */
    List<Integer> ftList = new ArrayList<Integer>();
    private String playStatus;
    private String sessionTag;
    private CharSequence token;
    private String username;
    private boolean isRetry;
    private boolean isEnabled;
    private boolean startPaused;
    private boolean isOptionEnabled;
    private boolean isFlagSet;
    private String extraText;
    private String videoId;
    private int stateCode;
    private String p2pType;
    private String streamId;
    private String videoType;

    private String extraLabel;
    String ppType;
    private String playMode;
    private String source;
    private String keywords;
    private String cataId;
    private String cataName;
    private String cdnCataIds;
    private String limitDuration;
    private String curp2pNetMode;
    private String m3u8Softfts;
    private String isAudio;
    private String ppi;
    private String vvid;
    private String beginTime;
    String endTime;
    private String seekTime;
    private String pendingValue;
    private String pendingText;
    private String pendingLabel;
    private String pendingInfo;
    private String pendingExtra;
    private String pendingNote;
    private boolean needsRefresh;
    PlayType playType;
    String idType;
    private String tokenId;
    private String pushId;
    private String nddp;
    private String playModeFlag;
    private String latitude;
    private String longitude;
    private String accuracy;
    private String playUrl;
    String serialNum;
    /**
     * Milliseconds since the box-play request. For example, a request stamped 10 000 read at
     * elapsedRealtime 12 500 gives 2 500. The result is only a duration if boxplayRequestTime was
     * recorded on the same elapsedRealtime clock.
     */
    public long getBoxplayTimeOffset() {
        return boxPlay == null ? 0 : SystemClock.elapsedRealtime() - boxPlay.boxplayRequestTime;
    }

    /**
     * Package-private so classes in this package can report through it directly; DMC_SetUrl
     * reports openStreaming failures here.
     */
    OnDMCListener dmcListener = null;
    public OnDMCListener getOnDMCListener() {
        return dmcListener;
    }

    /**
     * register listener to get device list
     * @param onDMCListener
     */
    public void setOnDMCListener(OnDMCListener onDMCListener) {
        // A new listener is sent the current static device list at once, so it does not wait for
        // the next change. Passing null only clears the field.
        dmcListener = onDMCListener;
        if (dmcListener != null) {
            // report the current device list immediately
            dmcListener.onDeviceListChanged(DLNASdkService.mDMRList);
        }
    }

    /**
     * These three listeners are only stored and returned here; this class never calls them.
     */
    private OnDMPListener dmpListener = null;
    private OnDMRListener dmrListener = null;
    private OnDMTListener dmtListener = null;

    public OnDMPListener getOnDMPListener() {
        return dmpListener;
    }

    public void setOnDMPListener(OnDMPListener onDMPListener) {
        dmpListener = onDMPListener;
    }

    public OnDMRListener getOnDMRListener() {
        return dmrListener;
    }

    public void setOnDMRListener(OnDMRListener onDMRListener) {
        dmrListener = onDMRListener;
    }

    public OnDMTListener getOnDMTListener() {
        return dmtListener;
    }

    public void setOnDMTListener(OnDMTListener onDMTListener) {
        dmtListener = onDMTListener;
    }

    /**
     * Does nothing; init must be called before any method that passes context on or checks the
     * network.
     */
    public DLNAManager() {

    }

    /**
     * Used by every DLNASdkUIReceiver dispatch, by checkNetworkError and by the network lookups
     * inside getPlayerHelper.
     */
    public void init(Context context) {
        this.context = context;
    }

    /**
     * Replaces the loopback address of a local play URL with the local IP
     * that is on the same network as the device.
     *
     * @param playUrl
     * @param deviceIpAddress
     * @return
     */
    public String parsePlayUrl(String playUrl, String deviceIpAddress) {
        String localIp = null;
        LogUtils.error("DLNAManager parsePlayUrl start, playUrl =" + playUrl + ", deviceIpAddress = " + deviceIpAddress);
        String remoteUrl = playUrl;
        if (playUrl.startsWith("http://127.0.0.1")) { //local play // 本地播放
            List<String> ipList = NetworkUtils.getLocalIpAddress();
            if (ipList != null && ipList.size() != 0) {
                // Finds the first dotted run of four digit groups, used to pull an address out of
                // each list entry and out of the device string.
                Pattern pattern = Pattern.compile("[0-9]{1,3}.[0-9]{1,3}.[0-9]{1,3}.[0-9]{1,3}"); // ip mode
                // Matches only the first two digit groups. Two addresses count as the same network
                // when these prefixes are equal.
                Pattern patternNet = Pattern.compile("[0-9]{1,3}.[0-9]{1,3}"); //for network mode
                Iterator<String> iterator = ipList.iterator();
                String containsIp;
                // The loop ends with containsIp holding the first local entry whose prefix matches
                // the device, or null once the list is used up.
                while (true) {
                    if (!iterator.hasNext()) {
                        containsIp = null;
                        break;
                    }
                    containsIp = iterator.next();
                    Matcher matcher = pattern.matcher(containsIp);
                    // Entries without an address-like substring are skipped without being
                    // compared.
                    if (!matcher.find()) continue;
                    String localAddress = matcher.group(0);
                    Matcher deviceMatcher = pattern.matcher(deviceIpAddress);
                    String deviceIp = deviceMatcher.find() ? deviceMatcher.group(0) : null;

                    Matcher matcherA = patternNet.matcher(localAddress); //the local IP address
                    Matcher matcherB = patternNet.matcher(deviceIp); // IP address of the device to be played
                    String containIp = null;
                    if (matcherA.find()) {
                        containIp = matcherA.group(0);
                    }
                    String ip = null;
                    if (matcherB.find()) {
                        ip = matcherB.group(0);
                    }

                    // Breaking here keeps containsIp as the matching entry; the == test also lets
                    // two null prefixes count as equal.
                    if (containIp == ip || containIp.equals(ip)) break;
                }
                // No local address shares the device's network, so the loopback URL is returned as
                // it is.
                if (TextUtils.isEmpty(containsIp)) {
                    LogUtils.error("DLNAManager parsePlayUrl end, playUrl =" + remoteUrl);
                    return remoteUrl;
                }
                Matcher matcher = pattern.matcher(containsIp);
                if (matcher.find()) {
                    localIp = matcher.group(0);
                }

                Matcher urlMatcher = pattern.matcher(remoteUrl);
                if (urlMatcher.find()) {
                    // replaceFirst swaps only the first address in the URL, which is the loopback
                    // host because the URL starts with it.
                    remoteUrl = urlMatcher.replaceFirst(localIp);
                }

                LogUtils.error("DLNAManager parsePlayUrl end, playUrl =" + remoteUrl);
                return remoteUrl;
            }
            // Reached when the device reports no local addresses; the URL is returned unchanged.
            LogUtils.error("DLNAManager parsePlayUrl end, playUrl =" + remoteUrl);
        }

        return remoteUrl;
    }

    /**
     * Stop dlna http server
     */
    public void stopHttpServer() {
        DLNASdkUIReceiver.StopHttpServer(context);
    }

    /**
     * start http server
     * @param port http server port
     */
    public void startHttpServer(int port) {
        DLNASdkUIReceiver.StartHttpServer(context, port);
    }

    public List<DLNAConnectedDevice> getDevices() {
        // Calls DLNASdkService.sortDevices and then returns the shared static mDMRList itself, so
        // callers get the live list rather than a copy.
        DLNASdkService.sortDevices();
        return DLNASdkService.mDMRList;
    }

    public List<Integer> getFtList() {
        return ftList;
    }

    public int getCurrentFt() {
        return currentFt;
    }

    public void refreshDLNADeviceList() {
        DLNASdkUIReceiver.refreshDevices(context);
    }

    /**
     * Get available device playback content capabilities                                                                                                        <br>
     * @param  strDevicdUUID
     *            Device id
     * @return strContent
     *            Play Capabilities description: XML format
     */
    public String DMC_GetDeviceCapabilities(String strDevicdUUID) {
        // Like the other guarded getters, this returns a neutral value (null, 0 or false) when the
        // SDK object is not available, instead of throwing.
        return DLNASdkService.getDLNASdk() != null
                ? DLNASdkService.getDLNASdk().GetDeviceCaps(strDevicdUUID) : null;
    }

    public  long DMC_GetDuration(String strDevicdUUID) {
        // DMC_ChangeFt saves this value into changeFtDuration before switching streams.
        return DLNASdkService.getDLNASdk() != null
                ? DLNASdkService.getDLNASdk().GetTotalTime(strDevicdUUID) : 0L;
    }

    /**                                                                                                                                           
     * Get Video URI path                                                                                                                              <br>
     * @param  strDevicdUUID
     *            Device id                                                                                                                          <br>
     * @return strFileUrl
     *            Return video URI path                                                                                                               <br>
     */
    public String DMC_GetMediaUri(String strDevicdUUID) {
        // Unlike the guarded getters, this dereferences getDLNASdk() directly, so the SDK must
        // already exist.
        return DLNASdkService.getDLNASdk().GetMediaUri(strDevicdUUID);
    }
    public boolean DMC_GetMute(String strDevicdUUID) {
        return DLNASdkService.getDLNASdk() != null
                ? DLNASdkService.getDLNASdk().GetMute(strDevicdUUID) : false;
    }

    /**
     * Get current playback position
     * @param  password
     *            Device id
     * @return strContent
     *            Current play position
     */
    public long DMC_GetPosition(String password) {
        // The argument is passed unchanged to GetPosition as the device key; the result is 0 when
        // there is no SDK.
        return DLNASdkService.getDLNASdk() != null
                ? DLNASdkService.getDLNASdk().GetPosition(password) : 0L;
    }

    /**
     * Get available device playback protocol
     * @param  strDevicdUUID
     *            Device id
     * @return strContent
     *            Support protocol description: XML format
     */
    public String DMC_GetProtocols(String strDevicdUUID) {
        return DLNASdkService.getDLNASdk() != null
                ? DLNASdkService.getDLNASdk().GetProtocols(strDevicdUUID) : null;
    }

    public String DMC_GetTransportState(String password) {
        // An empty id returns null before the SDK is touched at all.
        return TextUtils.isEmpty(password) ? null : (DLNASdkService.getDLNASdk() != null
                ? DLNASdkService.getDLNASdk().GetTransportState(password) : null);
    }

    public void DMC_SetMute(String strDevicdUUID, boolean b) {
        // Setters send commands through DLNASdkUIReceiver with the stored context, while getters
        // read the SDK directly.
        LogUtils.error((new StringBuilder()).append("DMC_SetMute: uuid=").append(strDevicdUUID).append(", mute=").append(b)
                .toString());
        DLNASdkUIReceiver.DMC_SetMute(context, strDevicdUUID, b);
    }

    public long DMC_GetVolume(String strDevicdUUID) {
        return DLNASdkService.getDLNASdk() != null
                ? DLNASdkService.getDLNASdk().GetVolume(strDevicdUUID) : 0L;
    }

    /**
     *
     * @param uuid          Uuid
     * @param volume        Volume value
     */
    public void DMC_SetVolume(String uuid, long volume) {
        LogUtils.error((new StringBuilder()).append("DMC_SetVolume: uuid=").append(uuid).append(", volume=").append(volume)
                .toString());
        DLNASdkUIReceiver.DMC_SetVolume(context, uuid, volume);
    }

    /**
     * Runs first in getPlayerHelper so values from an earlier URL do not carry over. token,
     * userKind, userType, nddp, carrierTrafficPlan and the identity fields are not reset, so they
     * keep earlier values between calls.
     */
    private void resetFields() {
        playStatus = "0";
        sessionTag = "";
        username = "";
        isRetry = false;
        isEnabled = true;
        startPaused = false;
        isOptionEnabled = true;
        isFlagSet = false;
        extraText = "";
        videoId = "";
        stateCode = 0;
        p2pType = "1";
        streamId = "";
        videoType = "";
        extraLabel = "";
        ppType = "";
        playMode = "1";
        source = "26";
        keywords = "";
        cataId = "";
        cataName = "";
        cdnCataIds = "";
        limitDuration = "";
        curp2pNetMode = "1";
        m3u8Softfts = "3|2|1|0";
        isAudio = "0";
        ppi = "";
        vvid = "";
        beginTime = "";
        endTime = "";
        seekTime = "0";
        pendingValue = "";
        // -1 tells getPlayerHelper not to append an ft parameter unless the URL or decode supplies
        // one.
        currentFt = -1;
        pendingText = "";
        pendingLabel = "";
        pendingInfo = "";
        pendingExtra = "";
        pendingNote = "";
        needsRefresh = false;
        // Stays VOD unless getPlayerHelper finds a playType parameter or a video type that maps to
        // LIVE.
        playType = PlayType.VOD;
        idType = "";
        tokenId = "";
        pushId = "";
        keywords = "";
        playModeFlag = "0";
        cataId = "";
        cataName = "";
        latitude = "0.0";
        longitude = "0.0";
        accuracy = "0.0";
        serialNum = "";
        swType = "0";
        playerType = "1";
        controlMode = "2";
        userMode = "-1";
        sourceChannel = "";
        reservedText = "";
        reservedInfo = "";
        reservedId = "-1";
        needPay = "0";
        programNature = "1";
        phoneCode = "";
        commonExt = "";
        startIndex = 0;
        endIndex = 0;
        stepSize = 1;
        retryTimes = 0;
        errorTimes = 0;
        stallTimes = 0;
        seekTimes = 0;
        bufferTimes = 0;
    }

    /**
     * Reports onError(1, 0, 0) only when a status listener is set and the network is unavailable;
     * otherwise it does nothing.
     */
    final void checkNetworkError() {
        if (playerStatusListener != null) {
            if (!NetworkUtils.isNetworkAvailable(context)) {
                LogUtils.error("onError: !NetworkUtils.isNetworkAvailable");
                playerStatusListener.onError(1, 0, 0);
            }
        }
    }

    public void DMC_ChangeFt(String strDevicdUUID, Integer ft) {
        // Returns without work when no stream is open or the requested ft is already current. ft
        // is unboxed for the comparison, so a null ft throws here.
        if (mHandle == 0 || currentFt == ft)
            return;

        DLNAConnectedDevice device = DLNASdkService.getDeviceByUUID(strDevicdUUID);
        LogUtils.error("DMC_ChangeFt: " + ft.toString());
        changeFtComplete = false;
        // Computed only for the log line below; it does not change the request.
        boolean isVod = playType == PlayType.VOD || !TextUtils.isEmpty(endTime);
        currentFt = ft;
        // Read before the change command goes to the device, so both values describe the stream
        // being replaced.
        changeFtDuration = DMC_GetDuration(strDevicdUUID);
        saveSeekTo = DMC_GetPosition(strDevicdUUID);
        LogUtils.error("changeFt: " + ft.toString() + ", isVod=" + isVod + ", pos=" + saveSeekTo);
        DLNASdkUIReceiver.DMC_ChangeFt(context, strDevicdUUID, null);
        // The old serial number is dropped from BipHelper's list and its M3U8 connection is
        // closed. Unlike closeStreamSDK, this does not clear serialNum or mHandle.
        BipHelper.serialNumList.remove(serialNum);
        LogUtils.error("closeM3U8Connection serialnum =" + serialNum);
        P2PEngineUtilNew.closeM3U8Connection(serialNum);
        PPStreamingSDK.NextStreamingInfo nextStreamingInfo = new PPStreamingSDK.NextStreamingInfo();
        // reasonType 1 with the ft as text asks the streaming SDK for the same content at the new
        // ft.
        nextStreamingInfo.reasonType = 1;//ft
        nextStreamingInfo.param = ft.toString();
        // The result comes back later through NextStreamingCallback, which is given this manager,
        // the device and its UUID. A non-zero return means the request was not started, so only
        // the network check follows.
        int ret = PPStreamingSDK.getNextStreaming(mHandle, nextStreamingInfo, new NextStreamingCallback(this, device, strDevicdUUID), null);

        if (ret != 0) {
            LogUtils.error("DMC getNextStreaming failed=" + ret);
            checkNetworkError();
        }
    }

    public void DMC_Pause(String strDevicdUUID) {
        LogUtils.error("DMC_Pause: uuid=" + strDevicdUUID);
        DLNASdkUIReceiver.DMC_Pause(context, strDevicdUUID);
    }

    public void DMC_Play(String strDevicdUUID) {
        LogUtils.error("DMC_Play: uuid=" + strDevicdUUID);
        DLNASdkUIReceiver.DMC_Play(context, strDevicdUUID);
    }

    /**
     * The public form sends a duration of 0; the protected overload below forwards a real duration
     * to the receiver.
     */
    public void DMC_Seek(String strDevicdUUID, long pos) {
        LogUtils.error("DMC_Seek position:" + pos);
        DLNASdkUIReceiver.DMC_Seek(context, strDevicdUUID, pos, 0L);
    }

    protected void DMC_Seek(String strDevicdUUID, long pos, long duration) {
        LogUtils.error("DMC_Seek position:" + pos);
        DLNASdkUIReceiver.DMC_Seek(context, strDevicdUUID, pos, duration);
    }

    /**@param strDevicdUUID Device id
     * @param param PPTV video parameters
     * @throws Exception
     *             Exception for sdk
     */
    public void DMC_SetUrl(
            String strDevicdUUID, String param)
            throws Exception {
        // A missing device id or parameter string ends the call without any effect.
        if (TextUtils.isEmpty(strDevicdUUID)) {
            return;
        }

        if (TextUtils.isEmpty(param))
            return;

        DLNAConnectedDevice device = DLNASdkService.getDeviceByUUID(strDevicdUUID);
        DMC_GetTransportState(strDevicdUUID);

        String devCaps = DMC_GetDeviceCapabilities(strDevicdUUID);

        LogUtils.error("DMC_SetUrl: uuid=" + strDevicdUUID + ", param=" + param + ", caps=" + devCaps);

        boolean bSupportVOD = false;
        if (!TextUtils.isEmpty(devCaps)) {
            bSupportVOD = devCaps.contains("PPVOD");
            boolean bSupportLive = devCaps.contains("ZALNERA");
        }

        // Wrapping param as the query of a player URL lets Uri parsing read its encodeurl and
        // other keys.
        String url = "pptv://player/?" + param;

        int urlType = switchParamFrom(url);
        LogUtils.error("PPTVVideoViewManager urlType=" + urlType);

        if (urlType == 3) {
            String localUrl = getEncodeUrl(url);
            DLNASdkUIReceiver.DMC_SetUri(this.context, strDevicdUUID, localUrl);
            return;
        } else if (urlType == 2) {
            // Lifts the inner URL's query to the top level. For example, an encodeurl whose query
            // is "vid=5&ft=1" adds "&vid=5&ft=1", so getPlayerHelper can read vid and ft directly.
            url = url + "&" + this.getSdkUrl(url);
        } else if (urlType == 4) {
            return;
        }

        try {
            // Fills this.playUrl and the playback fields. An exception is only logged, and the
            // method goes on with whatever playUrl and cdnUrl hold.
            getPlayerHelper(context, url);
            LogUtils.error("dlna play url = " + this.playUrl);

        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.error("BipHelper.getPlayerHelper Exception");
        }

        // A cdnurl parameter makes the device play that address directly, so no streaming handle
        // is opened.
        if (this.cdnUrl != null && !this.cdnUrl.isEmpty()) {
            DLNASdkUIReceiver.DMC_SetUri(this.context, strDevicdUUID, this.cdnUrl);
            return;
        } else {
            // The previous stream is closed first so that at most one handle is held in mHandle.
            this.closeStreamSDK();
            long handle = PPStreamingSDK.openStreaming(this.playUrl, new OpenStreamingCallback(this, strDevicdUUID,
                    device), (Object) null);
            // A 0 handle means openStreaming failed, which is reported as error 2. Otherwise the
            // handle is kept, and the outcome arrives through OpenStreamingCallback.
            if (handle == 0L) {
                LogUtils.error("openStreaming error");
                if (dmcListener != null) {
                    dmcListener.onError(strDevicdUUID, 2, 0, 0);
                }
            } else {
                this.mHandle = handle;
            }
        }
    }

    public void DMC_Stop(String strUUID) {
        LogUtils.error("DMC_Stop: uuid=" + strUUID);
        // The device is told to stop first, then the local stream and its serial number are
        // released.
        DLNASdkUIReceiver.DMC_Stop(context, strUUID);
        closeStreamSDK();
    }

    public boolean DMP_Browse(String strDevicdUUID,
                              String strObjectID, long index, long nLimit,
                              boolean isRefresh) {
        // Calls the SDK directly with no null check; index and nLimit page through the children of
        // strObjectID.
        return DLNASdkService.getDLNASdk().Browse(strDevicdUUID, strObjectID, index, nLimit, isRefresh);
    }

    /**
     * Add virtual path
     */
    public void DMS_AddVirtualPath(
            String strVirtualPath) {
        DLNASdkUIReceiver.DMS_AddVirtualPath(context, strVirtualPath);
    }

    /**
     * get virtual URL
     *
     * @param  strVirtualPath
     *            Virtual path
     * @return transformed the virtual path URI
     */
    public String DMS_GetVirtualPathUrl(
            String strVirtualPath) {
        return DLNASdkService.getDLNASdk().GetVirtualPathUrl(strVirtualPath);
    }

    public void DMS_RemoveVirtualPath(
            String strVirtualPath) {
        DLNASdkUIReceiver.DMS_RemoveVirtualPath(context, strVirtualPath);
    }

    /**
     * transmit files
     *
     * @param  address
     *            Device id                                                                                                                         <br>
     * @param playUrl
     *           Real playback URL address                                                                                                          <br>
     * @param  fileName
     *            Playback file name
     * @param senderIpAddr
     *           Transport object                                                                                                                    <br>
     * @param bAudioFile
     *           Playback URL type. If set to true, this means playback url pointed to audio file                                                   <br>
     */
    public void DMT_AddTransportFile(String address, String playUrl,
                                     String fileName, String senderIpAddr, String itemUId, boolean bAudioFile) {
        // Only dispatches the request through the receiver; the transfer's progress is read later
        // with DMT_GetTransportFileInfo.
        DLNASdkUIReceiver.DMT_senderAddTransportFile(context, address, playUrl, fileName, senderIpAddr, itemUId, bAudioFile);
    }

    public void DMT_Connect(String address) {
        DLNASdkUIReceiver.DMT_senderDisconnect(context, address);
    }

    public void DMT_DisConnect(String address) {
        DLNASdkUIReceiver.DMT_senderConnect(context, address);
    }

    /**
     * Get files that are under transmitting information
     * @param address Device address to send file
     * @param fileUrl Playback URL path
     * @return
     */
    public DLNASdkMTFileInfo DMT_GetTransportFileInfo(String address, String fileUrl) {

        // Copies only the four transport fields into a new object, so callers never hold the SDK's
        // own instance; the result is null when the SDK has no entry.
        DLNASdkMTFileInfo srcFileInfo = DLNASdkService.getDLNASdk().GetTransportFileInfo(address, fileUrl);

        DLNASdkMTFileInfo dstFileInfo = null;

        if (srcFileInfo != null) {
            dstFileInfo = new DLNASdkMTFileInfo();
            dstFileInfo.TransportState = srcFileInfo.TransportState;
            dstFileInfo.TransportSpeed = srcFileInfo.TransportSpeed;
            dstFileInfo.TransportTotalSize = srcFileInfo.TransportTotalSize;
            dstFileInfo.TransportReceiveSize = srcFileInfo.TransportReceiveSize;
        }

        return dstFileInfo;
    }

    /**
     * remove files that under sending
     * @param address               Disconnect device
     * @param strFileUrl         File to remove
     */
    public void DMT_RemoveTransportFile(String address,
                                        String strFileUrl)
    {
        DLNASdkUIReceiver.DMT_senderRemoveTransportFile(context, address, strFileUrl);
    }

    public void DMT_UpdateTransportInfo(String strFileUrl, DLNASdkMTFileInfo info)
    {
        // info must be non-null because its four fields are read here.
        DLNASdkUIReceiver.DMT_receiverUpdateTransportFile(context, strFileUrl, info.TransportState, info.TransportSpeed, info.TransportTotalSize, info.TransportReceiveSize);
    }

    public void DMR_SetTotalTime(long total)
    {
        // The renderer-side (DMR) methods below send the local player's state through the receiver
        // and return nothing.
        DLNASdkUIReceiver.DMR_SetTotalTime(context, total);
    }

    public void DMR_Seek(long pos)
    {
        DLNASdkUIReceiver.DMR_Seek(context, pos);
    }

    public void DMR_Play()
    {
        DLNASdkUIReceiver.DMR_Play(context);
    }

    public void DMR_Pause()
    {
        DLNASdkUIReceiver.DMR_Pause(context);
    }

    public void DMR_Stop()
    {
        DLNASdkUIReceiver.DMR_Stop(context);
    }

    public void DMR_SetUrl(String url)
    {

    }


    public void DMR_SetVolume(long volume) {
        DLNASdkUIReceiver.DMR_SetVolume(context, volume);
    }

    public void DMR_SetMute(boolean mute) {
        DLNASdkUIReceiver.DMR_SetMute(context, mute);
    }



    public void closeStreamSDK() {
        // Does nothing when mHandle is 0, so calling it twice is harmless.
        LogUtils.error("closeStreamSDK mHandle =" + mHandle +",mSerialNum =" + serialNum);
        if (mHandle > 0) {
            PPStreamingSDK.CloseInfo info = new PPStreamingSDK.CloseInfo();
            // closeType 1 with param "0" are the values this class always passes when closing a
            // stream.
            info.closeType = 1;
            info.param = "0";
            PPStreamingSDK.closeStreaming(mHandle, info);

            mHandle = 0;
            // The serial number is copied before the field is cleared, so the M3U8 connection that
            // gets closed is the one that belonged to this stream.
            String serialnum = serialNum;
            BipHelper.serialNumList.remove(serialNum);
            serialNum = "";
            LogUtils.error("closeStreamSDK serialnum =" + serialnum);
            P2PEngineUtilNew.closeM3U8Connection(serialnum);
            LogUtils.error("after closeStreamSDK serialNumList =" + BipHelper.serialNumList.size());
        }
    }

    /**
     * The encodeurl value is passed through PPStreamingSDK.decode, and its dst string is split on
     * "&" and "=". For example, dst "a=123&vt=3&f=2" sets streamId and videoId to "123", videoType
     * to "3" and currentFt to 2. Keys are matched without regard to case.
     */
    public void decode(Uri uri) {
        String encode = uri.getQueryParameter("encodeurl");

        if (encode != null && !encode.isEmpty()) {
            PPStreamingSDK.DecodeInfo decodeInfo = new PPStreamingSDK.DecodeInfo();
            PPStreamingSDK.decode(encode, decodeInfo);
            String[] params = null;

            if (decodeInfo.dst != null) {
                params = decodeInfo.dst.split("&");
                Log.e("pptv_sdk", "decode: dst=" + decodeInfo.dst);
            }

            if (params != null) {
                for (int i = 0; i < params.length; i++) {
                    String[] pair = params[i].split("=");
                    String key = pair[0];
                    String value = pair[1];
                    // A pair is used only when it splits into exactly two parts, so a value that
                    // itself holds "=" is ignored.
                    if (pair.length == 2) {
                        if (key.equalsIgnoreCase("a")) {
                            streamId = value;
                            LogUtils.error("decode s_cid =" + value);
                            videoId = value;
                        } else if (key.equalsIgnoreCase("vt")) {
                            videoType = value;
                        } else if (key.equalsIgnoreCase("f")) {
                            currentFt = ParseUtil.parseInt(value);
                        }
                    }
                }
            }
        }
    }

    /**
     * checkNetworkError reports through this listener only when it is non-null.
     */
    private BasePlayerStatusListener playerStatusListener;

    public String getServerFileUrl(String strMD5) {
        // Calls the SDK directly with no null check, mapping an MD5 key to a server URL.
        return DLNASdkService.getDLNASdk().GetServerFileUrl(strMD5);
    }

    /**
     * Reads one character after the first "ft=" in the decoded URL. For example, "...&ft=2&..."
     * gives 2, while "ft=12" gives only 1. The result is -1 for a null URL, a missing "ft=" or a
     * URL that ends right after it.
     */
    public int parseVideoUrlFt(String url) {
        if (url != null) {
            url = URLDecoder.decode(url);
            if (url.contains("ft=")) {
                int index = url.indexOf("ft=");
                if (index + 3 < url.length()) {
                    String ft = String.valueOf(url.charAt(index + 3));
                    return ParseUtil.parseInt(ft);
                }
            }
        }
        return -1;
    }

    /**
     * Builds a BoxPlay2 from stream SDK XML through BoxPlayHandler2.
     */
    private static BoxPlay2 parseBoxPlay(Context context, String xml) {
        return new BoxPlayHandler2(context).parseXMLforStreamSDK(xml);
    }

    private static void setPlayInfo(String first, String second, String third) {
        MediaSDK.setPlayInfo(first, second, third);
    }

    /**
     * Returns the serialnum query value, or null when the URL is empty or lacks it.
     */
    private static String getSerialNumFromUrl(String url) {
        String ret = null;
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            ret = uri.getQueryParameter("serialnum");
        }
        return ret;
    }

    /**
     * Removes "segment=value" from playUrl when the uri has that query parameter.
     */
    private static String removeQueryParam(String playUrl, Uri uri, String segment)
    {
        Iterator<String> iter = uri.getQueryParameterNames().iterator();
        boolean isExist = false;
        while(iter.hasNext())
        {
            String getName = iter.next();
            if(getName.equals(segment))
            {
                isExist = true;
                break;
            }
        }

        if(isExist)
        {
            uri.getQueryParameter(segment);
            int first = playUrl.indexOf(segment + "=");
            String ret = playUrl.substring(0, first);
            String back = "";
            int second = playUrl.indexOf("&", first);
            if(second > 0)
                back = playUrl.substring(second + 1);
            else
                ret = ret.substring(0, ret.length() - 1);
            playUrl = ret + back;
        }
        return playUrl;
    }

    /**
     * Returns the value of the query parameter and removes it from playUrl,
     * or null when the uri does not have it.
     */
    private String extractQueryParam(Uri uri, String segment) {
        String  ret = null;
        Iterator<String> iter = uri.getQueryParameterNames().iterator();
        boolean isExist = false;
        while (iter.hasNext()) {
            String getName = iter.next();
            if (getName.equals(segment)) {
                isExist = true;
                break;
            }
        }

        if (isExist) {
            ret = uri.getQueryParameter(segment);
            if (ret == null)
                ret = "";
            int first = playUrl.indexOf(segment + "=");
            String str1 = playUrl.substring(0, first);
            String str2 = "";
            int second = playUrl.indexOf("&", first);
            if (second > 0) {
                str2 = playUrl.substring(second + 1);
            } else {
                str1 = str1.substring(0, str1.length() - 1);
            }
            playUrl = str1 + str2;
        }
        return ret;
    }


    /**
     * Returns the query part of the decoded encodeurl value; DMC_SetUrl appends it to the outer
     * URL for type-2 requests.
     */
    public String getSdkUrl( String url) throws UnsupportedEncodingException {
        String encode = getEncodeUrl(url);
        return Uri.parse(encode).getQuery();

    }

    public String getEncodeUrl(String url) throws UnsupportedEncodingException {
        Uri uri = Uri.parse(url);
        // getQueryParameter returns the decoded value, or null when encodeurl is absent.
        return uri.getQueryParameter("encodeurl");
    }

    private String playerType;
    private String controlMode;
    private String userMode;
    private String sourceChannel;
    private String reservedText;
    private String reservedInfo;
    String reservedId;
    private String phoneCode;
    private String programNature;
    private String needPay;
    private String commonExt;
    private String swType;
    private int startIndex;
    private int endIndex;
    private int stepSize;
    private int retryTimes;
    private int errorTimes;
    private int stallTimes;
    private int seekTimes;
    private int bufferTimes;
    private String carrierTrafficPlan;
    private String apkName;
    private String romVersion;
    private String romChannel;
    private CharSequence userKind;
    private CharSequence userType;
    private String userId;
    private String serial;
    private String deviceId;
    private String traceId;
    private String cdnUrl;

    /**
     * Turns a player URL into the final streaming URL in this.playUrl and fills the playback
     * fields. Many keys are removed with extractQueryParam and then appended again at the end in
     * normalized form, so each appears once. The order matters: decode must run before the
     * playType and ft steps, because they read videoType and currentFt.
     */
    public void getPlayerHelper(Context context, String playUrl) throws Exception {

        resetFields();
        this.playUrl = playUrl;
        Uri uri = Uri.parse(playUrl);
        decode(uri);

        cdnUrl = uri.getQueryParameter("cdnurl");
        String tmpToken = null;


        if (!TextUtils.isEmpty(cdnUrl)) {
            cdnUrl = this.playUrl.substring("cdnurl=".length());
        } else {

            // token is not reset, so a token from an earlier call wins over the URL's. With no
            // token in the URL, the global BipHelper.s_userToken is used, and the value is
            // appended URL-encoded.
            String valueToken = extractQueryParam(uri, "token");
            if (valueToken != null) {
                if (TextUtils.isEmpty(token))
                    token = valueToken;
            } else {
                token = BipHelper.s_userToken;
            }

            if (!TextUtils.isEmpty(token))
                this.playUrl = String.format("%s&%s=%s", this.playUrl, "token", URLEncoder.encode(token, "UTF-8"));

            // "m3u8|mp4" is used and appended only when playProtocol is missing. The port is
            // always appended, taken from MediaSDK for "rtsp" if the protocol mentions it and for
            // "http" otherwise.
            String playProtocol = uri.getQueryParameter("playProtocol");
            if (TextUtils.isEmpty(playProtocol)) {
                playProtocol = "m3u8|mp4";
                this.playUrl = String.format("%s&%s=%s", this.playUrl, "playProtocol", playProtocol);
            }
            short port = playProtocol.contains("rtsp") ? MediaSDK.getPort("rtsp") : MediaSDK.getPort("http");
            this.playUrl = String.format("%s&%s=%d", this.playUrl, "port", Integer.valueOf(port));

            // The later unconditional endTime read replaces this value, possibly with null.
            tmpToken = uri.getQueryParameter("endTime");
            if (!TextUtils.isEmpty(tmpToken))
                endTime = tmpToken;

            // With no playType parameter, an empty video type or one starting with "3" means VOD,
            // and anything else means LIVE; for example vt=4 gives LIVE. A number matching neither
            // enum value leaves the VOD default.
            tmpToken = uri.getQueryParameter("playType");
            if (TextUtils.isEmpty(tmpToken)) {
                if (TextUtils.isEmpty(videoType) || videoType.substring(0, 1).equals("3"))
                    playType = PlayType.VOD;
                else
                    playType = PlayType.LIVE;
            } else if (ParseUtil.parseInt(tmpToken) == PlayType.VOD.getValue()) {
                playType = PlayType.VOD;
            } else if (ParseUtil.parseInt(tmpToken) == PlayType.LIVE.getValue()) {
                playType = PlayType.LIVE;
            }

            // username was reset to "", so a URL value is always taken and also stored in
            // BipHelper.last_username. The value is then appended URL-encoded.
            tmpToken = extractQueryParam(uri, "username");
            if (tmpToken != null) {
                if (TextUtils.isEmpty(username)) {
                    username = tmpToken;
                    BipHelper.last_username = username;
                }
            }
            try {
                if (!TextUtils.isEmpty(username)) {
                    this.playUrl = String.format("%s&%s=%s", this.playUrl, "username", URLEncoder.encode((username), "UTF-8"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // userKind and userType survive between calls, so the first non-empty value sticks.
            // Both are appended without URL encoding.
            tmpToken = extractQueryParam(uri, "userkind");
            if (tmpToken != null) {
                if (TextUtils.isEmpty(userKind))
                    userKind = tmpToken;
            }

            if (!TextUtils.isEmpty(userKind))
                this.playUrl = String.format("%s&%s=%s", this.playUrl, "userkind", userKind);


            tmpToken = extractQueryParam(uri, "userType");
            if (tmpToken != null) {
                if (TextUtils.isEmpty(userType))
                    userType = tmpToken;
            }

            if (!TextUtils.isEmpty(userType))
                this.playUrl = String.format("%s&%s=%s", this.playUrl, "userType", userType);

            TextUtils.isEmpty(uri.getQueryParameter("isUnicomChannel"));

            // accessType is always appended, as "wifi" on Wi-Fi and "3g" on any other network.
            if (NetworkUtils.isWifiNetwork(context))
                this.playUrl = String.format("%s&%s=%s", this.playUrl, "accessType", "wifi");
            else
                this.playUrl = String.format("%s&%s=%s", this.playUrl, "accessType", "3g");

            playMode = uri.getQueryParameter("playMode");
            if (TextUtils.isEmpty(playMode)) {
                playMode = "1";
            }
            // Uri.getBooleanQueryParameter treats "false" or "0" as false and any other value as
            // true, and uses the given default when the key is absent.
            isNeedPlayAd = uri.getBooleanQueryParameter("isNeedPlayAd", true);
            startPaused = uri.getBooleanQueryParameter("startpause", false);
            // An all-digit sid becomes streamId; any other sid is only removed from playUrl.
            // Without a sid, vid sets videoId and idType. "12345" gives idType "1", and a
            // non-numeric id of 20 or more characters gives "3".
            tmpToken = uri.getQueryParameter("sid");
            if (!TextUtils.isEmpty(tmpToken)) {
                Pattern pattern = Pattern.compile("^[0-9]+$");
                Matcher matcher = pattern.matcher(tmpToken);
                if (matcher.find()) {
                    streamId = tmpToken;
                } else {
                    tmpToken = extractQueryParam(uri, "sid");
                }
            } else {
                tmpToken = uri.getQueryParameter("vid");
                if (!TextUtils.isEmpty(tmpToken)) {
                    videoId = tmpToken;
                    Pattern pattern = Pattern.compile("^[0-9]+$");
                    Matcher matcher = pattern.matcher(videoId);
                    if (matcher.find()) {
                        idType = "1";
                    } else if (tmpToken.length() >= 20) {
                        idType = "3";
                    } else {
                        idType = "1";
                    }
                }
            }

            // idType "3" with no sid selects the ppType ending ".cloudplay". It appends 0 for
            // curp2pnetmode, playMode and isstartedp2psdk, and sets the matching fields to "0".
            if ("3".equalsIgnoreCase(idType) &&
                    TextUtils.isEmpty(uri.getQueryParameter("sid"))) {
                ppType = "phone.android.cloudplay";
                this.playUrl = String.format("%s&%s=%s", this.playUrl, "curp2pnetmode", 0);
                this.playUrl = String.format("%s&%s=%s", this.playUrl, "playMode", 0);
                tmpToken = extractQueryParam(uri, "isstartedp2psdk");
                this.playUrl = String.format("%s&%s=%s", this.playUrl, "isstartedp2psdk", 0);
                playMode = "0";
                curp2pNetMode = "0";
                playModeFlag = "0";
            } else {

                // userType "1" adds the ".vip" suffix to ppType.
                if(!TextUtils.isEmpty(userType) && userType.equals("1"))
                {
                    ppType = "phone.android";
                    ppType += ".vip";
                }else
                    ppType = "phone.android";
            }

            // An incoming ppType is removed so that only the computed one is appended below.
            tmpToken = uri.getQueryParameter("ppType");
            if (!TextUtils.isEmpty(tmpToken)) {
                extractQueryParam(uri, "ppType");
            }

            this.playUrl = String.format("%s&%s=%s", this.playUrl, "ppType", ppType);
            // source keeps its reset default unless the URL gives one, and keywords is read only
            // when source is "4".
            tmpToken = uri.getQueryParameter("source");
            if (!TextUtils.isEmpty(tmpToken))
                source = tmpToken;


            if (source.equals("4")) {
                keywords = uri.getQueryParameter("keywords");
            }


            cdnCataIds = uri.getQueryParameter("cdncataIds");
            p2pType = uri.getQueryParameter("P2pType");
            // A URL ft overrides the one from decode. It is removed and appended again as an
            // integer only when currentFt is not -1.
            tmpToken = extractQueryParam(uri, "ft");
            if (!TextUtils.isEmpty(tmpToken))
                currentFt = ParseUtil.parseInt(tmpToken);

            if (currentFt != -1)
                this.playUrl = String.format("%s&%s=%d", this.playUrl, "ft", currentFt);

            limitDuration = uri.getQueryParameter("limitDuration");
            // The "0" set by the cloud-play branch is kept; otherwise the URL value is used, which
            // may be null.
            if (!"0".equals(curp2pNetMode))
                curp2pNetMode = uri.getQueryParameter("curp2pnetmode");
            // The default is appended URL-encoded, as "3%7C2%7C1%7C0", only when the parameter is
            // missing.
            m3u8Softfts = uri.getQueryParameter("m3u8Softfts");
            if (TextUtils.isEmpty(m3u8Softfts)) {
                m3u8Softfts = "3|2|1|0";
                this.playUrl = String.format("%s&%s=%s", this.playUrl, "m3u8Softfts", URLEncoder.encode(m3u8Softfts, "UTF-8"));
            }

            isAudio = uri.getQueryParameter("isaudio");
            if (TextUtils.isEmpty(isAudio))
                isAudio = "0";
            ppi = uri.getQueryParameter("ppi");
            // Each call creates a new lowercase random UUID, which is stored globally in
            // BipHelper.last_vvid and appended to the URL.
            vvid = UUID.randomUUID().toString().toLowerCase(Locale.US);
            BipHelper.last_vvid = vvid;

            if (!TextUtils.isEmpty(vvid))
                this.playUrl = String.format("%s&%s=%s", this.playUrl, "vvid", vvid);


            // These reads replace the resetFields defaults, with null when a key is absent.
            beginTime = uri.getQueryParameter("beginTime");
            endTime = uri.getQueryParameter("endTime");
            seekTime = uri.getQueryParameter("seekTime");
            tokenId = uri.getQueryParameter("tokenid");
            pushId = uri.getQueryParameter("pushid");
            cataId = uri.getQueryParameter("cataId");
            cataName = extractQueryParam(uri, "cataName");
            tmpToken = uri.getQueryParameter("latitude");
            if (!TextUtils.isEmpty(tmpToken))
                latitude = tmpToken;

            tmpToken = uri.getQueryParameter("longitude");
            if (!TextUtils.isEmpty(tmpToken))
                longitude = tmpToken;

            tmpToken = uri.getQueryParameter("accuracy");
            if (!TextUtils.isEmpty(tmpToken))
                accuracy = tmpToken;

            // nddp is not reset, so a value from an earlier call is still appended when the
            // current URL has none.
            tmpToken = extractQueryParam(uri, "nddp");
            if (!TextUtils.isEmpty(tmpToken))
                nddp = tmpToken;

            if (!TextUtils.isEmpty(nddp))
                this.playUrl = String.format("%s&%s=%s", this.playUrl, "nddp", nddp);

            this.playUrl = String.format("%s&%s=%s", this.playUrl, "m3u8seekback", "0");

            // userid, serial, deviceid and traceid are removed from playUrl and kept only in
            // fields. Their fallbacks are the MAC address, BipHelper.s_imei and streamId.
            String userId = extractQueryParam(uri, "userid");
            if (TextUtils.isEmpty(userId))
                this.userId = NetworkUtils.getMacAddress(context);
            else
                this.userId = userId;

            String serial = extractQueryParam(uri, "serial");
            if (TextUtils.isEmpty(serial))
                this.serial = NetworkUtils.getMacAddress(context);
            else
                this.serial = serial;

            String deviceId = extractQueryParam(uri, "deviceid");
            if (TextUtils.isEmpty(deviceId))
                this.deviceId = BipHelper.s_imei;
            else
                this.deviceId = deviceId;

            String traceId = extractQueryParam(uri, "traceid");
            if (TextUtils.isEmpty(traceId))
                this.traceId = streamId;
            else
                this.traceId = traceId;

            isMute = uri.getBooleanQueryParameter("ismute", false);
            String swType = extractQueryParam(uri, "swtype");
            if (!TextUtils.isEmpty(swType))
                this.swType = swType;

            // With no apkname in the URL, the running app's package name is used.
            tmpToken = extractQueryParam(uri, "apkname");
            if (TextUtils.isEmpty(tmpToken))
                apkName = PackageUtils.getPackageName(context);
            else
                apkName = tmpToken;

            romVersion = extractQueryParam(uri, "romver");
            romChannel = extractQueryParam(uri, "romchannel");
            tmpToken = extractQueryParam(uri, "playerType");
            if (!TextUtils.isEmpty(tmpToken))
                playerType = tmpToken;

            tmpToken = extractQueryParam(uri, "SourceChannel");
            if (!TextUtils.isEmpty(tmpToken))
                sourceChannel = tmpToken;

            tmpToken = extractQueryParam(uri, "ControlMode");
            if (!TextUtils.isEmpty(tmpToken))
                controlMode = tmpToken;


            // usermode is read but, unlike the keys around it, stays in playUrl.
            tmpToken = uri.getQueryParameter("usermode");
            if (!TextUtils.isEmpty(tmpToken))
                userMode = tmpToken;

            tmpToken = extractQueryParam(uri, "NeedPay");
            if (!TextUtils.isEmpty(tmpToken))
                needPay = tmpToken;

            tmpToken = extractQueryParam(uri, "ProgramNature");
            if (!TextUtils.isEmpty(tmpToken))
                programNature = tmpToken;

            tmpToken = extractQueryParam(uri, "CarrisTrafficPlan");
            if (!TextUtils.isEmpty(tmpToken))
                carrierTrafficPlan = tmpToken;

            tmpToken = extractQueryParam(uri, "PhoneCode");
            if (!TextUtils.isEmpty(tmpToken))
                phoneCode = tmpToken;

            tmpToken = extractQueryParam(uri, "CommonExt");
            if (!TextUtils.isEmpty(tmpToken))
                commonExt = tmpToken;
        }
    }

    public long getPlaybackDuration() {
        // Comes from DLNASdkUIReceiver's static state, not from any device's UUID.
        return DLNASdkUIReceiver.getPlaybackDuration();
    }
    /**
     * Get video server time
     * @return Server time (millisecond value)
     */
    public long getSvrTime() {
        // Server time is the Dt start time for currentFt plus the time since the box-play request.
        // For example, st 1 000 000 with an offset of 2 500 gives 1 002 500. Any exception, such
        // as boxPlay being null, falls back to System.currentTimeMillis().
        long curTime = 0l;

        try {

            BoxPlay2.Dt dt = boxPlay.getDt(currentFt);
            Date date;
            date = new Date(dt.st);
            curTime = date.getTime() + getBoxplayTimeOffset();
        } catch (Exception e) {
            LogUtils.error("PPTVVideoView ,getSvrTime Exception: " + e.toString());

            curTime = System.currentTimeMillis();
        }
        return curTime;
    }

    public int switchParamFrom(String url) {
        int ret = -1;

        String newUrl = "";
        try {
            newUrl = getEncodeUrl(url);

        } catch (Exception e) {
            return ret;
        }
        if (!TextUtils.isEmpty(newUrl)) {
            if (newUrl.startsWith("pptv://code")) {
                ret = 1;
            } else if (newUrl.startsWith("pptv://")) {
                ret = 2;
            } else if (newUrl.startsWith("http://")) {
                ret = 3;
            } else if (newUrl.contains("playlist") && newUrl.contains("storage")) {
                ret = 4;
            } else {
                ret = -1;
            }
        }
        return ret;
    }

    /**
     * Both are set from query parameters in getPlayerHelper, with defaults true and false.
     */
    private boolean isNeedPlayAd;
    private boolean isMute;
}
