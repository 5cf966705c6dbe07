/*
 * Hosts a ScrollView inside the pull-to-refresh base view. Refresh readiness comes from the scroll
 * offset, and load readiness from whether the bottom of the ScrollView's first child has been
 * reached. completeRefresh and completeLoad end the base view's refresh or load state and switch
 * pull-to-load on or off from hasMore. The header is a LionHeaderLoadingLayout, and no footer
 * layout is supplied.
 */
package com.mivaro.mobile.components.pading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import com.mivaro.mobile.commonview.pading.LoadingLayout;
import com.mivaro.mobile.commonview.pading.PullBaseView;

/**
 * Description : ScrollViewpulltoRefresh
 */
public class PullRefreshLoadScrollView extends PullBaseView<ScrollView> {

    /**
     * Set in createContentView; the readiness checks handle it being null.
     */
    private ScrollView mScrollView;
    private boolean mPullAutoLoadEnabled = false;

    public PullRefreshLoadScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPullRefreshEnabled(true);
        setPullLoadEnabled(true);
        setPullAutoLoadEnabled(true);
    }

    @Override
    public ScrollView createContentView(Context context, AttributeSet attrs) {
        mScrollView = new ScrollView(context, attrs);
        return mScrollView;
    }

    /**
     * pulltoRefreshRefresh
     */
    public final void completeRefresh(boolean hasMore) {
        onPullRefreshCompleted();
        // hasMore false turns pull-to-load off until a later completion passes true.
        setPullLoadEnabled(hasMore);
    }

    /**
     * LoadingData
     */
    public final void completeLoad(boolean hasMore) {
        onPullLoadCompleted();
        setPullLoadEnabled(hasMore);
    }

    private void autoLoad() {
        startLoading();
        resetFooterLayout();
    }

    @Override
    public void setPullAutoLoadEnabled(boolean pullAutoLoadEnabled) {
        this.mPullAutoLoadEnabled = pullAutoLoadEnabled;
    }

    @Override
    public boolean isPullAutoLoadEnabled() {
        return mPullAutoLoadEnabled;
    }

    @Override
    public boolean isReadyForRefresh() {
        // A missing or empty ScrollView counts as being at the top, so a refresh pull is allowed.
        if (null == mScrollView) {
            return true;
        }
        if (mScrollView.getChildCount() == 0) {
            return true;
        }
        // getScrollY is 0 when the content is at its top position.
        int position = mScrollView.getScrollY();
        if (position <= 0)
            return true;
        else
            return false;
    }

    @Override
    public boolean isReadyForLoad() {
        if (null == mScrollView) {
            return false;
        }
        if (mScrollView.getChildCount() == 0) {
            return false;
        }
        // A ScrollView holds a single child, so its measured height is the full content height.
        View view = mScrollView.getChildAt(0);
        // Example: content height 2000, scrollY 1200 and view height 800 give 2000 <= 2000, so the
        // bottom is reached.
        if(view.getMeasuredHeight() <= mScrollView.getScrollY() + mScrollView.getHeight()){
            return true;
        }
        return false;
    }

    @Override
    public LoadingLayout createHeaderLoadingLayout(Context context,
            AttributeSet attrs) {
        // Only the context is passed; attrs is not given to the header.
        return new LionHeaderLoadingLayout(context);
    }

    @Override
    public LoadingLayout createFooterLoadingLayout(Context context,
            AttributeSet attrs) {
        return null;
    }

}
