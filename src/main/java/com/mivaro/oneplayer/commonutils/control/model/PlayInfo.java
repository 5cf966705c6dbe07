/*
 * Holds what the player tracks for one playback: the stream address and bitrate, live and audio
 * flags, and the seek point. It also holds content and viewing identifiers, carrier source-choice
 * timings, and buffer percentages for the main video and each ad slot. Protocol and format
 * details, download and preload settings, and billing parameters are kept here too. Each instance
 * gets a fresh random vvid when created, can replace it with updateVvid, and keeps one
 * StatisticsStartPlay object for its whole life. Apart from that and the logging in the playStr
 * accessors, it is a plain mutable holder whose toString gives a one-line dump.
 */
package com.mivaro.oneplayer.commonutils.control.model;

import com.zalnera.sdk.carrieroperator.SourceType;
import com.mivaro.oneplayer.utils.log.LogUtils;

import java.util.UUID;

public class PlayInfo {
    private boolean audioMode; // 是否是音频模式
    /**
     * Only setFt writes ft. It does not move the old value into lastFt, so a caller changing
     * bitrate must update lastFt itself.
     */
    private int ft; // 码流
    private String url; // 播放地址 可能是普通播放地址，也可能是带token的地址
    private int lastFt; // 上一次的码流
    private boolean isLive; // 是否是直播
    private long seekTime; // seek时间
    private boolean isLowDelay; // 快速模式
    private String viewFrom; // 视图跳转过程中的来源标记
    private String vid;
    private boolean isPreAdPlay; //是否正在播放前贴广告
    private String sectionId;
    private String sid;
    private String sName;
    /**
     * pushId and username start as empty strings rather than null, so their getters return an
     * empty string until set.
     */
    private String pushId = "";
    private String username = "";
    private String fileName;
    /**
     * A new random UUID string, 36 characters in the 8-4-4-4-12 hex form, is created for each
     * PlayInfo. There is no setter, so after construction updateVvid is the only way to change it.
     */
    private String vvid = UUID.randomUUID().toString().toLowerCase();
    private boolean keepLastFrame = false;
    private boolean fromCarrier = false;
    private String playStr;//二级播放源，可以代表一路源的id，zteId等
    /**
     * Starts at -1 while requestId starts at 0. Reading -1 means setSerialNum has not been called,
     * unless a caller passed -1 itself.
     */
    private long serialNum = -1;
    private long requestId;
    private SourceType sourceType; //二级播放源类型（com.zalnera.sdk.carrieroperator.SourceType）
    private boolean prebuffering = false;
    private int terminalCategory;//终端类型

    /**
     * These three carrier timings are stored as plain longs; no unit or ordering between them is
     * checked here.
     */
    private long carrierShowTime;
    private long carrierBeginToContinueTime;
    private long carrierChoiceToContinueTime; //二级播放从选源到继续播放的耗时
    /**
     * Buffer percentages are kept separately for the main video and the pre, mid and end ad slots.
     * Each is a long that starts at 0 and is set on its own, with no clamping to 0–100.
     */
    private long mainVideoBufferPercentage;
    private long preAdBufferPercentage;
    private long midAdBufferPercentage;
    private long endAdBufferPercentage;

    private int streamMode;
    /**
     * Created once with the PlayInfo and never replaced, since there is no setter.
     * getStatisticsStartPlay returns this same object, so changes one caller makes to it are seen
     * by every other holder of this PlayInfo.
     */
    private StatisticsStartPlay statisticsStartPlay = new StatisticsStartPlay();
    private int playMode;
    /**
     * A free-form String; nothing here limits it to particular protocol names.
     */
    private String protocol;//播放协议类型：HLS, DASH, MPD
    /**
     * Public as well as having a getter and setter, so it can be changed without going through
     * setStreamFormat. It starts at -1.
     */
    public int streamFormat = -1;//码流的封装格式，如MPEG-2 TS, FLV, MP4, PPBOX
    private String playlist;
    private boolean isDlnaPlay;
    private String title;
    /**
     * Starts false and is independent of fromCarrier; each flag has its own setter and neither
     * updates the other.
     */
    private boolean isCarrierChoice = false; //是否从二级播放选源过来的
    private String appVersionCode; //apk versionCode
    private boolean isResumeDmc = false; //标记是否需要恢复播放的DMC或以主屏方式播放
    private boolean isApiModEnable = false;

