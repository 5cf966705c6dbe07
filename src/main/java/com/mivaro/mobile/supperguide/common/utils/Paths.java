/*
 * Builds absolute path strings for the app's folders by appending fixed subfolder names to the
 * external storage root. Nothing is created on disk here.
 */
package com.mivaro.mobile.supperguide.common.utils;

import android.os.Environment;

public class Paths {
    /**
     * Nests one level below cacheDirectory, so the result ends in /image/cache.
     */
    public static String networkCacheDirectory() {
        return cacheDirectory() + "/cache";
    }

    public static String networkDirectory() {
        return Environment.getExternalStorageDirectory() + "/suning.store";
    }

    public static String cacheDirectory() {
        return Environment.getExternalStorageDirectory() + "/suning.store/image";
    }

    public static String cacheDirectorye() {
        return Environment.getExternalStorageDirectory() + "/suninge.store/store_image";
    }

    public static String exceptionDirectory() {
        return Environment.getExternalStorageDirectory() + "/suninge.store/exception";
    }
}
