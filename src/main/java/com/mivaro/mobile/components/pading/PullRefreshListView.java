/*
 * Pull view backed by a ListView. createContentView builds the list and keeps it in mListView,
 * which the readiness checks read to tell the base class whether the list sits at its top or its
 * bottom. isReadyForRefresh holds when the first row starts at the top padding. isReadyForLoad
 * holds when the adapter's last row is visible and ends within the bottom padding. The header is a
 * RefreshLoadingLayout whose own trigger height is preferred.
 */
package com.mivaro.mobile.components.pading;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.commonview.pading.LoadingLayout;
import com.mivaro.mobile.commonview.pading.PullBaseView;
import com.mivaro.mobile.components.pading.ptr.RefreshLoadingLayout;

public class PullRefreshListView extends PullBaseView<ListView> {
    public static ChangeQuickRedirect changeQuickRedirect;

    protected ListView mListView;
    private boolean isPullAutoLoadEnabled = true;

    public PullRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public ListView createContentView(Context context, AttributeSet attrs) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 1456, new Class[]{Context.class, AttributeSet.class}, ListView.class);
        if (result.isSupported) {
            return (ListView) result.result;
        }
        // Built with the same attrs, so XML list attributes reach the inner ListView. mListView
        // stays null until this runs.
        mListView = new ListView(context, attrs);
        return mListView;
    }

    @Override
    public boolean isReadyForRefresh() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1457, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return isFirstItemVisible();
    }

    @Override
    public boolean isReadyForLoad() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1458, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // With no list or no children there is nothing to load past.
        if (mListView == null) {
            return false;
        }
        int end = mListView.getChildCount();
        if (end == 0) {
            return false;
        }
        int lastVisiblePosition = mListView.getLastVisiblePosition();
        // The adapter's last item must be on screen, e.g. with 20 items the last visible position
        // must be 19.
        if (lastVisiblePosition < mListView.getCount() - 1) {
            return false;
        }
        final View lastVisibleChild = mListView.getChildAt(end - 1);
        // getTop plus getHeight is the child's bottom, and with paddingTop added it must reach the
        // list height, so rows that do not fill the list are not ready.
        final boolean supported = lastVisibleChild.getTop() + lastVisibleChild.getHeight()
                + mListView.getPaddingTop() >= mListView.getHeight();
        if (!supported) {
            return false;
        }
        // Example: height 1000, paddingTop 30, paddingBottom 20, last child bottom 980 gives 1010
        // >= 1000 and 1000 <= 1000, so the check returns true.
        int childBottom = lastVisibleChild.getBottom() + mListView.getPaddingBottom();
        return childBottom <= mListView.getHeight();
    }

    @Override
    public LoadingLayout createHeaderLoadingLayout(Context context, AttributeSet attrs) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 1459, new Class[]{Context.class, AttributeSet.class}, LoadingLayout.class);
        if (result.isSupported) {
            return (LoadingLayout) result.result;
        }
        return new RefreshLoadingLayout(context);
    }

    @Override
    public int getRefreshTrigger() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1460, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        final LoadingLayout layout = getHeaderLoadingLayout();
        // A header of another type, or no header, falls back to the base class trigger.
        return layout != null && layout instanceof RefreshLoadingLayout ? ((RefreshLoadingLayout) layout).getRefreshTrigger() : super.getRefreshTrigger();
    }

    @Override
    public LoadingLayout createFooterLoadingLayout(Context context, AttributeSet attrs) {
        return null;
    }

    @Override
    public void setPullAutoLoadEnabled(boolean autoLoadEnabled) {
        isPullAutoLoadEnabled = autoLoadEnabled;
    }

    @Override
    public boolean isPullAutoLoadEnabled() {
        return isPullAutoLoadEnabled;
    }

    /**
     * The body is empty, so a listener passed here is dropped and never set on mListView.
     */
    @Deprecated
    public void setOnScrollListener(AbsListView.OnScrollListener l) {
    }

    private boolean isFirstItemVisible() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1461, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // With no list or no rows the list counts as at its top, so pull to refresh stays possible
        // on an empty list.
        if (mListView == null) {
            return true;
        }
        if (mListView.getChildCount() == 0) {
            return true;
        }

        final int firstVisible = mListView.getFirstVisiblePosition();
        // Top padding is subtracted so a first row resting on it gives 0, e.g. paddingTop 10 with
        // child top 10 is ready, while child top 5 after scrolling gives -5 and is not.
        final int firstChildTop = mListView.getChildAt(0).getTop() - mListView.getPaddingTop();

        return firstChildTop >= 0 && firstVisible == 0;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (PatchProxy.proxy(new Object[]{state}, this, changeQuickRedirect, false, 1462, new Class[]{Parcelable.class}, Void.TYPE).isSupported) {
            return;
        }
        // The incoming state is dropped and the base class receives null in its place.
        super.onRestoreInstanceState(null);
    }
}
