/*
 * Fetches images by URL into an on-disk HTTP cache directory and decodes them into bitmaps at the
 * fetcher's target size. processBitmap turns the key into a string and calls downloadBitmap.
 * downloadBitmap opens the cache and returns the cached file unless told to ignore it; otherwise
 * it streams the response into a ".temp" file and renames it onto the cache path. The file is then
 * decoded by the inherited decodeSampledBitmapFromFile. The static httpCacheSize is shared by
 * every call and can only shrink.
 */
package com.mivaro.mobile.epa.NetworkKits.net.imagecache;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.mivaro.mobile.epa.NetworkKits.net.NetKitApplication;
import com.mivaro.mobile.epa.NetworkKits.net.other.DeviceInfoUtil;
import com.mivaro.mobile.epa.NetworkKits.net.other.LogUtils;
import com.mivaro.statistics.tools.SNInstrumentation;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;

public class ImageFetcher extends ImageResizer {

	public static final String HTTP_CACHE_DIR = "http";


	private static final String TAG = "ImageFetcher";

	/**
	 * Upper bound in bytes for the HTTP disk cache. downloadBitmap lowers it to a third of the
	 * usable space whenever that is smaller, and nothing raises it again, so one low reading caps
	 * every later download.
	 */
	private static long httpCacheSize = 10 * 1024 * 1024;

	/**
	 * Read once when the class loads. The proxy lookup and processBitmap use it, not the context
	 * passed to the constructors.
	 */
	private static Context mContext = NetKitApplication.getContext();

	/**
	 * Sizing goes to ImageResizer; init only logs when there is no network, so construction never
	 * fails for that reason.
	 */
	public ImageFetcher(Context context, int imageSize) {
		super(context, imageSize);
		init(context);
	}

	public ImageFetcher(Context context, int imageWidth, int imageHeight) {
		super(context, imageWidth, imageHeight);
		init(context);
	}

	/**
	 * Returns the cache file on a hit or after a download, and null if the cache cannot be opened,
	 * the URL is empty, no connection is obtained or any exception is thrown. bIgnoreCache forces
	 * a download even when the key is cached.
	 */
	public static File downloadBitmap(Context context, final String urlString, boolean bIgnoreCache) {

		final File cacheDir = DiskLruCache.gethttpCacheDir(context, ImageFetcher.HTTP_CACHE_DIR);
		// Example: 24 MB usable gives 8 MB, below the 10 MB default, so the cap drops to 8 MB; a
		// result of 0 leaves the cap unchanged.
		final long maxdiskcache = Utils.getUsableSpace(cacheDir) / 3;
		if (maxdiskcache > 0 && maxdiskcache < httpCacheSize) {
			httpCacheSize = maxdiskcache;
		}
		final DiskLruCache cache = DiskLruCache.openCache(context, cacheDir, httpCacheSize);

		if (cache == null) {
			return null;
		}

		// The path is derived from the URL before the lookup, so a hit and a fresh download use
		// the same file.
		File cahcefile = new File(cache.createFilePath(urlString));

		if (cache.containsKey(urlString) && !bIgnoreCache) {
			LogUtils.d(TAG, "downloadBitmap - found in http cache - " + urlString);
			return cahcefile;
		}
		LogUtils.d(TAG, "downloadBitmap - downloading - " + urlString);

		Utils.disableConnectionReuseIfNecessary();

		HttpURLConnection urlConnection = null;
		BufferedOutputStream out = null;
		BufferedInputStream in = null;
		try {

			if (TextUtils.isEmpty(urlString)) {
				LogUtils.d(TAG, "bad url");
				return null;
			}

			URL url = new URL(urlString);
			urlConnection = (HttpURLConnection) SNInstrumentation.openConnection(url);

			// When an APN proxy host is reported, the connection is opened again through an HTTP
			// proxy on port 80 and that second connection is used.
			String proxyHost = DeviceInfoUtil.getApnProxy(mContext);
			if (!TextUtils.isEmpty(proxyHost)) {//有代理
				Proxy.Type type = Proxy.Type.HTTP;
				InetSocketAddress addr = new InetSocketAddress(proxyHost, 80);
				Proxy proxy = new Proxy(type, addr);
				urlConnection = (HttpURLConnection) SNInstrumentation.openConnection(url,proxy);
			}
			if (urlConnection == null) {
				LogUtils.d(TAG, "bad urlConnection");
				return null;
			}
			InputStream urlInput = urlConnection.getInputStream();
			in = new BufferedInputStream(urlInput, 8192);

			// Download into a temp file first, then move it into the cache
			FileOutputStream tempOut = new FileOutputStream(cahcefile + ".temp");
			out = new BufferedOutputStream(tempOut, 8192);

			int b;
			// Copies one byte at a time; the 8192-byte buffers on both sides keep this from
			// reaching the socket or the file for each byte.
			while ((b = in.read()) != -1) {
				out.write(b);
			}

			// The rename moves the temp file onto the cache path; its return value is not checked,
			// and the cache path is returned either way.
			File tempFile = new File(cahcefile + ".temp");
			if (tempFile.exists()) {
				new File(cahcefile + ".temp").renameTo(cahcefile);
			}
			return cahcefile;

		} catch (final IOException e) {
			LogUtils.e(TAG, "Error in downloadBitmap - " + e);
		} catch (Exception e) {
			LogUtils.e(TAG, "Error in downloadBitmap - " + e);
		} finally {
			// Runs on every exit from the try, including the early null returns, so the connection
			// and streams are released.
			if (urlConnection != null) {
				urlConnection.disconnect();
			}
			if (out != null) {
				try {
					out.close();
				} catch (final IOException e) {
					LogUtils.e(TAG, "Error in downloadBitmap - " + e);
				}
			}
			if (in != null) {
                try {
                    in.close();
                } catch (final IOException e) {
                    LogUtils.e(TAG, "Error in downloadBitmap - " + e);
                }
            }
		}
		return null;
	}

	@Override
	public Bitmap processBitmap(Object data, boolean bIgnoreCache) {
		// String.valueOf turns a null key into "null", which passes the empty check, fails URL
		// parsing and ends as a null result.
		return processBitmap(String.valueOf(data), bIgnoreCache);
	}

	private void checkConnection(Context context) {
		final ConnectivityManager cm =
				(ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		final NetworkInfo networkInfo = cm.getActiveNetworkInfo();
		// Only logs; callers are not told and nothing is blocked.
		if (networkInfo == null || !networkInfo.isConnectedOrConnecting()) {
			LogUtils.e(TAG, "checkConnection - no connection found");
		}
	}

	private void init(Context context) {
		checkConnection(context);
	}

	/**
	 * Decodes at the mImageWidth and mImageHeight inherited from ImageResizer; returns null when
	 * downloadBitmap gives no file.
	 */
	private Bitmap processBitmap(String urlpath, boolean bIgnoreCache) {
		LogUtils.d(TAG, "processBitmap - " + urlpath);
		final File allthumbnailcache = downloadBitmap(mContext, urlpath, bIgnoreCache);
		if (allthumbnailcache != null) {
			return decodeSampledBitmapFromFile(allthumbnailcache.toString(), mImageWidth, mImageHeight);
		}
		return null;
	}

}
