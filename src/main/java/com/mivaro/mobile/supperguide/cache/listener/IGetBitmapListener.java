/*
 * Declares a callback that receives a loaded Bitmap when it becomes available.
 */
package com.mivaro.mobile.supperguide.cache.listener;

import android.graphics.Bitmap;

public interface IGetBitmapListener {
    void onBitmap(Bitmap bitmap);
}
