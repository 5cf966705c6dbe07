/*
 * Loads images by URL through Volley's shared ImageLoader. It shows them as a view's background or
 * an ImageView's image, or hands them to a caller through a callback. Most entry points first look
 * in the application-wide image LRU cache (disk, or memory for one method). They go to the network
 * only on a miss, a null cache or an OutOfMemoryError, and on a network hit most write the bitmap
 * back into that cache under the URL so later calls hit it. Background paths use setBackground
 * from API 16 and setBackgroundDrawable below it. View tags hold a URL so some listeners can
 * ignore responses for a view that has since been bound to another URL. Null URLs return early;
 * empty ones are rejected only by the methods that check with TextUtils.isEmpty.
 */
package com.mivaro.epa_plugin.webview.net

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.ImageView.ScaleType

import com.android.volley.VolleyError
import com.android.volley.toolbox.ImageLoader.ImageContainer
import com.android.volley.toolbox.ImageLoader.ImageListener
import com.mivaro.mobile.epa.NetworkKits.net.NetKitApplication
import com.mivaro.mobile.epa.NetworkKits.net.VolleyRequestController
import com.mivaro.mobile.epa.kits.EpaKitsApplication
import com.mivaro.mobile.epa.kits.utils.LogUtils

/**
 * 异步加载图片
 */
object LoadImageSetBackground {

    /**
     *
     * Method desc：加载View背景
     *
     * @param imageview
     * @param url
     */
    fun loadImageByVolley(imageview: ImageView, url: String?) {
        if (url == null) {
            return
        }
        // Zero for both resource ids means this listener never hides the view on a missing bitmap
        // or an error; it only sets the background once a bitmap arrives. This path does no LRU
        // lookup and no write-back.
        val listener = getImageListener(imageview, 0, 0, url)
        val imageLoader = VolleyRequestController.getInstance().imageLoader
        imageLoader.get(url, listener)
    }

    fun loadLayoutBgByVolley(imageview: View, url: String?) {
        if (url == null) {
            return
        }
        // A disk-cache hit sets the background and returns without any request. An
        // OutOfMemoryError while reading is swallowed, and the method falls through to the network
        // path.
        val mLruCache = NetKitApplication.getInstance().imageLruCache
        var bitmap: Bitmap?
        if (mLruCache != null) {
            try {
                bitmap = mLruCache.getBitmapFromDiskCache(url)
                if (bitmap != null) {
                    imageview.setBackgroundDrawable(convertBitmap2Drawable(bitmap))
                    return
                }
            } catch (ex: OutOfMemoryError) {
                // nothing;
            }

        }
        // On a miss the listener stores the downloaded bitmap in the LRU cache, so the next call
        // for the same URL is served by the disk lookup above.
        val listener = getLayoutBgListener(imageview, 0, 0, url)
        val imageLoader = VolleyRequestController.getInstance().imageLoader
        imageLoader.get(url, listener)
    }

    /**
     * The two resource ids are used only as flags: a nonzero value hides the view (INVISIBLE) when
     * the response has no bitmap or the request fails, and the ids themselves are never displayed.
     * Volley first calls onResponse synchronously with isImmediate true and a null bitmap when the
     * image is not cached. A nonzero default id therefore hides the view until the real response
     * arrives.
     */
    fun getImageListener(view: ImageView, defaultImageResId: Int, errorImageResId: Int, url: String): ImageListener {
        return object : ImageListener {
            override fun onResponse(response: ImageContainer, isImmediate: Boolean) {
                if (response.bitmap != null) {
                    val tag = view.tag
                    // 已绑定其他url的view不再更新
                    if (tag != null && tag is String && !TextUtils.isEmpty(tag)) {
                        if (url != tag) {
                            return
                        }
                    }
                    view.tag = url
                    view.visibility = View.VISIBLE
                    if (Build.VERSION.SDK_INT >= 16){
                        view.background = convertBitmap2Drawable(response.bitmap)
                    }else{
                        view.setBackgroundDrawable(convertBitmap2Drawable(response.bitmap))
                    }
                } else {
                    if (defaultImageResId != 0) {
                        view.visibility = View.INVISIBLE
                    }
                }
            }

            override fun onErrorResponse(error: VolleyError) {
                if (errorImageResId != 0) {
                    view.visibility = View.INVISIBLE
                }
            }
        }
    }

