/*
 * Sits between an outer scroll container and an inner horizontal ViewPager and decides whether the
 * parent may take over a gesture. On DOWN it blocks parent interception, and on UP or CANCEL it
 * releases it. During MOVE it releases the parent for clearly vertical drags, and for horizontal
 * drags that push past the first or last page of the inner pager. It always returns false, so it
 * never takes the touch stream itself.
 */
package com.mivaro.service.ebuy.view.tabswitcher.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * 双Vp嵌套 中间层布局
 */
public class DoubleVpMiddleLayout extends RelativeLayout {

    private int currentY;
    private int currentX;
    private ViewPager mVpChild;


    public DoubleVpMiddleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The super result is ignored; only the requestDisallowInterceptTouchEvent calls matter.
        super.onInterceptTouchEvent(ev);

        switch (ev.getAction()) {

            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - currentX);
                float dy = Math.abs(ev.getY() - currentY);

                // Vertical wins only when dy is more than 15 times dx. For example, dx 2 and dy 40
                // gives 30 < 40, so the parent may intercept and scroll.
                if (dx * 15 < dy) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                    break;
                }

                if (startX == ev.getX()) {
                    return false;
                } else if (startX > ev.getX()) {
                    // setChildViewpager must have been called first. On the last page a left swipe
                    // cannot advance, so the parent is let through.
                    if (mVpChild.getCurrentItem() == (mVpChild.getAdapter().getCount() - 1)) {
                        getParent().requestDisallowInterceptTouchEvent(false);
                    }
                    return false;
                } else if (startX < ev.getX()) {//右滑
                    if (mVpChild.getCurrentItem() == 0) {
                        getParent().requestDisallowInterceptTouchEvent(false);
                    }
                    return false;
                }

                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_DOWN:
                currentY = (int) ev.getY();
                currentX = (int) ev.getX();
                // Horizontal direction is judged against this float down position, compared
                // exactly.
                startX = ev.getX();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;

        }

        return false;
    }

    private float startX;

    public void setChildViewpager(ViewPager viewPager) {
        mVpChild = viewPager;
    }
}
