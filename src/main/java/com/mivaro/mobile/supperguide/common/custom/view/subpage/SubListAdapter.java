/*
 * Paging contract for PullUpLoadListView: the adapter loads pages when asked, reports each result
 * to its listener, can be cancelled, and draws footer loading and retry rows.
 */
package com.mivaro.mobile.supperguide.common.custom.view.subpage;

import android.widget.ListAdapter;

/**
 * @className :SubListAdapter
 */
public interface SubListAdapter extends ListAdapter {
    public void notifyDataSetChanged();

    public boolean isCancelLoad();

    public boolean hasMore();

    public void cancelLoad();

    public void setOnLoadCompletedListener(
            PullUpLoadListView.OnLoadCompletedListener onLoadCompletedListener);

    public void loadPage();

    public void showLoadingView();

    public void showRetryView();

    public void hideLoadRetryView();

    public int getFirstPageNum();

    public int getLoadPageNum();

    /**
     * The list requests another page on scroll only when this returns true.
     */
    public boolean isRetryLoadInvisible();
}
