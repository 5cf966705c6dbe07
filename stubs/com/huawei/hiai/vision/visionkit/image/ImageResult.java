package com.huawei.hiai.vision.visionkit.image;

import android.graphics.Bitmap;

/**
 * A stand-in for the HiAI image result: a bitmap (none from the stand-in engine).
 */
public class ImageResult {

    private final Bitmap bitmap;

    public ImageResult(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
