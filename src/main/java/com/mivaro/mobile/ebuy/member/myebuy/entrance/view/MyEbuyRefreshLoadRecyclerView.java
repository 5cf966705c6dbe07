/*
 * A pull-to-refresh and pull-to-load container built on PullBaseView, whose content is a
 * RecyclerView. Its overrides supply the content view and the header and footer layouts, and
 * report whether the list sits at its top or bottom edge. A scroll listener on the RecyclerView
 * starts loading by itself whenever auto-load is on and the last item is within view. Each
 * override first offers the call to PatchProxy and uses that result when the proxy reports it
 * supported.
 */
package com.mivaro.mobile.ebuy.member.myebuy.entrance.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.commonview.pading.LoadingLayout;
import com.mivaro.mobile.commonview.pading.PullBaseView;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

/**
 * 带上拉加载、下拉刷新功能的RecyclerView
 *
 */
public class MyEbuyRefreshLoadRecyclerView extends PullBaseView {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set to true by the constructor; while it is false, scrolling alone never starts a load.
     */
    private boolean autoLoadEnabled = false;
    private RecyclerView recyclerView;
    /**
     * Kept so getRefreshTrigger can ask the header for its trigger; null until
     * createHeaderLoadingLayout runs.
     */
    private RefreshHeaderLayout headerLayout;
    private PositionListener positionListener;
    private RefreshHeaderLayout.ReleaseListener releaseListener;

    @Override
    public View createContentView(Context context, AttributeSet attrs) {
        return createRecyclerView(context, attrs);
    }

    public RecyclerView createRecyclerView(Context context, AttributeSet attrs) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 3949, new Class[]{Context.class, AttributeSet.class}, RecyclerView.class);
        if (proxy.isSupported) {
            return (RecyclerView) proxy.result;
        }
        // Stores the list in recyclerView, which both readiness checks and the constructor read.
        recyclerView = new RecyclerView(context, attrs);
        recyclerView.setOnScrollListener(scrollListener);
        return recyclerView;
    }

    public MyEbuyRefreshLoadRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Field initializers run only after super returns. So if the base constructor builds the
        // content view, scrollListener was still null at that point, and it is attached here
        // instead.
        if (recyclerView != null) {
            recyclerView.setOnScrollListener(scrollListener);
        }
        setPullRefreshEnabled(true);
        setPullLoadEnabled(true);
        // Switches auto-load on, replacing the false value from the field initializer.
        setAutoLoadEnabled(true);
    }

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (!PatchProxy.proxy(new Object[]{recyclerView, new Integer(newState)}, this, changeQuickRedirect, false, 3966, new Class[]{RecyclerView.class, Integer.TYPE}, Void.TYPE).isSupported) {
                SuningLog.i("MyEbuyRefreshLoadRecyclerView newState " + newState);
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (!PatchProxy.proxy(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, changeQuickRedirect, false, 3967, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported
                    && isAutoLoadEnabled() && isReadyForLoad()) {
                triggerLoad();
            }
        }
    };

    private void triggerLoad() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3952, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        startLoading();
        resetFooterLayout();
    }

    public void setAutoLoadEnabled(boolean enable) {
        autoLoadEnabled = enable;
    }

    public boolean isAutoLoadEnabled() {
        return autoLoadEnabled;
    }

    @Override
    public boolean isReadyForRefresh() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3953, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // An empty list, or one without a layout manager, counts as being at its top and may
        // refresh.
        if (recyclerView != null && recyclerView.getChildCount() != 0) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager != null) {
                View first = layoutManager.findViewByPosition(0);
                // Ready only when item 0 is attached and its top is not above the top padding. For
                // example, padding 10 with top 10 gives 0 (ready), while top 4 gives -6 (not
                // ready). A list scrolled far enough to detach item 0 is not ready either.
                return first != null && first.getTop() - recyclerView.getPaddingTop() >= 0;
            }
        }
        return true;
    }

    @Override
    public boolean isReadyForLoad() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3954, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Unlike the refresh check, an empty list or one without a layout manager is never ready
        // to load.
        if (recyclerView != null && recyclerView.getChildCount() != 0) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager != null) {
                View last = layoutManager.findViewByPosition(layoutManager.getItemCount() - 1);
                // Compares the last item's bottom, less the bottom padding, with this container's
                // height. For example, height 800 with padding 0 and bottom 790 gives -10 (ready),
                // while bottom 850 gives 50 (not ready). Returns false while the last item is not
                // attached.
                return last != null && last.getBottom() - recyclerView.getPaddingBottom() - getHeight() <= 0;
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 3955, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        switch (ev.getAction()) {
            // A lifted finger and a cancelled gesture both count as a release and notify
            // releaseListener, if one is set, before normal touch handling.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                SuningLog.i("MyEbuyRefreshLoadRecyclerView", "MotionEvent 1");
                if (releaseListener != null) {
                    releaseListener.onRelease();
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public int getRefreshTrigger() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3956, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Uses the header's own trigger distance once the header exists and falls back to the base
        // value otherwise.
        if (headerLayout != null) {
            return headerLayout.getTrigger();
        } else {
            return super.getRefreshTrigger();
        }
    }

    @Override
    public LoadingLayout createHeaderLoadingLayout(Context context,
                                                   AttributeSet attrs) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 3957, new Class[]{Context.class, AttributeSet.class}, LoadingLayout.class);
        if (proxy.isSupported) {
            return (LoadingLayout) proxy.result;
        }
        // The header is kept in headerLayout as well as returned, so getRefreshTrigger can read
        // it.
        headerLayout = new RefreshHeaderLayout(context);
        return headerLayout;
    }

    @Override
    public LoadingLayout createFooterLoadingLayout(Context context, AttributeSet attrs) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 3958, new Class[]{Context.class, AttributeSet.class}, LoadingLayout.class);
        if (proxy.isSupported) {
            return (LoadingLayout) proxy.result;
        }
        return new RefreshFooterLayout(context);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        if (PatchProxy.proxy(new Object[]{new Integer(l), new Integer(t), new Integer(oldl), new Integer(oldt)}, this, changeQuickRedirect, false, 3965, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onScrollChanged(l, t, oldl, oldt);
        // Forwards only the vertical offset t to positionListener, if one is set.
        if (positionListener != null) {
            positionListener.onScroll(t);
        }
    }

    public interface PositionListener {
        void onScroll(int position);
    }
}
