/*
 * Static helpers for handling ad material: checking URL suffixes and MIME types, naming cached
 * material files, finding them on disk, decoding images within a pixel limit, reading and writing
 * text files, and tracking when an ad was last watched. For VAST media, getVastAdMestrialFormat
 * picks a suffix, getMtrFileCacheNameForVastAd hashes host and path into a file name,
 * getAdLocalPath places that name under the ad directory, and hadLocalAdMaterial records a hit on
 * the VastAdInfo. getDurationSinceLastAd and setLastAdWatchTime share two SharedPreferences keys,
 * chosen by slot id and holding epoch seconds.
 */
package com.mivaro.oneplayer.ad.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.mivaro.oneplayer.ad.common.vast.model.VastAdInfo;
import com.mivaro.oneplayer.commonutils.file.DirectoryManager;
import com.mivaro.oneplayer.utils.PreferencesUtils;
import com.mivaro.oneplayer.utils.encryptutils.MD5;
import com.mivaro.oneplayer.utils.log.LogUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URISyntaxException;

/**
 * 广告辅助类
 */

public class AdUtils {
    /* 定义对应广告支持的后缀 */
    private static String[] validPostfixs = new String[]{"mp4", "3gp", "flv", "jpg", "png", "jpeg", "html"};
    /* 播控最大图片分辨率 1080x1920 */
    private static final int RESOLUTION_1080x1920 = 2073600;

    //播控SP key
    public static final String PLAYER_LAST_AD_WATCHTIME = "PLAYER_LAST_AD_WATCHTIME";
    //暂停SP key
    public static final String PAUSE_LAST_AD_WATCHTIME = "PAUSE_LAST_AD_WATCHTIME";

