/*
 * Supplies an adapter view with at most four recently used cities, each row showing the city's
 * arsName and reporting a tap through a listener. getCount caps the row count at four, getItem
 * checks the index against the held list, and getView inflates or reuses a row, binds that row's
 * model and attaches a click handler that forwards the model. The constructor keeps the caller's
 * list reference, so later changes to that list show once the view refreshes.
 */
package com.mivaro.mobile.ebuy.poiaddress.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.poiaddress.R;
import com.mivaro.mobile.ebuy.poiaddress.model.PoiCityModel;

import java.util.List;

/**
 * 城市的 历史城市
 */
public class PoiHistoryCityAdapter extends BaseAdapter {

    /**
     * Each patchable method first calls PatchProxy with this field, and when the result reports
     * isSupported, the proxied value is returned instead of running the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private List<PoiCityModel> mCityList;
    private Context mContext;
    private OnPoiHistoryCityItemClickListener mOnPoiHistoryCityItemClickListener;

    /**
     * Row cap: with six cities in the list, only positions 0 to 3 are shown.
     */
    private static final  int MAX_HISOTORY_COUNT = 4;

    public PoiHistoryCityAdapter(Context context, List<PoiCityModel> cityList) {
        this.mContext = context;
        this.mCityList = cityList;
    }

    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8006, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // The starting value is always replaced on the non-null paths below.
        int size = MAX_HISOTORY_COUNT;
        if (this.mCityList == null) {//如果没有，则0
            return 0;
        }
        // This takes the smaller of the list size and the cap, so a size of 3 gives 3 and a size
        // of 7 gives 4.
        if (this.mCityList.size() >= MAX_HISOTORY_COUNT) {//超过的显示前4个
            size = MAX_HISOTORY_COUNT;
        } else {
            size = this.mCityList.size();
        }
        return size;
    }

    @Override
    public PoiCityModel getItem(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 8007, new Class[]{Integer.TYPE}, PoiCityModel.class);
        if (result.isSupported) {
            return (PoiCityModel) result.result;
        }
        // A missing list or an index past the end yields null, and getView then leaves the row's
        // views as they were.
        if (this.mCityList == null || position >= this.mCityList.size()) {
            return null;
        }
        return this.mCityList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 8008, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        ViewHolder mHolder;
        // The row is inflated with the parent so its layout params apply, but not attached,
        // because the adapter view adds it. The holder is kept in the tag so reused rows skip the
        // findViewById lookups.
        if (convertView == null) {//第一次进来
            mHolder = new ViewHolder();

            convertView = LayoutInflater.from(this.mContext).inflate(R.layout.layout_poiaddress_history_city_item, parent, false);

            mHolder.mLayoutItem = (RelativeLayout) convertView.findViewById(R.id.layout_poi_history_city_item);
            mHolder.tvName = (TextView) convertView.findViewById(R.id.tv_history_city_name);

            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        final PoiCityModel hisCityModel = getItem(position);//数据
        if (hisCityModel != null) {
            mHolder.tvName.setText(hisCityModel.arsName);
            // A new listener is set on every bind, replacing the one a recycled row had for its
            // previous city. The listener field is read at click time, so one set after rows are
            // shown still receives taps.
            mHolder.mLayoutItem.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8009, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }

                    if (mOnPoiHistoryCityItemClickListener != null) {
                        mOnPoiHistoryCityItemClickListener.onHistoryCityItemClick(hisCityModel);
                    }
                }
            });
        }
        return convertView;
    }

    /**
     * Passing null makes row taps do nothing.
     */
    public void setOnPoiHistoryCityItemClickListener(OnPoiHistoryCityItemClickListener onPoiHistoryCityItemClickListener) {
        this.mOnPoiHistoryCityItemClickListener = onPoiHistoryCityItemClickListener;
    }

    public interface OnPoiHistoryCityItemClickListener {
        void onHistoryCityItemClick(PoiCityModel poiCityModel);
    }

    /**
     * Caches the two views found once per inflated row.
     */
    static class ViewHolder {
        RelativeLayout mLayoutItem;
        TextView tvName;

        ViewHolder() {
        }
    }
}
