/*
 * Reads images from the device's media store. One query groups external images by album folder
 * with a per-folder count, and another decodes a file path into a Bitmap. Both first consult
 * PatchProxy, whose redirect field is declared at the end of the class.
 */
package com.mivaro.mobile.ucwv.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public final class WebViewBitmapUtils {
    /**
     * 按相册分组查询图片
     *
     * @param mContext
     * @return 返回检索到的相册列表，每个相册一行并带有图片数量
     */
    public static Cursor queryImageFolderList(Activity mContext) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{mContext}, null, changeQuickRedirect, true, 32596, new Class[]{Activity.class}, Cursor.class);
        if (patchResult.isSupported) {
            return (Cursor) patchResult.result;
        }
        ContentResolver contentResolver = mContext.getContentResolver();
        // Rows are ordered newest first by modification time.
        String sortOrder = MediaStore.Images.Media.DATE_MODIFIED + " DESC";
        // count(_ID) as count adds the number of images in each group as a column named count.
        String[] projection = new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME, "count(" + MediaStore.Images.Media._ID + ") as count"};
        // 借助 selection 拼出 GROUP BY 子句
        Cursor cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, "0==0" + ") GROUP BY (" + MediaStore.Images.Media.BUCKET_DISPLAY_NAME, null, sortOrder);
        return cursor;
    }

    /**
     * 将文件生成bitmap对象
     */
    public static Bitmap getBitmapFromSd(String path) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{path}, null, changeQuickRedirect, true, 32597, new Class[]{String.class}, Bitmap.class);
        if (patchResult.isSupported) {
            return (Bitmap) patchResult.result;
        }
        BitmapFactory.Options bfOptions = new BitmapFactory.Options();
        bfOptions.inDither = false;
        bfOptions.inPurgeable = true;
        // A 12 KB buffer serves as scratch space during decoding.
        bfOptions.inTempStorage = new byte[12 * 1024];
        bfOptions.inInputShareable = true;
        Bitmap bmp = null;
        FileInputStream fs = null;
        // A null path throws NullPointerException here, outside the try.
        File file = new File(path);
        try {
            fs = new FileInputStream(file);
            // Decoding returns null for unreadable image data, and a missing file or a read error
            // also leaves bmp null.
            bmp = BitmapFactory.decodeFileDescriptor(fs.getFD(), null, bfOptions);
        } catch (FileNotFoundException e) {
            if (SuningLog.logEnabled) {
                SuningLog.e("getBitmapFromSd", e);
            }
        } catch (IOException e) {
            if (SuningLog.logEnabled) {
                SuningLog.e("getBitmapFromSd", e);
            }
        } finally {
            try {
                // The stream is closed in finally whether or not decoding succeeded.
                if (fs != null) {
                    fs.close();
                }
            } catch (IOException e) {
                if (SuningLog.logEnabled) {
                    SuningLog.e("getBitmapFromSd", e);
                }
            }
        }

        return bmp;
    }

    /**
     * Nothing in this class assigns it; it is passed to each PatchProxy.proxy call above.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
}
