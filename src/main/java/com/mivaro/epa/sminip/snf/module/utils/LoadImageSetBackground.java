/*
 * Puts remote images into Android views, either as a background drawable or as the ImageView
 * content, or hands the bitmap to a caller through AsynDownloadImgListener. Apart from
 * loadImageByVolley, each loader first asks the shared ImageLruCache from NetKitApplication for
 * the URL: disk in most cases, memory in loadImageFromMemByVolley. It treats an OutOfMemoryError
 * while reading as a miss, and on a miss it requests the URL through the ImageLoader of
 * VolleyRequestController. Several response listeners write a fetched bitmap back into that cache.
 * Some compare the view's String tag with the URL so that a late response cannot overwrite a view
 * now bound to another image. Every drawable is built by convertBitmap2Drawable with the
 * application's Resources.
 */
package com.mivaro.epa.sminip.snf.module.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.mivaro.mobile.epa.NetworkKits.net.NetKitApplication;
import com.mivaro.mobile.epa.NetworkKits.net.VolleyRequestController;
import com.mivaro.mobile.epa.NetworkKits.net.imagecache.ImageLruCache;
import com.mivaro.mobile.epa.kits.EpaKitsApplication;

/**
 * Description: 使用volley加载图片
 *
 */
public class LoadImageSetBackground {
        /**
         * Goes straight to the network loader with no cache lookup, and a null URL does nothing.
         * Both resource ids are passed as 0, so the listener never hides the view on an error or
         * an empty response; it only changes the view when a bitmap arrives.
         */
        public static void loadImageByVolley(final ImageView imageview, final String url) {
                if (url == null){
                        return;
                }
                final int defaultImageID = 0;
                final int errorImageResId = 0;
                ImageLoader.ImageListener listener = getImageListener(imageview, defaultImageID, errorImageResId, url);

                // Volley's ImageLoader.get calls the listener at once with isImmediate true,
                // holding a bitmap only on a hit in Volley's own image cache. On a miss it calls
                // the listener again when the request completes or fails.
                ImageLoader imageLoader = VolleyRequestController.getInstance().getImageLoader();
                imageLoader.get(url, listener);
        }

        public static void loadLayoutBgByVolley(final View imageview, final String url) {

                if (url == null){
                        return;
                }
                // The disk cache is tried first. If decoding the cached file runs out of memory,
                // the error is dropped and the image is fetched from the network instead.
                final ImageLruCache mImageCache = NetKitApplication.getInstance().getImageLruCache();
                if (mImageCache != null) {
                        try {
                                Bitmap bitmap = mImageCache.getBitmapFromDiskCache(url);
                                if (bitmap != null) {
                                        // A cache hit is applied with setBackgroundDrawable on
                                        // every API level and returns before any request is made.
                                        imageview.setBackgroundDrawable(convertBitmap2Drawable(bitmap));
                                        return;
                                }
                        } catch (OutOfMemoryError e) {

                        }
                }

                final int defaultImageID = 0;
                final int errorImageResId = 0;
                // As in loadImageByVolley, zero ids mean the view is never hidden. This listener
                // also stores the fetched bitmap in the shared ImageLruCache.
                ImageLoader.ImageListener listener = getLayoutBgListener(imageview, defaultImageID, errorImageResId, url);

                ImageLoader imageLoader = VolleyRequestController.getInstance().getImageLoader();
                imageLoader.get(url, listener);
        }


