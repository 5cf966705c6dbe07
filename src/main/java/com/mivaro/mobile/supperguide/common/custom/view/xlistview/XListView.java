/*
 * Turns a ListView into a pull-to-refresh and load-more list: a custom header row grows as the
 * user drags down at the top, and a footer row starts loading when the list settles at its end or
 * the footer is tapped. Touch moves scale the finger travel into header height. Release either
 * starts a refresh or animates the header back through a Scroller that computeScroll drives. The
 * list is its own scroll listener and forwards scroll events to the caller's listener. The caller
 * receives onRefresh or onLoadMore and must call stopRefresh or stopLoadMore to re-arm each one.
 * An optional empty-state view can be added as an extra header row.
 */
package com.mivaro.mobile.supperguide.common.custom.view.xlistview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.supperguide.R;

/**
 * Registers itself with the base class as the scroll listener, so setOnScrollListener only stores
 * the caller's listener and onScroll and onScrollStateChanged forward to it.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Y of the last touch event in raw screen coordinates. -1 means no baseline, so the next touch
     * event takes its own Y as the start.
     */
    private float mLastY = -1;
    private Scroller mScroller;
    private OnScrollListener mScrollListener;
    private IXListViewListener mListViewListener;
    private XListViewHeaderWithLion mHeaderView;

    private RelativeLayout mHeaderViewContent;
    /**
     * Measured height of the header's slogan content, not of the whole header. A pull past it arms
     * a refresh, and it is the height the header settles at while refreshing. It is 0 until the
     * first layout pass.
     */
    private int mHeaderViewHeight;
    private boolean mEnablePullRefresh = true;
    private boolean mPullRefreshing = false;
    private XListViewFooter mFooterView;
    private boolean mEnablePullLoad;
    private boolean mPullLoading;
    /**
     * Guards addFooterView so the footer is added only on the first setAdapter call.
     */
    private boolean mIsFooterReady = false;
    /**
     * Last totalItemCount reported through onScroll. onScrollStateChanged compares the last
     * visible position against it.
     */
    private int mTotalItemCount;
    /**
     * Divides finger travel before it is applied to the header. A drag of 18 px grows the header
     * by 10 px.
     */
    private static final float OFFSET_RADIO = 1.8f;
    private static final int SCROLLBACK_HEADER = 0;
    private static final int SCROLL_DURATION = 400;
    /**
     * Chooses what computeScroll animates. SCROLLBACK_HEADER drives the header height and any
     * other value drives the footer's bottom margin.
     */
    private int mScrollBack;
    private ShowListEmptyView mErrorView;
    private int mErrorViewWidth;
    private String mErrorViewDescrption;
    private int mErrorViewHeiht;
    private int mErrorViewSrc;
    protected String tag = "default";
    private boolean mIsFromHead;// 事件是否从header传递过来的
    /**
     * When set, an adapter that is empty, or that has several view types and one item, gets the
     * error view as a header (see setAdapter).
     */
    private boolean mIsShowErrorView;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOverScrollMode(View.OVER_SCROLL_NEVER);
        initWithContext(context);
    }

    private void initWithContext(Context context) {
        // If the PatchProxy redirect reports the call as supported, the method returns here
        // without running its body. The same guard opens the other methods.
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 28687, new Class[]{Context.class}, Void.TYPE).isSupported)
            return;
        setCacheColorHint(0);
        mScroller = new Scroller(context, new DecelerateInterpolator());
        // Must call super, because this class's override of setOnScrollListener only stores the
        // listener and never registers it with the list.
        super.setOnScrollListener(this);
        // init header view
        mHeaderView = new XListViewHeaderWithLion(context);
        mHeaderViewContent = (RelativeLayout) mHeaderView.findViewById(R.id.xlistview_header_slogan);
        // Added as a non-selectable header with no data object, so taps on the pull header are not
        // treated as item clicks.
        addHeaderView(mHeaderView, null, false);
        // init footer view
        mFooterView = new XListViewFooter(context);
        // init header height
        mHeaderView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @SuppressWarnings("deprecation")
                    @Override
                    public void onGlobalLayout() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28712, new Class[0], Void.TYPE).isSupported)
                            return;
                        // Runs after the first layout, once the slogan content has a real height
                        // to read. Until then the threshold is 0 and any visible pull counts as
                        // past it.
                        mHeaderViewHeight = mHeaderViewContent.getHeight();
                        // Removes itself so the threshold is measured only once, and later layout
                        // passes do not overwrite it.
                        getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                });
        // A fully transparent selector, so pressed or selected rows draw no highlight.
        setSelector(new ColorDrawable(0x00));
    }

    public void setHeadBannerImg(int ResId) {
        if (PatchProxy.proxy(new Object[]{new Integer(ResId)}, this, changeQuickRedirect, false, 28688, new Class[]{Integer.TYPE},
                Void.TYPE).isSupported)
            return;
        mHeaderView.setHeadBannerImg(ResId);
    }

    public void addOtherHeadView(View child, int index, LinearLayout.LayoutParams params) {
        if (PatchProxy.proxy(new Object[]{child, new Integer(index), params}, this, changeQuickRedirect, false,
                28689, new Class[]{View.class, Integer.TYPE, LinearLayout.LayoutParams.class}, Void.TYPE).isSupported)
            return;
        mHeaderView.addOtherHeadView(child, index, params);
    }

    public void removeOtherHeadView(int index) {
        if (PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 28690,
                new Class[]{Integer.TYPE}, Void.TYPE).isSupported)
            return;
        // Ignores an out-of-range index instead of letting removeViewAt fail.
        if (mHeaderView.getChildCount() > index) {
            mHeaderView.removeViewAt(index);
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (PatchProxy.proxy(new Object[]{adapter}, this, changeQuickRedirect, false, 28691, new Class[]{ListAdapter.class},
                Void.TYPE).isSupported)
            return;
        // make sure XListViewFooter is the last footer view, and only add once.
        if (mIsFooterReady == false) {
            mIsFooterReady = true;
            addFooterView(mFooterView);
        }
        // The second case covers an adapter with more than one view type that holds a single item.
        // Example: one placeholder row and showErrorView set gives the error header. Otherwise any
        // earlier error header is removed.
        if ((adapter.getCount() == 0 && this.mIsShowErrorView)
                || (adapter.getViewTypeCount() > 1 && adapter.getCount() == 1 && this.mIsShowErrorView)) {
            showErrorView();
        } else {
            removeErrorHeaderViewIfHas();
        }
        super.setAdapter(adapter);
    }

    public void showErrorView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28692, new Class[0], Void.TYPE).isSupported)
            return;
        // Removing first means repeated calls leave a single copy of the error view in the header
        // list.
        removeErrorHeaderViewIfHas();
        if (null == mErrorView) {
            // Built lazily from the last values passed to setErrorViewState. Later changes reach
            // it through setErrorViewState itself.
            mErrorView = new ShowListEmptyView(getContext());
            mErrorView.setViewParams(mErrorViewWidth, mErrorViewHeiht);
            mErrorView.setContent(mErrorViewSrc, mErrorViewDescrption);
        }
        addHeaderView(mErrorView);
    }

    public void removeErrorHeaderViewIfHas() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28693, new Class[0], Void.TYPE).isSupported)
            return;
        if (null != mErrorView) {
            removeHeaderView(mErrorView);
        }
    }

    public void setShowErrorView(boolean isShow) {
        this.mIsShowErrorView = isShow;
    }

    public void setErrorViewState(int width, int height, int src, String desc) {
        if (PatchProxy.proxy(new Object[]{new Integer(width), new Integer(height), new Integer(src), desc}, this, changeQuickRedirect,
                false, 28694, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, String.class}, Void.TYPE).isSupported)
            return;
        mErrorViewWidth = width;
        mErrorViewHeiht = height;
        mErrorViewSrc = src;
        mErrorViewDescrption = desc;
        // Keeps an already created error view in step with the new values. Otherwise they apply
        // when showErrorView first builds it.
        if (null != mErrorView) {
            mErrorView.setViewParams(mErrorViewWidth, mErrorViewHeiht);
            mErrorView.setContent(mErrorViewSrc, mErrorViewDescrption);
        }
    }

    /**
     * enable or disable pull down refresh feature.
     *
     * @param enable
     */
    public void setPullRefreshEnable(boolean enable) {
        if (PatchProxy.proxy(new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28695, new Class[]{Boolean.TYPE},
                Void.TYPE).isSupported)
            return;
        mEnablePullRefresh = enable;
        // INVISIBLE rather than GONE, so the slogan keeps its space. onTouchEvent also stops
        // growing the header while refresh is disabled.
        if (!mEnablePullRefresh) { // disable, hide the content
            mHeaderViewContent.setVisibility(View.INVISIBLE);
        } else {
            mHeaderViewContent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * enable or disable pull up load more feature.
     *
     * @param enable
     */
    public void setPullLoadEnable(boolean enable) {
        if (PatchProxy.proxy(new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28696, new Class[]{Boolean.TYPE},
                Void.TYPE).isSupported)
            return;
        mEnablePullLoad = enable;
        // Hiding sets the footer content height to 0 and drops the click handler. Disabling does
        // not clear mPullLoading.
        if (!mEnablePullLoad) {
            mFooterView.hide();
            mFooterView.setOnClickListener(null);
        } else {
            // Re-enabling clears a pending load flag, so the next scroll to the end or a tap can
            // start loading again.
            mPullLoading = false;
            mFooterView.show();
            mFooterView.setState(XListViewFooter.STATE_NORMAL);
            // both "pull up" and "click" will invoke load more.
            mFooterView.setOnClickListener(new OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 28713, new Class[]{View.class},
                            Void.TYPE).isSupported)
                        return;
                    startLoadMore();
                }
            });
        }
    }

    /**
     * stop refresh, reset header view.
     */
    public void stopRefresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28697, new Class[0], Void.TYPE).isSupported)
            return;
        // Only acts while a refresh is in progress. Until this is called, mPullRefreshing stays
        // true and further pulls past the threshold do not call onRefresh again.
        if (mPullRefreshing == true) {
            mPullRefreshing = false;
            resetHeaderHeight();
        }
    }

    /**
     * stop load more, reset footer view.
     */
    public void stopLoadMore() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28698, new Class[0], Void.TYPE).isSupported)
            return;
        // Re-arms load-more. While mPullLoading is true, reaching the end of the list does not
        // call onLoadMore again.
        if (mPullLoading == true) {
            mPullLoading = false;
            mFooterView.setState(XListViewFooter.STATE_NORMAL);
        }
    }

    /**
     * Invoked while the header view is pulled or scrolls back.
     * Similar to {@link android.widget.AbsListView.OnScrollListener#onScroll}
     */
    public interface OnXScrollListener extends OnScrollListener {
        public void onXScrolling(View view);
    }

    public interface OnHeaderScrollListener {
        /**
         * Invoked while header view is pulled.
         *
         * @param refreshing           refresh state reported by {@link XListView#isRefreshing()}
         * @param firstVisibleItem     whether the first item is visible
         * @param headerScrollDistance header view scroll distance
         */
        void onHeaderScroll(boolean refreshing, boolean firstVisibleItem, float headerScrollDistance);
    }

    /**
     * you can listen ListView.OnScrollListener or this one. it will invoke
     * onXScrolling when header/footer scroll back.
     */
    private void invokeOnScrolling() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28699, new Class[0], Void.TYPE).isSupported)
            return;
        // Only listeners that implement OnXScrollListener hear about header movement. Plain
        // OnScrollListeners get the normal callbacks only.
        if (mScrollListener instanceof OnXScrollListener) {
            OnXScrollListener l = (OnXScrollListener) mScrollListener;
            l.onXScrolling(this);
        }
    }

    private void updateHeaderHeight(float delta) {
        if (PatchProxy.proxy(new Object[]{new Float(delta)}, this, changeQuickRedirect, false, 28700, new Class[]{Float.TYPE},
                Void.TYPE).isSupported)
            return;
        // The delta is truncated before it is added. A move of 10 px divided by 1.8 gives 5.55, so
        // the header grows by 5 px.
        mHeaderView.setVisiableHeight((int) delta + mHeaderView.getVisiableHeight());

        if (mEnablePullRefresh && !mPullRefreshing) {
            // 未处于刷新状态，更新箭头
            if (mHeaderView.getVisiableHeight() > mHeaderViewHeight) {
                mHeaderView.setState(XListViewHeaderWithLion.STATE_READY);
            } else {
                mHeaderView.setState(XListViewHeaderWithLion.STATE_NORMAL);
            }
        }
    }

    /**
     * reset header view's height.
     */
    private void resetHeaderHeight() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28701, new Class[0], Void.TYPE).isSupported)
            return;
        int height = mHeaderView.getVisiableHeight();
        if (height == 0) // not visible.
            return;
        // refreshing and header isn't shown fully. do nothing.
        if (mPullRefreshing && height <= mHeaderViewHeight) {
            return;
        }
        int finalHeight = 0; // default: scroll back to dismiss header.
        // is refreshing, just scroll back to show all the header.
        if (mPullRefreshing && height > mHeaderViewHeight) {
            finalHeight = mHeaderViewHeight;
        }
        mScrollBack = SCROLLBACK_HEADER;
        // Scrolls from the current height by finalHeight - height over 400 ms. In the 300 to 200
        // case the delta is -100. computeScroll applies each step to the header.
        mScroller.startScroll(0, height, 0, finalHeight - height,
                SCROLL_DURATION);
        // set the header state once the scroll back has finished
        final Handler handler = new Handler() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void handleMessage(Message msg) {
                if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 28714, new Class[]{Message.class},
                        Void.TYPE).isSupported)
                    return;
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        mHeaderView.setState(XListViewHeaderWithLion.STATE_DEFAULT);
                        break;
                }
            }
        };
        handler.sendEmptyMessageDelayed(1, SCROLL_DURATION);
        // trigger computeScroll
        invalidate();
    }

    private void startLoadMore() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28702, new Class[0], Void.TYPE).isSupported)
            return;
        // The flag is set before the callback, so an idle scroll state arriving during the load
        // cannot start a second one.
        mPullLoading = true;
        mFooterView.setState(XListViewFooter.STATE_LOADING);
        if (mListViewListener != null) {
            mListViewListener.onLoadMore();
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 28703, new Class[]{MotionEvent.class},
                boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // Covers a stream whose DOWN never reached this method, for example one forwarded in
        // mid-gesture, so the first move gets a zero delta instead of a jump from -1.
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                SuningLog.e("onTouchEvent", "down");
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive deltaY means the finger moved down. The baseline advances on every
                // move, so each event applies only its own increment.
                final float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // The header is only resized at the top of the list, and only when it is already
                // partly shown or the drag is downward. Dragging up then shrinks an open header
                // before the list itself scrolls.
                if (getFirstVisiblePosition() == 0
                        && (mHeaderView.getVisiableHeight() > 0 || deltaY > 0)) {

                    if (mEnablePullRefresh) {
                        updateHeaderHeight(deltaY / OFFSET_RADIO);
                        onHeaderScrol(isFirstItemVisible(), deltaY / OFFSET_RADIO);
                        invokeOnScrolling();
                    }
                }
                // Set by the two-argument onTouchEvent for a forwarded event. The list scrolls by
                // twice the opposite of the truncated delta over 5 ms, and the event is consumed
                // without reaching ListView. A 12.7 px downward move scrolls by -24 px. The flag
                // is cleared, so only one move is handled this way.
                if (mIsFromHead) {
                    mIsFromHead = false;
                    smoothScrollBy(-(int) deltaY * 2, 5);
                    return true;
                }
                break;
            // Every action other than DOWN and MOVE, such as UP or CANCEL, ends the gesture. It
            // clears the baseline and decides whether to refresh.
            default:
                mLastY = -1; // reset

                if (getFirstVisiblePosition() == 0) {
                    // invoke refresh
                    if (!mPullRefreshing && mEnablePullRefresh
                            && mHeaderView.getVisiableHeight() > mHeaderViewHeight) {
                        mPullRefreshing = true;
                        mHeaderView.setState(XListViewHeaderWithLion.STATE_REFRESHING);
                        if (mListViewListener != null) {
                            mListViewListener.onRefresh();
                        }
                    }
                    resetHeaderHeight();
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void layoutChildren() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28704, new Class[0], Void.TYPE).isSupported)
            return;
        // If the base layout throws, the exception is swallowed and the selection jumps to the
        // adapter's last position, which includes the header and footer rows.
        try {
            super.layoutChildren();
        } catch (Exception e) {
            setSelection(getAdapter().getCount() - 1);
        }
    }

    @Override
    public void computeScroll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28705, new Class[0], Void.TYPE).isSupported)
            return;
        // While the scroll-back animation runs, each frame applies the Scroller's current value
        // and schedules another frame. Once the scroll has finished, this does nothing.
        if (mScroller.computeScrollOffset()) {
            if (mScrollBack == SCROLLBACK_HEADER) {
                mHeaderView.setVisiableHeight(mScroller.getCurrY());
            } else {
                mFooterView.setBottomMargin(mScroller.getCurrY());
            }
            postInvalidate();
            invokeOnScrolling();
        }
        super.computeScroll();
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        // Does not call super, since the base listener slot already holds this list. The stored
        // listener receives forwarded calls.
        mScrollListener = l;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(scrollState)}, this, changeQuickRedirect, false, 28706,
                new Class[]{AbsListView.class, Integer.TYPE}, Void.TYPE).isSupported)
            return;
        // send to user's listener
        if (mScrollListener != null) {
            mScrollListener.onScrollStateChanged(view, scrollState);
        }
        // Load-more starts when the last visible position is the last of the total count onScroll
        // reported and scrolling has stopped. It never starts while disabled or while a load is
        // pending.
        if (getLastVisiblePosition() == mTotalItemCount - 1 && scrollState == SCROLL_STATE_IDLE) {
            if (mEnablePullLoad && !mPullLoading) {
                startLoadMore();
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(firstVisibleItem), new Integer(visibleItemCount), new Integer(totalItemCount)}, this, changeQuickRedirect,
                false, 28707, new Class[]{AbsListView.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported)
            return;
        // Recorded before forwarding, so onScrollStateChanged sees the latest count even when no
        // caller listener is set.
        mTotalItemCount = totalItemCount;
        if (mScrollListener != null) {
            mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
                    totalItemCount);
        }
    }

    /**
     * implements this interface to get refresh/load more event
     */
    public interface IXListViewListener {
        // 下拉刷新
        public void onRefresh();

        // 上拉加载更多
        public void onLoadMore();
    }

    public void setXListViewListener(IXListViewListener l) {
        mListViewListener = l;
    }

    public void setRefreshTag(String tag) {
        this.tag = tag;
    }

    private OnHeaderScrollListener mHeaderScrollListener;

    private void onHeaderScrol(boolean firstItemVisible, float deta) {
        if (PatchProxy.proxy(new Object[]{new Byte(firstItemVisible ? (byte) 1 : (byte) 0), new Float(deta)}, this, changeQuickRedirect, false, 28708,
                new Class[]{Boolean.TYPE, Float.TYPE}, Void.TYPE).isSupported)
            return;
        if (mHeaderScrollListener != null) {
            // isRefreshing as written returns true, so the header size is always subtracted. A 5.5
            // px step with a 200 px header reports -194.5.
            float distance = isRefreshing() ? (deta - getHeaderSize()) : deta;
            mHeaderScrollListener.onHeaderScroll(isRefreshing(), firstItemVisible, distance);
        }
    }

    public final int getHeaderSize() {
        return mHeaderViewHeight;
    }

    public void setOnHeaderScrollListener(OnHeaderScrollListener listener) {
        mHeaderScrollListener = listener;
    }

    public final boolean isRefreshing() {
        return true;
    }

    private boolean isFirstItemVisible() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28709, new Class[0],
                boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // With no adapter or an empty adapter, the list counts as showing its first item.
        // Otherwise the first child must start at or below the list's top edge while position 0 or
        // 1 is first.
        final Adapter adapter = getAdapter();
        if (null == adapter || adapter.isEmpty()) {
            return true;
        } else {
            if (getFirstVisiblePosition() <= 1) {
                final View firstVisibleChild = getChildAt(0);
                if (firstVisibleChild != null) {
                    return firstVisibleChild.getTop() >= getTop();
                }
            }
        }

        return false;
    }

    public void onHeaderViewHeightChanged() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28710, new Class[0], Void.TYPE).isSupported)
            return;
        // Re-binds every visible row so the list picks up a header whose height changed.
        invalidateViews();
    }

    public void onTouchEvent(MotionEvent e, boolean isFromHead) {
        if (PatchProxy.proxy(new Object[]{e, new Byte(isFromHead ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28711,
                new Class[]{MotionEvent.class, Boolean.TYPE}, Void.TYPE).isSupported)
            return;
        // Sets the flag that makes onTouchEvent handle the next move by scrolling the list, then
        // processes the event like a normal touch.
        mIsFromHead = isFromHead;
        onTouchEvent(e);
    }

}
