/*
 * Placeholder RecyclerView holder that only wraps the given view; the context is unused.
 */
package com.mivaro.mobile.ebuy.member.myebuy.feedstream.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 占位的
 */

public class EmptyViewHolder extends RecyclerView.ViewHolder {
    public EmptyViewHolder(Context context, View parent) {
        super(parent);
    }
}
