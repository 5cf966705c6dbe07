/*
 * Volley ImageLoader wired to the shared request queue from VolleyRequestController and to a new
 * BitmapCache per instance. Separate ImageWorker objects therefore send requests through one queue
 * but do not share cached bitmaps. Both get overloads only add the patch check before delegating
 * to ImageLoader, which requires them to be called on the main thread.
 */
package com.mivaro.mobile.transfersdk.pay.common.imagework;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.paysdk.kernel.utils.net.VolleyRequestController;

public class ImageWorker extends ImageLoader {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ImageWorker() {
        // This no-argument constructor is the only public one, so every instance uses the
        // controller's queue and its own cache.
        this(VolleyRequestController.getInstance().getRequestQueue(), new BitmapCache());
    }

    private ImageWorker(RequestQueue queue, ImageCache imageCache) {
        super(queue, imageCache);
    }

    @Override
    public ImageContainer get(String requestUrl, ImageListener listener, int maxWidth, int maxHeight) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{requestUrl, listener, new Integer(maxWidth), new Integer(maxHeight)}, this, changeQuickRedirect, false, 31840, new Class[]{String.class, ImageListener.class, Integer.TYPE, Integer.TYPE}, ImageContainer.class);
        if (result.isSupported) {
            return (ImageContainer) result.result;
        }
        return super.get(requestUrl, listener, maxWidth, maxHeight);
    }

    @Override
    public ImageContainer get(String requestUrl, ImageListener imageListener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{requestUrl, imageListener}, this, changeQuickRedirect, false, 31841, new Class[]{String.class, ImageListener.class}, ImageContainer.class);
        if (result.isSupported) {
            return (ImageContainer) result.result;
        }
        return super.get(requestUrl, imageListener);
    }
}
