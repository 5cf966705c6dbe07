/*
 * Reads details of this app's own package (label, version name and code, and a channel value from
 * application meta-data), and reads a process's command line by pid, returning each as a string.
 * Channel and version results are cached in static fields after the first successful lookup, while
 * getAppName and getProcessName look up fresh on every call. Every lookup swallows its exceptions:
 * the app name falls back to an empty string, the process name to null, and a failed version
 * lookup leaves the cache null so the next call tries again.
 */
package com.mivaro.statistics.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public final class AppInfoUtil2 {
    private static String appChannel = null;
    private static String versionCodeCache = null;
    private static String versionNameCache = null;

    public static String getAppName(Context context) {
        String str = "";
        try {
            return getPackageInfo2(context).applicationInfo.loadLabel(context.getPackageManager()).toString();
        } catch (Exception e) {
            return str;
        }
    }

    /**
     * The meta-data value wins, else defaultChannel, and whichever is chosen is cached, so a later
     * call with a different default still gets the first result. If the meta-data value is missing
     * or empty and defaultChannel is null, the cache stays null and the lookup runs again next
     * time.
     */
    public static String getChannel(Context context, String defaultChannel) {
        if (appChannel == null) {
            try {
                Object channelTag = context.getPackageManager().getApplicationInfo(context.getPackageName(), 128).metaData.get("Suning_MobAd_CHANNEL");
                if (channelTag != null) {
                    appChannel = channelTag.toString();
                }
            } catch (Exception e) {
            }
            if (TextUtils.isEmpty(appChannel)) {
                appChannel = defaultChannel;
            }
        }
        return appChannel;
    }

    /**
     * One package lookup fills both version caches, so a getVersionCode call after this one needs
     * no second lookup; getVersionCode does the same for this method.
     */
    public static String getVersionName(Context context) {
        if (versionNameCache == null) {
            try {
                PackageInfo packageInfo = getPackageInfo2(context);
                versionNameCache = packageInfo.versionName;
                versionCodeCache = String.valueOf(packageInfo.versionCode);
            } catch (Exception e) {
            }
        }
        return versionNameCache;
    }

    public static String getVersionCode(Context context) {
        if (versionCodeCache == null) {
            try {
                PackageInfo packageInfo = getPackageInfo2(context);
                versionNameCache = packageInfo.versionName;
                versionCodeCache = String.valueOf(packageInfo.versionCode);
            } catch (Exception e) {
            }
        }
        return versionCodeCache;
    }

    private static PackageInfo getPackageInfo2(Context context) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
    }

    /**
     * Reads the first line of /proc/<pid>/cmdline. String.trim also strips trailing NUL characters
     * because they fall below the space character, so "app:remote\0" becomes "app:remote". Any
     * failure, such as a pid with no entry, is logged and yields null.
     */
    public static String getProcessName(int pid) {
        BufferedReader reader = null;
        String processName;
        try {
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"), 128);
            processName = reader.readLine();
            if (StringUtils2.isNotEmpty(processName)) {
                processName = processName.trim();
            }
            if (reader != null) {
                try {
                    reader.close();
                    return processName;
                } catch (IOException e) {
                    e.printStackTrace();
                    return processName;
                }
            }
            return processName;
        } catch (Throwable e2) {
            e2.printStackTrace();
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e3) {
                    e3.printStackTrace();
                }
            }
        }
        return null;
    }
}
