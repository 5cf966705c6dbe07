/*
 * Wraps the outcome of one image load: a drawable with its width and height, or none, plus a
 * cancel flag. The constructors derive the size from the bitmap or drawable they are given, and
 * isLoadSuccess counts a load as successful purely when a drawable is present.
 */
package com.mivaro.mobile.ebuy.snsdk.meteor.source;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.cache.SuningDrawable;

/**
 * description: 加载得到的图片
 *
 */

public class ImageInfo {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set only by the boolean constructor and setCanceled, and independent of whether a drawable
     * is present.
     */
    private boolean canceled;
    public final int imageWidth;
    public final int imageHeight;
    public final Drawable drawable;

    public ImageInfo() {
        drawable = null;
        imageWidth = 0;
        imageHeight = 0;
    }

    public ImageInfo(boolean canceled) {
        this.canceled = canceled;
        drawable = null;
        imageWidth = 0;
        imageHeight = 0;
    }

    public ImageInfo(Resources resources, Bitmap bitmap) {
        // A null or already recycled bitmap yields no drawable and sizes of 0, so isLoadSuccess
        // returns false.
        if (bitmap != null && !bitmap.isRecycled()) {
            imageWidth = bitmap.getWidth();
            imageHeight = bitmap.getHeight();
            drawable = new SuningDrawable(resources, bitmap);
        } else {
            drawable = null;
            imageWidth = 0;
            imageHeight = 0;
        }
    }

    public ImageInfo(Drawable drawable) {
        if (drawable != null) {
            this.drawable = drawable;
            // Sizes come from the drawable's intrinsic size, which Android reports as -1 for
            // drawables that have none, such as a plain color.
            imageWidth = drawable.getIntrinsicWidth();
            imageHeight = drawable.getIntrinsicHeight();
        } else {
            this.drawable = null;
            imageWidth = 0;
            imageHeight = 0;
        }
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public Bitmap getBitmap() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8799, new Class[0], Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        Bitmap bitmap;
        // The recycled check runs on every call because the bitmap may be recycled after
        // construction; any drawable that is not a BitmapDrawable gives null.
        if (drawable != null && drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
            if (bitmap.isRecycled()) {
                bitmap = null;
            }
        } else {
            bitmap = null;
        }
        return bitmap;
    }

    public boolean isLoadSuccess() {
        return drawable != null;
    }

    public boolean isCanceled() {
        return canceled;
    }

    public void setCanceled(boolean canceled) {
        this.canceled = canceled;
    }
}
