/*
 * Provides file helpers for images. They check whether an image file exists with content, check
 * the external storage mount state, write a bitmap to a path, and save a view's screenshot to a
 * fixed "screenshot_cache" file. saveScreenShotViewToDisk captures the drawing cache through
 * createViewBitmap and copies it before releasing the cache. It then gets a freshly cleared target
 * from getDiskCacheDir and compresses the copy on a new thread. getScreenShotCacheFile applies the
 * same storage choice to find that file later. Every method first offers the call to PatchProxy
 * through the shared changeQuickRedirect field.
 */
package com.mivaro.mobile.share.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Environment;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * @ClassName: FilesUtils
 * @Description:IO文件操作辅助类
 */
public class FilesUtils {
    /**
     * Patch hook shared by the static methods here; when a patch is installed, the patched result
     * replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean isExsitPic(String picUrl) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{picUrl}, null, changeQuickRedirect, true, 23348, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        File file = new File(picUrl);
        if (!file.exists()) {
            return false;
        }
        // A zero-length file counts as missing and is deleted as a side effect; a failed delete is
        // only logged, and the result is false either way.
        if (file.length() != 0) {
            return true;
        }
        if (!file.delete()) {
            SuningLog.e("isExists", "文件删除失败");
        }
        return false;
    }

    public static boolean isExistSdCard() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 23349, new Class[0], Boolean.TYPE);
        // "mounted" is the value of Environment.MEDIA_MOUNTED, so only read-write mounted storage
        // returns true, not a read-only mount.
        return proxyResult.isSupported ? ((Boolean) proxyResult.result).booleanValue() : Environment.getExternalStorageState().equals("mounted");
    }

    public static void saveMyBitmap(String filePath, Bitmap bitmap, boolean isFilterSpace, Bitmap.CompressFormat compressFormat) throws IOException {
        // Returns silently when patched, when the bitmap is null, or when isFilterSpace is set and
        // external storage is not mounted. The boolean is boxed as a Byte 1 or 0 for the proxy
        // argument array.
        if (PatchProxy.proxy(new Object[]{filePath, bitmap, new Byte(isFilterSpace ? (byte) 1 : 0), compressFormat}, null, changeQuickRedirect, true, 23350, new Class[]{String.class, Bitmap.class, Boolean.TYPE, Bitmap.CompressFormat.class}, Void.TYPE).isSupported || bitmap == null || (isFilterSpace && !isExistSdCard())) {
            return;
        }
        // The path is trimmed. Any existing file is deleted and missing parent directories are
        // created before a new empty file is made, and each failed step throws IOException with
        // its own message.
        File f = new File(filePath.trim());
        if (f.exists() && !f.delete()) {
            throw new IOException("delete dir fail.");
        } else if (!f.getParentFile().exists() && !f.getParentFile().mkdirs()) {
            throw new IOException("make parent dir fail.");
        } else if (!f.createNewFile()) {
            throw new IOException("make new dir fail.");
        } else {
            FileOutputStream fOut = null;
            try {
                fOut = new FileOutputStream(f);
            } catch (FileNotFoundException e2) {
                SuningLog.e("", e2);
            }
            // Quality 75 applies to lossy formats such as JPEG; Android ignores the quality value
            // for PNG.
            bitmap.compress(compressFormat, 75, fOut);
            if (fOut != null) {
                try {
                    fOut.flush();
                    fOut.close();
                } catch (IOException e) {
                    SuningLog.e("", e);
                }
            }
        }
    }

    /**
     * 获取截图缓存文件
     *
     * @param context
     * @return 缓存文件存在时返回该文件，否则返回空
     */
    public static File getScreenShotCacheFile(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 23351, new Class[]{Context.class}, File.class);
        if (proxyResult.isSupported) {
            return (File) proxyResult.result;
        }
        File file = null;
        // Uses the external cache dir when storage is mounted or not removable and that dir is
        // available, otherwise the internal cache dir. This is the same rule as getDiskCacheDir,
        // so both resolve the same file, and null is returned until a screenshot has been written.
        if (("mounted".equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) && context.getExternalCacheDir() != null) {
            File file2 = new File(context.getExternalCacheDir(), "screenshot_cache");
            if (file2.exists()) {
                file = file2;
            }
        } else {
            File file3 = new File(context.getCacheDir(), "screenshot_cache");
            if (file3.exists()) {
                file = file3;
            }
        }
        return file;
    }

    public static void saveScreenShotViewToDisk(final View view) {
        if (PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 23352, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        final Bitmap cacheBitmap = createViewBitmap(view);
        // The drawing cache is copied here, so the cache can be turned off before the worker runs.
        final Bitmap viewBitmap = cacheBitmap == null ? null : cacheBitmap.copy(cacheBitmap.getConfig(), false);
        view.setDrawingCacheEnabled(false);
        // getDiskCacheDir deletes any previous screenshot right here on the calling thread, so
        // getScreenShotCacheFile returns null until the worker has written the new file.
        final File filePic = getDiskCacheDir(view.getContext());
        // The start time is taken on the calling thread, so the logged duration includes thread
        // startup as well as compression.
        final long time = System.currentTimeMillis();
        new Thread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23355, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                FileOutputStream fos = null;
                try {
                    try {
                        // The target was normally deleted by getDiskCacheDir, so its parent
                        // directories and an empty file are created first.
                        if (!filePic.exists()) {
                            filePic.getParentFile().mkdirs();
                            filePic.createNewFile();
                        }
                        fos = new FileOutputStream(filePic);
                        // On API 18 and above the screenshot is written as WEBP at quality 60;
                        // older versions get PNG, where the quality value is ignored.
                        if (Build.VERSION.SDK_INT >= 18) {
                            viewBitmap.compress(Bitmap.CompressFormat.WEBP, 60, fos);
                        } else {
                            viewBitmap.compress(Bitmap.CompressFormat.PNG, 60, fos);
                        }
                        fos.flush();
                        fos.close();
                        long times = System.currentTimeMillis() - time;
                        SuningLog.e("------saveScreenShotViewToDisk---- success -" + times);
                        if (fos != null) {
                            try {
                                fos.close();
                            } catch (IOException e) {
                            }
                        }
                    } catch (Exception e) {
                        // Any exception while writing is logged and swallowed, so the worker
                        // thread ends without propagating it.
                        SuningLog.e("------saveScreenShotViewToDisk----error-" + e);
                        if (fos != null) {
                            try {
                                fos.close();
                            } catch (IOException ignored) {
                            }
                        }
                    }
                } catch (Throwable t) {
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException ignored) {
                        }
                    }
                    // Errors that are not Exceptions still get the stream closed here before being
                    // rethrown.
                    throw t;
                }
            }
        }).start();
    }

    private static Bitmap createViewBitmap(final View v) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{v}, null, changeQuickRedirect, true, 23353, new Class[]{View.class}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        }
        // Enabling and building the drawing cache renders the view into a bitmap that the view
        // itself owns; it can be null for a view that has not been laid out, so callers must copy
        // it before disabling the cache.
        v.setDrawingCacheEnabled(true);
        v.buildDrawingCache();
        Bitmap bmp = v.getDrawingCache();
        return bmp;
    }

    private static File getDiskCacheDir(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 23354, new Class[]{Context.class}, File.class);
        if (proxyResult.isSupported) {
            return (File) proxyResult.result;
        }
        // Returns the target file after deleting any existing copy; the file itself is not created
        // here, which is left to the writer.
        if (("mounted".equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) && context.getExternalCacheDir() != null) {
            File file = new File(context.getExternalCacheDir(), "screenshot_cache");
            if (file.exists()) {
                file.delete();
            }
            return file;
        }
        File file2 = new File(context.getCacheDir(), "screenshot_cache");
        if (file2.exists()) {
            file2.delete();
        }
        return file2;
    }
}
