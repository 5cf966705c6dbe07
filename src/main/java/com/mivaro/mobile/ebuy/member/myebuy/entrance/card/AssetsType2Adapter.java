/*
 * Feeds a list of CouponItemB entries into a RecyclerView through AssetsType2ViewHolder and the
 * type-2 item layout. MainCardViewHolder owns one of these and passes it each card's item list.
 * setItems replaces the whole list and redraws every row.
 */
package com.mivaro.mobile.ebuy.member.myebuy.entrance.card;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.card.coupon.CouponItemB;

import java.util.ArrayList;
import java.util.List;

public class AssetsType2Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    /**
     * The adapter's own list, never null; it holds copies of the references passed to setItems.
     */
    private List<CouponItemB> items = new ArrayList<>();

    AssetsType2Adapter() {}

    public void setItems(List<CouponItemB> items){
        // Clearing first means a null list empties the grid instead of keeping the previous card's
        // entries.
        this.items.clear();
        if(items != null){
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder from onCreateViewHolder is an AssetsType2ViewHolder, so this cast succeeds
        // for the adapter's own holders.
        if(holder instanceof AssetsType2ViewHolder){
            ((AssetsType2ViewHolder)holder).bind(items.get(position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AssetsType2ViewHolder(parent.getContext(),LayoutInflater.from(parent.getContext()).inflate(R.layout.myebuy_card_assets_item_typ2_layout, parent, false));
    }
}