    /**
     * 合法图片url
     */
    public static boolean isValidImgUrl(String url) {
        // The suffix comes from the URI path, so a query string does not affect it: a path of
        // "/a/b.PNG" with "?v=1" gives "PNG", which matches case-insensitively and returns true.
        if (url == null || !URLUtil.isValidUrl(url.trim())) {
            return false;
        }
        String postfix = getPostfixByUrl(url.trim());

        // This local array shadows the static list, so only image suffixes pass here.
        String[] validPostfixs = new String[]{"jpg", "png", "jpeg"};

        if (postfix != null) {
            for (int i = 0; i < validPostfixs.length; i++) {
                if (postfix.equalsIgnoreCase(validPostfixs[i])) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 是否html地址
     */
    public static boolean isValidHtmlUrl(String url) {
        if (url == null || !URLUtil.isValidUrl(url.trim())) {
            return false;
        }
        String postfix = getPostfixByUrl(url.trim());

        String[] validPostfixs = new String[]{"html"};

        if (postfix != null) {
            for (int i = 0; i < validPostfixs.length; i++) {
                if (postfix.equalsIgnoreCase(validPostfixs[i])) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 合法视频url
     */
    public static boolean isValidVideoUrl(String url) {
        // Same check as isValidImgUrl, but it accepts only the three video suffixes.
        if (url == null || !URLUtil.isValidUrl(url.trim())) {
            return false;
        }
        String postfix = getPostfixByUrl(url.trim());

        String[] validPostfixs = new String[]{"mp4", "3gp", "flv"};

        if (postfix != null) {
            for (int i = 0; i < validPostfixs.length; i++) {
                if (postfix.equalsIgnoreCase(validPostfixs[i])) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Despite the parameter name, this compares a MIME type, not a file suffix.
     */
    public static boolean isVideoAd(String postFix) {
        if (TextUtils.isEmpty(postFix)) {
            return false;
        }

        if (("video/3gpp").equalsIgnoreCase(postFix)
                || ("video/x-flv").equalsIgnoreCase(postFix)
                || "video/mp4".equalsIgnoreCase(postFix)) {
            return true;
        }
        return false;
    }

    /**
     * Only jpeg and png MIME types count; any other image type gives false.
     */
    public static boolean isImgAd(String postFix) {
        if (TextUtils.isEmpty(postFix))
            return false;

        if ("image/jpeg".equalsIgnoreCase(postFix)
                || "image/png".equalsIgnoreCase(postFix)) {
            return true;
        }
        return false;
    }

    /**
     * 根据url返回后缀
     */
    private static String getPostfixByUrl(String url) {
        // Returns the text after the last dot in the path. With no dot, lastIndexOf gives -1, so
        // the whole path comes back (for "/video", "/video"), and a dot in a directory name yields
        // something like "2/file". Either way the callers' suffix match then fails. A syntax error
        // gives "".
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        try {
            URI uri = new URI(url);
            String path = uri.getPath();
            if (!TextUtils.isEmpty(path)) {
                String postfix = path.substring(path.lastIndexOf(".") + 1, path.length());
                return postfix;
            }
        } catch (URISyntaxException e) {
            LogUtils.error(e.getMessage());
        }
        return "";
    }

    /**
     * 根据url获取图片的名称
     */
    private static String getFileNameByUrl(String imgUrl) {
        if (imgUrl == null || !URLUtil.isValidUrl(imgUrl.trim())) {
            return null;
        }
        String s = imgUrl.trim();
        // Keeps everything after the last slash, including any query string.
        return s.substring(s.lastIndexOf("/") + 1);//通过地址获得图片的文件名称
    }

    /**
     * 是否存在sd卡
     */
    public static boolean existSdCard() {
        // Only the MEDIA_MOUNTED state counts, so a read-only mount also returns false.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            return true;
        } else
            return false;
    }

    /**
     * A ratio of 0 means the image is decoded without cropping.
     */
    public static Bitmap getBitmapByLocalPath(Context context, String imgPath) {
        return getBitmapByLocalPath(context, imgPath, 0);
    }

    /**
     * 通过本地地址创建bitmap
     *
     * @param imgPath 本地地址
     */
    public static Bitmap getBitmapByLocalPath(Context context, String imgPath, float radio) {
        if (TextUtils.isEmpty(imgPath)) {
            return null;
        }
        File imgFile = new File(imgPath);
        if (imgFile.exists()) {
            return createBitmap(context, imgPath, radio);
        } else {
            return null;
        }
    }

    /**
     * 创建nomedia文件 屏蔽广告文件图片夹
     */
    private static void createNoMediaFile(String mDirPath) {
        // Plain concatenation, so mDirPath must already end with a separator for the marker file
        // to land inside the directory; a .nomedia file keeps the Android media scanner out of
        // that folder.
        File noMediaFile = new File(mDirPath + ".nomedia");
        if (!noMediaFile.exists()) {
            try {
                noMediaFile.createNewFile();
                LogUtils.error("nomedia文件创建成功");
            } catch (IOException e) {
                LogUtils.error(e.toString(), e);
                LogUtils.error("nomedia文件创建失败");
            }
        } else {
            LogUtils.error(".nomedia文件存在");
        }
    }

    /**
     * The cache key is the MD5.MD5_32 digest of host, "/" and path, with the format appended after
     * a dot only when it is non-empty. For example, format "mp4" gives "<digest>.mp4". Lookups
     * must build this same string, so changing it orphans files that are already cached.
     */
    public static String getMtrFileCacheNameForVastAd(String urlText, String mediaType) {
        Uri uri = Uri.parse(urlText);

        String postfix = getVastAdMestrialFormat(urlText, mediaType);
        String _mtrPath = uri.getHost() + "/" + uri.getPath();
        String mtrFileCachePath = MD5.MD5_32(_mtrPath) + (TextUtils.isEmpty(postfix) ? "" : ".") + postfix;
        return mtrFileCachePath;
    }

    /**
     * Returns null for a missing or unreadable file and "" for an empty one. Lines are joined with
     * no separators, so line breaks are lost; the text is decoded as UTF-8.
     */
    public static String getFileContent(File inFile) throws IOException {
        if (inFile == null || !inFile.exists() || !inFile.canRead()) {
            return null;
        }
        String content = "";
        BufferedReader reader = null;
        InputStreamReader read = null;

        try {
            read = new InputStreamReader(new FileInputStream(inFile), "UTF-8");
            reader = new BufferedReader(read);
            String line = null;
            while ((line = reader.readLine()) != null) {
                content += line;
            }
        } finally {
            if (reader != null) {
                reader.close();
            }
            if (read != null) {
                read.close();
            }
        }
        return content;
    }

    /**
     * Empty content or a null file returns without creating anything. flush runs in an inner try
     * so that close still happens if flush throws.
     */
    public static void saveFile(String content, File file, boolean isAppend) throws IOException {
        if (TextUtils.isEmpty(content) || file == null) {
            return;
        }

        FileWriter writer = null;
        try {
            writer = new FileWriter(file, isAppend);
            writer.write(content);
        } finally {
            if (writer != null) {
                try {
                    writer.flush();
                } finally {
                    writer.close();
                }
            }
        }
    }

    /**
     * Checks only the media file already chosen in currentMediaFile, and only in IMAGE or VIDEO
     * play mode. On a hit it sets isFileDownSuc and localPath as a side effect; on a miss the
     * VastAdInfo is left unchanged.
     */
    public static boolean hadLocalAdMaterial(Context mContext, VastAdInfo vastAdInfo) {
        VastAdInfo.InLine.Creative.Linear.MediaFile mtr = vastAdInfo.currentMediaFile;

        if (mtr == null || TextUtils.isEmpty(mtr.getUrl()))
            return false;

        if (vastAdInfo.playMode == VastAdInfo.PlayMode.IMAGE || vastAdInfo.playMode == VastAdInfo.PlayMode.VIDEO) {
            String filePath = getAdLocalPath(getMtrFileCacheNameForVastAd(mtr.getUrl(), mtr.getType()));
            File file = new File(filePath);
            if (file.exists()) {//文件已存在
                vastAdInfo.isFileDownSuc = true;
                vastAdInfo.localPath = filePath;
                LogUtils.info("adlog offline: hadLocalAdMaterial url: " + mtr.getUrl() + " fileName: " + filePath);
                return true;
            }
        }

        return false;
    }

    /**
     * Joins by plain concatenation, with no separator added.
     */
    public static String getAdLocalPath(String fileName) {
        return DirectoryManager.AD_DIR + fileName;
    }

    /**
     * Uses the static list of seven suffixes, which includes html.
     */
    private static boolean isFormatSupport(String postFix) {
        if (TextUtils.isEmpty(postFix)) {
            return false;
        }
        for (int i = 0; i < validPostfixs.length; i++) {
            if (postFix.equalsIgnoreCase(validPostfixs[i])) {
                return true;
            }
        }
        return false;
    }

    /**
     * Prefers the URL's own suffix when it is supported and otherwise maps the MIME type. For
     * example, a path of "/m/123" gives the unsupported "/m/123", so type "video/mp4" yields
     * "mp4". Any exception, such as from a null path, gives "".
     */
    public static String getVastAdMestrialFormat(String urlText, String type) {
        try {
            Uri uri = Uri.parse(urlText);
            String path = uri.getPath();
            String format = path.substring(path.lastIndexOf(".") + 1);
            if (!isFormatSupport(format)) {
                format = changeTypeToFormat(type);
            }
            return format;
        } catch (Exception e) {
            LogUtils.info("adlog: getVastAdFormat exception");
        }
        return "";
    }

    /**
     * Both video and image MIME types map to suffixes; "image/jpeg" becomes "jpg", and anything
     * unknown becomes "".
     */
    private static String changeTypeToFormat(String type) {
        if (TextUtils.isEmpty(type))
            return "";

        if (("video/3gpp").equalsIgnoreCase(type)) {
            return "3gp";
        } else if (("video/x-flv").equalsIgnoreCase(type)) {
            return "flv";
        } else if ("video/mp4".equalsIgnoreCase(type)) {
            return "mp4";
        } else if ("image/png".equalsIgnoreCase(type)) {
            return "png";
        } else if ("image/jpeg".equalsIgnoreCase(type)) {
            return "jpg";
        }
        return "";
    }

    /**
     * The reverse mapping, from URL suffix to MIME type; both "jpg" and "jpeg" map to "image/jpg".
     */
    public static String changeFormatToType(String urlText) {
        String format = "";
        if (urlText != null && URLUtil.isValidUrl(urlText.trim())) {
            format = getPostfixByUrl(urlText.trim());
        }

        if (TextUtils.isEmpty(format))
            return "";

        if (("3gp").equalsIgnoreCase(format)) {
            return "video/3gpp";
        } else if (("flv").equalsIgnoreCase(format)) {
            return "video/x-flv";
        } else if ("mp4".equalsIgnoreCase(format)) {
            return "video/mp4";
        } else if ("png".equalsIgnoreCase(format)) {
            return "image/png";
        } else if ("jpeg".equalsIgnoreCase(format) || "jpg".equalsIgnoreCase(format)) {
            return "image/jpg";
        }
        return "";
    }

    /**
     * 根据素材地址获取对应缓存的文件名
     */
    public static String getMtrFileCacheName(String urlText) {
        // Unlike getMtrFileCacheNameForVastAd, this always appends a dot and the raw path suffix
        // with no support check, so the two can give different names for the same URL.
        Uri uri = Uri.parse(urlText);

        String postfix = uri.getPath().substring(uri.getPath().lastIndexOf(".") + 1);
        String _mtrPath = uri.getHost() + "/" + uri.getPath();
        String mtrFileCachePath = MD5.MD5_32(_mtrPath) + "." + postfix;
        return mtrFileCachePath;
    }

    /**
     * 创建可操作的bitmap
     *
     * @param pathName 文件名称
     */
    public static Bitmap createBitmap(Context context, String pathName, float radio) {

        BitmapFactory.Options opts = new BitmapFactory.Options();
        // The first pass reads only the dimensions, without allocating pixels.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pathName, opts);

        int sampleSize = 1;
        int dstWidth = opts.outWidth;
        int dstHeight = opts.outHeight;
        int size = dstWidth * dstHeight;

        // Halves both sides until the pixel count is at most 2073600 (1080×1920). For example,
        // 4000×3000 (12,000,000) becomes 2000×1500 (3,000,000) and then 1000×750, which ends the
        // loop with sampleSize 4.
        while (size > RESOLUTION_1080x1920) {
            sampleSize *= 2;
            dstWidth /= 2;
            dstHeight /= 2;
            size = dstWidth * dstHeight;
        }

        Bitmap bitmap = null;
        opts.inJustDecodeBounds = false;

        // Retries the decode until it returns or stops throwing OutOfMemoryError, doubling the
        // sample size after each failure.
        do {
            try {
                opts.inSampleSize = sampleSize;

                if (radio <= 0) {
                    bitmap = BitmapFactory.decodeFile(pathName, opts);
                    break;
                } else {
                    bitmap = BitmapFactory.decodeFile(pathName, opts);
                    if (bitmap == null)
                        return null;

                    // The target height is width divided by the ratio. For example, width 1080 and
                    // ratio 1.5 give 720, so a 1080×1920 bitmap is cropped to its top 1080×720
                    // rows, starting at y 0.
                    int dstH = (int) (bitmap.getWidth() / (radio));

                    if (dstH == bitmap.getHeight())
                        return bitmap;

                    // 裁剪高度不超过原图高度
                    if (dstH >= bitmap.getHeight())
                        dstH = bitmap.getHeight();

                    Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), dstH);
                    // Recycles the source only when a new bitmap came back, because createBitmap
                    // can return the same instance.
                    if (newBitmap != null && newBitmap != bitmap) {
                        bitmap.recycle();
                        bitmap = null;
                    }
                    bitmap = newBitmap;
                    break;
                }

            } catch (OutOfMemoryError e) {
                // Requests garbage collection and doubles the sample size, so the next pass
                // decodes at a quarter of the pixels.
                LogUtils.error(e.toString(), e);
                System.gc();
                sampleSize *= 2;
            }
        } while (true);

        return bitmap;
    }

    public static Bitmap createBitmap(Context context, String pathName) {
        return createBitmap(context, pathName, 0);
    }

    // 单位是秒s
    public static long getDurationSinceLastAd(AdParam adParam, Context context) {
        // Gives seconds. An unstored key defaults to now, which gives about 0; other slot ids, or
        // a failed preference read, leave the last time at 0, which gives the full current epoch
        // seconds.
        long durationSinceLastAd = 0;
        long curTime = System.currentTimeMillis() / 1000;
        long lastTimeWatchAd = 0;

        if ("300001".equals(adParam.getAdId())) {
            lastTimeWatchAd = getLastAdWatchTime(context, PLAYER_LAST_AD_WATCHTIME);
        } else if ("300003".equals(adParam.getAdId())) {
            lastTimeWatchAd = getLastAdWatchTime(context, PAUSE_LAST_AD_WATCHTIME);
        }

        durationSinceLastAd = curTime - lastTimeWatchAd;
        return durationSinceLastAd;
    }


    // 单位是秒s
    public static void setLastAdWatchTime(AdParam adParam, Context context) {
        // Only the two known slot ids are recorded; any other id is ignored.
        long curTime = System.currentTimeMillis() / 1000;

        if ("300001".equals(adParam.getAdId())) {
            putLastAdWatchTime(context, PLAYER_LAST_AD_WATCHTIME, curTime);
        } else if ("300003".equals(adParam.getAdId())) {
            putLastAdWatchTime(context, PAUSE_LAST_AD_WATCHTIME, curTime);
        }
    }

    /**
     * commit writes synchronously; on any exception the key is removed so a bad value is not read
     * back later.
     */
    public static void putLastAdWatchTime(Context context, String adPrefName, long date) {
        try {
            SharedPreferences.Editor editor = PreferencesUtils.getEditor(context);

            editor.putLong(adPrefName, date);
            editor.commit();
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
            PreferencesUtils.remove(context, adPrefName);
        }

    }

    public static Long getLastAdWatchTime(Context context, String adPrefName) {
        // Defaults to the current time, so a missing key reads as "just watched"; an exception
        // returns 0L instead.
        Long date = System.currentTimeMillis() / 1000;
        try {
            // create SharedPreferences object
            SharedPreferences preferences = PreferencesUtils.getPreferences(context);

            date = preferences.getLong(adPrefName, date);

        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
            PreferencesUtils.remove(context, adPrefName);
            date = 0L;
        }
        return date;
    }

    /**
     * Replaces the four coordinate placeholders with int-truncated values; for example, a down
     * point of (12.7, 30.2) gives "12" and "30". A missing up point reuses the down point, and an
     * empty url or null down point returns url unchanged.
     */
    public static String replacePoint(String url, PointF downPoint, PointF upPoint) {
        String suningClickUrl = url;
        if (!TextUtils.isEmpty(url) && null != downPoint) {
            if (null == upPoint) {
                upPoint = downPoint;
            }

            suningClickUrl = url.replace("__PRINT_DOWN_X__", "" + (int) downPoint.x);
            suningClickUrl = suningClickUrl.replace("__PRINT_DOWN_Y__", "" + (int) downPoint.y);
            suningClickUrl = suningClickUrl.replace("__PRINT_UP_X__", "" + (int) upPoint.x);
            suningClickUrl = suningClickUrl.replace("__PRINT_UP_Y__", "" + (int) upPoint.y);
        }
        return suningClickUrl;
    }

}
