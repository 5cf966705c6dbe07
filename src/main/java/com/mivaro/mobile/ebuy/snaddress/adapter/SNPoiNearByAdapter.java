/*
 * Lists up to five nearby points of interest by name, reading from the list passed to the
 * constructor. getCount caps the row count, getItem returns null for a position past the end of
 * the list, and getView builds or reuses a row through a ViewHolder stored in the view's tag. Each
 * bound row also sends a statistics event carrying its one-based position. Every overridden method
 * except getItemId first asks PatchProxy whether an installed patch replaces its body, and if so
 * returns the patch's result instead.
 */
package com.mivaro.mobile.ebuy.snaddress.adapter;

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
import com.mivaro.mobile.ebuy.poiaddress.model.SnPoi;
import com.mivaro.mobile.ebuy.snaddress.util.SNAddressNpmUtil;

import java.util.List;

/**
 * 定位 附近的地址适配器
 */

public class SNPoiNearByAdapter extends BaseAdapter {

    /**
     * Read by PatchProxy on each call to decide whether a patch takes over the method; while it is
     * null the normal body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Kept by reference, not copied, so the caller's later changes to this list show up once the
     * widget is refreshed.
     */
    List<SnPoi> mPoiList;
    private LayoutInflater mInflater;
    private static final int MAX_COUNT = 5;

    public SNPoiNearByAdapter(Context context, List<SnPoi> poiList) {
        mInflater = LayoutInflater.from(context);
        mPoiList = poiList;
    }

    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8415, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        } else {
            int count = mPoiList != null ? mPoiList.size() : 0;
            // The row count is the list size capped at MAX_COUNT: 8 POIs give 5 rows, 3 give 3,
            // and a null list gives 0.
            return count > MAX_COUNT ? MAX_COUNT : count;
        }
    }

    @Override
    public SnPoi getItem(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 8416, new Class[]{Integer.TYPE}, SnPoi.class);
        if (result.isSupported) {
            return (SnPoi) result.result;
        } else {
            // A position at or past the list size yields null rather than an exception, and
            // getView skips binding for a null item.
            if (mPoiList != null && !mPoiList.isEmpty() && position < mPoiList.size()) {
                return mPoiList.get(position);
            }
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 8417, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        } else {
            ViewHolder viewHolder;
            // A new row is inflated against the parent without being attached, and its holder is
            // stored as the tag so a recycled view skips the findViewById lookups.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.layout_poiaddress_poi_nearby_item, parent, false);
                viewHolder.tvPoiName = (TextView) convertView.findViewById(R.id.tv_poi_nearby_name);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            if (getItem(position) != null) {
                viewHolder.tvPoiName.setText(getItem(position).getPoiName());
                // Sent on every bind, so scrolling a row back into view reports it again; the
                // first row sends "1".
                SNAddressNpmUtil.setSnpmStatics("2ovk9vs", String.valueOf(position + 1), true);
            }
            return convertView;
        }
    }

    static class ViewHolder {
        TextView tvPoiName;
    }
}
