/*
 * Static pass-throughs to two tracking libraries. init, terminateSDK, onClick and onExpose forward
 * to AdmasterSdk, adTrack forwards to MZMonitor, and each then logs a tagged line at error level.
 */
package com.mivaro.oneplayer.admonitor;

import android.content.Context;

import com.admaster.sdk.api.AdmasterSdk;
import com.miaozhen.mzmonitor.MZMonitor;
import com.mivaro.oneplayer.utils.log.LogUtils;

public class AdMonitorWrapperImpl {
     static String TAG = "adlog admonitor ";

    public static void init(Context context, String key) {
        AdmasterSdk.init(context, key);
        // The log line is written only after the SDK call returns normally, so a thrown exception
        // skips it.
        LogUtils.error(TAG+"init");
    }

    public static void terminateSDK() {
        AdmasterSdk.terminateSDK();
        LogUtils.error(TAG+"terminateSDK");
    }

    public static void onClick(String link) {
        AdmasterSdk.onClick(link);
        LogUtils.error(TAG+"onClick");
    }

    public static void onExpose(String link) {
        AdmasterSdk.onExpose(link);
        LogUtils.error(TAG+"onExpose");
    }

    public static void adTrack(Context context, String url) {
        // The application context is handed to MZMonitor instead of the context the caller passed.
        MZMonitor.adTrack(context.getApplicationContext(), url);
        LogUtils.error(TAG+"adTrack");
    }
}
