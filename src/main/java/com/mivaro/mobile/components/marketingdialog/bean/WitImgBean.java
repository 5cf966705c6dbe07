/*
 * Holds the data for an image-style marketing material as plain mutable properties, extending
 * MarketingDialogBaseBean with one private string field and a public getter and setter for each.
 * The fields cover the material's identity, page and type, the background and button images,
 * activity codes, and a single coupon's rule, amount, codes and validity times, plus record times.
 * No method computes or checks anything: each getter returns the field as last set, and each
 * setter overwrites it, null included. Every field starts as null.
 */
package com.mivaro.mobile.components.marketingdialog.bean;

/**
 * Unlike WitFloatViewBean, this class keeps coupon data flat on the bean rather than in a list of
 * entries, so one instance describes at most one coupon.
 */
public class WitImgBean extends MarketingDialogBaseBean {

    private String channelCode;//活动频道号
    private String sceneCode;//活动场景号
    private String actCode;//营销活动编码
    private String bgImg;//背景图
    private String hrefUrl;//跳转链接
    private String materialId;//物料id
    private String materialName;//物料名称
    private String materialPage;//物料页面
    private String materialStyle;//活动样式类型
    private String materialType;//物料类型
    private String couponBgImg;//无券码背景图
    /**
     * beforeButImg, afterButImg and haveReceiveImg are three independent images. The bean does not
     * record which state applies, so choosing between them is up to the code that reads it.
     */
    private String beforeButImg;//立即领取按钮图片
    private String afterButImg;//立即使用按钮图片
    private String haveReceiveImg;//已领取图片
    /**
     * Times are plain strings stored as given, with no parsing and no check that startTime comes
     * before endTime.
     */
    private String startTime;//物料生效时间
    private String endTime;//物料失效时间
    private String couponRuleId;//代金券规则ID
    private String couponType;//代金券类型
    /**
     * The amount is a string, so any numeric use needs parsing first, and no format is enforced by
     * the setter.
     */
    private String couponAmount;//代金券面额
    private String couponName;//代金券名字
    private String couponRuleCode;//代金券规划编码
    private String butImg;//弹层按钮图片
    /**
     * couponCode, couponInfo and couponNo are three separate fields, and nothing here keeps them
     * consistent with each other.
     */
    private String couponCode;//券码
    private String couponInfo;//券码信息
    private String couponRssCode;//发放编码
    private String couponRuleEndTime;//优惠劵失效时间
    private String couponRuleStartTime;//优惠券生效时间
    private String couponSecretkey;//代金券密钥
    private String createTime;//创建时间
    private String dataDate;//数据日期
    private String prizeRule;//领奖规则
    private String updateTime;//修改时间

    /**
     * This field has no initialiser and no comment of its own. It is read and written only through
     * getCouponNo and setCouponNo below.
     */
    private String couponNo;

    public String getMaterialFlag() {
        return materialFlag;
    }

    public void setMaterialFlag(String materialFlag) {
        this.materialFlag = materialFlag;
    }

    /**
     * The field is declared after its accessors, which Java allows, so moving it changes nothing.
     */
    private String materialFlag;
    public String getMaterialPageName() {
        return materialPageName;
    }

    public void setMaterialPageName(String materialPageName) {
        this.materialPageName = materialPageName;
    }

    /**
     * This is independent of materialPage, and nothing here derives one from the other.
     */
    private String materialPageName;


    public String getMaterialTypeName() {
        return materialTypeName;
    }

    public void setMaterialTypeName(String materialTypeName) {
        this.materialTypeName = materialTypeName;
    }

    /**
     * Like materialPageName, this is stored apart from materialType and set separately.
     */
    private String materialTypeName;

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public String getSceneCode() {
        return sceneCode;
    }

    public void setSceneCode(String sceneCode) {
        this.sceneCode = sceneCode;
    }

    public String getActCode() {
        return actCode;
    }

    public void setActCode(String actCode) {
        this.actCode = actCode;
    }

    public String getBgImg() {
        return bgImg;
    }

