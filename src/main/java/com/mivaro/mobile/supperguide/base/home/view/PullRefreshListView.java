/*
 * Provides a pull-to-refresh list on top of PullBaseView, with a FloorListView as its content and
 * a RefreshLoadingLayout as its only loading layout. Refresh is offered only while the list sits
 * at its very top, and load readiness is measured on the last child. Automatic loading stays off,
 * and restored state is not passed on.
 */
package com.mivaro.mobile.supperguide.base.home.view;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.mivaro.mobile.commonview.pading.LoadingLayout;
import com.mivaro.mobile.commonview.pading.PullBaseView;

/**
 * 可下拉刷新ListView 类
 *
 *
 */
public class PullRefreshListView extends PullBaseView<ListView> {
    protected ListView mListView;

    public PullRefreshListView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 创建内容View
     *
     * @param context context信息
     * @param attrs   attrs信息
     * @return 返回内容View
     */
    @Override
    public ListView createContentView(final Context context, final AttributeSet attrs) {
        // mListView stays null until this runs, and setOnScrollListener depends on it.
        mListView = new FloorListView(context, attrs);
        return mListView;
    }

    /**
     * 判断是否可以刷新
     *
     * @return true:可以刷新 false:不可刷新
     */
    @Override
    public boolean isReadyForRefresh() {
        return isFirstItemVisible();
    }

    /**
     * 判断是否可以加载
     *
     * @return true:可以加载 false:不可加载
     */
    @Override
    public boolean isReadyForLoad() {
        if (mListView == null) {
            return false;
        }

        final int count = mListView.getChildCount();
        if (count == 0) {
            return false;
        }

        // The adapter's last item must be on screen, and its child must then end exactly at the
        // list's bottom edge. With height 800 and no padding, bottom 800 passes; 790 leaves a gap
        // and 820 is cut off, so both fail.
        final int lastItemPosition = mListView.getLastVisiblePosition();
        if (lastItemPosition < mListView.getCount() - 1) {
            return false;
        }

        final View lastItemView = mListView.getChildAt(count - 1);
        return (lastItemView.getTop() + lastItemView.getHeight() + mListView.getPaddingTop() >= mListView.getHeight())
                && (lastItemView.getBottom() + mListView.getPaddingBottom() <= mListView.getHeight());
    }

    /**
     * 创建Header Loading布局
     *
     * @param context context信息
     * @param attrs   attrs信息
     * @return 返回Loading布局View
     */
    @Override
    public LoadingLayout createHeaderLoadingLayout(final Context context,
                                                   final AttributeSet attrs) {
        return new RefreshLoadingLayout(context);
    }

    /**
     * 创建Footer Loading布局
     *
     * @param context context信息
     * @param attrs   attrs信息
     * @return 不使用Footer，返回null
     */
    @Override
    public LoadingLayout createFooterLoadingLayout(final Context context,
                                                   final AttributeSet attrs) {
        return null;
    }

    /**
     * 获取触发刷新的距离
     */
    @Override
    public int getRefreshTrigger() {
        // Uses the header's own trigger distance when the header is a RefreshLoadingLayout, which
        // is the type createHeaderLoadingLayout returns; otherwise uses PullBaseView's default.
        LoadingLayout layout = getHeaderLoadingLayout();
        if (layout != null && layout instanceof RefreshLoadingLayout) {
            return ((RefreshLoadingLayout) layout).getRefreshTrigger();
        } else {
            return super.getRefreshTrigger();
        }
    }

    /**
     * 获取是否可以自动加载。
     */
    @Override
    public boolean isPullAutoLoadEnabled() {
        // Fixed at false, because setPullAutoLoadEnabled ignores its argument.
        return false;
    }

    /**
     * 设置是否可以自动加载。
     */
    @Override
    public void setPullAutoLoadEnabled(boolean enabled) {
    }

    /**
     * 设置ListView滚动监听事件
     *
     * @param listener 监听事件listener
     */
    public void setOnScrollListener(final AbsListView.OnScrollListener listener) {
        mListView.setOnScrollListener(listener);
    }

    /**
     * 判断First Item是否可见。
     *
     * @return true:可见 false:不可见
     */
    private boolean isFirstItemVisible() {
        // A list that does not exist yet, or has no children, counts as being at the top, so
        // refresh is allowed.
        if (mListView == null) {
            return true;
        }

        if (mListView.getChildCount() == 0) {
            return true;
        }

        final int firstVisiblePosition = mListView.getFirstVisiblePosition();
        // Measures the first child against the padding edge. With paddingTop 12, top 12 gives 0
        // and passes; top 5 gives -7 and fails, because the first item has scrolled under the
        // padding.
        final int topY = mListView.getChildAt(0).getTop() - mListView.getPaddingTop();
        if (topY >= 0 && firstVisiblePosition == 0) {
            return true;
        }
        return false;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Passes null instead of the saved state, so nothing saved for this view reaches
        // PullBaseView or its superclasses.
        super.onRestoreInstanceState(null);
    }

}
