/*
 * Holds one APS-type popup entry as plain string properties with getters and setters.
 * ConfigureInfoBean.disposeApscoreDTOD fills adSrc, apsClickUrl, clickUrl and pid from the
 * "apscoreDTO" JSON object, and attaches the bean to the dialog only when adSrc is non-empty.
 */
package com.mivaro.mobile.components.marketingdialog.bean;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Aps 跳转类型dialog 实体
 */

public class ApscoreDTOBean extends MarketingDialogBaseBean {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The one field the parser in ConfigureInfoBean requires to be non-empty before attaching this
     * bean.
     */
    private String adSrc;
    private String apsClickUrl;
    private String pid;
    private String clickUrl;
    private String tid;
    private String sid;
    /**
     * Kept as a single string, separate from clickUrl; nothing here splits or parses it.
     */
    private String clickUrls;
    /**
     * Stored as text; no numeric parsing happens in this class.
     */
    private String intervalValue;

    public String getIntervalValue() {
        return intervalValue;
    }

    public void setIntervalValue(String intervalValue) {
        this.intervalValue = intervalValue;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getClickUrls() {
        return clickUrls;
    }

    public void setClickUrls(String clickUrls) {
        this.clickUrls = clickUrls;
    }

    public String getAdSrc() {
        return adSrc;
    }

    public void setAdSrc(String adSrc) {
        this.adSrc = adSrc;
    }


    public String getClickUrl() {
        return clickUrl;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public String getApsClickUrl() {
        return apsClickUrl;
    }

    public void setApsClickUrl(String apsClickUrl) {
        this.apsClickUrl = apsClickUrl;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

}