    /**
     * Unlike getImageListener, this listener does no tag check, so any response overwrites the
     * background. It also caches the bitmap under url, which may be null here.
     */
    fun getLayoutBgListener(view: View, defaultImageResId: Int, errorImageResId: Int, url: String?): ImageListener {
        return object : ImageListener {
            override fun onResponse(response: ImageContainer, isImmediate: Boolean) {
                if (response.bitmap != null) {
                    view.tag=url
                    view.visibility = View.VISIBLE
                    if (Build.VERSION.SDK_INT >= 16){
                        view.background = convertBitmap2Drawable(response.bitmap)
                    }else{
                        view.setBackgroundDrawable(convertBitmap2Drawable(response.bitmap))
                    }
                    val mLruCache = NetKitApplication.getInstance().imageLruCache
                    mLruCache?.addBitmapToCache(url, response.bitmap)
                } else {
                    if (defaultImageResId != 0) {
                        view.visibility = View.INVISIBLE
                    }
                }
            }

            override fun onErrorResponse(error: VolleyError) {
                if (errorImageResId != 0) {
                    view.visibility = View.INVISIBLE
                }
            }
        }
    }

    /**
     * Wrapping the bitmap with the application's Resources lets BitmapDrawable take the screen
     * density. The parameter is nullable and is passed straight to the constructor.
     */
    fun convertBitmap2Drawable(bitmap: Bitmap?): Drawable {
        val globalContext = EpaKitsApplication.getInstance()
        return BitmapDrawable(globalContext.resources, bitmap)
    }

    /**
     * -1 is the sentinel for no placeholder background.
     */
    fun loadFloorImageByVolley(imageview: ImageView, url: String?) {
        loadGridImageByVolley(imageview, url, -1)
    }

    /**
     * A disk-cache hit sets the background and returns. Otherwise a placeholder may be set
     * synchronously before the request, and it stays until a response with a bitmap replaces it.
     * This method never sets the view's tag.
     */
    fun loadGridImageByVolley(imageview: ImageView, url: String?, defaultImageID: Int) {
        if (url == null) {
            return
        }
        var bitmap: Bitmap? = null

        val mLruCache = NetKitApplication.getInstance().imageLruCache
        if (mLruCache != null) {
            try {
                bitmap = mLruCache.getBitmapFromDiskCache(url)
            } catch (ex: OutOfMemoryError) {
            }

        }
        if (bitmap != null) {
            if (Build.VERSION.SDK_INT >= 16){
                imageview.background = convertBitmap2Drawable(bitmap)
            }else{
                imageview.setBackgroundDrawable(convertBitmap2Drawable(bitmap))
            }
            return
        }
        // Only -1 skips the placeholder; any other value, including 0, is passed to
        // setBackgroundResource.
        if (defaultImageID != -1) {
            imageview.setBackgroundResource(defaultImageID)
        }

        val imageLoader = VolleyRequestController.getInstance().imageLoader
        imageLoader.get(url, object : ImageListener {
            // Errors leave the placeholder, or whatever background the view already had, in place.
            override fun onErrorResponse(arg0: VolleyError) {

            }

            override fun onResponse(imageContainer: ImageContainer, isImmediate: Boolean) {
                val tag = imageview.tag
                // Same stale-URL guard as getImageListener. This method does not tag the view
                // itself, so the guard matters only when other code has set a String tag.
                if (tag != null && tag is String && !TextUtils.isEmpty(tag)) {
                    if (url != tag) {
                        return
                    }
                }
                val bitmap = imageContainer.bitmap
                // The immediate null-bitmap callback for an uncached URL falls through here and
                // changes nothing; the later network response does the drawing and caching.
                if (bitmap != null) {
                    if (Build.VERSION.SDK_INT >= 16) {
                        imageview.background = convertBitmap2Drawable(bitmap)
                    } else {
                        imageview.setBackgroundDrawable(convertBitmap2Drawable(bitmap))
                    }
                    val mLruCache = NetKitApplication.getInstance().imageLruCache
                    mLruCache?.addBitmapToCache(url, bitmap)
                }
            }

        })
    }

    /**
     * 加载内存中的大图片
     *
     * @param imageView
     * @param pictureUrl
     * @param scaleType
     *
     */
    fun loadImageFromMemByVolley(imageView: ImageView,
        pictureUrl: String?, scaleType: ScaleType?) {
        // Only the memory cache is consulted here, not the disk cache. isEmpty rejects both null
        // and "".
        if (TextUtils.isEmpty(pictureUrl)) {
            return
        }

        val mLruCache = NetKitApplication.getInstance().imageLruCache
        if (mLruCache != null) {
            try {
                val bitmap = mLruCache.getBitmapFromMemCache(pictureUrl)
                // 内存中有直接显示
                if (bitmap != null) {
                    // The scale type is changed only together with a bitmap, so a miss leaves the
                    // view's current scale type and image as they were.
                    imageView.scaleType = scaleType
                    imageView.setImageBitmap(bitmap)
                    return
                }
            } catch (ex: OutOfMemoryError) {
                // nothing
            }

        }

        // On a miss or OutOfMemoryError the image is fetched through Volley and cached under the
        // same URL key used for the lookup.
        VolleyRequestController.getInstance().imageLoader.get(pictureUrl,
            object : ImageListener {

                override fun onResponse(
                    imageContainer: ImageContainer, isImmediate: Boolean) {
                    val bitmap = imageContainer.bitmap
                    if (bitmap != null) {
                        imageView.scaleType = scaleType
                        imageView.setImageBitmap(bitmap)
                        val mLruCache = NetKitApplication.getInstance().imageLruCache
                        mLruCache?.addBitmapToCache(pictureUrl, bitmap)
                    }
                }

                override fun onErrorResponse(arg0: VolleyError) {
                    // nothing
                }
            })
    }

