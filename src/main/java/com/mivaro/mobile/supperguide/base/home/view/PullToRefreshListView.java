/*
 * Wraps a FloorListView in the pull-to-refresh base with a RotateLoadingLayout header and a
 * LoadMoreView footer, and enables pulling up to load more. The header's own refresh listener is
 * always an internal proxy; the caller's listener is stored separately and only runs when the
 * header is not in its show-animation state, otherwise the animation listener runs instead. The
 * header kept in mHeaderLayout also decides the refresh trigger distance and the smooth-scroll
 * duration. Scroll offsets are turned into simple down/reset events for an optional scroll
 * listener.
 */
package com.mivaro.mobile.supperguide.base.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.commonview.pading.IPullAction;
import com.mivaro.mobile.commonview.pading.LoadingLayout;

public class PullToRefreshListView extends PullRefreshListView {
    /**
     * When set, each method first offers its call to PatchProxy and, if the result is supported,
     * returns that result instead of running its own body.
     */
    public static  ChangeQuickRedirect changeQuickRedirect;

    /**
     * Receives one event when the view leaves its rest offset by pulling down (STATE_DOWN) and one
     * when it comes back to offset 0 (STATE_RESET).
     */
    public interface OnScrollChangedListener {
        int STATE_RESET = 1;
        int STATE_DOWN = 2;

        void onScroll(int state);
    }

    public interface OnAnimationListener {
        void showAniamtion();
    }

    /**
     * Optional; onScrollChanged sends it nothing while it is null.
     */
    private OnScrollChangedListener mScrollChangedListener;
    /**
     * 下拉头部
     */
    private RotateLoadingLayout mHeaderLayout;
    private OnAnimationListener mAnimaListener;
    /**
     * The caller's refresh listener. It is never registered with the superclass; mProxyListener
     * decides whether it runs.
     */
    private IPullAction.OnRefreshListener<ListView> mRefreshListener;
    /**
     * 适配列表的代理
     */
    private IPullAction.OnRefreshListener<ListView> mProxyListener =
            new IPullAction.OnRefreshListener<ListView>() {

                @Override
                public void onRefresh(ListView pull) {
                    if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{pull}, this, changeQuickRedirect, false, 25022, new Class[]{ListView.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // If the pull went past the header's animation threshold, the animation
                    // callback replaces the refresh, so no data reload starts for that pull.
                    if (mHeaderLayout != null
                            && mHeaderLayout.isShowAnimation() && mAnimaListener != null) {
                        mAnimaListener.showAniamtion();
                        return;
                    }
                    if (mRefreshListener != null) {
                        // Hands on the stored FloorListView rather than the pull argument.
                        mRefreshListener.onRefresh(mListView);
                    }

                }
            };

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Turns on pull-up loading, which then relies on isReadyForLoad below.
        this.setPullLoadEnabled(true);
        // Registers the proxy through super because this class's own setOnRefreshListener only
        // stores the listener and never reaches the base view.
        super.setOnRefreshListener(mProxyListener);
    }

