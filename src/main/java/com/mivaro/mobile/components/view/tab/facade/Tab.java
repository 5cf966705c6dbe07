/*
 * Static factories for the tab stores and the indicators. Each indicator factory takes the tab it
 * will drive, so the tab is created first and passed in. Building the indicator registers it with
 * that tab at once.
 */
package com.mivaro.mobile.components.view.tab.facade;

import android.content.Context;

import com.mivaro.mobile.components.view.tab.base.BaseTab;
import com.mivaro.mobile.components.view.tab.base.OnPageChangedCallback;
import com.mivaro.mobile.components.view.tab.indicator.ScrollIndicator;
import com.mivaro.mobile.components.view.tab.indicator.TextIndicator;
import com.mivaro.mobile.components.view.tab.indicator.ToggleIndicator;
import com.mivaro.mobile.components.view.tab.indicator.UnderLineIndicator;
import com.mivaro.mobile.components.view.tab.tab.FragmentTab;
import com.mivaro.mobile.components.view.tab.tab.LayoutScrollTab;
import com.mivaro.mobile.components.view.tab.tab.LayoutTab;
import com.mivaro.mobile.components.view.tab.tab.LayoutViewPagerTab;

/**
 * Holds no state; every member is a static factory.
 */
public class Tab {

    /**
     * 滚动指示器
     */
    public static ScrollIndicator createScrollIndicator(BaseTab<? extends OnPageChangedCallback> bindTab) {
        // Building a second indicator for the same tab replaces the first one as the tab's
        // callback.
        return new ScrollIndicator(bindTab);
    }

    /**
     * 文字指示器
     */
    public static TextIndicator createTextIndicator(BaseTab<? extends OnPageChangedCallback> bindTab) {
        return new TextIndicator(bindTab);
    }

    /**
     * 切换指示器
     */
    public static ToggleIndicator createToggleIndicator(BaseTab<? extends OnPageChangedCallback> bindTab) {
        return new ToggleIndicator(bindTab);
    }

    /**
     * 下划线指示器
     */
    public static UnderLineIndicator createUnderLineIndicator(BaseTab<? extends OnPageChangedCallback> bindTab) {
        return new UnderLineIndicator(bindTab);
    }

    /**
     * Fragment Tab储存
     */
    public static FragmentTab createFragmentTab() {
        return new FragmentTab();
    }

    /**
     * 水平滑动Layout Tab储存
     */
    public static LayoutScrollTab createLayoutScrollTab(Context context) {
        // This is the only store factory here that needs a Context.
        return new LayoutScrollTab(context);
    }

    /**
     * 一般Layout Tab储存
     */
    public static LayoutTab createLayoutTab() {
        return new LayoutTab();
    }

    /**
     * ViewPager Tab滑动
     */
    public static LayoutViewPagerTab createLayoutViewPagerTab() {
        return new LayoutViewPagerTab();
    }

}
