/*
 * Backs a RecyclerView of receiver-address rows whose view type comes from each AddressItem's
 * addressItemType, plus one extra trailing row of type 6 after the last item. onCreateViewHolder
 * inflates a holder for each type and gives every BaseAddressViewHolder the shared item listener,
 * while onBindViewHolder passes the item at that position to its holder. The type-5 row gets an
 * internal click listener that first notifies the outside expand listener and then replaces the
 * item at index 5 with the addresses from moreData, so setMoreData must be called before that row
 * is tapped. Each overridden method first offers its call to PatchProxy and returns the proxy's
 * result when it reports support.
 */
package com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.address;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.base.holder.ItemViewHolder;
import com.mivaro.mobile.ebuy.member.myebuy.helper.EventTracker;
import com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.modle.AddressItem;
import com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.modle.AddressSections;
import com.mivaro.mobile.snbase.SNBaseActivity;

import java.util.List;

/**
 * 收货地址列表Adapter
 */
public class AddressListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Read by every PatchProxy.proxy call in this class; whenever the returned result has
     * isSupported set, the method returns that result instead of running its own code.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private SNBaseActivity activity;
    /**
     * The constructor keeps the caller's list reference, so the remove and addAll in expandMore
     * change that same list.
     */
    private List<AddressItem> items;
    private BaseAddressViewHolder.AddressItemListener listener;
    private AddAddressViewHolder.AddClickListener expandListener;
    /**
     * Source of the addresses spliced in by expandMore; it must be set through setMoreData before
     * the expand row is clicked.
     */
    private AddressSections moreData;

    public AddressListAdapter(SNBaseActivity activity, List<AddressItem> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5544, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // A null or empty list gives zero rows and hides even the trailing row; otherwise one row
        // is added after the items, e.g. 3 items give 4 rows, with position 3 as the extra row.
        return items == null || items.isEmpty() ? 0 : items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 5543, new Class[]{Integer.TYPE}, Integer.TYPE);
        // The position equal to items.size() is the extra row and maps to type 6; every other
        // position takes the item's own addressItemType, and a value with no matching case gets
        // the blank default layout.
        return result.isSupported ? ((Integer) result.result).intValue() : position == items.size() ? 6 : items.get(position).addressItemType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 5542, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Type-6 and default rows use ItemViewHolder, not BaseAddressViewHolder, so they are never
        // bound; the size check also skips the trailing position.
        if (holder instanceof BaseAddressViewHolder) {
            if (items != null && items.size() > position) {
                AddressItem item = items.get(position);
                ((BaseAddressViewHolder) holder).bindData(item, position);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 5541, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        if (result.isSupported) {
            return (RecyclerView.ViewHolder) result.result;
        }
        View view;
        BaseAddressViewHolder holder;
        switch (viewType) {
            case 1:
                // 收货地址ViewHolder
                view = LayoutInflater.from(activity).inflate(R.layout.myebuy_item_new_addr_list, parent, false);
                holder = new AddressViewHolder(activity, view);
                break;
            case 2:
                // 自提点ViewHolder
                view = LayoutInflater.from(activity).inflate(R.layout.myebuy_address_pick_item_layout, parent, false);
                holder = new SelfMentionViewHolder(activity, view);
                break;
            case 3:
                // 标题ViewHolder
                view = LayoutInflater.from(activity).inflate(R.layout.myebuy_address_title_item_layout, parent, false);
                holder = new AddressTitleHolder(activity, view);
                break;
            case 4:
                // 无地址ViewHolder
                view = LayoutInflater.from(activity).inflate(R.layout.myebuy_address_no_addresslist_item_layout, parent, false);
                holder = new NoAddressViewHolder(activity, view);
                break;
            case 5:
                // Exposure is logged when the holder is created, so it fires once per created
                // holder rather than on each bind.
                EventTracker.trackExposureTriple("139", "4", "13904105");
                // 展开更多ViewHolder
                view = LayoutInflater.from(activity).inflate(R.layout.myebuy_address_more_item_layout, parent, false);
                holder = new AddAddressViewHolder(activity, view);
                ((AddAddressViewHolder) holder).setClickListener(innerListener);
                break;
            // Returns directly so this holder and the default one skip setListener below, which
            // only BaseAddressViewHolder has.
            case 6:
                view = LayoutInflater.from(activity).inflate(R.layout.myeuby_address_privacy_toast_layout,parent,false);
                return new ItemViewHolder(view);
            default:
                view = LayoutInflater.from(activity).inflate(R.layout.myebuy_adapter_item_null, parent, false);
                return new ItemViewHolder(view);
        }
        // Reached only for types 1 to 5; every such holder gets the listener held at creation
        // time, so setListener has to be called before rows are created.
        holder.setListener(listener);
        return holder;
    }

    public void setMoreData(AddressSections moreData) {
        this.moreData = moreData;
    }

    public void setExpandListener(AddAddressViewHolder.AddClickListener expandListener) {
        this.expandListener = expandListener;
    }

    /**
     * 展开更多地址
     */
    private void expandMore() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5540, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Index 5 is taken as the expand row: it is removed and moreData.addresses is inserted in
        // its place, e.g. 7 items plus 4 more addresses become 10 items; the list needs at least
        // six items.
        items.remove(5);
        items.addAll(5, moreData.addresses);
        // A full refresh is used because both the row count and the types from index 5 onward
        // change.
        notifyDataSetChanged();
    }

    private AddAddressViewHolder.AddClickListener innerListener = new AddAddressViewHolder.AddClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onItemClick(int position) {
            if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 5545, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // The outside listener is told first, and the list is expanded whether or not
            // expandListener was set.
            if (expandListener != null) {
                expandListener.onItemClick(position);
            }
            expandMore();
        }
    };

    public void setListener(BaseAddressViewHolder.AddressItemListener listener) {
        this.listener = listener;
    }
}
