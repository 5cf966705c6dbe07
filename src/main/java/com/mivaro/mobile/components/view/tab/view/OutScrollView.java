/*
 * An outer ScrollView that tracks whether it has scrolled to the bottom of its content and can be
 * told to stop intercepting touches. InScrollView reads isEnd and calls setCanScroll to decide
 * which of the two views scrolls. Every scroll change is forwarded to the registered listeners
 * together with a stored edge value.
 */
package com.mivaro.mobile.components.view.tab.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import java.util.ArrayList;

public class OutScrollView extends ScrollView {

    public interface OnOutScrollChangedListener {
        void onScrollChanged(int leftX, int topY, int edge);
    }

    private ArrayList<OnOutScrollChangedListener> mOnScrollChangedListeners = new ArrayList<>();

    private int mScrollEdge;
    private boolean mCanScroll = true;
    private boolean isEnd = false;

    public OutScrollView(Context context) {
        super(context);
    }

    public OutScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OutScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void fling(int velocityY) {
        // Fling velocity is divided by four, as in InScrollView.
        super.fling(velocityY >> 2);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // While switched off by the inner view, this view does not intercept and leaves the
        // gesture to its children; isEnd is not recomputed on this path.
        if (!mCanScroll) {
            return false;
        }
        // The end is reached when child height plus bottom padding, minus 5 px, fits within
        // scrollY plus the view height; child 2000, padding 0, height 800 gives isEnd once scrollY
        // is at least 1195.
        View view = getChildAt(0);
        isEnd = (view.getHeight() + this.getPaddingBottom() - 5) <= (this.getScrollY() + this.getHeight());

        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only move and up events recompute isEnd; a press keeps the last value.
        View view = getChildAt(0);
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                //手指已抬起,判断是否到达底部
                isEnd = (view.getHeight() + this.getPaddingBottom() - 5) <= (this.getScrollY() + this.getHeight());

                break;
            case MotionEvent.ACTION_MOVE:
                //手指移动中,判断是否到达底部
                isEnd = (view.getHeight() + this.getPaddingBottom() - 5) <= (this.getScrollY() + this.getHeight());

                break;
        }
        return super.onTouchEvent(event);
    }

    public void setCanScroll(boolean iscan) {
        mCanScroll = iscan;
    }

    public boolean isEnd() {
        return this.isEnd;
    }

    /**
     * Stored only to be passed to listeners as their third argument.
     */
    public void setScrollEdge(int edge) {
        this.mScrollEdge = edge;
    }

    //滚动监听
    public void addOnScrollChangedListener(OnOutScrollChangedListener listener) {
        mOnScrollChangedListeners.add(listener);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Each listener gets the new left and top offsets plus mScrollEdge; the old offsets are
        // not passed on.
        super.onScrollChanged(l, t, oldl, oldt);
        for (OnOutScrollChangedListener inScrollChangedListener : mOnScrollChangedListeners) {
            inScrollChangedListener.onScrollChanged(l, t, mScrollEdge);
        }
    }

}
