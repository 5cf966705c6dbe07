/*
 * Reads the active network from ConnectivityManager to report whether the device is offline or on
 * Wi-Fi.
 */
package com.mivaro.mobile.epa.report.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * NetworkChecker
 */

public class NetworkChecker {
    /**
     * 判断网络是否离线
     *
     * @param context  context
     * @return  is offline
     */
    public static boolean isOffline(Context context) {
        // The device counts as offline when the service or the active network is missing. A
        // network that is still connecting counts as online.
        ConnectivityManager conManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (conManager == null) {
            return true;
        }

        NetworkInfo networkInfo = conManager.getActiveNetworkInfo();

        if (networkInfo == null) {
            return true;
        }
        return !networkInfo.isConnectedOrConnecting();
    }

    /**
     * 判断网络(wifi)是否可用
     *
     * @param context  context
     * @return  has available
     */
    public static boolean isWifiAvailable(Context context) {
        // Only an active network whose type is TYPE_WIFI gives true, and its connection state is
        // not checked. No active network gives false.
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connMgr.getActiveNetworkInfo();
        if (info == null) {
            return false;
        }

        int kind = info.getType();
        if (kind == ConnectivityManager.TYPE_WIFI) {
            return true;
        }

        return false;
    }
}
