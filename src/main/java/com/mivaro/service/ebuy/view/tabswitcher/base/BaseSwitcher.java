/*
 * Base for the page side of a tab switcher: mPageList holds one page per tab in tab order. On each
 * tab change the mediator calls updatePage, then showCurrentPager, and asks isUsingViewPager to
 * decide who moves the indicator cursor.
 */
package com.mivaro.service.ebuy.view.tabswitcher.base;

import com.mivaro.service.ebuy.view.tabswitcher.rule.Rules;

import java.util.ArrayList;

/**
 * 页面切换控件的抽象类， 定义了一组标准的页面切换效果
 * 子类可以继承该类实现更具个性的页面切换效果
 */

public abstract class BaseSwitcher<Page extends OnPageChangedCallback> {

    // 各个tab对应的页面集合
    protected ArrayList<Page> mPageList = new ArrayList<Page>();

    // tab调解器，通过该调节器来影响switch和indicator的行为来实现两者的同步
    protected TabsSwitcherMediator mTabsSwitcherMediator;

    // 页面切换的规则管理器，用来管理各个模块的行为
    protected Rules mRules;


    protected void setTabsMediator(TabsSwitcherMediator tabsSwitcherMediator) {
        mTabsSwitcherMediator = tabsSwitcherMediator;
    }

    // 当tab的位置切换的时候调用，此处更新对应位置page的显示
    protected void updatePage(int preiveIndex, int currentIndex) {
        // 隐藏之前的页面，显示当前被选中的页面
        if (preiveIndex >= 0)
            mPageList.get(preiveIndex).onPageHide(preiveIndex);
        // Indices must lie within mPageList; -1 is skipped, so the first selection only shows a
        // page.
        if (currentIndex >= 0)
            mPageList.get(currentIndex).onPageShow(currentIndex);
    }

    //对于非ViewPager的切换方式，使用当前方法进行显示
    protected void showCurrentPager(int preiveIndex, int currentIndex) {

    }

    //是否使用ViewPager作为切换容器
    protected boolean isUsingViewPager() {
        // When this returns false, the mediator calls updateCursor itself after every tab change.
        // When it returns true, that call is skipped.
        return false;
    }
}
