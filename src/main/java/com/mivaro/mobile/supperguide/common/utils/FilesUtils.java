package com.mivaro.mobile.supperguide.common.utils;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;

/**
 * 图片文件处理类
 *
 */
public class FilesUtils {
    /**
     * SDCARD 路径
     */
    private static final String SDCARD = "/sdcard";

    /**
     * MO SDCARD 路径
     */
    private static final String SDCARD_MNT = "/mnt/sdcard";

    /**
     * 保存缓存文件路径
     */
    public static final String CACHE_DRECTORY = Paths.networkCacheDirectory();

    /**
     * 格式化缓存大小
     */
    private static final String CACHE_MEASURE_FORMATE = "0.0";

    /**
     * 缓存大小1K
     */
    private static final int CACHESIZE0 = 1024;

    /**
     * 缓存大小1M
     */
    private static final int CACHESIZE1 = 1024 * 1024;

    /**
     * 缓存大小1G
     */
    private static final int CACHESIZE2 = 1024 * 1024 * 1024;

    /**
     * Shared redirect target checked at the start of every method in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 缓存大小
     */
    private static double mCacheMeasure = 0;

    /**
     * Describe 创建缓存文件夹
     *
     * @param
     * @return void
     */
    public static void createCacheDir() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 28916, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Creates the cache directory and any missing parents. A failure is only logged, and an
        // existing non-directory at that path is left as it is.
        File cacheDir = new File(Paths.networkCacheDirectory());
        if (!cacheDir.exists()) {
            if (!cacheDir.mkdirs()) {
                SuningLog.e("make file dir fail", "");
            }
        } else if (!cacheDir.isDirectory()) {
        }
    }

    /**
     * Describe 删除缓存文件
     *
     * @param dir
     * @return void
     */
    public static void deleteCacheFiles(String dir) {
        if (PatchProxy.proxy(new Object[]{dir}, null, changeQuickRedirect, true, 28917, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Deletes every file beneath dir, recursing into non-empty subdirectories. Each directory
        // visited, including dir itself, is removed once it is empty, unless its absolute path
        // equals CACHE_DRECTORY, so the cache root survives while its contents go. A missing or
        // unlistable dir makes listFiles return null and nothing happens.
        File file = new File(dir);
        File[] ff = file.listFiles();
        if (ff != null) {
            for (int ik = 0; ik < ff.length; ik++) {
                if (ff[ik].isDirectory()) {
                    // An empty subdirectory is deleted here directly. A non-empty one goes to the
                    // recursive call, which removes it after emptying it.
                    if (ff[ik].listFiles().length == 0) {
                        if (!ff[ik].delete()) {
                            SuningLog.e("file delete fail", "file delete fail");
                        }
                    } else {
                        deleteCacheFiles(ff[ik].getAbsolutePath());
                    }
                } else {
                    ff[ik].delete();
                }
            }
            // The check compares exact path strings, so the root is kept only when CACHE_DRECTORY
            // is spelled the same way getAbsolutePath returns it.
            if (!file.getAbsolutePath().equals(CACHE_DRECTORY) && file.listFiles().length == 0) {
                if (!file.delete()) {
                    SuningLog.e("file delete fail", "file delete fail");
                }
            }
        }
    }

    /**
     * Describe 取得缓存目录大小
     *
     * @param
     * @return String
     */
    public static String formatCacheMeasure(String cachePath) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{cachePath}, null, changeQuickRedirect, true, 28918, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Divides the summed bytes by 1024, 1024² or 1024³, choosing the largest unit that does
        // not exceed the sum, and formats the result with one decimal. 500 bytes gives "0.5K",
        // 1536 gives "1.5K" and 3145728 gives "3.0M". An empty or missing tree sums to 0 and
        // returns null rather than "0.0K".
        String formatStr = null;
        DecimalFormat dFormat = new DecimalFormat(CACHE_MEASURE_FORMATE);
        getCacheMeasure(cachePath);
        if (mCacheMeasure == 0) {
            mCacheMeasure = 0.0;
            return formatStr;
        } else if (mCacheMeasure < CACHESIZE1) {
            formatStr = dFormat.format(mCacheMeasure / CACHESIZE0) + "K";
        } else if (mCacheMeasure < CACHESIZE2) {
            formatStr = dFormat.format(mCacheMeasure / CACHESIZE1) + "M";
        } else {
            formatStr = dFormat.format(mCacheMeasure / CACHESIZE2) + "G";
        }
        // Resets the sum so the next call starts from zero. The zero branch above returns without
        // this step because the value is already zero.
        mCacheMeasure = 0.0;
        return formatStr;
    }

    /**
     * Describe统计缓存
     *
     * @param cachePath
     */
    private static void getCacheMeasure(String cachePath) {
        if (PatchProxy.proxy(new Object[]{cachePath}, null, changeQuickRedirect, true, 28919, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Adds the length of every plain file under cachePath to mCacheMeasure, recursing into
        // subdirectories; directories themselves add nothing. The field must start at zero, which
        // formatCacheMeasure ensures by resetting it after each use.
        File dir = new File(cachePath);
        File[] ff = dir.listFiles();
        if (ff != null) {
            for (int ik = 0; ik < ff.length; ik++) {
                if (ff[ik].isDirectory()) {
                    getCacheMeasure(ff[ik].getAbsolutePath());
                } else {
                    mCacheMeasure += (double) ff[ik].length();
                }
            }
        }
    }

    /**
     * Describe 将非标准URI转换成文件路径
     *
     * @param uri
     * @return String
     */
    public static String getAbsolutePathFromNoStandardUri(Uri uri) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{uri}, null, changeQuickRedirect, true, 28920, new Class[]{Uri.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String filePath = null;
        String mUriString = uri.toString();
        mUriString = Uri.decode(mUriString);
        String pre1 = ("file://" + SDCARD + File.separator);
        String pre2 = ("file://" + SDCARD_MNT + File.separator);
        if (mUriString.startsWith(pre1)) {
            filePath = Environment.getExternalStorageDirectory()
                    .getPath()
                    + File.separator
                    + mUriString.substring(pre1.length());
        } else if (mUriString.startsWith(pre2)) {
            filePath = Environment.getExternalStorageDirectory()
                    .getPath()
                    + File.separator
                    + mUriString.substring(pre2.length());
        }
        return filePath;
    }

    /**
     * Android API19以上使用，针对图片处理
     *
     * @param uri     Uri
     * @param context 上下文
     * @return String
     */
    public static String getAbsoluteImagePathAPIabove19(Uri uri, Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{uri, context}, null, changeQuickRedirect, true, 28921, new Class[]{Uri.class, Context.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // The image id is the text after the last ':' if the path contains one, otherwise the text
        // after the last '/'. Both "/document/image:42" and "/external/images/media/42" give "42".
        // The id is matched against _ID in the external images table, and the DATA column of the
        // first row is returned, or null when no row matches.
        String path = uri.getPath();
        String mainPath = null;
        String id = null;
        if (path.contains(":")) {
            id = path.substring(path.lastIndexOf(":") + 1);
        } else {
            id = path.substring(path.lastIndexOf("/") + 1);
        }
        String selection1 = MediaStore.Images.Media._ID + " = ?";
        Uri photoUri1 = Uri.parse("content://media/external/images/media");
        Cursor mCursor = context.getContentResolver().query(photoUri1,
            null, selection1, new String[]{id}, null);
        if (mCursor.getCount() > 0 && mCursor.moveToFirst()) {
            mainPath = mCursor.getString(mCursor
                .getColumnIndex(MediaStore.Images.Media.DATA));
        }
        // The cursor is closed on both the found and the not-found paths before returning.
        mCursor.close();
        return mainPath;
    }

    /**
     * Describe 判断制定目录是否已有此图片路径
     *
     * @param path 路径
     * @return boolean 返回 true：存在此路径的图片且其大小不为零
     */
    public static boolean isExsitPic(String path) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{path}, null, changeQuickRedirect, true, 28922, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // A zero-length file counts as absent and is deleted as a side effect, so a later write to
        // that path starts fresh. A failed delete is only logged and still returns false.
        File file = new File(path);
        if (file.exists()) {
            if (file.length() == 0) {
                if (!file.delete()) {
                    SuningLog.e("isExists", "文件删除失败");
                }
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * 判断SD卡是否存在
     *
     * @return true：SD卡存在；false：SD卡不存在
     */
    public static boolean isExistSdCard() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 28923, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // True only when the external storage state is exactly MEDIA_MOUNTED; a read-only mount
        // reports a different state and gives false.
        return Environment.getExternalStorageState().equals(
            Environment.MEDIA_MOUNTED);
    }

    /**
     * Describe 存储图片文件
     *
     * @param path
     * @param bmp
     * @param sdcare
     * @return void
     */
    public static void saveMyBitmap(String path, Bitmap bmp, boolean sdcare,
                                    CompressFormat format) throws IOException {
        if (PatchProxy.proxy(new Object[]{path, bmp, new Byte(sdcare ? (byte) 1 : (byte) 0), format}, null, changeQuickRedirect, true, 28924, new Class[]{String.class, Bitmap.class, Boolean.TYPE, CompressFormat.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null bitmap, or sdcare set while external storage is not mounted, returns silently
        // without touching the file.
        if (bmp == null) {
            return;
        } else if (sdcare && !isExistSdCard()) {
            return;
        }
        // Any existing file at the trimmed path is removed first, and missing parent directories
        // are created. A failure in that step, or in createNewFile, throws IOException to the
        // caller.
        File f = new File(path.trim());
        if (f.exists()) {
            if (!f.delete()) {
                throw new IOException("delete dir fail.");
            }
        }
        if (f.getParentFile().exists() || f.getParentFile().mkdirs()) {
            if (!f.createNewFile()) {
                throw new IOException("make new dir fail.");
            }
            FileOutputStream fOut = null;
            try {
                fOut = new FileOutputStream(f);
            } catch (FileNotFoundException e) {
                SuningLog.e("", e);
            }
            // Compresses at quality 75 in the given format; lossless formats such as PNG ignore
            // the quality value.
            bmp.compress(format, 75, fOut);
            // 关闭输出流
            if (fOut != null) {
                try {
                    fOut.flush();
                    fOut.close();
                } catch (IOException e) {
                    SuningLog.e("", e);
                }
            }
        } else {
            throw new IOException("make parent dir fail.");
        }
    }


    /**
     * Describe 本地文件读取
     *
     * @param path    文件路径
     * @param context 上下文
     * @return String 读取结果
     */
    public static String readROMFile(final String path, Context context)
            throws Exception {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{path, context}, null, changeQuickRedirect, true, 28925, new Class[]{String.class, Context.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String result = null;
        // Reads the whole file through a 1024-byte buffer and decodes it with the platform default
        // charset. A missing file throws FileNotFoundException to the caller.
        File file = new File(path);

        // 打开一个输入流管道
        FileInputStream inStream = new FileInputStream(file);
        // 定义一个1024的缓冲区
        byte[] bt = new byte[1024];
        // 定义一个流，进行输出
        ByteArrayOutputStream outputSteam = new ByteArrayOutputStream();
        int len;
        // 执行读取操作
        while ((len = inStream.read(bt)) != -1) {
            outputSteam.write(bt, 0, len);
        }
        byte[] data = outputSteam.toByteArray();// 获取输入流中的数据
        inStream.close();
        outputSteam.close();
        result = new String(data);
        return result;
    }

}
