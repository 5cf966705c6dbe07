/*
 * Feeds steward cards to a RecyclerView: setItems replaces the card list and the listener together
 * and redraws everything, and each position is bound to a StewardViewHolder inflated from a single
 * item layout. The adapter keeps its own list, so later changes to the caller's list are not seen
 * until setItems is called again.
 */
package com.mivaro.mobile.ebuy.member.myebuy.entrance.steward;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.member.R;

import java.util.ArrayList;
import java.util.List;

public class StewardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Robust hot-patch hook: a supporting patch replaces a method's body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    /**
     * Owned by the adapter and filled only by copying in setItems.
     */
    private List<StewardItem> items = new ArrayList<>();
    /**
     * Handed to every holder on bind; replaced by each setItems call, even when items is null.
     */
    private StewardItemListener listener;

    public StewardAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null list empties the adapter. notifyDataSetChanged rebinds every visible card, with no
     * per-item animation.
     */
    public void setItems(List<StewardItem> items, StewardItemListener listener) {
        if (PatchProxy.proxy(new Object[]{items, listener}, this, changeQuickRedirect, false, 4089, new Class[]{List.class, StewardItemListener.class}, Void.TYPE).isSupported) {
            return;
        }
        this.items.clear();
        this.listener = listener;
        if (items != null) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4088, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 4090, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Every position uses the default view type, matching the single layout inflated in
        // onCreateViewHolder.
        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 4086, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        if (result.isSupported) {
            return (RecyclerView.ViewHolder) result.result;
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        View view;
        // attachToRoot is false: parent supplies the layout params, and RecyclerView attaches the
        // view itself.
        view = inflater.inflate(R.layout.myebuy_steward_item_layout, parent, false);
        return new StewardViewHolder(context, view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 4087, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only StewardViewHolder instances are bound; each gets its card and the shared listener.
        // position must be below items.size().
        if (holder instanceof StewardViewHolder) {
            ((StewardViewHolder)holder).bind(items.get(position), listener);
        }
    }

}
