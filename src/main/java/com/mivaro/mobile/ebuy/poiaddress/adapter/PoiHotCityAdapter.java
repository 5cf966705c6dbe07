/*
 * Supplies an adapter view with at most twelve hot cities, each row showing arsName and forwarding
 * a tap to a listener. notify replaces the held list's contents in place and refreshes. getCount
 * caps the rows at twelve, and getView inflates or reuses a row, binds the model from getItem and
 * attaches a click handler. The one-argument constructor starts with an empty list the adapter
 * owns. The two-argument one keeps the caller's list reference, which notify then edits directly.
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

import java.util.ArrayList;
import java.util.List;

/**
 * 城市的 热门城市
 */
public class PoiHotCityAdapter extends BaseAdapter {

    /**
     * Each patchable method first calls PatchProxy with this field, and when isSupported is set,
     * the proxied value is returned in place of the body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private List<PoiCityModel> mCityList;
    private Context mContext;
    private OnPoiHotCityItemClickListener mOnPoiHotCityItemClickListener;
    /**
     * Row cap: a list of fifteen cities shows only positions 0 to 11.
     */
    private static final int MAX_HOT_COUNT = 12;

    /**
     * Starts with an empty list so that notify can fill it later without a null check failing.
     */
    public PoiHotCityAdapter(Context context) {
        this.mContext = context;
        this.mCityList = new ArrayList<>();
    }

    public PoiHotCityAdapter(Context context, List<PoiCityModel> cityList) {
        this.mContext = context;
        this.mCityList = cityList;
    }

    /**
     * Passing null empties the list and refreshes to zero rows.
     */
    public void notify(List<PoiCityModel> poiCityModels) {
        if (PatchProxy.proxy(new Object[]{poiCityModels}, this, changeQuickRedirect, false, 8010, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }

        // The two-argument constructor may have stored null, so a fresh list is created before
        // clear and addAll run on it.
        if (this.mCityList == null) {
            this.mCityList = new ArrayList<>();
        }
        // clear() and addAll() act on the list the adapter holds, so a list given to the second
        // constructor is changed for its owner too. Passing that same list here only refreshes.
        if (poiCityModels == this.mCityList) {
            notifyDataSetChanged();
            return;
        }
        // Clearing first makes this a replace, not an append: twelve held cities followed by
        // notify with five leaves five.
        this.mCityList.clear();

        if (poiCityModels != null) {
            this.mCityList.addAll(poiCityModels);
        }
        // Triggers the adapter view to call getCount and getView again with the new contents.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8011, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        int size = MAX_HOT_COUNT;
        if (this.mCityList == null) {
            return 0;
        }
        // The test is strictly greater, but size 12 gives 12 either way, size 20 gives 12, and
        // size 5 gives 5.
        if (this.mCityList.size() > MAX_HOT_COUNT){
            size = MAX_HOT_COUNT;
        }else{
            size = this.mCityList.size();
        }
        return size;
    }

    @Override
    public PoiCityModel getItem(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 8012, new Class[]{Integer.TYPE}, PoiCityModel.class);
        if (result.isSupported) {
            return (PoiCityModel) result.result;
        }
        // A missing list or an index past the end yields null, so getView skips binding for that
        // row.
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
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 8013, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        ViewHolder mHolder;
        if (convertView == null) {
            mHolder = new ViewHolder();

            // Inflated with the parent for its layout params but not attached, since the adapter
            // view adds the row. The holder goes into the tag so reused rows skip the lookups.
            convertView = LayoutInflater.from(this.mContext).inflate(R.layout.layout_poiaddress_hot_city_item, parent, false);

            mHolder.mLayoutItem = (RelativeLayout) convertView.findViewById(R.id.layout_poi_hot_city_item);
            mHolder.tvName = (TextView) convertView.findViewById(R.id.tv_hot_city_name);

            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        // A null model leaves a recycled row with its old text and old click listener.
        final PoiCityModel hotCityModel = getItem(position);
        if (hotCityModel != null) {
            mHolder.tvName.setText(hotCityModel.arsName);
            // The listener is replaced on every bind so a recycled row reports its current city.
            // The listener field is read at click time.
            mHolder.mLayoutItem.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8014, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }

                    if (mOnPoiHotCityItemClickListener != null) {
                        mOnPoiHotCityItemClickListener.onHotCityItemClick(hotCityModel);
                    }
                }
            });
        }
        return convertView;
    }

    /**
     * Passing null makes row taps do nothing.
     */
    public void setOnPoiHotCityItemClickListener(OnPoiHotCityItemClickListener onPoiHotCityItemClickListener) {
        this.mOnPoiHotCityItemClickListener = onPoiHotCityItemClickListener;
    }

    public interface OnPoiHotCityItemClickListener {
        void onHotCityItemClick(PoiCityModel poiCityModel);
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
