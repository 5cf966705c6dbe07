/*
 * ViewPager switcher for a plain ViewPager that uses each given page directly as the adapter's
 * page.
 */
package com.mivaro.service.ebuy.view.tabswitcher.switcher;

import android.support.v4.view.ViewPager;

import com.mivaro.service.ebuy.view.tabswitcher.page.LayoutPage;

public class VpLayoutSwitcher extends AbstractVpLayoutSwitcher<ViewPager, LayoutPage, LayoutPage> {

    @Override
    public VpLayoutSwitcher willSwitch(ViewPager container, LayoutPage... rootViews) {
        super.willSwitch(container, rootViews);
        return this;
    }

    @Override
    protected LayoutPage getPage(LayoutPage root) {
        return root;
    }
}
