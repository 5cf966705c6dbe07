/*
 * Supplies a pager with a fixed list of prebuilt page views. The page count is the list size, and
 * each page is the list element itself. A page is attached to the container when the pager creates
 * it and detached when the pager discards it. The constructor keeps the caller's list by
 * reference, so later changes to that list show up in getCount. Every overridden method except
 * isViewFromObject first hands its call to the Robust patch proxy and returns the patched result
 * when the proxy reports it supported.
 */
package com.mivaro.mobile.supperguide.login.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class ScreenAdapter extends PagerAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The empty list is only an initial value; the constructor replaces it with the caller's list.
     */
    private List<View> views = new ArrayList<>();

    public ScreenAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31109, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        return this.views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so an identity comparison
        // matches each page to its key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{container, new Integer(position)}, this, changeQuickRedirect, false, 31110, new Class[]{ViewGroup.class, Integer.TYPE}, Object.class);
        if (proxy.isSupported) {
            return proxy.result;
        }
        // The pager asks only for positions below getCount. An Android view can have just one
        // parent, so destroyItem has to remove this view before the same position is instantiated
        // again.
        View view = this.views.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (PatchProxy.proxy(new Object[]{container, new Integer(position), object}, this, changeQuickRedirect, false, 31111, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // The object is the view returned by instantiateItem, so the cast holds.
        container.removeView((View) object);
    }
}
