/*
 * Forwards the four overridden Source operations (getting a Context, starting an activity with or
 * without a request code, and the permission rationale check) to the Source passed to the
 * constructor. Each override first hands its arguments and their types to PatchProxy.proxy along
 * with changeQuickRedirect. When the returned result is supported, that answer is returned and the
 * wrapped source is not called.
 */
package com.mivaro.mobile.permission.source;

import android.content.Context;
import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Wrapper
 */
public class WrapperSource extends Source {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Every forwarding call dereferences this directly, so it must be non-null whenever PatchProxy
     * does not take over.
     */
    private Source mSource;

    public WrapperSource(Source source) {
        mSource = source;
    }

    @Override
    public Context getContext() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22772, new Class[0], Context.class);
        if (result.isSupported) {
            return (Context) result.result;
        }
        return mSource.getContext();
    }

    @Override
    public void startActivity(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 22773, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        } else {
            mSource.startActivity(intent);
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // requestCode is boxed to fit the Object array, while Integer.TYPE records the primitive
        // parameter type.
        if (PatchProxy.proxy(new Object[]{intent, new Integer(requestCode)}, this, changeQuickRedirect, false, 22774, new Class[]{Intent.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        mSource.startActivityForResult(intent, requestCode);
    }

    @Override
    public boolean isShowRationalePermission(String permission) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{permission}, this, changeQuickRedirect, false, 22775, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return mSource.isShowRationalePermission(permission);
    }
}
