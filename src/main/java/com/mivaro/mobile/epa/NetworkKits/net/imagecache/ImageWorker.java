package com.mivaro.mobile.epa.NetworkKits.net.imagecache;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.AsyncTask;
import android.util.SparseArray;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.epa.NetworkKits.net.NetKitApplication;
import com.mivaro.mobile.epa.NetworkKits.net.other.LogUtils;
import com.mivaro.mobile.epa.NetworkKits.net.other.NetkitConfig;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * This class wraps up completing some arbitrary long running work when loading
 * a bitmap to an ImageView. It handles things like using a memory and disk
 * cache, running the work in a background thread and setting a placeholder
 * image.定义抽象类ImageWorker，作用：加载图像 加载处理图像 把图像设置给对应控件
 */
public abstract class ImageWorker {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "ImageWorker";
    private static final int FADE_IN_TIME = 200;
    /**
     * 图片的缓存，包括内存缓存和磁盘缓存
     */
    private ImageLruCache mImageCache;
    protected ImageWorkerAdapter mImageWorkerAdapter;
    private boolean mExitTasksEarly = false;
    private boolean mFadeInBitmap = true;
    protected Context mContext;
    /**
     * Holds the decoded placeholder bitmap for each resource id for the lifetime of this worker,
     * so a list that shows the same placeholder decodes it only once.
     */
    protected SparseArray<Bitmap> loadingImageMap;// 缓存加载中图片，以资源id为键
    private final Map<ImageView, BitmapTask> mBitmapTasks = new WeakHashMap<>();

    /**
     * Initialize with the context used to access resources.
     */
    public ImageWorker(Context context) {
        mContext = context;
        loadingImageMap = new SparseArray<>();
    }

