/*
 * Reads the channel ID from an integer meta-data entry in the app manifest and falls back to
 * 11000.
 */
package com.mivaro.mobile.supperguide.common.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.mivaro.mobile.supperguide.SuningApplication;

/**
 * 获取渠道信息
 */
public class ChannelUtil {

    private static final String TAG = "ChannelUtils";
    private static final String CHANNEL_KEY = "SMALL_STORE_CHANNEL";
    private static final String CHANNEL_VERSION_KEY = "snstore_channel_version";
    private static String mChannel;
    private static String mDefaultChannel = "11000";

    public static String getChannelID() {
        return getMetadata(SuningApplication.getInstance().getApplicationContext(), CHANNEL_KEY);
    }

    public static String getChannelID(Context context) {
        return getMetadata(context, CHANNEL_KEY);
    }

    public static String getMetadata(Context context, String key) {
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo.metaData != null) {
                // Bundle.getInt returns 0 for a missing or non-integer key, so that case yields
                // "0", not the default; 11000 is returned only when there is no meta-data or the
                // lookup throws.
                return String.valueOf(appInfo.metaData.getInt(key));
            }
        } catch (Exception e) {

        }
        return mDefaultChannel;
    }
}
