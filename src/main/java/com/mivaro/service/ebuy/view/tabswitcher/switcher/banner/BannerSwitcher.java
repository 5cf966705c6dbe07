/*
 * Lays out banner pages in a ViewPager and reports page changes back to the tab mediator.
 * willSwitch hands control to the inherited switching logic, which calls addPages to fill
 * mPageList and attach a BannerSwitcherAdapter. When the user swipes, onPageSelected forwards the
 * new position to mTabsSwitcherMediator. updatePage folds indices back into the page range before
 * passing them to the parent class, and showCurrentPager then moves the pager.
 */
package com.mivaro.service.ebuy.view.tabswitcher.switcher.banner;

import android.support.v4.view.ViewPager;

import com.mivaro.service.ebuy.view.tabswitcher.page.LayoutPage;
import com.mivaro.service.ebuy.view.tabswitcher.switcher.AbstractLayoutSwitcher;

/**
 * 轮播图
 */
public class BannerSwitcher extends AbstractLayoutSwitcher<ViewPager, LayoutPage, LayoutPage>
        implements ViewPager.OnPageChangeListener {

    @Override
    public BannerSwitcher willSwitch(ViewPager container, LayoutPage... tabs) {
        super.willSwitch(container, tabs);
        return this;
    }

    @Override
    protected void addPages(ViewPager container, LayoutPage... tabs) {
        // Stored before the adapter is set so showCurrentPager can reach the pager afterwards.
        mContainer = container;
        for (LayoutPage tab : tabs) {
            mPageList.add(getPage(tab));
        }
        BannerSwitcherAdapter adapter = new BannerSwitcherAdapter(mPageList);
        mContainer.setAdapter(adapter);
        mContainer.setOnPageChangeListener(this);
    }

    @Override
    protected LayoutPage getPage(LayoutPage page) {
        return page;
    }

    @Override
    protected void updatePage(int preiveIndex, int currentIndex) {
        // Needs at least one page, because an empty list makes the modulo throw
        // ArithmeticException. With 3 pages, indices 7 and 4 become 1 and 1.
        super.updatePage(preiveIndex % mPageList.size(), currentIndex % mPageList.size());
    }

    @Override
    protected void showCurrentPager(int preiveIndex, int currentIndex) {
        // Does nothing until addPages has stored the container; preiveIndex is not used.
        if (mContainer != null) {
            mContainer.setCurrentItem(currentIndex);
        }
    }

    @Override
    protected boolean isUsingViewPager() {
        return true;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        mTabsSwitcherMediator.onTabChanged(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
