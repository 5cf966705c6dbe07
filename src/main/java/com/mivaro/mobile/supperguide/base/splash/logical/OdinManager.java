/*
 * Static helpers that set up, clear and read Odin data using the application singleton. Each
 * method first hands its call to PatchProxy. When the result reports isSupported, the method
 * returns at once, with the patch's value where one is expected, and its own body is skipped.
 */
package com.mivaro.mobile.supperguide.base.splash.logical;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.supperguide.SuningApplication;
import com.mivaro.odin.Odin;
import com.mivaro.odin.utils.DataUtil;
import com.mivaro.service.ebuy.config.SuningUrl;

public class OdinManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 初始化odin
     */
    public static void initOdin(){
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 25107, new Class[0], void.class).isSupported) {
            return;
        }
        Odin.setEnv(SuningUrl.ENVIRONMENT);
        Odin.init(SuningApplication.getInstance());
    }

    public static void clearOdin(){
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 25108, new Class[0], void.class).isSupported) {
            return;
        }
        Odin.clearOdin(SuningApplication.getInstance());
    }

    public static String getOdin(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 25109, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Reads the locally stored Odin value for the application context through DataUtil. This
        // path does not call initOdin first.
        return DataUtil.getLocalOdin(SuningApplication.getInstance());
    }
}
