/*
 * Configures a Volley image loader that sends its requests through the queue held by the
 * VolleyRequestController singleton and caches decoded bitmaps in a BitmapCache. Both get
 * overloads hand the call straight to the loader's own logic unless changeQuickRedirect supplies a
 * replacement result.
 */
package com.mivaro.mobile.paysdk.pay.common.imagework;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.paysdk.kernel.utils.net.VolleyRequestController;

public class ImageWorker extends ImageLoader {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Each instance creates its own BitmapCache, so bitmaps cached by one worker are not visible
     * to another. The request queue, by contrast, is shared through the singleton.
     */
    public ImageWorker() {
        this(VolleyRequestController.getInstance().getRequestQueue(),
                new BitmapCache());
    }

    private ImageWorker(RequestQueue queue, ImageCache imageCache) {
        super(queue, imageCache);
    }


    /**
     * maxWidth and maxHeight bound the decoded size, and Volley treats 0 as no limit in that
     * dimension.
     */
    public ImageContainer get(String requestUrl, ImageListener imageListener, int maxWidth, int maxHeight) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{requestUrl, imageListener, new Integer(maxWidth), new Integer(maxHeight)}, this, changeQuickRedirect, false, 21064, new Class[]{String.class, ImageListener.class, Integer.TYPE, Integer.TYPE}, ImageContainer.class);
        return result.isSupported ? (ImageContainer) result.result : super.get(requestUrl, imageListener, maxWidth, maxHeight);
    }


    public ImageContainer get(String requestUrl, ImageListener imageListener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{requestUrl, imageListener}, this, changeQuickRedirect, false, 21065, new Class[]{String.class, ImageListener.class}, ImageContainer.class);
        return result.isSupported ? (ImageContainer) result.result : super.get(requestUrl, imageListener);
    }

}
