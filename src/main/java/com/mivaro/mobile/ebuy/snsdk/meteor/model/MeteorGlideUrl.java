/*
 * Supplies a Glide URL model whose cache key is only the file part of the URL, meaning the path
 * plus query that URL.getFile returns, so one image fetched through different hosts or schemes
 * shares a single cache entry. For example, a URL with path /img/1.jpg and query w=100 gives the
 * key "/img/1.jpg?w=100" whatever its host is. If the string is empty or does not parse as a URL,
 * the key falls back to GlideUrl's own.
 */
package com.mivaro.mobile.ebuy.snsdk.meteor.model;

import android.text.TextUtils;

import com.bumptech.glide.load.model.GlideUrl;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.net.URL;

/**
 * Meteor缓存key
 */
public class MeteorGlideUrl extends GlideUrl {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = "MeteorGlideUrl";

    /**
     * url地址
     */
    private String mUrl;

    public MeteorGlideUrl(String url) {
        super(url);
        mUrl = url;
    }

    @Override
    public String getCacheKey() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8787, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Routed through the private method, which also lets PatchProxy replace it separately.
        return getMyCacheKey();
    }

    private String getMyCacheKey() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8788, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // A string that does not parse as a URL is logged and then handled like an empty one,
        // using the parent key.
        if (!TextUtils.isEmpty(mUrl)) {
            try {
                URL url = new URL(mUrl);
                return url.getFile();
            } catch (Exception e) {
                if (SuningLog.logEnabled) {
                    SuningLog.e(TAG, "MeteorGlideUrl getCacheKey exception");
                }
            }
        }
        return super.getCacheKey();
    }

    /**
     * Static factory that creates a new instance unless PatchProxy supplies a result.
     */
    public static MeteorGlideUrl build(String url) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 8789, new Class[]{String.class}, MeteorGlideUrl.class);
        if (proxyResult.isSupported) {
            return (MeteorGlideUrl) proxyResult.result;
        }
        return new MeteorGlideUrl(url);
    }
}
