/*
 * List adapter for points of interest, showing at most ten rows. setDataSource replaces or appends
 * to the adapter's own list and refreshes the view. getView binds each row's name, address and
 * whole-metre distance, and gives the first row a highlight colour, a location icon and a top
 * background. Each bean reports one exposure statistic the first time it is bound, and the last
 * visible row reports a footer exposure once per adapter. getItem and getItemId return null and 0,
 * so callers must identify rows by position.
 */
package com.mivaro.mobile.ebuy.poiaddress.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.poiaddress.R;
import com.mivaro.mobile.ebuy.poiaddress.model.OutPoiBean;
import com.mivaro.mobile.ebuy.poiaddress.util.PoiAddressStatisticsUtil;

import java.util.ArrayList;
import java.util.List;

public class MapSelectBaseAdapter extends BaseAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The adapter owns this list; setDataSource copies elements into it, so later changes to the
     * caller's list are not seen.
     */
    private List<OutPoiBean> dataSource = new ArrayList<>();
    private Context mContext;
    /**
     * Set once the last row is bound and never reset, so the footer statistic is sent once per
     * adapter instance, even after new data arrives.
     */
    private boolean isFooterExposed;

    public MapSelectBaseAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false, 7979,
                new Class[]{},Integer.TYPE);
        if (result.isSupported){
            return (Integer) result.result;
        }
        // Rows are capped at 10: with 15 items getCount returns 10 and items 10 to 14 are never
        // bound.
        return dataSource.size() < 10 ? dataSource.size() : 10;
    }

    /**
     * 设置数据源，默认覆盖原有数据
     *
     * @param dataSource
     */
    public void setDataSource(List<OutPoiBean> dataSource) {
        if (PatchProxy.proxy(new Object[]{dataSource},this,changeQuickRedirect,false, 7980,
                new Class[]{List.class},void.class).isSupported){
            return;
        }
        setDataSource(dataSource, true);
    }

    /**
     * With isClearOld false the data is appended, e.g. two pages of 6 hold 12 items but still show
     * 10 rows. A null list only clears (if asked) and then refreshes.
     */
    public void setDataSource(List<OutPoiBean> dataSource, boolean isClearOld) {
        if (PatchProxy.proxy(new Object[]{dataSource,new Byte(isClearOld?(byte)1:(byte)0)},this,changeQuickRedirect,false, 7981,
                new Class[]{List.class,boolean.class},void.class).isSupported){
            return;
        }
        if (isClearOld) {
            this.dataSource.clear();
        }
        if (dataSource != null) {
            this.dataSource.addAll(dataSource);
        }
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position),convertView,parent},this,changeQuickRedirect,false, 7982,
                new Class[]{int.class,View.class,ViewGroup.class},View.class);
        if (result.isSupported){
            return (View) result.result;
        }
        ViewHolder mHolder;
        // Rows are recycled: a new row inflates the layout and caches its child views in a
        // ViewHolder tag, while a recycled row reads that tag back.
        if (convertView == null) {
            mHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.address_map_list_item_poi, null);
            mHolder.poiName = (TextView) convertView.findViewById(R.id.tv_member_poi_name);
            mHolder.poiAddr = (TextView) convertView.findViewById(R.id.tv_member_poi_address);
            mHolder.poiIcon = (ImageView) convertView.findViewById(R.id.iv_member_address_poi_location);
            mHolder.poiDistance = (TextView) convertView.findViewById(R.id.tv_poi_distance);
            mHolder.poiListItemRl = (RelativeLayout) convertView.findViewById(R.id.poi_list_item);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }

        // Both branches set the colour and the icon, so a recycled first row does not keep its
        // highlight when reused at another position.
        if (position == 0) {
            mHolder.poiIcon.setVisibility(View.VISIBLE);
            mHolder.poiName.setTextColor(mContext.getResources()
                    .getColor(R.color.poiaddress_pub_color_FF5500));
        } else {
            mHolder.poiName.setTextColor(mContext.getResources()
                    .getColor(R.color.poiaddress_color_222222));
            mHolder.poiIcon.setVisibility(View.GONE);
        }

        OutPoiBean current = dataSource.get(position);
        mHolder.poiName.setText(current.getOutPoiName());
        mHolder.poiAddr.setText(current.getAddress());

        // The distance is parsed as a number and truncated, e.g. "125.8" shows "125m". An
        // unparsable value hides the label but keeps its space.
        if (!TextUtils.isEmpty(current.getDistance())) {
            try {
                int distanceNumber = Double.valueOf(current.getDistance()).intValue();
                mHolder.poiDistance.setText(distanceNumber + "m");
                mHolder.poiDistance.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                mHolder.poiDistance.setVisibility(View.INVISIBLE);
            }
        } else {
            mHolder.poiDistance.setVisibility(View.INVISIBLE);
        }

        setItemBackground(mHolder, position);
        // The flag is stored on the bean, so a bean already reported is never reported again, even
        // at a new position; the position sent is 1-based.
        if (!current.isSnpmExposed) {
            current.isSnpmExposed = true;
            PoiAddressStatisticsUtil.setSNPMNormal("aNlL4FaAAA", "1ojh1qm", "" + (position + 1), true);
        }
        // getCount() - 1 is the last visible row, at most index 9.
        if (position == getCount() - 1 && !isFooterExposed) {
            isFooterExposed = true;
            PoiAddressStatisticsUtil.setSNPMNormal("aNlL4FaAAA", "2icxs5t", "1", true);
        }
        return convertView;
    }

    private void setItemBackground(ViewHolder mHolder, int position) {
        if (PatchProxy.proxy(new Object[]{mHolder,new Integer(position)},this,changeQuickRedirect,false, 7983,
                new Class[]{ViewHolder.class,int.class},void.class).isSupported){
            return;
        }
        // setBackground exists from API 16; older devices use setBackgroundDrawable with the same
        // drawable choice.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            Drawable background;
            if (position == 0) {
                background = ContextCompat.getDrawable(mContext, R.drawable.addr_map_poi_list_item_top_bg);
            } else {
                background = ContextCompat.getDrawable(mContext, R.drawable.addr_map_poi_list_item_bg);
            }
            mHolder.poiListItemRl.setBackground(background);
        } else {
            Drawable background;
            if (position == 0) {
                background = ContextCompat.getDrawable(mContext, R.drawable.addr_map_poi_list_item_top_bg);
            } else {
                background = ContextCompat.getDrawable(mContext, R.drawable.addr_map_poi_list_item_bg);
            }
            mHolder.poiListItemRl.setBackgroundDrawable(background);
        }
    }

    /**
     * Caches a row's child views so findViewById runs only when the row is first inflated.
     */
    class ViewHolder {
        public TextView poiName;
        public TextView poiAddr;
        public TextView poiDistance;
        public ImageView poiIcon;
        public RelativeLayout poiListItemRl;
    }
}
