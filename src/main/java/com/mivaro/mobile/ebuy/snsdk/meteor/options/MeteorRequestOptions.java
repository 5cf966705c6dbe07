/*
 * Holds per-request image settings built by chaining: an override size, a placeholder,
 * cache-skipping flags, a blur radius and a listener. Each setter stores its argument unchecked
 * and returns this. Validity is judged only later by isOriginalSize, isValidOverride and
 * isValidBlurRadius, which callers can consult before using the raw getters.
 */
package com.mivaro.mobile.ebuy.snsdk.meteor.options;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.LoadListener;

/**
 * 图片加载参数类
 *
 */

public class MeteorRequestOptions {

    /**
     * Marks the override sizes and blur radius as not set; -1 fails both the override and the blur
     * validity checks.
     */
    private static final int UNSET = -1;

    /**
     * Requests the source size; isOriginalSize is true only when width and height both equal this
     * value.
     */
    public static final int SIZE_ORIGINAL = Integer.MIN_VALUE;

    public static ChangeQuickRedirect changeQuickRedirect;

    private int placeholderId;
    private int overrideHeight = UNSET;
    private int overrideWidth = UNSET;
    private boolean skipMemoryCache = false;
    private boolean skipDiskCache = false;
    private int blurRadius = UNSET;
    private LoadListener loadListener;

    /**
     * Returns a fresh instance with every field at its default, unless PatchProxy supplies the
     * result.
     */
    public static MeteorRequestOptions of() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 8797, new Class[0], MeteorRequestOptions.class);
        if (result.isSupported) {
            return (MeteorRequestOptions) result.result;
        }
        return new MeteorRequestOptions();
    }

    public MeteorRequestOptions override(int width, int height) {
        overrideWidth = width;
        overrideHeight = height;
        return this;
    }

    /**
     * Square override: override(300) sets both width and height to 300.
     */
    public MeteorRequestOptions override(int size) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 8798, new Class[]{int.class}, MeteorRequestOptions.class);
        if (result.isSupported) {
            return (MeteorRequestOptions) result.result;
        }
        return override(size, size);
    }

    public MeteorRequestOptions placeholder(int resourceId) {
        this.placeholderId = resourceId;
        return this;
    }

    public MeteorRequestOptions skipMemoryCache(boolean skipMemoryCache) {
        this.skipMemoryCache = skipMemoryCache;
        return this;
    }

    public MeteorRequestOptions skipDiskCache(boolean skipDiskCache) {
        this.skipDiskCache = skipDiskCache;
        return this;
    }

    /**
     * 设置图片模糊度
     *
     * @param blurRadius 有效取值范围 (1,25]
     * @return MeteorRequestOptions
     */
    public MeteorRequestOptions blurRadius(int blurRadius) {
        this.blurRadius = blurRadius;
        return this;
    }

    public MeteorRequestOptions loadListener(LoadListener loadListener) {
        this.loadListener = loadListener;
        return this;
    }

    public LoadListener getLoadListener() {
        return loadListener;
    }

    public boolean isSkipMemoryCache() {
        return skipMemoryCache;
    }

    public boolean isSkipDiskCache() {
        return skipDiskCache;
    }

    public final int getPlaceholderId() {
        return placeholderId;
    }

    public final int getOverrideHeight() {
        return overrideHeight;
    }

    public final int getOverrideWidth() {
        return overrideWidth;
    }

    public final boolean isOriginalSize() {
        return overrideWidth == SIZE_ORIGINAL && overrideHeight == SIZE_ORIGINAL;
    }

    /**
     * UNSET and SIZE_ORIGINAL are both non-positive, so neither passes, and a 0 in either
     * dimension also fails.
     */
    public final boolean isValidOverride() {
        return overrideWidth > 0 && overrideHeight > 0;
    }

    public int getBlurRadius() {
        return blurRadius;
    }

    /**
     * Accepts 2 through 25: a radius of 1 or the default of -1 returns false, and 25 returns true.
     */
    public boolean isValidBlurRadius() {
        return blurRadius > 1 && blurRadius <= 25;
    }
}
