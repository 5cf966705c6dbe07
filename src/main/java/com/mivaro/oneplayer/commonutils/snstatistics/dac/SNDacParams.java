/*
 * Collects the fields of one playback statistics report in a single mutable bean. Callers fill it
 * through setters while a video plays, read it back through getters when the report is built, and
 * call resetData to reuse the same object for the next playback. Most accessors simply store or
 * return a field, but several setters add to earlier values (buffer time, buffer and drag counts,
 * buffer positions, the external map). Two setters turn a play URL into a code and then keep that
 * code until a reset, and several getters derive or filter their value. Accumulated values are
 * only correct if resetData runs between playbacks.
 */
package com.mivaro.oneplayer.commonutils.snstatistics.dac;

import android.net.Uri;
import android.text.TextUtils;

import com.mivaro.oneplayer.utils.ParseUtil;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

/**
 * Numeric fields start at 0, the error-code strings at "0" and the oneplayer/newplayapi flags at
 * "1". resetData writes those same values back, but sets most other strings to "" where they start
 * out null.
 */
public class SNDacParams {
    private int    Action     = 0;                        // 行为，0 业务数据 ， 1 自定义
    private String uid;                                   // 会员ID
    private String TerminalVersion;                       // 终端版本
    private int ChannelCatID = 0; //	频道（栏目）分类ID
    private int ChannelID = 0 ; // 频道（栏目）ID
    private String ChannelChineseName; // 频道（栏目）名称
    private String WatchTime  = "0";                  // 连续观看时间
    private String MP4FileName; // 影片名称
    private int Source = 0 ; // 来源
    private int TimeBetweenStartAndPlay = 0 ; // 开始加载到 开始播放的时间
    /**
     * Running total: setPlayingBufferTime adds each duration to it instead of replacing it, so it
     * only grows until resetData sets it back to 0.
     */
    private long PlayingBufferTime = 0 ; //	播放中卡顿时间
    /**
     * Incremented by the no-argument setPlayingBufferCount and overwritten by the int overload;
     * getRemoveDragPlayingBufferCount subtracts DraggingCount from it.
     */
    private int PlayingBufferCount = 0 ; // 播放中卡顿次数
    private int RemoveDragPlayingBufferCount;
    /**
     * Changed only by setDraggingCount, which adds one per call; no setter assigns a value
     * directly.
     */
    private int DraggingCount = 0 ; // 正常拖动导致卡顿次数
    /**
     * Running total: setDraggingBufferTime adds each value to it.
     */
    private int DraggingBufferTime = 0 ; //	正常拖动导致卡顿时间
    private int AccessType = 0 ; //	网络类型
    private int IsSuccess = 0 ; // 是否正常播放
    private int AverageDownloadSpeed = 0 ; //	平均下载速度
    private int PlayStopReason = 0 ; //	退出原因
    private String Channel; // 应用渠道
    private String UserType; // 用户类型
    private String OSVersion; // 系统版本
    private String PlayStopTime; //	播放结束时间
    private String DeviceID; // 设备唯一编号
    @Deprecated
    private String SessionID; // 寰宇sessionid
    private int userkind = 0 ; // 用户属性
    private String vvid; // 视频唯一id
    private String DRseq; // 一次点击播放 作为识别
    private int bitratio = 0 ; //	播放的码率 bps
    /**
     * Written directly by setPlaymode(int), or by setPlaymode(String), which acts only while this
     * is 0 or below, so the first positive code derived from a URL stays until resetData zeroes
     * it.
     */
    private int playmode = 0 ; //	播放模式
    @Deprecated
    private int KL = 0 ; // 点播/直播
    private int playertype = 0 ; // 播放模块
    private int usermode = 0 ; // 用户状态（ 0非会员，1包月会员，2包年会员,3联通包年)
    private String passportid; // DRM Passportid
    private int channelType = 1; //直播或点播dac 1
    private String tokenid; // Token地址
    private String videoSecond; // 广告之后的视频秒数
    private int pushid = 0 ; // 任务id
    private int isPlay = 0 ; // 是否为用户主动点击关闭/是否需要续播，播放上报
    /**
     * Comma-separated history built by setBufferPosition; every appended entry carries a leading
     * comma, including the first.
     */
    private String bufferPosition; //	播放器缓冲点
    private int adseconds = 0 ; //每次播放广告总时长
    private int bwtype = 0 ; //宽带还是无线
    private int sdkruning = 0 ; //sdk是否正常运行
    private String sdkversion; //sdk版本
    private int TimeBwteenAndRetrun = 0 ; //卡顿时间/播放时长
    private int errorcode = 0 ; //错误码
    private String cpuModule; //CPU位数
    private String resolution; //分辨率
    private int mobileStatus = 0 ; //0：未开通 1：测试 2：正式
    private String mobileNum; //手机号码
    private int mobileOrderFetch = 0 ; //0订一送一 1统一支付 2非硬件流量订购
    private int mobilePlaySource = 0 ; //播放来源
    @Deprecated
    private int detailcost = 0 ; //签名接口耗时(毫秒)
    private String Refurl; //签名接口地址(WEBVIEW)
    private int playmode2 = 0 ; //播放方式 0-未知，1-3G/4Gm3u8,2-3G/4Gmp4,3-Wifim3u8,4-Wifimp4
    private int lianbo = 0 ; //0-DAC数据未联播，1-DAC数据已联播
    @Deprecated
    private String errorsubtype; //错误码分类(变参)
    @Deprecated
    private int playfailureduration = 0 ; //当前播放是否在10分钟内 1 10分钟内失败
    private String ZTname; //专题名称
    private int siriesid = 0 ; //系列剧_集id(变参)
    private int type = 0 ; //版本号 1端尾，2暂停，3正片
    private String Tab; //标签 0点播
    private int sectionid = 0 ; //片花_段id
    private String yxid; //运行ID
    private String PlayForm; //正常播放：0 主动暂停：1 被动暂停：2
    private String pvid; //页面唯一ID
    private String devicepushtype; //点亮方式：0 音频、1 蓝牙、2 手势、3 二维码、4 推送、5 直接点击角标
    private int decodemode = 0 ; //解码方式：0 硬解 1 软解
    private String referpage; //上一页面标记
    @Deprecated
    private String utm; //推荐平台
    private String recstats; //视频推荐状态
    /**
     * Replaced with a fixed string inside getPlayerVersion, and there is no setter, so whatever it
     * held is overwritten on the first read.
     */
    private String playerVersion;
    /**
     * String code chosen by setPlayProtocol: "0" plain http, "2" http whose URL contains "m3u8?",
     * "1" rtsp, "3" capi, "4" file, "5" empty or unrecognised.
     */
    private String playType;
    private String location;//定位
    private String GDCityCode;
    private String Playsh; //是否沉浸式视频  1-沉浸式视频,空：普通视频 上报空就可以了，默认空
    private String timeInitPlayerUI; //timeInitPlayerUI初始化播放器UI的时间点,上报固定值
    private String timeAdReq; //广告请求的时间点,广告播放情况才需要上报
    private String timeAdDownload; //广告下载完成的时间点,广告播放情况才需要上报
    private String timeAdShow; //广告展示的时间点,广告播放情况才需要上报,显示第一个广告的展示时间
    private String timePlayStart; //播放开始时间点
    private String timeBetweenDetailStartAndEnd; //详情接口调用开始与结束的时间差
    private String timeBetweenReqStreamAndCallBack; //播放流接口调用开始与结束的时间差
    private String timeBetweenAdReqAndStart; //广告请求与开始播放的时间差
    private String timeBetweenUrlAndStart; // 地址获取处到播放开始的时间差
    private String BPPTopId; // 播放器部  --op 入口传入
    private String BPPSecendId; // 播放器部  --op 入口传入
    private String roomid; // --op 入口传入
    private String Resolution; //分辨率 --直播视频必传--op 入口传入
    private String OSVersion2; // 系统版本 --op 入口传入
    private String cpu;// CPU     --op 入口传入
    private String ram; // RAM      --op 入口传入
    private String vipType; // vip类型   --op 入口传入
    private String sdk_streaming_error_code = "0";
    private String sdk_ppbox_error_code = "0";
    private String sdk_peer_error_code = "0";
    private String OPerrorCode = "0";;
    private String playernh_error = "0";;
    private String error_type = "0";;
    /**
     * Null until the first setFromOutExtMap call; after that the first map object passed is kept
     * and later maps are merged into it.
     */
    private Map<String,String> fromOutExtMap;
    /**
     * Read only through getInterfaceType, which falls back to "3" for anything other than "3" or
     * "4".
     */
    private String interfaceType = "3"; //接口类型，仅支持3和4
    private int InterfaceVersion = 1 ; //接口版本
    private int TerminalCategory = 4; // 1表示TV 4表示Phone

