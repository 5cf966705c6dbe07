/*
 * ScrollView that passes every scroll change, along with a caller-set edge value, to each
 * registered listener in the order they were added.
 */
package com.mivaro.service.ebuy.view.tabswitcher.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import java.util.ArrayList;

/**
 * 锚点滚动布局，滚动时通知所有监听者
 */
public class AnchorScrollView extends ScrollView {
    /**
     * Opaque value that is never computed here; it is only forwarded to listeners and defaults to
     * 0.
     */
    private int mScrollEdge;
    private ArrayList<OnScrollChangedListener> mOnScrollChangedListeners = new ArrayList<>();

    public AnchorScrollView(Context context) {
        super(context);
    }

    public AnchorScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnchorScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The super call comes first so the framework's own scroll bookkeeping runs before
        // listeners read the new position.
        super.onScrollChanged(l, t, oldl, oldt);
        for (OnScrollChangedListener listener : mOnScrollChangedListeners) {
            listener.onScrollChanged(l, t, mScrollEdge);
        }
    }

    public void setScrollEdge(int scrollEdge) {
        mScrollEdge = scrollEdge;
    }

    public int getScrollEdge() {
        return mScrollEdge;
    }

    public void addOnScrollChangedListener(OnScrollChangedListener listener) {
        mOnScrollChangedListeners.add(listener);
    }

    public interface OnScrollChangedListener {
        /**
         * w and h receive the new horizontal and vertical scroll offsets, not sizes.
         */
        void onScrollChanged(int w, int h, int scrollEdge);
    }
}