    public void setBgImg(String bgImg) {
        this.bgImg = bgImg;
    }

    public String getHrefUrl() {
        return hrefUrl;
    }

    public void setHrefUrl(String hrefUrl) {
        this.hrefUrl = hrefUrl;
    }

    public String getMaterialId() {
        return materialId;
    }

    public void setMaterialId(String materialId) {
        this.materialId = materialId;
    }

    public String getMaterialName() {
        return materialName;
    }

    public void setMaterialName(String materialName) {
        this.materialName = materialName;
    }

    public String getMaterialPage() {
        return materialPage;
    }

    public void setMaterialPage(String materialPage) {
        this.materialPage = materialPage;
    }

    public String getMaterialStyle() {
        return materialStyle;
    }

    public void setMaterialStyle(String materialStyle) {
        this.materialStyle = materialStyle;
    }

    public String getMaterialType() {
        return materialType;
    }

    public void setMaterialType(String materialType) {
        this.materialType = materialType;
    }

    public String getCouponBgImg() {
        return couponBgImg;
    }

    public void setCouponBgImg(String couponBgImg) {
        this.couponBgImg = couponBgImg;
    }

    public String getBeforeButImg() {
        return beforeButImg;
    }

    public void setBeforeButImg(String beforeButImg) {
        this.beforeButImg = beforeButImg;
    }

    public String getAfterButImg() {
        return afterButImg;
    }

    public void setAfterButImg(String afterButImg) {
        this.afterButImg = afterButImg;
    }

    public String getHaveReceiveImg() {
        return haveReceiveImg;
    }

    public void setHaveReceiveImg(String haveReceiveImg) {
        this.haveReceiveImg = haveReceiveImg;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getCouponRuleId() {
        return couponRuleId;
    }

    public void setCouponRuleId(String couponRuleId) {
        this.couponRuleId = couponRuleId;
    }

    public String getCouponType() {
        return couponType;
    }

    public void setCouponType(String couponType) {
        this.couponType = couponType;
    }

    public String getCouponAmount() {
        return couponAmount;
    }

    public void setCouponAmount(String couponAmount) {
        this.couponAmount = couponAmount;
    }

    public String getCouponName() {
        return couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public String getCouponRuleCode() {
        return couponRuleCode;
    }

    public void setCouponRuleCode(String couponRuleCode) {
        this.couponRuleCode = couponRuleCode;
    }

    public String getButImg() {
        return butImg;
    }

    public void setButImg(String butImg) {
        this.butImg = butImg;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public String getCouponInfo() {
        return couponInfo;
    }

    public void setCouponInfo(String couponInfo) {
        this.couponInfo = couponInfo;
    }

    public String getCouponRssCode() {
        return couponRssCode;
    }

    public void setCouponRssCode(String couponRssCode) {
        this.couponRssCode = couponRssCode;
    }

    public String getCouponRuleEndTime() {
        return couponRuleEndTime;
    }

    public void setCouponRuleEndTime(String couponRuleEndTime) {
        this.couponRuleEndTime = couponRuleEndTime;
    }

    public String getCouponRuleStartTime() {
        return couponRuleStartTime;
    }

    public void setCouponRuleStartTime(String couponRuleStartTime) {
        this.couponRuleStartTime = couponRuleStartTime;
    }

    /**
     * This returns the key string as stored, with no transformation applied.
     */
    public String getCouponSecretkey() {
        return couponSecretkey;
    }

    public void setCouponSecretkey(String couponSecretkey) {
        this.couponSecretkey = couponSecretkey;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getDataDate() {
        return dataDate;
    }

    public void setDataDate(String dataDate) {
        this.dataDate = dataDate;
    }

    public String getPrizeRule() {
        return prizeRule;
    }

    public void setPrizeRule(String prizeRule) {
        this.prizeRule = prizeRule;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * This returns null until setCouponNo is called, and setting couponCode leaves it unchanged.
     */
    public String getCouponNo() {
        return couponNo;
    }

    public void setCouponNo(String couponNo) {
        this.couponNo = couponNo;
    }
}
