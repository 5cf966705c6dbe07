/*
 * Turns a RecyclerView into a self-advancing banner. A posted Runnable smooth-scrolls to the next
 * adapter position every 6000 ms and then re-posts itself, so a single post keeps the cycle going.
 * The attach, detach and window-visibility callbacks keep the attached and windowVisible flags
 * current. updateAutoScroll re-arms the timer only when canAutoScroll finds the view attached,
 * visible and not settling. Scroll-state changes drive the dragging flag, which also swallows
 * touches while a scroll settles, and the inner layout manager swaps in a slower smooth scroller.
 */
package com.mivaro.mobile.ebuy.member.myebuy.entrance2.view;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class BannerRecycleView2 extends RecyclerView {

    public static ChangeQuickRedirect patchRedirect;
    private boolean attached;

    /**
     * Next auto-scroll target. It starts at 2 in init, is used and then incremented on each tick,
     * and nothing in this class resets or wraps it.
     */
    private volatile int position;
    private boolean windowVisible;
    private boolean started = false;
    private boolean dragging;
    private Runnable autoScrollTask;
    /**
     * Cached adapter size, written only as a side effect of the condition in updateAutoScroll.
     */
    private int itemCount;
    public BannerRecycleView2(Context context) {
        super(context);
        init();
    }

    public BannerRecycleView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BannerRecycleView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    public void onAttachedToWindow() {
        // PatchProxy.proxy lets an installed patch handle this call. When its result reports
        // supported, the original body is skipped entirely, and every method here follows the same
        // pattern.
        if (!PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4353, new Class[0], Void.TYPE).isSupported) {
            super.onAttachedToWindow();
            attached = true;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if (!PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4354, new Class[0], Void.TYPE).isSupported) {
            super.onDetachedFromWindow();
            attached = false;
            // Cancels the pending tick so the self-re-posting Runnable stops once the view leaves
            // the window.
            stopAutoScroll();
        }
    }

    private void init() {
        if (!PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4355, new Class[0], Void.TYPE).isSupported) {
            // Ticks therefore scroll to positions 2, 3, 4 and so on.
            this.position = 2;
            this.autoScrollTask = new Runnable() {

                public static ChangeQuickRedirect patchRedirect;

                public void run() {
                    if (!PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4366, new Class[0], Void.TYPE).isSupported) {
                        scrollToNext();
                    }

                }
            };
            // Set in init so every constructor gets the slower smooth scroller from
            // BannerLayoutManager.
            setLayoutManager(new BannerLayoutManager(this.getContext()));
        }
    }

    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        if (!PatchProxy.proxy(new Object[]{new Integer(l), new Integer(t), new Integer(oldl), new Integer(oldt)}, this, patchRedirect, false, 4356, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            super.onScrollChanged(l, t, oldl, oldt);
        }
    }

    public void onScrollStateChanged(int state) {
        if (!PatchProxy.proxy(new Object[]{new Integer(state)}, this, patchRedirect, false, 4357, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            super.onScrollStateChanged(state);
            // The flag is set while a fling or smooth scroll settles and cleared on idle or drag.
            // Each auto-scroll tick therefore sets it too.
            if (state == SCROLL_STATE_SETTLING) {
                dragging = true;
            } else {
                this.dragging = false;
            }

        }
    }

    private synchronized void scrollToNext() {
        if (!PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4358, new Class[0], Void.TYPE).isSupported) {
            // The post-increment scrolls to the current value and stores the next one. For
            // example, position 2 scrolls to 2 and leaves 3 for the following tick.
            this.smoothScrollToPosition(this.position++);
            // Re-posting here does not consult canAutoScroll again, so the loop runs until
            // removeCallbacks in startAutoScroll or stopAutoScroll cancels it.
            postDelayed(autoScrollTask, 6000);
        }
    }

    public void onWindowVisibilityChanged(int visibility) {
        boolean visible = false;
        if (!PatchProxy.proxy(new Object[]{new Integer(visibility)}, this, patchRedirect, false, 4359, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            super.onWindowVisibilityChanged(visibility);
            // INVISIBLE and GONE both count as hidden.
            if (visibility == View.VISIBLE) {
                visible = true;
            }

            this.windowVisible = visible;
            // Hiding the window leads to stopAutoScroll and showing it re-arms the timer, but only
            // when the adapter check in updateAutoScroll passes.
            updateAutoScroll();
        }
    }

    /**
     * 开始自动滚动
     */
    private void startAutoScroll() {
        if (!PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4360, new Class[0], Void.TYPE).isSupported) {
            if (canAutoScroll()) {
                // Removing first leaves at most one pending tick, so repeated calls restart the
                // 6000 ms delay instead of stacking Runnables.
                removeCallbacks(autoScrollTask);
                postDelayed(autoScrollTask, 6000);
            } else {
                stopAutoScroll();
            }
        }

    }

    /**
     * 停止自动滚动
     */
    private void stopAutoScroll() {
        if (!PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4362, new Class[0], Void.TYPE).isSupported) {
            removeCallbacks(this.autoScrollTask);
            // Clears a stale settling state so a later start is not blocked by canAutoScroll.
            this.dragging = false;
        }

    }

    private boolean canAutoScroll() {
        return this.attached && !this.dragging && this.windowVisible;
    }

    public void updateAutoScroll() {
        if (!PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4363, new Class[0], Void.TYPE).isSupported) {
            // A null adapter, or one with more than two items, starts the timer. With 5 items,
            // itemCount becomes 5 and startAutoScroll runs. With one or two items nothing happens,
            // so any tick already posted keeps running.
            if (getAdapter() == null || (this.itemCount = getAdapter().getItemCount()) > 2) {
                startAutoScroll();
            }
        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{e}, this, patchRedirect, false, 4364, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (!result.isSupported) {
            // While the flag is set, the event is consumed here and never reaches children or
            // RecyclerView's own scrolling, so a settling scroll cannot be interrupted by touch.
            return this.dragging ? true : super.dispatchTouchEvent(e);
        } else {
            return ((Boolean) result.result).booleanValue();
        }
    }

    /**
     * Keeps LinearLayoutManager's layout and only replaces the scroller used by
     * smoothScrollToPosition.
     */
    class BannerLayoutManager extends LinearLayoutManager {

        public static ChangeQuickRedirect patchRedirect;

        public BannerLayoutManager(Context context) {
            super(context);
        }

        public void smoothScrollToPosition(final RecyclerView recyclerView, RecyclerView.State state, final int position) {
            if (!PatchProxy.proxy(new Object[]{recyclerView, state, new Integer(position)}, this, patchRedirect, false, 4367, new Class[]{RecyclerView.class, RecyclerView.State.class, Integer.TYPE}, Void.TYPE).isSupported) {
                LinearSmoothScroller linearSmoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {

                    public static ChangeQuickRedirect patchRedirect;

                    public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                        // Milliseconds per pixel, far slower than the library default of 25
                        // divided by dpi. At 440 dpi this is about 0.8 ms per pixel, so 1000 px
                        // takes roughly 800 ms.
                        return 350.0F / (float) displayMetrics.densityDpi;
                    }

                    public PointF computeScrollVectorForPosition(int targetPosition) {
                        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(targetPosition)}, this, patchRedirect, false, 4368, new Class[]{Integer.TYPE}, PointF.class);
                        if (!result.isSupported) {
                            // Delegates to the enclosing layout manager, which points toward the
                            // target relative to the first laid-out child.
                            return BannerLayoutManager.this.computeScrollVectorForPosition(targetPosition);
                        } else {
                            return (PointF) result.result;
                        }
                    }
                };
                linearSmoothScroller.setTargetPosition(position);
                // While this scroller runs, RecyclerView reports SETTLING, which sets the dragging
                // flag above.
                startSmoothScroll(linearSmoothScroller);
            }

        }
    }
}
