/*
 * Plain mutable holder for a birthday string, an authorization flag, a real-name flag and two URL
 * strings; each getter returns the field as last set, and fields never set stay null or false.
 */
package com.mivaro.mobile.ebuy.member.myebuy.setting.model;

import com.meituan.robust.ChangeQuickRedirect;

public class BirthdayInfo {
    /**
     * Static hook for the Robust patching library; no method in this class checks it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String eppBirthday;
    private boolean isAuthorization;
    private String jumpUrl;
    private boolean realName;
    private String realNameAuthUrl;

    public String getEppBirthday() {
        return this.eppBirthday;
    }

    public String getJumpUrl() {
        return this.jumpUrl;
    }

    public String getRealNameAuthUrl() {
        return this.realNameAuthUrl;
    }

    public boolean isIsAuthorization() {
        return this.isAuthorization;
    }

    public boolean isRealName() {
        return this.realName;
    }

    public void setEppBirthday(String eppBirthday) {
        this.eppBirthday = eppBirthday;
    }

    public void setIsAuthorization(boolean isAuthorization) {
        this.isAuthorization = isAuthorization;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setRealName(boolean realName) {
        this.realName = realName;
    }

    public void setRealNameAuthUrl(String realNameAuthUrl) {
        this.realNameAuthUrl = realNameAuthUrl;
    }
}
