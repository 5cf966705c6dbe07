/*
 * Switches Fragment pages by adding every fragment once, hidden, and then toggling visibility
 * instead of replacing them, so fragments keep their views between switches. bindFragmentPagers
 * stores the FragmentManager that updateUi later uses, so it must be called first.
 */
package com.mivaro.mobile.components.view.tab.tab;

import android.app.FragmentManager;
import android.app.FragmentTransaction;

import com.mivaro.mobile.components.view.tab.base.BaseTab;
import com.mivaro.mobile.components.view.tab.pager.FragmentPager;

/**
 * 改善Fragment切换效率
 */
public class FragmentTab extends BaseTab<FragmentPager> {

    private FragmentManager mFragmentManager;

    /**
     * fragmentManager
     * iContainerId,  显示于Activity布局中，用于Fragment的容器
     */
    public FragmentTab bindFragmentPagers(FragmentManager fragmentManager, int iContainerId, FragmentPager... pagers) {
        mFragmentManager = fragmentManager;
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (FragmentPager fragmentPager : pagers) {
            mPageList.add(fragmentPager);
            transaction.add(iContainerId, fragmentPager);
            // Hiding each fragment right after adding it, in the same transaction, keeps every
            // page invisible until the first selection.
            transaction.hide(fragmentPager);
        }
        transaction.commit();
        return this;
    }

    @Override
    public void updateUi(int currentIndex) {
        super.updateUi(currentIndex);
        FragmentTransaction mTransaction = mFragmentManager.beginTransaction();
        // A negative index is skipped, so only existing pages are hidden or shown in the single
        // committed transaction.
        if (mPreiveIndex >= 0) {
            mTransaction.hide(mPageList.get(mPreiveIndex));
        }
        if (mCurrentIndex >= 0) {
            mTransaction.show(mPageList.get(mCurrentIndex));
        }
        mTransaction.commit();
    }

}
