/*
 * Wraps another RecyclerView adapter and places fixed header views before its items and footer
 * views after them. Positions fall into three ranges: headers at [0, h), inner items at [h, h+n)
 * shifted down by h, and footers after those. Each header or footer gets a view type equal to a
 * base plus its index. onCreateViewHolder maps such a type back to the stored view; any other type
 * goes to the inner adapter, whose holder is wrapped in a HeaderViewHolder. getItemViewType throws
 * unless an inner adapter was set, through the constructor or setAdapter.
 */
package com.mivaro.mobile.supperguide.homepage.choiceness.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class HeaderRecyclerViewAdapter extends RecyclerView.Adapter<HeaderRecyclerViewAdapter.HeaderViewHolder> {

    // View types of headers and footers start at these bases, one per added view.
    private final int RECYCLER_HEADER_TYPE_BASE = 0xff11;
    private final int RECYCLER_FOOTER_TYPE_BASE = 0xff22;
    /**
     * Item id returned for header positions, and for every position when no inner adapter is set.
     */
    private final int RECYCLER_HEADER_FOOTER_ID = -1;

    private List<FixedInfo> mHeaders = new ArrayList<FixedInfo>();
    private List<FixedInfo> mFooters = new ArrayList<FixedInfo>();

    private RecyclerView.Adapter mAdapter = null;

    /**
     * Pairs a header or footer view with the view type assigned when it was added.
     */
    private class FixedInfo {
        public View view;
        public int type;
    }

    public HeaderRecyclerViewAdapter() {

    }

    public HeaderRecyclerViewAdapter(RecyclerView.Adapter adapter) {
        super();

        mAdapter = adapter;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        mAdapter = adapter;
    }

    @Override
    public HeaderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (isHeaderView(viewType)) {
            // The view type maps back to a list index: 0xff12 - 0xff11 = 1, which is the second
            // header.
            int position = viewType - RECYCLER_HEADER_TYPE_BASE;
            View headerView = mHeaders.get(position).view;
            return new HeaderViewHolder(headerView);
        }
        if (isFooterView(viewType)) {
            int position = viewType - RECYCLER_FOOTER_TYPE_BASE;
            View headerView = mFooters.get(position).view;
            return new HeaderViewHolder(headerView);
        }

        // Any view type outside both the header and footer ranges belongs to the inner adapter.
        RecyclerView.ViewHolder innerHolder = mAdapter.onCreateViewHolder(parent, viewType);
        if (innerHolder instanceof HeaderViewHolder) {
            return (HeaderViewHolder) innerHolder;
        }
        // The inner holder is kept so onBindViewHolder can hand the inner adapter the holder type
        // it created itself.
        HeaderViewHolder holder = new HeaderViewHolder(innerHolder.itemView);
        holder.mInnerHolder = innerHolder;
        return holder;
    }

    @Override
    public void onBindViewHolder(HeaderViewHolder holder, int position) {
        // Header and footer views come ready-made, so only the inner range is bound, shifted by
        // the header count; with 2 headers, position 5 binds inner item 3.
        int headerSize = getHeaderSize();
        if (mAdapter != null && position >= headerSize) {
            int adjPosition = position - headerSize;
            int adapterCount = mAdapter.getItemCount();
            if (adjPosition < adapterCount) {
                mAdapter.onBindViewHolder(holder.mInnerHolder != null ? holder.mInnerHolder : holder, adjPosition);
            }
        }
    }

    @Override
    public int getItemCount() {
        if (mAdapter != null) {
            return mHeaders.size() + mAdapter.getItemCount() + mFooters.size();
        } else {
            return mHeaders.size() + mFooters.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (mAdapter != null) {
            int headerSize = getHeaderSize();
            int adapterCount = mAdapter.getItemCount();
            if (position < headerSize) {
                return mHeaders.get(position).type;
            } else if (position >= headerSize + adapterCount) {
                // With 2 headers and 3 inner items, position 6 gives footer index 6 - 2 - 3 = 1.
                int footerIndex = position - headerSize - adapterCount;
                return mFooters.get(footerIndex).type;
            } else {
                int adjPosition = position - headerSize;
                return mAdapter.getItemViewType(adjPosition);
            }
        }
        throw new IllegalStateException("must have a adapter");
    }

    @Override
    public long getItemId(int position) {
        int headerSize = getHeaderSize();
        if (mAdapter != null && position >= headerSize) {
            int adjPosition = position - headerSize;
            return mAdapter.getItemId(adjPosition);
        }
        return RECYCLER_HEADER_FOOTER_ID;
    }

    public void addHeader(View view) {

        FixedInfo fixedInfo = new FixedInfo();
        fixedInfo.view = view;
        // The type is derived from the current size, so the first header gets 0xff11 and the
        // second 0xff12. Nothing here removes headers, so each index keeps matching its type.
        fixedInfo.type = RECYCLER_HEADER_TYPE_BASE + mHeaders.size();
        mHeaders.add(fixedInfo);
    }

    public void addFooter(View view) {

        FixedInfo fixedInfo = new FixedInfo();
        fixedInfo.view = view;
        // Footers are numbered the same way from 0xff22, giving 0xff22, 0xff23 and so on.
        fixedInfo.type = RECYCLER_FOOTER_TYPE_BASE + mFooters.size();
        mFooters.add(fixedInfo);
    }

    public int getHeaderSize() {
        return mHeaders.size();
    }

    public int getFooterSize() {
        return mFooters.size();
    }

    /**
     * Used for header and footer rows directly, and for inner rows as a wrapper whose mInnerHolder
     * holds the inner adapter's own holder.
     */
    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView.ViewHolder mInnerHolder;

        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    private boolean isHeaderView(int viewType) {
        int position = viewType - RECYCLER_HEADER_TYPE_BASE;

        // The range check uses the current list size, so a type maps to a header only while that
        // index exists.
        if (position >= 0 && position < mHeaders.size()) {
            return true;
        }

        return false;
    }

    private boolean isFooterView(int viewType) {
        int position = viewType - RECYCLER_FOOTER_TYPE_BASE;

        if (position >= 0 && position < mFooters.size()) {
            return true;
        }

        return false;
    }

}
