/*
 * Shows tab pages as fragments sharing one container. willSwitch adds all fragments hidden, in a
 * single transaction, and records the FragmentManager. Each later switch hides the previous
 * fragment and shows the current one in a new transaction, so willSwitch must be called before any
 * switch.
 */
package com.mivaro.service.ebuy.view.tabswitcher.switcher;

import android.app.FragmentManager;
import android.app.FragmentTransaction;

import com.mivaro.service.ebuy.view.tabswitcher.base.BaseSwitcher;
import com.mivaro.service.ebuy.view.tabswitcher.page.FragmentPage;

public class FragmentSwitcher extends BaseSwitcher<FragmentPage> {
    private FragmentManager mFragmentManager;

    public FragmentSwitcher willSwitch(FragmentManager fragmentManager, int containerId, FragmentPage... pages) {
        this.mFragmentManager = fragmentManager;
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // The order in mPageList matches the order passed in, which is the tab index used by
        // showCurrentPager.
        for (FragmentPage page : pages) {
            mPageList.add(page);
            ft.add(containerId, page);
            ft.hide(page);
        }
        // One commit covers all adds and hides, so no fragment is ever shown before the first
        // switch.
        ft.commit();
        return this;
    }

    @Override
    protected void showCurrentPager(int preiveIndex, int currentIndex) {
        FragmentTransaction ft = mFragmentManager.beginTransaction();

        // A negative index is skipped, so the first switch with no previous page only shows a
        // fragment.
        if (preiveIndex >= 0) {
            ft.hide(mPageList.get(preiveIndex));
        }
        if (currentIndex >= 0) {
            ft.show(mPageList.get(currentIndex));
        }
        ft.commit();
    }
}
