/*
 * ViewPager switcher for a MiddleViewPager whose stub pages are LvPage, each wrapped in an
 * SvLvPage. The parent puts the wrapped pages in a VpSwitcherAdapter. After that,
 * SyncScrollBehavior gets the rules, the pager and the pages. Switching away from a previous page
 * runs the behavior's scroll-to-top check. The pager listener methods forward selection and scroll
 * progress to the mediator, just as the parent does. setRules must run before willSwitch.
 */
package com.mivaro.service.ebuy.view.tabswitcher.switcher;

import com.mivaro.service.ebuy.view.tabswitcher.behavior.SyncScrollBehavior;
import com.mivaro.service.ebuy.view.tabswitcher.page.LvPage;
import com.mivaro.service.ebuy.view.tabswitcher.page.SvLvPage;
import com.mivaro.service.ebuy.view.tabswitcher.rule.Rules;
import com.mivaro.service.ebuy.view.tabswitcher.view.MiddleViewPager;

public class SvVpLvSwitcher extends AbstractVpLayoutSwitcher<MiddleViewPager, LvPage, SvLvPage> {
    private SyncScrollBehavior<MiddleViewPager, SvLvPage> mBehavior = new SyncScrollBehavior<>();

    public SvVpLvSwitcher setRules(Rules rules) {
        // A null argument is ignored and the existing mRules is kept.
        if (rules != null) {
            this.mRules = rules;
        }
        return this;
    }

    @Override
    public SvVpLvSwitcher willSwitch(MiddleViewPager container, LvPage... contentViews) {
        super.willSwitch(container, contentViews);
        // Set up after the pages exist, so the behavior sees the full mPageList.
        mBehavior.initRules(mRules);
        mBehavior.initSyncScroll(mContainer, mPageList);
        return this;
    }

    @Override
    protected SvLvPage getPage(LvPage root) {
        // Each LvPage gets a new SvLvPage wrapper, built with the pager's context.
        return new SvLvPage(mContainer.getContext(), root);
    }

    /**
     * 更新页面
     */
    @Override
    protected void updatePage(int preiveIndex, int currentIndex) {
        super.updatePage(preiveIndex, currentIndex);
        // No check runs when there is no previous page.
        if (preiveIndex >= 0) {
            mBehavior.checkNeedSmoothScrollToTop();
        }
    }

    @Override
    protected boolean isUsingViewPager() {
        return true;
    }

    @Override
    public void onPageSelected(int position) {
        // A swipe to a new page reports its index as a tab change.
        mTabsSwitcherMediator.onTabChanged(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Passes scroll progress so the tab bar can follow the swipe.
        mTabsSwitcherMediator.onPageScrolled(position, positionOffset);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
