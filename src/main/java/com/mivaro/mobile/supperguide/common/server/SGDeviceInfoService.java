/*
 * Collects the app version and device details when the application is created and formats them
 * into semicolon-separated strings. All fields stay null or 0 until onApplicationCreate runs.
 */
package com.mivaro.mobile.supperguide.common.server;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.util.Locale;

/**
 * Device Information
 * Device information such as app version, device model, android version and language.
 */

public class SGDeviceInfoService implements SuningHomeService {

    public static final String appName = "apptv";
    public String languageCode;
    public String versionName;
    public int versionCode;
    public String model;
    public String release;


    @Override
    public void onApplicationCreate(Context applicationContext) {
        try {
            // The package is looked up twice, once per field. If either lookup throws, both fields
            // fall back to -1 and "0.00".
            versionCode = applicationContext.getPackageManager().getPackageInfo(applicationContext.getPackageName(), 0).versionCode;
            versionName = applicationContext.getPackageManager().getPackageInfo(applicationContext.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            SuningLog.e(this, e);
            versionCode = -1;
            versionName = "0.00";
        }
        languageCode = Locale.getDefault().getLanguage();
        model = Build.MODEL;
        release = Build.VERSION.RELEASE;
    }

    @Override
    public void onApplicationExit(Context applicationContext) {

    }

    @Override
    public void onApplicationDestory(Context applicationContext) {

    }

    /**
     * 获取设备信息：型号、系统版本、语言
     */
    public String getApptype() {
        // For example, model "X1", release "14" and language "en" give "X1;Android 14;en".
        return model + ";Android " + release + ";" + languageCode;
    }

    /**
     * 获取应用标识：应用名、版本名、版本号
     */
    public String getAppkey() {
        // For example, versionName "2.1.0" and versionCode 210 give "apptv;2.1.0;210".
        return appName + ";" + versionName + ";" + versionCode;
    }

    /**
     * 获取系统版本号
     */
    public String getOsVersion() {
        return release;
    }
}
