/*
 * Enumerates the platforms the SDK can be accessed from, each with a numeric id and a display
 * name, and maps an id back to its name. Before its own lookup, getAppName(int) asks the static
 * patch hook, which can supply the answer instead.
 */
package com.mivaro.mobile.rechargepaysdk.pay.config;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * @Desc 接入平台
 */

public enum AccessApp {
    
    EPA(1, "示例钱包"),                   // 默认平台
    SNEG(2, "示例购物"),
    SNTV(3, "示例电视"),
    SNHL(4, "示例通信"),
    SNSL(5, "示例出行");
    
    public static ChangeQuickRedirect changeQuickRedirect;
    
    private int appId;
    
    private String appName;
    
    private AccessApp(int appId, String name) {
        this.appId = appId;
        this.appName = name;
    }
    
    public static String getAppName(int appId) {
        // 热修复补丁入口
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(appId)}, null, changeQuickRedirect, true,
                23007, new Class[]{int.class}, String.class);
        // When the patch hook reports that it handles the call, its result is returned and the
        // scan below is skipped.
        if (result.isSupported) {
            return (String) result.result;
        }
        // Linear scan over the constants: ids 1 to 5 return a name, while any other id, for
        // example 0 or 6, falls through to null.
        for (AccessApp app : AccessApp.values()) {
            if (app.getAppId() == appId) {
                return app.appName;
            }
        }
        return null;
    }
    
    /**
     * @return the appId
     */
    public int getAppId() {
        return appId;
    }
    
    /**
     * @param appId the appId to set
     */
    public void setAppId(int appId) {
        // Enum constants are shared across the process, so changing the id here also changes what
        // getAppName(int) matches for every caller.
        this.appId = appId;
    }
    
    /**
     * @return the appName
     */
    public String getAppName() {
        return appName;
    }
    
    /**
     * @param appName the appName to set
     */
    public void setAppName(String appName) {
        this.appName = appName;
    }



}