    /**
     * Starts at 1; setAdVolume stores any float without clamping.
     */
    private float adVolume = 1;//广告音量

    /**
     * An int starting at 0, read by isstartedp2psdk and written by setstartedp2psdk, both of which
     * pass int rather than boolean.
     */
    private int isstartedp2psdk = 0;

    /**
     * playProtocol and downloadPath start empty and downloadFt at 0. cidPreload starts false, and
     * cid2url, which has no initializer, is false as well.
     */
    private String playProtocol = "";
    private String downloadPath = "";
    private int downloadFt = 0;
    private boolean cidPreload = false;
    private boolean cid2url;

    // 计费需要的参数
    private String tokenId = "";
    private String cataId = "";
    /**
     * A String, not a boolean, defaulting to "0". The billing strings around it default to empty,
     * and beginTime and endTime default to 0.
     */
    private String needPay = "0"; // 默认是不需要付费
    private String programNature = "";
    private int beginTime = 0;
    private int endTime = 0;
    private String source = "";

    /**
     * Replaces vvid with a new random UUID, so later getVvid calls return the new value. Every
     * other field, including statisticsStartPlay, keeps its current value.
     */
    public void updateVvid() {
        vvid = UUID.randomUUID().toString().toLowerCase();
    }


    /**
     * Concatenates many of the fields, but not all, into one line. A null String prints as the
     * text null inside its quotes, so a PlayInfo with no url set shows url='null'.
     */
    @Override
    public String toString() {
        return "PlayInfo{" +
                "audioMode=" + audioMode +
                ", ft=" + ft +
                ", url='" + url + '\'' +
                ", lastFt=" + lastFt +
                ", isLive=" + isLive +
                ", seekTime=" + seekTime +
                ", viewFrom='" + viewFrom + '\'' +
                ", vid='" + vid + '\'' +
                ", sectionId='" + sectionId + '\'' +
                ", sid='" + sid + '\'' +
                ", pushId='" + pushId + '\'' +
                ", username='" + username + '\'' +
                ", keepLastFrame=" + keepLastFrame +
                ", tokenId='" + tokenId + '\'' +
                ", cataId='" + cataId + '\'' +
                ", needPay='" + needPay + '\'' +
                ", programNature='" + programNature + '\'' +
                ", beginTime=" + beginTime +
                ", endTime=" + endTime +
                ", source='" + source + '\'' +
                ", fileName='" + fileName + '\'' +
                ", vvid='" + vvid + '\'' +
                ", carrierShowTime=" + carrierShowTime +
                ", carrierBeginToContinueTime=" + carrierBeginToContinueTime +
                ", carrierChoiceToContinueTime=" + carrierChoiceToContinueTime +
                ", isCarrierChoice=" + isCarrierChoice +
                ", appVersionCode='" + appVersionCode + '\'' +
                ", isLowDelay='" + isLowDelay + '\'' +
                ", isPreAdPlay=" + isPreAdPlay +
                ", playMode=" + playMode +
                ", isResumeDmc=" + isResumeDmc +
                ", title=" + title +
                ", isDlnaPlay=" + isDlnaPlay +
                ", streamMode=" + streamMode +
                ", prebuffering=" + prebuffering +
                ", downloadPath=" + downloadPath +
                ", downloadFt=" + downloadFt +
                '}';
    }

    public void setAudioMode(boolean audioMode) {
        this.audioMode = audioMode;
    }

    public void setFt(int ft) {
        this.ft = ft;
    }

    /**
     * Stores the address as given, with no parsing or validation, whether it is a plain address or
     * one carrying a token.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isAudioMode() {
        return audioMode;
    }

    public boolean isLowDelay() {
        return isLowDelay;
    }

    public void setLowDelay(boolean lowDelay) {
        isLowDelay = lowDelay;
    }

    public int getFt() {
        return ft;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Returns the value created at construction or by the latest updateVvid; two calls with no
     * update in between return the same string.
     */
    public String getVvid() {
        return vvid;
    }


