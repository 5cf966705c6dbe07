/*
 * ImageLoader wired to the request queue from VolleyRequestController and a new BitmapCache. The
 * get overrides only add the PatchProxy check and then defer to Volley, which looks in the cache
 * first, queues a request on a miss, and reports to the listener.
 */
package com.mivaro.mobile.rechargepaysdk.pay.common.imagework;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.paysdk.kernel.utils.net.VolleyRequestController;

/**
 * 处理图片
 */
public class ImageWorker extends ImageLoader {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ImageWorker() {
        // Each new ImageWorker gets its own BitmapCache, so cached bitmaps are not shared between
        // instances.
        this(VolleyRequestController.getInstance().getRequestQueue(), new BitmapCache());
    }

    /**
     * Private, so callers can only build an ImageWorker with the default queue and cache.
     */
    private ImageWorker(RequestQueue queue, ImageCache imageCache) {
        super(queue, imageCache);
    }

    @Override
    public ImageContainer get(String requestUrl, ImageListener imageListener, int maxWidth, int maxHeight) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{requestUrl, imageListener, Integer.valueOf(maxWidth), Integer.valueOf(maxHeight)}, this, changeQuickRedirect, false, 22896, new Class[]{String.class, ImageListener.class, Integer.TYPE, Integer.TYPE}, ImageContainer.class);
        if (result.isSupported) {
            return (ImageContainer) result.result;
        }
        // Limits of 0 mean no scaling in Volley; the limits also go into the cache key, so one URL
        // at two sizes is cached twice.
        return super.get(requestUrl, imageListener, maxWidth, maxHeight);
    }

    @Override
    public ImageContainer get(String requestUrl, ImageListener imageListener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{requestUrl, imageListener}, this, changeQuickRedirect, false, 22897, new Class[]{String.class, ImageListener.class}, ImageContainer.class);
        if (result.isSupported) {
            return (ImageContainer) result.result;
        }
        // Volley's two-argument get calls the four-argument get with 0, 0, so that override and
        // its proxy check also run.
        return super.get(requestUrl, imageListener);
    }
}
