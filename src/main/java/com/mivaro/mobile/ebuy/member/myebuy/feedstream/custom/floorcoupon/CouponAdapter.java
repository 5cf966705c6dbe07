/*
 * Shows a list of coupons in a RecyclerView. setQuanInfos copies the given coupons into the
 * adapter's own list and refreshes. Each row inflates feed_stream_coupon_item into a
 * CouponItemHolder, which receives the coupon and its position, and the row count is the list
 * size.
 */
package com.mivaro.mobile.ebuy.member.myebuy.feedstream.custom.floorcoupon;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.model.QuanInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券 列表   适配器
 */

public class CouponAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Owned by the adapter and never replaced; it starts empty, so no rows show before
     * setQuanInfos.
     */
    private List<QuanInfo> quanInfos = new ArrayList<>();

    public void setQuanInfos(List<QuanInfo> quanInfos) {
        if (PatchProxy.proxy(new Object[]{quanInfos}, this, changeQuickRedirect, false, 4706, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Clear then addAll, so later changes to the caller's list do not reach the adapter unless
        // it is set again; notifyDataSetChanged then redraws all rows.
        this.quanInfos.clear();
        this.quanInfos.addAll(quanInfos);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is boxed only because the proxy takes an Object array; it does not choose a
        // layout, since every row uses the same one.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 4707, new Class[]{ViewGroup.class, int.class}, RecyclerView.ViewHolder.class);
        if (result.isSupported) {
            return (RecyclerView.ViewHolder) result.result;
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.feed_stream_coupon_item, parent, false);
        return new CouponItemHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 4708, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Skips positions past the end, e.g. position 3 with three coupons, leaving that holder
        // unchanged.
        if (position > (quanInfos.size() - 1)) {
            return;
        }
        QuanInfo data = quanInfos.get(position);
        if (holder instanceof CouponItemHolder) {
            ((CouponItemHolder) holder).bindData(data,position);
        }
    }

    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4709, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return quanInfos.size();
    }
}
