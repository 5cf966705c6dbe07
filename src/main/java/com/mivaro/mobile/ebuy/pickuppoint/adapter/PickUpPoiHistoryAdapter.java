/*
 * ListView adapter that shows the names of past POI entries and never reports more than MAX_COUNT
 * rows, whatever the size of the list. The list is passed in at construction and kept as given,
 * and positions past its end bind no text.
 */
package com.mivaro.mobile.ebuy.pickuppoint.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.poiaddress.R;
import com.mivaro.mobile.ebuy.poiaddress.model.OutPoiBean;

import java.util.List;

public class PickUpPoiHistoryAdapter extends BaseAdapter {
    /**
     * Upper limit on visible history rows. getCount enforces it, while getItem can still reach
     * later entries by index.
     */
    private static final int MAX_COUNT = 10;
    public static ChangeQuickRedirect changeQuickRedirect;

    private LayoutInflater mInflater;
    /**
     * Stored by reference at construction. If the caller changes it, the caller must call
     * notifyDataSetChanged to refresh the view.
     */
    List<OutPoiBean> mPoiList;

    public PickUpPoiHistoryAdapter(Context context, List<OutPoiBean> poiList) {
        mInflater = LayoutInflater.from(context);
        mPoiList = poiList;
    }

    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[] {},this, changeQuickRedirect,false,7486,new Class[]{},int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        int count = 0;
        if (null != mPoiList) {
            count = mPoiList.size();;
        }
        // The row count is capped: 15 entries give 10, 4 give 4, and a null list gives 0.
        return count <= MAX_COUNT ? count : MAX_COUNT;
    }

    @Override
    public OutPoiBean getItem(int i) {
        PatchProxyResult result = PatchProxy.proxy(new Object[] {new Integer(i)},this, changeQuickRedirect,false,7487,new Class[]{int.class},OutPoiBean.class);
        if (result.isSupported) {
            return (OutPoiBean) result.result;
        }
        // Returns null for a null or empty list, or for an index at or past the list size.
        return mPoiList == null || mPoiList.isEmpty() || i >= mPoiList.size() ? null : mPoiList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        PatchProxyResult result = PatchProxy.proxy(new Object[] {new Integer(i),view,viewGroup},this, changeQuickRedirect,false,7488,new Class[]{int.class, View.class, ViewGroup.class},View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        ViewHolder holder;
        // Reuses a recycled row through its ViewHolder tag and inflates a new one only when none
        // is offered.
        if (null == view) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.layout_pickup_point_poi_history_item, viewGroup, false);
            holder.tvPoiName = view.findViewById(R.id.tv_pickup_history_poi_name);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Text is set only when an entry exists. The name comes from getOutPoiName.
        if (getItem(i) != null) {
            holder.tvPoiName.setText(getItem(i).getOutPoiName());
        }
        return view;
    }

    static class ViewHolder {
        TextView tvPoiName;
    }
}
