/*
 * Serves a fixed list of prebuilt views to a ViewPager, one page per list entry. instantiateItem
 * attaches the view at a position to the container and returns that same view as the page key.
 * That is why isViewFromObject can compare by identity and why destroyItem can remove the view by
 * looking it up again by position. The constructor keeps the caller's list by reference, so that
 * list's size drives getCount.
 */
package com.mivaro.mobile.supperguide.homepage.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class JingxuanAdapter extends PagerAdapter {
    /**
     * Patch hook read by every PatchProxy.proxy call in this class: when a loaded patch supports a
     * method, that call's result is returned and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private List<View> views = new ArrayList<View>();

    public JingxuanAdapter(List<View> list) {
        this.views = list;
    }

    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29959, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{container, new Integer(position)}, this, changeQuickRedirect, false, 29960, new Class[]{ViewGroup.class, Integer.TYPE}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        View view = views.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (PatchProxy.proxy(new Object[]{container, new Integer(position), object}, this, changeQuickRedirect, false, 29961, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        container.removeView(views.get(position));
    }

    /**
     * Out-of-range indexes, negative or too large, fall back to the first view; for example, index
     * 5 or -1 on a three-view list both return view 0.
     */
    public View getItemView(int index) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 29962, new Class[]{Integer.TYPE}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        if (index >= 0 && index < views.size()) {
            return views.get(index);
        } else {
            return views.get(0);
        }
    }


}
