/*
 * A ViewPager that tracks how far each touch gesture travels horizontally and vertically. Once the
 * horizontal total is larger, it asks its parent to stop intercepting, so an enclosing scrolling
 * parent does not take over the swipe. Four floats hold the state: they are reset on ACTION_DOWN
 * and updated on each ACTION_MOVE, and ACTION_UP or ACTION_CANCEL hands interception back.
 */
package com.mivaro.mobile.components.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class GoodsDetailRecommendViewPager extends ViewPager {
    public static ChangeQuickRedirect changeQuickRedirect;
    private float xDistance, yDistance, xLast, yLast;

    public GoodsDetailRecommendViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GoodsDetailRecommendViewPager(Context context) {
        super(context);
    }

    // Keeps the parent from intercepting while the gesture is mostly horizontal.
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Robust patch hook: when a loaded patch supports this method, its result is returned and
        // the body below is skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 1748, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // super runs first for every event so paging keeps working, but its return value is
        // dropped and the switch decides what is returned.
        super.dispatchTouchEvent(ev);
        switch (ev.getAction()) {
            default:
                return false;
            case MotionEvent.ACTION_DOWN:
                xDistance = yDistance = 0.0f;
                xLast = ev.getX();
                yLast = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                final float curX = ev.getX();
                final float curY = ev.getY();
                // Totals are summed path lengths, not net displacement: moves of (+10, +3) then
                // (-4, +2) give xDistance 14 and yDistance 5, so the parent is blocked.
                xDistance += Math.abs(curX - xLast);
                yDistance += Math.abs(curY - yLast);
                xLast = curX;
                yLast = curY;
                if (xDistance > yDistance) {

                    // The request is not withdrawn on later moves even if yDistance overtakes
                    // xDistance; only UP or CANCEL releases it.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                return false;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(false);
                return false;
        }
    }
}
