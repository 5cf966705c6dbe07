/*
 * Layout switcher for a plain ViewGroup that wraps each page in an SvLayoutPage. After the pages
 * are added, a SyncScrollBehavior gets the current Rules, the container and the wrapped pages.
 * Each switch that has a previous page asks the behavior whether to scroll back to the top.
 * setRules must come before willSwitch, because the rules are read there.
 */
package com.mivaro.service.ebuy.view.tabswitcher.switcher;

import android.view.ViewGroup;

import com.mivaro.service.ebuy.view.tabswitcher.behavior.SyncScrollBehavior;
import com.mivaro.service.ebuy.view.tabswitcher.page.LayoutPage;
import com.mivaro.service.ebuy.view.tabswitcher.page.SvLayoutPage;
import com.mivaro.service.ebuy.view.tabswitcher.rule.Rules;

public class SvLayoutSwitcher extends AbstractLayoutSwitcher<ViewGroup, LayoutPage, SvLayoutPage> {
    private SyncScrollBehavior<ViewGroup, SvLayoutPage> mBehavior = new SyncScrollBehavior<>();

    public SvLayoutSwitcher setRules(Rules rules) {
        // A null argument keeps the existing mRules instead of clearing it.
        if (rules != null) {
            this.mRules = rules;
        }
        return this;
    }

    @Override
    public SvLayoutSwitcher willSwitch(ViewGroup container, LayoutPage... contentViews) {
        super.willSwitch(container, contentViews);
        // Rules are set before initSyncScroll, which receives the filled mPageList.
        mBehavior.initRules(mRules);
        mBehavior.initSyncScroll(mContainer, mPageList);
        return this;
    }

    @Override
    protected SvLayoutPage getPage(LayoutPage root) {
        // mContainer is already set here, because addPages stores it before calling getPage.
        return new SvLayoutPage(mContainer.getContext(), root);
    }

    /**
     * 更新页面
     */
    @Override
    protected void updatePage(int preiveIndex, int currentIndex) {
        super.updatePage(preiveIndex, currentIndex);
        // The first selection, which has no previous page, skips the scroll-to-top check.
        if (preiveIndex >= 0) {
            mBehavior.checkNeedSmoothScrollToTop();
        }
    }
}
