/*
 * Keeps a tab's pages and the index being shown. updateUi hides the old page, shows the new one
 * and reports both to the callback that an indicator registers. rollback returns to the previous
 * index. The callback must be set before any index of zero or more is passed.
 */
package com.mivaro.mobile.components.view.tab.base;

import java.util.ArrayList;

/**
 * Tab基础类<br>
 * 管理Page,响应Indicator指示器
 */
public abstract class BaseTab<Page extends OnPageChangedCallback> {

    protected int mCurrentIndex = -1;
    protected int mPreiveIndex = -1;

    /**
     * 所有Page页
     */
    protected ArrayList<Page> mPageList = new ArrayList<Page>();

    /**
     * Tab全局回调
     */
    protected OnTabSelectedCallback mOnTabSelectedCallback;

    public void setOnTabSelectedCallback(OnTabSelectedCallback callback) {
        this.mOnTabSelectedCallback = callback;
    }

    /**
     * 通知改变
     *
     * @param currentIndex 新选中的位置
     */
    public void updateUi(int currentIndex) {

        // Reselecting the index already shown fires nothing.
        if (currentIndex == mCurrentIndex) {
            return;
        }

        mPreiveIndex = mCurrentIndex;
        mCurrentIndex = currentIndex;

        if (mPreiveIndex >= 0) {
            mPageList.get(mPreiveIndex).onPageHide();
            mOnTabSelectedCallback.onTabUnSelected(mPreiveIndex);
        }

        if (mCurrentIndex >= 0) {

            mPageList.get(mCurrentIndex).onPageShow();
            mOnTabSelectedCallback.onTabSelected(mCurrentIndex);
        }
    }

    /**
     * 撤销改变
     */
    public void rollback() {
        // After a move from 2 to 5, this selects 2 again and 5 becomes the previous index.
        updateUi(mPreiveIndex);
    }

}
