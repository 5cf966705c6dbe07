/*
 * Guards image loading when logging is enabled by throwing a RuntimeException whenever a bitmap's
 * memory footprint exceeds a byte limit. init should run first: it reads the limit in megabytes
 * from the MAX_BITMAP_SIZE manifest meta-data and records the screen size, and both are kept in
 * static fields that the assert methods read. The Drawable overloads and the shorter overloads all
 * lead into assertBitmap(Bitmap, Object, View), which builds a detailed message from the URL, the
 * bitmap and screen dimensions, and the requesting view's context and layout params. When logging
 * is off, every method returns without checking anything.
 */
package com.mivaro.mobile.ebuy.snsdk.meteor.utils;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

public class BitmapAssert {
    private static final String TAG = "BitmapAssert";
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String MAX_BITMAP_SIZE = "MAX_BITMAP_SIZE";
    /**
     * 100 MB in bytes; this is also the limit when init is skipped or the manifest has no
     * meta-data.
     */
    private static final int DEFAULT_MAX_SIZE = 100 * 1024 * 1024;
    private static int maxBitmapSize = DEFAULT_MAX_SIZE;
    /**
     * These stay 0 until getDefaultMaxBitmapSize runs, and they are used only in the error
     * message.
     */
    private static int mScreenWidth;
    private static int mScreenHeight;

    public static void init(Application application) {

        if (PatchProxy.proxy(new Object[]{application}, null, changeQuickRedirect, true, 8848, new Class[]{Application.class}, Void.TYPE).isSupported) {
            return;
        }
        if (SuningLog.logEnabled) {
            getDefaultMaxBitmapSize(application);
        }

    }

    private static void getDefaultMaxBitmapSize(Application application) {

        if (PatchProxy.proxy(new Object[]{application}, null, changeQuickRedirect, true, 8849, new Class[]{Application.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            ApplicationInfo appInfo = application.getPackageManager()
                    .getApplicationInfo(application.getPackageName(),
                            PackageManager.GET_META_DATA);
            if (appInfo != null && appInfo.metaData != null) {
                // The meta-data is read in megabytes and converted to bytes, so 50 becomes
                // 52,428,800. Values of 2048 or more overflow int: 2048 wraps to
                // Integer.MIN_VALUE, and the screen-based fallback below then replaces it.
                maxBitmapSize = appInfo.metaData.getInt(MAX_BITMAP_SIZE, DEFAULT_MAX_SIZE / (1024 * 1024))
                        * 1
                        * 1024
                        * 1024;

                SuningLog.e(TAG,
                        "get bitmap size from manifest = "
                                + maxBitmapSize);
            }

            WindowManager wm = (WindowManager) application
                    .getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);

            mScreenWidth = size.x;
            mScreenHeight = size.y;

            // A zero or negative limit falls back to six times the screen pixel count; for
            // example, 1080x1920 gives 12,441,600 bytes.
            if (maxBitmapSize <= 0) {
                maxBitmapSize = 6 * size.x * size.y;
                SuningLog.e(TAG,
                        "get bitmap size by screen = " + maxBitmapSize);
            }

            // The limit can still be non-positive here only if the screen size came back as zero
            // or the product overflowed.
            if (maxBitmapSize <= 0) {
                maxBitmapSize = DEFAULT_MAX_SIZE;
                SuningLog.e(TAG, "get bitmap size by default = " + maxBitmapSize);
            }
        } catch (Exception e) {
            // Any failure here, such as a failed package lookup or a null WindowManager, is only
            // logged, and the limit keeps whatever value it had reached.
            SuningLog.e(TAG, e.getMessage());
        }

    }

    public static void assertDrawable(Drawable drawable, Object imageUrl) {

        if (PatchProxy.proxy(new Object[]{drawable, imageUrl}, null, changeQuickRedirect, true, 8850, new Class[]{Drawable.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        if (SuningLog.logEnabled) {
            assertDrawable(drawable, imageUrl, null);
        }

    }

    public static void assertDrawable(Drawable drawable, Object imageUrl,
                                      View view) {

        if (PatchProxy.proxy(new Object[]{drawable, imageUrl, view}, null, changeQuickRedirect, true, 8851, new Class[]{Drawable.class, Object.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (SuningLog.logEnabled) {
            // Only a BitmapDrawable exposes a bitmap to measure, so other drawables pass
            // unchecked.
            if (drawable != null && drawable instanceof BitmapDrawable) {
                Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                assertBitmap(bitmap, imageUrl, view);
            }
        }

    }

    public static void assertBitmap(Bitmap bitmap, Object imageUrl) {

        if (PatchProxy.proxy(new Object[]{bitmap, imageUrl}, null, changeQuickRedirect, true, 8852, new Class[]{Bitmap.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        if (SuningLog.logEnabled) {
            assertBitmap(bitmap, imageUrl, null);
        }

    }

    public static void assertBitmap(Bitmap bitmap, Object imageUrl, View view) {

        if (PatchProxy.proxy(new Object[]{bitmap, imageUrl, view}, null, changeQuickRedirect, true, 8853, new Class[]{Bitmap.class, Object.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (SuningLog.logEnabled) {
            // getBitmapSize returns 0 for a null or recycled bitmap, so those never trip the
            // check.
            if (getBitmapSize(bitmap) > maxBitmapSize) {
                StringBuffer sb = new StringBuffer();
                sb.append("bitmap is too large ").append(getBitmapSize(bitmap));
                sb.append("\r\n bitmap width : " + bitmap.getWidth());
                sb.append(" And bitmap height : " + bitmap.getHeight());
                sb.append("\r\n image url is : ").append(imageUrl).append("\r\n");
                sb.append("screenWidth = ").append(mScreenWidth)
                        .append(" And screenHeight = ").append(mScreenHeight);
                if (view != null) {
                    sb.append("\r\n page is ").append(view.getContext());
                    sb.append("\r\n load view is : ").append(view);
                    ViewGroup.LayoutParams lp = null;
                    if (view.getLayoutParams() != null) {
                        lp = view.getLayoutParams();
                    }
                    if (lp != null) {
                        sb.append("\r\n LayoutParam width = " + lp.width);
                        sb.append("\r\n LayoutParam height = " + lp.height);
                    }
                }
                // Throwing rather than logging makes an oversized image fail loudly, carrying all
                // the details gathered above.
                throw new RuntimeException(sb.toString());
            }
        }

    }

    private static int getBitmapSize(Bitmap bitmap) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bitmap}, null, changeQuickRedirect, true, 8854, new Class[]{Bitmap.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        if (bitmap == null || bitmap.isRecycled()) {
            return 0;
        }
        // From KitKat on, the allocation size is used, which can exceed getByteCount when a reused
        // bitmap buffer is larger than the current image.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return bitmap.getAllocationByteCount();

        } else {
            return bitmap.getByteCount();
        }

    }
}
