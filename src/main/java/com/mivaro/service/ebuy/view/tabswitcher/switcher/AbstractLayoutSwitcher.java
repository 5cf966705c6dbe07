/*
 * Shows tab pages as child views of one container group. willSwitch turns each stub page into a
 * page via getPage and appends it to the inherited mPageList. Each page's content view is added to
 * mContainer and starts hidden. showCurrentPager then moves visibility from the previous index to
 * the current one. The order of the stub pages sets each page's tab index.
 */
package com.mivaro.service.ebuy.view.tabswitcher.switcher;

import android.view.View;
import android.view.ViewGroup;

import com.mivaro.service.ebuy.view.tabswitcher.base.BaseSwitcher;
import com.mivaro.service.ebuy.view.tabswitcher.page.LayoutPage;

public abstract class AbstractLayoutSwitcher<Container extends ViewGroup, StubPage extends LayoutPage, Page extends LayoutPage>
        extends BaseSwitcher<Page> {
    protected Container mContainer;

    /**
     * A null or empty array returns at once, so mContainer stays unset and no page is added.
     */
    public AbstractLayoutSwitcher<Container, StubPage, Page> willSwitch(Container container, StubPage... rootViews) {
        if (checkPageIsEmpty(rootViews)) {
            return this;
        }
        addPages(container, rootViews);
        return this;
    }

    protected boolean checkPageIsEmpty(StubPage... rootViews) {
        return rootViews == null || rootViews.length == 0;
    }

    protected void addPages(Container container, StubPage... rootViews) {
        // The container is stored before the loop because getPage and addPage read mContainer.
        this.mContainer = container;
        for (StubPage root : rootViews) {
            addPage(getPage(root));
        }
    }

    protected abstract Page getPage(StubPage root);


    /**
     * Every page is added as GONE, so only a later showCurrentPager call makes a page visible.
     */
    protected void addPage(Page page) {
        mPageList.add(page);
        mContainer.addView(page.getContentView());
        page.setVisibility(View.GONE);
    }

    @Override
    protected void showCurrentPager(int preiveIndex, int currentIndex) {
        // A negative index is skipped, so -1 on either side leaves that side untouched.
        if (preiveIndex >= 0) {
            mPageList.get(preiveIndex).setVisibility(View.GONE);
        }
        if (currentIndex >= 0) {
            mPageList.get(currentIndex).setVisibility(View.VISIBLE);
        }
    }
}
