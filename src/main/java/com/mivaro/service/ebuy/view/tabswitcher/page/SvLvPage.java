/*
 * Adapts an LvPage for use inside an outer scroll: it takes the page's InListView, turns off its
 * focus, fading edge, scroll bar and overscroll, and forwards show and hide events to that page.
 */
package com.mivaro.service.ebuy.view.tabswitcher.page;

import android.content.Context;
import android.view.View;

import com.mivaro.service.ebuy.view.tabswitcher.view.InListView;

public class SvLvPage extends LayoutPage {

    private InListView mInListView;
    private LvPage mBaseLvPager;

    public SvLvPage(Context context, LvPage listPage) {
        mContext = context;
        mBaseLvPager = listPage;
        initInListView();
    }

    /**
     * Must run after mBaseLvPager is assigned, since it reads the list from it.
     */
    private void initInListView() {
        mInListView = mBaseLvPager.getInListView();
        mInListView.setFocusable(false);
        mInListView.setFadingEdgeLength(0);
        mInListView.setVerticalScrollBarEnabled(false);
        mInListView.setOverScrollMode(InListView.OVER_SCROLL_NEVER);
    }

    @Override
    public void onPageShow(int pageIndex) {
        mBaseLvPager.onPageShow(pageIndex);
    }

    @Override
    public void onPageHide(int pageIndex) {
        mBaseLvPager.onPageHide(pageIndex);
    }

    /**
     * Returns the LvPage's content view rather than the list alone.
     */
    public View getContentView() {
        return mBaseLvPager.getContentView();
    }

    public InListView getInListView(){
        return mInListView;
    }

    @Override
    protected int getLayoutResId() {
        return 0;
    }

}
