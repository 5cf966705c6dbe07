/*
 * Stores a feature-goods bean and its last load time in a preferences store under a
 * caller-supplied key, and decides whether that cached data is still fresh. The time is kept as a
 * decimal string under the key with "_time:" appended. isValidCache reads it back and checks it
 * against an eight-hour window, so it only passes once saveLastLoadTime has been called for the
 * same key.
 */
package com.mivaro.mobile.supperguide.homepage.choiceness;

import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.supperguide.homepage.choiceness.bean.FeatureWrapperBean;

public class GoodsDiskCache {

    private static final String TAG = GoodsDiskCache.class.getSimpleName();

    public static void saveFeatureGoodsToDisk(String key, FeatureWrapperBean wrapperBean) {
        SuningSP.getInstance().putPreferencesObj(key, wrapperBean);
    }

    public static FeatureWrapperBean getFeatureGoodsFromDisk(String key) {
        FeatureWrapperBean wrapperBean = null;
        try {
            // Any failure while reading or casting the stored object is logged and swallowed, so
            // the caller gets null instead of an exception.
            wrapperBean = (FeatureWrapperBean) SuningSP.getInstance().getPreferencesObj(key);
        } catch (Exception e) {
            SuningLog.e(TAG, "getFeatureGoodsFromDisk: " + e);
        }
        return wrapperBean;
    }

    public static void saveLastLoadTime(String key, long lastLoadTime) {
        // For example, key "home" and time 12345 store the string "12345" under "home_time:".
        SuningSP.getInstance().putPreferencesVal(key + "_time:", lastLoadTime + "");
    }

    public static String getLastLoadTime(String key) {
        // The empty default means a key that was never timed fails to parse in isValidCache and
        // counts as stale.
        return SuningSP.getInstance().getPreferencesVal(key + "_time:", "");
    }

    // The cache stays valid for 8 hours after the last load.
    public static boolean isValidCache(String key) {
        boolean isValidCache = false;
        long currentTime = System.currentTimeMillis();
        try {
            // An empty or non-numeric value throws NumberFormatException, which is caught below
            // and leaves the result false.
            long lastLoadTime = Long.parseLong(getLastLoadTime(key));
            // 8 * 60 * 60 * 1000 is 28,800,000 ms and fits in int arithmetic. A load at 1,000
            // checked at 28,800,999 gives 28,799,999, which is valid; one millisecond later it is
            // not.
            long interval = 8 * 60 * 60 * 1000;
            if (currentTime - lastLoadTime < interval) {
                isValidCache = true;
            }
        } catch (NumberFormatException e) {
            SuningLog.e(TAG, "isValidCache: " + e);
        }
        return isValidCache;
    }

}