    private String oneplayer = "1";//是否是新播放器 (1,是，0,否)
    private String newplayapi = "1"; //是否是新播放器所作的加播api 1,新，0 否
    private String scene = "";//场景
    /**
     * Exposed by getPlayerStatus only when PlayStopReason is 1.
     */
    private String playerStatus;



    public Map<String, String> getFromOutExtMap() {
        return fromOutExtMap;
    }

    public String getSdk_streaming_error_code() {
        return sdk_streaming_error_code;
    }

    public String getSdk_ppbox_error_code() {
        return sdk_ppbox_error_code;
    }

    public String getSdk_peer_error_code() {
        return sdk_peer_error_code;
    }

    public String getOPerrorCode() {
        return OPerrorCode;
    }

    public String getPlayernh_error() {
        return playernh_error;
    }

    public String getError_type() {
        return error_type;
    }

    public String getOneplayer() {
        return oneplayer;
    }

    public String getNewplayapi() {
        return newplayapi;
    }

    public String getScene() {
        return scene;
    }



    /**
     * Null or empty gives "3", and so does any value other than exactly "3" or "4". For example
     * "4" passes through, while "5" or " 4" both give "3".
     */
    public String getInterfaceType() {
        if(TextUtils.isEmpty(interfaceType)){
            return "3";
        }
        if(interfaceType.equals("3") || interfaceType.equals("4") ){
            return interfaceType;
        }
        return "3";
    }

