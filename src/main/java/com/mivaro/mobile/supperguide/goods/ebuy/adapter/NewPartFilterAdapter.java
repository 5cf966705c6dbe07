/*
 * Binds the option values of one filter group to a list of selectable text rows and keeps their
 * look in step with a shared map of chosen values. When the group has more than mShowCount values,
 * row 0 becomes an expand/collapse toggle and value rows shift down by one. getCount decides how
 * many rows exist, and getView maps each row back to a value and attaches click and focus
 * listeners. Clicking a value row passes the field name, value, multi-select flag and the shared
 * map to FilterUtil.checkHighFilter, then restyles the row and refreshes the list. Focus and
 * selected state together choose the background, text colour and right-hand tick icon, through
 * itemIsSelected and the focus listeners.
 */
package com.mivaro.mobile.supperguide.goods.ebuy.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivaro.mobile.supperguide.R;
import com.mivaro.mobile.supperguide.common.utils.GeneralUtils;
import com.mivaro.mobile.supperguide.goods.ebuy.bean.EbuyGoodsFilterBean;
import com.mivaro.mobile.supperguide.goods.ebuy.util.FilterUtil;

import java.util.List;
import java.util.Map;

public class NewPartFilterAdapter extends BaseAdapter {
    /**
     * Whether the list is expanded; only showAllFilter changes it, and it only affects the row
     * count when the values exceed mShowCount.
     */
    private boolean mShowAll = false;
    /**
     * Stored by reference from the caller, so selections made here through FilterUtil are seen by
     * whoever owns the map, and setData may swap in another map.
     */
    private Map<String, List<String>> mCheckValue;//选中的值   key：筛选项名称    value：筛中项valueCode
    private EbuyGoodsFilterBean.DataBean.FilterListBean mFilterBean;
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Serves as both the threshold and the collapsed row count: with more than 6 values the
     * collapsed list shows 6 rows, which are the toggle plus 5 values.
     */
    private int mShowCount = 6;

