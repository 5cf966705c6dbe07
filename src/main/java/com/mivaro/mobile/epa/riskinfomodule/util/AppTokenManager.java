/*
 * Holds process-wide static state for the risk module: a volatile boolean flag and a token
 * listener that callers set and read. It also supplies the trade server URL, which it reads from
 * the shared environment configuration.
 */
package com.mivaro.mobile.epa.riskinfomodule.util;

import com.mivaro.mobile.epa.kits.common.Environment_Config;
import com.mivaro.mobile.epa.riskinfomodule.RiskInfoProxy;

public class AppTokenManager {

    private static volatile boolean flag = false;
    /**
     * Plain static reference; setListener replaces any earlier listener, and passing null clears
     * it.
     */
    private static RiskInfoProxy.AppTokenListener listener;

    public static String getTradeUrl() {
        return Environment_Config.getInstance().getFTIS2Url(true, Environment_Config.FTIS2ServerName.trade);
    }

    public static void setListener(RiskInfoProxy.AppTokenListener listener) {
        AppTokenManager.listener = listener;
    }

    public static RiskInfoProxy.AppTokenListener getListener() {
        return listener;
    }

    public static boolean isFlag() {
        return flag;
    }

    public static void setFlag(boolean flag) {
        AppTokenManager.flag = flag;
    }

}
