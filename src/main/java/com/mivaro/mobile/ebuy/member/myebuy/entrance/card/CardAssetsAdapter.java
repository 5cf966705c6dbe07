/*
 * Feeds a list of CouponItemC entries to a RecyclerView with a single row type. Every row is
 * inflated from the type-4 layout and bound by CardAssetsType4ViewHolder. The owner replaces the
 * whole list through setItems, which redraws all rows at once.
 */
package com.mivaro.mobile.ebuy.member.myebuy.entrance.card;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.card.coupon.CouponItemC;

import java.util.ArrayList;
import java.util.List;

public class CardAssetsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Owned by the adapter and never null. setItems refills it instead of replacing the reference.
     */
    private List<CouponItemC> items;

    CardAssetsAdapter() {
        items = new ArrayList<>();
    }

    public void setItems(List<CouponItemC> newItems) {
        if (PatchProxy.proxy(new Object[]{newItems}, this, changeQuickRedirect, false, 3733, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // The entries are copied into the adapter's own list, so later changes to the caller's
        // list are not seen until setItems runs again. A null argument leaves the list empty:
        // setItems(null) gives a getItemCount() of 0.
        items.clear();
        if (newItems != null) {
            items.addAll(newItems);
        }
        // Without this full refresh the RecyclerView would keep showing the old rows.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // When PatchProxy supports the call, its result is the count; otherwise the count is the
        // size of the list.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3732, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, Integer.valueOf(position)}, this, changeQuickRedirect, false, 3731, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // onCreateViewHolder only creates CardAssetsType4ViewHolder, so this check passes for
        // every holder this adapter made.
        if (holder instanceof CardAssetsType4ViewHolder) {
            ((CardAssetsType4ViewHolder) holder).bind(items.get(position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 3730, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        if (result.isSupported) {
            return (RecyclerView.ViewHolder) result.result;
        }
        return new CardAssetsType4ViewHolder(parent.getContext(), LayoutInflater.from(parent.getContext()).inflate(R.layout.myebuy_card_assets_item_typ4_layout, parent, false));
    }
}
