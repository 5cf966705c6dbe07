/*
 * Holds one update record as string fields plus a nested HotfixData, all read and written through
 * plain getters and setters with no checks or conversion. Each field starts null and keeps
 * whatever a caller last set, including null or non-numeric text. The class implements
 * Serializable, and toString gives a one-line text dump of the string fields.
 */
package com.mivaro.mobile.supperguide.base.upgrade.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

/**
 * AppUpdateInfoData
 */
public class AppUpdateInfoData implements Serializable {
    /**
     * Static hook handed to PatchProxy.proxy in toString; nothing in this class assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String packid;
    private String packversion;
    private String packnversion;
    private String packtype;
    private String resourceaddrall;
    private String remark;
    /**
     * quantitynum and downnum are kept as text, so any numeric use must parse them and cope with
     * null or non-digit values.
     */
    private String quantitynum;
    private String downnum;
    private String plist;
    private String upgradeversion;
    private String status;
    private String switchtype;
    private String sign;
    private String times;
    /**
     * Held by reference: the getter returns and the setter stores the same object, and toString
     * leaves this field out.
     */
    private HotfixData hotfixData;
    @Override
    public String toString() {
        // Passes no arguments, the instance, the hook, false for an instance method, this method's
        // id and its String return type; when the proxy reports the call as supported, its result
        // is returned instead of the built string.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25220, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        } else {
            // Each field is wrapped in single quotes and null fields print as null, e.g. a record
            // with only packid "7" set reads AppUpdateInfoData{packid='7', packversion='null',
            // ...}.
            return "AppUpdateInfoData{" +
                    "packid='" + packid + '\'' +
                    ", packversion='" + packversion + '\'' +
                    ", packnversion='" + packnversion + '\'' +
                    ", packtype='" + packtype + '\'' +
                    ", resourceaddrall='" + resourceaddrall + '\'' +
                    ", remark='" + remark + '\'' +
                    ", quantitynum='" + quantitynum + '\'' +
                    ", downnum='" + downnum + '\'' +
                    ", plist='" + plist + '\'' +
                    ", upgradeversion='" + upgradeversion + '\'' +
                    ", status='" + status + '\'' +
                    ", switchtype='" + switchtype + '\'' +
                    ", sign='" + sign + '\'' +
                    ", times='" + times + '\'' +
                    '}';
        }
    }

    /**
     * These accessors only read or write their own field, with no validation or effect on other
     * fields.
     */
    public String getTimes() {
        return times;
    }

    public void setTimes(String times) {
        this.times = times;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getPackid() {
        return packid;
    }

    public void setPackid(String packid) {
        this.packid = packid;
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

    public String getPlist() {
        return plist;
    }

    public void setPlist(String plist) {
        this.plist = plist;
    }

    public String getQuantitynum() {
        return quantitynum;
    }

    public void setQuantitynum(String quantitynum) {
        this.quantitynum = quantitynum;
    }

    public String getResourceaddrall() {
        return resourceaddrall;
    }

    public void setResourceaddrall(String resourceaddrall) {
        this.resourceaddrall = resourceaddrall;
    }

    public String getPacktype() {
        return packtype;
    }

    public void setPacktype(String packtype) {
        this.packtype = packtype;
    }

    public String getPacknversion() {
        return packnversion;
    }

    public void setPacknversion(String packnversion) {
        this.packnversion = packnversion;
    }

    public String getPackversion() {
        return packversion;
    }

    public void setPackversion(String packversion) {
        this.packversion = packversion;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getDownnum() {
        return downnum;
    }

    public void setDownnum(String downnum) {
        this.downnum = downnum;
    }

    public String getSwitchtype() {
        return switchtype;
    }

    public void setSwitchtype(String switchtype) {
        this.switchtype = switchtype;
    }

    public HotfixData getHotfixData() {
        return hotfixData;
    }

    public void setHotfixData(HotfixData hotfixData) {
        this.hotfixData = hotfixData;
    }
}
