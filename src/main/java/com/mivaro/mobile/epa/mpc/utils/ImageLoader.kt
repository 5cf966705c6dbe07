/*
 * Loads images into an ImageView through Glide. Each overload first calls checkContext on the
 * view's context and silently skips the load when it fails. The overloads differ only in the
 * source type, the default request options or a placeholder resource.
 */
package com.mivaro.mobile.epa.mpc.utils

import android.app.Activity
import android.content.Context
import android.os.Build
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.util.Util
import com.mivaro.mobile.epa.kits.utils.LogUtils

object ImageLoader {
    /**
     * The Int is handed to Glide as a drawable resource id.
     */
    fun load(url: Int?, target: ImageView) {
        if (!checkContext(target.context)) {
            return
        }
        Glide.with(target.context)
                .load(url)
                .into(target)
    }

    fun load(url: String?, target: ImageView) {
        if (!checkContext(target.context)) {
            LogUtils.e("ImageLoader","context check")
            return
        }
        LogUtils.e("ImageLoader","load:$url")
        Glide.with(target.context)
            .load(url)
            .into(target)
    }

    fun load(url: String?, option: RequestOptions, target: ImageView) {
        if (!checkContext(target.context)) {
            return
        }
        Glide.with(target.context)
            .applyDefaultRequestOptions(option)
            .load(url)
            .into(target)
    }

    fun load(url: String?, ph: Int, target: ImageView) {
        if (!checkContext(target.context)) {
            return
        }
        Glide.with(target.context)
            .applyDefaultRequestOptions(RequestOptions().placeholder(ph))
            .load(url)
            .into(target)
    }

    fun checkContext(context: Context?): Boolean {
        if (null == context) {
            return false
        }
        // The check runs only on the main thread with an Activity context; any other context, or a
        // call from another thread, passes.
        if (Util.isOnMainThread() && context is Activity) {
            val actContext = context
            // isDestroyed exists from API 17, so older devices fall back to isFinishing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (actContext.isDestroyed) {
                    return false
                }
            }else {
                if (actContext.isFinishing) {
                    return false
                }
            }
        }
        return true
    }
}
