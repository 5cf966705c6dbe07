/*
 * ViewPager switcher for a MiddleViewPager that wraps each page in an SvLayoutPage. The adapter
 * built by the parent holds the wrapped pages. After setup, SyncScrollBehavior gets the rules, the
 * pager and the pages. A switch away from a previous page triggers the behavior's scroll-to-top
 * check. Call setRules before willSwitch so the rules reach the behavior.
 */
package com.mivaro.service.ebuy.view.tabswitcher.switcher;

import com.mivaro.service.ebuy.view.tabswitcher.behavior.SyncScrollBehavior;
import com.mivaro.service.ebuy.view.tabswitcher.page.LayoutPage;
import com.mivaro.service.ebuy.view.tabswitcher.page.SvLayoutPage;
import com.mivaro.service.ebuy.view.tabswitcher.rule.Rules;
import com.mivaro.service.ebuy.view.tabswitcher.view.MiddleViewPager;

public class SvVpLayoutSwitcher extends AbstractVpLayoutSwitcher<MiddleViewPager, LayoutPage, SvLayoutPage> {
    private SyncScrollBehavior<MiddleViewPager, SvLayoutPage> mBehavior = new SyncScrollBehavior<>();

    public SvVpLayoutSwitcher setRules(Rules rules) {
        // Null is ignored, so the mRules already held stays in use.
        if (rules != null) {
            this.mRules = rules;
        }
        return this;
    }

    @Override
    public SvVpLayoutSwitcher willSwitch(MiddleViewPager container, LayoutPage... contentViews) {
        super.willSwitch(container, contentViews);
        // Runs after super.willSwitch, so mPageList already holds every wrapped page.
        mBehavior.initRules(mRules);
        mBehavior.initSyncScroll(mContainer, mPageList);
        return this;
    }

    @Override
    protected SvLayoutPage getPage(LayoutPage root) {
        // The context comes from the pager stored just before this call in addPages.
        return new SvLayoutPage(mContainer.getContext(), root);
    }

    /**
     * 更新页面
     */
    @Override
    protected void updatePage(int preiveIndex, int currentIndex) {
        super.updatePage(preiveIndex, currentIndex);
        // Skipped when there is no previous page, such as on the first selection.
        if (preiveIndex >= 0) {
            mBehavior.checkNeedSmoothScrollToTop();
        }
    }
}
