/*
 * Layout switcher for a plain ViewGroup that uses each given page directly, without wrapping it.
 */
package com.mivaro.service.ebuy.view.tabswitcher.switcher;

import android.view.ViewGroup;

import com.mivaro.service.ebuy.view.tabswitcher.page.LayoutPage;

public class LayoutSwitcher extends AbstractLayoutSwitcher<ViewGroup, LayoutPage, LayoutPage> {

    @Override
    public LayoutSwitcher willSwitch(ViewGroup container, LayoutPage... rootViews) {
        super.willSwitch(container, rootViews);
        return this;
    }

    @Override
    protected LayoutPage getPage(LayoutPage root) {
        return root;
    }
}
