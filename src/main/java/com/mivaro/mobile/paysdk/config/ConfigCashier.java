/*
 * Holds cashier settings in one eagerly created instance, with defaults of "prd", AccessApp.EPA
 * and debug off. Each setter returns that instance, so calls chain, for example
 * getInstance().setEnvironment(env).setDebug(true).
 */
package com.mivaro.mobile.paysdk.config;

import com.meituan.robust.ChangeQuickRedirect;

public class ConfigCashier {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Built during class initialization, so getInstance never returns null.
     */
    private static ConfigCashier instance=new ConfigCashier();
   private String environment="prd";//prd为正式环境
    private AccessApp accessApp=AccessApp.EPA;
    private boolean debug=false;
    private ConfigCashier(){

    }
    public static ConfigCashier getInstance(){
        return instance;
    }
    public AccessApp getAccessApp() {
        return accessApp;
    }
    public ConfigCashier setAccessApp(AccessApp accessApp) {
        this.accessApp = accessApp;
        return instance;
    }
    public ConfigCashier setEnvironment(String environment){
        this.environment=environment;
        return instance;
    }
    public ConfigCashier setDebug(boolean debug){
        this.debug=debug;
        return instance;
    }

    public String getEnvironment() {

        return environment;
    }

    public boolean isDebug() {
        return debug;
    }
}
