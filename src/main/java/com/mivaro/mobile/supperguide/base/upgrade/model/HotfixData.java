/*
 * Carries six string fields for one hotfix entry, each reachable through a plain getter and setter
 * with no validation or conversion.
 */
package com.mivaro.mobile.supperguide.base.upgrade.model;

import com.meituan.robust.ChangeQuickRedirect;

public class HotfixData {
    /**
     * Declared like the hook in the sibling models, but no method here passes it to PatchProxy, so
     * every accessor runs its body directly.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * No toString override exists, so printing an instance gives the default Object form.
     */
    private String appid;
    private String fileaddr;
    private String fileversion;
    private String sign;
    private String status;
    private String upgradeversion;

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getFileaddr() {
        return fileaddr;
    }

    public void setFileaddr(String fileaddr) {
        this.fileaddr = fileaddr;
    }

    public String getFileversion() {
        return fileversion;
    }

    public void setFileversion(String fileversion) {
        this.fileversion = fileversion;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUpgradeversion() {
        return upgradeversion;
    }

    public void setUpgradeversion(String upgradeversion) {
        this.upgradeversion = upgradeversion;
    }
}
