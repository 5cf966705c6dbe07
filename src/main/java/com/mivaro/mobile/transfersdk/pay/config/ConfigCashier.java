/*
 * Holds cashier-wide settings in one eagerly created instance whose setters return that instance
 * so calls can be chained. Environment and debug are stored here and also forwarded to
 * KernelConfig, while the statistics switch is only forwarded. Each setter that has a PatchProxy
 * check lets a loaded patch return its own result and skip the body.
 */
package com.mivaro.mobile.transfersdk.pay.config;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.paysdk.kernel.config.KernelConfig;

/**
 * 收银台初始化配置类
 */
public class ConfigCashier {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static ConfigCashier instance = new ConfigCashier();

    /**
     * Defaults before any setter runs: production environment, the EPA app and debug off.
     */
    private String environment = "prd";
    private AccessApp accessApp = AccessApp.EPA;
    private boolean debug = false;

    private ConfigCashier() {
    }

    public static ConfigCashier getInstance() {
        return instance;
    }

    public AccessApp getAccessApp() {
        return accessApp;
    }

    public ConfigCashier setAccessApp(AccessApp accessApp) {
        this.accessApp = accessApp;
        return instance;
    }

    public ConfigCashier setEnvironment(String environment) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{environment}, this, changeQuickRedirect, false, 31905,
                new Class[]{String.class}, ConfigCashier.class);
        if (result.isSupported) {
            return (ConfigCashier) result.result;
        }
        // Kept locally so getEnvironment can report it; ConfigNetwork reads it once, when that
        // class is first initialized.
        this.environment = environment;
        KernelConfig.setEnvironment(environment);
        return instance;
    }

    public ConfigCashier setDebug(boolean debug) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(debug ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 31906, new Class[]{boolean.class}, ConfigCashier.class);
        if (result.isSupported) {
            return (ConfigCashier) result.result;
        }
        this.debug = debug;
        KernelConfig.setDebug(debug);
        return instance;
    }

    public ConfigCashier setStatisticOn(boolean isOpen) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(isOpen ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 31907, new Class[]{boolean.class}, ConfigCashier.class);
        if (result.isSupported) {
            return (ConfigCashier) result.result;
        }
        // No field records this flag, so it cannot be read back from this class.
        KernelConfig.setStatisticOn(isOpen);
        return instance;
    }

    public String getEnvironment() {
        return this.environment;
    }

    public boolean isDebug() {
        return this.debug;
    }

}
