/*
 * Collects the settings for one image load in a mutable builder: a target view, a URL, a
 * placeholder resource, a listener, an output size and a memory-cache flag. Each setter stores its
 * value and returns the same instance, so calls chain. The static with factories build a fresh
 * instance and chain the matching setters. Getters hand the stored values back to whatever code
 * runs the load.
 */
package com.mivaro.mobile.ebuy.snsdk.meteor.options;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.LoadListener;

/**
 * 图片加载参数类
 *
 */

public class LoadOptions {

    /**
     * Read by every PatchProxy-checked factory below; when PatchProxy.proxy reports isSupported
     * for a call, the value it returns is used in place of the factory's own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Stays null when the options come from the listener-only factories, so a reader of getView
     * must handle a load that has no view.
     */
    private View view;
    private String replaceUrl;
    /**
     * Defaults to 0 until placeHolder is called.
     */
    private int placeholderResId;
    private LoadListener loadListener;
    /**
     * A value of -1 in both sizes means no output size was given; setOutputSize stores whatever
     * two values it is passed, with no check.
     */
    private int overrideWidth = -1;
    private int overrideHeight = -1;
    private boolean skipMemoryCache = false;

    /**
     * Returns this rather than a copy, so later chained calls keep changing the same instance.
     */
    public LoadOptions into(View view) {
        this.view = view;
        return this;
    }

    public View getView() {
        return view;
    }

    public LoadOptions placeHolder(int resId) {
        placeholderResId = resId;
        return this;
    }

    public int getPlaceholderResId() {
        return placeholderResId;
    }

    public LoadOptions callback(LoadListener listener) {
        loadListener = listener;
        return this;
    }

    public LoadListener getCallback() {
        return loadListener;
    }

    public LoadOptions skipMemoryCache(boolean skipMemoryCache) {
        this.skipMemoryCache = skipMemoryCache;
        return this;
    }

    public boolean isSkipMemoryCache() {
        return skipMemoryCache;
    }

    /**
     * Holds the URL that the string-taking factories pass in; getReplaceUrl returns it unchanged,
     * or null if it was never set.
     */
    public LoadOptions replaceWith(String url) {
        replaceUrl = url;
        return this;
    }

    public String getReplaceUrl() {
        return replaceUrl;
    }

    public LoadOptions setOutputSize(int mOutputWidth, int mOutputHeight) {
        overrideWidth = mOutputWidth;
        overrideHeight = mOutputHeight;
        return this;
    }

    public int getOutputWidth() {
        return overrideWidth;
    }

    public int getOutputHeight() {
        return overrideHeight;
    }

    /**
     * Same as new LoadOptions().into(view); every overload below except whit follows this pattern
     * of consulting PatchProxy first, then chaining setters on a fresh instance.
     */
    public static LoadOptions with(View view) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 8790, new Class[]{View.class}, LoadOptions.class);
        if (result.isSupported) {
            return (LoadOptions) result.result;
        }
        return new LoadOptions().into(view);
    }

    public static LoadOptions with(View view, int placeHolder) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view, new Integer(placeHolder)}, null, changeQuickRedirect, true, 8791, new Class[]{View.class, int.class}, LoadOptions.class);
        if (result.isSupported) {
            return (LoadOptions) result.result;
        }
        return new LoadOptions().into(view).placeHolder(placeHolder);
    }

    public static LoadOptions with(View view, String loadUrl) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view, loadUrl}, null, changeQuickRedirect, true, 8792, new Class[]{View.class, String.class}, LoadOptions.class);
        if (result.isSupported) {
            return (LoadOptions) result.result;
        }
        return new LoadOptions().into(view).replaceWith(loadUrl);
    }

    public static LoadOptions with(View view, String loadUrl, int placeHolder) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view, loadUrl, new Integer(placeHolder)}, null, changeQuickRedirect, true, 8793, new Class[]{View.class, String.class, int.class}, LoadOptions.class);
        if (result.isSupported) {
            return (LoadOptions) result.result;
        }
        return new LoadOptions().into(view).replaceWith(loadUrl).placeHolder(placeHolder);
    }

    /**
     * Width and height go to setOutputSize, so with(v, 200, 100, id) yields getOutputWidth 200,
     * getOutputHeight 100 and the given placeholder.
     */
    public static LoadOptions with(View view, int width, int height, int placeHolderId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view, new Integer(width), new Integer(height), new Integer(placeHolderId)}, null, changeQuickRedirect, true, 8794, new Class[]{View.class, int.class, int.class, int.class}, LoadOptions.class);
        if (result.isSupported) {
            return (LoadOptions) result.result;
        }
        return new LoadOptions().into(view).setOutputSize(width, height).placeHolder(placeHolderId);
    }

    /**
     * Builds the same options as with(LoadListener) but skips the PatchProxy check.
     */
    @Deprecated
    public static LoadOptions whit(LoadListener listener) {
        return new LoadOptions().callback(listener);
    }

    public static LoadOptions with(LoadListener listener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{listener}, null, changeQuickRedirect, true, 8795, new Class[]{LoadListener.class}, LoadOptions.class);
        if (result.isSupported) {
            return (LoadOptions) result.result;
        }
        return new LoadOptions().callback(listener);
    }

    /**
     * No view is set, so the result carries only the URL and the listener.
     */
    public static LoadOptions with(String loadUrl, LoadListener listener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{loadUrl, listener}, null, changeQuickRedirect, true, 8796, new Class[]{String.class, LoadListener.class}, LoadOptions.class);
        if (result.isSupported) {
            return (LoadOptions) result.result;
        }
        return new LoadOptions().replaceWith(loadUrl).callback(listener);
    }
}
