/*
 * Feeds a list of CouponItemA entries into a RecyclerView, one AssetsType1ViewHolder per row, each
 * inflated from the type-1 item layout. setItems copies the entries into the adapter's own list,
 * so later changes to the caller's list show up only after setItems is called again, and each call
 * redraws all rows.
 */
package com.mivaro.mobile.ebuy.member.myebuy.entrance.card;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.card.coupon.CouponItemA;

import java.util.ArrayList;
import java.util.List;

public class AssetsType1Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    /**
     * The adapter's own list, never null; getItemCount and onBindViewHolder both read it.
     */
    private List<CouponItemA> items = new ArrayList<>();

    AssetsType1Adapter() {}

    public void setItems(List<CouponItemA> items){
        // Clearing before the null check means a null argument leaves zero rows rather than the
        // previous entries.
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
        // onCreateViewHolder only ever builds AssetsType1ViewHolder, so this check passes for
        // every holder the adapter made itself.
        if(holder instanceof AssetsType1ViewHolder){
            ((AssetsType1ViewHolder)holder).bind(items.get(position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AssetsType1ViewHolder(parent.getContext(),LayoutInflater.from(parent.getContext()).inflate(R.layout.myebuy_card_assets_item_typ1_layout, parent, false));
    }
}
