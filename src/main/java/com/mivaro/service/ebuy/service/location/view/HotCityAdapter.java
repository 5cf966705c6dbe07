/*
 * Backs an adapter view of hot city names, exposing at most twelve rows however many cities notify
 * supplies. Selection is a single index: notify clears it, setSelectPosition sets it, and it is
 * shown through the name view's selected state.
 */
package com.mivaro.service.ebuy.service.location.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.poiaddress.R;
import com.mivaro.service.ebuy.service.location.model.HotCity;

import java.util.ArrayList;
import java.util.List;

/**
 * 地址列表适配器
 * 
 *
 */
public class HotCityAdapter extends BaseAdapter {

    private Context mContext;

    private List<HotCity> mAreaList;

    /**
     * -1 means nothing is selected. The value takes effect on the next bind, because
     * setSelectPosition does not refresh views.
     */
    private int mSelectPosition = -1;

    public HotCityAdapter(Context context) {
        mContext = context;
        mAreaList = new ArrayList<HotCity>();
    }

    /**
     * 地址数据模型集合
     * 
     * @param data 数据集合
     */
    public void notify(List<HotCity> data) {
        mSelectPosition = -1; // 刷新数据后，取消选中的状态
        mAreaList.clear();
        if (data != null) {
            mAreaList.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * 设置选中的位置
     * 
     * @param selectPosition 选中的位置
     */
    public void setSelectPosition(int selectPosition) {
        mSelectPosition = selectPosition;
        // A negative value, for example -3, clears the selection to -1.
        if (mSelectPosition < 0 || mSelectPosition > mAreaList.size()) {
            mSelectPosition = -1;
        }
    }

    @Override
    public int getCount() {
        // Caps the count at 12; for example, 20 cities give 12 rows. Entries beyond the twelfth
        // stay in the list but are never bound.
        int count = 0;
        if (mAreaList != null) {
            int countSize = mAreaList.size();
            if(countSize > 12){
                count = 12;
            }else {
                count = mAreaList.size();
            }
            return count;
        } else {
            return count;
        }
    }

    @Override
    public HotCity getItem(int position) {
        // A position at or past the list size returns null, and getView then binds nothing for
        // that row.
        if (mAreaList != null && position < mAreaList.size()) {
            return mAreaList.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.cpt_les_hot_city_list_item, parent, false);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_hot_city_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        HotCity area = getItem(position);
        if (area != null) {
            holder.tvName.setText(area.getHotCityName());
            holder.tvName.setSelected(position == mSelectPosition ? true : false);
        }
        return convertView;
    }

    static class ViewHolder {
        TextView tvName;
    }
}
