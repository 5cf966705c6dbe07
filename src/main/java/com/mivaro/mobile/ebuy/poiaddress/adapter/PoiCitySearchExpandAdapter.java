/*
 * An ExpandableListView adapter shows city search results, built by joining the model's city list
 * followed by its province list. A group whose provinceModel is set is shown as a province: it
 * shows the province name and an up/down arrow and expands into its childCityList. Other groups
 * show the city name with no arrow. The search keyword is highlighted on group names only; child
 * rows show plain names. No click listener is kept here, and isChildSelectable returns true, so
 * child clicks go to whatever listener the owning ExpandableListView has.
 */
package com.mivaro.mobile.ebuy.poiaddress.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.poiaddress.R;
import com.mivaro.mobile.ebuy.poiaddress.model.PoiCityModel;
import com.mivaro.mobile.ebuy.poiaddress.model.PoiSearchCityModel;
import com.mivaro.mobile.ebuy.poiaddress.util.KeyWordUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * POI地址选择具体城市搜索适配器
 */
public class PoiCitySearchExpandAdapter extends BaseExpandableListAdapter {
    /**
     * 列表数据
     */
    private List<PoiCityModel> mCityList;
    /**
     * 布局加载器
     */
    private LayoutInflater mInflater;
    /**
     * 搜索关键字
     */
    private String mSearchWord;

    /**
     * 构造
     */
    public PoiCitySearchExpandAdapter(Context context, PoiSearchCityModel searchCityModel) {
        mInflater = LayoutInflater.from(context);
        // getNeedShowCityList always returns a new list, so mCityList is never null after
        // construction, even for a null model.
        mCityList = getNeedShowCityList(searchCityModel);
    }

    /**
     * 设置搜索关键字
     *
     * @param searchWord 搜索关键字
     */
    public void setCitySearchWord(String searchWord) {
        // No refresh is triggered; the keyword applies from the next group bind.
        this.mSearchWord = searchWord;
    }

    /**
     * 通知城市列表数据
     */
    public void notifyData(PoiSearchCityModel searchCityModel) {
        mCityList = getNeedShowCityList(searchCityModel);
        // The group list is rebuilt from scratch, so earlier entries never linger.
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return mCityList != null ? mCityList.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group with no childCityList, such as a plain city, reports 0 children and cannot
        // expand into any rows.
        PoiCityModel cityModel = getGroup(groupPosition);
        if(cityModel != null && cityModel.childCityList != null){
            return cityModel.childCityList.size();
        }
        return 0;
    }

    @Override
    public PoiCityModel getGroup(int groupPosition) {
        if (mCityList != null && !mCityList.isEmpty() && groupPosition < mCityList.size()) {
            return mCityList.get(groupPosition);
        }
        return null;
    }

    @Override
    public PoiCityModel getChild(int groupPosition, int childPosition) {
        PoiCityModel cityModel = getGroup(groupPosition);
        if(cityModel != null && cityModel.childCityList != null && !cityModel.childCityList.isEmpty() && childPosition < cityModel.childCityList.size()){
            return cityModel.childCityList.get(childPosition);
        }
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids repeat across groups, one reason hasStableIds returns false.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder groupViewHolder;
        if (convertView == null) {
            groupViewHolder = new GroupViewHolder();
            convertView = mInflater.inflate(R.layout.layout_poiaddress_citysearch_group_item, parent, false);
            groupViewHolder.mTvName = (TextView) convertView.findViewById(R.id.tv_poiaddress_group_name);
            groupViewHolder.mImgArrow = (ImageView) convertView.findViewById(R.id.iv_poiaddress_group_arrow);
            groupViewHolder.mLine = convertView.findViewById(R.id.view_poiaddress_group_line);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }
        final PoiCityModel cityModel = getGroup(groupPosition);
        if (cityModel != null) {
            String cityName = cityModel.arsName;
            // Province groups show the province name instead of arsName and get the expand arrow.
            if (isProvinceItem(cityModel)) {
                cityName = cityModel.provinceModel.getName();
                groupViewHolder.mImgArrow.setVisibility(View.VISIBLE);
                // isExpanded comes from the list, so the arrow points up while the group is open
                // and down while closed.
                groupViewHolder.mImgArrow.setImageResource(isExpanded ? R.drawable.icon_poi_address_arrow_up : R.drawable.icon_poi_address_arrow_down);
            } else {
                // The arrow is hidden explicitly because a recycled view may last have shown a
                // province row.
                groupViewHolder.mImgArrow.setVisibility(View.GONE);
            }
            // The highlight is applied to the name actually shown, which is the province name for
            // province groups; a null result falls back to plain text.
            SpannableString spannableString = KeyWordUtil.matcherSearchTitle(Color.parseColor("#ff5500"), cityName, mSearchWord);
            if (spannableString != null) {
                groupViewHolder.mTvName.setText(spannableString);
            } else {
                groupViewHolder.mTvName.setText(cityName);
            }

        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder childViewHolder;
        if (convertView == null) {
            childViewHolder = new ChildViewHolder();
            convertView = mInflater.inflate(R.layout.layout_poiaddress_citysearch_child_item, parent, false);
            childViewHolder.mTvName = (TextView) convertView.findViewById(R.id.tv_poiaddress_citysearch_child_name);
            childViewHolder.mLine = convertView.findViewById(R.id.view_poiaddress_citysearch_child_line);
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }
        final PoiCityModel cityModel = getChild(groupPosition, childPosition);
        if (cityModel != null) {
            // Child rows are set to plain text with no keyword highlight.
            childViewHolder.mTvName.setText(cityModel.arsName);
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    static class GroupViewHolder {
        public TextView mTvName;
        public ImageView mImgArrow;
        public View mLine;
    }

    static class ChildViewHolder {
        public TextView mTvName;
        public View mLine;

    }

    /**
     * A group counts as a province only by having a non-null provinceModel.
     */
    public boolean isProvinceItem(PoiCityModel model) {
        if (model != null && model.provinceModel != null) {
            return true;
        }
        return false;
    }
    /**
     * Cities come before provinces: with 2 cities and 3 provinces, groups 0–1 are cities and
     * groups 2–4 are provinces. A null model, or null or empty sublists, simply add nothing.
     */
    private List<PoiCityModel> getNeedShowCityList(PoiSearchCityModel searchCityModel){
        List<PoiCityModel> needShowCityList = new ArrayList<>();
        if(searchCityModel != null){
            List<PoiCityModel> cityList = searchCityModel.getCityList();
            if (cityList != null && !cityList.isEmpty()) {
                needShowCityList.addAll(cityList);
            }
            List<PoiCityModel> provinceCityList = searchCityModel.getProvinceCityList();
            if (provinceCityList != null && !provinceCityList.isEmpty()) {
                needShowCityList.addAll(provinceCityList);
            }
        }
        return needShowCityList;
    }
}
