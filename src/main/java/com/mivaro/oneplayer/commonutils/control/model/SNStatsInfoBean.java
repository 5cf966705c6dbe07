/*
 * Mutable holder for one set of statistics values gathered around a playback detail page: page and
 * load timings, tab and play form, source and channel labels, module positions and user
 * identifiers. Every field is private, and its getter and setter store or return it unchanged,
 * with no validation, parsing or defaults. Fields can therefore be set and read in any order, and
 * the bean keeps no state beyond them. Timings are held as strings rather than numbers. No field
 * has an initializer, so each String field starts as null and each int field as 0 until a setter
 * runs.
 */
package com.mivaro.oneplayer.commonutils.control.model;

/**
 * SN mts 统计
 *
 */
public class SNStatsInfoBean {

    //页面耗时
    private String detailCost;
    //播详页的tab类型：影片、花絮、时光轴、特辑、相关推荐。格式：影片+花絮+时光轴+特辑+相关推荐。默认为空
    private String tab;
    //播放形式：0:全屏播放,1:窗口播放。默认（影片）
    private String playForm;
    //第三方视源:第三方名称+标识符(吉,视,优,央,土,咪)，其中：第三方名称和其标识符的使用，与不带吉、视、优前缀的台标字段的使用规则一致。默认为空
    private String thirdSource;
    //影片返回到资源焚的耗时
    private String timeBetweenAndReturn;
    //电视剧 综艺所读台名 默认（视源站标）
    private  String tvSection;
    //记录从哪个模块进播放详情页
    private String previousId;
    //推荐统计
    private String recstats;
    //设备在线状态 默认优
    private String devicePushType;
    //首页获取详情数据+播放详情耗时
    private String timeDetail;
    //视频详情ready耗时
    private String detailReady;
    //点击到加载成功耗时(包含首页获取详情)
    private String timeAll;
    //百科id  场馆-楼层id-子模块id
    private String baikeId;
    //首屏位置-场馆-楼层id- 子模块id-子模块位置
    private String location;
    /**
     * Kept as a string, so a city code of any format passes through without checks.
     */
    private String cityCode;
    //连播 获取连播按钮的text area
    private String lianBo;
    //播放失败耗时
    private String playFailureDuration;
    //频道中文名
    private String channelChineseName;
    //栏目名称
    private String setName;
    /**
     * Plain int, so an unset value reads back as 0 and cannot be told apart from an explicit 0;
     * the same holds for usermode below.
     */
    private int userKind;
    private int usermode;
    private String passportid;
    private String yxid;
    /**
     * Separate from devicePushType above even though the names differ only in letter case. Each
     * has its own accessor pair, getDevicePushType and getDevicepushtype, and setting one leaves
     * the other unchanged.
     */
    private String devicepushtype;
    private String referpage;
    /**
     * These names start with two capitals, so under JavaBeans naming the accessors below expose
     * properties named exactly BPPInfoID, BPPTopId and BPPSecendId, not lower-cased forms.
     */
    private String BPPInfoID;
    private String BPPTopId;
    private String BPPSecendId;
    //拉起页roomId
    private String roomId;

    /**
     * A String, unlike the int user fields above, so an unset value reads back as null.
     */
    private String vipType;

    public String getDetailCost() {
        return detailCost;
    }

    public void setDetailCost(String detailCost) {
        this.detailCost = detailCost;
    }

    public String getTab() {
        return tab;
    }

    public void setTab(String tab) {
        this.tab = tab;
    }

    /**
     * Returns the stored string as is. The 0 and 1 codes described on the field are not checked,
     * and nothing assigns the described default, so an unset field gives null.
     */
    public String getPlayForm() {
        return playForm;
    }

    public void setPlayForm(String playForm) {
        this.playForm = playForm;
    }

    public String getThirdSource() {
        return thirdSource;
    }

    public void setThirdSource(String thirdSource) {
        this.thirdSource = thirdSource;
    }

