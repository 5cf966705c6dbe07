/*
 * Builds fixed folder paths under the external storage root for the app's network, image-cache and
 * exception files. cacheDirectorye and exceptionDirectory sit under a different top-level folder
 * from the rest.
 */
package com.mivaro.mobile.util;

import android.os.Environment;

public class Paths {

    /**
     * 网络缓存目录
     */
    public static String networkCacheDirectory() {
        // This folder is nested inside the image cache folder, not placed beside it.
        return cacheDirectory() + "/cache";
    }

    /**
     * 网络目录
     */
    public static String networkDirectory() {
        return Environment.getExternalStorageDirectory() + "/suning.ebuy";
    }

    /**
     * 图片缓存目录
     */
    public static String cacheDirectory() {
        return Environment.getExternalStorageDirectory() + "/suning.ebuy/image";
    }

    /**
     * 图片缓存目录
     */
    public static String cacheDirectorye() {
        return Environment.getExternalStorageDirectory() + "/suninge.buy/ebuy_image";
    }

    /**
     * 异常缓存目录
     */
    public static String exceptionDirectory() {
        return Environment.getExternalStorageDirectory() + "/suninge.buy/exception";
    }
}
