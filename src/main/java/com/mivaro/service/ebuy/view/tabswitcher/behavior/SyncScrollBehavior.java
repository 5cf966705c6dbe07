/*
 * Keeps an outer OutScrollView and the inner pages scrolling together. initRules copies every
 * setting from the SyncScrollRule and must run first. initSyncScroll then gives the outer scroll
 * view to each SvLayoutPage and SvLvPage page. After layout, it sizes the content area and sets
 * the outer scroll edge. checkNeedSmoothScrollToTop can later scroll the outer view back by that
 * edge. Everything is skipped while canSyncScroll is false.
 */
package com.mivaro.service.ebuy.view.tabswitcher.behavior;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.mivaro.service.ebuy.view.tabswitcher.page.LayoutPage;
import com.mivaro.service.ebuy.view.tabswitcher.page.SvLayoutPage;
import com.mivaro.service.ebuy.view.tabswitcher.page.SvLvPage;
import com.mivaro.service.ebuy.view.tabswitcher.rule.Rules;
import com.mivaro.service.ebuy.view.tabswitcher.rule.SyncScrollRule;
import com.mivaro.service.ebuy.view.tabswitcher.view.OutScrollView;

import java.util.ArrayList;

/**
 * 负责外层OutScrollView与子页面的同步滚动
 * 该联动行为会将OutScrollView设置到SvLayoutPage和SvLvPage类型的子页面中，
 * 并根据屏幕高度计算子页面内容区域的高度以及外层的滚动边界
 */

public class SyncScrollBehavior<Container extends ViewGroup, Page extends LayoutPage> {

    // 是否使用同步效果
    private boolean mCanSyncScroll = false;
    // 外层整体的scrollView
    private OutScrollView mOutScrollView;
    // 是否需要平滑地滚动到top
    private boolean mNeedSmoothScrollToTop;
    // 平滑到top的延迟
    private int mSmoothScrollToTopTime;

    // 用来获取各种数据的规则类
    private SyncScrollRule mRule;

    /**
     * The rule object is kept because getInScrollViewHeight reads views and the display height
     * from it later.
     */
    public void initRules(Rules rules) {
        mRule = rules.getSyncScrollRule();
        mCanSyncScroll = mRule.canSyncScroll();
        mOutScrollView = mRule.getOutScrollView();
        mNeedSmoothScrollToTop = mRule.isNeedSmoothScrollToTop();
        mSmoothScrollToTopTime = mRule.getSmoothScrollToTopTime();
    }

    /**
     * 初始化同步滚动
     * 内部需要处理以下两个方面的内容：
     * 1、给子页面设置外层的滚轮
     * 2、对子页面的高度进行设置
     *
     * @param container 关联的容器，一般是ViewPager或者页面的内容区域
     * @param pageList  内层子页面的集合
     */
    public void initSyncScroll(final Container container, final ArrayList<? extends Page> pageList) {

        // When syncing is off, neither the outer view nor any page is touched.
        if (!mCanSyncScroll)
            return;


        //禁用外层滚动view的overScroll的边缘效果
        mOutScrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        //1.设置内层子页面的外层滚动view
        setOutScrollView(pageList);

        //2.设置子页面的高度
        setHeightAndScrollEdge(container, pageList);

    }

    /**
     * 用来检查是否需要平滑地使外层的Sv回到top
     */
    public void checkNeedSmoothScrollToTop() {

        if (mCanSyncScroll && mNeedSmoothScrollToTop) {
            mOutScrollView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The target is the negated edge: for an edge of -400 the outer view scrolls
                    // to y = 400.
                    mOutScrollView.smoothScrollTo(0, -mOutScrollView.getScrollEdge());
                }
            }, mSmoothScrollToTopTime);
        }
    }

    /**
     * 给子页面设置外层的滚轮
     *
     * @param pageList ：内层子页面的集合
     */
    private void setOutScrollView(ArrayList<? extends Page> pageList                                  ) {
        // Only the two scrollable page types get the outer view; other LayoutPage types are left
        // alone.
        for (Page page : pageList) {
            if (page instanceof SvLayoutPage)
                ((SvLayoutPage) page).getContentView().setOutScrollView(mOutScrollView);
            else if (page instanceof SvLvPage)
                ((SvLvPage) page).getInListView().setOutScrollView(mOutScrollView);
        }
    }

    /**
     * 对子页面的高度进行设置
     *
     * @param container 关联的容器，一般是ViewPager或者页面的内容区域
     * @param pageList  内层子页面的集合
     */
    private void setHeightAndScrollEdge(final Container container, final ArrayList<? extends Page> pageList                                                        ) {

        // 1.在mOutScrollView的post中修改高度，此时view的大小已经被计算出来
        mOutScrollView.post(new Runnable() {
            // Posting queues this behind the pending layout, so heights and the on-screen position
            // read here are measured values.
            @Override
            public void run() {
                int height = getInScrollViewHeight();
                // Example: inner height 900 and container height 1300 give an edge of -400.
                int scrollEdge = height - container.getHeight();
                mOutScrollView.setScrollEdge(scrollEdge);

                //2.依据容器类型来设置页面的高度
                if (container instanceof ViewPager)
                    setHeight(container, height);
                else
                    setHeight(pageList, height);
            }
        });

    }

    /**
     * 计算内层ScrollView的高度， 内部ScrollView的高度 = 屏幕高度 -（indicator的高度 + outScrollView的Y轴位置）- offSetView的高度
     *
     * @return int
     */
    private int getInScrollViewHeight() {

        View vIndicator = mRule.getVIndicator();
        int displayHeight = mRule.getDisplayHeight();//屏幕的高度
        View offSetView = mRule.getOffSetView();

        int[] location = new int[2];
        // location[1] is the view's top in screen coordinates, not relative to its parent.
        mOutScrollView.getLocationOnScreen(location); //outScrollView的左上的Y轴
        int y = location[1];

        // 屏幕高度减去indicator的高度和outScrollView的Y轴位置，再减去offSetView的高度
        int headViewHeight = displayHeight - (vIndicator.getHeight() + y);
        if (offSetView != null)
            headViewHeight -= offSetView.getHeight();
        return headViewHeight;
    }

    /**
     * 修改页面的高度，继而触发内容区域的高度改变
     *
     * @param pageList ：page的集合
     * @param height   内容区域的高度
     */
    private void setHeight(ArrayList<? extends LayoutPage> pageList, int height) {
        for (LayoutPage page : pageList) {
            setHeight(page.getContentView(), height);
        }
    }

    /**
     * 修改页面的高度
     *
     * @param view 需要设置高的view
     * @param height   设置的高度
     */
    private void setHeight(View view, int height) {
        // The view must already have LayoutParams. Setting them back requests a new layout with
        // the new height.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = height;
        view.setLayoutParams(layoutParams);
    }

}
