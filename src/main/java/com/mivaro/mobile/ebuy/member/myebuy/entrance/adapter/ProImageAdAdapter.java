/*
 * Shows up to five promotion ads in a RecyclerView and picks one layout for the whole list by its
 * size: one or two items use the image-ad layout and holder, and a longer list uses the
 * image-and-text layout. getItemViewType picks the type, onCreateViewHolder inflates the matching
 * layout, and onBindViewHolder passes the item and context to that holder's bind.
 */
package com.mivaro.mobile.ebuy.member.myebuy.entrance.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.base.model.TagItem;
import com.mivaro.mobile.ebuy.member.myebuy.recommend.AdImageViewHolder;
import com.mivaro.mobile.ebuy.member.myebuy.recommend.AdTextViewHolder;

import java.util.List;

public class ProImageAdAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    /**
     * Held by reference from the constructor, so later changes to the list show on the next count
     * or bind.
     */
    private List<TagItem> items;

    public ProImageAdAdapter(Context context, List<TagItem> items) {
        this.context = context;
        this.items = items;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, Integer.valueOf(viewType)}, this, changeQuickRedirect, false, 3659, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        if (result.isSupported) {
            return (RecyclerView.ViewHolder) result.result;
        }
        // Type 1 gets the image layout. Any other type, which here can only be 2, gets the
        // image-and-text layout.
        if (viewType == 1) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.myebuy_adapter_pro_image_ad, parent, false);
            return new AdImageViewHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(context).inflate(R.layout.myebuy_adapter_pro_image_text_ad, parent, false);
            return new AdTextViewHolder(itemView);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, Integer.valueOf(position)}, this, changeQuickRedirect, false, 3660, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        final TagItem item = items.get(position);
        // A null entry leaves the holder as it was.
        if (item == null) {
            return;
        }

        if (holder instanceof AdImageViewHolder) {
            ((AdImageViewHolder) holder).bind(item, context);
        } else if (holder instanceof AdTextViewHolder) {
            ((AdTextViewHolder) holder).bind(item, context);
        }
    }

    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3661, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (items == null) {
            return 0;
        }
        // Capped at five rows: eight items show 5, and a null list shows none.
        return Math.min(items.size(), 5);
    }

    @Override
    public int getItemViewType(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect, false, 3662, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // returns the current recyclerview's itemType
        return (items != null && !items.isEmpty() && items.size() <= 2) ? 1 : 2;
    }
}
