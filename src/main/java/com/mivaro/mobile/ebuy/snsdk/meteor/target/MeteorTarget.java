/*
 * Common base for the non-view load targets. It keeps the LoadListener that subclasses notify and
 * the Handler some of them post to, falling back to a main-looper handler when null is passed so
 * posting always has a thread.
 */
package com.mivaro.mobile.ebuy.snsdk.meteor.target;

import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.request.target.SimpleTarget;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.LoadListener;

public abstract class MeteorTarget<Z> extends SimpleTarget<Z> {
    public static ChangeQuickRedirect changeQuickRedirect;
    protected LoadListener loadListener;
    protected Handler mHandler;

    public MeteorTarget(Handler handler) {
        super();
        mHandler = handler;
        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper());
        }
    }

    public void setLoadListener(LoadListener loadListener) {
        this.loadListener = loadListener;
    }

    public boolean isCancelled() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8824, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // True only when a request is attached and has been cleared; with no request yet it
        // reports false.
        return getRequest() != null && getRequest().isCleared();
    }
}
