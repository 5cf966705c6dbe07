/*
 * Uses a ViewPager as the container. Pages go to a VpSwitcherAdapter instead of being added as
 * children, so they are not hidden by hand. Selecting a tab sets the pager's current item. The
 * pager's scroll and select callbacks are passed on to mTabsSwitcherMediator, so a swipe moves the
 * tab bar as well.
 */
package com.mivaro.service.ebuy.view.tabswitcher.switcher;

import android.support.v4.view.ViewPager;

import com.mivaro.service.ebuy.view.tabswitcher.page.LayoutPage;

public abstract class AbstractVpLayoutSwitcher<Pager extends ViewPager, StubPage extends LayoutPage, Page extends LayoutPage>
        extends AbstractLayoutSwitcher<Pager, StubPage, Page> implements ViewPager.OnPageChangeListener {

    @Override
    protected void addPages(Pager container, StubPage... rootViews) {
        // Unlike the base addPages, the views are neither added to the container nor set to GONE,
        // because the adapter supplies them.
        this.mContainer = container;
        for (StubPage root : rootViews) {
            mPageList.add(getPage(root));
        }
        VpSwitcherAdapter adapter = new VpSwitcherAdapter(mPageList);
        mContainer.setAdapter(adapter);
        // Registers this switcher so swipes reach onPageScrolled and onPageSelected below.
        mContainer.setOnPageChangeListener(this);
    }

    @Override
    protected void showCurrentPager(int preiveIndex, int currentIndex) {
        // Before willSwitch has run, mContainer is null and the call does nothing. preiveIndex is
        // not needed because the pager replaces the shown page itself.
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
        mTabsSwitcherMediator.onPageScrolled(position, positionOffset);
    }

    @Override
    public void onPageSelected(int position) {
        mTabsSwitcherMediator.onTabChanged(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
