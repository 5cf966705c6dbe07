/*
 * Holds the process-wide cashier settings (environment, access platform, debug flag) in one
 * instance created when the class loads. Environment, debug and statistics changes are also
 * forwarded to KernelConfig. Each setter returns that same instance, so calls can be chained.
 * Setters that have a patch hook check it first and, if it handles the call, return its result
 * without running their body.
 */
package com.mivaro.mobile.rechargepaysdk.pay.config;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.paysdk.kernel.config.KernelConfig;

/**
 * @Desc 收银台配置
 */

public class ConfigCashier {
    
    public static ChangeQuickRedirect changeQuickRedirect;
    
    /**
     * 单例
     */
    private static ConfigCashier instance = new ConfigCashier();
    
    private ConfigCashier() {
        
    }

    public static ConfigCashier getInstance() {
        return instance;
    }

    /**
     * 环境
     */
    private String environment = "prd";

    /**
     * 平台
     */
    private AccessApp accessApp = AccessApp.EPA;


    /**
     * 是否打开调试日志
     */
    private boolean debug = false;


    /**
     * 获取当前平台
     */
    public AccessApp getAccessApp() {
        return accessApp;
    }

    /**
     * 设置平台
     *
     * @param accessApp 平台类型
     */
    public ConfigCashier setAccessApp(AccessApp accessApp) {
        // Stored only here: unlike the other setters, it neither notifies KernelConfig nor checks
        // the patch hook.
        this.accessApp = accessApp;
        return instance;
    }

    /**
     * 设置环境
     * @param environment 环境
     */
    public ConfigCashier setEnvironment(String environment) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{environment}, this, changeQuickRedirect, false, 23008,
                new Class[]{String.class}, ConfigCashier.class);
        if (result.isSupported) {
            return (ConfigCashier) result.result;
        }
        // Kept locally for getEnvironment() and pushed to KernelConfig. ConfigNetwork reads
        // getEnvironment() once, when its singleton is built, so calling this afterwards does not
        // by itself re-point that URL.
        this.environment = environment;
        KernelConfig.setEnvironment(environment);
        return instance;
    }

    /**
     * 设置调试模式
     * @param isDebug 是否打印日志
     */
    public ConfigCashier setDebug(boolean isDebug) {
        // The boolean is boxed as a Byte, 1 for true and 0 for false, to travel in the patch
        // hook's argument array.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(isDebug ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 23009, new Class[]{boolean.class}, ConfigCashier.class);
        if (result.isSupported) {
            return (ConfigCashier) result.result;
        }
        this.debug = isDebug;
        KernelConfig.setDebug(isDebug);
        return instance;
    }

    /**
     * 设置是否打开统计
     * @param isStatisticOn 是否打开统计
     */
    public ConfigCashier setStatisticOn(boolean isStatisticOn) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(isStatisticOn ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 23010, new Class[]{boolean.class}, ConfigCashier.class);
        if (result.isSupported) {
            return (ConfigCashier) result.result;
        }
        // Not kept in a field here, so this setting can only be read back through KernelConfig.
        KernelConfig.setStatisticOn(isStatisticOn);
        return instance;
    }
    
    public String getEnvironment() {
        return environment;
    }
    
    public boolean isDebug() {
        return debug;
    }
    
}
