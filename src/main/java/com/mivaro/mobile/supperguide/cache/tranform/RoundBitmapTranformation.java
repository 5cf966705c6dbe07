/*
 * A Glide bitmap transformation that rounds an image's corners with a fixed radius. It draws a
 * filled rounded rectangle onto a pooled bitmap and then draws the source through it, so only
 * pixels inside the rounded shape survive.
 */
package com.mivaro.mobile.supperguide.cache.tranform;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/**
 * Describle: 类Glide图片数据转换为圆角图片
 *
 */

public class RoundBitmapTranformation extends BitmapTransformation {
    /**
     * Corner radius in pixels, used for both the x and y radius.
     */
    private int radius;

    public RoundBitmapTranformation(int radius) {
        this.radius = radius;
    }

    @Override
    public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // outWidth and outHeight are ignored, so the result keeps the source's own size.
        return roundCrop(pool, toTransform);
    }

    private Bitmap roundCrop(BitmapPool pool, Bitmap source) {
        int width = source.getWidth();
        int height = source.getHeight();

        // ARGB_8888 keeps an alpha channel, which the transparent corners need.
        Bitmap resuilt = pool.get(width, height, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0, 0, width, height);
        Canvas canvas = new Canvas(resuilt);
        canvas.drawRoundRect(rectF, radius, radius, paint);
        // SRC_IN keeps source pixels only where the rounded rectangle was drawn, so this order of
        // the two draws matters.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(source, 0, 0, paint);

        return resuilt;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
    }
}
