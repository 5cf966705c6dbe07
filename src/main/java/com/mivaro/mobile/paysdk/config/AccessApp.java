/*
 * Maps numeric host-app ids to display names. getAppName(int) first passes the call to Robust's
 * PatchProxy and returns the patched value when the result is supported. Otherwise it scans
 * values() for a matching id.
 */
package com.mivaro.mobile.paysdk.config;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public enum AccessApp {
    EPA(1,"易付宝钱包"),
    SNEG(2,"苏宁易购"),
    SNTV(3,"苏宁TV"),
    SNHL(4,"苏宁互联"),
    SNSL(5,"苏宁商旅");

    public static ChangeQuickRedirect changeQuickRedirect;
    private int appId;
    private String appName;
    private AccessApp(int appId,String appName){
        this.appId=appId;
        this.appName=appName;
    }
    public static String getAppName(int appId){
        // hot-patch hook
        Object[] args = new Object[1];
        args[0] = new Integer(appId);
        PatchProxyResult result = PatchProxy.proxy(args, null, changeQuickRedirect, true, 18100,
                new Class[]{int.class}, String.class);
        // When a patch handles the call, the enum scan below is skipped.
        if (result.isSupported) {
            return (String) result.result;
        }
        AccessApp[] apps = AccessApp.values();
        for(AccessApp c:apps){
            // For example, getAppName(2) returns SNEG's name. An id such as 0 or 6 matches no
            // constant, so the method falls through to return null.
            if(c.getAppId()==appId){
                return c.appName;
            }
        }
        return null;
    }
    public int getAppId() {
        return appId;
    }
    /**
     * Enum constants are process-wide singletons, so changing an id changes what the static lookup
     * matches for every caller.
     */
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
