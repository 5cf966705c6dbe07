/*
 * Groups file helpers. The network cache directory is created, measured and cleared recursively;
 * content and file URIs are turned into filesystem paths; bitmaps and text files are written and
 * read. The size methods share a static byte counter: getCacheMeasure adds to it while walking the
 * tree, and formatCacheMeasure turns it into a K/M/G label and then resets it. The other methods
 * act only on the path, URI or bitmap they are given.
 */
package com.mivaro.mobile.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;

/**
 * 简述：文件工具类
 */
public class FilesUtils {
    public static final String CACHE_DRECTORY = Paths.networkCacheDirectory();
    /**
     * 创建网络缓存目录
     */
    public static void createCacheDir() {
        File file = new File(Paths.networkCacheDirectory());
        if (!file.exists()) {
            // mkdirs also creates missing parents; a failure is only logged, so callers cannot
            // tell whether the directory now exists.
            if (!file.mkdirs()) {
                SuningLog.e("make file dir fail", "");
            }
        }
    }

    /**
     * 清除网络缓存文件
     */
    public static void deleteCacheFiles(String path) {
        File file = new File(path);
        // listFiles is null when the path is missing or is not a directory, and in that case
        // nothing is deleted.
        File[] tempList = file.listFiles();
        if (tempList != null) {
            for (int i = 0; i < tempList.length; i++) {
                if (tempList[i].isDirectory()) {
                    if (tempList[i].listFiles().length == 0) {
                        if (!tempList[i].delete()) {
                            SuningLog.e("file delete fail", "file delete fail");
                        }
                    } else {
                        // Recursing into a non-empty subdirectory empties it, and because it is
                        // not the cache root it is then deleted if left empty.
                        deleteCacheFiles(tempList[i].getAbsolutePath());
                    }
                } else {
                    tempList[i].delete();
                }
            }
            // Every directory left empty is removed except the cache root, so clearing the cache
            // keeps the root directory itself.
            if (!file.getAbsolutePath().equals(CACHE_DRECTORY)) {
                if (file.listFiles().length == 0) {
                    if (!file.delete()) {
                        SuningLog.e("file delete fail", "file delete fail");
                    }
                }
            }
        }
    }

    private static final String CACHE_MEASURE_FORMATE = "0.0";
    private static final int CACHESIZE0 = 1024;
    private static final int CACHESIZE1 = CACHESIZE0 * 1024;
    private static final int CACHESIZE2 = CACHESIZE1 * 1024;
    private static double mCacheMeasure = 0d;

    /**
     * 格式化缓存的量度（K,M,G）
     *
     */
    public static String formatCacheMeasure(String path) {
        String resizeString = null;
        DecimalFormat df = new DecimalFormat(CACHE_MEASURE_FORMATE);
        // Fills mCacheMeasure with the total byte count. For example, 1,572,864 bytes is at least
        // 1,048,576 and below 1,073,741,824, so it prints as "1.5M"; 512 bytes prints as "0.5K".
        getCacheMeasure(path);
        // An empty or missing tree gives null, not "0.0K".
        if (mCacheMeasure == 0) {
            resizeString = null;
        } else {
            if (mCacheMeasure < CACHESIZE1) {
                resizeString = df.format(mCacheMeasure / CACHESIZE0) + "K";
            } else if (mCacheMeasure < CACHESIZE2) {
                resizeString = df.format(mCacheMeasure / CACHESIZE1) + "M";
            } else {
                resizeString = df.format(mCacheMeasure / CACHESIZE2) + "G";
            }
        }
        // Resetting the shared counter keeps the next measurement from adding to this one.
        mCacheMeasure = 0;
        return resizeString;
    }

    /**
     * 获取缓存中文件的存储量
     *
     */
    private static void getCacheMeasure(String path) {
        File file = new File(path);
        File[] tempList = file.listFiles();
        if (tempList != null) {
            for (int i = 0; i < tempList.length; i++) {
                if (tempList[i].isDirectory()) {
                    getCacheMeasure(tempList[i].getAbsolutePath());
                } else {
                    mCacheMeasure = mCacheMeasure + tempList[i].length();
                }
            }
        }
    }

    private static final String SDCARD = Environment.getExternalStorageDirectory().getPath();
    private static final String SDCARD_MNT = "/mnt/sdcard";

