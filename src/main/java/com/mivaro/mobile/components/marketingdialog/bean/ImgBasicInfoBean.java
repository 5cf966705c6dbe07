/*
 * Holds an image-ad popup entry as plain string properties with getters and setters.
 * ConfigureInfoBean.disposeImgBasicInfo sets imgCode, imgUrl and wapShowLink from the
 * "imgBasicInfo" JSON object. It attaches the bean only when imgUrl and wapShowLink are both
 * non-empty; the other fields keep whatever a caller sets through their setters.
 */
package com.mivaro.mobile.components.marketingdialog.bean;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 图片dialog 实体
 */
public class ImgBasicInfoBean extends MarketingDialogBaseBean {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Must be non-empty for the parser in ConfigureInfoBean to accept type 1 data.
     */
    private String imgUrl;
    /**
     * Also required non-empty by that parser, together with imgUrl.
     */
    private String wapShowLink;
    private String imgCode;
    /**
     * A separate link from wapShowLink; the parser in ConfigureInfoBean does not fill it.
     */
    private String appShowLink;
    private String appShowText;
    private String customerGroup;
    /**
     * Start and end times are kept as strings; this class does no date parsing or comparison.
     */
    private String endTime;
    private String imgName;
    private String remark;
    private String startTime;
    private String wapShowText;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getWapShowLink() {
        return wapShowLink;
    }

    public void setWapShowLink(String wapShowLink) {
        this.wapShowLink = wapShowLink;
    }

    public String getImgCode() {
        return imgCode;
    }

    public void setImgCode(String imgCode) {
        this.imgCode = imgCode;
    }

    public String getAppShowLink() {
        return appShowLink;
    }

    public void setAppShowLink(String appShowLink) {
        this.appShowLink = appShowLink;
    }

    public String getAppShowText() {
        return appShowText;
    }

    public void setAppShowText(String appShowText) {
        this.appShowText = appShowText;
    }

    public String getCustomerGroup() {
        return customerGroup;
    }

    public void setCustomerGroup(String customerGroup) {
        this.customerGroup = customerGroup;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getImgName() {
        return imgName;
    }

    public void setImgName(String imgName) {
        this.imgName = imgName;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getWapShowText() {
        return wapShowText;
    }

    public void setWapShowText(String wapShowText) {
        this.wapShowText = wapShowText;
    }
}
