/*
 * Resolves the directories where the app keeps icons, screenshots, downloaded packages, gallery
 * images, common files and crash logs. Most public getters follow one pattern. They ask
 * isExistSDcard whether external storage is mounted, choose an app-specific external directory or
 * a folder under the internal cache dir, create that directory if it is absent, and return the
 * path string ending in '/'. getStoragePathByType maps the integer type codes onto four of those
 * getters. Every method first passes its arguments to PatchProxy.proxy through the shared static
 * changeQuickRedirect, and returns the proxy's result instead whenever isSupported is set.
 */
package com.mivaro.mobile.util;

import android.content.Context;
import android.os.Environment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;

public class SuningPaths {
    /**
     * Type codes accepted by getStoragePathByType; each selects one directory getter.
     */
    public static final int ICON_FILE = 0x01;
    public static final int SCREENSHOT_FILE = 0x02;
    public static final int APK_FILE = 0x03;
    public static final int Top_Gallery_Pic =0x04;
    private static final String TAG = "SuningPaths";
    /**
     * Passed to PatchProxy.proxy at the top of every method; when the returned PatchProxyResult
     * has isSupported set, its result replaces that method's own logic.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean isExistSDcard() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 32939, new Class[]{}, boolean.class);
        if (result.isSupported) {
            return (boolean) result.result;
        }
        // Only MEDIA_MOUNTED counts as present, so states such as MEDIA_MOUNTED_READ_ONLY make the
        // callers take their internal cache branch.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED))
            return true;
        else
            return false;
    }

    /**
     * Dispatches on the type code to a directory getter, so the result also carries that getter's
     * side effect of creating the directory.
     */
    public static String getStoragePathByType(Context context, int type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, type}, null, changeQuickRedirect, true, 32940, new Class[]{Context.class, int.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String pathString = null;
        switch (type) {
            case ICON_FILE:
                pathString = getSoftwareLOGOPath(context);
                break;
            case SCREENSHOT_FILE:
                pathString = getScreenShotPath(context);
                break;
            case APK_FILE:
                pathString = getSoftwareFilePath(context);
                break;
            case Top_Gallery_Pic:
                pathString = getTop_Gallery_PicPath(context);
                break;
            // Unknown codes such as 0 or 5 resolve to the icon directory rather than failing.
            default:
                pathString = getSoftwareLOGOPath(context);
                break;
        }
        return pathString;
    }

    /**
     * 文件下载目录
     */
    public static String getSoftwareFilePath(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 32941, new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String pathString = "";
        // Mounted storage selects the app's external Downloads files dir plus "/apk/"; otherwise
        // the internal cache dir plus "/apk/" is used.
        if (isExistSDcard()) {
            pathString = getSDcardSoftWarePath(context);
        } else {
            pathString = getDataSoftWarePath(context);
        }
        // mkdirs also creates any missing parents; its boolean result is not checked, so the path
        // string is returned whether or not creation succeeded.
        File temp = new File(pathString);
        if (!temp.exists()) {
            temp.mkdirs();
        }
        return pathString;
    }

    /**
     * 公共文件下载目录
     */
    public static String getCommonFilePath(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 32942, new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String pathString = "";
        // Both branches use the "/comFile/" folder name, so only the parent differs: the external
        // Downloads files dir or the internal cache dir.
        if (isExistSDcard()) {
            pathString = getSDcardCommonFilePath(context);
        } else {
            pathString = getDataCommonFilePath(context);
        }
        File temp = new File(pathString);
        if (!temp.exists()) {
            temp.mkdirs();
        }
        return pathString;
    }

    /**
     * 金品保障原始图片目录
     */
    public static String getGuaranteePicFilePath(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 32943, new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String pathString = "";
        // The external branch uses the shared external storage root rather than an app-specific
        // directory, unlike the other getters. The internal fallback folder is named "/pic/", not
        // "/guaranteePic/".
        if (isExistSDcard()) {
            pathString = getSDcardGuaranteePicPath();
        } else {
            pathString = getDataGuaranteePicPath(context);
        }
        File temp = new File(pathString);
        if (!temp.exists()) {
            temp.mkdirs();
        }
        return pathString;
    }

