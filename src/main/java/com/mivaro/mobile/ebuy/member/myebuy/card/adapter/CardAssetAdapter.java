/*
 * Binds up to three asset items of one group into AssetViewHolder cards, each drawn with or
 * without a border according to showBorder. setItems redraws at once, while setShowBorder only
 * takes effect on the next bind. The flag must therefore be set before the adapter is attached or
 * notified, as AssetListAdapter does.
 */
package com.mivaro.mobile.ebuy.member.myebuy.card.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.card.holder.AssetViewHolder;
import com.mivaro.mobile.ebuy.member.myebuy.customcard.model.CardAssetModel;

import java.util.ArrayList;
import java.util.List;

public class CardAssetAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<CardAssetModel.AssetItemModel> items;
    private Context context;
    private boolean showBorder = false;

    public CardAssetAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
    }

    /**
     * Keeps the given list by reference and redraws every item.
     */
    public void setItems(List<CardAssetModel.AssetItemModel> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.myebuy_adapter_assest_card_item, parent, false);
        return new AssetViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only ever creates AssetViewHolder, so holders from this adapter
        // always pass this check.
        if (holder instanceof AssetViewHolder) {
            ((AssetViewHolder) holder).bindAssetItem(context, items.get(position), showBorder);
        }
    }

    /**
     * Example: a group of five items shows only its first three; a group of two shows both.
     */
    @Override
    public int getItemCount() {
        // Shows at most three items
        if (items.size() > 3) {
            return 3;
        } else {
            return items.size();
        }
    }

    public void setShowBorder(boolean showBorder) {
        this.showBorder = showBorder;
    }
}
