/*
 * Memory-only Volley ImageCache. Bitmaps are keyed by URL in an LruCache whose capacity is counted
 * in bytes. There is no disk level, so entries last only as long as this instance.
 */
package com.mivaro.mobile.transfersdk.pay.common.imagework;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.toolbox.ImageLoader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 仅保留一级缓存，仅存内存
 */
public class BitmapCache implements ImageLoader.ImageCache {
    public static ChangeQuickRedirect changeQuickRedirect;
    private LruCache<String, Bitmap> mCache;

    public BitmapCache() {
        // 10 * 1024 * 1024 = 10,485,760. Because sizeOf reports bytes, this caps the cache at 10
        // MB of pixel data, and the least recently used entries are evicted once the total would
        // exceed it.
        int maxSize = 10 * 1024 * 1024;
        mCache = new LruCache<String, Bitmap>(maxSize) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public int sizeOf(String key, Bitmap bitmap) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{key, bitmap}, this, changeQuickRedirect, false, 31838, new Class[]{String.class, Bitmap.class}, Integer.TYPE);
                if (result.isSupported) {
                    return ((Integer) result.result).intValue();
                }
                // Bytes per row times rows. For example, a 200x100 ARGB_8888 bitmap has 800 row
                // bytes and counts as 80,000, so about 131 such bitmaps fit.
                return bitmap.getRowBytes() * bitmap.getHeight();
            }
        };
    }

    @Override
    public Bitmap getBitmap(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 31836, new Class[]{String.class}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        } else {
            // A miss returns null, which leads ImageLoader to fetch the image through its request
            // queue.
            return mCache.get(url);
        }
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        if (PatchProxy.proxy(new Object[]{url, bitmap}, this, changeQuickRedirect, false, 31837, new Class[]{String.class, Bitmap.class}, Void.TYPE).isSupported) {
            return;
        }
        mCache.put(url, bitmap);
    }
}
