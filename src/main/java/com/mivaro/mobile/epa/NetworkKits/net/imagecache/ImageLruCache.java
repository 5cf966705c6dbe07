/*
 * Keeps bitmaps in two levels: an in-memory LruCache keyed by string and sized by bitmap bytes,
 * and a DiskLruCache in a named directory. init opens the disk cache, capped at a third of usable
 * space, then builds the memory cache. findOrCreateCache keeps a single instance on the
 * NetKitApplication singleton, while createPDFCache builds a separate, unshared one. Lookups go to
 * the memory level and the disk level separately, and addBitmapToCache fills whichever level lacks
 * the key.
 */
package com.mivaro.mobile.epa.NetworkKits.net.imagecache;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.mivaro.mobile.epa.NetworkKits.net.NetKitApplication;
import com.mivaro.mobile.epa.NetworkKits.net.other.LogUtils;
import com.mivaro.mobile.epa.NetworkKits.net.other.NetkitConfig;

import java.io.File;

public class ImageLruCache {

	private static final String TAG = "ImageCache";

	private static final Bitmap.CompressFormat DEFAULT_COMPRESS_FORMAT = Bitmap.CompressFormat.PNG;
	private static final int DEFAULT_COMPRESS_QUALITY = 100;
	private static final boolean DEFAULT_MEM_CACHE_ENABLED = true;
	private static final boolean DEFAULT_DISK_CACHE_ENABLED = true;
	private static final boolean DEFAULT_CLEAR_DISK_CACHE_ON_START = false;
	private static final int DEFAULT_MEM_CACHE_SIZE = 1024 * 1024 * 5;
	private static final int DEFAULT_DISK_CACHE_SIZE = 1024 * 1024 * 20;

	private LruCache<String, Bitmap> mMemoryCache;
	private DiskLruCache mDiskCache;

	/**
	 * Fields are public and mutable; init may lower diskCacheSize in place, and findOrCreateCache
	 * overwrites memCacheSize.
	 */
	public static class ImageCacheParams {
		public String uniqueName;
		public int memCacheSize = DEFAULT_MEM_CACHE_SIZE;
		public long diskCacheSize = DEFAULT_DISK_CACHE_SIZE;

		public boolean memoryCacheEnabled = DEFAULT_MEM_CACHE_ENABLED;
		public boolean diskCacheEnabled = DEFAULT_DISK_CACHE_ENABLED;

		public Bitmap.CompressFormat compressFormat = DEFAULT_COMPRESS_FORMAT;
		public int compressQuality = DEFAULT_COMPRESS_QUALITY;
		public boolean clearDiskCacheOnStart = DEFAULT_CLEAR_DISK_CACHE_ON_START;

		public ImageCacheParams(String uniqueName) {
			this.uniqueName = uniqueName;
		}
	}

	public static ImageLruCache createPDFCache() {
		ImageCacheParams cachepar = new ImageCacheParams("pdf");
		// Memory class in MB times 1048576, divided by 16: a 64 MB class gives 4194304 bytes (4
		// MB).
		cachepar.memCacheSize = ((Utils.getMemoryClass(NetKitApplication.getContext()) * 1048576) / (16));
		cachepar.compressFormat = Bitmap.CompressFormat.JPEG;
		cachepar.diskCacheSize = 40 * 1024 * 1024;
		LogUtils.d("cacheSize", "cacheSize: " + cachepar.memCacheSize);
		return new ImageLruCache(NetKitApplication.getContext(), cachepar);
	}

	/**
	 * Synchronized on the class so that concurrent first calls create only one instance. Once an
	 * instance exists, it is returned unchanged and the given params are ignored.
	 */
	public static synchronized ImageLruCache findOrCreateCache(final Application application, final ImageCacheParams cachepar) {
		ImageLruCache imageCache = NetKitApplication.getInstance().mImageLruCache;
		if (imageCache == null) {
			cachepar.memCacheSize = ((Utils.getMemoryClass(NetKitApplication.getContext()) * 1048576) / (16));
			LogUtils.d("cacheSize", "cacheSize: " + cachepar.memCacheSize);
			imageCache = new ImageLruCache(application, cachepar);
			NetKitApplication.getInstance().setImageLruCache(imageCache);
		}
		return imageCache;
	}

	public static ImageLruCache findOrCreateCache(final Application application, final String uniqueName) {
		return findOrCreateCache(application, new ImageCacheParams(uniqueName));
	}

