package com.mivaro.oneplayer.commonutils.snstatistics.dac;

/**
 * Mutable holder for one online playback report. Setters store values unchecked. A new instance
 * has null in every String field and 4 in TerminalCategory. After resetData the Strings hold ""
 * instead, so readers must handle both null and empty.
 */
public class SNDacOnlineParams {

    private String timestamp; // 是				客户端时间，1970年1月1号到现在的毫秒数
    private String liveondemand;// 是				直播点播标志，0直播，1点播
    private int categoryid; // 是				频道分类，19015体育，22125体育，11984少儿，11977益智，13146央视，13147卫视，13148广东，13205高清，22791理财;点播视频分类，0电影，1电视剧，2动漫，3综艺，4纪录片，5体育，6少儿，18康巴卫视,35user_video个人视频,36news_video苏宁视频
    private String userid; // 是				用户编号，数字型，不注册用户为0或-1，取不到时传-2
    private String channelid; // 是				频道ID，直播为频道id，点播为视频id
    private String channelname; // 是				频道名称，直播为频道名称，点播为视频名称
    private String categoryname; // 是				频道分类名称
    /**
     * Held as int milliseconds, so it overflows past 2147483647 ms, about 596 hours.
     * stuck_duration_sum has the same ceiling.
     */
    private int watchmillisec; // ?				观看时长，单位毫秒
    private String vvid; // 是				观看ID
    @Deprecated
    private int swtype; // 是				启动类型,视频第一次播放：1 用户主动切换频道或视频：2点播 快进快退：3断流重连：4
    private int status; // 是				播放状态，正在播放：1 暂停：2  打开APP（通过客户端传）：3 退出APP（通过客户端传）：4 槽位切换/槽位视频切换/断流：6
    private String sectiontime; // ?				每n条数据中用户观看的时长(网络冒泡)
    private String deviceid; // 是				设备ID
    private int stuck_count; // 是				卡顿次数
    private int stuck_duration_sum; //	int	是				卡顿总时长，单位毫秒
    /**
     * 0 means wifi here, and resetData also writes 0, so a reset report reads as wifi until it is
     * set.
     */
    private int network_type; // 是				网络类型，wif:0 3g：1 4g：2 other(非wifi3g4g)：3
    private String version; // 是				版本号
    private String cdnip; // 是				CDN的IP，取不到时传空
    /**
     * Defaults to 4 here and again in resetData. Change both together, or a reset report will
     * carry a different terminal type than a new one.
     */
    private int TerminalCategory = 4; //	int	是				终端类型,电视：1  盒子：2  手机：3 其他：4 （默认都是4，盒子工程自己邦定）
    /**
     * Unlike TerminalCategory, this resets to 0, not 4.
     */
    @Deprecated
    private int dim_TerminalCategory;//	int	是				上面的已经弃用，参考这个传值
    /**
     * Millisecond values such as ft, bwt, plt, lt, ilt and dst are Strings, so unset means ""
     * after a reset rather than 0. Parse them before doing any arithmetic.
     */
    private String ft; // 是				首帧时间，单位毫秒
    private String bwt; // 是				卡顿时长，单位毫秒
    /**
     * 0 is a real carrier code, and resetData also writes 0, so an unset value cannot be told
     * apart from it.
     */
    private int isp; // 是				运营商：移动0 联通1 电信2 其他3
    /**
     * resetData puts 0 here, which is outside the documented 1, 2, 3... sequence, so callers must
     * set it before each report.
     */
    private int sectionid; // 是				分段标识（打开APP时为1表示新的一次播放触发数，后面从2开始递增）
    private String decodemode;// 是				解码器标识
    private String username; // ?				曾用字段，这里保留必传字段,无法判断
    private String plt; // 是				播放延迟时间，单位毫秒
    private String tunnel;// 是				隧道id
    private String lt; // 是				播放器持续时长，自己算的：截止到某个时间剩下不重复时长
    private String ilt;// 是				播放器间隔持续时长，自己算的：截止到某个时间增加的在播放器的时长
    /**
     * resetData clears this to "", which is neither of the documented flag values.
     */
    private String dc; // 是				结束播放标识,正常切换传0,退出APP时传1
    private String dst;// 是				精确的视频拖动时值，单位：ms
    private String BPPInfoID; // 是				盒子非必传参数
    private String BPPTopID; // 是				盒子非必传参数
    private String BPPSecendID; // 是				盒子非必传参数

    /**
     * @return 直播点播
     */
    public String getLiveondemand() {
        return liveondemand;
    }

    /**
     * @return 用户id
     */
    public String getUserid() {
        return userid;
    }

    /**
     * @return 频道id
     */
    public String getChannelid() {
        return channelid;
    }

    /**
     * @return 视频名称
     */
    public String getChannelname() {
        return channelname;
    }

    /**
     * @return 频道分类id
     */
    public int getCategoryid() {
        return categoryid;
    }

    /**
     * @return 频道分类名称
     */
    public String getCategoryname() {
        return categoryname;
    }

    /**
     * @return 时间戳
     */
    public String getTimestamp() {
        return timestamp;
    }

