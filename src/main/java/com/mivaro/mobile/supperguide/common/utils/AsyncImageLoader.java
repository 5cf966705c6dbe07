/*
 * Loads bitmaps for callers without blocking them, checking a caller-supplied memory cache first,
 * then a file cache under Paths.networkCacheDirectory(), then an HTTP download. Each load method
 * returns a cached bitmap at once or returns null and queues work on a fixed thread pool. The
 * worker stores its outcome in a LoadResult and posts it to LoadResultHandler, which invokes the
 * callback on the handler's thread. Downloaded bytes are written to the file cache on a separate
 * thread, and both cache tiers are keyed through getImagePath and getImageName. recycleBitmap
 * empties a map cache and shuts the pool down, which ends all later loads.
 */
package com.mivaro.mobile.supperguide.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.LruCache;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.statistics.HttpUrlConnectionUtils;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AsyncImageLoader {

    /**
     * Static hook passed to every PatchProxy.proxy guard in this class, including those in the
     * anonymous runnables and LoadResultHandler.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Worker pool shared by the three load methods; once recycleBitmap shuts it down, those
     * methods return null without queuing anything or calling back.
     */
    private ExecutorService executorService;

    private static final String TAG = "AsyncImageLoader";

    public enum CacheType {
        ONLY_MEMORY, MEMORY_SDCARD
    }

    /**
     * Read on worker threads; MEMORY_SDCARD enables both reading the file cache and writing
     * downloads to it, while ONLY_MEMORY disables both.
     */
    private CacheType mCacheType = CacheType.MEMORY_SDCARD;

    static {
        // Runs once when the class is loaded, so the cache directory normally exists before any
        // path from getImagePath is read or written; failure is only logged.
        File cacheDir = new File(Paths.networkCacheDirectory());
        if (!cacheDir.exists()) {
            boolean b = cacheDir.mkdirs();
            if (!b) {
                SuningLog.d(TAG, "creat cache dir fail.");
            }
        }
    }

    /**
     * The default pool has 5 threads, the same count the one-argument constructor passes on.
     */
    public AsyncImageLoader() {
        executorService = Executors.newFixedThreadPool(5);
        mHandler = new LoadResultHandler(this);
    }

    public AsyncImageLoader(Context context) {
        this(context, 5);
    }

    /**
     * processCount must be at least 1, because Executors.newFixedThreadPool throws
     * IllegalArgumentException otherwise. The handler is created here, so callbacks run on this
     * thread's Looper.
     */
    public AsyncImageLoader(Context context, int processCount) {
        executorService = Executors.newFixedThreadPool(processCount);
        mHandler = new LoadResultHandler(this);
    }

    public static void clearSDCardCache() {
        // When PatchProxy.proxy reports isSupported, the method returns at once and its own body
        // does not run. Most methods and runnables below start with this same guard.
        if (PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 28819, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Deletes on a new thread so the caller does not wait for file I/O, and returns before the
        // deletion finishes.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 28832, new Class[]{}, Void.TYPE).isSupported) {
                    return;
                }
                File cacheDir = new File(Paths.networkCacheDirectory());
                if (cacheDir.exists() && cacheDir.isDirectory()) {
                    File[] cacheList = cacheDir.listFiles();
                    if (cacheList != null) {
                        int num = cacheList.length;
                        for (int i = 0; i < num; i++) {
                            // Only direct entries are removed. File.delete fails on a non-empty
                            // subdirectory, and its result is ignored.
                            cacheList[i].delete();
                        }
                        // The logged number counts listed entries, not successful deletions.
                        SuningLog.d(TAG, "delete cache file num : " + num);
                    }
                }
            }
        }).start();

    }

    public void setBitmapCompressFormat(Bitmap.CompressFormat format) {
    }

    /**
     * Takes effect for tasks that read the field after this call, including tasks already queued.
     */
    public void setBitmapCacheType(CacheType cacheType) {
        mCacheType = cacheType;
    }


    /**
     * Synchronized on the loader, and workers lock the same monitor before writing to the map, so
     * lookups and puts are serialized. On a cache hit the bitmap is returned directly and the
     * callback is not invoked. Otherwise null is returned, and the result arrives only through
     * imageloadCallBack.
     */
    public synchronized Bitmap loadDrawableCache(final boolean isNoCompression,
                                                 final HashMap<String, SoftReference<Bitmap>> imageCache,
                                                 final String imageUrl, final ImageLoadCallBack imageloadCallBack) {
        // The boolean is boxed as a Byte, 1 for true and 0 for false, to fit the proxy's Object
        // array.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(isNoCompression ? (byte) 1 : (byte) 0), imageCache, imageUrl, imageloadCallBack}, this, changeQuickRedirect, false, 28820, new Class[]{boolean.class, HashMap.class, String.class, ImageLoadCallBack.class}, Bitmap.class);
        if (proxy.isSupported) {
            return (Bitmap) proxy.result;
        }
        // Null or empty URLs return null with no callback, because no task is queued.
        if ("".equals(imageUrl) || imageUrl == null)
            return null;

        // A cached entry is used only if its soft reference is still set and isBitmapAvailable
        // accepts the bitmap. A recycled or all-zero bitmap falls through and is loaded again.
        if (imageCache != null && imageCache.size() > 0) {
            SoftReference<Bitmap> softReference = imageCache.get(imageUrl);
            if (softReference != null && softReference.get() != null) {
                Bitmap bitmap = softReference.get();
                if (isBitmapAvailable(bitmap)) {
                    return bitmap;
                }
            }
        }

        // After recycleBitmap has shut the pool down, execute would throw
        // RejectedExecutionException, so the call returns null instead.
        if (executorService.isShutdown())
            return null;

        executorService.execute(new Runnable() {

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28833, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Carries the callback and URL to the handler thread and holds the bitmap and
                // parameters that are set later.
                LoadResult loadResult = new LoadResult(imageloadCallBack, imageUrl);
                // Pool threads may inherit the caller's priority, so each task resets its own
                // thread to normal priority.
                Thread.currentThread().setPriority(Thread.NORM_PRIORITY);
                Bitmap bitmap = null;
                try {
                    final String imagePath = getImagePath(imageUrl);
                    // File cache hit: the decoded bitmap is recorded with ImageLoadedParams(-1L),
                    // which marks a disk load. If decoding yields null, that null is recorded and
                    // the network is tried next.
                    if (mCacheType == CacheType.MEMORY_SDCARD && FilesUtils.isExsitPic(imagePath)) {
                        if (isNoCompression) {
                            bitmap = ImageUtils.getBitmapFromSd(imagePath);
                        } else {
                            bitmap = FunctionUtil.getBitmapFromSd(imagePath);
                        }
                        loadResult.handleLoadResult(bitmap, new ImageLoadedParams(-1L));
                    }

                    // Also reached when the file cache is disabled or the file is missing. The
                    // download overwrites loadResult with its own bitmap and parameters, except on
                    // a non-200 response.
                    if (bitmap == null) {
                        bitmap = loadNetImageAndSaveIfNeed(loadResult);
                    }

                    // The success message is sent before the bitmap is cached, so the callback may
                    // run before the map entry exists.
                    if (bitmap != null) {
                        Message msg = mHandler.obtainMessage();
                        msg.what = MSG_LOAD_SUCCESS;
                        msg.obj = loadResult;
                        mHandler.sendMessage(msg);

                        if (imageCache != null) {
                            // Locks the loader, the same monitor the synchronized load methods and
                            // recycleBitmap hold, so this HashMap write does not run alongside
                            // their reads and clears.
                            synchronized (AsyncImageLoader.this) {
                                imageCache.put(imageUrl, new SoftReference<Bitmap>(bitmap));
                            }
                        }
                        // Return skips the failure message below. Any exception, or a null bitmap,
                        // falls through so that exactly one message is sent per task.
                        return;
                    }
                } catch (Exception e) {
                    SuningLog.e(TAG, e.getMessage());
                }

                // The handler passes a null bitmap to the callback for MSG_LOAD_FAIL, whatever
                // loadResult holds.
                Message msg = mHandler.obtainMessage();
                msg.what = MSG_LOAD_FAIL;
                msg.obj = loadResult;
                mHandler.sendMessage(msg);
                SuningLog.e(TAG, "get fail : " + imageUrl);
            }
        });
        return null;
    }

    /**
     * Same contract as loadDrawableCache, but fileUrl is a local file path, both the map key and
     * the file read, and there is no network fallback.
     */
    public synchronized Bitmap loadSDFileDrawableCache(final boolean isNoCompression,
                                                       final HashMap<String, SoftReference<Bitmap>> imageCache,
                                                       final String fileUrl, final int reqWidth, final int reqHeight, final ImageLoadCallBack imageloadCallBack) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(isNoCompression ? (byte) 1 : (byte) 0), imageCache, fileUrl, new Integer(reqWidth), new Integer(reqHeight), imageloadCallBack}, this, changeQuickRedirect, false, 28821, new Class[]{boolean.class, HashMap.class, String.class, Integer.TYPE, Integer.TYPE, ImageLoadCallBack.class}, Bitmap.class);
        if (proxy.isSupported) {
            return (Bitmap) proxy.result;
        }
        if ("".equals(fileUrl) || fileUrl == null)
            return null;

        if (imageCache != null && imageCache.size() > 0) {
            SoftReference<Bitmap> softReference = imageCache.get(fileUrl);
            if (softReference != null && softReference.get() != null) {
                Bitmap bitmap = softReference.get();
                if (isBitmapAvailable(bitmap)) {
                    return bitmap;
                }
            }
        }

        if (executorService.isShutdown())
            return null;

        executorService.execute(new Runnable() {

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28834, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                LoadResult loadResult = new LoadResult(imageloadCallBack, fileUrl);
                Thread.currentThread().setPriority(Thread.NORM_PRIORITY);
                Bitmap bitmap = null;
                try {
                    // The file path is used as given, without passing through getImagePath.
                    final String imagePath = fileUrl;
                    // Under ONLY_MEMORY this branch never runs, so every cache miss ends in the
                    // failure message.
                    if (mCacheType == CacheType.MEMORY_SDCARD && FilesUtils.isExsitPic(imagePath)) {
                        if (isNoCompression) {
                            bitmap = ImageUtils.getBitmapFromSd(imagePath);
                        } else {
                            // Scales the decode toward reqWidth by reqHeight instead of using
                            // FunctionUtil's decoder.
                            bitmap = getBitmapFromSd(imagePath, reqWidth, reqHeight);
                        }
                        loadResult.handleLoadResult(bitmap, new ImageLoadedParams(-1L));
                    }

                    // No download step here, so a missing or undecodable file goes straight to the
                    // failure message.
                    if (bitmap != null) {
                        Message msg = mHandler.obtainMessage();
                        msg.what = MSG_LOAD_SUCCESS;
                        msg.obj = loadResult;
                        mHandler.sendMessage(msg);

                        if (imageCache != null) {
                            synchronized (AsyncImageLoader.this) {
                                imageCache.put(fileUrl, new SoftReference<>(bitmap));
                            }
                        }
                        return;
                    }
                } catch (Exception e) {
                    SuningLog.e(TAG, e.getMessage());
                } catch (OutOfMemoryError error) {
                    SuningLog.e(TAG, "catch OutOfMemory.");
                    System.gc();
                }

                Message msg = mHandler.obtainMessage();
                msg.what = MSG_LOAD_FAIL;
                msg.obj = loadResult;
                mHandler.sendMessage(msg);
                SuningLog.e(TAG, "get fail : " + fileUrl);
            }
        });
        return null;
    }

    /**
     * Decodes in two passes: first only the bounds, to read outWidth and outHeight, then the
     * pixels with the computed inSampleSize. Returns null if decoding fails or throws an
     * Exception.
     */
    public Bitmap getBitmapFromSd(String imagePath, int reqWidth, int reqHeight) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{imagePath, new Integer(reqWidth), new Integer(reqHeight)}, this, changeQuickRedirect, false, 28822, new Class[]{String.class, Integer.TYPE, Integer.TYPE}, Bitmap.class);
        if (proxy.isSupported) {
            return (Bitmap) proxy.result;
        }
        try {
            final BitmapFactory.Options options = new BitmapFactory.Options();
            // With inJustDecodeBounds set, decodeFile returns null and only fills the size fields
            // in options.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imagePath, options);
            // Must also clear inJustDecodeBounds, otherwise the second decodeFile would again
            // return no bitmap.
            computeSampleSize(options, reqWidth, reqHeight);
            final Bitmap bmp = BitmapFactory.decodeFile(imagePath, options);
            return bmp;
        } catch (Exception e) {
            SuningLog.e("Exception", e.getMessage());
        }
        return null;
    }

    /**
     * Writes the sample size and switches options back to full decoding. The local named width
     * holds the sample size, which starts at 1 so images within bounds are decoded at full size.
     */
    private void computeSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        if (PatchProxy.proxy(new Object[]{options, new Integer(reqWidth), new Integer(reqHeight)}, this, changeQuickRedirect, false, 28823, new Class[]{BitmapFactory.Options.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int width = 1;
        int height = options.outHeight;
        int width_tmp = options.outWidth;

        // Example: for an 1000x800 image with reqWidth 300 and reqHeight 300, the ratios are
        // floor(800/300)=2 and floor(1000/300)=3, so inSampleSize becomes 2.
        if (height > reqHeight || width_tmp > reqWidth) {
            // A zero on one side means that side is unconstrained, so only the other side's ratio
            // is used.
            if (reqHeight == 0) {
                width = (int) Math.floor((float) width_tmp / (float) reqWidth);
            } else if (reqWidth == 0) {
                width = (int) Math.floor((float) height / (float) reqHeight);
            } else {
                int heightRatio = (int) Math.floor((float) height / (float) reqHeight);
                int widthRatio = (int) Math.floor((float) width_tmp / (float) reqWidth);
                // The smaller ratio keeps both sides at or above the request. For 100x500 with a
                // 300x300 request the min is 0, and BitmapFactory treats any inSampleSize of 1 or
                // less as 1.
                width = Math.min(heightRatio, widthRatio);
            }
        }
        // BitmapFactory uses the nearest lower power of two, so a computed 3 decodes like 2.
        options.inSampleSize = width;
        options.inJustDecodeBounds = false;
    }

    /**
     * Same flow as loadDrawableCache, but with an LruCache, which does its own synchronization, so
     * no lock on the loader is taken around its get and put.
     */
    public synchronized Bitmap loadLruDrawableCache(final boolean isNoCompression,
                                                    final LruCache<String, Bitmap> imageCache,
                                                    final String imageUrl, final ImageLoadCallBack imageloadCallBack) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(isNoCompression ? (byte) 1 : (byte) 0), imageCache, imageUrl, imageloadCallBack}, this, changeQuickRedirect, false, 28824, new Class[]{boolean.class, LruCache.class, String.class, ImageLoadCallBack.class}, Bitmap.class);
        if (proxy.isSupported) {
            return (Bitmap) proxy.result;
        }
        if ("".equals(imageUrl) || imageUrl == null)
            return null;

        // A bitmap that isBitmapAvailable rejects stays in the LruCache until the download
        // replaces it under the same key.
        if (imageCache != null) {
            Bitmap bitmap = imageCache.get(imageUrl);
            if (isBitmapAvailable(bitmap)) {
                return bitmap;
            }
        }

        if (executorService.isShutdown())
            return null;

        executorService.execute(new Runnable() {

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28835, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                LoadResult loadResult = new LoadResult(imageloadCallBack, imageUrl);
                Thread.currentThread().setPriority(Thread.NORM_PRIORITY);
                Bitmap bitmap = null;
                try {
                    final String imagePath = getImagePath(imageUrl);
                    final boolean exsitInSD = FilesUtils.isExsitPic(imagePath);
                    if (mCacheType == CacheType.MEMORY_SDCARD && exsitInSD) {
                        if (isNoCompression) {
                            bitmap = ImageUtils.getBitmapFromSd(imagePath);
                        } else {
                            bitmap = FunctionUtil.getBitmapFromSd(imagePath);
                        }
                        loadResult.handleLoadResult(bitmap, new ImageLoadedParams(-1L));
                    }

                    if (bitmap == null) {
                        bitmap = loadNetImageAndSaveIfNeed(loadResult);
                    }

                    if (bitmap != null) {
                        Message msg = mHandler.obtainMessage();
                        msg.what = MSG_LOAD_SUCCESS;
                        msg.obj = loadResult;
                        mHandler.sendMessage(msg);

                        if (imageCache != null) {
                            imageCache.put(imageUrl, bitmap);
                        }
                        return;
                    }
                } catch (Exception e) {
                    SuningLog.e(TAG, e.getMessage());
                }

                Message msg = mHandler.obtainMessage();
                msg.what = MSG_LOAD_FAIL;
                msg.obj = loadResult;
                mHandler.sendMessage(msg);
                SuningLog.e(TAG, "get fail : " + imageUrl);
            }
        });
        return null;
    }

    // A bitmap counts as usable if any of five sample pixels (corners and center) is non-zero.
    private boolean isBitmapAvailable(Bitmap bitmap) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 28825, new Class[]{Bitmap.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Recycled bitmaps are rejected first, because reading pixels from them throws.
        if (bitmap == null || bitmap.isRecycled()) {
            return false;
        }

        final int width = bitmap.getWidth();
        final int height = bitmap.getHeight();
        // A zero pixel is fully transparent black, and opaque black is still non-zero, so only a
        // bitmap whose five samples are all fully transparent is rejected.
        if (width > 0 && height > 0) {

            int testPixel = bitmap.getPixel(0, 0);
            if (testPixel != 0) {
                return true;
            }

            testPixel = bitmap.getPixel(0, height - 1);
            if (testPixel != 0) {
                return true;
            }

            testPixel = bitmap.getPixel(width - 1, 0);
            if (testPixel != 0) {
                return true;
            }

            testPixel = bitmap.getPixel(width - 1, height - 1);
            if (testPixel != 0) {
                return true;
            }

            // Center sample: for a 101x51 bitmap, width >> 1 and height >> 1 give pixel (50, 25).
            testPixel = bitmap.getPixel(width >> 1, height >> 1);
            if (testPixel != 0) {
                return true;
            }

            SuningLog.e(TAG, "five test pixel all zero.");
        }

        return false;
    }

    /**
     * Maps a URL to its file cache path. The same mapping is used by both the load and the save
     * paths, so a downloaded image is later found under the same name.
     */
    public static final String getImagePath(String imgUrl) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{imgUrl}, null, changeQuickRedirect, true, 28826, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return Paths.networkCacheDirectory() + File.separator + getImageName(imgUrl);
    }

    // Builds a cache file name from the last path segments of the URL, moving any query in front
    // and cutting off a .jpg/.png extension.
    public static final String getImageName(String imgUrl) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{imgUrl}, null, changeQuickRedirect, true, 28827, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Example: "a/b/c/d/e/F.JPG?V=1" splits into 6 parts and becomes "d_e_F.JPG?V=1".
        // Lowercasing gives "d_e_f.jpg?v=1", the query moves to give "v=1_d_e_f.jpg", and cutting
        // at ".jpg" gives "v=1_d_e_f". A null URL throws NullPointerException here.
        String[] array = imgUrl.trim().split("/");
        int len = array.length;
        // With 4 parts only the last two are joined. With 3 or fewer the whole string is kept
        // untrimmed, and only a log entry is written.
        if (len > 4) {
            imgUrl = new StringBuffer(array[len - 3]).append("_")
                    .append(array[len - 2]).append("_").append(array[len - 1])
                    .toString();
        } else if (len > 3) {
            imgUrl = new StringBuffer(array[len - 2]).append("_").append(array[len - 1]).toString();
        } else {
            SuningLog.e(TAG, "非法的url:" + imgUrl);
        }
        // Locale.ENGLISH keeps lowercasing independent of the device locale, so the same URL
        // always gives the same file name.
        imgUrl = imgUrl.toLowerCase(Locale.ENGLISH);
        int position = imgUrl.indexOf("?");
        // position > 0 means a "?" at index 0 is left in place.
        if (position > 0) {
            String postfix = imgUrl.substring(position + 1);
            String prefix = imgUrl.substring(0, position);
            imgUrl = new StringBuffer(postfix).append("_").append(prefix).toString();
        }
        position = -1;
        // ".jpg" wins when both extensions appear. Anything after the first match, including the
        // moved query's text if it contains the extension, is cut off.
        if (imgUrl.contains(".jpg")) {
            position = imgUrl.indexOf(".jpg");
        } else if (imgUrl.contains(".png")) {
            position = imgUrl.indexOf(".png");
        } else {
            SuningLog.e(TAG, "非法的文件名:" + imgUrl);
        }
        // An extension at index 0 is not cut, so the name is never reduced to an empty string
        // here.
        if (position > 0) {
            imgUrl = imgUrl.substring(0, position);
        }
        return imgUrl;
    }


    /**
     * Runs on a pool thread and blocks until the download finishes. Success records the bitmap and
     * its parameters in result. A non-200 response returns null before anything is recorded, so
     * result keeps any earlier disk outcome, or null parameters.
     */
    private Bitmap loadNetImageAndSaveIfNeed(LoadResult result) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 28828, new Class[]{LoadResult.class}, Bitmap.class);
        if (proxy.isSupported) {
            return (Bitmap) proxy.result;
        }
        final String imageUrl = result.imageUrl;
        // Despite its name, byteSize ends up holding the elapsed download time in milliseconds,
        // and stays at -2 if reading never completes.
        long byteSize = -2;
        InputStream is = null;
        Bitmap loadedBitmap = null;
        int loadStatus = -1;
        String errMsg = "";
        try {
            URL url = FunctionUtil.buildURL(imageUrl);
            final long start = System.currentTimeMillis();
            HttpURLConnection connection = HttpUrlConnectionUtils.openConnection(url);
            connection.setDoInput(true);
            connection.connect();
            loadStatus = connection.getResponseCode();
            // Any status other than 200, including other 2xx codes and redirects not followed by
            // the connection, counts as failure.
            if (loadStatus != 200) {
                SuningLog.e(TAG, imageUrl + ", responseCode : " + loadStatus);
                return null;
            }

            is = connection.getInputStream();
            final ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // The whole body is buffered in memory in 8196-byte reads, because the bytes are
            // needed twice: once for the file cache and once for decoding.
            byte[] data = new byte[8196];
            int count;
            while ((count = is.read(data)) != -1) {
                baos.write(data, 0, count);
            }
            baos.flush();
            baos.close();

            byteSize = System.currentTimeMillis() - start;

            byte[] bitmapBytes = baos.toByteArray();
            // The save happens before decoding and on its own thread, so bytes that fail to decode
            // are still written to the file cache.
            saveImageInSDCard(bitmapBytes, imageUrl);

            // decodeByteArray returns null for data it cannot decode. That null is recorded and
            // returned, and the caller then reports failure.
            loadedBitmap = BitmapFactory.decodeByteArray(bitmapBytes, 0, bitmapBytes.length);
        } catch (IOException e) {
            errMsg = e.getMessage();
            SuningLog.e(TAG, imageUrl + "<load fail>" + errMsg);
        } catch (Exception e1) {
            errMsg = e1.getMessage();
            SuningLog.e(TAG, errMsg);
        } catch (OutOfMemoryError e2) {
            errMsg = e2.getMessage();
            SuningLog.e(TAG, "catch OutOfMemory.");
            System.gc();
        } catch (NoClassDefFoundError e3) {
            errMsg = e3.getMessage();
            SuningLog.e(TAG, errMsg);
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    SuningLog.e(TAG, e.getMessage());
                }
            }
        }
        // Reached after any caught failure as well. loadStatus stays -1 if no response code was
        // read, and errMsg stays empty on success.
        result.handleLoadResult(loadedBitmap, new ImageLoadedParams(byteSize, loadStatus, errMsg));
        return loadedBitmap;
    }


    /**
     * Writes on a new thread rather than the pool, so the load task does not wait for disk I/O.
     */
    private void saveImageInSDCard(final byte[] data, final String imageUrl) {
        if (PatchProxy.proxy(new Object[]{data, imageUrl}, this, changeQuickRedirect, false, 28829, new Class[]{byte[].class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28836, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                final String imagePath = getImagePath(imageUrl);

                // The file is written only once: an existing cached file is never overwritten, and
                // nothing is written under ONLY_MEMORY.
                if (mCacheType == CacheType.MEMORY_SDCARD && !FilesUtils.isExsitPic(imagePath)) {
                    File asyncCache = new File(imagePath.trim());
                    File parent = asyncCache.getParentFile();
                    // Recreates the cache directory if it has been removed since the class was
                    // loaded.
                    if (parent != null && !parent.exists()) {
                        parent.mkdirs();
                    }
                    FileOutputStream out = null;
                    try {
                        out = new FileOutputStream(asyncCache);
                        out.write(data);
                    } catch (FileNotFoundException e) {
                        SuningLog.e(TAG, e.getMessage());
                    } catch (IOException e1) {
                        SuningLog.e(TAG, e1.getMessage());
                    } finally {
                        if (out != null) {
                            try {
                                out.close();
                            } catch (IOException e2) {
                                SuningLog.e(TAG, e2.getMessage());
                            }
                        }
                    }
                }
            }
        }).start();
    }

    /**
     * Filled on a worker thread and read on the handler thread after being passed as Message.obj.
     * It is not shared by two tasks, since each task creates its own.
     */
    private static class LoadResult {
        private ImageLoadCallBack callBack;
        private String imageUrl;
        private Bitmap bitmap;
        private ImageLoadedParams loadedParams;

        public LoadResult(ImageLoadCallBack callBack, String imageUrl) {
            this.callBack = callBack;
            this.imageUrl = imageUrl;
        }

        /**
         * Called up to twice per task: once after a disk read and again after a download, and the
         * later call wins.
         */
        public void handleLoadResult(Bitmap bitmap, ImageLoadedParams loadedParams) {
            this.bitmap = bitmap;
            this.loadedParams = loadedParams;
        }
    }

    /**
     * Created in every constructor, so posting from workers never finds it null.
     */
    private LoadResultHandler mHandler;

    /**
     * The no-argument Handler constructor binds to the Looper of the thread that builds the
     * loader, which must therefore have one, and all callbacks run on that thread.
     */
    private static class LoadResultHandler extends Handler {
        /**
         * A weak reference, so a queued message does not keep the loader reachable.
         */
        WeakReference<AsyncImageLoader> mmLoaderReference;

        public LoadResultHandler(AsyncImageLoader loader) {
            mmLoaderReference = new WeakReference<>(loader);
        }

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 28839, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            // If the loader has already been collected, the message is dropped and the callback
            // never runs.
            AsyncImageLoader loader = mmLoaderReference.get();
            if (loader != null) {
                LoadResult loadResult = (LoadResult) msg.obj;
                if (loadResult.callBack != null) {
                    // For MSG_LOAD_FAIL the bitmap is forced to null, but the recorded parameters
                    // are still passed.
                    if (msg.what == MSG_LOAD_SUCCESS) {
                        loadResult.callBack.onLoadCompleted(loadResult.bitmap, loadResult.imageUrl,
                                loadResult.loadedParams);
                    } else {
                        loadResult.callBack.onLoadCompleted(null, loadResult.imageUrl, loadResult.loadedParams);
                    }
                }
            }
        }
    }

    /**
     * Recycles every bitmap still reachable through the map, clears it and shuts down the pool.
     * After this the loader cannot load again, and only tasks already queued still run, possibly
     * refilling the map.
     */
    public synchronized void recycleBitmap(HashMap<String, SoftReference<Bitmap>> imageCache) {
        if (PatchProxy.proxy(new Object[]{imageCache}, this, changeQuickRedirect, false, 28830, new Class[]{HashMap.class}, Void.TYPE).isSupported) {
            return;
        }
        if (imageCache != null) {
            int recycleNum = imageCache.size();

            Bitmap b = null;
            final Set<String> keySet = imageCache.keySet();
            // Entries whose soft reference was already cleared are skipped, since get returns
            // null.
            for (String key : keySet) {
                final SoftReference<Bitmap> srfb = imageCache.get(key);
                if (srfb != null) {
                    b = srfb.get();
                }

                if (b != null) {
                    b.recycle();
                    b = null;
                }
            }
            // Cleared after recycling, so later lookups cannot return recycled bitmaps.
            imageCache.clear();
            SuningLog.i("AsyncImageLoader", "success, recycle bitmap num : " + recycleNum);
        }

        // shutdown lets queued tasks finish but rejects new ones, which the load methods detect
        // through isShutdown.
        executorService.shutdown();
    }

    /**
     * Values of Message.what that the handler uses to choose between passing the bitmap and
     * passing null.
     */
    private static final int MSG_LOAD_SUCCESS = 0;
    private static final int MSG_LOAD_FAIL = 1;

    /**
     * Blocking static variant of loadNetImageAndSaveIfNeed that never writes the file cache and
     * posts no message. The caller gets the bitmap directly, and it is also recorded in result.
     */
    public static Bitmap loadNetImageToBitmap(LoadResult result) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{result}, null, changeQuickRedirect, true, 28831, new Class[]{LoadResult.class}, Bitmap.class);
        if (proxy.isSupported) {
            return (Bitmap) proxy.result;
        }
        final String imageUrl = result.imageUrl;
        long byteSize = -2;
        InputStream is = null;
        Bitmap loadedBitmap = null;
        int loadStatus = -1;
        String errMsg = "";
        try {
            URL url = FunctionUtil.buildURL(imageUrl);
            final long start = System.currentTimeMillis();
            HttpURLConnection connection = HttpUrlConnectionUtils.openConnection(url);
            connection.setDoInput(true);
            connection.connect();
            loadStatus = connection.getResponseCode();
            if (loadStatus != 200) {
                SuningLog.e(TAG, imageUrl + ", responseCode : " + loadStatus);
                return null;
            }
            is = connection.getInputStream();
            final ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] data = new byte[8196];
            int count;
            while ((count = is.read(data)) != -1) {
                baos.write(data, 0, count);
            }
            baos.flush();
            baos.close();
            byteSize = System.currentTimeMillis() - start;
            byte[] bitmapBytes = baos.toByteArray();

            // Decoded without any sample size, so the full image resolution is loaded into memory.
            loadedBitmap = BitmapFactory.decodeByteArray(bitmapBytes, 0, bitmapBytes.length);
        } catch (IOException e) {
            errMsg = e.getMessage();
            SuningLog.e(TAG, imageUrl + "<load fail>" + errMsg);
        } catch (Exception e1) {
            errMsg = e1.getMessage();
            SuningLog.e(TAG, errMsg);
        } catch (OutOfMemoryError e2) {
            errMsg = e2.getMessage();
            SuningLog.e(TAG, "catch OutOfMemory.");
            System.gc();
        } catch (NoClassDefFoundError e3) {
            errMsg = e3.getMessage();
            SuningLog.e(TAG, errMsg);
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    SuningLog.e(TAG, e.getMessage());
                }
            }
        }
        result.handleLoadResult(loadedBitmap, new ImageLoadedParams(byteSize, loadStatus, errMsg));
        return loadedBitmap;
    }

}
