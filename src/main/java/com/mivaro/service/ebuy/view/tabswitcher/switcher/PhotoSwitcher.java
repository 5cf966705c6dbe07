/*
 * ViewPager switcher for a PhotosViewPager that uses each given page as-is, with no wrapper.
 */
package com.mivaro.service.ebuy.view.tabswitcher.switcher;

import com.mivaro.service.ebuy.view.tabswitcher.page.LayoutPage;
import com.mivaro.service.ebuy.view.tabswitcher.view.PhotosViewPager;

public class PhotoSwitcher extends AbstractVpLayoutSwitcher<PhotosViewPager, LayoutPage, LayoutPage> {

    @Override
    public PhotoSwitcher willSwitch(PhotosViewPager container, LayoutPage... rootViews) {
        super.willSwitch(container, rootViews);
        return this;
    }

    @Override
    protected LayoutPage getPage(LayoutPage root) {
        return root;
    }
}
