/*
 * Loads an image from a URL into an ImageView with Glide, showing defIcon as the placeholder while
 * it loads.
 */
package com.mivaro.mobile.epa.paymentcode.utils

import android.app.Activity
import android.content.Context
import android.os.Build
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.util.Util

object PaymentGlideUtil {
    /**
     * Does nothing if context or view is null. On the main thread, an Activity context that is
     * destroyed (or, below API 17, finishing) also skips the load; off the main thread, Glide is
     * called without this check.
     */
    fun loadImage(context: Context?, loadUrl: String, imageView: ImageView?, defIcon: Int) {
        if (context != null && imageView != null) {
            if (Util.isOnMainThread()) {
                if (context is Activity) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        if (context.isDestroyed) {
                            return
                        }
                    } else {
                        if (context.isFinishing()) {
                            return
                        }
                    }
                }
            }
            Glide.with(context)
                    .load(loadUrl)
                    .apply(RequestOptions().placeholder(defIcon))
                    .into(imageView)
        }
    }
}