    public int getInterfaceVersion() {
        return InterfaceVersion;
    }

    public int getTerminalCategory() {
        return TerminalCategory;
    }

    public String getUid() {
        return uid;
    }

    public String getTerminalVersion() {
        return TerminalVersion;
    }

    public int getChannelCatID() {
        return ChannelCatID;
    }

    public int getChannelID() {
        return ChannelID;
    }

    public String getChannelChineseName() {
        return ChannelChineseName;
    }

    public String getWatchTime() {
        return WatchTime;
    }


    public String getMP4FileName() {
        return MP4FileName;
    }

    public int getSource() {
        return Source;
    }

    public int getTimeBetweenStartAndPlay() {
        return TimeBetweenStartAndPlay;
    }

    public long getPlayingBufferTime() {
        return PlayingBufferTime;
    }

    public int getPlayingBufferCount() {
        return PlayingBufferCount;
    }

    public int getDraggingCount() {
        return DraggingCount;
    }

    public int getDraggingBufferTime() {
        return DraggingBufferTime;
    }

    /**
     * Derived from the two counters; the RemoveDragPlayingBufferCount field is not consulted. A
     * positive count is returned only when both counters are above zero and buffering exceeds
     * dragging. For example 5 buffers and 2 drags give 3, 2 buffers and 5 drags give 0, and 4
     * buffers with no drags also give 0.
     */
    public int getRemoveDragPlayingBufferCount() {
        if (PlayingBufferCount > 0 && DraggingCount > 0 && PlayingBufferCount - DraggingCount > 0) {
            return PlayingBufferCount - DraggingCount;
        }
        return 0;
    }

    public int getAccessType() {
        return AccessType;
    }

    public int getIsSuccess() {
        return IsSuccess;
    }

    public int getAverageDownloadSpeed() {
        return AverageDownloadSpeed;
    }

    public int getPlayStopReason() {
        return PlayStopReason;
    }

    public String getChannel() {
        return Channel;
    }

    public String getUserType() {
        return UserType;
    }

    public String getOSVersion() {
        return OSVersion;
    }

    public String getPlayStopTime() {
        return PlayStopTime;
    }

    public String getDeviceID() {
        return DeviceID;
    }

    public String getSessionID() {
        return SessionID;
    }

    public int getUserkind() {
        return userkind;
    }

    public String getVvid() {
        return vvid;
    }

    public String getDRseq() {
        return DRseq;
    }

    public int getBitratio() {
        return bitratio;
    }

    public int getPlaymode() {
        return playmode;
    }

    public int getKL() {
        return KL;
    }

    public int getPlayertype() {
        return playertype;
    }

    public int getUsermode() {
        return usermode;
    }

    public String getPassportid() {
        return passportid;
    }

    public int getChannelType() {
        return channelType;
    }

    public String getTokenid() {
        return tokenid;
    }

    public String getVideoSecond() {
        return videoSecond;
    }

    public int getPushid() {
        return pushid;
    }

    public int getIsPlay() {
        return isPlay;
    }

    public String getBufferPosition() {
        return bufferPosition;
    }

    public int getAdseconds() {
        return adseconds;
    }

    public int getBwtype() {
        return bwtype;
    }

    public int getSdkruning() {
        return sdkruning;
    }

    public String getSdkversion() {
        return sdkversion;
    }

    public int getTimeBwteenAndRetrun() {
        return TimeBwteenAndRetrun;
    }

    public int getErrorcode() {
        return errorcode;
    }

    public String getCpuModule() {
        return cpuModule;
    }

    public String getResolution() {
        return resolution;
    }

    public int getMobileStatus() {
        return mobileStatus;
    }

