/*
 * Shows the home page's asset tags in a RecyclerView. setData copies the given TagItem list and
 * keeps the extras map; onCreateViewHolder sizes each cell; onBindViewHolder passes the item and
 * the extras to AssetTagViewHolder and then reports the item's exposure once. Most methods first
 * call the Robust PatchProxy hook, and when it reports the call as supported, the patched result
 * is returned and the body below is skipped. The list starts empty, so nothing shows until setData
 * is called.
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
import com.mivaro.mobile.ebuy.member.myebuy.helper.EventTracker;
import com.mivaro.mobile.ebuy.member.myebuy.recommend.AssetTagViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 首页我的资产信息的适配器
 */
public class AssetsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Robust patch hook shared by all instances and read by the PatchProxy calls below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final Context context;
    /**
     * Adapter-owned copy of the items. setData clears and refills it rather than swapping the
     * reference, so later changes to the caller's list don't show here.
     */
    private ArrayList<TagItem> items = new ArrayList<>();
    /**
     * Passed unchanged to every AssetTagViewHolder.bind call; it stays null until setData supplies
     * a map.
     */
    private HashMap<String, Object> extras;

    public AssetsAdapter(Context context) {
        this.context = context;
    }

    /**
     * 绑定数据
     *
     * @param items data
     */
    public void setData(List<TagItem> items, HashMap<String, Object> extras) {
        if (PatchProxy.proxy(new Object[]{items, extras}, this, changeQuickRedirect, false, 3639, new Class[]{List.class, HashMap.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null list leaves the adapter empty instead of throwing.
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        this.extras = extras;
        // A full refresh, so every visible cell is bound again with the new items and extras.
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, Integer.valueOf(viewType)}, this, changeQuickRedirect, false, 3640, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        if (result.isSupported) {
            return (RecyclerView.ViewHolder) result.result;
        }
        View itemView = LayoutInflater.from(context).inflate(R.layout.myebuy_adapter_assets_item, parent, false);
        //根据数据的数量设置每个项宽度的比例。
        if (getItemCount() > 4) {
            // With more than four items, each cell takes a quarter of the parent width, so four
            // fit and the rest scroll; for example, a 1000 px parent with 6 items gives 250 px
            // cells. With four or fewer items, the layout's own width is kept. The count is read
            // when the holder is created.
            itemView.getLayoutParams().width = parent.getWidth() / 4;
        }
        return new AssetTagViewHolder(context, itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, Integer.valueOf(position)}, this, changeQuickRedirect, false, 3641, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only AssetTagViewHolder is created by this adapter, so holders from onCreateViewHolder
        // always pass this check.
        if (holder instanceof AssetTagViewHolder) {
            ((AssetTagViewHolder) holder).bind(items.get(position), extras);
        }

        // Runs on every bind, but reportExposure sends only the first time for each TagItem.
        reportExposure(items.get(position));
    }

    /**
     * 上报曝光
     */
    private void reportExposure(TagItem item) {
        if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 3638, new Class[]{TagItem.class}, Void.TYPE).isSupported) {
            return;
        }
        // The flag lives on the TagItem and is cleared before sending, so rebinding the same
        // object stays silent; objects brought in by a later setData carry their own flags.
        if (item != null && item.isNoExposured()) {
            item.setNoExposured(false);
            // 曝光上报
            EventTracker.trackExposureTriple("139", "5", item.getTrickPoint());
        }
    }

    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3642, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id.
        return position;
    }


}