    /**
     * 加载非缩略图大图
     *
     * @param imageView
     * @param pictureUrl
     * @param defaultImageID
     */
    fun sycIconPicture(imageView: ImageView, pictureUrl: String?, defaultImageID: Int) {
        // Sets the ImageView's content image rather than its background, checking the disk cache
        // before any placeholder or request.
        if (TextUtils.isEmpty(pictureUrl)) {
            return
        }
        var bitmap: Bitmap?
        val mLruCache = NetKitApplication.getInstance().imageLruCache
        if (mLruCache != null) {
            try {
                bitmap = mLruCache.getBitmapFromDiskCache(pictureUrl)
                if (bitmap != null) {
                    imageView.setImageBitmap(bitmap)
                    return
                }
            } catch (ex: OutOfMemoryError) {
            }

        }
        // The placeholder is shown synchronously before the request, and a later bitmap replaces
        // it.
        if (defaultImageID != -1) {
            imageView.setImageResource(defaultImageID)
        }
        VolleyRequestController.getInstance().imageLoader.get(pictureUrl,
            object : ImageListener {
                override fun onErrorResponse(arg0: VolleyError) {
                    // nothing
                }

                override fun onResponse(imageContainer: ImageContainer, isImmediate: Boolean) {
                    // Writes into the outer local captured by this closure; each response
                    // overwrites it before the null check.
                    bitmap = imageContainer.bitmap
                    if (bitmap != null) {
                        imageView.setImageBitmap(bitmap)
                        val mLruCache = NetKitApplication.getInstance().imageLruCache
                        mLruCache?.addBitmapToCache(pictureUrl, bitmap)
                    }
                }

            })
    }

    /**
     * Same API-16 branching as the background paths above, applied to an ImageView.
     */
    private fun drawIcon(imageView: ImageView, bitmap: Bitmap) {
        if (Build.VERSION.SDK_INT >= 16){
            imageView.background = convertBitmap2Drawable(bitmap)
        }else{
            imageView.setBackgroundDrawable(convertBitmap2Drawable(bitmap))
        }
    }

    /**
     * 异步下载图片，结果通过listener回调
     *
     * @param pictureUrl
     * @param listener
     */
    fun AsynDownloadImg(pictureUrl: String?, listener: AsynDownloadImgListener?) {
        // A null or empty URL reports fail synchronously, before any cache lookup or request.
        if (TextUtils.isEmpty(pictureUrl)) {
            listener?.fail()
            return
        }
        var bitmap: Bitmap?
        val lruCache = NetKitApplication.getInstance().imageLruCache
        if (lruCache != null) {
            try {
                bitmap = lruCache.getBitmapFromDiskCache(pictureUrl)
                if (bitmap != null) {
                    listener?.success(bitmap)
                    return
                }
            } catch (error: OutOfMemoryError) {
                // Unlike the other loaders, this one logs the OutOfMemoryError before falling
                // through to the network request.
                LogUtils.logException(error)
            }

        }
        VolleyRequestController.getInstance().imageLoader.get(pictureUrl,
            object : ImageListener {
                override fun onErrorResponse(error: VolleyError) {
                    listener?.fail()
                }

                override fun onResponse(imageContainer: ImageContainer, isImmediate: Boolean) {
                    bitmap = imageContainer.bitmap
                    if (bitmap != null) {
                        listener?.success(bitmap)
                        val mLruCache = NetKitApplication.getInstance().imageLruCache
                        mLruCache?.addBitmapToCache(pictureUrl, bitmap)
                    } else {
                        // Example: on a cache miss Volley first calls onResponse with isImmediate
                        // true and a null bitmap. Skipping fail here keeps the caller from hearing
                        // of a failure before the network answers. A null bitmap on a later,
                        // non-immediate call does report fail.
                        if (!isImmediate) {
                            listener?.fail()
                        }

                    }
                }
            })
    }

    /**
     * Callback for AsynDownloadImg. success receives a non-null bitmap from either the disk cache
     * or the network. fail carries no cause and is reported for an empty URL, a Volley error, or a
     * non-immediate response without a bitmap.
     */
    interface AsynDownloadImgListener {
        fun success(bitmap: Bitmap)

        fun fail()
    }
}
