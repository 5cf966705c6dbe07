/*
 * Turns a ScrollView's scroll changes into offset reports plus a derived scroll state
 * (touch-scroll, fling or idle) and a bottom flag, sent to a primary listener and an optional
 * second one. Touch state does not come from this view's own touch handling but from a
 * PaymentRefreshView touch lifecycle callback, registered by setOnScrollListener(parent,
 * listener). That setter must run first, because nothing is reported while the primary listener is
 * null. Idle is found by posting a runnable 20 ms ahead and checking that the offset saved in
 * lastT has not moved since.
 */
package com.mivaro.mobile.epa.paymentcode.collectmoney.refreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Description: 封装ScrollView，支持滚动监听.
 */
public class MScrollView extends ScrollView {

    public static ChangeQuickRedirect changeQuickRedirect;

    private OnScrollListener onScrollListener;
    private PaymentRefreshView mParent;
    /**
     * True from ACTION_DOWN or MOVE until UP or CANCEL, as reported by the parent's touch
     * callback; decides touch-scroll versus fling.
     */
    private boolean inTouch = false;
    /**
     * Vertical offset saved at the last fling frame or at finger release; the idle runnable
     * compares it with the current offset.
     */
    private int lastT = 0;

    /**
     * Raw screen Y at ACTION_DOWN, used at release to measure how far the finger travelled upward.
     */
    private float lastY;
    private int mTouchSlop;
    /**
     * Secondary listener; gets the same callbacks right after the primary one, but only while the
     * primary is set.
     */
    private OnScrollListener mScrollListener;

    /**
     * @param context
     */
    public MScrollView(Context context) {
        this(context, null);
    }

    /**
     * @param context
     * @param attrs
     */
    public MScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Touch slop scaled for screen density, the minimum upward travel at release that
        // schedules an idle check.
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        // When PatchProxy reports the call as supported, the patch handles it and the body below
        // is skipped; the same guard recurs in isBottom, the runnable and the touch callback.
        if (PatchProxy.proxy(new Object[]{new Integer(l), new Integer(t), new Integer(oldl),
                new Integer(oldt)}, this, changeQuickRedirect, false, 15496,
                new Class[]{int.class, int.class, int.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollListener == null) {
            return;
        }
        if (inTouch) {
            // Horizontal-only changes (t == oldt) report no state, though onScroll below still
            // fires.
            if (t != oldt) {
                onScrollListener.onScrollStateChanged(this, OnScrollListener.SCROLL_STATE_TOUCH_SCROLL, isBottom());
                if (mScrollListener != null) {
                    mScrollListener.onScrollStateChanged(this, OnScrollListener.SCROLL_STATE_TOUCH_SCROLL, isBottom());
                }
            }
        } else {
            if (t != oldt) {
                onScrollListener.onScrollStateChanged(this, OnScrollListener.SCROLL_STATE_FLING, isBottom());
                if (mScrollListener != null) {
                    mScrollListener.onScrollStateChanged(this, OnScrollListener.SCROLL_STATE_FLING, isBottom());
                }
                // Every fling frame cancels the pending check and posts a new one, so it runs only
                // 20 ms after the last frame. For example, frames at 300, 320 and 330 leave lastT
                // at 330, and if scrollY still reads 330 when the check runs, IDLE is sent.
                this.lastT = t;
                removeCallbacks(mRunnable);
                postDelayed(mRunnable, 20);
            }
        }
        // Offsets are reported on every change, touch or not, after any state callback.
        onScrollListener.onScroll(l, t, oldl, oldt);
        if (mScrollListener != null) {
            mScrollListener.onScroll(l, t, oldl, oldt);
        }
    }

    private Runnable mRunnable = new Runnable() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15499,
                    new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Both tests matter: a moved offset means scrolling goes on, and a new touch means the
            // user holds the view, so neither is idle.
            if (lastT == getScrollY() && !inTouch) {
                onScrollListener.onScrollStateChanged(MScrollView.this, OnScrollListener.SCROLL_STATE_IDLE,
                        isBottom());
                if (mScrollListener != null) {
                    mScrollListener.onScrollStateChanged(MScrollView.this, OnScrollListener.SCROLL_STATE_IDLE,
                            isBottom());
                }
            }
        }

    };

    /**
     * True once the visible bottom edge reaches or passes the content height; for example, scrollY
     * 700 and height 300 against range 1000 gives 1000 >= 1000, so true.
     */
    private boolean isBottom() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15497,
                new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (getScrollY() + getHeight() >= computeVerticalScrollRange()) {
            return true;
        } else {
            return false;
        }
    }

    public void setOnScrollListener(PaymentRefreshView parent,
            OnScrollListener onScrollListener) {
        if (PatchProxy.proxy(new Object[]{parent, onScrollListener}, this, changeQuickRedirect, false, 15498,
                new Class[]{PaymentRefreshView.class, OnScrollListener.class}, Void.TYPE).isSupported) {
            return;
        }
        this.mParent = parent;
        this.onScrollListener = onScrollListener;
        mParent.addTouchLifeCycle(new PaymentRefreshView.TouchLifeCycle() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onTouch(MotionEvent ev) {
                if (PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 15500,
                        new Class[]{MotionEvent.class}, Void.TYPE).isSupported) {
                    return;
                }
                switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastY = ev.getRawY();
                    inTouch = true;
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    inTouch = false;
                    // Saving the offset at release lets a release with no following fling read as
                    // idle once the 20 ms check runs.
                    lastT = getScrollY();
                    float curY = ev.getRawY();
                    // Raw Y falling means the finger moved up. For example, down at 800, up at 780
                    // with slop 16 gives 20 >= 16, so a check is scheduled; taps and downward
                    // drags schedule none here.
                    if (lastY - curY >= mTouchSlop) {
                        removeCallbacks(mRunnable);
                        postDelayed(mRunnable, 20);
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    inTouch = true;
                    break;

                default:
                    break;
                }
            }
        });
        
    }

    public static interface OnScrollListener {

        /**
         * The view is not scrolling.
         */
        public static int SCROLL_STATE_IDLE = 0;

        /**
         * The user is scrolling using touch, and their finger is still on the
         * screen
         */
        public static int SCROLL_STATE_TOUCH_SCROLL = 1;

        /**
         * The user had previously been scrolling using touch and had performed
         * a fling. The animation is now coasting to a stop
         */
        public static int SCROLL_STATE_FLING = 2;

        /**
         * Callback method to be invoked while the view is being scrolled.
         * 
         * @param l current horizontal scroll origin
         * @param t current vertical scroll origin
         * @param oldl previous horizontal scroll origin
         * @param oldt previous vertical scroll origin
         */
        void onScroll(int l, int t, int oldl, int oldt);

        /**
         * Callback method to be invoked when the scroll state changes.
         * 
         * @param scrollState {@link OnScrollListener#SCROLL_STATE_FLING},
         *            {@link OnScrollListener#SCROLL_STATE_IDLE}, or
         *            {@link OnScrollListener#SCROLL_STATE_TOUCH_SCROLL}
         */
        void onScrollStateChanged(ScrollView view, int scrollState, boolean isBottom);
    }
    
    /**
     * Sets only the secondary listener; it registers no touch tracking and gets nothing until the
     * two-argument setter has set a primary.
     */
    public void setOnScrollListener(OnScrollListener listener) {
        mScrollListener = listener;
    }
}