    public String getTimeBetweenAndReturn() {
        return timeBetweenAndReturn;
    }

    public void setTimeBetweenAndReturn(String timeBetweenAndReturn) {
        this.timeBetweenAndReturn = timeBetweenAndReturn;
    }

    public String getTvSection() {
        return tvSection;
    }

    public void setTvSection(String tvSection) {
        this.tvSection = tvSection;
    }

    public String getPreviousId() {
        return previousId;
    }

    public void setPreviousId(String previousId) {
        this.previousId = previousId;
    }

    public String getRecstats() {
        return recstats;
    }

    public void setRecstats(String recstats) {
        this.recstats = recstats;
    }

    /**
     * Reads devicePushType; the lower-case getDevicepushtype further down reads a different field.
     */
    public String getDevicePushType() {
        return devicePushType;
    }

    public void setDevicePushType(String devicePushType) {
        this.devicePushType = devicePushType;
    }

    public String getTimeDetail() {
        return timeDetail;
    }

    public void setTimeDetail(String timeDetail) {
        this.timeDetail = timeDetail;
    }

    public String getDetailReady() {
        return detailReady;
    }

    public void setDetailReady(String detailReady) {
        this.detailReady = detailReady;
    }

    public String getTimeAll() {
        return timeAll;
    }

    public void setTimeAll(String timeAll) {
        this.timeAll = timeAll;
    }

    public String getBaikeId() {
        return baikeId;
    }

    /**
     * The field comment describes a hyphen-joined path, but the value is stored without being
     * split or checked; setLocation below behaves the same way.
     */
    public void setBaikeId(String baikeId) {
        this.baikeId = baikeId;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getLianBo() {
        return lianBo;
    }

    public void setLianBo(String lianBo) {
        this.lianBo = lianBo;
    }

    public String getPlayFailureDuration() {
        return playFailureDuration;
    }

    public void setPlayFailureDuration(String playFailureDuration) {
        this.playFailureDuration = playFailureDuration;
    }

    public String getChannelChineseName() {
        return channelChineseName;
    }

    public void setChannelChineseName(String channelChineseName) {
        this.channelChineseName = channelChineseName;
    }

    public String getSetName() {
        return setName;
    }

    public void setSetName(String setName) {
        this.setName = setName;
    }

    public int getUserKind() {
        return userKind;
    }

    public void setUserKind(int userKind) {
        this.userKind = userKind;
    }

    public int getUsermode() {
        return usermode;
    }

    public void setUsermode(int usermode) {
        this.usermode = usermode;
    }

    public String getPassportid() {
        return passportid;
    }

    public void setPassportid(String passportid) {
        this.passportid = passportid;
    }

    public String getYxid() {
        return yxid;
    }

    public void setYxid(String yxid) {
        this.yxid = yxid;
    }

    /**
     * Reads devicepushtype, not the devicePushType returned by getDevicePushType.
     */
    public String getDevicepushtype() {
        return devicepushtype;
    }

    public void setDevicepushtype(String devicepushtype) {
        this.devicepushtype = devicepushtype;
    }


    public String getReferpage() {
        return referpage;
    }

    public void setReferpage(String referpage) {
        this.referpage = referpage;
    }

    public String getBPPInfoID() {
        return BPPInfoID;
    }

    public void setBPPInfoID(String BPPInfoID) {
        this.BPPInfoID = BPPInfoID;
    }

    public String getBPPTopId() {
        return BPPTopId;
    }

    public void setBPPTopId(String BPPTopId) {
        this.BPPTopId = BPPTopId;
    }

    public String getBPPSecendId() {
        return BPPSecendId;
    }

    public void setBPPSecendId(String BPPSecendId) {
        this.BPPSecendId = BPPSecendId;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getVipType() {
        return vipType;
    }

    public void setVipType(String vipType) {
        this.vipType = vipType;
    }
}
