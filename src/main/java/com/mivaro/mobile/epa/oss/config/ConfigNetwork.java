/*
 * Holds network settings for the upload module: a lazily created singleton, which reads ftisUrl
 * from Environment_Config when it is constructed, plus fixed encoding and timeout constants.
 */
package com.mivaro.mobile.epa.oss.config;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.epa.kits.common.Environment_Config;

public class ConfigNetwork {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static ConfigNetwork instance;

    /**
     * If PatchProxy handles the call, its result is returned. Otherwise the instance is created on
     * the first call and reused after that, with no locking.
     */
    public static ConfigNetwork getConfigNetwork() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 15089, new Class[0], ConfigNetwork.class);
        if (result.isSupported) {
            return (ConfigNetwork) result.result;
        } else {
            if (instance == null) {
                instance = new ConfigNetwork();
            }
            return instance;
        }
    }

    private ConfigNetwork() {

    }

    public static final String ENCODE = "UTF-8";
    public static final int SO_TIME_OUT = 30000;

    /**
     * Read once, when the single instance is built.
     */
    public String ftisUrl = Environment_Config.getInstance().ftisUrl;

}
