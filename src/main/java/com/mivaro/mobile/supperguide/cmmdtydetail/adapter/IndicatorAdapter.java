/*
 * Shows a list of guide items as indicator cells, each with a name and a GuideView icon that shows
 * the item's selected flag. The list comes from the constructor or from refresh, which redraws
 * every cell. Binding wires each cell to two optional callbacks set through chained setters. The
 * click callback fires only after setItemClickable(true), and the focus callback reports a cell
 * when it gains focus. Each overridden or public method here first asks PatchProxy whether a patch
 * replaces it, and if so returns the patched result without running its own body.
 */
package com.mivaro.mobile.supperguide.cmmdtydetail.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.supperguide.R;
import com.mivaro.mobile.supperguide.cmmdtydetail.bean.cps.GuideBean;
import com.mivaro.mobile.supperguide.cmmdtydetail.ui.customview.GuideView;

import java.util.List;

/**
 * 导购指示器item
 */

public class IndicatorAdapter extends RecyclerView.Adapter {

    /**
     * Read by each PatchProxy.proxy call in this class to decide whether a patched body runs
     * instead of the code below it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Defaults to false, so taps are ignored until setItemClickable(true) is called.
     */
    private boolean itemClickable;

    /**
     * Looks up the two child views once per inflated cell so that binding does not search the
     * layout again.
     */
    public static class Vh extends RecyclerView.ViewHolder { //指示器布局视图

        GuideView guideView;//导购视图
        TextView name;

        public Vh(View itemView) {
            super(itemView);
            guideView = itemView.findViewById(R.id.guide_view);
            name = itemView.findViewById(R.id.tv_indicator_name);
        }
    }

    /**
     * Holds the caller's list itself, not a copy. It may be null, which counts as zero items.
     */
    private List<GuideBean> mGuideBeanList;

    public IndicatorAdapter(List<GuideBean> data) {
        mGuideBeanList = data;
    }

    /**
     * Leaves the list null, so the adapter shows nothing until refresh supplies one.
     */
    public IndicatorAdapter() {
    }

    /**
     * 刷新数据
     */
    public void refresh(List<GuideBean> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 26024, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        mGuideBeanList = list;
        // Redraws every cell, because the whole list may have been replaced.
        notifyDataSetChanged();
    }

    public List<GuideBean> getGuideBeanList() {
        return mGuideBeanList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 26025, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        if (proxyResult.isSupported) {
            return (RecyclerView.ViewHolder) proxyResult.result;
        }
        return new Vh(LayoutInflater.from(parent.getContext()).inflate(R.layout.indicator_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(pos)}, this, changeQuickRedirect, false, 26026, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The click callback pairs this bean, captured at bind time, with the holder's adapter
        // position at the moment of the tap.
        GuideBean guideBean = mGuideBeanList.get(pos);
        if (holder instanceof Vh) { //普通cell
            Vh vh = (IndicatorAdapter.Vh) holder;
            vh.name.setText(guideBean.getName());
            vh.guideView.setIcon(guideBean.getIcon());
            vh.guideView.setSelection(guideBean.isSelected());
            // Each bind sets a new listener that replaces the old one, so a recycled cell reports
            // only the item it was last bound to.
            vh.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 26028, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Needs both a listener and itemClickable to be true. With either one missing,
                    // the tap does nothing.
                    if (mOnItemClickListener != null && itemClickable) {
                        mOnItemClickListener.onItemClick(vh.getAdapterPosition(), guideBean);
                    }
                }
            });
            vh.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {

                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (PatchProxy.proxy(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 26029, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Losing focus is ignored. Only gaining focus is reported, together with the
                    // holder's current adapter position.
                    if (mOnFocusChangeListener != null && hasFocus) {
                        mOnFocusChangeListener.onFocus(v, holder.getAdapterPosition());
                    }
                }
            });
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26027, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // A null list counts as zero items, so binding is never asked for a position.
        return mGuideBeanList != null ? mGuideBeanList.size() : 0;
    }

    /**
     * item 是否可以点击
     */
    public IndicatorAdapter setItemClickable(boolean b) {
        itemClickable = b;
        return this;
    }

    public static interface OnItemClickListener {

        void onItemClick(int position, GuideBean guideBean);
    }

    /**
     * Returns this so setters can be chained, as in
     * setItemClickable(true).setOnItemClickListener(listener).
     */
    public IndicatorAdapter setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
        return this;
    }

    public static interface OnFocusChangeListener {  //获取焦点的item 监听器

        void onFocus(View view, int position);

    }

    public IndicatorAdapter setOnFocusChangeListener(OnFocusChangeListener listener) {
        mOnFocusChangeListener = listener;
        return this;
    }

    private OnItemClickListener mOnItemClickListener;
    private OnFocusChangeListener mOnFocusChangeListener;
}
