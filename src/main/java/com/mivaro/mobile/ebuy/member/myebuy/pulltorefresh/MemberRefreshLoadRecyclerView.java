/*
 * Wraps a MemberRestoreRecycleView in a pull container, with the lion header above it and the
 * member footer below. The base view gets the content, header and footer through the create
 * methods, and polls isReadyForRefresh and isReadyForLoad to decide whether a drag should start a
 * refresh or a load. Apart from dragging, a scroll listener on the list starts loading once the
 * last item's bottom falls within this view, as long as auto-load is on. headerLayout and
 * contentView are taken from the create methods and stay null until those run.
 */
package com.mivaro.mobile.ebuy.member.myebuy.pulltorefresh;

import android.content.Context;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.commonview.pading.LoadingLayout;
import com.mivaro.mobile.commonview.pading.PullBaseView;

/**
 * 可上拉加载更多，下拉刷新的RecyclerView
 */
public class MemberRefreshLoadRecyclerView
        extends PullBaseView<MemberRestoreRecycleView> {

    /**
     * Methods check PatchProxy with this field first, and a supported proxy result replaces the
     * method's own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private MemberHeaderLoadingLayout headerLayout;
    private MemberRestoreRecycleView contentView;
    /**
     * This replaces the base class's auto-load setting: setPullAutoLoadEnabled and
     * isPullAutoLoadEnabled read and write only this field.
     */
    private boolean pullAutoLoad = false;
    /**
     * When this is true, onTouchEvent returns false without passing the event to the base class.
     */
    private boolean canTouch = false;

    public MemberRefreshLoadRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Field initializers such as scrollListener run only after super returns, so a listener
        // set in createContentView during the super constructor would have been null; setting it
        // again here attaches the real one.
        if (contentView != null) {
            contentView.setOnScrollListener(scrollListener);
        }
        setPullRefreshEnabled(true);
        setPullLoadEnabled(true);
        // This call must come after super for the same reason: the pullAutoLoad = false
        // initializer runs after super, so only this call leaves auto-load on.
        setPullAutoLoadEnabled(true);
    }

    @Override
    public LoadingLayout createFooterLoadingLayout(Context context, AttributeSet attrs) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 5457, new Class[]{Context.class, AttributeSet.class}, LoadingLayout.class);
        if (proxyResult.isSupported) {
            return (LoadingLayout) proxyResult.result;
        }
        // A new footer is built on each call and is not stored, unlike the header.
        return new MemberLoadingLayout(context);
    }

    @Override
    public LoadingLayout createHeaderLoadingLayout(Context context, AttributeSet attrs) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 5456, new Class[]{Context.class, AttributeSet.class}, LoadingLayout.class);
        if (proxyResult.isSupported) {
            return (LoadingLayout) proxyResult.result;
        }
        // The header is kept so that getRefreshTrigger and getHeaderLoadingLayout can reach it.
        headerLayout = new MemberHeaderLoadingLayout(context);
        return headerLayout;
    }

    @Override
    public LoadingLayout getHeaderLoadingLayout() {
        return headerLayout;
    }

    @Override
    public int getRefreshTrigger() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5455, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        } else if (headerLayout != null) {
            // The header's 70 dp threshold is used here; the base value applies only while no
            // header exists.
            return headerLayout.getRefreshTrigger();
        }
        return super.getRefreshTrigger();
    }


    @Override
    public void setPullAutoLoadEnabled(boolean pullAutoLoadEnabled) {
        this.pullAutoLoad = pullAutoLoadEnabled;
    }

    @Override
    public boolean isPullAutoLoadEnabled() {
        return pullAutoLoad;
    }


    /**
     * 判断最后一项是否已滑到底部，可触发加载更多
     */
    @Override
    public boolean isReadyForLoad() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5454, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        } else if (contentView == null) {
            return false;
        }
        // This counts attached child views, not adapter items, so an empty or not-yet-laid-out
        // list is never ready.
        final int itemCount = contentView.getChildCount();
        if (itemCount == 0) {
            return false;
        }
        final RecyclerView.LayoutManager manager = contentView.getLayoutManager();
        if (manager == null) {
            return false;
        }
        final int lastItemIndex = manager.getItemCount() - 1;
        // findViewByPosition returns null unless the last adapter position is laid out, so a list
        // that has not reached its end is not ready.
        final View lastItemView = manager.findViewByPosition(lastItemIndex);
        if (lastItemView == null) {
            return false;
        }
        final int lastItemBottom = lastItemView.getBottom();
        // The list is ready when the last item ends within this view's height less the list's
        // bottom padding: with bottom 1900, padding 20 and height 1920, 1900 - 20 - 1920 = -40, so
        // it is ready; a bottom of 2000 gives 60, not ready.
        return lastItemBottom - contentView.getPaddingBottom() - getHeight() <= 0;
    }

    /**
     * 用于判断是否需要触发下拉刷新
     */
    @Override
    public boolean isReadyForRefresh() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5453, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        } else if (contentView == null) {
            // With no list, no children or no layout manager there is nothing to scroll, so a pull
            // may always refresh.
            return true;
        }
        final int childCount = contentView.getChildCount();
        if (childCount == 0) {
            return true;
        }

        RecyclerView.LayoutManager manager = contentView.getLayoutManager();
        if (manager == null) {
            return true;
        }
        View firstItemView = manager.findViewByPosition(0);
        if (firstItemView == null) {
            // Position 0 is not laid out, meaning the list is scrolled down, so a pull here is not
            // a refresh.
            return false;
        }
        final int firstItemTop = firstItemView.getTop();
        // The list is ready only when the first item's top reaches the top padding: top 16 with
        // padding 16 gives 0, which is ready; top -30 gives -46, which is not.
        return firstItemTop - contentView.getPaddingTop() >= 0;
    }

    @Override
    public MemberRestoreRecycleView createContentView(Context context, AttributeSet attrs) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 5450, new Class[]{Context.class, AttributeSet.class}, MemberRestoreRecycleView.class);
        if (proxyResult.isSupported) {
            return (MemberRestoreRecycleView) proxyResult.result;
        }
        contentView = new MemberRestoreRecycleView(context, attrs);
        // scrollListener is still null here if the base constructor calls this method, which is
        // why the constructor sets it again.
        contentView.setOnScrollListener(scrollListener);
        // 关闭边缘发光效果
        contentView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        return contentView;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (PatchProxy.proxy(new Object[]{state}, this, changeQuickRedirect, false, 5451, new Class[]{Parcelable.class}, Void.TYPE).isSupported) {
            return;
        }
        // Any exception from restoring saved state is caught and dropped, and the view keeps its
        // current state instead of throwing.
        try {
            super.onRestoreInstanceState(state);
        }catch (Exception e) {
            e.getMessage();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 5452, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // After setCanTouch(true), this view declines every touch that reaches onTouchEvent, and
        // the base pull handling never sees it.
        if (canTouch) {
            return false;
        } else {
            return super.onTouchEvent(ev);
        }
    }

    public void setCanTouch(boolean canTouch) {
        this.canTouch = canTouch;
    }

    private void triggerAutoLoad() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5449, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Both methods come from the base class, and they run on every scroll callback that finds
        // the list at its end.
        startLoading();
        resetFooterLayout();
    }

    /**
     * This listener is installed on the content list; onScrolled checks the auto-load flag first
     * and then isReadyForLoad.
     */
    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, changeQuickRedirect, false, 5458, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }

            // The cheap flag check comes before the view lookups done in isReadyForLoad.
            if (!isPullAutoLoadEnabled()) {
                return;
            }
            if (isReadyForLoad()) {
                triggerAutoLoad();
            }
        }
    };

}
