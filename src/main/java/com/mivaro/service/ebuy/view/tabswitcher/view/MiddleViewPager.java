/*
 * TabsViewPager that gives up a gesture once it turns mostly vertical, so outer vertical scrollers
 * can handle it. It records the down point and compares each move against it. Its result is
 * combined with the pager's own.
 */
package com.mivaro.service.ebuy.view.tabswitcher.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 中间层布局
 */
public class MiddleViewPager extends TabsViewPager {

    private int currentY;
    private int currentX;

    public MiddleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean flag = super.onTouchEvent(ev);
        // The helper's false overrides super even when the pager consumed the event; super still
        // runs first.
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
            // 纵向滑动为主时不处理
            float dx = Math.abs(ev.getX() - currentX);
            float dy = Math.abs(ev.getY() - currentY);
            // Ties (dx == dy) still count as horizontal, so the pager keeps the event.
            if (dx < dy) {
                return false;
            }
        }
        return true;
    }
}