	public ImageLruCache(Context context, ImageCacheParams cacheParams) {
		init(context, cacheParams);
	}

	private void init(Context context, ImageCacheParams cacheParams) {
		// The directory is resolved even when the disk cache is disabled, but it is used only
		// inside the branch.
		final File diskCacheDir = DiskLruCache.getDiskCacheDir(context, cacheParams.uniqueName);
		if (cacheParams.diskCacheEnabled) {

			// Same rule as the HTTP cache: 45 MB usable gives 15 MB, which replaces the 20 MB
			// default.
			long maxdiskcache = Utils.getUsableSpace(diskCacheDir) / 3;
			if (maxdiskcache > 0 && maxdiskcache < cacheParams.diskCacheSize) {
				cacheParams.diskCacheSize = maxdiskcache;
			}
			mDiskCache = DiskLruCache.openCache(context, diskCacheDir, cacheParams.diskCacheSize);

			// openCache may return null; mDiskCache then stays null, and every disk method here
			// skips it or returns null or false.
			if (mDiskCache != null) {
				mDiskCache.setCompressParams(cacheParams.compressFormat, cacheParams.compressQuality);
				if (cacheParams.clearDiskCacheOnStart) {
					mDiskCache.clearCache();
				}
			}

		}

		// If construction throws, the error is only logged and mMemoryCache stays null, so memory
		// lookups return null.
		try {
			if (cacheParams.memoryCacheEnabled && cacheParams.memCacheSize > 0) {
				mMemoryCache = new LruCache<String, Bitmap>(cacheParams.memCacheSize) {
					@Override
					public int sizeOf(String key, Bitmap bitmap) {
						// Counted in bytes to match memCacheSize, which is also a byte count.
						return Utils.getBitmapSize(bitmap);
					}

					@Override
					public void entryRemoved(boolean evicted, String key, Bitmap oldValue, Bitmap newValue) {
						// Recycles the old bitmap only when a put replaces it; evictions and
						// evictAll pass a null newValue, so they do not recycle, but every removal
						// is logged.
						if (newValue != null) {
							oldValue.recycle();
						}
						LogUtils.e("MSG","ImageLruCache recycle bitmap which key is "+key);
					}

				};
			}
		} catch (Exception e) {
			LogUtils.e("",cacheParams.memCacheSize + "<--- memCacheSize-ImageLruCache init-->" + e.getMessage());
		}
	}

	public void addBitmapToCache(String data, Bitmap bitmap) {
		if (data == null || bitmap == null) {
			return;
		}

		// An existing memory entry is kept, not replaced, so a put from here never hits the
		// replacement branch of entryRemoved.
		if (mMemoryCache != null && mMemoryCache.get(data) == null) {
			mMemoryCache.put(data, bitmap);
		}

		if (mDiskCache != null && !mDiskCache.containsKey(data)) {
			mDiskCache.put(data, bitmap);
		}
	}

	public void clearDiskCache() {
		if (mDiskCache != null) {
			mDiskCache.clearCache();
		}
	}

	public void clearMemoryCache() {
		if (mMemoryCache != null) {
			mMemoryCache.evictAll();
		}
	}

	/**
	 * Deletes from ImageFetcher's HTTP directory, not this cache's directory; fileName is taken as
	 * a plain name inside that directory.
	 */
	public void deleteFileInHttpCache(String fileName) {
		File cacheDir = DiskLruCache.gethttpCacheDir(NetKitApplication.getContext(), ImageFetcher.HTTP_CACHE_DIR);
		final File allthumbnailcache = new File(cacheDir.getAbsolutePath() + File.separator + fileName);
		if (allthumbnailcache.exists()) {
			allthumbnailcache.delete();
		}
	}

	/**
	 * Checks only the disk level; a bitmap held only in memory reports false.
	 */
	public boolean exists(String data) {
		return mDiskCache != null && mDiskCache.containsKey(data);
	}

	public Bitmap getBitmapFromDiskCache(String data) {
		if (mDiskCache != null) {
			return mDiskCache.get(data);
		}
		return null;
	}

	public Bitmap getBitmapFromMemCache(String data) {
		if (mMemoryCache != null) {
			Bitmap memValue = mMemoryCache.get(data);
			if (memValue != null) {
				// The hit is logged only when NetkitConfig.DEBUG is set.
				if (NetkitConfig.DEBUG) {
					LogUtils.d(TAG, "Memory cache hit");
				}
				return memValue;
			}
		}
		return null;
	}

}