    /**
     * @return 播放时间
     */
    public int getWatchmillisec() {
        return watchmillisec;
    }

    /**
     * @return vvid
     */
    public String getVvid() {
        return vvid;
    }

    /**
     * @return 启动类型
     */
    public int getSwtype() {
        return swtype;
    }

    /**
     * @return 播放状态
     */
    public int getStatus() {
        return status;
    }

    /**
     * @return 每n条数据中的播放时长
     */
    public String getSectiontime() {
        return sectiontime;
    }

    /**
     * @return 设备id
     */
    public String getDeviceid() {
        return deviceid;
    }

    /**
     * @return 卡顿次数
     */
    public int getStuck_count() {
        return stuck_count;
    }

    /**
     * @return 卡顿总时长
     */
    public int getStuck_duration_sum() {
        return stuck_duration_sum;
    }

    /**
     * @return 网络类型
     */
    public int getNetwork_type() {
        return network_type;
    }

    /**
     * @return 版本号
     */
    public String getVersion() {
        return version;
    }

    /**
     * @return cdnip
     */
    public String getCdnip() {
        return cdnip;
    }

    /**
     * @return 终端类型
     */
    public int getTerminalCategory() {
        return TerminalCategory;
    }

    /**
     * @return 终端类型
     */
    public int getDim_TerminalCategory() {
        return dim_TerminalCategory;
    }

    /**
     * @return 首帧时间
     */
    public String getFt() {
        return ft;
    }

    /**
     * @return 卡顿时长
     */
    public String getBwt() {
        return bwt;
    }

    /**
     * @return 运营商
     */
    public int getIsp() {
        return isp;
    }

    /**
     * @return 分段标识
     */
    public int getSectionid() {
        return sectionid;
    }

    /**
     * @return 解码器标识
     */
    public String getDecodemode() {
        return decodemode;
    }

    /**
     * @return 用户名
     */
    public String getUsername() {
        return username;
    }

    /**
     * @return 播放延迟时间
     */
    public String getPlt() {
        return plt;
    }

    /**
     * @return 隧道id
     */
    public String getTunnel() {
        return tunnel;
    }

    /**
     * @return 播放持续时长
     */
    public String getLt() {
        return lt;
    }

    /**
     * @return	播放间隔持续时长
     */
    public String getIlt() {
        return ilt;
    }

    /**
     * @return	终止媒体播放标示结
     */
    public String getDc() {
        return dc;
    }

    /**
     * @return 视频拖动
     */
    public String getDst() {
        return dst;
    }

    /**
     * @return 选片id
     */
    public String getBPPInfoID() {
        return BPPInfoID;
    }

    /**
     * @return 一级类目id
     */
    public String getBPPTopID() {
        return BPPTopID;
    }

    /**
     * @return 二级类目id
     */
    public String getBPPSecendID() {
        return BPPSecendID;
    }

    /**
     * @param liveondemand 直播点播
     */
    public void setLiveondemand(String liveondemand) {
        this.liveondemand = liveondemand;
    }

    /**
     * @param userid 用户id
     */
    public void setUserid(String userid) {
        this.userid = userid;
    }

    /**
     * @param channelid 频道id
     */
    public void setChannelid(String channelid) {
        this.channelid = channelid;
    }

    /**
     * @param channelname 频道名称
     */
    public void setChannelname(String channelname) {
        this.channelname = channelname;
    }

    /**
     * @param categoryid 频道分类id
     */
    public void setCategoryid(int categoryid) {
        this.categoryid = categoryid;
    }

    /**
     * @param categoryname 频道分类名称
     */
    public void setCategoryname(String categoryname) {
        this.categoryname = categoryname;
    }

    /**
     * @param timestamp 时间戳
     */
    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * @param watchmillisec 播放时间
     */
    public void setWatchmillisec(int watchmillisec) {
        this.watchmillisec = watchmillisec;
    }

    /**
     * @param vvid 播放id
     */
    public void setVvid(String vvid) {
        this.vvid = vvid;
    }

    /**
     * @param swtype 启动类型
     */
    public void setSwtype(int swtype) {
        this.swtype = swtype;
    }

    /**
     * @param status 播放状态
     */
    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * @param sectiontime 每n条数据中的播放时长
     */
    public void setSectiontime(String sectiontime) {
        this.sectiontime = sectiontime;
    }

    /**
     * @param deviceid 设备id
     */
    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    /**
     * @param stuck_count 卡顿次数
     */
    public void setStuck_count(int stuck_count) {
        this.stuck_count = stuck_count;
    }

    /**
     * @param stuck_duration_sum 卡顿总时长
     */
    public void setStuck_duration_sum(int stuck_duration_sum) {
        this.stuck_duration_sum = stuck_duration_sum;
    }

    /**
     * @param network_type 网络类型
     */
    public void setNetwork_type(int network_type) {
        this.network_type = network_type;
    }

    /**
     * @param version 版本号
     */
    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * @param cdnip cdnip
     */
    public void setCdnip(String cdnip) {
        this.cdnip = cdnip;
    }

