/*
 * A ScrollView with over-scroll effects off. Its interception of drag gestures can be switched off
 * through setScroll. While mScroll is false, MOVE events are never intercepted, so they reach the
 * touched child instead of scrolling this view. Other actions, and all actions while mScroll is
 * true, get ScrollView's normal interception.
 */
package com.mivaro.mobile.supperguide.goods.ebuy.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class SearchScrollView extends ScrollView {
    public static ChangeQuickRedirect changeQuickRedirect;

    public SearchScrollView(Context context) {
        super(context);
        init();
    }

    public SearchScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SearchScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29624, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 29625, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Only MOVE is checked; DOWN and UP always reach the superclass, so ScrollView keeps
        // tracking the start of each gesture.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (!mScroll) {
                    // Returning false leaves the drag with the child view; this view does not
                    // scroll for that move.
                    return false;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Starts true, giving plain ScrollView behavior until setScroll(false) or a direct write to
     * this public field.
     */
    public boolean mScroll = true;

    /**
     * The new value is read on the next MOVE event that passes through onInterceptTouchEvent.
     */
    public void setScroll(boolean scroll) {
        mScroll = scroll;
    }
}
