/*
 * Links one indicator and one switcher, which can only be joined through createTabsSwitcher. A tab
 * change enters onTabChanged, which records the previous and current index. It then updates the
 * pages, shows the current pager and updates the tabs. When the switcher does not use a ViewPager,
 * it also moves the cursor. mEnabled blocks both tab changes and scroll forwarding without
 * touching the stored indices.
 */
package com.mivaro.service.ebuy.view.tabswitcher.base;

import com.mivaro.service.ebuy.view.tabswitcher.decorator.Decorators;

/**
 * 页面联动行为调解器，整个联动行为由该类管理
 */

public class TabsSwitcherMediator {

    // 索引器，在这里相当于tab的容器
    private BaseIndicator<? extends Decorators> mIndicator;

    // 切换页面，tab对应的页面的容器
    private BaseSwitcher<? extends OnPageChangedCallback> mSwitcher;

    // 当前选择的tab的位置
    private int mCurrentIndex = -1;

    // 被点击之前，被点击tab的位置
    private int mPreiveIndex = -1;

    // tab是否可以点击
    private boolean mEnabled = true;

    // 禁止用户直接new对象，用该静态方法来生成联动对象
    private TabsSwitcherMediator() {

    }

    /**
     * 创建一个联动对象，该对象会将mIndicator和mSwitcher联动起来
     *
     * @param indicator  TabSwitcher的主要的类
     * @param switcher   切换部件
     * @param startIndex 联动开始时的位置
     * @return ： TabsSwitcherMediator
     */
    public static TabsSwitcherMediator createTabsSwitcher(BaseIndicator<? extends Decorators> indicator,
                                                          BaseSwitcher<? extends OnPageChangedCallback> switcher,
                                                          int startIndex) {
        // Both indices start at -1, meaning nothing is selected yet.
        TabsSwitcherMediator tabMediator = new TabsSwitcherMediator();
        tabMediator.mIndicator = indicator;
        tabMediator.mSwitcher = switcher;
        // Both sides are wired to the mediator before setStartPager runs, so the indicator can
        // route the start index through it.
        indicator.setTabsMediator(tabMediator);
        switcher.setTabsMediator(tabMediator);
        indicator.setStartPager(startIndex);
        return tabMediator;
    }

    /**
     * 当tab点击的时候，改行为从上层被调用
     *
     * @param index tab选中的位置
     */
    public void onTabChanged(int index) {
        // Indices change only when the new index differs from the current one. A disabled mediator
        // drops the call before updateIndex, so no state shifts.
        if (mEnabled && updateIndex(index)) {
            // Pages are updated before tabs, and the cursor last.
            mSwitcher.updatePage(mPreiveIndex, mCurrentIndex);
            mSwitcher.showCurrentPager(mPreiveIndex,mCurrentIndex);
            mIndicator.updateTab(mPreiveIndex, mCurrentIndex);
            if (!mSwitcher.isUsingViewPager())
                mIndicator.updateCursor(mPreiveIndex, mCurrentIndex);
        }
    }

    /**
     * 当进行页面切换的时候被调用，该方法触发页面的联动动画以及局部的样式的平滑移动
     *
     * @param position
     * @param positionOffset
     */
    public void onPageScrolled(int position, float positionOffset) {
        if (mEnabled) {
            mIndicator.onPageScrolled(position, positionOffset);
        }

    }

    /**
     * 撤销上一次点击操作，会触发onTabChanged回调
     *
     */
    public void rollback() {
        // Swaps the two indices. With current 2 and previous 0, the call makes current 0 and
        // previous 2, and a second call swaps back. With current 0 and previous -1, current
        // becomes -1: page 0 is hidden, tab 0 is unselected and no cursor move happens.
        onTabChanged(mPreiveIndex);
    }

    /**
     * 设置tab是否可以点击
     * @param enabled
     */
    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    /**
     * 当切换页面的时候，会更新当前选中页面的位置和之前选中页面的位置
     *
     * @param index 切换页面的index
     * @return ：boolean 是否更新成功
     */
    private boolean updateIndex(int index) {
        // A repeat click on the selected tab returns false, so no callbacks fire.
        if (index == mCurrentIndex){
            return false;
        }
        mPreiveIndex = mCurrentIndex;
        mCurrentIndex = index;
        return true;
    }
}
