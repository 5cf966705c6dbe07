/*
 * Supplies the SDK's single network configuration, built on the kernel ConfigNetwork. It is
 * pointed at the environment that ConfigCashier holds when this class is first loaded.
 */
package com.mivaro.mobile.rechargepaysdk.pay.config;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * @Desc 网络配置
 */

public final class ConfigNetwork extends com.mivaro.mobile.paysdk.kernel.config.ConfigNetwork {
    
    public static ChangeQuickRedirect changeQuickRedirect;
    
    /**
     * 单例
     */
    private static ConfigNetwork instance = new ConfigNetwork();
    
    private ConfigNetwork() {
        // Uses "prd" unless ConfigCashier.setEnvironment ran before this class loaded.
        setUrl(ConfigCashier.getInstance().getEnvironment());
    }
    
    public static ConfigNetwork getInstance() {
        return instance;
    }
    
    @Override
    public void setUrl(String environment) {
        if (PatchProxy.proxy(new Object[]{environment}, this, changeQuickRedirect, false, 23011,
                new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        super.setUrl(environment);
    }
    
}
