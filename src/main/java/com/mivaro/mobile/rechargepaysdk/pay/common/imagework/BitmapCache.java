/*
 * Memory cache behind Volley's ImageLoader: bitmaps are stored under the key ImageLoader supplies,
 * in an LruCache capped at 10 MB, with each entry weighed in bytes. Once a put pushes the total
 * over the cap, the least recently used entries are evicted.
 */
package com.mivaro.mobile.rechargepaysdk.pay.common.imagework;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.toolbox.ImageLoader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 图片缓存
 */
public class BitmapCache implements ImageLoader.ImageCache {
    public static ChangeQuickRedirect changeQuickRedirect;
    // 缓存上限 10MB
    private LruCache<String, Bitmap> mCache = new LruCache<String, Bitmap>(10485760) {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public int sizeOf(String key, Bitmap value) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 22894, new Class[]{String.class, Bitmap.class}, Integer.TYPE);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
            // For example, a 100×100 ARGB_8888 bitmap has 400 row bytes, giving 400 × 100 = 40000
            // bytes.
            return value.getRowBytes() * value.getHeight();
        }
    };

    @Override
    public Bitmap getBitmap(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 22892, new Class[]{String.class}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        // A miss returns null, which makes ImageLoader go on to queue a network request.
        return this.mCache.get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        if (PatchProxy.proxy(new Object[]{url, bitmap}, this, changeQuickRedirect, false, 22893, new Class[]{String.class, Bitmap.class}, Void.TYPE).isSupported) {
            return;
        }
        this.mCache.put(url, bitmap);
    }
}
