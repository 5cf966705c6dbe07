/*
 * Wraps a WheelAdapter so it can act as a text adapter for a wheel. The item count and each item's
 * text are read straight from the wrapped adapter on every call, so nothing is cached here.
 */
package com.mivaro.mobile.epa.mpc.view.ui.picker.widget;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class AdapterWheel extends AbstractWheelTextAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    private WheelAdapter adapter;

    public AdapterWheel(Context context, WheelAdapter adapter) {
        super(context);
        this.adapter = adapter;
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    @Override
    public int getItemsCount() {
        // If a Robust hot-fix patch is registered on changeQuickRedirect and handles this call,
        // its result is returned instead of the wrapped adapter's. getItemText below makes the
        // same check.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14963, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        } else {
            return adapter.getItemsCount();
        }
    }

    @Override
    public CharSequence getItemText(int index) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 14964, new Class[]{Integer.TYPE}, CharSequence.class);
        if (result.isSupported) {
            return (CharSequence) result.result;
        } else {
            return adapter.getItem(index);
        }
    }
}
