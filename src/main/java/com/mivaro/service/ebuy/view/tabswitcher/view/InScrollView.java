/*
 * ScrollView that sits inside an OutScrollView and toggles the outer view's setCanScroll, so the
 * two same-direction scrollers do not both move. It only acts once the outer view reports isEnd.
 * Each touch starts with the outer view locked. A downward, mostly vertical drag with this view at
 * its top unlocks the outer view and declines the event. Lifting the finger at the top also
 * unlocks it.
 */
package com.mivaro.service.ebuy.view.tabswitcher.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 内部滚动布局,与外部滚动产生冲突,此类就是解决两对同向滚动产生的冲突
 */
public class InScrollView extends ScrollView {

    private int currentY;
    private int currentX;
    private OutScrollView mOutScrollView;

    public InScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public InScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InScrollView(Context context) {
        super(context);
    }

    public void setOutScrollView(OutScrollView outScrollView) {
        mOutScrollView = outScrollView;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean flag = super.onTouchEvent(ev);
        // The helper is evaluated on every event regardless of super's result, so it always tracks
        // the gesture.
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
            return true;
        }
        if (mOutScrollView.isEnd() == false) {
            // Declines until the outer view has scrolled to its end.
            return false;
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            currentY = (int) ev.getY();
            currentX = (int) ev.getX();
            setOutScrollable(false);
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            // 判断内部滚动高度,如果内部滚动高度为0，则表示手指离开的时候，内部已经滚动到最顶部了，需要将外部设置为可滚动状态
            if (getScrollY() == 0) {
                setOutScrollable(true);
            }
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            int top = computeVerticalScrollOffset();
            int current = getScrollY();
            int y = (int) ev.getY();
            float dx = Math.abs(ev.getX() - currentX);
            float dy = Math.abs(ev.getY() - currentY);
            // currentY < y means the finger moves down, and dx < dy means vertical dominates.
            if (currentY < y && dx < dy) {
                // 手指滑动有位移
                if ((top <= 1) || current <= 1) {
                    //内部滚动,并且到顶,取消内部滚动,外部可以滚动
                    setOutScrollable(true);
                    return false;
                }
            } else {
                setOutScrollable(false);
                // Re-basing currentY makes each later move compare against the latest position,
                // not the down point.
                currentY = y;
            }
        }
        return true;
    }

    private void setOutScrollable(boolean flag) {
        mOutScrollView.setCanScroll(flag);
    }
}