    /**
     * @param terminalCategory 终端类型
     */
    public void setTerminalCategory(int terminalCategory) {
        // The field name differs from the parameter only in case, so no this. qualifier is needed.
        // Renaming either one to match would make this assign the parameter to itself.
        TerminalCategory = terminalCategory;
    }

    /**
     * @param dim_TerminalCategory 终端类型
     */
    public void setDim_TerminalCategory(int dim_TerminalCategory) {
        this.dim_TerminalCategory = dim_TerminalCategory;
    }

    /**
     * @param ft 首帧时间
     */
    public void setFt(String ft) {
        this.ft = ft;
    }

    /**
     * @param bwt 卡顿时长
     */
    public void setBwt(String bwt) {
        this.bwt = bwt;
    }

    /**
     * @param isp 运营商
     */
    public void setIsp(int isp) {
        this.isp = isp;
    }

    /**
     * @param sectionid 分段标识
     */
    public void setSectionid(int sectionid) {
        this.sectionid = sectionid;
    }

    /**
     * @param decodemode 解码器标识
     */
    public void setDecodemode(String decodemode) {
        this.decodemode = decodemode;
    }

    /**
     * @param username 用户名
     */
    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * @param plt 播放延迟时间
     */
    public void setPlt(String plt) {
        this.plt = plt;
    }

    /**
     * @param tunnel 隧道id
     */
    public void setTunnel(String tunnel) {
        this.tunnel = tunnel;
    }

    /**
     * @param lt 播放持续时长
     */
    public void setLt(String lt) {
        this.lt = lt;
    }

    /**
     * @param ilt 播放间隔持续时长
     */
    public void setIlt(String ilt) {
        this.ilt = ilt;
    }

    /**
     * @param dc 终止媒体播放标示结
     */
    public void setDc(String dc) {
        this.dc = dc;
    }

    /**
     * @param dst 视频拖动
     */
    public void setDst(String dst) {
        this.dst = dst;
    }

    /**
     * @param BPPInfoID 选片id
     */
    public void setBPPInfoID(String BPPInfoID) {
        this.BPPInfoID = BPPInfoID;
    }

    /**
     * @param BPPTopID 一级类目id
     */
    public void setBPPTopID(String BPPTopID) {
        this.BPPTopID = BPPTopID;
    }

    /**
     * @param BPPSecendID 二级类目id
     */
    public void setBPPSecendID(String BPPSecendID) {
        this.BPPSecendID = BPPSecendID;
    }

    /**
     * Returns every field to its blank value so the object can be reused for the next report.
     * Strings become "" rather than null and ints become 0, except TerminalCategory, which returns
     * to its initial 4. Only the fields listed here are cleared, so a field added later must be
     * added here too or its old value carries into the next report.
     */
    public void resetData() {
        liveondemand = "";//直播点播
        userid = "";// 是				用户编号，数字型，不注册用户为0或-1，取不到时传-2
        channelid = "";// 频道id
        channelname = "";//视频名称
        categoryid = 0;//频道分类id
        categoryname = "";//频道分类名
        timestamp = "";// 播放时间戳
        watchmillisec = 0;// ?				观看时长，单位毫秒
        vvid = "";// 是				播放id
        swtype = 0;// 启动类型
        status = 0;// 播放状态
        sectiontime = "";// ?				每n条数据中用户观看的时长(网络冒泡)
        deviceid = "";// 是				设备ID
        stuck_count = 0;// 是				卡顿次数
        stuck_duration_sum = 0;//	int	是				卡顿总时长，单位毫秒
        network_type = 0;// 是				网络类型，wif:0 3g：1 4g：2 other(非wifi3g4g)：3
        version = "";// 是				版本号
        cdnip = "";// 是				CDN的IP，取不到时传空
        // Must match the field initializer's 4.
        TerminalCategory = 4;//	int	是				终端类型,电视：1  盒子：2  手机：3 其他：4 （默认都是4，盒子工程自己邦定）
        dim_TerminalCategory = 0;//	int	是				上面的已经弃用，参考这个传值
        ft = "";// 是				首帧时间，单位毫秒
        bwt = "";// 是				卡顿时长，单位毫秒
        isp = 0;// 是				运营商：移动0 联通1 电信2 其他3
        sectionid = 0;// 是				分段标识（打开APP时为1表示新的一次播放触发数，后面从2开始递增）
        decodemode = "";// 是				解码器标识
        username = "";// ?				曾用字段，这里保留必传字段,无法判断
        plt = "";// 是				播放延迟时间，单位毫秒
        tunnel = "";// 是				隧道id
        lt = "";// 是				播放器持续时长，自己算的：截止到某个时间剩下不重复时长
        ilt = "";// 是				播放器间隔持续时长，自己算的：截止到某个时间增加的在播放器的时长
        dc = "";// 是				结束播放标识,正常切换传0,退出APP时传1
        dst = "";// 是				精确的视频拖动时值，单位：ms
        BPPInfoID = "";// 是				盒子非必传参数
        BPPTopID = "";// 是				盒子非必传参数
        BPPSecendID = "";// 是				盒子非必传参数
    }
}