    /**
     * This helper and the other path-building helpers below only concatenate strings. They never
     * create the directory; the public getters above do that when needed.
     */
    private static String getSDcardGuaranteePicPath() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 32944, new Class[]{}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return Environment.getExternalStorageDirectory() + "/guaranteePic/";
    }

    private static String getDataGuaranteePicPath(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 32945, new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return context.getCacheDir() + "/pic/";
    }

    /**
     * 图标目录
     */
    public static String getSoftwareLOGOPath(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 32946, new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String pathString = "";
        // Icons go under the external Pictures files dir when storage is mounted, and under the
        // internal cache dir otherwise; both paths end in "/icon/".
        if (isExistSDcard()) {
            pathString = getSDcardSoftWarIconPath(context);
        } else {
            pathString = getDataSoftWareIconPath(context);
        }
        File temp = new File(pathString);
        if (!temp.exists()) {
            temp.mkdirs();
        }
        return pathString;
    }

    /**
     * 屏幕截图目录
     */
    public static String getScreenShotPath(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 32947, new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String pathString = "";
        // Screenshots use the same two parents as icons, with "/screenshot/" as the folder.
        if (isExistSDcard()) {
            pathString = getSDcardScreenShotPath(context);
        } else {
            pathString = getDataScreenShotPath(context);
        }
        File temp = new File(pathString);
        if (!temp.exists()) {
            temp.mkdirs();
        }
        return pathString;
    }

    /**
     * 图片画廊文件目录(轮播图)
     */
    public static String getTop_Gallery_PicPath(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 32948, new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String pathString = "";
        if (isExistSDcard()) {
            // Gallery images use "/topGalleryPic/" under the same parents as icons and
            // screenshots.
            pathString = getSDcardTop_Gallery_PicPath(context);
        } else {
            pathString = getDataTop_Gallery_PicPath(context);
        }
        File temp = new File(pathString);
        if (!temp.exists()) {
            temp.mkdirs();
        }
        return pathString;
    }


    /**
     * 本地目录
     */
    public static String getLocalFileCachePath(Context context) {
        // Unlike the other public getters, this one creates no directory and can return null.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 32949, new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String pathString = "";
        // getCacheDir yields null when external storage is not mounted, and the null is returned
        // unchanged because the append is skipped.
        pathString = getCacheDir(context);
        // The base already ends in '/', so the result is the external cache path ending in
        // ".cache/localFileCache", with no trailing slash.
        if (pathString != null)
            pathString += "localFileCache";
        return pathString;
    }

    public static String getCacheDir(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 32950, new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // pathString stays null unless storage is mounted, because this method has no internal
        // fallback; callers such as getLocalFileCachePath must handle null.
        String pathString = null;
        if (isExistSDcard()) {
            pathString = getSDcardCacheDir(context);
            File temp = new File(pathString);
            if (!temp.exists()) {
                temp.mkdirs();
            }
        }
        return pathString;
    }

    private static String getSDcardCacheDir(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 32951, new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The returned path is a nested hidden ".cache" folder under the app's external cache dir,
        // ending in '/'.
        return context.getExternalCacheDir() + "/suning.ebuy/.cache/";
    }

    private static String getSDcardSoftWarePath(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 32952, new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/apk/";
    }

    private static String getSDcardCommonFilePath(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 32953, new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/comFile/";
    }

    /**
     * Public, so callers can get the internal download path directly, without the mount check or
     * directory creation.
     */
    public static String getDataSoftWarePath(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 32954, new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return context.getCacheDir() + "/apk/";
    }

    public static String getDataCommonFilePath(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 32955, new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return context.getCacheDir() + "/comFile/";
    }

    private static String getSDcardSoftWarIconPath(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 32956, new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) +"/icon/";
    }

    private static String getDataSoftWareIconPath(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 32957, new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return context.getCacheDir() + "/icon/";
    }

    private static String getSDcardScreenShotPath(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 32958, new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) +"/screenshot/";
    }

    private static String getDataScreenShotPath(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 32959, new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return context.getCacheDir() + "/screenshot/";
    }

    private static String getSDcardTop_Gallery_PicPath(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 32960, new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) +"/topGalleryPic/";
    }

    /**
     * Always builds on the external Pictures files dir, with no mount check and no directory
     * creation.
     */
    public static String networkCacheDirectory(Context context){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 32961, new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) +"/cache/";
    }

    private static String getDataTop_Gallery_PicPath(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 32962, new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return context.getCacheDir() + "/topGalleryPic/";
    }

    public static String getLocalDataPath(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 32963, new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Built from the package name by string concatenation rather than asked from the Context.
        // For example, package a.b gives /data/data/a.b with no trailing slash.
        return "/data/data/" + context.getPackageName();
    }

    /**
     * 创建崩溃文件夹
     */
    public static void createExDir(Context context) {
        // A void method has no result to return, so only isSupported is checked before returning
        // early.
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 32964, new Class[]{Context.class}, void.class).isSupported) {
            return;
        }
        // 判断是否存在sd卡
        if (isExistSDcard()) {
            // 崩溃日志保存目录
            File temp = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) + "/exception");

            // When external storage is not mounted nothing is created, and the method reports
            // neither outcome to the caller.
            if (!temp.exists()) {
                temp.mkdirs();
            }
        }
    }
}
