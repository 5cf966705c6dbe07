/*
 * Declares a callback for download progress per URL, in bytes read against total content length.
 */
package com.mivaro.mobile.supperguide.cache.okhttp;

import com.bumptech.glide.load.engine.GlideException;

public interface OnProgressListener {
    void onProgress(String url,long bytesRead,long contentLength,boolean isComplete,GlideException e);
}
