/*
 * Lists areas for a picker. Each row shows a name, a check mark when it is the selected row, and
 * an index letter that appears only on the first row of its letter group. notify replaces the data
 * and clears the selection, so callers must call setSelectPosition after notify. Special towns
 * never show a letter and are skipped when the first row of a letter is searched.
 */
package com.mivaro.service.ebuy.service.location.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.poiaddress.R;
import com.mivaro.mobile.ebuy.snaddress.util.AreaUtil;
import com.mivaro.service.ebuy.service.location.model.Area;

import java.util.ArrayList;
import java.util.List;

/**
 * 地址列表适配器
 * 
 *
 */
public class AreaAdapter extends BaseAdapter {

    private Context mContext;

    private List<Area> mAreaList;

    /**
     * -1 means no selection. notify resets it, and so does setSelectPosition when given a negative
     * value.
     */
    private int mSelectPosition = -1;

    public AreaAdapter(Context context) {
        mContext = context;
        mAreaList = new ArrayList<Area>();
    }

    /**
     * 地址数据模型集合
     * 
     * @param data 数据集合
     */
    public void notify(List<Area> data) {
        // 刷新后重置选中的位置
        mSelectPosition = -1;
        mAreaList.clear();
        if (data != null) {
            mAreaList.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * 设定选中的位置
     * 
     * @param selectPosition 指定选中的位置
     */
    public void setSelectPosition(int selectPosition) {
        mSelectPosition = selectPosition;
        // A negative value, for example -5, becomes -1. This method does not call
        // notifyDataSetChanged, so the change appears only when rows are bound again.
        if (mSelectPosition < 0 || mSelectPosition > mAreaList.size()) {
            mSelectPosition = -1;
        }
    }

    @Override
    public int getCount() {
        return mAreaList.size();
    }

    @Override
    public Area getItem(int position) {
        return mAreaList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.cpt_list_item_select_area, parent, false);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_area_name);
            holder.imgSelected = (ImageView) convertView.findViewById(R.id.iv_area_selected);
            holder.tvLetter = (TextView) convertView.findViewById(R.id.tv_area_letter);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A position at or past the end of the list returns the view without binding any data.
        if (mAreaList == null || position >= mAreaList.size()) {
            return convertView;
        }

        Area area = getItem(position);
        if (area != null) {
            holder.tvName.setText(area.getName());
            // Name highlight and check mark follow the selection, and are cleared when none exists.
            if (mSelectPosition != -1) {
                // Non-selected rows are cleared explicitly, so a recycled view never keeps an old
                // check mark.
                holder.tvName.setSelected(position == mSelectPosition ? true : false);
                holder.imgSelected.setVisibility(position == mSelectPosition ? View.VISIBLE : View.GONE);
            } else {
                holder.tvName.setSelected(false);
                holder.imgSelected.setVisibility(View.GONE);
            }
            // 特殊逐镇不显示首字母
            if (AreaUtil.isSpecialTown(area)) {
                holder.tvLetter.setText("");
                holder.tvLetter.setVisibility(View.INVISIBLE);
            } else {
                // 仅在首字母第一次出现的位置显示
                if (getFirstLetterPosition(area.getFirstLetter()) == position) {
                    holder.tvLetter.setText(!TextUtils.isEmpty(area.getFirstLetter()) ? area.getFirstLetter() : "");
                    holder.tvLetter.setVisibility(View.VISIBLE);
                } else {
                    holder.tvLetter.setVisibility(View.INVISIBLE);
                }
            }
        }
        return convertView;
    }

    /**
     * 获取首字母第一个位置
     * 
     * @param firstLetter 首字母
     * @return 获取首字母第一个位置
     */
    private int getFirstLetterPosition(String firstLetter) {
        // Returns the index of the first non-special-town area whose letter equals firstLetter
        // exactly. Returns -1 when the letter is null or empty or when no area matches.
        for (int i = 0, ln = getCount(); i < ln; i++) {
            Area area = getItem(i);
            if (area != null) {
                if (AreaUtil.isSpecialTown(area)) {
                    continue;
                }
                String currentLetter = area.getFirstLetter();
                if (!TextUtils.isEmpty(firstLetter) && firstLetter.equals(currentLetter)) {
                    return i;
                }
            }
        }
        return -1;
    }

    static class ViewHolder {
        TextView tvName;
        TextView tvLetter;
        ImageView imgSelected;
    }
}
