/*
 * Holds six display texts, a guide text and an ErDu text for each of three pay channels, set one
 * by one and read back. There is no JSON constructor, so every field stays null until its setter
 * runs.
 */
package com.mivaro.mobile.ebuy.member.myebuy.membercode.bean;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

/**
 * pos支付文案相关
 */
public class PayManangerCopyInfo implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 微信 指导条形码说明文案
     */
    private String wxGuideCope;
    /**
     * 微信二读说明文案
     */
    private String wxErDuCope;
    /**
     * 支付宝 指导条形码说明文案
     */
    private String zfbGuideCope;
    /**
     * 支付宝二读说明文案
     */
    private String zfbErDuCope;
    /**
     * yfb 指导条形码说明文案
     */
    private String yfbGuideCope;
    /**
     * yfb 二读说明文案
     */
    private String yfbErDuCope;


    public String getWxErDuCope() {
        return wxErDuCope;
    }

    public String getWxGuideCope() {
        return wxGuideCope;
    }

    public String getYfbErDuCope() {
        return yfbErDuCope;
    }

    public String getYfbGuideCope() {
        return yfbGuideCope;
    }

    public String getZfbErDuCope() {
        return zfbErDuCope;
    }

    public String getZfbGuideCope() {
        return zfbGuideCope;
    }

    /**
     * Getters and setters pair by the wx, zfb and yfb prefixes; crossing them would show one
     * channel's text under another.
     */
    public void setWxErDuCope(String wxErDuCope) {
        this.wxErDuCope = wxErDuCope;
    }

    public void setWxGuideCope(String wxGuideCope) {
        this.wxGuideCope = wxGuideCope;
    }

    public void setYfbErDuCope(String yfbErDuCope) {
        this.yfbErDuCope = yfbErDuCope;
    }

    public void setYfbGuideCope(String yfbGuideCope) {
        this.yfbGuideCope = yfbGuideCope;
    }

    public void setZfbErDuCope(String zfbErDuCope) {
        this.zfbErDuCope = zfbErDuCope;
    }

    public void setZfbGuideCope(String zfbGuideCope) {
        this.zfbGuideCope = zfbGuideCope;
    }


    private static final long serialVersionUID = -5196892187324189964L;
}
