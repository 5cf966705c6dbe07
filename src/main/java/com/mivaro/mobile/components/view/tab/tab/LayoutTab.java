/*
 * Switches plain layout pages by adding every content view to one root group, hidden, and then
 * flipping visibility in updateUi. Nothing scrolls here, so any scrolling must come from the root
 * or from the page layouts. Page order in mPageList matches the order of pagers passed to
 * bindLayoutPagers.
 */
package com.mivaro.mobile.components.view.tab.tab;

import android.view.View;
import android.view.ViewGroup;

import com.mivaro.mobile.components.view.tab.base.BaseTab;
import com.mivaro.mobile.components.view.tab.pager.LayoutPager;

/**
 * 适用于Layout切换
 * 注意:
 * mRoot的内容的高度多于一页，须要添加ScrollView
 */
public class LayoutTab extends BaseTab<LayoutPager> {

    public LayoutTab bindLayoutPagers(ViewGroup root, LayoutPager... pagers) {
        if (null == pagers || pagers.length == 0) {
            return this;
        }
        for (LayoutPager pager : pagers) {
            mPageList.add(pager);
            root.addView(pager.getContentView());
            // Each view is hidden right after it is added, so no page shows until the first
            // selection.
            pager.getContentView().setVisibility(View.GONE);
        }
        return this;
    }

    @Override
    public void updateUi(int currentIndex) {
        super.updateUi(currentIndex);
        // The previous page is hidden before the current one is shown; when both indices are
        // equal, the page ends up visible.
        if (mPreiveIndex >= 0) {
            mPageList.get(mPreiveIndex).getContentView().setVisibility(View.GONE);
        }
        if (mCurrentIndex >= 0) {
            mPageList.get(mCurrentIndex).getContentView().setVisibility(View.VISIBLE);
        }
    }
}
