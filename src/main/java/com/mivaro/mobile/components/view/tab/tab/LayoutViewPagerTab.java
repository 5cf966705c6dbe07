/*
 * Links a tab bar built on BaseTab to a ViewPager so that tab changes and page swipes stay in
 * step. Pages are appended to the inherited page list and wrapped in an adapter. Whichever of
 * bindLayoutPagers and bindViewPager runs second attaches the adapter, so either call order works.
 * Selecting a tab moves the pager, and the pager's selection callback comes back through updateUi.
 */
package com.mivaro.mobile.components.view.tab.tab;

import android.support.v4.view.ViewPager;

import com.mivaro.mobile.components.view.tab.base.BaseTab;
import com.mivaro.mobile.components.view.tab.pager.LayoutPager;

public class LayoutViewPagerTab extends BaseTab<LayoutPager> implements ViewPager.OnPageChangeListener {
    private LayoutViewPagerChangeAdapter mAdapter;

    private ViewPager mBindViewPager;

    /**
     * Null or empty input returns at once and keeps any earlier adapter; each call with pages
     * builds a new adapter over the whole accumulated list.
     */
    public LayoutViewPagerTab bindLayoutPagers(LayoutPager... fragments) {
        if (fragments == null || fragments.length == 0) {
            return this;
        }
        for (LayoutPager fragment : fragments) {
            mPageList.add(fragment);
        }
        mAdapter = new LayoutViewPagerChangeAdapter(mPageList);
        if (mBindViewPager != null) {
            mBindViewPager.setAdapter(mAdapter);
        }
        return this;
    }

    /**
     * The view pager must not be null, since the page-change listener is set on it without a
     * check.
     */
    public LayoutViewPagerTab bindViewPager(ViewPager viewPager, boolean autoScroll) {
        this.mBindViewPager = viewPager;
        if (mAdapter != null) {
            mBindViewPager.setAdapter(mAdapter);
        }
        mBindViewPager.setOnPageChangeListener(this);
        return this;
    }

    @Override
    public void updateUi(int index) {
        super.updateUi(index);
        if (mBindViewPager != null) {
            mBindViewPager.setCurrentItem(index);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        updateUi(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