    public int getLastFt() {
        return lastFt;
    }

    public long getSeekTime() {
        return seekTime;
    }

    public void setSeekTime(long seekTime) {
        this.seekTime = seekTime;
    }

    public boolean isLive() {
        return isLive;
    }

    public void setLive(boolean live) {
        isLive = live;
    }

    public void setLastFt(int lastFt) {
        this.lastFt = lastFt;
    }

    public void setPlayMode(int playMode) {
        this.playMode = playMode;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isDlnaPlay() {
        return isDlnaPlay;
    }

    public void setDlnaPlay(boolean dlnaPlay) {
        isDlnaPlay = dlnaPlay;
    }

    public String getTitle() {
        return title;
    }

    public int getPlayMode() {
        return playMode;
    }

    public String getViewFrom() {
        return viewFrom;
    }

    public void setViewFrom(String viewFrom) {
        this.viewFrom = viewFrom;
    }

    public long getCarrierShowTime() {
        return carrierShowTime;
    }

    public void setCarrierShowTime(long carrierShowTime) {
        this.carrierShowTime = carrierShowTime;
    }

    public long getCarrierBeginToContinueTime() {
        return carrierBeginToContinueTime;
    }

    public void setCarrierBeginToContinueTime(long carrierBeginToContinueTime) {
        this.carrierBeginToContinueTime = carrierBeginToContinueTime;
    }

    public long getCarrierChoiceToContinueTime() {
        return carrierChoiceToContinueTime;
    }

    public void setCarrierChoiceToContinueTime(long carrierChoiceToContinueTime) {
        this.carrierChoiceToContinueTime = carrierChoiceToContinueTime;
    }

    public boolean isCarrierChoice() {
        return isCarrierChoice;
    }

    public void setCarrierChoice(boolean carrierChoice) {
        isCarrierChoice = carrierChoice;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public boolean isResumeDmc() {
        return isResumeDmc;
    }

    public void setResumeDmc(boolean resumeDmc) {
        isResumeDmc = resumeDmc;
    }

    public String getAppVersionCode() {
        return appVersionCode;
    }

    public void setAppVersionCode(String appVersionCode) {
        this.appVersionCode = appVersionCode;
    }

    public boolean getIsPreAdPlay() {
        return isPreAdPlay;
    }

    public void setIsPreAdPlay(boolean preAdPlay) {
        isPreAdPlay = preAdPlay;
    }

    public StatisticsStartPlay getStatisticsStartPlay() {
        return statisticsStartPlay;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getSectionId() {
        return sectionId;
    }

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getsName() {
        return sName;
    }

    public void setsName(String sName) {
        this.sName = sName;
    }

    public String getPushId() {
        return pushId;
    }

    public void setPushId(String pushId) {
        this.pushId = pushId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getTokenId() {
        return tokenId;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    public String getCataId() {
        return cataId;
    }

    public void setCataId(String cataId) {
        this.cataId = cataId;
    }

    public String getNeedPay() {
        return needPay;
    }

    public void setNeedPay(String needPay) {
        this.needPay = needPay;
    }

    public String getProgramNature() {
        return programNature;
    }

    public void setProgramNature(String programNature) {
        this.programNature = programNature;
    }

    public int getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(int beginTime) {
        this.beginTime = beginTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public boolean isKeepLastFrame() {
        return keepLastFrame;
    }

    public void setKeepLastFrame(boolean keepLastFrame) {
        this.keepLastFrame = keepLastFrame;
    }

    public boolean isFromCarrier() {
        return fromCarrier;
    }

    public void setFromCarrier(boolean fromCarrier) {
        this.fromCarrier = fromCarrier;
    }

    /**
     * Writes the current value to the info log on every read, so each call adds a log line.
     */
    public String getPlayStr() {
        LogUtils.info("PlayInfo getPlayStr(): " + playStr);
        return playStr;
    }

    /**
     * Logs the new value at info level before storing it, so each change of playStr leaves a trace
     * in the log.
     */
    public void setPlayStr(String playStr) {
        LogUtils.info("PlayInfo setPlayStr(): " + playStr);
        this.playStr = playStr;
    }

    public long getSerialNum() {
        return serialNum;
    }

    public void setSerialNum(long serialNum) {
        this.serialNum = serialNum;
    }

    public long getRequestId() {
        return requestId;
    }

    public void setRequestId(long requestId) {
        this.requestId = requestId;
    }

    public SourceType getSourceType() {
        return sourceType;
    }

    public void setSourceType(SourceType sourceType) {
        this.sourceType = sourceType;
    }

    public float getAdVolume() {
        return adVolume;
    }

    public void setAdVolume(float adVolume) {
        this.adVolume = adVolume;
    }

    public long getMainVideoBufferPercentage() {
        return mainVideoBufferPercentage;
    }

    public void setMainVideoBufferPercentage(long mainVideoBufferPercentage) {
        this.mainVideoBufferPercentage = mainVideoBufferPercentage;
    }

    public long getPreAdBufferPercentage() {
        return preAdBufferPercentage;
    }

    public void setPreAdBufferPercentage(long preAdBufferPercentage) {
        this.preAdBufferPercentage = preAdBufferPercentage;
    }

    public long getMidAdBufferPercentage() {
        return midAdBufferPercentage;
    }

    public void setMidAdBufferPercentage(long midAdBufferPercentage) {
        this.midAdBufferPercentage = midAdBufferPercentage;
    }


    public long getEndAdBufferPercentage() {
        return endAdBufferPercentage;
    }

    public void setEndAdBufferPercentage(long endAdBufferPercentage) {
        this.endAdBufferPercentage = endAdBufferPercentage;
    }


    public String getProtocol() {
        return protocol;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    /**
     * Returns the public streamFormat field, which may also have been written directly rather than
     * through setStreamFormat.
     */
    public int getStreamFormat() {
        return streamFormat;
    }

    /**
     * Same effect as assigning the public streamFormat field directly.
     */
    public void setStreamFormat(int streamFormat) {
        this.streamFormat = streamFormat;
    }

    public int getTerminalCategory() {
        return terminalCategory;
    }

    public void setTerminalCategory(int terminalCategory) {
        this.terminalCategory = terminalCategory;
    }

    public int getStreamMode() {
        return streamMode;
    }

    public void setStreamMode(int streamMode) {
        this.streamMode = streamMode;
    }

    public String getPlaylist() {
        return playlist;
    }

    public void setPlaylist(String playlist) {
        this.playlist = playlist;
    }

    public boolean isApiModEnable() {
        return isApiModEnable;
    }

    public void setApiModEnable(boolean apiModEnable) {
        isApiModEnable = apiModEnable;
    }

    public boolean isPrebuffering() {
        return prebuffering;
    }

    public void setPrebuffering(boolean prebuffering) {
        this.prebuffering = prebuffering;
    }

    public int isstartedp2psdk() {
        return isstartedp2psdk;
    }

    public void setstartedp2psdk(int isstartedp2psdk) {
        this.isstartedp2psdk = isstartedp2psdk;
    }

    public String getPlayProtocol() {
        return playProtocol;
    }

    public void setPlayProtocol(String playProtocol) {
        this.playProtocol = playProtocol;
    }

    public String getDownloadPath() {
        return downloadPath;
    }

    public void setDownloadPath(String downloadPath) {
        this.downloadPath = downloadPath;
    }

    public int getDownloadFt() {
        return downloadFt;
    }

    public void setDownloadFt(int downloadFt) {
        this.downloadFt = downloadFt;
    }

    public boolean isCidPreload() {
        return cidPreload;
    }

    public void setCidPreload(boolean cidPreload) {
        this.cidPreload = cidPreload;
    }

    public boolean isCid2url() {
        return cid2url;
    }

    public void setCid2url(boolean cid2url) {
        this.cid2url = cid2url;
    }
}
