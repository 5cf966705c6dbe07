/*
 * Wraps a subclass's paged data as a list and spinner adapter that adds one trailing footer row,
 * which shows either a retry button or a loading indicator. loadPage clears the cancel flag and
 * asks the subclass for the current page. The subclass answers through onLoadCompleted, which
 * holds the new items, advances the page counter only for a non-empty page and tells the listener.
 * Held items join the visible list only when notifyDataSetChanged runs, so that call must follow
 * each completed load. cancelLoad drops visible and pending data, and results that arrive before
 * the next loadPage are ignored.
 */
package com.mivaro.mobile.supperguide.common.custom.view.subpage;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SpinnerAdapter;

import com.mivaro.mobile.supperguide.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器，封装加载下一页操作。
 */
public abstract class SubpageAdatper<T> implements SubListAdapter, SpinnerAdapter {

    /**
     * Type 0 is reserved for the footer row, so subclass view types start at 1; getViewTypeCount
     * adds one slot for it.
     */
    private static final int TYPE_LOAD_RETRY = 0;
    private static final int TYPE_ITEM = 1;

    protected final List<T> mDataList;
    private final int mFirstPageNum;
    private boolean mCancel;
    /**
     * Page to request next; it starts at mFirstPageNum and resetLoadPage sets it back there.
     */
    private int mLoadPageNum;
    private View mLoadRetryLayout;
    /** 加载下一页 按钮布局 */
    private View mRetryView;
    /** 正在加载布局 */
    private View mLoadingView;
    private PullUpLoadListView.OnLoadCompletedListener mOnLoadCompletedListener;
    /**
     * Items from the latest completed load, held until notifyDataSetChanged appends them to
     * mDataList.
     */
    private List<T> mUpdateList;

    private final DataSetObservable mDataSetObservable = new DataSetObservable();

