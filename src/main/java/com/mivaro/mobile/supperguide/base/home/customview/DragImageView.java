/*
 * An ImageView that keeps ImageView's own touch handling and dispatch, but routes both through a
 * Robust patch check first so that a patch can replace the result.
 */
package com.mivaro.mobile.supperguide.base.home.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class DragImageView extends ImageView{
    public DragImageView(Context context) {
        super(context);
    }
    public DragImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public DragImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    /**
     * Robust hook; when a patch supports a method, its boolean result is returned instead of
     * ImageView's.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Without a patch the event goes to ImageView unchanged, so this view consumes touches exactly
     * as a plain ImageView would.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 24523, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
            return super.onTouchEvent(event);
    }
    /**
     * Same fallback for dispatch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 24524, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        return super.dispatchTouchEvent(event);
    }
}
