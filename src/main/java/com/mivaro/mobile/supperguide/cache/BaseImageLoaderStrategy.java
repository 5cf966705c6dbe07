/*
 * Declares the image-loading contract that callers use, with the owner of each request as the
 * first argument. Most display, progress, thumbnail and clear operations are declared three times,
 * taking a Context, an Activity or a support Fragment, so callers pass whichever owner they hold;
 * a few exist only for Context. Besides loading into an ImageView, the contract covers pausing and
 * resuming requests, clearing disk and memory caches, reporting the cache directory, teardown, and
 * reading a cached Bitmap either through a listener or as a direct return.
 */
package com.mivaro.mobile.supperguide.cache;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.mivaro.mobile.supperguide.cache.listener.IGetBitmapListener;
import com.mivaro.mobile.supperguide.cache.listener.IGetDrawableListener;
import com.mivaro.mobile.supperguide.cache.listener.IImageLoaderListener;
import com.mivaro.mobile.supperguide.cache.listener.ImageSize;
import com.mivaro.mobile.supperguide.cache.okhttp.OnGlideImageViewListener;
import com.mivaro.mobile.supperguide.cache.okhttp.OnProgressListener;

import java.io.File;

/**
 * Sources are typed Object in most variants, so they are not limited to a string; the
 * IImageLoaderListener, progress and cache-lookup variants take a String instead.
 */
public interface BaseImageLoaderStrategy {
    void init(Context context);

    void displayImage(Context context, Object url, ImageView imageView);
    /**
     * The overloads differ only in the extra arguments they add: a placeholder resource id, an
     * ImageSize, or width and height as two separate ints.
     */
    void displayImage(Context context, Object url, ImageView imageView, int defaultImageResId);
	void displayImage(Context context, Object url, ImageView imageView, int defaultImageResId , ImageSize size);
    /**
     * These two overloads report through IImageLoaderListener, one without and one with a
     * placeholder id.
     */
    void displayImage(Context context, String url, ImageView imageView, IImageLoaderListener callback);
    void displayImage(Context context, String url, ImageView imageView, int defaultImageResId, IImageLoaderListener callback);
	void displayImage(Context context, Object url, ImageView imageView,int width,int height);
	void displayRoundImage(Context context, Object url, ImageView imageView,int width,int height);
	/**
	 * displayCircleImage takes a single boardWidth int instead of a width and height pair.
	 */
	void displayCircleImage(Context context, Object url, ImageView imageView,int boardWidth);
	void displayBlurImage(Context context, Object url, ImageView imageView,int width,int height);
	/**
	 * This is the only blur variant with no ImageView; it takes a single width and returns its
	 * result through IGetDrawableListener.
	 */
	void displayBlurImage(Context context, Object url, int width, IGetDrawableListener callback);
	/**
	 * The two progress variants differ only in listener type: OnGlideImageViewListener or
	 * OnProgressListener.
	 */
	void disPlayImageProgress(Context context, String url, ImageView imageView,int width,int height, OnGlideImageViewListener imageViewListener);
	void disPlayImageProgressByOnProgressListener(Context context, String url, ImageView imageView,int width,int height, OnProgressListener onProgressListener);
	/**
	 * This disk-cache flag form without a placeholder, and both displayImage2 forms (the second
	 * with two placeholder ids), exist only for Context.
	 */
	void displayImage(Context context, Object url, ImageView imageView, boolean isDiskCache);
	void displayImage2(Context context, Object url, ImageView imageView);
	void displayImage2(Context context, Object url, ImageView imageView, int placeholderId, int placeholderId2);
	void displayImage(Context context, Object url, ImageView imageView, int defaultImageResId , boolean isDiskCache );
	/**
	 * errorUrl is a second source passed alongside the main one.
	 */
	void disPlayImageErrorReload(Context context, Object url,Object errorUrl, ImageView imageView);
	/**
	 * Two independent flags are passed: one for skipping the memory cache and one for disk
	 * caching.
	 */
	void disPlayImageSkipMemoryCache(Context context, Object url,ImageView imageView,boolean isSkipMemCache,boolean isDiskCache);
	void disPlayImagedisallowHardwareConfig(Context context, Object url, ImageView imageView);
	/**
	 * displayImageHome has no Activity or Fragment counterpart.
	 */
	void displayImageHome(Context context, Object url, ImageView imageView, int defaultImageResId) ;
	/**
	 * Thumbnails come in two shapes: a separate thumbnail source with an int multiplier, or a
	 * float multiplier on its own.
	 */
	void displayImageThumbnail(Context context, Object url, Object thumbnail, int sizeMultiplier, ImageView imageView);
	void displayImageThumbnail(Context context, Object url, float sizeMultiplier, ImageView imageView);