    public String getMobileNum() {
        return mobileNum;
    }

    public int getMobileOrderFetch() {
        return mobileOrderFetch;
    }

    public int getMobilePlaySource() {
        return mobilePlaySource;
    }

    public int getDetailcost() {
        return detailcost;
    }

    public String getRefurl() {
        return Refurl;
    }

    public int getPlaymode2() {
        return playmode2;
    }

    public int getLianbo() {
        return lianbo;
    }

    public String getErrorsubtype() {
        return errorsubtype;
    }

    public int getPlayfailureduration() {
        return playfailureduration;
    }

    public String getZTname() {
        return ZTname;
    }

    public int getSiriesid() {
        return siriesid;
    }

    public int getType() {
        return type;
    }

    public String getTab() {
        return Tab;
    }

    public int getSectionid() {
        return sectionid;
    }

    public String getYxid() {
        return yxid;
    }

    public String getPlayForm() {
        return PlayForm;
    }

    public String getPvid() {
        return pvid;
    }

    public String getDevicepushtype() {
        return devicepushtype;
    }

    public int getDecodemode() {
        return decodemode;
    }

    public String getReferpage() {
        return referpage;
    }

    public String getUtm() {
        return utm;
    }

    public String getRecstats() {
        return recstats;
    }

    /**
     * Assigns the fixed version string to the field on every call before returning it, so the
     * result never depends on earlier state.
     */
    public String getPlayerVersion() {
        playerVersion = "1.9.29";
        return playerVersion;
    }


    public int getAction() {
        return Action;
    }

    /**
     * Gates the stored status on the stop reason: any reason other than 1 yields "" even if a
     * status was set. With reason 1 the stored value is returned as is, which is null if
     * setPlayerStatus was never called.
     */
    public String getPlayerStatus() {
        if (PlayStopReason == 1) {
            return playerStatus;
        }
        return "";
    }

    public String getPlayType() {
        return playType;
    }

    public String getLocation() {
        return location;
    }

    public String getGDCityCode() {
        return GDCityCode;
    }

    public String getPlaysh() {
        return Playsh;
    }

    public String getTimeInitPlayerUI() {
        return timeInitPlayerUI;
    }

    public String getTimeAdReq() {
        return timeAdReq;
    }

    public String getTimeAdDownload() {
        return timeAdDownload;
    }

    public String getTimeAdShow() {
        return timeAdShow;
    }

    public String getTimePlayStart() {
        return timePlayStart;
    }

    /**
     * Adds the detail-interface time, the larger of the stream-request time and the ad-request
     * time, and the URL-to-start time. Empty or null parts count as 0. For example "120", "300",
     * "450" and "80" give 120 + max(300, 450) + 80 = "650", and all four empty give "0".
     */
    public String getTimeBetweenDetailAndStartPlay() {
        long time1 = 0;
        long time2 = 0;
        long time3 = 0;
        long time4 = 0;
        if (!TextUtils.isEmpty(timeBetweenDetailStartAndEnd)) {
            time1 = ParseUtil.parseLong(timeBetweenDetailStartAndEnd);
        }
        if (!TextUtils.isEmpty(timeBetweenReqStreamAndCallBack)) {
            time2 = ParseUtil.parseLong(timeBetweenReqStreamAndCallBack);
        }
        if (!TextUtils.isEmpty(timeBetweenAdReqAndStart)) {
            time3 = ParseUtil.parseLong(timeBetweenAdReqAndStart);
        }
        if (!TextUtils.isEmpty(timeBetweenUrlAndStart)) {
            time4 = ParseUtil.parseLong(timeBetweenUrlAndStart);
        }

        // Only the larger of the stream-request and ad-request times is counted, so the two are
        // never added together.
        long time = time1 + Math.max(time2, time3) +time4;
        return time + "";
    }

    public String getTimeBetweenDetailStartAndEnd() {
        return timeBetweenDetailStartAndEnd;
    }

    public String getTimeBetweenReqStreamAndCallBack() {
        return timeBetweenReqStreamAndCallBack;
    }

    public String getTimeBetweenAdReqAndStart() {
        return timeBetweenAdReqAndStart;
    }

    public String getTimeBetweenUrlAndStart() {
        return timeBetweenUrlAndStart;
    }


    public String getBPPTopId() {
        return BPPTopId;
    }

    public String getBPPSecendId() {
        return BPPSecendId;
    }

    public String getRoomid() {
        return roomid;
    }

    public String getOSVersion2() {
        return OSVersion2;
    }

    public String getCpu() {
        return cpu;
    }

    public String getRam() {
        return ram;
    }

    public String getVipType() {
        return vipType;
    }


