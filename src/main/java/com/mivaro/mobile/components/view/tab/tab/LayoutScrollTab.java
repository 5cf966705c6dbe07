/*
 * Shows one LayoutPager at a time, each wrapped in its own InScrollView inside a root group, all
 * nested within an outer OutScrollView. bindOutScrollView sizes every inner scroller after layout
 * so it fills the screen below the tab bar and offset view, and passes the outer scroller its
 * scroll edge. setAutoChangeAlphaView fades views as the outer scroller moves. Call order is
 * constructor, bindLayouts, bindOutScrollView, then setAutoChangeAlphaView.
 */
package com.mivaro.mobile.components.view.tab.tab;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mivaro.mobile.components.view.tab.base.BaseTab;
import com.mivaro.mobile.components.view.tab.pager.LayoutPager;
import com.mivaro.mobile.components.view.tab.view.InScrollView;
import com.mivaro.mobile.components.view.tab.view.OutScrollView;

/**
 * 适用于Layout切换，区别是使用了ScrollView，而且嵌套了2个ScrollView
 */
public class LayoutScrollTab extends BaseTab<LayoutPager> {
    private ViewGroup mRoot;
    /**
     * Screen height in pixels, read lazily the first time bindOutScrollView runs; 0 means it has
     * not been read yet.
     */
    private int screenHeight;
    private OutScrollView mOutScrollView;
    /**
     * One inner scroller per page, at the same index as that page in mPageList.
     */
    private InScrollView[] mInScrollViews;
    private Context mCtx;

    public LayoutScrollTab(Context context) {
        mCtx = context;
    }

    /**
     * 为每个页面创建InScrollView并添加到root中
     */
    public LayoutScrollTab bindLayouts(ViewGroup root, LayoutPager... pagers) {
        // Returning early leaves mRoot and mInScrollViews null.
        if (null == pagers || pagers.length == 0) {
            return this;
        }
        mRoot = root;
        int length = pagers.length;
        mInScrollViews = new InScrollView[length];
        for (int i = 0; i < length; i++) {
            mInScrollViews[i] = new InScrollView(root.getContext());
            //快速滑动时去黑边
            mInScrollViews[i].setFadingEdgeLength(0);
            // Filling the viewport stretches short content to the scroller's height.
            mInScrollViews[i].setFillViewport(true);
            mInScrollViews[i].setVerticalScrollBarEnabled(false);
            //除去自带水波纹，容易误导用户
            mInScrollViews[i].setOverScrollMode(View.OVER_SCROLL_NEVER);
            root.addView(mInScrollViews[i]);

            // Width matches the scroller while height wraps content, so a page taller than the
            // scroller can scroll inside it.
            pagers[i].getContentView().setLayoutParams(new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
            ));
            mInScrollViews[i].addView(pagers[i].getContentView());
            mInScrollViews[i].setVisibility(View.GONE);
            mPageList.add(pagers[i]);
        }
        return this;
    }


    /**
     * 添加位于Tab以上的View高度
     * 子View会使用到
     * 必须设置
     * (改变子滚动窗口的高度)
     */
    public LayoutScrollTab bindOutScrollView(final OutScrollView outScrollView, final ViewGroup tab, final View offSetView) {
        if (screenHeight == 0) {
            DisplayMetrics displayMetrics = mCtx.getResources().getDisplayMetrics();
            screenHeight = displayMetrics.heightPixels;
        }
        mOutScrollView = outScrollView;
        outScrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        // The loop indexes mInScrollViews by mPageList size, so bindLayouts must already have
        // filled both with the same number of pages.
        int size = mPageList.size();
        for (int i = 0; i < size; i++) {
            mInScrollViews[i].setOutScrollView(outScrollView);
            final int position = i;
            // 重置InScrollViews的大小
            outScrollView.post(new Runnable() {
                @Override
                public void run() {
                    ViewGroup.LayoutParams params = mInScrollViews[position].getLayoutParams();
                    int[] range = new int[2];
                    outScrollView.getLocationOnScreen(range);
                    int y = range[1];
                    // Example: screen 1920, outer top y 200, tab height 120 gives 1600; an
                    // offSetView of 100 then leaves 1500.
                    params.height = screenHeight - (y + tab.getHeight());
                    if (offSetView != null) {
                        params.height -= offSetView.getHeight();
                    }
                    // outScrollView可以滑动不到InScrollView的底部
                    // 因此需要减去相同的差值，否则会出现滑一半就卡住的BUG
                    outScrollView.setScrollEdge(params.height - mRoot.getHeight());
                    mInScrollViews[position].setLayoutParams(params);
                }
            });

        }
        return this;
    }

    /**
     * 在OutScrollView对应的title变换成Alpha值
     * 须在bindOutScrollView之后调用
     */
    public LayoutScrollTab setAutoChangeAlphaView(final View... views) {
        OutScrollView.OnOutScrollChangedListener mOnOutScrollChangedListener = new OutScrollView.OnOutScrollChangedListener() {
            @Override
            public void onScrollChanged(int x, int y, int oldY) {
                // Example: scrolling down (y greater than oldY) gives 1; y 40 with oldY 50 gives
                // 0.8; y at 0 gives 0.
                double scale;
                //滚动到边缘
                if (y > oldY) {
                    scale = 1;
                } else if (y > 0) {
                    scale = y * 1.0 / oldY;
                } else {
                    scale = 0;
                }
                changeViewAlpha(scale, views);
            }
        };
        mOutScrollView.addOnScrollChangedListener(mOnOutScrollChangedListener);
        // The views start fully transparent until the first scroll.
        changeViewAlpha(0, views);
        return this;
    }

    /**
     * 设置所有View的Alpha
     */
    private void changeViewAlpha(double scale, View... views) {
        // For example, scale 0.8 gives alpha 204 out of 255.
        int alpha = (int) (255 * scale);
        for (View view : views) {
            // For a ViewGroup only its background fades, so its children stay opaque; any other
            // view fades entirely.
            if (view instanceof ViewGroup) {
                Drawable drawable = view.getBackground();
                drawable.setAlpha(alpha);
                view.setBackgroundDrawable(drawable);
            } else {
                view.setAlpha((float) scale);
            }
        }
    }

    @Override
    public void updateUi(int currentIndex) {
        super.updateUi(currentIndex);
        // Only the previous scroller is hidden and the current one shown; negative indices are
        // skipped.
        if (mPreiveIndex >= 0) {
            mInScrollViews[mPreiveIndex].setVisibility(View.GONE);
        }
        if (mCurrentIndex >= 0) {
            mInScrollViews[mCurrentIndex].setVisibility(View.VISIBLE);
        }
    }
}
