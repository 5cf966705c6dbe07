/*
 * A ScrollView that lets a nested horizontal pager keep horizontal swipes. On each gesture it
 * records the down point and sums movement on both axes during moves. It declines to intercept
 * while horizontal movement leads; otherwise ScrollView's own interception decides. Scroll changes
 * are forwarded to an optional ScrollChangedListener after the normal handling. Each override
 * first offers the call to PatchProxy and, when the proxy reports it supported, uses that result
 * and skips its own body.
 */
package com.mivaro.mobile.ebuy.member.myebuy.cpacps.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * ScrollView隶属于CPA滑动模块
 *
 */
public class CPAViewPagerScrollView extends ScrollView {
    public static ChangeQuickRedirect changeQuickRedirect;

    public CPAViewPagerScrollView(Context context) {
        super(context);
    }

    public CPAViewPagerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CPAViewPagerScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public static interface ScrollChangedListener {
        void onScroll(CPAViewPagerScrollView cpaViewPagerScrollView, int l, int t, int oldl, int oldt);
    }

    private ScrollChangedListener scrollListener = null;

    /**
     * Gesture state, reset on every ACTION_DOWN and read on each following ACTION_MOVE of the same
     * gesture.
     */
    private float downX;
    private float downY;
    private float horizontalDistance;
    private float verticalDistance;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 3558, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            verticalDistance = 0;
            horizontalDistance = 0;
            downX = ev.getX();
            downY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            float curX = ev.getX();
            float curY = ev.getY();
            // Each move adds its full offset from the down point, not the step since the previous
            // move. For example, a down at (0,0) followed by moves to (10,3) and (12,4) gives
            // horizontal 22 and vertical 7, so both moves return false and the inner pager keeps
            // the events.
            horizontalDistance += Math.abs(curX - downX);
            verticalDistance += Math.abs(curY - downY);
            // 横向滑动为主时不拦截，交给内部的ViewPager处理
            if (horizontalDistance > verticalDistance) {
                return false;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }


    @Override
    public void onScrollChanged(int x, int y, int oldx, int oldy) {
        if (!PatchProxy.proxy(new Object[]{new Integer(x), new Integer(y), new Integer(oldx), new Integer(oldy)}, this, changeQuickRedirect, false, 3559, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            super.onScrollChanged(x, y, oldx, oldy);
            if (scrollListener != null) {
                scrollListener.onScroll(this, x, y, oldx, oldy);
            }
        }
    }

}
