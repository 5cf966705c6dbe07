/*
 * A ScrollView meant to sit inside an OutScrollView and share vertical drags with it. Until the
 * outer view reports it has reached its end, this view refuses touches so the outer one scrolls
 * first. After that, a press hands scrolling to this view, and a downward, mostly vertical drag
 * while this view is at or near its top gives control back to the outer view. Both touch paths run
 * the same logic and share the stored press coordinates, and nothing here applies until
 * setOutScrollView is called.
 */
package com.mivaro.mobile.components.view.tab.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class InScrollView extends ScrollView {

    private OutScrollView mOutScrollView;
    private int currentX;
    private int currentY;

    public InScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public InScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InScrollView(Context context) {
        super(context);
    }

    @Override
    public void fling(int velocityY) {
        // Shifting right by 2 divides the fling velocity by four, so 4000 px/s becomes 1000 and
        // flings travel a shorter distance.
        super.fling(velocityY >> 2);
    }

    public void setOutScrollView(OutScrollView outScrollView) {
        this.mOutScrollView = outScrollView;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no outer view set, this behaves as a plain ScrollView.
        if (mOutScrollView != null) {
            // Returning false while the outer view has not reached its end leaves the gesture to
            // the outer view.
            if (!mOutScrollView.isEnd()) {
                return false;
            }
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                currentY = (int) event.getY();
                currentX = (int) event.getX();
                // Turning off outer interception on press lets this view receive the moves that
                // follow.
                setOutScrollable(false);
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                if (getScrollY() == 0) {//内部滚动到顶，外部恢复滚动
                    setOutScrollable(true);
                }
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                // Both the scroll offset and scrollY are compared with a 5 px tolerance, so being
                // near the top counts as being at the top.
                int moveRange = computeVerticalScrollOffset();
                int scrollY = getScrollY();
                int dfy = (int) event.getY();
                float rangeX = Math.abs(event.getX() - currentX);
                float rangeY = Math.abs(event.getY() - currentY);
                // Downward means y has grown since the stored position and vertical travel beats
                // horizontal; from (100,200) to (110,260) gives rangeX 10 < rangeY 60.
                if (currentY < dfy && rangeX < rangeY) {//手指向下
                    if (moveRange <= 5 || scrollY <= 5) {//向下滚动，内部滚动已到顶
                        setOutScrollable(true);
                        // Giving up this event lets the re-enabled outer view take over the drag.
                        return false;
                    }
                } else {
                    setOutScrollable(false);
                    // Upward or mostly sideways moves keep the outer view off and reset the
                    // baseline y, so the next downward test measures from here; the baseline x is
                    // not reset.
                    currentY = dfy;
                }
            }
        }

        return super.onTouchEvent(event);
    }

    private void setOutScrollable(boolean isOut) {
        mOutScrollView.setCanScroll(isOut);
    }

    /**
     * Makes the same hand-off decisions as onTouchEvent while a child would otherwise consume the
     * touch; returning false means this view does not intercept.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mOutScrollView != null) {
            if (!mOutScrollView.isEnd()) {
                return false;
            }
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                currentY = (int) ev.getY();
                currentX = (int) ev.getX();
                setOutScrollable(false);
            } else if (ev.getAction() == MotionEvent.ACTION_UP) {
                if (getScrollY() == 0) {//内部滚动到顶，外部恢复滚动
                    setOutScrollable(true);
                }
            } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
                int moveRange = computeVerticalScrollOffset();
                int scrollY = getScrollY();
                int dfy = (int) ev.getY();
                float rangeX = Math.abs(ev.getX() - currentX);
                float rangeY = Math.abs(ev.getY() - currentY);
                if (currentY < dfy && rangeX < rangeY) {//手指向下
                    if (moveRange <= 5 || scrollY <= 5) {//向下滚动，内部滚动已到顶
                        setOutScrollable(true);
                        return false;
                    }
                } else {
                    setOutScrollable(false);
                    currentY = dfy;
                }
            }
        }
        return super.onInterceptTouchEvent(ev);
    }
}
