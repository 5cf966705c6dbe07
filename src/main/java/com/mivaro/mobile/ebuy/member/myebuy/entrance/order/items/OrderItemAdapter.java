/*
 * Feeds a RecyclerView row of tags from a private copy of the TagItem list passed to setItems.
 * Each position's view type comes from comparing the tag's description against four string
 * resources. A match gets the waitbuy layout with OrderCountHolder, which also receives the shared
 * extraInfo map from setExtraInfo; anything else gets the nostyle layout with TagItemHolder. Both
 * setters trigger a full refresh. Every bind asks for an exposure report under its own code pair,
 * but each TagItem is reported only once because the flag on the model is cleared.
 */
package com.mivaro.mobile.ebuy.member.myebuy.entrance.order.items;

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
import com.mivaro.mobile.ebuy.member.myebuy.helper.EventTracker;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.order.tag.OrderCountHolder;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.order.tag.TagItemHolder;

import java.util.ArrayList;
import java.util.HashMap;

public class OrderItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final Context context;
    /**
     * Created empty in the constructor and afterwards only cleared and refilled, so the caller's
     * list is copied and later changes to it do not reach the adapter.
     */
    private ArrayList<TagItem> items;
    /**
     * Null until setExtraInfo is called, and passed as it stands to OrderCountHolder on every
     * bind, so that holder may receive null.
     */
    private HashMap<String, Object> extraInfo;

    public OrderItemAdapter(Context context) {
        this.context = context;
        items = new ArrayList<TagItem>();
    }

    public void setExtraInfo(HashMap<String, Object> extraInfo) {
        if (PatchProxy.proxy(new Object[]{extraInfo}, this, changeQuickRedirect, false, 4066, new Class[]{HashMap.class}, Void.TYPE).isSupported) {
            return;
        }
        this.extraInfo = extraInfo;
        // Rebinds every row so the count holders pick up the new map.
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // Ids are only positions, so a given tag's id changes whenever the list order changes.
        return (long) position;
    }

    @Override

    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4071, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        } else if (items == null || items.isEmpty() || items.size() < 4) {
            // The row is only shown with at least four tags, and holds at most five.
            return 0;
        } else {
            // With 3 tags the count is 0, with 4 it is 4, and with 7 it is min(5, 7) = 5, so tags
            // after the fifth never appear.
            return Math.min(5, items.size());
        }
    }

    @Override

    public int getItemViewType(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 4070, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        } else if (context.getResources().getString(R.string.myebuy_wait_for_pay).equals(items.get(position).getElementDesc()) || context.getResources().getString(R.string.myebuy_wait_for_receipt).equals(items.get(position).getElementDesc()) || context.getResources().getString(R.string.myebuy_wait_for_evaluation).equals(items.get(position).getElementDesc()) || context.getResources().getString(R.string.myebuy_returning).equals(items.get(position).getElementDesc())) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (!PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 4069, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            // The holder's class, not the view type, picks the bind call, and only
            // OrderCountHolder gets extraInfo.
            if (holder instanceof OrderCountHolder) {
                ((OrderCountHolder) holder).bindData(items.get(position), extraInfo);
            } else if (holder instanceof TagItemHolder) {
                ((TagItemHolder) holder).bindData(items.get(position));
            }
            // Runs on every bind for either holder type; only the first bind of a given TagItem is
            // reported.
            trackExposure(items.get(position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 4068, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        if (result.isSupported) {
            return (RecyclerView.ViewHolder) result.result;
        }
        // Type 1 inflates the waitbuy layout and type 2 the nostyle one. Both use parent only for
        // layout params (attachToRoot false), so RecyclerView adds the view itself.
        if (viewType != 1) {
            if (viewType != 2) {
                return null;
            }
            View view = LayoutInflater.from(context).inflate(R.layout.myebuy_adapter_order_nostyle_item, parent, false);
            return new TagItemHolder(context, view);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.myebuy_adapter_order_waitbuy_item, parent, false);
        return new OrderCountHolder(context, view);
    }

    public void setItems(ArrayList<TagItem> items) {
        // A null list is ignored and the current items stay. An empty list clears them, so
        // getItemCount returns 0.
        if (!PatchProxy.proxy(new Object[]{items}, this, changeQuickRedirect, false, 4067, new Class[]{ArrayList.class}, Void.TYPE).isSupported && items != null) {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    private void trackExposure(TagItem item) {
        // The flag is cleared before reporting, and the tag's trick point is sent with no check
        // for an empty value.
        if (!PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 4065, new Class[]{TagItem.class}, Void.TYPE).isSupported && item != null && item.isNoExposured()) {
            item.setNoExposured(false);
            EventTracker.trackExposureTriple("139", "5", item.getTrickPoint());
        }
    }
}
