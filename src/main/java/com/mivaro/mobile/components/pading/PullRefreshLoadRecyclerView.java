/*
 * Hosts a RecyclerView inside the pull-to-refresh base view and adds auto-loading as the list is
 * scrolled. createContentView builds the list and attaches a scroll listener; on each scroll
 * callback, if auto-load is on and the last item is fully shown above the bottom padding, loading
 * starts without a pull gesture. The owner calls completeRefresh or completeLoad when data
 * arrives, which ends the base view's refresh or load state and turns pull-to-load on or off from
 * hasMore. The two readiness overrides decide from the list's layout whether the top or the bottom
 * edge has been reached.
 */
package com.mivaro.mobile.components.pading;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.mivaro.mobile.commonview.pading.LoadingLayout;
import com.mivaro.mobile.commonview.pading.PullBaseView;

/**
 * Description : RecyclerViewpulltoRefresh
 */
public class PullRefreshLoadRecyclerView extends PullBaseView<RecyclerView> {

	/**
	 * Stays null until createContentView runs, so both readiness checks test for null first.
	 */
	private RecyclerView mRecyclerView;
	private boolean mPullAutoLoadEnabled = false;
	/**
	 * Latest hasMore given to completeRefresh or completeLoad, passed straight on to
	 * setPullLoadEnabled.
	 */
	private boolean mHasMore;

	public PullRefreshLoadRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setPullRefreshEnabled(true);
		setPullLoadEnabled(true);
		setPullAutoLoadEnabled(true);
		mHasMore = true;
	}

	@Override
	public RecyclerView createContentView(Context context, AttributeSet attrs) {
		mRecyclerView = new RecyclerView(context, attrs);
		// The listener is attached here so that auto-load is tied to the list's own scrolling.
		mRecyclerView.setOnScrollListener(createOnScrollListener());
		return mRecyclerView;
	}

	/**
	 * pulltoRefreshRefresh
	 * @param hasMore     availableLoadingData
	 */
	public final void completeRefresh(boolean hasMore) {
		onPullRefreshCompleted();
		mHasMore = hasMore;
		// When hasMore is false, pull-to-load is switched off, so the footer stops offering more
		// data until a later call passes true.
		setPullLoadEnabled(mHasMore);
	}

	/**
	 * LoadingData
	 * @param hasMore     availableLoadingData
	 */
	public final void completeLoad(boolean hasMore) {
		onPullLoadCompleted();
		mHasMore = hasMore;
		setPullLoadEnabled(mHasMore);
	}

	/**
	 * Starts a load with no pull gesture, then resets the footer layout.
	 */
	private void autoLoad() {
		startLoading();
		resetFooterLayout();
	}

	@Override
	public void setPullAutoLoadEnabled(boolean pullAutoLoadEnabled) {
		this.mPullAutoLoadEnabled = pullAutoLoadEnabled;
	}

	@Override
	public boolean isPullAutoLoadEnabled() {
		return mPullAutoLoadEnabled;
	}

	@Override
	public boolean isReadyForRefresh() {
		// A missing list, an empty list or a list with no layout manager counts as being at the
		// top, so a refresh pull is allowed.
		if (null == mRecyclerView) {
			return true;
		}
		if (mRecyclerView.getChildCount() == 0) {
			return true;
		}
		RecyclerView.LayoutManager layoutManger = mRecyclerView.getLayoutManager();
		if(null == layoutManger){
			return true;
		}
		// A null view means item 0 is not laid out, so the list is scrolled past it and is not at
		// the top.
		View view = layoutManger.findViewByPosition(0);
		if(null == view){
			return false;
		}
		// Example: with paddingTop 16, a first child at top 16 gives 0 and is ready; at top 10 it
		// gives -6 and is not.
		if(view.getTop() - mRecyclerView.getPaddingTop()>=0){
			return true;
		}
		return false;
	}

	@Override
	public boolean isReadyForLoad() {
		if (null == mRecyclerView) {
			return false;
		}
		if (mRecyclerView.getChildCount() == 0) {
			return false;
		}
		RecyclerView.LayoutManager layoutManger = mRecyclerView.getLayoutManager();
		if(null == layoutManger){
			return false;
		}
		int count = layoutManger.getItemCount();

		View view = layoutManger.findViewByPosition(count-1);
		if(null == view){
			return false;
		}
		// Example: with height 1000 and paddingBottom 20, a last item ending at 980 gives 0 and is
		// ready; ending at 990 gives -10 and is not.
		if(mRecyclerView.getHeight() - mRecyclerView.getPaddingBottom() - view.getBottom()>=0){
			return true;
		}
		return false;
	}

	public RecyclerView.OnScrollListener createOnScrollListener() {
		RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
			}

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				// Runs on every scroll callback, so a load can start as soon as the last item
				// comes fully into view.
				if (!isPullAutoLoadEnabled()) {
					return;
				}
				if ((isReadyForLoad())) {
					autoLoad();
				}
			}
		};
		return onScrollListener;
	}

	@Override
	public LoadingLayout createHeaderLoadingLayout(Context context,
			AttributeSet attrs) {
		// Uses the base view's default header.
		return super.createHeaderLoadingLayout(context, attrs);
	}

	@Override
	public LoadingLayout createFooterLoadingLayout(Context context,
			AttributeSet attrs) {
		return super.createFooterLoadingLayout(context, attrs);
	}

}
