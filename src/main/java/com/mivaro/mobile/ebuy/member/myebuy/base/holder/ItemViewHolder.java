/*
 * Minimal RecyclerView.ViewHolder that passes the item view to the superclass and adds no state.
 */
package com.mivaro.mobile.ebuy.member.myebuy.base.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 此类描述的是：基ViewHolder
 */
public class ItemViewHolder extends RecyclerView.ViewHolder {

    public ItemViewHolder(View itemView) {
        super(itemView);
    }

}