    /**
     * 将非媒体文件Uri转换为实际的绝对路径
     */
    public static String getAbsolutePathFromNoStandardUri(Uri mUri) {
        String filePath = null;

        String mUriString = mUri.toString();
        // Decoding first turns escapes such as %20 back into characters, so the prefix test and
        // the returned path use the plain name.
        mUriString = Uri.decode(mUriString);

        String pre1 = "file://" + SDCARD + File.separator;
        String pre2 = "file://" + SDCARD_MNT + File.separator;

        if (mUriString.startsWith(pre1)) {
            filePath = Environment.getExternalStorageDirectory().getPath()
                    + File.separator + mUriString.substring(pre1.length());
        } else if (mUriString.startsWith(pre2)) {
            filePath = Environment.getExternalStorageDirectory().getPath()
                    + File.separator + mUriString.substring(pre2.length());
        }
        return filePath;
    }

    /**
     * 通过uri获取文件的绝对路径(SDK 大于等于19 使用)
     */
    public static String getAbsoluteImagePathAPIabove19(Uri uri, Context context) {
        String imagePath = null;
        String uripath = uri.getPath();
        String id = "";
        // The id is whatever follows the last ':' or, if there is none, the last '/':
        // "/document/image:42" and "/external/images/media/42" both give "42".
        if (uripath.contains(":")) {
            id = uripath.substring(uripath.lastIndexOf(":") + 1);
        } else {
            id = uripath.substring(uripath.lastIndexOf("/") + 1);
        }
        String selection = MediaStore.Images.Media._ID + " = ?";
        Uri tartgetUri = Uri.parse("content://media/external/images/media");
        ContentResolver mContentResolver = context.getContentResolver();
        Cursor mCursor = mContentResolver.query(tartgetUri, null, selection,
                new String[]{id}, null);
        // Only the DATA column of the first matching row is read; with no row the result stays
        // null, and the cursor is closed either way.
        if (mCursor != null && mCursor.getCount() > 0 && mCursor.moveToFirst()) {
            imagePath = mCursor.getString(mCursor
                    .getColumnIndex(MediaStore.Images.Media.DATA));
        }
        if (mCursor != null) {
            mCursor.close();
        }
        return imagePath;
    }

    /**
     * @param path
     * @discription 判断图片是否存在且文件大小不为0
     */
    public static boolean isExsitPic(String path) {
        File f = new File(path);
        if (f.exists()) {
            // A zero-length file is treated as broken: it is deleted and reported as missing.
            if (f.length() == 0) {
                if (!f.delete()) {
                    SuningLog.e("isExists", "文件删除失败");
                }
                return false;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * 判断SD卡是否存在
     *
     * @return 存在true | 不存在何false
     */
    public static boolean isExistSdCard() {
        boolean sdCardExist = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
        return sdCardExist;
    }

    /**
     * 保存位图
     *
     * @param path       位图保存地址 *
     * @param bitmap     位图 *
     * @param onlySdCard 是否只存储到sd卡
     */
    public static void saveMyBitmap(String path, Bitmap bitmap,
                                    boolean onlySdCard, Bitmap.CompressFormat format) throws IOException {
        if (bitmap == null) {
            return;
        }
        // With onlySdCard set and no mounted external storage, the method returns without writing
        // and without throwing.
        if (onlySdCard) {
            if (!isExistSdCard()) {
                return;
            }
        }
        File f = new File(path.trim());
        // An existing file is removed and recreated before writing; each failed step throws
        // IOException.
        if (f.exists()) {
            if (!f.delete()) {
                throw new IOException("delete dir fail.");
            }
        }
        if (!f.getParentFile().exists()) {
            if (!f.getParentFile().mkdirs()) {
                throw new IOException("make parent dir fail.");
            }
        }
        if (!f.createNewFile()) {
            throw new IOException("make new dir fail.");
        }
        FileOutputStream fOut = null;
        try {
            fOut = new FileOutputStream(f);
        } catch (FileNotFoundException e) {
            SuningLog.e("", e);
        }
        // Quality 75 applies to lossy formats such as JPEG; PNG ignores it.
        bitmap.compress(format, 75, fOut);
        if (fOut != null) {
            try {
                fOut.flush();
            } finally {
                fOut.close();
            }
        }
    }

    /**
     * 读取本地文件
     *
     */
    public static String readROMFile(String path, Context mContext) throws Exception {
        File file = new File(path);
        FileInputStream inputStream = new FileInputStream(file);
        byte[] buffer = new byte[1024];
        int len = 0;
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        try {
            // Reads the whole file into memory in 1024-byte chunks; a missing file makes the
            // FileInputStream constructor throw before anything is read.
            while ((len = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, len);
            }
        } finally {
            inputStream.close();
        }
        outputStream.close();
        // The bytes are decoded with the platform default charset.
        return new String(outputStream.toByteArray());
    }
}