    /**
     * Return true if the given work is still needed.
     * @return False if another process has started working on loading this image, otherwise true.
     */
    public static boolean cancelPotentialWork(Object data, ImageView imageView) {
        // If a hot patch is installed for this method, its result is returned and the body below
        // is skipped. The same guard opens every patched method in this file.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{data,imageView}, null, changeQuickRedirect, true, 10604, new Class[]{Object.class,ImageView.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return (Boolean) patchProxyResult.result;
        }
        // 根据ImageView获取相关任务，若任务存在且还未完成时，则取消他，否则直接返回true
        final BitmapWorkerTask bitmapWorkerTask = getBitmapWorkerTask(imageView);
        if (bitmapWorkerTask != null) {
            final Object bitmapData = bitmapWorkerTask.data;
            // The task's data is only assigned once doInBackground starts. A task that has not
            // started yet therefore counts as different and is cancelled, even when it was asked
            // for the same data.
            if (bitmapData == null || !bitmapData.equals(data)) {
                // With true, the worker thread is interrupted if it is already running. AsyncTask
                // then calls onCancelled instead of onPostExecute.
                bitmapWorkerTask.cancel(true);
                if (NetkitConfig.DEBUG) {
                    LogUtils.d(TAG, "cancelPotentialWork - " + "cancelled work for " + data);
                }
            } else {
                // The same image is already being loaded into this view, so the caller must not
                // start a second task.
                return false;
            }
        }
        return true;
    }

    /**
     * 取消加载任务
     */
    public static void cancelWork(ImageView imageView) {
        if (PatchProxy.proxy(new Object[]{imageView}, null, changeQuickRedirect, true, 10605, new Class[]{ImageView.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only tasks wrapped in an AsyncDrawable can be found here. The BitmapTask started by
        // loadImage(Object, ImageView) is never attached to the view, so it cannot be cancelled
        // this way.
        final BitmapWorkerTask bitmapWorkerTask = getBitmapWorkerTask(imageView);
        if (bitmapWorkerTask != null) {
            bitmapWorkerTask.cancel(true);
            if (NetkitConfig.DEBUG) {
                final Object bitmapData = bitmapWorkerTask.data;
                LogUtils.d(TAG, "cancelWork - cancelled work for " + bitmapData);
            }
        }
    }

    /**
     * @param imageView Any imageView
     * @return 获取与ImageView相关联任务
     */
    private static BitmapWorkerTask getBitmapWorkerTask(ImageView imageView) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{imageView}, null, changeQuickRedirect, true, 10606, new Class[]{ImageView.class}, BitmapWorkerTask.class);
        if (patchProxyResult.isSupported) {
            return (BitmapWorkerTask) patchProxyResult.result;
        }
        if (imageView != null) {
            final Drawable drawable = imageView.getDrawable();
            if (drawable instanceof AsyncDrawable) {
                final AsyncDrawable asyncDrawable = (AsyncDrawable) drawable;
                return asyncDrawable.getBitmapWorkerTask();
            }
        }
        // The view shows something other than an AsyncDrawable, such as a placeholder or an
        // already loaded bitmap, so no task is bound to it.
        return null;//有可能是默认图片，没有AsyncDrawable
    }

    public ImageWorkerAdapter getAdapter() {
        return mImageWorkerAdapter;
    }

    public ImageLruCache getImageCache() {
        return mImageCache;
    }

    /**
     * Load an image specified by the position. Will use the position to
     * get the item from the associated Adapter via
     * {@link ImageWorkerAdapter#getItem(int)}.
     *
     * @param position
     * @param imageView
     * @param loadingImageResourceId
     */
    public void loadImage(int position, ImageView imageView, int loadingImageResourceId) {
        if (PatchProxy.proxy(new Object[]{position,imageView,loadingImageResourceId}, this, changeQuickRedirect, false, 10607, new Class[]{Integer.TYPE,ImageView.class,Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (mImageWorkerAdapter == null) {
            // The position form needs an adapter to turn a position into data. Without one it
            // fails at once instead of loading an arbitrary item.
            throw new NullPointerException("Data not set, must call setAdapter() first.");
        }
        loadImage(mImageWorkerAdapter.getItem(position), imageView, loadingImageResourceId);
    }

    /**
     * @param data            加载任务（加载资源路径）
     * @param imageView       将要显示的View
     * @param loadingResource 加载时候的图片
     */
    public void loadImage(Object data, ImageView imageView, int loadingResource) {
        if (PatchProxy.proxy(new Object[]{data,imageView,loadingResource}, this, changeQuickRedirect, false, 10608, new Class[]{Object.class,ImageView.class,Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Bitmap bitmap = null;
        if (mImageCache != null) {
            // The key is String.valueOf(data), so a null data is looked up under "null". The same
            // key is used when tasks store their results.
            bitmap = mImageCache.getBitmapFromMemCache(String.valueOf(data));
        }
        if (bitmap != null) {//内存中存在，直接设置
            // Replacing the drawable also detaches any task still bound to this view.
            // getAttachedImageView then returns null, and that task skips its work and its result.
            imageView.setImageBitmap(bitmap);
        } else if (cancelPotentialWork(data, imageView)) {//内存中不存在，判断是否有这个任务
            final BitmapWorkerTask task = new BitmapWorkerTask(imageView);
            final AsyncDrawable asyncDrawable =
                    new AsyncDrawable(mContext.getResources(), getLoadingImage(loadingResource), task);
            // The AsyncDrawable must be on the view before execute. The task checks for it,
            // through getAttachedImageView, before every step.
            imageView.setImageDrawable(asyncDrawable);
            task.execute(data);//添加进线程池执行，并且执行前把AsyncDrawable附着到ImageView上
        }
    }

    public void loadImageIgnoreCache(Object data, ImageView imageView, int loadingResource) {
        if (PatchProxy.proxy(new Object[]{data,imageView,loadingResource}, this, changeQuickRedirect, false, 10609, new Class[]{Object.class,ImageView.class,Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Bitmap bitmap = null;
        if (mImageCache != null) {
            bitmap = mImageCache.getBitmapFromMemCache(String.valueOf(data));
            // (no comment; skipped)
            String.valueOf(data);
        }
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else if (mImageCache != null) {
            // On a memory miss the disk cache is read on the calling thread, so a cached image can
            // be shown before the refresh starts.
            bitmap = mImageCache.getBitmapFromDiskCache(String.valueOf(data));
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            }
        }

        // Unlike loadImage, a task is started even when a cached bitmap was found. The task then
        // fetches the image again with isIgnoreCache set.
        if (cancelPotentialWork(data, imageView)) {//启动任务进行下载、调整、设置，已有缓存时先显示缓存图片
            // hasCache tells the task that a cached image is already on screen. The fresh result
            // is then only written to the cache and is not displayed.
            final BitmapWorkerTask task = new BitmapWorkerTask(imageView, true, bitmap != null);
            final AsyncDrawable asyncDrawable =
                    new AsyncDrawable(mContext.getResources(),
                            bitmap == null ? getLoadingImage(loadingResource) : bitmap, task);
            imageView.setImageDrawable(asyncDrawable);
            task.execute(data);//添加进线程池执行，并且执行前把AsyncDrawable附着到ImageView上
        }
    }

    /**
     * Load an image specified by the date parameter into the provided
     * ImageView (override {@link ImageWorker#processBitmap(Object, boolean)} to define
     * the processing logic). A memory and disk cache will be used if an
     * {@link ImageLruCache} has been set using
     * {@link ImageWorker#setImageCache(ImageLruCache)}. If the image is
     * found in the memory cache, it is set immediately, otherwise an {@link AsyncTask}
     * will be created to asynchronously load the bitmap.
     *
     * @param data      The URL of the image to download.
     * @param imageView The ImageView to bind the downloaded image to.
     */
    public void loadImage(Object data, ImageView imageView) {
        if (PatchProxy.proxy(new Object[]{data,imageView}, this, changeQuickRedirect, false, 10610, new Class[]{Object.class,ImageView.class}, Void.TYPE).isSupported) {
            return;
        }
        Bitmap bitmap = null;
        if (mImageCache != null) {
            bitmap = mImageCache.getBitmapFromMemCache(String.valueOf(data));
        }
        final BitmapTask previousTask = mBitmapTasks.remove(imageView);
        if (previousTask != null) {
            previousTask.cancel(true);
        }
        if (bitmap != null) {//内存中存在，直接设置
            imageView.setImageBitmap(bitmap);
        } else if (cancelPotentialWork(data, imageView)) {//内存中不存在，判断是否有这个任务
            final BitmapTask task = new BitmapTask(imageView);
            mBitmapTasks.put(imageView, task);
            // No AsyncDrawable is set here. The view keeps its current drawable, and this task
            // cannot be found or cancelled through the view.
            task.execute(data);//添加进线程池执行
        }
    }

    public void loadImageForHot(Object data, ImageView imageView, int loadingResource) {
        if (PatchProxy.proxy(new Object[]{data,imageView,loadingResource}, this, changeQuickRedirect, false, 10611, new Class[]{Object.class,ImageView.class,Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Bitmap bitmap = null;
        if (mImageCache != null) {
            // Reflected bitmaps are stored under data + "hotbook", so they never mix with the
            // plain image stored under the same data.
            bitmap = mImageCache.getBitmapFromMemCache(String.valueOf(data + "hotbook"));
        }
        if (bitmap != null) {//内存中存在，直接设置
            imageView.setImageBitmap(bitmap);
        } else if (cancelPotentialWork(data, imageView)) {//内存中不存在，判断是否有这个任务
            final BitmapWorkerTask task = new BitmapWorkerTask(imageView);
            final AsyncDrawable asyncDrawable =
                    new AsyncDrawable(mContext.getResources(), getLoadingImage(loadingResource), task);
            imageView.setImageDrawable(asyncDrawable);
            // Any second argument selects the reflection path in doInBackground, because only
            // params.length > 1 is tested. The value true itself is never read.
            task.execute(data, true);//添加进线程池执行，并且执行前把AsyncDrawable附着到ImageView上
        }
    }

    public void setAdapter(ImageWorkerAdapter adapter) {
        mImageWorkerAdapter = adapter;
    }

    /**
     * Set if the {@link ImageWorker} should exit tasks early.
     *
     * @param exitTasksEarly
     */
    public void setExitTasksEarly(boolean exitTasksEarly) {
        // While this is set, tasks skip the disk lookup and the processing, and onPostExecute
        // drops any result.
        mExitTasksEarly = exitTasksEarly;
    }

    /**
     * @param cacheCallback 内存缓存、磁盘缓存管理
     */
    public void setImageCache(ImageLruCache cacheCallback) {
        mImageCache = cacheCallback;
    }

    /**
     * @param set True to enable fading, false to disable fading.
     */
    public void setImageFadeIn(boolean set) {
        mFadeInBitmap = set;
    }

    /**
     * Subclasses should override this define any processing work that must
     * happen to produce the final bitmap. This will be executed in a background
     * thread and be long running. For example, you could resize a large bitmap
     * here, or pull down an image from the network.
     *
     * @param data The data to identify which image to process, as provided by {@link ImageWorker#loadImage(Object, ImageView)}
     * @return The processed bitmap
     */
    public abstract Bitmap processBitmap(Object data, boolean isIgnoreCache);

    /**
     * The actual AsyncTask that will asynchronously process the image.下载图片，缓存图片
     */
    private class BitmapTask extends AsyncTask<Object, Void, Bitmap> {
        public static ChangeQuickRedirect changeQuickRedirect;

        private final WeakReference<ImageView> imageViewReference;
        private Object data;

        public BitmapTask(ImageView imageView) {
            imageViewReference = new WeakReference<>(imageView);
        }

        /**
         * Background processing.
         */
        @Override
        public Bitmap doInBackground(Object... params) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 10616, new Class[]{Object[].class}, Bitmap.class);
            if (patchProxyResult.isSupported) {
                return (Bitmap) patchProxyResult.result;
            }
            // data stays null until this line runs, which is why cancelPotentialWork treats a
            // queued task as a different load.
            data = params[0];
            final String dataString = String.valueOf(data);
            Bitmap bitmap = null;

            if (params.length > 0) {
                // Check disk cache in background thread
                if (mImageCache != null && !isCancelled() && !mExitTasksEarly) {
                    bitmap = mImageCache.getBitmapFromDiskCache(dataString);
                }
                if (bitmap == null && !isCancelled() && !mExitTasksEarly) {
                    bitmap = processBitmap(params[0], false);
                }
                if (bitmap != null && mImageCache != null) {
                    mImageCache.addBitmapToCache(dataString, bitmap);
                }
            }
            return bitmap;
        }

        /**
         * Once the image is processed, associates it to the imageView
         */
        @Override
        public void onPostExecute(Bitmap bitmap) {
            if (PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 10617, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
                return;
            }
            // The result is only applied while the view still belongs to this task.
            // A view reused for another image does not receive this result.
            bitmap = (isCancelled() || mExitTasksEarly) ? null : bitmap;
            final ImageView imageView = imageViewReference.get();
            if (imageView != null && mBitmapTasks.get(imageView) == this) {
                mBitmapTasks.remove(imageView);
                if (bitmap != null) {
                    setImageBitmap(imageView, bitmap);
                }
            }
        }
    }

    /**
     * The actual AsyncTask that will asynchronously process the image.下载图片，缓存图片
     */
    private class BitmapWorkerTask extends AsyncTask<Object, Void, Bitmap> {
        public static ChangeQuickRedirect changeQuickRedirect;

        private final WeakReference<ImageView> imageViewReference;
        private boolean mIsIgnoreCache = false;
        private boolean mHasCache = false;
        private Object data;

        public BitmapWorkerTask(ImageView imageView) {
            imageViewReference = new WeakReference<ImageView>(imageView);
            mIsIgnoreCache = false;
            mHasCache = false;
        }

        public BitmapWorkerTask(ImageView imageView, boolean isIgnoreCache, boolean hasCache) {
            imageViewReference = new WeakReference<ImageView>(imageView);
            mIsIgnoreCache = isIgnoreCache;
            mHasCache = hasCache;
        }

        /**
         * Background processing.
         */
        @Override
        public Bitmap doInBackground(Object... params) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 10618, new Class[]{Object[].class}, Bitmap.class);
            if (patchProxyResult.isSupported) {
                return (Bitmap) patchProxyResult.result;
            }
            data = params[0];
            String dataString = String.valueOf(data);
            Bitmap bitmap = null;

            if (params.length > 1) {
                // The suffix must match the memory key used in loadImageForHot, so that bitmaps
                // written here are found there on the next call.
                dataString += "hotbook";
                // Check disk cache in background thread
                if (mImageCache != null && !isCancelled() && getAttachedImageView() != null && !mExitTasksEarly) {
                    bitmap = mImageCache.getBitmapFromDiskCache(dataString);
                }
                // 找不到缓存
                if (bitmap == null && !isCancelled() && getAttachedImageView() != null && !mExitTasksEarly) {
                    // The processed bitmap is recycled inside getInvertedImage. processBitmap must
                    // therefore return a bitmap that nothing else holds.
                    bitmap = getInvertedImage(processBitmap(params[0], mIsIgnoreCache));
                }
                if (bitmap != null && mImageCache != null) {
                    mImageCache.addBitmapToCache(dataString, bitmap);
                }
            } else {
                // Check disk cache in background thread
                if (!mIsIgnoreCache) {
                    if (mImageCache != null && !isCancelled() && getAttachedImageView() != null && !mExitTasksEarly) {
                        bitmap = mImageCache.getBitmapFromDiskCache(dataString);
                    }
                }
                // If the bitmap was not found in the cache and this task has not
                // been cancelled by
                // another thread and the ImageView that was originally bound to
                // this task is still bound back
                // to this task and our "exit early" flag is not set then try and
                // process the bitmap.
                if (bitmap == null && !isCancelled() && getAttachedImageView() != null && !mExitTasksEarly) {
                    bitmap = processBitmap(params[0], mIsIgnoreCache);
                }
                if (bitmap == null) {
                    // With ignore-cache and nothing shown yet, a failed fetch falls back to the
                    // disk copy. It returns early, so that copy is not written back to the cache.
                    if (mIsIgnoreCache && !mHasCache) {
                        // 处理失败时退回磁盘缓存中的图片
                        Bitmap defaultBitmap = null;
                        if (mImageCache != null && !isCancelled() && getAttachedImageView() != null && !mExitTasksEarly) {
                            defaultBitmap = mImageCache.getBitmapFromDiskCache(dataString);
                        }
                        return defaultBitmap;
                    }
                }
                // If the bitmap was processed, add the processed bitmap to the
                // cache for future use.
                if (bitmap != null && mImageCache != null) {
                    mImageCache.addBitmapToCache(dataString, bitmap);
                }
            }
            return bitmap;
        }

        /**
         * Once the image is processed, associates it to the imageView
         */
        @Override
        public void onPostExecute(Bitmap bitmap) {
            if (PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 10619, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
                return;
            }
            bitmap = (isCancelled() || mExitTasksEarly) ? null : bitmap;
            final ImageView imageView = getAttachedImageView();
            if (bitmap != null && imageView != null) {
                // When a cached image is already displayed, the fresh bitmap only refreshes the
                // cache. The view changes on its next load.
                if (!mHasCache) {
                    setImageBitmap(imageView, bitmap);
                }
            }
        }

        /**
         * Returns the ImageView associated with this task as long as the ImageView's task still
         * points to this task as well. Returns null otherwise.
         */
        private ImageView getAttachedImageView() {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10620, new Class[0], ImageView.class);
            if (patchProxyResult.isSupported) {
                return (ImageView) patchProxyResult.result;
            }
            final ImageView imageView = imageViewReference.get();
            final BitmapWorkerTask bitmapWorkerTask = getBitmapWorkerTask(imageView);
            // The view still points at this task only while its drawable is the AsyncDrawable that
            // wraps this task. After setImageBitmap or a new load, the task is treated as
            // detached.
            if (this == bitmapWorkerTask) {
                return imageView;
            }
            return null;
        }
    }

    /**
     * Output is the source, a transparent band, then a flipped copy of the bottom sixth that fades
     * out. Example: a 600x600 source at density 2 gives a 20 px band and a 100 px reflection, so
     * the result is 600x720.
     */
    private Bitmap getInvertedImage(Bitmap originalImage) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{originalImage}, this, changeQuickRedirect, false, 10613, new Class[]{Bitmap.class}, Bitmap.class);
        if (patchProxyResult.isSupported) {
            return (Bitmap) patchProxyResult.result;
        }
        Bitmap originBitmap = originalImage;
        if (originBitmap == null)
            return null;

        // The gap between the image and its reflection is 10 dp converted to pixels.
        final int shadowHeight = (int) (10 * NetKitApplication.getInstance().getDisplayMetrics().density);

        final int bmp1Width = originBitmap.getWidth();
        final int bmp1Height = originBitmap.getHeight();
        // The source height must be at least 6 px. Below that the reflection height is 0, and
        // Bitmap.createBitmap throws for a zero height.
        final int bmp2Height = bmp1Height / 6;

        // ARGB_8888 starts fully transparent, so areas left undrawn stay see-through.
        Bitmap bmpWithReflect = Bitmap.createBitmap(bmp1Width, bmp1Height + bmp2Height + shadowHeight, Bitmap.Config.ARGB_8888);

        Canvas canvasReflect = new Canvas(bmpWithReflect);
        // 第一层，原图部分
        canvasReflect.drawBitmap(originBitmap, 0, 0, null);
        // 第二层，阴影部分
        Paint paintShadow = new Paint();
        paintShadow.setAlpha(0x00);
        canvasReflect.drawRect(0, bmp1Height, bmp1Width, bmp1Height + shadowHeight, paintShadow);
        // 第三层，倒影部分
        Matrix matrix = new Matrix();
        // 垂直翻转
        matrix.setScale(1.0f, -1.0f);
        // 取原图底部1/6生成倒影
        Bitmap bmp2 = Bitmap.createBitmap(originBitmap, 0, bmp1Height * 5 / 6, bmp1Width, bmp2Height, matrix, false);
        // The reflection starts below the gap, at bmp1Height + shadowHeight, and ends exactly at
        // the bottom edge of the result.
        canvasReflect.drawBitmap(bmp2, 0, bmp1Height + shadowHeight, null);

        // 第四层渲染
        Paint paintReflect = new Paint();
        //新建一个线性渐变，前两个参数是渐变开始的点坐标，第三四个参数是渐变结束的点的坐标，后两个参数是渐变的起止颜色
        LinearGradient shader = new LinearGradient(0, bmp1Height + shadowHeight, 0, bmp1Height + shadowHeight + bmp2Height, 0x70ffffff, 0x00ffffff, Shader.TileMode.CLAMP);
        //将之前建立的渐变器给set进去
        paintReflect.setShader(shader);
        //使用DST_IN，用上层的alpha覆盖下层的内容，仅留下相交部分的内容
        paintReflect.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        //在倒影区域绘制矩形，使倒影按渐变逐渐透明
        canvasReflect.drawRect(0, bmp1Height + shadowHeight, bmp1Width, bmp1Height + shadowHeight + bmp2Height, paintReflect);

        if (originBitmap != bmpWithReflect) {
            // The input bitmap is recycled here, so callers must not draw or cache the bitmap they
            // passed in.
            originBitmap.recycle();
        }
        if (bmp2 != bmpWithReflect) {
            bmp2.recycle();
        }
        return bmpWithReflect;
    }

    /**
     * 加载图片，渐显控制
     *
     * @param imageView
     * @param bitmap
     */
    private void setImageBitmap(ImageView imageView, Bitmap bitmap) {
        if (PatchProxy.proxy(new Object[]{imageView,bitmap}, this, changeQuickRedirect, false, 10614, new Class[]{ImageView.class,Bitmap.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mFadeInBitmap) {
            // The fade goes from transparent to the new bitmap. It replaces the AsyncDrawable, so
            // the view no longer points at any task.
            final TransitionDrawable td
                    = new TransitionDrawable(new Drawable[]{
                    new ColorDrawable(NetKitApplication.getContext()
                            .getResources()
                            .getColor(android.R.color
                                    .transparent)),
                    new BitmapDrawable(mContext.getResources(), bitmap)
            });
            imageView.setImageDrawable(td);
            // The cross-fade lasts FADE_IN_TIME, that is 200 ms.
            td.startTransition(FADE_IN_TIME);
        } else {
            imageView.setImageBitmap(bitmap);
        }
    }

    /**
     * Holds the task only weakly, so the drawable does not keep a finished task alive. A running
     * task stays reachable through the executor.
     */
    private static class AsyncDrawable extends BitmapDrawable {
        public static ChangeQuickRedirect changeQuickRedirect;

        private final WeakReference<BitmapWorkerTask> bitmapWorkerTaskReference;

        /**
         * 给当前ImageView附着一个AsyncDrawable（包装了任务）
         *
         * @param res
         * @param bitmap
         * @param bitmapWorkerTask
         */
        public AsyncDrawable(Resources res, Bitmap bitmap,
                             BitmapWorkerTask bitmapWorkerTask) {
            super(res, bitmap);
            bitmapWorkerTaskReference = new WeakReference<>(
                    bitmapWorkerTask);
        }

        public BitmapWorkerTask getBitmapWorkerTask() {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10615, new Class[0], BitmapWorkerTask.class);
            if (patchProxyResult.isSupported) {
                return (BitmapWorkerTask) patchProxyResult.result;
            }
            return bitmapWorkerTaskReference.get();
        }
    }

    public abstract static class ImageWorkerAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        public abstract Object getItem(int num);

        public abstract int getSize();
    }

    /**
     * Called from the load methods on the caller's thread. SparseArray has no synchronization, so
     * every call must come from the same thread.
     */
    public Bitmap getLoadingImage(int resourceId) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{resourceId}, this, changeQuickRedirect, false, 10612, new Class[]{Integer.TYPE}, Bitmap.class);
        if (patchProxyResult.isSupported) {
            return (Bitmap) patchProxyResult.result;
        }
        LogUtils.d("image work getLoadingImage");
        Bitmap tempBitmap = loadingImageMap.get(resourceId);
        if (tempBitmap == null) {
            // If decoding fails, null is stored. The lookup then misses again, and decoding is
            // retried on every call.
            tempBitmap = BitmapFactory.decodeResource(mContext.getResources(), resourceId);
            loadingImageMap.put(resourceId, tempBitmap);
        }
        return tempBitmap;
    }
}