	/**
	 * The Activity overloads repeat the Context list, minus the Context-only members above.
	 */
	void displayImage(Activity activity, Object url, ImageView imageView);
	void displayImage(Activity activity, Object url, ImageView imageView, int defaultImageResId);
	void displayImage(Activity activity, Object url, ImageView imageView, int defaultImageResId , ImageSize size);
	void displayImage(Activity activity, String url, ImageView imageView, IImageLoaderListener callback);
	void displayImage(Activity activity, String url, ImageView imageView, int defaultImageResId, IImageLoaderListener callback);
	void displayImage(Activity activity, Object url, ImageView imageView,int width,int height);
	void displayRoundImage(Activity activity, Object url, ImageView imageView,int width,int height);
	void displayCircleImage(Activity activity, Object url, ImageView imageView,int boardWidth);
	void displayBlurImage(Activity activity, Object url, ImageView imageView,int width,int height);
	void disPlayImageProgress(Activity activity, String url, ImageView imageView,int width,int height, OnGlideImageViewListener imageViewListener);
	void disPlayImageProgressByOnProgressListener(Activity activity, String url, ImageView imageView,int width,int height, OnProgressListener onProgressListener);
	void displayImage(Activity activity, Object url, ImageView imageView, int defaultImageResId , boolean isDiskCache );
	void disPlayImageErrorReload(Activity activity, Object url,Object errorUrl, ImageView imageView);
	void disPlayImageSkipMemoryCache(Activity activity, Object url,ImageView imageView,boolean isSkipMemCache,boolean isDiskCache);
	void disPlayImagedisallowHardwareConfig(Activity activity, Object url, ImageView imageView);
	void displayImageThumbnail(Activity activity, Object url, Object thumbnail, int sizeMultiplier, ImageView imageView);
	void displayImageThumbnail(Activity activity, Object url, float sizeMultiplier, ImageView imageView);


	/**
	 * The Fragment overloads use the support-library Fragment and mirror the Activity list one for
	 * one.
	 */
	void displayImage(Fragment fragment, Object url, ImageView imageView);
	void displayImage(Fragment fragment, Object url, ImageView imageView, int defaultImageResId);
	void displayImage(Fragment fragment, Object url, ImageView imageView, int defaultImageResId , ImageSize size);
	void displayImage(Fragment fragment, String url, ImageView imageView, IImageLoaderListener callback);
	void displayImage(Fragment fragment, String url, ImageView imageView, int defaultImageResId, IImageLoaderListener callback);
	void displayImage(Fragment fragment, Object url, ImageView imageView,int width,int height);
	void displayRoundImage(Fragment fragment, Object url, ImageView imageView,int width,int height);
	void displayCircleImage(Fragment fragment, Object url, ImageView imageView,int boardWidth);
	void displayBlurImage(Fragment fragment, Object url, ImageView imageView,int width,int height);
	void disPlayImageProgress(Fragment fragment, String url, ImageView imageView,int width,int height, OnGlideImageViewListener imageViewListener);
	void disPlayImageProgressByOnProgressListener(Fragment fragment, String url, ImageView imageView,int width,int height, OnProgressListener onProgressListener);
	void displayImage(Fragment fragment, Object url, ImageView imageView, int defaultImageResId , boolean isDiskCache );
	void disPlayImageErrorReload(Fragment fragment, Object url,Object errorUrl, ImageView imageView);
	void disPlayImageSkipMemoryCache(Fragment fragment, Object url,ImageView imageView,boolean isSkipMemCache,boolean isDiskCache);
	void disPlayImagedisallowHardwareConfig(Fragment fragment, Object url, ImageView imageView);
	void displayImageThumbnail(Fragment fragment, Object url, Object thumbnail, int sizeMultiplier, ImageView imageView);
	void displayImageThumbnail(Fragment fragment, Object url, float sizeMultiplier, ImageView imageView);

	/**
	 * Each pause method has a resume method taking the same owner type.
	 */
	void     glidePauseRequests(Context context);
	void     glideResumeRequests(Context context);
	void     glidePauseRequests(Activity activity);
	void     glideResumeRequests(Activity activity);
	void     glidePauseRequests(Fragment fragment);
	void     glideResumeRequests(Fragment fragment);

    /**
     * Cache clearing is split into separate disk and memory operations, each taking a Context.
     */
    void clearDiskCache(Context context);

    void clearMemoryCache(Context context);

    /**
     * 获取缓存目录
     */
    File getCacheDir(Context context);

	/** 销毁 **/
	void destroy(Context context);

	/**
	 * clear takes the same three owner types as the display calls, plus the ImageView to clear.
	 */
	void clear(Context context, ImageView imageView);
	void clear(Activity activity, ImageView imageView);
	void clear(Fragment fragment, ImageView imageView);

	/**
	 * The cached-bitmap lookup has a callback form that returns nothing and a direct form that
	 * returns the Bitmap.
	 */
	void getBitmapFromCache(Context context, String url, IGetBitmapListener callback);
	Bitmap getBitmapFromCache(Context context, String url);
}