    @Override
    public ListView createContentView(Context context, AttributeSet attrs) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 25012, new Class[]{Context.class, AttributeSet.class}, ListView.class);
            if (proxyResult.isSupported) {
                return (ListView) proxyResult.result;
            }
        }
        // Kept in mListView so that isReadyForLoad and the refresh proxy can use the same list.
        mListView = new FloorListView(context, attrs);
        return mListView;
    }

    @Override
    public LoadingLayout createHeaderLoadingLayout(Context context,
                                                      AttributeSet attrs) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 25013, new Class[]{Context.class, AttributeSet.class}, LoadingLayout.class);
            if (proxyResult.isSupported) {
                return (LoadingLayout) proxyResult.result;
            }
        }
        // Kept in mHeaderLayout so that the trigger distance, the animation state and the hint
        // text can be read from or sent to this header.
        mHeaderLayout = new RotateLoadingLayout(context);
        return mHeaderLayout;
    }

    @Override
    public boolean isReadyForLoad() {

        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 25014, new Class[]{}, Boolean.TYPE);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
        }
        // No list, or no laid-out rows, means nothing to measure, so loading more is not allowed.
        if (mListView == null) {
            return false;
        }
        final int childCount = mListView.getChildCount();
        if (childCount == 0) {
            return false;
        }
        final int lastItemPositon = mListView.getCount() - 1;
        final int lastVisiblePostion = mListView.getLastVisiblePosition();
        // The last adapter item must be on screen; for example, with 20 items the last visible
        // position must be 19.
        if (lastVisiblePostion < lastItemPositon) {
            return false;
        }
        final View lastVisibleView = mListView.getChildAt(childCount - 1);
        // The rows must reach the list's height. For example, a last row with top 900 and height
        // 100, top padding 0 and list height 1000 gives 1000 >= 1000, so it passes.
        boolean isFillListView = lastVisibleView.getTop()
                + lastVisibleView.getHeight() + mListView.getPaddingTop() >= mListView.getHeight();
        if (!isFillListView) {
            return false;
        }
        // 滑动到底部可见区域
        final int scrollableRange = lastVisibleView.getBottom() + mListView.getPaddingBottom();
        // The last row's bottom plus bottom padding must not go past the list's height. In the
        // example above, 1000 + 0 <= 1000 returns true, so a pull up may load more.
        final int scrollRange = mListView.getHeight();
        return scrollableRange <= scrollRange;
    }

    @Override
    public LoadingLayout createFooterLoadingLayout(Context context,
                                                      AttributeSet attrs) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 25015, new Class[]{Context.class, AttributeSet.class}, LoadingLayout.class);
            if (proxyResult.isSupported) {
                return (LoadingLayout) proxyResult.result;
            }
        }
        // A new LoadMoreView on each call; it is not kept in a field.
        return new LoadMoreView(context);
    }

    @Override
    public int getRefreshTrigger() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 25016, new Class[]{}, Integer.TYPE);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
        }
        // The trigger comes from the header's car and hint heights, and falls back to the base
        // value only while no header has been created.
        if (mHeaderLayout != null) {
            return mHeaderLayout.getRefreshTrigger();
        } else {
            return super.getRefreshTrigger();
        }
    }

    /**
     * 加载下拉刷新的背景
     */
    public void loadHeaderBackground(String path) {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{path}, this, changeQuickRedirect, false, 25017, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        View header = getHeaderLoadingLayout();
        // Does nothing unless the current header is a RotateLoadingLayout.
        if (header == null || !(header instanceof RotateLoadingLayout)) {
            return;
        }

        ((RotateLoadingLayout) header).loadHeaderBackground(path);
    }

    public void resetHeaderBackground() {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 25018, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        View header = getHeaderLoadingLayout();
        if (header == null || !(header instanceof RotateLoadingLayout)) {
            return;
        }
        ((RotateLoadingLayout) header).resetHeaderBackground();
    }

    public void setAnimationHintText(CharSequence animaHintText) {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{animaHintText}, this, changeQuickRedirect, false, 25019, new Class[]{CharSequence.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mHeaderLayout != null) {
            mHeaderLayout.setAnimationHintText(animaHintText);
        }
    }

    @Override
    public long getSmoothScrollDuration() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 25020, new Class[]{}, Long.TYPE);
            if (proxyResult.isSupported) {
                return (Long) proxyResult.result;
            }
        }
        // With the animation state active, the scroll back happens at once (0 ms) instead of
        // animating.
        if (mHeaderLayout != null
                && mHeaderLayout.isShowAnimation()) {
            return 0;
        } else {
            return super.getSmoothScrollDuration();
        }
    }

    @Override
    public void setOnRefreshListener(
            IPullAction.OnRefreshListener<ListView> l) {
        // Only stores the listener; mProxyListener calls it when a refresh actually happens.
        mRefreshListener = l;
    }

    public void setOnScrollChangedListener(
            OnScrollChangedListener l) {
        mScrollChangedListener = l;
    }

    public void setOnAnimationListener(
            OnAnimationListener l) {
        mAnimaListener = l;
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{l, t, oldl, oldt}, this, changeQuickRedirect, false, 25021, new Class[]{int.class, int.class, int.class, int.class}, Void.TYPE).isSupported) {
            return;
        }

        super.onScrollChanged(l, t, oldl, oldt);
        if (mScrollChangedListener == null) {
            return;
        }
        // A negative t means the view is pulled down. Only the crossing from 0 to negative, or
        // from negative back to 0, sends an event, so steady pulling does not repeat it.
        if (oldt == 0 && t < 0) {
            mScrollChangedListener.onScroll(OnScrollChangedListener.STATE_DOWN);
        } else if (t == 0 && oldt < 0) {
            mScrollChangedListener.onScroll(OnScrollChangedListener.STATE_RESET);
        }
    }
}
