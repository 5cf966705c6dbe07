package com.huawei.hiai.vision.visionkit.common;

import android.graphics.Bitmap;

/**
 * A stand-in for the HiAI input frame: a bitmap.
 */
public class Frame {

    private Bitmap bitmap;

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