    /**
     * Builds a listener that makes the view visible and sets the bitmap as its background. The two
     * ids act only as switches and no resource is ever drawn from them. A non-zero errorImageResId
     * hides the view when the request fails. A non-zero defaultImageResId hides it while the
     * response carries no bitmap, such as Volley's immediate callback on a cache miss.
     */
    public static ImageLoader.ImageListener getImageListener(final ImageView view, final int defaultImageResId, final int errorImageResId, final String url) {
           return new ImageLoader.ImageListener() {

                   @Override
                   public void onErrorResponse(VolleyError error) {
                           if (errorImageResId != 0) {
                                   view.setVisibility(View.INVISIBLE);
                           }
                   }

                   @Override
                   public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                           Bitmap bitmap = response.getBitmap();
                           if (bitmap != null) {
                                   Object tag = view.getTag();
                                   // A non-empty String tag that differs from url means the view
                                   // is now bound to another image, so this response is dropped. A
                                   // null, empty or non-String tag lets it through.
                                   if (tag != null && (tag instanceof String) && !TextUtils.isEmpty((String)tag)) {
                                           if(!url.equals(tag)) {
                                                   return;
                                           }
                                   }
                                   // Tagging the view with url makes the check above drop later
                                   // responses for other URLs. A caller reusing the view for a new
                                   // URL must change or clear the tag before loading, or the new
                                   // image is ignored.
                                   view.setTag(url);
                                   view.setVisibility(View.VISIBLE);
                                   // setBackground exists only from API 16 (Jelly Bean), so older
                                   // devices use the deprecated setBackgroundDrawable for the same
                                   // effect.
                                   if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                           view.setBackground(convertBitmap2Drawable(response.getBitmap()));
                                   }else{
                                           view.setBackgroundDrawable(convertBitmap2Drawable(response.getBitmap()));
                                   }
                           } else if (defaultImageResId != 0) {
                                   view.setVisibility(View.INVISIBLE);
                           }
                   }
           };
    }

    /**
     * Behaves like getImageListener with three differences: it accepts any View, and it skips the
     * tag comparison, so the response that arrives last is the one shown. It also puts the fetched
     * bitmap into the shared ImageLruCache after drawing it.
     */
    public static ImageLoader.ImageListener getLayoutBgListener(final View view, final int defaultImageResId, final int errorImageResId, final String url) {
            return new ImageLoader.ImageListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                            if (errorImageResId != 0) {
                                    view.setVisibility(View.INVISIBLE);
                            }
                    }

                    @Override
                    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                            Bitmap bitmap = response.getBitmap();
                            if (bitmap != null) {
                                    view.setTag(url);
                                    view.setVisibility(View.VISIBLE);

                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                            view.setBackground(convertBitmap2Drawable(response.getBitmap()));
                                    }else{
                                            view.setBackgroundDrawable(convertBitmap2Drawable(response.getBitmap()));
                                    }

                                    // The cache is fetched again at response time, and a null
                                    // cache simply skips storing.
                                    ImageLruCache mImageCache = NetKitApplication.getInstance().getImageLruCache();
                                    if (mImageCache != null) {
                                            mImageCache.addBitmapToCache(url, response.getBitmap());
                                    }


                            } else if (defaultImageResId != 0) {
                                    view.setVisibility(View.INVISIBLE);
                            }
                    }
            };
    }

        /**
         * Passing the application's Resources gives the drawable the screen's density, so its
         * intrinsic size follows the display.
         */
        public static Drawable convertBitmap2Drawable(Bitmap bitmap){
            Resources res = EpaKitsApplication.getInstance().getResources();
                return new BitmapDrawable(res, bitmap);
        }

        /**
         * 获取楼层、热卖推荐等背景图
         * @param imageview
         * @param url
         */
        public static void loadFloorImageByVolley(final ImageView imageview, final String url) {
                // -1 is the value loadGridImageByVolley reads as "no placeholder". On a cache miss
                // the background stays as it is until the download arrives.
                loadGridImageByVolley(imageview, url, -1);
        }

        /**
         * 获取楼层背景图
         * @param imageview
         * @param url
         */
        public static void loadGridImageByVolley(final ImageView imageview,
                                                 final String url, final int defaultImageID) {
                // Only null returns early; an empty string still goes on to the cache lookup and
                // the request.
                if (url == null){
                        return;
                }

                final ImageLruCache mImageCache = NetKitApplication.getInstance().getImageLruCache();

                Bitmap bitmap = null;

                if (mImageCache != null) {
                        try {

                                // An OutOfMemoryError here leaves bitmap null, so the code below
                                // handles it exactly like a cache miss.
                                bitmap = mImageCache.getBitmapFromDiskCache(url);

                        } catch (OutOfMemoryError e) {

                        }
                }
                // A cached bitmap is drawn immediately, and no network request is made.
                if (bitmap != null) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                imageview.setBackground(convertBitmap2Drawable(bitmap));
                        }else{
                                imageview.setBackgroundDrawable(convertBitmap2Drawable(bitmap));
                        }

                } else {
                        // The placeholder is set before the request so the view shows something
                        // while loading. Any value but -1 is applied, and 0 clears the background.
                        if(defaultImageID != -1) {
                                imageview.setBackgroundResource(defaultImageID);
                        }
                        ImageLoader imageLoader = VolleyRequestController.getInstance().getImageLoader();
                        // Errors are ignored, leaving the placeholder or the old background. This
                        // listener never sets the tag, so it drops a response only when other
                        // code, such as getImageListener, has tagged the view with a different
                        // URL.
                        imageLoader.get(url, new ImageLoader.ImageListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                }

                                @Override
                                public void onResponse(ImageLoader.ImageContainer imageContainer, boolean isImmediate) {

                                        Object tag = imageview.getTag();
                                        if (tag != null && (tag instanceof String) && !TextUtils.isEmpty((String)tag)) {
                                                if(!url.equals(tag)) {
                                                        return;
                                                }
                                        }

                                        // Volley's immediate callback on a miss has no bitmap and
                                        // is skipped; the later callback with the downloaded
                                        // bitmap draws it and caches it.
                                        Bitmap bitmap = imageContainer.getBitmap();
                                        if (bitmap != null) {

                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                                        imageview.setBackground(convertBitmap2Drawable(bitmap));
                                                }else{
                                                        imageview.setBackgroundDrawable(convertBitmap2Drawable(bitmap));
                                                }
                                                ImageLruCache mImageCache = NetKitApplication.getInstance().getImageLruCache();
                                                if (mImageCache != null)
                                                {
                                                        mImageCache.addBitmapToCache(url, bitmap);
                                                }
                                        }
                                }
                        });
                }

        }

        /**
         * Fills the ImageView content, not its background, and checks only the in-memory cache,
         * never the disk. A null or empty URL does nothing. The scale type is applied together
         * with the bitmap on both the cache path and the network path, so the view keeps its old
         * scale type until an image is shown. Errors leave the view unchanged.
         */
        public static void loadImageFromMemByVolley(final ImageView imageView, final String pictureUrl,final ImageView.ScaleType scaleType) {
                if (TextUtils.isEmpty(pictureUrl)) {
                        return;
                }

                final ImageLruCache mImageCache = NetKitApplication.getInstance().getImageLruCache();

                if (mImageCache != null) {
                        Bitmap bitmap = null;

                        try {
                                bitmap = mImageCache.getBitmapFromMemCache(pictureUrl);
                                if (bitmap != null) {
                                        imageView.setScaleType(scaleType);
                                        imageView.setImageBitmap(bitmap);
                                        return;
                                }
                        } catch (OutOfMemoryError e) {
                        }
                }

                ImageLoader imageLoader = VolleyRequestController.getInstance().getImageLoader();

                imageLoader.get(pictureUrl, new ImageLoader.ImageListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {
                        }

                        @Override
                        public void onResponse(ImageLoader.ImageContainer imageContainer, boolean isImmediate) {
                                Bitmap bitmap = imageContainer.getBitmap();
                                if (bitmap != null) {
                                        imageView.setScaleType(scaleType);
                                        imageView.setImageBitmap(bitmap);
                                        ImageLruCache mImageCache = NetKitApplication.getInstance().getImageLruCache();
                                        if (mImageCache != null) {
                                                mImageCache.addBitmapToCache(pictureUrl, bitmap);
                                        }
                                }
                        }
                });


        }

        /**
         * Works like loadGridImageByVolley but sets the ImageView content. It tries the disk cache
         * first, then sets the placeholder through setImageResource unless it is -1. A network
         * fetch then replaces the placeholder and caches its bitmap. There is no tag check, so
         * with two calls on one view the response that arrives last is shown.
         */
        public static void sycIconPicture(final ImageView imageView, final String pictureUrl, final int defaultImageID) {

                if (TextUtils.isEmpty(pictureUrl)) {
                        return;
                }

                final ImageLruCache mImageCache = NetKitApplication.getInstance().getImageLruCache();
                //image cache is null ,not initialized.
                if (null != mImageCache) {
                        Bitmap bitmap = null;
                        try {
                                bitmap = mImageCache.getBitmapFromDiskCache(pictureUrl);
                                if (bitmap != null) {
                                        imageView.setImageBitmap(bitmap);
                                        return;
                                }
                        } catch (OutOfMemoryError e) {
                        }
                }

                if(defaultImageID != -1) {
                        imageView.setImageResource(defaultImageID);
                }

                ImageLoader imageLoader = VolleyRequestController.getInstance().getImageLoader();

                imageLoader.get(pictureUrl, new ImageLoader.ImageListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {
                        }

                        @Override
                        public void onResponse(ImageLoader.ImageContainer imageContainer, boolean isImmediate) {

                                Bitmap bitmap = imageContainer.getBitmap();
                                if (bitmap != null) {
                                        imageView.setImageBitmap(bitmap);
                                        ImageLruCache mImageCache = NetKitApplication.getInstance().getImageLruCache();
                                        if (mImageCache != null) {
                                                mImageCache.addBitmapToCache(pictureUrl, bitmap);
                                        }
                                }

                        }
                });

        }

        /**
         * Sets the bitmap as the view's background with the setter that fits the API level, the
         * same pair the public loaders use.
         */
        private static void drawIcon(ImageView imageView, Bitmap bitmap) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        imageView.setBackground(convertBitmap2Drawable(bitmap));
                } else {
                        imageView.setBackgroundDrawable(convertBitmap2Drawable(bitmap));
                }
        }


        /**
         * 异步下载图片
         * @param listener
         */
        public static void AsynDownloadImg(final String pictureUrl, final AsynDownloadImgListener listener) {

                // The listener is called synchronously for an empty URL or a disk hit, and later
                // from Volley otherwise. On this path fail() is called without a null check, so
                // listener must be non-null.
                if (TextUtils.isEmpty(pictureUrl)) {
                        listener.fail();
                        return;
                }

                final ImageLruCache mImageCache = NetKitApplication.getInstance().getImageLruCache();
                //image cache is null ,not initialized.
                if (null != mImageCache) {
                        Bitmap bitmap = null;
                        try {
                                bitmap = mImageCache.getBitmapFromDiskCache(pictureUrl);
                                if (bitmap != null) {
                                        listener.success(bitmap);
                                        return;
                                }
                        } catch (OutOfMemoryError e) {
                                // The OutOfMemoryError is logged, and the code falls through to
                                // the network request.
                                com.mivaro.mobile.epa.kits.utils.LogUtils.logException(e);
                        }
                }



                ImageLoader imageLoader = VolleyRequestController.getInstance().getImageLoader();

                imageLoader.get(pictureUrl, new ImageLoader.ImageListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {
                                if (listener != null)
                                        listener.fail();
                        }

                        @Override
                        public void onResponse(ImageLoader.ImageContainer imageContainer, boolean isImmediate) {

                                Bitmap bitmap = imageContainer.getBitmap();
                                if (bitmap != null) {
                                        // The bitmap is stored in the shared cache before success
                                        // is called.
                                        ImageLruCache mImageCache = NetKitApplication.getInstance().getImageLruCache();
                                        if (mImageCache != null) {
                                                mImageCache.addBitmapToCache(pictureUrl, bitmap);
                                        }

                                        if (listener != null) {
                                                listener.success(bitmap);
                                        }
                                }else {
                                        // On a miss, Volley's first callback comes with
                                        // isImmediate true and no bitmap, which is not a failure.
                                        // fail() is reported only for a null bitmap on a later
                                        // callback.
                                        if (listener != null && !isImmediate) {
                                                listener.fail();
                                        }
                                }

                        }
                });

        }

        /**
         * Result callbacks for AsynDownloadImg. success always receives a non-null bitmap, and
         * fail carries no reason.
         */
        public interface AsynDownloadImgListener {
                public void success(Bitmap bitmap);
                public void fail();
        }
}
