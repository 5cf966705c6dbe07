/*
 * A ListView that reports over-scroll gestures at its edges and passes touches on to sliding rows.
 * onTouchEvent turns each vertical move into a per-event delta from the screen Y stored in mLastY
 * and offers it to the installed OnScrollOverListener. When the listener declines, it checks
 * whether the list sits within its top or bottom margin and raises the pull-down or pull-up
 * callback. A true answer from any callback consumes the event, so the list itself does not
 * scroll. Every event also goes to the WrapView row under the finger, and the row touched before
 * is reset when the finger reaches another one.
 */
package com.mivaro.mobile.epa.kits.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.epa.kits.utils.LogUtils;

public class ScrollOverListView extends ListView {

    /**
     * Several methods first hand their arguments to PatchProxy with this field; when the returned
     * result is supported, the method returns that result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "ScrollOverListView";
    private static final boolean DEBUG = true;
    /**
     * Hit rectangle reused by pointToView for every child test, created on first use.
     */
    private Rect mTouchFrame;
    /**
     * Number of leading adapter rows treated as the top edge; with 2, the list counts as at the
     * top while the first visible position is 0, 1 or 2.
     */
    private int mTopPosition;
    /**
     * Number of trailing adapter rows that may stay off screen while the list still counts as at
     * the bottom.
     */
    private int mBottomPosition;
    public boolean isPull = false;
    /**
     * Screen Y of the previous event, used as the base for the next move delta.
     */
    private int mLastY;
    /**
     * Row that received the last forwarded touch, kept so it can be reset when another row is
     * touched.
     */
    private WrapView mFocusedItemView;

    public ScrollOverListView(Context context) {//在初始化的时候调用其中一个构造函数初始化，如果需要从XML里面获取自定义属性，则调用第二个构造函数初始化，安卓系统会根据控件属性自动调用第二个构造函数。
        super(context);
        init();
    }

