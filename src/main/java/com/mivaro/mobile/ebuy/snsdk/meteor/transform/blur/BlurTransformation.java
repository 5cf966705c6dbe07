/*
 * Blurs an image by first shrinking it by an integer sampling factor onto a bitmap taken from
 * Glide's BitmapPool, then passing that smaller bitmap to FastBlur with the configured radius.
 * Radius and sampling are fixed at construction and feed equals, hashCode and the disk cache key,
 * so instances with the same pair count as the same transformation. Each overridden method except
 * equals first asks PatchProxy whether it handles the call, and if so returns that result instead
 * of running the body.
 */
package com.mivaro.mobile.ebuy.snsdk.meteor.transform.blur;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.meteor.transform.BitmapTransformation;

import java.security.MessageDigest;

public class BlurTransformation extends BitmapTransformation {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Prefix mixed into hashCode and the disk cache key; changing it changes every cache key this
     * class produces.
     */
    private static final String ID = "com.mivaro.mobile.ebuy.snsdk.meteor.transform.blur.BlurTransformation.1";
    private static final int VERSION = 1;
    /**
     * The no-argument constructor uses this as the radius, with a sampling of 1, which keeps the
     * source at full size.
     */
    private static int MAX_RADIUS = 25;
    private static int DEFAULT_DOWN_SAMPLING = 1;
    private int radius;
    private int sampling;

    public BlurTransformation() {
        this(MAX_RADIUS, DEFAULT_DOWN_SAMPLING);
    }

    public BlurTransformation(int radius) {
        this(radius, DEFAULT_DOWN_SAMPLING);
    }

    public BlurTransformation(int radius, int sampling) {
        this.radius = radius;
        this.sampling = sampling;
    }

    @Override
    public Bitmap transform(Context context, BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, pool, toTransform, new Integer(outWidth), new Integer(outHeight)}, this, changeQuickRedirect, false, 8843, new Class[]{Context.class, BitmapPool.class, Bitmap.class, Integer.TYPE, Integer.TYPE}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        }
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // These divisions are integer divisions, so sampling must be at least 1, and zero throws
        // ArithmeticException; for example, 801x600 with sampling 4 gives a 200x150 target.
        int scaledWidth = width / this.sampling;
        int scaledHeight = height / this.sampling;
        Bitmap bitmap = pool.get(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
        setCanvasBitmapDensity(toTransform, bitmap);
        Canvas canvas = new Canvas(bitmap);
        // Scaling by 1/sampling makes the full-size source, drawn at 0,0, fill exactly the smaller
        // target; FILTER_BITMAP_FLAG smooths that downscale.
        canvas.scale(1 / ((float) this.sampling), 1 / ((float) this.sampling));
        Paint paint = new Paint();
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(toTransform, 0, 0, paint);
        // The returned bitmap keeps the downsampled size rather than outWidth and outHeight.
        bitmap = FastBlur.blur(bitmap, this.radius, true);
        return bitmap;
    }

    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8844, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("BlurTransformation(radius=").append(this.radius).append(", sampling=").append(this.sampling).append(")");
        return sb.toString();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BlurTransformation && ((BlurTransformation) o).radius == this.radius && ((BlurTransformation) o).sampling == this.sampling;
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8845, new Class[0], Integer.TYPE);
        // With radius 25 and sampling 1, this is ID.hashCode() + 25000 + 10.
        return proxyResult.isSupported ? ((Integer) proxyResult.result).intValue() : ID.hashCode() + (this.radius * 1000) + (this.sampling * 10);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        if (PatchProxy.proxy(new Object[]{messageDigest}, this, changeQuickRedirect, false, 8846, new Class[]{MessageDigest.class}, Void.TYPE).isSupported) {
            return;
        }
        // The decimal values are concatenated, so radius 25 and sampling 1 append "251" to ID.
        messageDigest.update((ID + this.radius + this.sampling).getBytes(BitmapTransformation.CHARSET));
    }
}