    public NewPartFilterAdapter(Context context, EbuyGoodsFilterBean.DataBean.FilterListBean bean, Map<String, List<String>> checkValue) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        mFilterBean = bean;
        mCheckValue = checkValue;
    }

    /**
     * Replaces the group and the selection map and redraws; mShowAll is not reset, so an expanded
     * state carries over to the new group.
     */
    public void setData(EbuyGoodsFilterBean.DataBean.FilterListBean bean, Map<String, List<String>> checkValue) {
        mFilterBean = bean;
        mCheckValue = checkValue;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return getmItemCount();
    }

    /**
     * Worked example with mShowCount 6: 4 values give 4 rows, and exactly 6 values give 6 rows
     * with no toggle. 10 values collapsed give 6 rows (toggle plus values 0–4), and 10 values
     * expanded give 11 rows (toggle plus all 10). A null bean or empty list gives 0.
     */
    private int getmItemCount(){
        int mItemCount = 0;
        if (mFilterBean != null && mFilterBean.getValues() != null && !mFilterBean.getValues().isEmpty()) {
            mItemCount = mFilterBean.getValues().size();
            if (!mShowAll && mItemCount > mShowCount){
                mItemCount = mShowCount;//条目超过6项只展示前5个
            } else if (mShowAll && mItemCount > mShowCount) {
                mItemCount++;//第一行为展开/收起按钮
            }
        }
        return mItemCount;
    }

    @Override
    public Object getItem(int position) {
        // Returns the raw value at position with no toggle offset; callers on the toggle layout
        // pass position - 1 themselves.
        if (mFilterBean != null && GeneralUtils.isNotNullOrZeroSize(mFilterBean.getValues())) {
           return mFilterBean.getValues().get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Recycled rows reuse their ViewHolder from the tag. Listeners are reattached on each bind
        // that has data, so their captured position and holder match the row currently shown.
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.layout_new_search_item_common, null);
            holder.tvDesc = (TextView) convertView.findViewById(R.id.tv_item_common);
            holder.tvAll = (TextView) convertView.findViewById(R.id.tv_show_all);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (GeneralUtils.isNotNull(mFilterBean) && GeneralUtils.isNotNullOrZeroSize(mFilterBean.getValues())) {
            // The layout mode depends on the value count, not on mShowAll: above mShowCount, row 0
            // is the toggle in both the collapsed and the expanded state.
            if(mFilterBean.getValues().size() > mShowCount){//根据条目数量切换布局
                if (position == 0) {
                    holder.tvDesc.setVisibility(View.GONE);
                    holder.tvAll.setVisibility(View.VISIBLE);
                    if (mShowAll) {
                        holder.tvAll.setText("收起");
                    } else {
                        holder.tvAll.setText("展开全部");
                    }
                } else {
                    holder.tvDesc.setVisibility(View.VISIBLE);
                    holder.tvAll.setVisibility(View.GONE);
                    if(GeneralUtils.isNotNull(mFilterBean.getValues().get(position -1))){
                        final EbuyGoodsFilterBean.DataBean.FilterListBean.ValuesBean childBean = mFilterBean.getValues().get(position - 1);//第一行为展开按钮所以减1
                        String valueDesc = childBean.getValueDesc();
                        String value = childBean.getValue();
                        final String filterName = mFilterBean.getFieldName();
                        holder.tvDesc.setText(valueDesc);
                        // Styling is recomputed on each bind because a recycled view may still
                        // carry another row's colours and tick.
                        itemIsSelected(holder, value, filterName);
                    }
                }
            }else {
                holder.tvDesc.setVisibility(View.VISIBLE);
                holder.tvAll.setVisibility(View.GONE);
                final EbuyGoodsFilterBean.DataBean.FilterListBean.ValuesBean childBean = mFilterBean.getValues().get(position);
                String valueDesc = childBean.getValueDesc();
                String value = childBean.getValue();
                final String filterName = mFilterBean.getFieldName();
                holder.tvDesc.setText(valueDesc);
                itemIsSelected(holder, value, filterName);
            }
            // Flips mShowAll and notifies, so getCount switches between 6 rows and the value count
            // plus one.
            holder.tvAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showAllFilter(!getShowAll());
                }
            });

            holder.tvDesc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EbuyGoodsFilterBean.DataBean.FilterListBean filterBean = getFilterBean();
                    EbuyGoodsFilterBean.DataBean.FilterListBean.ValuesBean childBean = null;
                    // isShowAll reports whether the toggle row exists (more than mShowCount
                    // values), independent of mShowAll, so this uses the same offset as getView.
                    // With 10 values, row 3 maps to value 2; with 4 values, row 3 maps to value 3.
                    if (isShowAll()) {
                        childBean = (EbuyGoodsFilterBean.DataBean.FilterListBean.ValuesBean) getItem(position - 1);
                    } else {
                        childBean = (EbuyGoodsFilterBean.DataBean.FilterListBean.ValuesBean) getItem(position);
                    }
                    if (childBean != null){
                        String value = childBean.getValue();
                        String valueDesc = childBean.getValueDesc();
                        String filterName = filterBean.getFieldName();
                        boolean isMultiSel = filterBean.isIsMultiSel();

                        // The styling and refresh below read mCheckValue afresh after this call.
                        FilterUtil.checkHighFilter(filterName, value, mCheckValue, isMultiSel);

                        itemIsSelected(holder, value, filterName);
                    }
                    // Rebinds every visible row so each re-reads mCheckValue, not only the clicked
                    // one.
                    notifyDataSetChanged();
                }
            });

            // Follows the same rules as itemIsSelected. Focused rows get the focused background
            // and white text, with the focused tick only when the value is listed in mCheckValue
            // under this field. Unfocused rows get the selected or unselected background, orange
            // or black text, and the matching tick or none.
            holder.tvDesc.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    EbuyGoodsFilterBean.DataBean.FilterListBean filterBean = getFilterBean();
                    EbuyGoodsFilterBean.DataBean.FilterListBean.ValuesBean childBean = null;
                    if (isShowAll()) {
                        childBean = (EbuyGoodsFilterBean.DataBean.FilterListBean.ValuesBean) getItem(position - 1);
                    } else {
                        childBean = (EbuyGoodsFilterBean.DataBean.FilterListBean.ValuesBean) getItem(position);
                    }
                    if (childBean != null) {
                        String value = childBean.getValue();
                        String filterName = filterBean.getFieldName();
                        if (hasFocus){
                            holder.tvDesc.setBackgroundResource(R.drawable.new_filter_focused_bg); //点击时背景图片
                            holder.tvDesc.setTextColor(mContext.getResources().getColor(R.color.pub_color_FFFFFF));
                            if (mCheckValue != null && mCheckValue.size() > 0 && mCheckValue.containsKey(filterName) && mCheckValue.get(filterName).contains(value)){
                                setPaddingRight(holder, R.mipmap.icon_item_selected_focused);
                            }else {
                                setPaddingRightNull(holder);
                            }
                        }else {
                            if(mCheckValue != null && mCheckValue.size() > 0 && mCheckValue.containsKey(filterName) && mCheckValue.get(filterName).contains(value)){
                                holder.tvDesc.setBackgroundResource(R.drawable.new_filter_sel_bg);//弹起时选中背景图片
                                holder.tvDesc.setTextColor(mContext.getResources().getColor(R.color.public_color_ff9900));
                                setPaddingRight(holder, R.mipmap.icon_item_selected);
                            }else{
                                holder.tvDesc.setBackgroundResource(R.drawable.new_filter_unsel_bg);//弹起时背景图片
                                holder.tvDesc.setTextColor(mContext.getResources().getColor(R.color.pub_color_000000));
                                setPaddingRightNull(holder);
                            }
                        }
                    }
                }
            });

            // The toggle row has no selected state, so focus only switches the right arrow,
            // background and text colour between the white focused look and the black unselected
            // look.
            holder.tvAll.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus){
                        Drawable rightDrawable = mContext.getResources().getDrawable(R.mipmap.icon_arrow_right_white);// 可以设置4个方向，前--上--后--下
                        holder.tvAll.setCompoundDrawablesWithIntrinsicBounds(null, null, rightDrawable, null);
                        holder.tvAll.setBackgroundResource(R.drawable.new_filter_focused_bg); //点击时背景图片
                        holder.tvAll.setTextColor(mContext.getResources().getColor(R.color.pub_color_FFFFFF));
                    }else{
                        Drawable rightDrawable = mContext.getResources().getDrawable(R.mipmap.icon_arrow_right_black);// 可以设置4个方向，前--上--后--下
                        holder.tvAll.setCompoundDrawablesWithIntrinsicBounds(null, null, rightDrawable, null);
                        holder.tvAll.setBackgroundResource(R.drawable.new_filter_unsel_bg);//弹起时背景图片
                        holder.tvAll.setTextColor(mContext.getResources().getColor(R.color.pub_color_000000));
                    }
                }
            });

        }
        return convertView;
    }

    /**
     * Places resId as the right compound drawable of the description at its intrinsic size,
     * leaving the other three sides empty.
     */
    private void setPaddingRight(final ViewHolder holder, int resId){
        Drawable rightDrawable = mContext.getResources().getDrawable(resId);// 可以设置4个方向，前--上--后--下
        holder.tvDesc.setCompoundDrawablesWithIntrinsicBounds(null, null, rightDrawable, null);
    }

    /**
     * Clears all four compound drawables, removing any tick left on a recycled row.
     */
    private void setPaddingRightNull(final ViewHolder holder){
        holder.tvDesc.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
    }

    /**
     * Chooses one of three looks from focus and membership: focused (white text, focused tick if
     * selected), unfocused and selected (orange text, tick), or unfocused and unselected (black
     * text, no icon). Membership needs a non-null, non-empty map containing filterName whose list
     * holds value.
     */
    private void itemIsSelected(final ViewHolder holder, String value, String filterName){
        if (holder.tvDesc.hasFocus()){
            holder.tvDesc.setBackgroundResource(R.drawable.new_filter_focused_bg); //点击时背景图片
            holder.tvDesc.setTextColor(mContext.getResources().getColor(R.color.pub_color_FFFFFF));
            if (mCheckValue != null && mCheckValue.size() > 0 && mCheckValue.containsKey(filterName) && mCheckValue.get(filterName).contains(value)){
                setPaddingRight(holder, R.mipmap.icon_item_selected_focused);
            }else {
                setPaddingRightNull(holder);
            }
        }else {
            if(mCheckValue != null && mCheckValue.size() > 0 && mCheckValue.containsKey(filterName) && mCheckValue.get(filterName).contains(value)){
                holder.tvDesc.setBackgroundResource(R.drawable.new_filter_sel_bg);//弹起时选中背景图片
                holder.tvDesc.setTextColor(mContext.getResources().getColor(R.color.public_color_ff9900));
                setPaddingRight(holder, R.mipmap.icon_item_selected);
            }else{
                holder.tvDesc.setBackgroundResource(R.drawable.new_filter_unsel_bg);//弹起时背景图片
                holder.tvDesc.setTextColor(mContext.getResources().getColor(R.color.pub_color_000000));
                setPaddingRightNull(holder);
            }
        }
    }

    /**
     * 获取筛选项选中与否
     */
    public boolean isSeleFilter() {
        // True only when mCheckValue has a non-empty list under this group's field name; a missing
        // key, an empty list, or a null map or bean gives false.
        boolean isSeleinCheckValue = false;
        if (mCheckValue != null && mFilterBean != null) {
            List<String> valueList = mCheckValue.get(mFilterBean.getFieldName());
            if (valueList != null && !valueList.isEmpty()) {
                isSeleinCheckValue = true;
            }
        }
        return isSeleinCheckValue;
    }

    /**
     * Sets the expanded flag and redraws; passing the current value still triggers a refresh.
     */
    public void showAllFilter(boolean isShowAll) {
        mShowAll = isShowAll;
        this.notifyDataSetChanged();
    }

    /**
     * Returns true when there are more than mShowCount values, meaning row 0 is the toggle,
     * regardless of mShowAll; the listeners use it to pick the position offset.
     */
    public boolean isShowAll(){
        boolean isShow = false;
        if(GeneralUtils.isNotNull(mFilterBean) && GeneralUtils.isNotNullOrZeroSize(mFilterBean.getValues())){
            if(mFilterBean.getValues().size() > mShowCount){
                isShow = true;
            }
        }
        return  isShow;
    }

    /**
     * The actual expanded flag, read by the toggle click so it can flip it.
     */
    public boolean getShowAll() {
        return mShowAll;
    }

    public EbuyGoodsFilterBean.DataBean.FilterListBean getFilterBean() {
        return mFilterBean;
    }

    /**
     * Caches a row's two text views, the value label and the toggle label; when data is present,
     * getView makes only one of them visible per row.
     */
    static class ViewHolder {
        TextView tvDesc;
        TextView tvAll;
    }
}
