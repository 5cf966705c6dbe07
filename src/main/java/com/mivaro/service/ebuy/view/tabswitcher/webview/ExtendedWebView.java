/*
 * A WebView that decides, touch by touch, whether it scrolls the page itself or passes the gesture
 * to the PagerScrollView given through setparentView. A down event claims the gesture for the
 * WebView. A mostly vertical downward drag made while the page sits at its top hands the gesture
 * to the parent. Other moves keep it in the WebView. isCanScroll mirrors the last flag sent, and
 * getScrollAble reads it back.
 */
package com.mivaro.service.ebuy.view.tabswitcher.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public class ExtendedWebView extends WebView {
    private PagerScrollView parentScrollView;
    private int currentY, currentX;
    private boolean isCanScroll = true;

    public ExtendedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExtendedWebView(Context context) {
        super(context);
    }

    /**
     * 判断是否可以对指定方向滑动
     *
     * @param direction 滑动方向
     * @return boolean
     */
    public boolean canScrollHor(int direction) {
        final int offset = computeHorizontalScrollOffset();
        final int range = computeHorizontalScrollRange() - computeHorizontalScrollExtent();
        if (range == 0) return false;
        if (direction < 0) {
            return offset > 0;
        } else {
            return offset < range - 1;
        }
    }

    // 触摸事件
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // With no parent attached, the view behaves as a plain WebView and skips all of the
        // handoff logic below.
        if (parentScrollView == null) {
            return super.onTouchEvent(ev);
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {// 手指按下
            currentY = (int) ev.getY();
            currentX = (int) ev.getX();
            // Each new gesture starts owned by the WebView, and the down position becomes the
            // reference for judging direction.
            setParentScrollAble(false);
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {// 手指松开
            // Returning to the parent on release happens only when the page is scrolled to its
            // very top.
            if (getScrollY() == 0) {// 处于顶部
                setParentScrollAble(true);
            }
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {// 滑动
            // 判断方向
            final int offset = computeVerticalScrollOffset();//距离顶部距离
            final int scrollY = getScrollY();
            final int currentMove = (int) ev.getY();
            float touchDistancesX = Math.abs(ev.getX() - currentX);
            float touchDistancesY = Math.abs(ev.getY() - currentY);
            // The finger moved down since the reference Y, and the vertical travel is greater than
            // the horizontal travel measured from the down point.
            if (currentY < currentMove && touchDistancesX < touchDistancesY) { // 手指向下滑动
                if (offset == 0 || scrollY == 0) {// 已在顶部，交给parent处理
                    setParentScrollAble(true);
                    // Returning false without calling super means the WebView does not consume
                    // this move, which leaves it for the parent.
                    return false;
                }
            } else {
                setParentScrollAble(false);
                // Moving the reference Y lets the next move be judged against this one rather than
                // the original down point.
                currentY = currentMove;
            }
        }
        return super.onTouchEvent(ev);
    }


    public void setparentView(PagerScrollView mScrollView) {
        this.parentScrollView = mScrollView;
    }

    /**
     * 是否把滚动事件交给parent scrollview
     *
     * @param flag
     */
    private void setParentScrollAble(boolean flag) {
        // Callable only after onTouchEvent has checked that parentScrollView is not null.
        parentScrollView.setSanScroll(flag);
        isCanScroll = flag;
    }

    public boolean getScrollAble() {
        return isCanScroll;
    }
}
