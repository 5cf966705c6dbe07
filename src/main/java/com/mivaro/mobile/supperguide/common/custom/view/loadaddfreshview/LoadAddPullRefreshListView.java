/*
 * A pull-to-refresh container whose content is a FloorListView, built on PullBaseView through its
 * overridden hooks. createContentView creates the list and keeps it in mListView, which the
 * readiness checks and setOnScrollListener then use. isReadyForRefresh reports whether the list is
 * scrolled to its very top, and isReadyForLoad reports whether the last item sits within a narrow
 * range near the bottom edge. The header is a RefreshLoadingLayout, whose trigger distance
 * getRefreshTrigger prefers. No footer or automatic pull loading is provided, and restoring saved
 * state hands null to the base class.
 */
package com.mivaro.mobile.supperguide.common.custom.view.loadaddfreshview;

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

public class LoadAddPullRefreshListView extends PullBaseView<ListView> {
    /**
     * Read by each PatchProxy.proxy call below. A supported result replaces the method's own
     * logic.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Assigned only in createContentView and null before that; the readiness checks treat null as
     * at the top and not ready to load.
     */
    protected ListView mListView;

    public LoadAddPullRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    public ListView createContentView(Context context, AttributeSet attrs) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 27404, new Class[]{Context.class, AttributeSet.class}, ListView.class);
        if (result.isSupported) {
            return (ListView) result.result;
        }

        // The same attrs go to the list, so attributes from the layout XML apply to it as well.
        mListView = new FloorListView(context, attrs);
        return mListView;
    }

    @Override
    public boolean isReadyForRefresh() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27405, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }

        return isFirstItemVisible();
    }

    @Override
    public boolean isReadyForLoad() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27406, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }

        if (null == mListView)
            return false;

        // With no laid-out children there is nothing to judge, so loading is not offered.
        int count = mListView.getChildCount();
        if (count == 0) {
            return false;
        }

        int lastVisiblePosition = mListView.getLastVisiblePosition();
        // The adapter's last item must be at least partly on screen.
        if (lastVisiblePosition < mListView.getCount() - 1) {
            return false;
        }

        boolean hasEnoughSpaceToBeFilled, isEnoughFill;

        final int childIndex = count - 1;
        final View indexView = mListView.getChildAt(childIndex);
        // First check: the last child's bottom plus the top padding must reach the list height,
        // meaning the items fill the view.
        int bottom = indexView.getTop() + indexView.getHeight()
                + mListView.getPaddingTop();

        int height = mListView.getHeight();
        isEnoughFill = (bottom >= height);

        if (isEnoughFill == false) {
            return false;
        }

        int cc = indexView.getBottom();

        int listBottom = cc + mListView.getPaddingBottom();

        int listHeight = mListView.getHeight();

        // Second check: the child's bottom plus the bottom padding must not pass the list height.
        // Both checks hold only when the bottom lies between height minus top padding and height
        // minus bottom padding. For example, height 1000, top padding 20, bottom padding 0 and a
        // child bottom of 990 give 1010 >= 1000 and 990 <= 1000, so the result is true.
        hasEnoughSpaceToBeFilled = listBottom <= listHeight;

        return hasEnoughSpaceToBeFilled;
    }

    @Override
    public LoadingLayout createHeaderLoadingLayout(Context context,
                                                   AttributeSet attrs) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 27407, new Class[]{Context.class, AttributeSet.class}, LoadingLayout.class);
        if (result.isSupported) {
            return (LoadingLayout) result.result;
        }

        // getRefreshTrigger relies on this header type to read the header's own trigger distance.
        return new RefreshLoadingLayout(context);
    }

    @Override
    public LoadingLayout createFooterLoadingLayout(Context context,
                                                   AttributeSet attrs) {

        // Returning null means this view supplies no footer loading layout.
        return null;
    }

    @Override
    public int getRefreshTrigger() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27408, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }

        LoadingLayout layout = getHeaderLoadingLayout();
        // Any other header type falls back to the base class's trigger.
        if (layout != null && layout instanceof RefreshLoadingLayout) {
            return ((RefreshLoadingLayout) layout).getRefreshTrigger();
        } else {
            return super.getRefreshTrigger();
        }
    }

    /**
     * The argument is ignored, so isPullAutoLoadEnabled stays false.
     */
    @Override
    public void setPullAutoLoadEnabled(boolean enabled) {

    }

    @Override
    public boolean isPullAutoLoadEnabled() {
        return false;
    }

    /**
     * Forwards to the inner list, so mListView must already be set by createContentView.
     */
    public void setOnScrollListener(AbsListView.OnScrollListener l) {
        if (PatchProxy.proxy(new Object[]{l}, this, changeQuickRedirect, false, 27409, new Class[]{AbsListView.OnScrollListener.class}, Void.TYPE).isSupported) {
            return;
        }
        mListView.setOnScrollListener(l);
    }

    private boolean isFirstItemVisible() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27410, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }

        if (null == mListView) {
            return true;
        }

        if (mListView.getChildCount() == 0) {
            return true;
        }

        final int firstVisiblePosition = mListView.getFirstVisiblePosition();

        // Top of the first on-screen child measured from the top padding; it turns negative once
        // that child has scrolled partly out.
        final int firstItemTop = mListView.getChildAt(0).getTop()
                - mListView.getPaddingTop();
        // Example: first position 0, child top 12 and top padding 12 give 0 >= 0, so the result is
        // true; one pixel of scrolling makes it -1 and false.
        if (firstVisiblePosition == 0 && firstItemTop >= 0) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (PatchProxy.proxy(new Object[]{state}, this, changeQuickRedirect, false, 27411, new Class[]{Parcelable.class}, Void.TYPE).isSupported) {
            return;
        }

        // Passes null instead of state, so the base class gets no saved state to restore from this
        // call.
        super.onRestoreInstanceState(null);
    }

}
