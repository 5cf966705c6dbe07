/*
 * Declares a callback for large-image loading progress, with a completion flag and a possible
 * Glide error.
 */
package com.mivaro.mobile.supperguide.cache.okhttp;

import com.bumptech.glide.load.engine.GlideException;

/**
 * Describle:大图进度监听器
 *
 */

public interface OnGlideImageViewListener {

    void onProgress(int progress, boolean isComplete, GlideException e);
}
