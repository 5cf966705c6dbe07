/*
 * Declares callbacks for an image load into an ImageView, reporting success or failure with its
 * exception.
 */
package com.mivaro.mobile.supperguide.cache.listener;

import android.widget.ImageView;

public interface IImageLoaderListener {

    void onLoadingComplete(String imageUri, ImageView v);

    void onLoadingFailed(String imageUri, ImageView v, Exception e);
}
