/*
 * Holds the image coupon-task popup used when ConfigureInfoBean sees type 3, as plain string
 * properties with getters and setters. disposeImgTaskDTO fills eight of them from the "imgTaskDTO"
 * JSON object: beforeImg, afterImg, buttonImg, channel, doneUrl, receiveUrl, simpleReceiveUrl and
 * taskId. It attaches the bean whenever that object is present, with no field checked. The
 * remaining fields are left null by that parser and hold a value only when set through their
 * setters.
 */
package com.mivaro.mobile.components.marketingdialog.bean;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 图片领券dialog 实体
 */

public class ImgTaskDTOBean extends MarketingDialogBaseBean {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Read from the "beforeImg" key; an absent key becomes "" rather than null.
     */
    private String beforeImg;//领取前图片
    private String afterImg;//领取后的图片
    private String buttonImg;//领取图片上按钮的背景
    private String doneUrl;//已领取后点击跳转的地址
    private String receiveUrl;//领取券行为
    /**
     * Filled from the "simpleReceiveUrl" key next to receiveUrl; the two are stored independently.
     */
    private String simpleReceiveUrl;
    private String channel;
    /**
     * Read from "taskId" as a string, so a numeric id in the JSON is kept in its text form.
     */
    private String taskId;//任务ID
    /**
     * The type 0 parser reads a "doneText" key into its own bean, but disposeImgTaskDTO does not,
     * so this stays null after parsing.
     */
    private String doneText;// 领取后按钮的文字说明
    private String ifastReceiveUrl;
    private String miniText;
    private String miniUrl;
    private String ownerGroupCode;
    /**
     * Like doneText, not read by disposeImgTaskDTO.
     */
    private String receiveText;//“领取”按钮文字说明
    private String taskName;//任务名称
    private String errorImg;//领取异常 图片
    private String customGroupCode;//客户群编码
    private String customGroupName;//客户群名称
    /**
     * Prize entries in ConfigureInfoBean receive a value from the "couponActivityId" key through a
     * setter of the same spelling, but this field is not filled by the type 3 parser.
     */
    private String couponactivityID;//优惠券ID

    public String getDoneText() {
        return doneText;
    }

    public void setDoneText(String doneText) {
        this.doneText = doneText;
    }

    public String getIfastReceiveUrl() {
        return ifastReceiveUrl;
    }

    public void setIfastReceiveUrl(String ifastReceiveUrl) {
        this.ifastReceiveUrl = ifastReceiveUrl;
    }

    public String getMiniText() {
        return miniText;
    }

    public void setMiniText(String miniText) {
        this.miniText = miniText;
    }

    public String getMiniUrl() {
        return miniUrl;
    }

    public void setMiniUrl(String miniUrl) {
        this.miniUrl = miniUrl;
    }

    public String getOwnerGroupCode() {
        return ownerGroupCode;
    }

    public void setOwnerGroupCode(String ownerGroupCode) {
        this.ownerGroupCode = ownerGroupCode;
    }

    public String getReceiveText() {
        return receiveText;
    }

    public void setReceiveText(String receiveText) {
        this.receiveText = receiveText;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getErrorImg() {
        return errorImg;
    }

    public void setErrorImg(String errorImg) {
        this.errorImg = errorImg;
    }

    public String getCustomGroupCode() {
        return customGroupCode;
    }

    public void setCustomGroupCode(String customGroupCode) {
        this.customGroupCode = customGroupCode;
    }

    public String getCustomGroupName() {
        return customGroupName;
    }

    public void setCustomGroupName(String customGroupName) {
        this.customGroupName = customGroupName;
    }

    /**
     * The accessor keeps the field's exact spelling, couponactivityID.
     */
    public String getCouponactivityID() {
        return couponactivityID;
    }

    public void setCouponactivityID(String couponactivityID) {
        this.couponactivityID = couponactivityID;
    }

    public String getBeforeImg() {
        return beforeImg;
    }

    /**
     * Set from the "beforeImg" key by disposeImgTaskDTO.
     */
    public void setBeforeImg(String beforeImg) {
        this.beforeImg = beforeImg;
    }

    public String getAfterImg() {
        return afterImg;
    }

    /**
     * Set from the "afterImg" key by disposeImgTaskDTO.
     */
    public void setAfterImg(String afterImg) {
        this.afterImg = afterImg;
    }

    public String getButtonImg() {
        return buttonImg;
    }

    public void setButtonImg(String buttonImg) {
        this.buttonImg = buttonImg;
    }

    public String getDoneUrl() {
        return doneUrl;
    }

    public void setDoneUrl(String doneUrl) {
        this.doneUrl = doneUrl;
    }

    public String getReceiveUrl() {
        return receiveUrl;
    }

    /**
     * Set from the "receiveUrl" key; it may be "" since no field is checked before the bean is
     * attached.
     */
    public void setReceiveUrl(String receiveUrl) {
        this.receiveUrl = receiveUrl;
    }

    public String getSimpleReceiveUrl() {
        return simpleReceiveUrl;
    }

    public void setSimpleReceiveUrl(String simpleReceiveUrl) {
        this.simpleReceiveUrl = simpleReceiveUrl;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }
}
