/*
 * Outer ScrollView that cooperates with the nested InScrollView and InListView. Those inner views
 * lock or unlock it through setCanScroll and read isEnd to learn whether it has reached its
 * bottom. It recomputes isEnd while touches arrive. Flings are slowed to a quarter. Scroll changes
 * are forwarded, with a caller-set edge value, to registered listeners.
 */
package com.mivaro.service.ebuy.view.tabswitcher.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import java.util.ArrayList;

/**
 * 外部滚动区域
 */
public class OutScrollView extends ScrollView {

    private int mScrollEdge;
    private ArrayList<OnOutScrollChangedListener> mOnScrollChangedListeners = new ArrayList<>();

    public OutScrollView(Context context) {
        super(context);
    }

    public OutScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OutScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void fling(int velocityY) {
        // Quarter speed: a velocity of 2000 flings as 500.
        super.fling(velocityY >> 2);
    }

    /**
     * Only stops interception; onTouchEvent still scrolls if it receives events directly.
     */
    private boolean mCanScroll = true;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        // super runs before the lock check so ScrollView keeps tracking the gesture state even
        // when locked.
        boolean flag = super.onInterceptTouchEvent(ev);
        if (!mCanScroll) {
            return false;
        }

        // ScrollView holds a single child, whose height is the total scrollable content.
        View view = getChildAt(0);

        int tempHeight = view.getHeight() + getPaddingBottom();
        // Uses a 5 px tolerance. For example, a child of 2000 with 0 bottom padding and a viewport
        // of 800 counts as at the end once scrollY reaches 1195. isEnd is only refreshed here
        // while scrolling is enabled.
        if ((tempHeight - 5) <= getScrollY() + getHeight()) {
            isEnd = true;
        } else {
            isEnd = false;
        }
        return flag;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean flag = super.onTouchEvent(ev);
        View view = getChildAt(0);

        int tempHeight = 0;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                tempHeight = view.getHeight() + getPaddingBottom();
                if ((tempHeight - 5) <= getScrollY() + getHeight()) {
                    isEnd = true;
                } else {
                    isEnd = false;
                }
                break;
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_UP:
                // On UP, isEnd is recomputed so the final resting position decides the state inner
                // views will see next.
                tempHeight = view.getHeight() + getPaddingBottom();
                if ((tempHeight - 5) <= getScrollY() + getHeight()) {
                    isEnd = true;
                } else {
                    isEnd = false;
                }
                break;
        }


        return flag;
    }

    public void setCanScroll(boolean iscan) {
        this.mCanScroll = iscan;
    }

    /**
     * Starts false, so inner views defer to this view until a touch has found it at the bottom.
     */
    private boolean isEnd = false;

    public boolean isEnd() {
        return isEnd;
    }

    public void setScrollEdge(int scrollEdge) {
        mScrollEdge = scrollEdge;
    }

    public int getScrollEdge() {
        return mScrollEdge;
    }

    public void addOnScrollChangedListener(OnOutScrollChangedListener listener) {
        mOnScrollChangedListeners.add(listener);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        for (OnOutScrollChangedListener listener : mOnScrollChangedListeners) {
            // w and h carry the new scroll offsets l and t.
            listener.onScrollChanged(l, t, mScrollEdge);
        }
    }

    /**
     * 外部滚动监听
     */
    public interface OnOutScrollChangedListener {
        void onScrollChanged(int w, int h, int scrollEdge);
    }
}
