/*
 * Callback for RecyclerView scroll events that also passes the RecyclerView being scrolled.
 */
package com.mivaro.mobile.util;

import android.support.v7.widget.RecyclerView;

public interface OnFindScrollListener{
    void onScrolled(int dx, int dy,
                    RecyclerView voucherRecyclerView);

    void onScrollStateChanged(RecyclerView voucherRecyclerView, int newState);
}
