/*
 * Binds loads to a View and decides the size Glide should decode at: the view's explicit layout
 * dimensions when both fit within the display, otherwise the image's original size. Display width
 * and height are looked up once through the WindowManager and cached in static fields shared by
 * every instance, so later display changes are not picked up. Like the non-view base, it also
 * holds the LoadListener and a Handler that defaults to the main looper.
 */
package com.mivaro.mobile.ebuy.snsdk.meteor.target;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.target.ViewTarget;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.LoadListener;

public abstract class MeteorViewTarget<T extends View, Z> extends ViewTarget<T, Z> {
    public static ChangeQuickRedirect changeQuickRedirect;
    protected LoadListener loadListener;
    protected Handler mHandler;
    /**
     * Static, lazily filled caches; null means the display has not been measured yet.
     */
    private static Integer mDisplayWidth;
    private static Integer mDisplayHeight;

    public MeteorViewTarget(T view, Handler handler) {
        super(view);
        mHandler = handler;
        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper());
        }
    }

    public void setLoadListener(LoadListener loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public void getSize(SizeReadyCallback cb) {
        if (PatchProxy.proxy(new Object[]{cb}, this, changeQuickRedirect, false, 8825, new Class[]{SizeReadyCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Uses the layout size only when it is explicit and fits on the display
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // MATCH_PARENT and WRAP_CONTENT are negative and zero is excluded too, so only fixed sizes
        // pass; a view without layout params falls through to the original size.
        if (lp != null && lp.width > 0 && lp.height > 0) {
            // With a 1080 by 1920 display, params of 300 by 200 decode at 300 by 200, while 1200
            // by 200 exceeds the width and falls back to SIZE_ORIGINAL.
            if (lp.width > getDisplayWidth(view.getContext())
                    || lp.height > getDisplayHeight(view.getContext()))
                cb.onSizeReady(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
            else
                cb.onSizeReady(lp.width, lp.height);
        } else {
            cb.onSizeReady(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
        }
    }

    private Integer getDisplayWidth(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 8826, new Class[]{Context.class}, Integer.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Measures the default display in pixels on first use only; the height getter repeats the
        // measurement separately for its own field.
        if (mDisplayWidth == null) {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            mDisplayWidth = size.x;
        }
        return mDisplayWidth;
    }

    private Integer getDisplayHeight(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 8827, new Class[]{Context.class}, Integer.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (mDisplayHeight == null) {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            mDisplayHeight = size.y;
        }
        return mDisplayHeight;
    }

    public boolean isCancelled() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8828, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Reports true only once an attached request has been cleared.
        return getRequest() != null && getRequest().isCleared();
    }
}