    public void setTerminalCategory(int terminalCategory) {
        TerminalCategory = terminalCategory;
    }

    /**
     * Overwrites the count, unlike the no-argument overload below, which adds one to whatever
     * value is stored here.
     */
    public void setPlayingBufferCount(int playingBufferCount) {
        PlayingBufferCount = playingBufferCount;
    }

    public void setSdk_streaming_error_code(String sdk_streaming_error_code) {
        this.sdk_streaming_error_code = sdk_streaming_error_code;
    }

    public void setSdk_ppbox_error_code(String sdk_ppbox_error_code) {
        this.sdk_ppbox_error_code = sdk_ppbox_error_code;
    }

    public void setSdk_peer_error_code(String sdk_peer_error_code) {
        this.sdk_peer_error_code = sdk_peer_error_code;
    }

    public void setOPerrorCode(String OPerrorCode) {
        this.OPerrorCode = OPerrorCode;
    }

    public void setPlayernh_error(String playernh_erro) {
        this.playernh_error = playernh_erro;
    }

    public void setError_type(String error_type) {
        this.error_type = error_type;
    }

    public void setOneplayer(String oneplayer) {
        this.oneplayer = oneplayer;
    }

    public void setNewplayapi(String newplayapi) {
        this.newplayapi = newplayapi;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }



