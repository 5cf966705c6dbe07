/*
 * ListView nested in an OutScrollView that switches the outer view's scrolling on and off, so only
 * one of the two scrolls vertically at a time. It does nothing until the outer view reports it has
 * reached its bottom. A downward drag with the list at its top hands scrolling back to the outer
 * view. Any other drag keeps the outer view locked.
 */
package com.mivaro.service.ebuy.view.tabswitcher.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class InListView extends ListView {

    private int currentY;
    private int currentX;
    private OutScrollView mOutScrollView;

    public InListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public InListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InListView(Context context) {
        super(context);
    }

    @Override
    public void fling(int velocityY) {
        // Shifting right by 2 quarters the fling speed; for example, 4000 becomes 1000.
        super.fling(velocityY >> 2);
    }

    public void setOutScrollView(OutScrollView outScrollView) {
        mOutScrollView = outScrollView;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean flag = super.onTouchEvent(ev);
        // The helper runs on every event even when super returns false, so its state updates are
        // never skipped; a false from it overrides super's result.
        flag = setOutScrollableByTouchEvent(ev) && flag;
        return flag;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean flag = super.onInterceptTouchEvent(ev);
        flag = setOutScrollableByTouchEvent(ev) && flag;
        return flag;
    }

    private boolean setOutScrollableByTouchEvent(MotionEvent ev) {
        if (mOutScrollView == null) {
            // With no outer view attached, the list behaves like a plain ListView.
            return true;
        }
        if (mOutScrollView.isEnd() == false) {
            // While the outer view has not reached its end, this list declines the event so the
            // outer view keeps scrolling.
            return false;
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            currentY = (int) ev.getY();
            currentX = (int) ev.getX();
            // Each new gesture starts with the outer view locked.
            setOutScrollable(false);
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            // 判断内部滚动高度,如果内部滚动高度为0，则表示手指离开的时候，内部已经滚动到最顶部了，需要将外部设置为可滚动状态
            if (computeVerticalScrollOffset() == 0) {
                setOutScrollable(true);
            }
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            int delY = computeVerticalScrollOffset();
            int y = (int) ev.getY();
            float dx = Math.abs(ev.getX() - currentX);
            float dy = Math.abs(ev.getY() - currentY);
            // Finger moving down (y grows) and more vertically than horizontally.
            if (currentY < y && dx < dy) {
                // 手指滑动有位移
                if (delY <= 1) {
                    //内部滚动,并且到顶,取消内部滚动,外部可以滚动
                    setOutScrollable(true);
                    // Offset 0 or 1 counts as at the top; the 1 px tolerance absorbs rounding.
                    return false;
                }
            } else {
                setOutScrollable(false);
                // Resetting the reference means the next move is measured from here. A brief
                // upward drag therefore re-bases, and the next downward step can unlock the outer
                // view.
                currentY = y;
            }
        }
        return true;
    }

    private void setOutScrollable(boolean flag) {
        mOutScrollView.setCanScroll(flag);
    }
}
