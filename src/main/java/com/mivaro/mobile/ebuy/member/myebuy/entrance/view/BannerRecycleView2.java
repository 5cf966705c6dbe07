/*
 * Turns a RecyclerView into an order banner that advances one item each time showNext is called,
 * using a smooth scroll slowed by SmoothScrollLayoutManager. The user cannot drag it, because
 * onTouchEvent never passes events on, and while a scroll is settling dispatchTouchEvent swallows
 * every touch. showNext moves the list only when the view is attached, its window is visible, no
 * scroll is settling and the adapter holds more than ITEM_NUM items. The attach, visibility and
 * scroll-state callbacks keep these flags up to date. updateOrderBanner loads new data and calls
 * home, which resets the position counter and jumps back to the first item.
 */
package com.mivaro.mobile.ebuy.member.myebuy.entrance.view;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.model.MyOrederBannerList;
import com.mivaro.mobile.ebuy.member.myebuy.logistics.adapter.OrderBannerAdapter;

import java.util.List;

/**
 * 有限轮播控件
 */
public class BannerRecycleView2 extends RecyclerView {
    private static final int ITEM_NUM = 2;
    private static final int DELAY_TIME = 1500;
    /**
     * Next position that showNext scrolls to. It starts at ITEM_NUM, grows by one per step and is
     * reset only by home.
     */
    private volatile int mCurrentBannerPos;
    private boolean isAttach = false;
    private boolean isRuning = false;
    private int mLength;
    private boolean isVisable;
    private SmoothScrollLayoutManager smoothScrollLayoutManager;
    public static ChangeQuickRedirect changeQuickRedirect;
    private boolean isLoop = false;

    public BannerRecycleView2(Context context) {
        super(context);
        init();

    }

    /**
     * 是否满足自动轮播条件
     */
    private boolean canRun() {
        // isAttach is set by attach and detach, isVisable by window visibility, and isRuning by
        // scroll state.
        return isAttach && !isRuning && isVisable;
    }

    private void home() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4297, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mCurrentBannerPos = ITEM_NUM;
        // findFirstVisibleItemPosition gives 0 when the list is already at the start, so no jump
        // is made. It gives NO_POSITION (-1) when nothing is laid out, which still leads to
        // scrollToPosition(0).
        int position = smoothScrollLayoutManager.findFirstVisibleItemPosition();
        if (position == 0) {
            return;
        }
        // scrollToPosition jumps at once, without animation.
        getLayoutManager().scrollToPosition(0);
    }

    /******************************************************************************************************
     *         private method
     ******************************************************************************************************/
    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4296, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 初始状态第二个位置
        mCurrentBannerPos = ITEM_NUM;
        // init runs from every constructor, so the custom layout manager and the start position
        // are in place before any adapter or data arrives.
        smoothScrollLayoutManager = new SmoothScrollLayoutManager(getContext());
        setLayoutManager(smoothScrollLayoutManager);
    }

    /******************************************************************************************************
     *         the override method
     ******************************************************************************************************/
    public BannerRecycleView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BannerRecycleView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false lets touches go on to the child items; the list itself ignores drags in
        // onTouchEvent.
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 4305, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else if (isRuning) {
            return true;
        } else {
            return super.dispatchTouchEvent(ev);
        }
    }

    @Override
    public void onAttachedToWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4298, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onAttachedToWindow();
        isAttach = true;
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4299, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDetachedFromWindow();
        isAttach = false;
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(l), Integer.valueOf(t), Integer.valueOf(oldl), Integer.valueOf(oldt)}, this, changeQuickRedirect, false, 4300, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onScrollChanged(l, t, oldl, oldt);
    }

    @Override
    public void onScrollStateChanged(int state) {
        if (!PatchProxy.proxy(new Object[]{Integer.valueOf(state)}, this, changeQuickRedirect, false, 4301, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            super.onScrollStateChanged(state);
            // Any state other than SCROLL_STATE_SETTLING clears the flag and lets touches through
            // again.
            if (state == SCROLL_STATE_SETTLING) {
                isRuning = true;//防止touch事件
            } else {
                isRuning = false;
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 4306, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // super is never called, so finger drags never scroll the list and only showNext moves it.
        // It returns true only for ACTION_MOVE.
        return e.getAction() == MotionEvent.ACTION_MOVE;
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        if (PatchProxy.proxy(new Object[]{visibility}, this, changeQuickRedirect, false, 4302, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onWindowVisibilityChanged(visibility);
        isVisable = visibility == VISIBLE;
    }

    public void showNext() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4304, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // mLength is assigned inside the test, and only when the adapter is not null. For example,
        // with 2 items the call returns, and with 5 items and canRun true it scrolls.
        if (getAdapter() == null || (mLength = getAdapter().getItemCount()) <= ITEM_NUM || !canRun()) {
            return;
        }

        // Post-increment: the first call after home scrolls to position 2 and leaves the counter
        // at 3, the next call scrolls to 3, and so on.
        smoothScrollToPosition(mCurrentBannerPos++);
    }

    public void updateOrderBanner(List<MyOrederBannerList.PkgListBean> pkgListBeans) {
        if (PatchProxy.proxy(new Object[]{pkgListBeans}, this, changeQuickRedirect, false, 4303, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // The adapter must already be set and must be an OrderBannerAdapter, or the cast or the
        // call fails.
        OrderBannerAdapter bannerAdapter = (OrderBannerAdapter) getAdapter();
        bannerAdapter.setData(pkgListBeans);

        mLength = getAdapter().getItemCount();
        // home runs after the data change, so the new list starts from its first item and the next
        // showNext goes to position 2 again.
        home();
    }

    class SmoothScrollLayoutManager extends LinearLayoutManager {
        public static ChangeQuickRedirect changeQuickRedirect;

        public SmoothScrollLayoutManager(Context context) {
            super(context);
        }

        @Override
        public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, final int position) {
            if (PatchProxy.proxy(new Object[]{recyclerView, state, Integer.valueOf(position)}, this, changeQuickRedirect, false, 4307, new Class[]{RecyclerView.class, RecyclerView.State.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            LinearSmoothScroller mSmoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public PointF computeScrollVectorForPosition(int targetPosition) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(targetPosition)}, this, changeQuickRedirect, false, 4308, new Class[]{Integer.TYPE}, PointF.class);
                    if (result.isSupported) {
                        return (PointF) result.result;
                    } else {
                        // Delegates to LinearLayoutManager, whose vector points toward
                        // targetPosition along the list's orientation.
                        return SmoothScrollLayoutManager.this.computeScrollVectorForPosition(targetPosition);
                    }
                }

                @Override
                public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                    // Milliseconds per pixel: on a 480 dpi screen 350/480 is about 0.73 ms, so a
                    // 1000 px scroll takes about 730 ms.
                    return 350.0F / (float) displayMetrics.densityDpi;
                }
            };
            mSmoothScroller.setTargetPosition(position);
            startSmoothScroll(mSmoothScroller);
        }
    }
}