    public void setInterfaceType(String interfaceType) {
        this.interfaceType = interfaceType;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setTerminalVersion(String terminalVersion) {
        TerminalVersion = terminalVersion;
    }

    public void setChannelCatID(int channelCatID) {
        ChannelCatID = channelCatID;
    }

    public void setChannelID(int channelID) {
        ChannelID = channelID;
    }

    public void setChannelChineseName(String channelChineseName) {
        ChannelChineseName = channelChineseName;
    }

    public void setWatchTime(String watchTime) {
        WatchTime = watchTime;
    }


    public void setMP4FileName(String MP4FileName) {
        this.MP4FileName = MP4FileName;
    }

    public void setSource(int source) {
        Source = source;
    }

    public void setTimeBetweenStartAndPlay(int timeBetweenStartAndPlay) {
        TimeBetweenStartAndPlay = timeBetweenStartAndPlay;
    }

    /**
     * Accumulates despite the setter name: calls with 200 and then 350 leave 550.
     */
    public void setPlayingBufferTime(long playingBufferTime) {
        PlayingBufferTime += playingBufferTime;
    }

    /**
     * Each call counts one more stall; pairing it with setPlayingBufferTime keeps the count and
     * the total time in step.
     */
    public void setPlayingBufferCount() {
        PlayingBufferCount++;
    }

    /**
     * Each call counts one drag; this feeds the subtraction in getRemoveDragPlayingBufferCount.
     */
    public void setDraggingCount() {
        DraggingCount++;
    }

    /**
     * Accumulates like setPlayingBufferTime: each value is added to the previous total.
     */
    public void setDraggingBufferTime(int draggingBufferTime) {
        DraggingBufferTime += draggingBufferTime;
    }

    public void setAccessType(int accessType) {
        AccessType = accessType;
    }

    public void setIsSuccess(int isSuccess) {
        IsSuccess = isSuccess;
    }

    public void setAverageDownloadSpeed(int averageDownloadSpeed) {
        AverageDownloadSpeed = averageDownloadSpeed;
    }

    public void setPlayStopReason(int playStopReason) {
        PlayStopReason = playStopReason;
    }

    public void setChannel(String channel) {
        Channel = channel;
    }

    public void setUserType(String userType) {
        UserType = userType;
    }

    public void setOSVersion(String OSVersion) {
        this.OSVersion = OSVersion;
    }

    public void setPlayStopTime(String playStopTime) {
        PlayStopTime = playStopTime;
    }

    public void setDeviceID(String deviceID) {
        DeviceID = deviceID;
    }

    public void setSessionID(String sessionID) {
        SessionID = sessionID;
    }

    public void setUserkind(int userkind) {
        this.userkind = userkind;
    }

    public void setVvid(String vvid) {
        this.vvid = vvid;
    }

    public void setDRseq(String DRseq) {
        this.DRseq = DRseq;
    }

    public void setBitratio(int bitratio) {
        this.bitratio = bitratio;
    }

    /**
     * Returns at once if a positive mode is already stored, so only the first URL that yields a
     * code after a reset is used. A URL that is neither file nor http(s) leaves the mode
     * untouched. Case is ignored for the prefix checks.
     */
    public void setPlaymode(String playUrl) {

        if (playmode > 0) {
            return;
        }

        if (TextUtils.isEmpty(playUrl)) {
            playmode = 0;
            return;
        }

        // Local file URLs map to 4 without any parsing.
        if (playUrl.toLowerCase().startsWith("file")) {
            playmode = 4;
        } else if (playUrl.toLowerCase().startsWith("http")) {
            URL uu = null;
            try {
                uu = new URL(playUrl);
                int port = uu.getPort();
                // URL.getPort returns -1 when the URL names no port, so a URL without an explicit
                // port maps to 1 whatever its host is.
                if (port < 0) {
                    playmode = 1;
                } else {
                    String host = uu.getHost();
                    if (host == null || host.length() <= 0) {
                        playmode = 0;
                    } else if (host.toLowerCase().equals("127.0.0.1") || host.toLowerCase().equals("localhost")) {
                        playmode = 3;
                    } else {
                        playmode = 2;
                    }
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
                playmode = 0;
            }
        }
    }

    public void setKL(int KL) {
        this.KL = KL;
    }

    public void setPlayertype(int playertype) {
        this.playertype = playertype;
    }

    public void setUsermode(int usermode) {
        this.usermode = usermode;
    }

    public void setPassportid(String passportid) {
        this.passportid = passportid;
    }

    public void setTokenid(String tokenid) {
        this.tokenid = tokenid;
    }

    public void setVideoSecond(String videoSecond) {
        this.videoSecond = videoSecond;
    }

    public void setPushid(int pushid) {
        this.pushid = pushid;
    }

    public void setIsPlay(int isPlay) {
        this.isPlay = isPlay;
    }

    /**
     * Appends instead of replacing: starting from null, calls with 120 and then 300 build
     * ",120,300". After resetData the field is "", which produces the same leading comma.
     */
    public void setBufferPosition(int bufferPosition) {
        this.bufferPosition = (this.bufferPosition == null ? "" : this.bufferPosition) + "," + bufferPosition;
    }

    public void setAdseconds(int adseconds) {
        this.adseconds = adseconds;
    }

    public void setBwtype(int bwtype) {
        this.bwtype = bwtype;
    }

    public void setSdkruning(int sdkruning) {
        this.sdkruning = sdkruning;
    }

    public void setSdkversion(String sdkversion) {
        this.sdkversion = sdkversion;
    }

    public void setTimeBwteenAndRetrun(int timeBwteenAndRetrun) {
        TimeBwteenAndRetrun = timeBwteenAndRetrun;
    }

    public void setErrorcode(int errorcode) {
        this.errorcode = errorcode;
    }

    public void setCpuModule(String cpuModule) {
        this.cpuModule = cpuModule;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public void setMobileStatus(int mobileStatus) {
        this.mobileStatus = mobileStatus;
    }

    public void setMobileNum(String mobileNum) {
        this.mobileNum = mobileNum;
    }

    public void setMobileOrderFetch(int mobileOrderFetch) {
        this.mobileOrderFetch = mobileOrderFetch;
    }

    public void setMobilePlaySource(int mobilePlaySource) {
        this.mobilePlaySource = mobilePlaySource;
    }

    public void setDetailcost(int detailcost) {
        this.detailcost = detailcost;
    }

    public void setRefurl(String refurl) {
        Refurl = refurl;
    }

    public void setPlaymode2(int playmode2) {
        this.playmode2 = playmode2;
    }

    public void setLianbo(int lianbo) {
        this.lianbo = lianbo;
    }

    public void setErrorsubtype(String errorsubtype) {
        this.errorsubtype = errorsubtype;
    }

    public void setPlayfailureduration(int playfailureduration) {
        this.playfailureduration = playfailureduration;
    }

    public void setZTname(String ZTname) {
        this.ZTname = ZTname;
    }

    public void setSiriesid(int siriesid) {
        this.siriesid = siriesid;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTab(String tab) {
        Tab = tab;
    }

    public void setSectionid(int sectionid) {
        this.sectionid = sectionid;
    }

    public void setYxid(String yxid) {
        this.yxid = yxid;
    }

    public void setPlayForm(String playForm) {
        PlayForm = playForm;
    }

    public void setPvid(String pvid) {
        this.pvid = pvid;
    }

    public void setDevicepushtype(String devicepushtype) {
        this.devicepushtype = devicepushtype;
    }

    public void setDecodemode(int decodemode) {
        this.decodemode = decodemode;
    }

    public void setReferpage(String referpage) {
        this.referpage = referpage;
    }

    public void setUtm(String utm) {
        this.utm = utm;
    }

    public void setRecstats(String recstats) {
        this.recstats = recstats;
    }

    /**
     * Sets the mode unconditionally; a positive value here also blocks later setPlaymode(String)
     * calls until resetData.
     */
    public void setPlaymode(int playmode) {
        this.playmode = playmode;
    }

    public void setPlayerStatus(String playerStatus) {
        this.playerStatus = playerStatus;
    }


    /**
     * An empty URL always forces "5", even over a code chosen earlier. Otherwise the URL is
     * classified only while the code is empty, null or "5", so the first recognised scheme stays
     * until resetData clears the field.
     */
    public void setPlayProtocol(String url) {
        if (TextUtils.isEmpty(url)) {
            playType = "5";
            return;
        }

        // Uri.parse followed by getScheme yields null for a URL with no scheme, which the next
        // check maps to "5".
        if (TextUtils.isEmpty(playType) || playType.equals("5")) {

            Uri localUri = Uri.parse(url);
            String scheme = localUri.getScheme();

            if (TextUtils.isEmpty(scheme)) {
                playType = "5";
                return;
            }
            // Only the exact scheme http is tested, ignoring case, so an https URL falls through
            // to the final branch and gets "5".
            if (scheme.equalsIgnoreCase("http")) {
                // The "m3u8?" test is a substring match on the whole URL, so an m3u8 URL with no
                // query string gets "0".
                if (url.contains("m3u8?")) {
                    playType = "2";
                } else {
                    playType = "0";
                }
            } else if (scheme.equalsIgnoreCase("file")) {
                playType = "4";
            } else if (scheme.equalsIgnoreCase("rtsp")) {
                playType = "1";
            } else if (scheme.equalsIgnoreCase("capi")) {
                playType = "3";
            } else {
                playType = "5";
            }
        }
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setGDCityCode(String GDCityCode) {
        this.GDCityCode = GDCityCode;
    }

    public void setPlaysh(String playsh) {
        Playsh = playsh;
    }

    public void setTimeInitPlayerUI(String timeInitPlayerUI) {
        this.timeInitPlayerUI = timeInitPlayerUI;
    }

    public void setTimeAdReq(String timeAdReq) {
        this.timeAdReq = timeAdReq;
    }

    public void setTimeAdDownload(String timeAdDownload) {
        this.timeAdDownload = timeAdDownload;
    }

    public void setTimeAdShow(String timeAdShow) {
        this.timeAdShow = timeAdShow;
    }

    public void setTimePlayStart(String timePlayStart) {
        this.timePlayStart = timePlayStart;
    }

    public void setTimeBetweenDetailStartAndEnd(String timeBetweenDetailStartAndEnd) {
        this.timeBetweenDetailStartAndEnd = timeBetweenDetailStartAndEnd;
    }

    public void setTimeBetweenReqStreamAndCallBack(String timeBetweenReqStreamAndCallBack) {
        this.timeBetweenReqStreamAndCallBack = timeBetweenReqStreamAndCallBack;
    }

    public void setTimeBetweenAdReqAndStart(String timeBetweenAdReqAndStart) {
        this.timeBetweenAdReqAndStart = timeBetweenAdReqAndStart;
    }

    public void setTimeBetweenUrlAndStart(String timeBetweenUrlAndStart) {
        this.timeBetweenUrlAndStart = timeBetweenUrlAndStart;
    }

    public void setBPPTopId(String BPPTopId) {
        this.BPPTopId = BPPTopId;
    }

    public void setBPPSecendId(String BPPSecendId) {
        this.BPPSecendId = BPPSecendId;
    }

    public void setRoomid(String roomid) {
        this.roomid = roomid;
    }

    public void setOSVersion2(String OSVersion2) {
        this.OSVersion2 = OSVersion2;
    }

    public void setCpu(String cpu) {
        this.cpu = cpu;
    }

    public void setRam(String ram) {
        this.ram = ram;
    }

    public void setVipType(String vipType) {
        this.vipType = vipType;
    }


    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }
    /**
     * Declared after its accessors; resetData does not clear it, so it survives from one playback
     * to the next.
     */
    private String appid;

    /**
     * The first non-null map is stored by reference, not copied, so later calls write their
     * entries into the caller's original map, and duplicate keys take the newer value. While the
     * field is null, a null argument just leaves it null.
     */
    public void setFromOutExtMap(Map<String, String> fromOutExtMap) {
        if (this.fromOutExtMap == null) {
            this.fromOutExtMap = fromOutExtMap;
        } else {
            this.fromOutExtMap.putAll(fromOutExtMap);
        }
    }

    /**
     * 数据清零
     */
    public void resetData() {
        // Restores per-playback state so the object can be reused for the next playback. Running
        // totals and counters go back to 0, so the accumulating setters start fresh. Action,
        // interfaceType, InterfaceVersion, TerminalCategory and appid are not touched and keep
        // their values. WatchTime becomes "" rather than its initial "0".
        this.uid= "";
        this.TerminalVersion = "";
        this.ChannelCatID = 0;
        this.ChannelID = 0;
        this.ChannelChineseName = "";
        this.WatchTime= "";
        this.MP4FileName = "";
        this.Source = 0 ;
        this.TimeBetweenStartAndPlay = 0 ;
        this.PlayingBufferTime = 0 ;
        this.PlayingBufferCount = 0 ;
        this.DraggingCount = 0 ;
        this.DraggingBufferTime = 0 ;
        this.AccessType = 0 ;
        this.IsSuccess = 0 ;
        this.AverageDownloadSpeed = 0 ;
        this.PlayStopReason = 0 ;
        this.Channel = "";
        this.UserType = "";
        this.OSVersion = "";
        this.PlayStopTime = "";
        this.DeviceID = "";
        this.SessionID = "";
        this.userkind = 0 ;
        this.vvid = "";
        this.DRseq = "";
        this.bitratio = 0 ;
        // Zeroing playmode lets setPlaymode(String) classify the next URL again.
        this.playmode = 0 ;
        this.KL = 0 ;
        this.playertype = 0 ;
        this.usermode = 0 ;
        this.passportid = "";
        this.tokenid = "";
        this.videoSecond = "";
        this.pushid = 0 ;
        this.isPlay = 0 ;
        // Set to "" rather than null; the next setBufferPosition call still starts the list with a
        // comma.
        this.bufferPosition = "";
        this.adseconds = 0 ;
        this.bwtype = 0 ;
        this.sdkruning = 0 ;
        this.sdkversion = "";
        this.TimeBwteenAndRetrun = 0 ;
        this.errorcode = 0 ;
        this.cpuModule = "";
        this.resolution = "";
        this.mobileStatus = 0 ;
        this.mobileNum = "";
        this.mobileOrderFetch = 0 ;
        this.mobilePlaySource = 0 ;
        this.detailcost = 0 ;
        this.Refurl = "";
        this.playmode2 = 0 ;
        this.lianbo = 0 ;
        this.errorsubtype = "";
        this.playfailureduration = 0 ;
        this.ZTname = "";
        this.siriesid = 0 ;
        this.type = 0 ;
        this.Tab = "";
        this.sectionid = 0 ;
        this.yxid = "";
        this.PlayForm = "";
        this.pvid = "";
        this.devicepushtype = "";
        this.decodemode = 0 ;
        this.referpage = "";
        this.utm = "";
        this.recstats = "";
        this.playerStatus = "";
        // An empty code lets setPlayProtocol classify the next URL again.
        this.playType = "";
        this.location = "";
        this.GDCityCode = "";
        this.Playsh = ""; //是否沉浸式视频  1-沉浸式视频,空：普通视频 上报空就可以了，默认空
        this.timeInitPlayerUI = ""; //timeInitPlayerUI初始化播放器UI的时间点,上报固定值
        this.timeAdReq = ""; //广告请求的时间点,广告播放情况才需要上报
        this.timeAdDownload = ""; //广告下载完成的时间点,广告播放情况才需要上报
        this.timeAdShow = ""; //广告展示的时间点,广告播放情况才需要上报,显示第一个广告的展示时间
        this.timePlayStart = ""; //播放开始时间点
        this.timeBetweenDetailStartAndEnd = ""; //详情接口调用开始与结束的时间差
        this.timeBetweenReqStreamAndCallBack = ""; //播放流接口调用开始与结束的时间差
        this.timeBetweenAdReqAndStart = ""; //广告请求与开始播放的时间差
        this.timeBetweenUrlAndStart = ""; // 地址获取处到播放开始的时间差
        this.BPPTopId = ""; // 播放器部  --op 入口传入
        this.BPPSecendId = ""; // 播放器部  --op 入口传入
        this.roomid = ""; // --op 入口传入
        this.Resolution = ""; //分辨率 --直播视频必传--op 入口传入
        this.OSVersion2 = ""; // 系统版本 --op 入口传入
        this.cpu  = "";// CPU     --op 入口传入
        this.ram  =  ""; // RAM      --op 入口传入
        this.vipType = ""; // vip类型   --op 入口传入
        this.sdk_streaming_error_code = "0";
        this.sdk_ppbox_error_code = "0";
        this.sdk_peer_error_code = "0";
        this.OPerrorCode = "0";;
        this.playernh_error = "0";;
        this.error_type = "0";;
        this.oneplayer = "1";
        this.newplayapi = "1";
        this.scene = "";
        // Dropping the reference makes the next setFromOutExtMap call adopt the new map instead of
        // merging into the previous one.
        this.fromOutExtMap = null;
    }
}
