/*
 * Base for the tab strip side of a tab switcher: it holds a decorator set that carries style and
 * the click listener, plus the mediator that keeps tabs and pages in step. Each tab gets its own
 * TabClickListener, and a click is routed through the mediator. The mediator then calls back
 * updateTab, updateCursor and onPageScrolled, which turn index changes into the selected,
 * unselected and cursor callbacks. Both the decorators and the mediator must be set before the
 * first click.
 */
package com.mivaro.service.ebuy.view.tabswitcher.base;

import android.content.Context;
import android.view.View;

import com.mivaro.service.ebuy.view.tabswitcher.decorator.BaseDecorator;
import com.mivaro.service.ebuy.view.tabswitcher.decorator.Decorators;

/**
 * 指示器的抽象类，定义了一组标准的tab样式
 * 子类可以继承该类实现子类更具个性的tab样式
 */

public abstract class BaseIndicator<ExDecorators extends Decorators> implements OnIndicatorChangedCallback {

    // tab点击的事件监听类
    public class TabClickListener implements View.OnClickListener {

        /**
         * Fixed at construction; one listener is created per tab, holding that tab's position.
         */
        private int index = 0;

        public TabClickListener(int index) {
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            // The user listener fires before the mediator is told, so it still runs when the
            // clicked tab is already selected, a click the mediator ignores.
            BaseDecorator.TabClickListener tabClickListener = mDecorators.getBaseDecorator().getTabClickListener();
            if (tabClickListener != null) {
                tabClickListener.onTabClick(index);
            }
            // Needs the mediator set through setTabsMediator, which createTabsSwitcher does; the
            // mediator decides whether anything changes.
            mTabsSwitcherMediator.onTabChanged(index);

        }
    }

    // 设置起始值
    protected abstract void setStartPager(int startIndex);

    // 给子类提供默认的decorators
    protected abstract ExDecorators getDefaultDecorators(Context context);

    // 装饰器，内嵌多种子装饰器来装饰指示器的多方面的属性
    protected ExDecorators mDecorators;
    // tab调解器，通过该调节器来影响switch和indicator的行为来实现两者的同步
    protected TabsSwitcherMediator mTabsSwitcherMediator;

    /**
     * 设置装饰器
     *
     * @param decorators 装饰类
     * @return：BaseIndicator<ExDecorators>
     */
    public BaseIndicator<ExDecorators> setDecorators(ExDecorators decorators) {
        // A null argument is ignored and the previous decorators are kept; returning this lets
        // calls chain.
        if (decorators != null) {
            mDecorators = decorators;
        }
        return this;
    }

    public void setTabsMediator(TabsSwitcherMediator tabsSwitcherMediator) {
        mTabsSwitcherMediator = tabsSwitcherMediator;
    }

    // 当tab的位置切换的时候调用，此处更新对应位置tab的显示
    protected void updateTab(int preiveIndex, int currentIndex) {
        // A negative index means no tab; on the first selection the previous index is -1, so only
        // onTabSelected runs.
        if (preiveIndex >= 0)
            onTabUnSelected(preiveIndex);
        if (currentIndex >= 0)
            onTabSelected(currentIndex);
    }

    /**
     * 当切换tab的时候，为了支持平滑移动的动画效果，需调用该方法；
     * 对于viewpager的联动，会在页面滑动的时候调用该方法，对于非viewpager联动，不会滑动，即点击的时候调用该方法
     *
     * @param position       tab选中的位置
     * @param positionOffset 移动过程百分比
     */
    protected void onPageScrolled(int position, float positionOffset) {
    }

    /**
     * 当切换tab的时候，为了支持平滑移动的动画效果，需调用该方法；
     * 对于viewpager的联动，会在页面切换之后调用该方法，对于非viewpager联动，切换会触发该方法
     *
     * @param preiveIndex
     * @param currentIndex
     */
    protected void updateCursor(int preiveIndex, int currentIndex) {
        // The cursor moves only when both ends are real tabs, so the first selection from -1 draws
        // no move.
        if (preiveIndex >= 0 && currentIndex >= 0)
            onCursorChanged(preiveIndex, currentIndex);
    }
}
