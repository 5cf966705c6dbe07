/*
 * OutScrollView for pages that hold ViewPagers, which also gives up a gesture once it turns mostly
 * horizontal so the pagers can swipe. It keeps the parent class's lock and end tracking. Its own
 * down point is tracked separately from the inner views' down points.
 */
package com.mivaro.service.ebuy.view.tabswitcher.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 双Vp嵌套 外部滚动
 */
public class OutVpScrollView extends OutScrollView {

    public OutVpScrollView(Context context) {
        super(context);
    }

    public OutVpScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OutVpScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private int currentY;
    private int currentX;

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // super runs first so the parent's isEnd update still happens before this check can return
        // false.
        boolean flag = super.onTouchEvent(ev);
        flag = setByTouchEvent(ev) && flag;
        return flag;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean flag = super.onInterceptTouchEvent(ev);
        flag = setByTouchEvent(ev) && flag;
        return flag;
    }

    private boolean setByTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            currentY = (int) ev.getY();
            currentX = (int) ev.getX();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            float dx = Math.abs(ev.getX() - currentX);
            float dy = Math.abs(ev.getY() - currentY);
            // Ties stay with the scroll view; only a strictly larger horizontal move is declined.
            if (dx > dy) {
                return false;
            }
        }
        return true;
    }

}
