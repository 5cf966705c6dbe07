/*
 * Declares a callback that receives a loaded Drawable when it becomes available.
 */
package com.mivaro.mobile.supperguide.cache.listener;

import android.graphics.drawable.Drawable;

public interface IGetDrawableListener {
    void onDrawable(Drawable drawable);
}
