/*
 * Holds decoded bitmaps in memory, keyed by URL, for the image loader. The loader calls getBitmap
 * before it issues a request and putBitmap after it decodes an image. Entries are weighed in bytes
 * against a fixed budget, and once the total passes it the least recently used bitmaps are
 * evicted.
 */
package com.mivaro.mobile.paysdk.pay.common.imagework;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.toolbox.ImageLoader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class BitmapCache implements ImageLoader.ImageCache {
    public static ChangeQuickRedirect changeQuickRedirect;
    private LruCache<String, Bitmap> mCache;

    public BitmapCache() {
        // 10 * 1024 * 1024 = 10,485,760, and sizeOf returns bytes, so this is a byte budget, not
        // an entry count. A 100x100 ARGB_8888 bitmap weighs 400 * 100 = 40,000 bytes, so about 262
        // of them fit.
        int maxSize = 10 * 1024 * 1024;
        mCache = new LruCache<String, Bitmap>(maxSize) {
            @Override
            public int sizeOf(String key, Bitmap bitmap) {
                // When changeQuickRedirect supplies a result, that size is used in place of the
                // byte count below.
                PatchProxyResult result = PatchProxy.proxy(new Object[]{key, bitmap}, this, changeQuickRedirect, false, 21062, new Class[]{String.class, Bitmap.class}, Integer.TYPE);
                if (result.isSupported) {
                    return (Integer) result.result;
                }
                //The cache size will be measured in bytes rather than number of items.
                return bitmap.getRowBytes() * bitmap.getHeight();
            }
        };
    }


    public Bitmap getBitmap(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 21060, new Class[]{String.class}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        // Returns null on a miss, which makes the loader fetch the URL over the network.
        return mCache.get(url);
    }


    public void putBitmap(String url, Bitmap bitmap) {
        if (PatchProxy.proxy(new Object[]{url, bitmap}, this, changeQuickRedirect, false, 21061, new Class[]{String.class, Bitmap.class}, Void.TYPE).isSupported) {
            return;
        }
        mCache.put(url, bitmap);
    }
}