    public ScrollOverListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ScrollOverListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 12991, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (boolean) result.result;
        }
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                LogUtils.d(TAG, "onInterceptTouchEvent Action down");
                // Records the down position here as well, because a down consumed by a child may
                // never reach onTouchEvent, and the first move delta would then start from a stale
                // Y.
                mLastY = (int) ev.getRawY();
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Finds the visible child whose hit rectangle, in this list's coordinates, holds the point. It
     * scans from the last child so the one drawn on top wins, and returns null when none matches,
     * including for an empty list.
     */
    private View pointToView(int x, int y) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{x, y}, this, changeQuickRedirect, false, 12992, new Class[]{int.class, int.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        Rect frame = mTouchFrame;
        if (frame == null) {
            mTouchFrame = new Rect();
            frame = mTouchFrame;
        }

        final int count = getChildCount();
        for (int i = count - 1; i >= 0; i--) {
            final View child = getChildAt(i);
            if (child.getVisibility() == View.VISIBLE) {
                child.getHitRect(frame);
                if (frame.contains(x, y)) {
                    if (DEBUG)
                        LogUtils.d("", "ScrollOverListView i=" + i);
                    return child;
                }
            }
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 12993, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (boolean) result.result;
        }
        boolean ret = false;
        int action = ev.getAction();
        // Raw screen Y, so the delta does not change when the list itself moves under the finger.
        int y = (int) ev.getRawY();
        LogUtils.d("-----onTouchEvent-----" + action);
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                LogUtils.d("onTouchEvent action down action" + action);
                LogUtils.d(TAG, "action down");
                mLastY = y;
                ret = mOnScrollOverListener.onMotionDown(ev);
                break;
            }
            case MotionEvent.ACTION_UP:
                LogUtils.d(TAG, "action move pull up");
                ret = mOnScrollOverListener.onMotionUp(ev);
                break;
            case MotionEvent.ACTION_CANCEL: {
                LogUtils.d(TAG, "action move pull up");
                ret = mOnScrollOverListener.onMotionUp(ev);
            }
            break;
            case MotionEvent.ACTION_MOVE:
                LogUtils.d(TAG, "action move");
                final int childCount = getChildCount();
                // With no children the edge checks are skipped, since getChildAt(0) would have
                // nothing to return.
                if (childCount != 0) {
                    final int adapterCount = getAdapter().getCount();
                    final int firstVisibleItem = getFirstVisiblePosition();
                    final boolean isTopVisible = (firstVisibleItem <= mTopPosition);

                    // Delta from the previous event, not from the down: a finger moving from 320
                    // to 300 gives -20, an upward pull.
                    final int offset = y - mLastY;
                    LogUtils.d(TAG, "lastY=" + mLastY + " " + "y=" + y);
                    final int top = getChildAt(0).getTop();
                    final int listPadding = getListPaddingTop();

                    final int bottom = getChildAt(childCount - 1).getBottom();
                    final int height = getHeight();
                    final int end = height - getPaddingBottom();
                    // The bottom counts as reached when the visible rows end within
                    // mBottomPosition of the adapter end; with 20 items, margin 0, first visible
                    // 12 and 8 children, 20 >= 20 holds.
                    final boolean isBottomVisible = (firstVisibleItem + childCount >= adapterCount - mBottomPosition);

                    ret = mOnScrollOverListener.onMotionMove(ev, offset);
                    // Edge callbacks run only when onMotionMove did not already consume the move.
                    if (!ret) {
                        // A first child whose top is at or below the top padding means no row is
                        // scrolled off above, so a downward move (positive offset) is a pull past
                        // the top.
                        if (isTopVisible && top >= listPadding && offset > 0) {
                            LogUtils.d(TAG, "action move pull down");
                            ret = mOnScrollOverListener.onListViewTopAndPullDown(ev, offset);
                            if (ret) {
                                // A consumed pull-down ends the move, so the bottom check cannot
                                // also fire.
                                break;
                            }
                        }
                        // Mirrors the top check: the last child's bottom is at or above the
                        // content end and the finger moves up.
                        if (isBottomVisible && bottom <= end && offset < 0) {
                            LogUtils.d(TAG, "action move pull up");
                            ret = mOnScrollOverListener.onListViewBottomAndPullUp(ev, offset);
                        }
                    }
                }
                break;
        }

        // Local coordinates, matching the hit rectangles that pointToView tests.
        final int x = (int) ev.getX();
        final int y1 = (int) ev.getY();
        final View view = pointToView(x, y1);
        if (view instanceof WrapView) {
            // 滑出去就要缩回来
            if (mFocusedItemView != null && mFocusedItemView != view) {
                mFocusedItemView.resetSlide();
                LogUtils.e(TAG, mFocusedItemView + "resetSlide");
            }
            mFocusedItemView = (WrapView) view;
            LogUtils.e(TAG, "mFocusedItemView =" + mFocusedItemView);
            if (mFocusedItemView != null) {
                mFocusedItemView.onRequireTouchEvent(ev);
            }
        }

        // Updated after every action, so each move delta covers exactly one event.
        mLastY = y;
        // When a callback returned true, super.onTouchEvent is not called and the list does not
        // scroll for this event.
        return ret || super.onTouchEvent(ev);
    }

    public void setBottomPosition(int bottomPosition) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bottomPosition}, this, changeQuickRedirect, false, 12994, new Class[]{int.class}, Void.TYPE);
        if (result.isSupported) {
            return;
        }
        // Negative margins are rejected; zero is accepted.
        if (bottomPosition < 0) {
            throw new IllegalArgumentException("Bottom position must > 0");
        }
        mBottomPosition = bottomPosition;
    }

    public interface OnScrollOverListener {
        boolean onListViewTopAndPullDown(MotionEvent ev, int delta);

        boolean onListViewBottomAndPullUp(MotionEvent ev, int delta);

        boolean onMotionMove(MotionEvent ev, int delta);

        boolean onMotionDown(MotionEvent ev);

        boolean onMotionUp(MotionEvent ev);
    }

    /**
     * The default listener returns false everywhere, so onTouchEvent can call it without a null
     * check and the list scrolls normally until a real listener is set.
     */
    private OnScrollOverListener mOnScrollOverListener = new OnScrollOverListener() {


        @Override
        public boolean onListViewTopAndPullDown(MotionEvent ev, int delta) {
            return false;
        }
        @Override
        public boolean onListViewBottomAndPullUp(MotionEvent ev, int delta) {
            return false;
        }
        @Override
        public boolean onMotionMove(MotionEvent ev, int delta) {
            return false;
        }
        @Override
        public boolean onMotionDown(MotionEvent ev) {
            return false;
        }
        @Override
        public boolean onMotionUp(MotionEvent ev) {
            return false;
        }
    };

    public void setOnScrollOverListener(
            OnScrollOverListener onScrollOverListener) {
        mOnScrollOverListener = onScrollOverListener;
    }

    public void setTopPosition(int topPosition) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{topPosition}, this, changeQuickRedirect, false, 12995, new Class[]{int.class}, Void.TYPE);
        if (result.isSupported) {
            return;
        }
        if (topPosition < 0) {
            throw new IllegalArgumentException("Top position must > 0");
        }
        mTopPosition = topPosition;
    }

    /**
     * Zero margins make the edges exact: the top needs position 0 first visible, and the bottom
     * needs the last adapter row on screen.
     */
    private void init() {
        mTopPosition = 0;
        mBottomPosition = 0;
    }

}
