/*
 * Feeds a RecyclerView with new-member gift entries of three kinds: banner, priced product and
 * link items. setData replaces the list and stores the activity. getItemViewType maps each entry's
 * class to a view type number. onCreateViewHolder inflates the layout and holder for that number,
 * and onBindViewHolder picks the bind call by holder class. setData must run before any holder is
 * created, because inflation and the holders use the stored activity.
 */
package com.mivaro.mobile.ebuy.member.myebuy.entrance.newperson;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.snbase.SNBaseActivity;

import java.util.ArrayList;
import java.util.List;

public class NewPersonGiftAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * The adapter keeps its own list, which setData clears and refills, so later changes to the
     * caller's list do not reach it.
     */
    private List<GiftItem> items = new ArrayList<>();
    private SNBaseActivity activity;

    public void setData(SNBaseActivity activity, List<GiftItem> dataList) {
        this.activity = activity;
        items.clear();
        // A null list leaves the adapter empty instead of failing.
        if (dataList != null) {
            items.addAll(dataList);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        GiftItem item = items.get(position);
        if (item instanceof BannerGiftItem) {
            return 1;
        } else if (item instanceof GiftProductItem) {
            return 2;
        } else if (item instanceof GiftLinkItem) {
            return 3;
        }
        // An entry of any other class falls back to the base type, for which onCreateViewHolder
        // has no case.
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof NewPersonGiftImageViewHolder) {
            ((NewPersonGiftImageViewHolder) holder).bindData(activity, items.get(position));
        } else if (holder instanceof NewPersonGiftPriceViewHolder) {
            ((NewPersonGiftPriceViewHolder) holder).bindData(items.get(position));
        } else if (holder instanceof NewPersonGiftSimpleViewHolder) {
            ((NewPersonGiftSimpleViewHolder) holder).bindData(items.get(position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // These numbers must match getItemViewType: 1 is a banner, 2 is a product and 3 is a link;
        // any other value returns null.
        switch (viewType) {
            case 1:
                View view = LayoutInflater.from(activity).inflate(R.layout.myebuy_new_person_gift_item_1_layout, parent, false);
                return new NewPersonGiftImageViewHolder(activity, view);
            case 2:
                view = LayoutInflater.from(activity).inflate(R.layout.myebuy_new_person_gift_item_2_layout, parent, false);
                return new NewPersonGiftPriceViewHolder(activity, view);
            case 3:
                view = LayoutInflater.from(activity).inflate(R.layout.myebuy_new_person_gift_item_3_layout, parent, false);
                return new NewPersonGiftSimpleViewHolder(activity, view);
        }
        return null;
    }
}
