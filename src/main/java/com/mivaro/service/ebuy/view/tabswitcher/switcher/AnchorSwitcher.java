/*
 * Stacks all pages in one vertical column inside a scroll view and treats tabs as anchors.
 * Selecting a tab smoothly scrolls to that page's top. Scrolling by hand reports the page that
 * holds the scroll position back to the mediator. mPageTopList caches each page's top, and
 * mCurrentIndex remembers the last page found. For 200 ms after a tab-driven scroll,
 * mCanUpdateWhenScroll blocks the mediator callbacks, so the pages passed on the way do not
 * flicker the tab bar.
 */
package com.mivaro.service.ebuy.view.tabswitcher.switcher;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.mivaro.service.ebuy.view.tabswitcher.base.BaseSwitcher;
import com.mivaro.service.ebuy.view.tabswitcher.page.LayoutPage;
import com.mivaro.service.ebuy.view.tabswitcher.view.AnchorScrollView;

import java.util.ArrayList;

/**
 * 锚点切换器
 */
public class AnchorSwitcher extends BaseSwitcher<LayoutPage> {
    /**
     * 最小限制滚动监听更新频率
     */
    private static final int LOCK_SCROLL_UPDATE_PERIOD = 200;

    /**
     * Set only by a willSwitch call that has pages. Every scroll, post and layout call goes
     * through it.
     */
    private AnchorScrollView mSvContent;

    /**
     * page对应的top列表
     */
    private ArrayList<Integer> mPageTopList = new ArrayList<>();
    /**
     * 当前滚动到的index
     */
    private int mCurrentIndex = -1;
    /**
     * 滚动是否可以更新
     */
    private boolean mCanUpdateWhenScroll = true;

    /**
     * Order matters: the column is built first, then the pages are added to it, then the scroll
     * listener is attached.
     */
    public AnchorSwitcher willSwitch(AnchorScrollView asv, LayoutPage... contentViews) {
        if (contentViews == null || contentViews.length == 0) {
            return this;
        }
        mSvContent = asv;
        LinearLayout linearLayout = addSwitcherLayout();
        for (LayoutPage contentView : contentViews) {
            addPage(linearLayout, contentView);
        }
        addScrollListener();
        return this;
    }

    @Override
    protected void showCurrentPager(int preiveIndex, int currentIndex) {
        // Skips a negative index and the page the scroll already reported. For example, if
        // scrolling reported page 2 and the mediator echoes 2 back, no new scroll starts.
        if (currentIndex < 0 || currentIndex == mCurrentIndex) {
            return;
        }
        smoothScrollToPosition(currentIndex);
        // The scroll itself runs later through post, so the lock is already set when the scroll
        // events arrive.
        lockScrollListener();
    }

    /**
     * 将容器内容填充到框架中
     */
    private LinearLayout addSwitcherLayout() {
        LinearLayout linearLayout = new LinearLayout(mSvContent.getContext());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        // Width matches the scroll view. Height wraps the stacked pages, so the column can grow
        // taller than the viewport and scroll.
        mSvContent.addView(linearLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return linearLayout;
    }

    /**
     * 增加page
     */
    private void addPage(LinearLayout linearLayout, final LayoutPage page) {
        mPageList.add(page);
        linearLayout.addView(page.getContentView());
        // getTop is only meaningful after layout, so the top is recorded in a posted task. Until
        // those tasks run, mPageTopList can be shorter than mPageList.
        page.getContentView().post(new Runnable() {
            @Override
            public void run() {
                mPageTopList.add(page.getContentView().getTop());
            }
        });
    }

    /**
     * 添加滚动监听
     */
    private void addScrollListener() {
        mSvContent.addOnScrollChangedListener(new AnchorScrollView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(int l, int t, int maxY) {
                updateOnScroll(t);
            }
        });
    }

    /**
     * 更新滚动内容
     */
    private void updateOnScroll(int scrollY) {
        // The loop length comes from mPageTopList, so pages whose top has not yet been recorded
        // are not checked.
        int size = mPageTopList.size();
        for (int i = 0; i < size; i++) {
            // Tops are re-read on every scroll event, so pages that change height after the first
            // layout still map correctly.
            mPageTopList.set(i, mPageList.get(i).getContentView().getTop());
        }
        for (int i = 0; i < size; i++) {
            // The first page whose range holds scrollY wins. With tops [0, 500, 1200] and scrollY
            // 700, page 1 matches because 700 >= 500 and 700 < 1200.
            if (checkIsScrollToNewPage(size, scrollY, i)) {
                // mCurrentIndex is updated even while locked, so after a tab-driven scroll it ends
                // at the target page, and a repeated select of that page is ignored.
                mCurrentIndex = i;
                if (mCanUpdateWhenScroll) {
                    mTabsSwitcherMediator.onTabChanged(i);
                }
                return;
            }
        }
    }

    /**
     * 检查是否滚动到了新的page
     */
    private boolean checkIsScrollToNewPage(int size, int scrollY, int i) {
        // Leaving out the current index stops the same page from being reported again on every
        // scroll event inside it.
        return i != mCurrentIndex //not the current tab
                && scrollY >= mPageTopList.get(i) //have scrolled to the i tab
                && (i == size - 1 //the last tab has no following top
                || scrollY < mPageTopList.get(i + 1));//not reach the i+1 tab
    }

    /**
     * 滚动到某个位置
     */
    private void smoothScrollToPosition(final int position) {
        // Posted so the target top is read when the task runs, after any pending layout.
        mSvContent.post(new Runnable() {
            @Override
            public void run() {
                mSvContent.smoothScrollTo(0, mPageList.get(position).getContentView().getTop());
            }
        });
    }

    /**
     * 锁定滚动监听
     */
    private void lockScrollListener() {
        // Reset only by the delayed task, so the callbacks stay off for LOCK_SCROLL_UPDATE_PERIOD
        // ms after each tab-driven scroll.
        mCanUpdateWhenScroll = false;
        mSvContent.postDelayed(new Runnable() {
            @Override
            public void run() {
                mCanUpdateWhenScroll = true;
            }
        }, LOCK_SCROLL_UPDATE_PERIOD);
    }
}
