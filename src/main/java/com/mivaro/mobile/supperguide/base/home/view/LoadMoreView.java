/*
 * Load-more footer: a LoadingLayout whose loading view is inflated from
 * layout_search_load_more_footer and whose content height is simply its current laid-out height.
 */
package com.mivaro.mobile.supperguide.base.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.commonview.pading.LoadingLayout;
import com.mivaro.mobile.supperguide.R;

public class LoadMoreView extends LoadingLayout {
    /**
     * Read by PatchProxy.proxy at the top of both methods; when a call is supported, its result
     * replaces the method's own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public LoadMoreView(Context context) {
        super(context);
    }

    public LoadMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public View createLoadingView(Context context, AttributeSet attrs) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 24987, new Class[]{Context.class, AttributeSet.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        // Inflated without a parent, so the layout root's own layout parameters are not applied;
        // the inflated root itself is returned as the loading view.
        View container = LayoutInflater.from(context).inflate(
                R.layout.layout_search_load_more_footer, null);
        return container;
    }


    public int getContentHeight() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24988, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Zero until the view has been laid out; afterwards, the height from the last layout pass,
        // whatever the footer currently shows.
        return getHeight();
    }
}
