/*
 * Keeps one lazily created VerifyPaymentConfig, handed out by getConfigNetwork; the private
 * constructor runs initNet when that instance is first built. getConfigNetwork and initNet each
 * first offer their call to PatchProxy, and when a hot-fix patch reports isSupported, its result
 * replaces the method body.
 */
package com.mivaro.mobile.epa.verifypayment.common;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.epa.kits.common.Environment_Config;

public class VerifyPaymentConfig {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String SCENE_METRO = "metroScene";

    private static VerifyPaymentConfig instance;

    public static VerifyPaymentConfig getConfigNetwork() {

        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 17575, new Class[0], VerifyPaymentConfig.class);
        if (result.isSupported) {
            return (VerifyPaymentConfig) result.result;
        }
        // Built on the first call and reused after that, so the constructor and its initNet call
        // run once unless a patch answers instead.
        if (instance == null) {
            instance = new VerifyPaymentConfig();
        }
        return instance;
    }

    private VerifyPaymentConfig() {
        initNet();
    }

    private void initNet() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17576, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        switch (Environment_Config.mNetType) {
            default:
                return;
        }
    }


}
