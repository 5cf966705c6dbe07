/*
 * Renders a list of custom card items, choosing one of four holder layouts from each item's
 * template name. getItemViewType turns the type string into a view type, and onCreateViewHolder
 * inflates the matching layout. onBindViewHolder then passes the item bean to that holder's
 * bindCardItem. Any other template name falls back to an empty placeholder row that receives no
 * data.
 */
package com.mivaro.mobile.ebuy.member.myebuy.card.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.base.holder.ItemViewHolder;
import com.mivaro.mobile.ebuy.member.myebuy.card.holder.CustomCardCornerViewHolder;
import com.mivaro.mobile.ebuy.member.myebuy.card.holder.CustomCardIconViewHolder;
import com.mivaro.mobile.ebuy.member.myebuy.card.holder.CustomCardNameViewHolder;
import com.mivaro.mobile.ebuy.member.myebuy.card.holder.CustomCardTextViewHolder;
import com.mivaro.mobile.ebuy.member.myebuy.customcard.model.CustomCardModel;

import java.util.List;

public class CustomCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held by reference from the constructor; a null list yields no rows.
     */
    private List<CustomCardModel.CustomCardItemBean> items;
    private Context context;

    public CustomCardAdapter(Context context, List<CustomCardModel.CustomCardItemBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // View types 0 to 3 here must match the values returned by getItemViewType.
        switch (viewType) {
            case 0:
                view = LayoutInflater.from(context).inflate(R.layout.myebuy_item_custom_typea, parent, false);
                return new CustomCardIconViewHolder(context, view);
            case 1:
                view = LayoutInflater.from(context).inflate(R.layout.myebuy_item_custom_typeb, parent, false);
                return new CustomCardNameViewHolder(context, view);
            case 2:
                view = LayoutInflater.from(context).inflate(R.layout.myebuy_item_custom_typec, parent, false);
                return new CustomCardCornerViewHolder(context, view);
            case 3:
                view = LayoutInflater.from(context).inflate(R.layout.myebuy_item_custom_typed, parent, false);
                return new CustomCardTextViewHolder(context, view);
            default:
                break;
        }

        // Unknown template: empty placeholder item
        view = LayoutInflater.from(context).inflate(R.layout.myebuy_adapter_item_null, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The bean is fetched before the type checks, so placeholder rows also read their item
        // even though nothing is bound to them.
        CustomCardModel.CustomCardItemBean bean = items.get(position);
        if (holder instanceof CustomCardIconViewHolder) {
            ((CustomCardIconViewHolder) holder).bindCardItem(bean);
        } else if (holder instanceof CustomCardNameViewHolder) {
            ((CustomCardNameViewHolder) holder).bindCardItem(bean);
        } else if (holder instanceof CustomCardCornerViewHolder) {
            ((CustomCardCornerViewHolder) holder).bindCardItem(bean);
        } else if (holder instanceof CustomCardTextViewHolder) {
            ((CustomCardTextViewHolder) holder).bindCardItem(bean);
        }
    }

    @Override
    public int getItemCount() {
        if (items != null) {
            return items.size();
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        String cardType = items.get(position).getType();
        // Example: "templetC" gives 2, which creates a CustomCardCornerViewHolder; a null or
        // unlisted type gives -1 and the placeholder row.
        if ("templetA".equals(cardType)) {
            return 0;
        } else if ("templetB".equals(cardType)) {
            return 1;
        } else if ("templetC".equals(cardType)) {
            return 2;
        } else if ("templetD".equals(cardType)) {
            return 3;
        }
        return -1;
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so an item's id changes whenever items before it are
        // added or removed.
        return position;
    }
}