    public SubpageAdatper(Context context, int firstPageNum) {
        mFirstPageNum = firstPageNum;
        mLoadPageNum = mFirstPageNum;
        mDataList = new ArrayList<T>();
        // Inflated once and returned by getView for every footer position, so the footer is a
        // single shared view.
        mLoadRetryLayout = LayoutInflater.from(context)
                .inflate(R.layout.view_pullupload_footer, null, false);
        mRetryView = mLoadRetryLayout.findViewById(R.id.btn_pul_load);
        mRetryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A retry asks again for the same page number and switches the footer to its
                // loading state.
                loadPage();
                showLoadingView();// 显示加载状态
            }
        });
        mLoadingView = mLoadRetryLayout.findViewById(R.id.ll_pul_load);
    }

    public SubpageAdatper(Context context) {
        this(context, 1);
    }

    public void onLoadCompleted(boolean hasData, List<T> list) {
        // After cancelLoad, late results are dropped without touching the page counter or calling
        // the listener.
        if (isCancelLoad()) {
            // 如果取消加载下一页
            return;
        }

        mUpdateList = list;
        // Example: with first page 1, a non-empty page with hasData true moves the counter to 2; a
        // null or empty list, or hasData false, leaves it at 1, so a retry asks for page 1 again.
        if (hasData && mUpdateList != null && !mUpdateList.isEmpty()) {
            mLoadPageNum++;
        }

        // 整个页面加载回调
        if (mOnLoadCompletedListener != null) {
            // The listener receives the page number that is already advanced.
            mOnLoadCompletedListener.onLoadCompleted(this, hasData, mLoadPageNum, hasMore());
        }
    }

    @Override
    public void setOnLoadCompletedListener(PullUpLoadListView.OnLoadCompletedListener listener) {
        mOnLoadCompletedListener = listener;
    }

    @Override
    public final boolean isRetryLoadInvisible() {
        // True only when both footer parts are GONE.
        return mRetryView.getVisibility() == View.GONE
                && mLoadingView.getVisibility() == View.GONE;
    }

    @Override
    public final void hideLoadRetryView() {
        if (mLoadingView.getVisibility() != View.GONE) {
            mLoadingView.setVisibility(View.GONE);
        }
        if (mRetryView.getVisibility() != View.GONE) {
            mRetryView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void showRetryView() {
        if (mLoadingView.getVisibility() != View.GONE) {
            mLoadingView.setVisibility(View.GONE);
        }
        if (mRetryView.getVisibility() != View.VISIBLE) {
            mRetryView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void showLoadingView() {
        if (mLoadingView.getVisibility() != View.VISIBLE) {
            mLoadingView.setVisibility(View.VISIBLE);
        }
        if (mRetryView.getVisibility() != View.GONE) {
            mRetryView.setVisibility(View.GONE);
        }
    }

    @Override
    public final int getLoadPageNum() {
        return mLoadPageNum;
    }

    public final void resetLoadPage() {
        mLoadPageNum = mFirstPageNum;
    }

    @Override
    public final int getFirstPageNum() {
        return mFirstPageNum;
    }

    @Override
    public void cancelLoad() {
        // Clears the visible list without notifying observers; the flag stays set until loadPage.
        mCancel = true;
        mDataList.clear();
        if (mUpdateList != null) {
            mUpdateList.clear();
            mUpdateList = null;
        }
    }

    @Override
    public boolean isCancelLoad() {
        return mCancel;
    }

    /**
     * 加载下一页列表数据。<br/>
     * 调用{@link #onLoadCompleted(boolean, List)}传递页面数据，
     * 注意只有第一次参数设置true，才会加载下一页数据；否则需要调用者来取消加载（参考{@link #cancelLoad()}）
     */
    public abstract void loadPageData(int pageNum);

    /** 是否加载下一页 */
    public abstract boolean hasMore();

    @Override
    public final void loadPage() {
        // The flag is cleared before the request so that onLoadCompleted accepts the results.
        mCancel = false;
        loadPageData(mLoadPageNum);
    }

    /** 子类实现 */
    public int getSPCount() {
        return mDataList.size();
    }

    /** 子类实现 */
    public Object getSPItem(int position) {
        return mDataList.get(position);
    }

    public long getSPItemId(int position) {
        return position;
    }

    @Override
    public final int getViewTypeCount() {
        return getSPViewTypeCount() + 1;
    }

    public int getSPViewTypeCount() {
        return 1;
    }

    @Override
    public final int getItemViewType(int position) {
        // The last position is always the footer. Example: 3 items give a count of 4, positions 0
        // to 2 use subclass types and 3 is the footer; with no items the count is 1 and position 0
        // is the footer.
        if (getCount() > 1 && position < getCount() - 1) {
            return getSPItemViewType(position);
        }
        return TYPE_LOAD_RETRY;
    }

    /** 返回值1到getSPViewTypeCount()，0为加载更多布局 */
    public int getSPItemViewType(int position) {
        return TYPE_ITEM;
    }

    @Override
    public final int getCount() {
        // The extra 1 is the footer row, so with a non-negative item count isEmpty reports false.
        return getSPCount() + 1;
    }

    @Override
    public final Object getItem(int position) {
        // The footer row has no data item.
        if (getItemViewType(position) == TYPE_LOAD_RETRY) {
            return null;
        }
        return getSPItem(position);
    }

    @Override
    public final long getItemId(int position) {
        if (getItemViewType(position) == TYPE_LOAD_RETRY) {
            return position;
        }
        return getSPItemId(position);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == TYPE_LOAD_RETRY) {
            return mLoadRetryLayout;
        }

        // The shared footer can come back as a recycled view; nulling it makes the subclass build
        // its own row instead of reusing the footer.
        if (convertView != null && convertView == mLoadRetryLayout) {
            convertView = null;
        }

        return getSPView(position, convertView, parent);
    }

    public abstract View getSPView(int position, View convertView, ViewGroup parent);

    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }

    @Override
    public boolean isEnabled(int position) {
        return true;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        mDataSetObservable.registerObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        mDataSetObservable.unregisterObserver(observer);
    }

    @Override
    public void notifyDataSetChanged() {
        // Pending items are appended once and then dropped, so a repeated notify adds nothing
        // twice.
        if (mUpdateList != null && !mUpdateList.isEmpty()) {
            mDataList.addAll(mUpdateList);
            mUpdateList.clear();
            mUpdateList = null;
        }
        mDataSetObservable.notifyChanged();
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isEmpty() {
        return getCount() == 0;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Drop-down rows use the same views, footer included.
        return getView(position, convertView, parent);
    }
}
