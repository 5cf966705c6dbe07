/*
 * Queries the device's external image store for one row per bucket display name, with the most
 * recently modified first and the number of images in each.
 */
package com.mivaro.mobile.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.MediaStore;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Bitmap 加载相关工具类
 *
 */
public final class BitmapUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * @param activity activity
     * @return cursor
     */
    public static Cursor queryImageFolderList(Activity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 32751, new Class[]{Activity.class}, Cursor.class);
        if (result.isSupported) {
            return (Cursor) result.result;
        }
        ContentResolver cr = activity.getContentResolver();
        String orderBy = MediaStore.Images.Media.DATE_MODIFIED + " DESC";
        // The closing and opening parentheses let the selection carry a GROUP BY clause after the
        // always-true 0==0 test, so the count(_ID) column counts the images in each bucket.
        String selection = "0==0" + ") GROUP BY (" + MediaStore.Images.Media.BUCKET_DISPLAY_NAME;
        Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID,
                        MediaStore.Images.Media.DATA,
                        MediaStore.Images.Media.BUCKET_DISPLAY_NAME, "count(" + MediaStore.Images.Media._ID + ") as count"}, selection, null,
                orderBy);
        // The caller owns the cursor and must close it; ContentResolver.query can also return
        // null.
        return cursor;
    }

}
