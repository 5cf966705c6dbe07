/*
 * Enumerates the access apps by numeric id and display name, with a static lookup from id to name;
 * each constant is a single shared instance, so the setters change its id or name for every
 * caller.
 */
package com.mivaro.mobile.transfersdk.pay.config;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public enum AccessApp {
    EPA(1, "甲应用"),
    SNEG(2, "乙应用"),
    SNTV(3, "丙应用"),
    SNHL(4, "丁应用"),
    SNSL(5, "戊应用");

    public static ChangeQuickRedirect changeQuickRedirect;
    private int appId;
    private String appName;

    AccessApp(int appId, String appName) {
        this.appId = appId;
        this.appName = appName;
    }

    /**
     * Scans values() in declaration order and returns the name of the first constant whose id
     * matches, e.g. 3 gives SNTV's name; an id with no match, such as 9, returns null.
     */
    public static String getAppName(int id) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(id)}, null, changeQuickRedirect, true,
                31904, new Class[]{int.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        AccessApp[] accessApps = AccessApp.values();
        for (AccessApp accessApp : accessApps) {
            if (accessApp.getAppId() == id) {
                return accessApp.appName;
            }
        }
        return null;
    }

    public int getAppId() {
        return appId;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }
}
