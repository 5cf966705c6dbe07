/*
 * Wraps another page's content view in an InScrollView and uses that scroll view as its own
 * content, passing show and hide events through to the wrapped page.
 */
package com.mivaro.service.ebuy.view.tabswitcher.page;

import android.content.Context;
import android.widget.FrameLayout;

import com.mivaro.service.ebuy.view.tabswitcher.view.InScrollView;

/**
 * SvLayoutPage 为 LayoutPage 的内容外包一层 ScrollView（无回弹效果）。
 */
public class SvLayoutPage extends LayoutPage {

    private InScrollView mInScrollView;
    private LayoutPage mStubLayoutPager;

    /**
     * Uses the no-argument base constructor, so nothing is inflated and mContentView stays null;
     * getContentView and setVisibility are overridden to use the scroll view instead.
     */
    public SvLayoutPage(Context context, LayoutPage layoutPager) {
        mContext = context;
        mStubLayoutPager = layoutPager;
        initInScrollView();
    }

    private void initInScrollView() {
        mInScrollView = new InScrollView(mContext);
        mInScrollView.setFadingEdgeLength(0);
        // Fill-viewport stretches short content to the scroll view's height, while longer content,
        // laid out with wrap-content height, can scroll.
        mInScrollView.setFillViewport(true);
        mInScrollView.setVerticalScrollBarEnabled(false);
        mInScrollView.setOverScrollMode(InScrollView.OVER_SCROLL_NEVER);
        mInScrollView.addView(mStubLayoutPager.getContentView(), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void onPageShow(int pageIndex) {
        mStubLayoutPager.onPageShow(pageIndex);
    }

    @Override
    public void onPageHide(int pageIndex) {
        mStubLayoutPager.onPageHide(pageIndex);
    }

    public InScrollView getContentView() {
        return mInScrollView;
    }

    public void setVisibility(int val) {
        mInScrollView.setVisibility(val);
    }

    @Override
    protected int getLayoutResId() {
        return 0;
    }

}
