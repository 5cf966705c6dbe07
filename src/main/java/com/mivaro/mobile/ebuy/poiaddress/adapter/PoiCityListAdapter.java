/*
 * Feeds a ListView whose first two rows are fixed: row 0 is the current-location item and row 1 is
 * the hot/history cities block. Every row from 2 on maps to the city list shifted back by
 * DEFAULT_COUNT. notifyData swaps in both lists and triggers a redraw. getView then picks a layout
 * by row type, reuses the holder stored on a recycled view, and sends every click to the single
 * registered listener. getFirstLetterPosition serves both outside callers and getView's
 * letter-header decision, so each letter header appears once only when cities sharing a first
 * letter sit next to each other in the list.
 */
package com.mivaro.mobile.ebuy.poiaddress.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.poiaddress.R;
import com.mivaro.mobile.ebuy.poiaddress.custom.LayoutHotHistoryCityItem;
import com.mivaro.mobile.ebuy.poiaddress.custom.PoiCityLocationItem;
import com.mivaro.mobile.ebuy.poiaddress.model.PoiCityModel;
import com.mivaro.service.ebuy.service.location.localization.EBuyLocation;

import java.util.List;

/**
 * POI选择城市页面列表适配器
 */
public class PoiCityListAdapter extends BaseAdapter {

    /**
     * 定位信息Item类型
     */
    public static final int TYPE_LOCATION = 0;
    /**
     * 城市列表item类型
     */
    public static final int TYPE_CITY = 1;
    /**
     * 热门 历史item类型
     */
    public static final int TYPE_HOT_HISTORY = 2;
    /**
     * 默认的item个数（定位和热门 ）
     */
    private static final int DEFAULT_COUNT = 2;
    /**
     * viewtype数量
     */
    private static final int VIEW_TYPE_COUNT = 3;
    /**
     * 布局加载器
     */
    private LayoutInflater mInflater;
    /**
     * 城市列表数据
     */
    private List<PoiCityModel> mCityList;
    /**
     * 热门历史城市数据
     */
    private List<PoiCityModel> mHotCityList;
    /**
     * 定位和城市Item点击事件回调监听器
     */
    private OnPoiCityItemClickListener mLitener;

    /**
     * 构造
     */
    public PoiCityListAdapter(Context context) {
        // The inflater is taken once from the context and reused for every row type.
        mInflater = LayoutInflater.from(context);
    }

    /**
     * 通知热门 历史 和城市列表数据变更
     */
    public void notifyData(List<PoiCityModel> cityList,List<PoiCityModel> hotCityList) {
        // Only the references are stored, and getCount, getItem and getView read them at draw
        // time, so these lists back every later redraw.
        this.mCityList = cityList;
        this.mHotCityList = hotCityList;
        notifyDataSetChanged();
    }

    /**
     * 获取城市拼音首字母对应的位置
     *
     * @param firstLetter 首字母
     * @return 城市列表中该首字母的城市位置索引，-1代表没找到。
     */
    public int getFirstLetterPosition(String firstLetter) {
        // The result is an index into mCityList, not an adapter row; the matching row is this
        // value plus DEFAULT_COUNT.
        int position = -1;
        if (mCityList == null || mCityList.isEmpty()) {
            return position;
        }
        int size = mCityList.size();
        PoiCityModel cityModel;
        String initialLetter;
        // Linear scan where the first match wins: for letters [A, A, B, B] and "B" it returns 2. A
        // null or empty letter never matches, so the method returns -1 after scanning the whole
        // list.
        for (int i = 0; i < size; i++) {
            cityModel = mCityList.get(i);
            initialLetter = cityModel.arsNameFirst;
            if (!TextUtils.isEmpty(firstLetter) && firstLetter.equals(initialLetter)) {
                position = i;
                return position;
            }
        }
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        // Rows 0 and 1 are fixed whatever the data, which is why getCount never drops below
        // DEFAULT_COUNT.
        if (position == 0) {
            return TYPE_LOCATION;
        } else if (position == 1) {
            return TYPE_HOT_HISTORY;
        } else {
            return TYPE_CITY;
        }
    }

    @Override
    public int getCount() {
        // For example, 30 cities give 32 rows, and a null city list still gives the 2 fixed rows.
        return mCityList != null ? (DEFAULT_COUNT + mCityList.size()) : DEFAULT_COUNT;
    }

    @Override
    public PoiCityModel getItem(int position) {
        // Row 2 maps to city 0. Rows 0 and 1 give a negative index and return null, as do rows
        // past the end.
        int index = position - DEFAULT_COUNT;
        if (index >= 0 && mCityList != null && index < mCityList.size()) {
            return mCityList.get(index);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final int viewType = getItemViewType(position);
        if (TYPE_LOCATION == viewType) {
            PoiCityLocationViewHolder locationViewHolder;
            // Reading the holder from the tag relies on getViewTypeCount and getItemViewType, so a
            // recycled view always comes from a row of the same type.
            if (convertView == null) {
                locationViewHolder = new PoiCityLocationViewHolder();
                convertView = mInflater.inflate(R.layout.layout_poiaddress_citylocation_type_item, parent, false);
                locationViewHolder.cityLocationItem = (PoiCityLocationItem) convertView.findViewById(R.id.view_poiaddress_city_location_item);
                convertView.setTag(locationViewHolder);
            } else {
                locationViewHolder = (PoiCityLocationViewHolder) convertView.getTag();
            }
            // The listener is attached again on every bind and reads mLitener when clicked, so a
            // listener set after the row was drawn still receives the callback.
            locationViewHolder.cityLocationItem.setOnLocationSelectedListener(new PoiCityLocationItem.OnLocationSelectedListener() {
                @Override
                public void onLocationSelected(EBuyLocation location) {
                    if (mLitener != null) {
                        mLitener.onLocationCitySelected(location);
                    }

                }
            });
            locationViewHolder.cityLocationItem.showLocationAddress();
        } else if (TYPE_HOT_HISTORY == viewType) {
            PoiHotCityViewHolder hotCityViewHolder;
            if (convertView == null) {
                hotCityViewHolder = new PoiHotCityViewHolder();
                convertView = mInflater.inflate(R.layout.layout_poiaddress_hot_history_type_item, parent, false);
                hotCityViewHolder.hotHistoryCityItem = (LayoutHotHistoryCityItem) convertView.findViewById(R.id.view_poiaddress_hot_history_item);
                convertView.setTag(hotCityViewHolder);
            } else {
                hotCityViewHolder = (PoiCityListAdapter.PoiHotCityViewHolder) convertView.getTag();
            }
            // The hot list is pushed on every bind, so data given to notifyData reaches this block
            // on the next redraw.
            hotCityViewHolder.hotHistoryCityItem.notifyHotAndHistory(mHotCityList);
            hotCityViewHolder.hotHistoryCityItem.setOnHotHisCityItemClickListener(new LayoutHotHistoryCityItem.OnHotHisCityItemClickListener() {
                @Override
                public void onHotHisCityItemClick(PoiCityModel city) {
                    if(mLitener != null)
                        mLitener.onCitySelected(city);
                }
            });
        } else if (TYPE_CITY == viewType) {
            PoiCityViewHolder cityViewHolder;
            if (convertView == null) {
                cityViewHolder = new PoiCityViewHolder();
                convertView = mInflater.inflate(R.layout.layout_poiaddress_city_item, parent, false);
                cityViewHolder.mTvLetter = (TextView) convertView.findViewById(R.id.tv_poiaddress_city_index_letter);
                cityViewHolder.mTvCityName = (TextView) convertView.findViewById(R.id.tv_poiaddress_city_name);
                cityViewHolder.mLine = convertView.findViewById(R.id.tv_poiaddress_city_line);
                convertView.setTag(cityViewHolder);
            } else {
                cityViewHolder = (PoiCityViewHolder) convertView.getTag();
            }
            final PoiCityModel poiCityModel = getItem(position);
            if (poiCityModel != null) {
                final int itemPosition = position - DEFAULT_COUNT;
                // A row shows the letter header only when it is the first city with that letter.
                // With letters [A, A, B], row 2 (index 0) shows "A", row 3 (index 1 ≠ 0) shows the
                // divider line, and row 4 (index 2) shows "B". Each bind rescans the list from the
                // start.
                int firstLetterPointPos = getFirstLetterPosition(poiCityModel.arsNameFirst);
                if (itemPosition == firstLetterPointPos) {
                    // Both views get their visibility set in each branch because a recycled row
                    // keeps the state of whichever city it showed before.
                    cityViewHolder.mLine.setVisibility(View.GONE);
                    cityViewHolder.mTvLetter.setVisibility(View.VISIBLE);
                    cityViewHolder.mTvLetter.setText(poiCityModel.arsNameFirst);
                } else {
                    cityViewHolder.mLine.setVisibility(View.VISIBLE);
                    cityViewHolder.mTvLetter.setVisibility(View.GONE);
                }
                cityViewHolder.mTvCityName.setText(poiCityModel.arsName);
                // The final model is captured so the click reports the city this row is currently
                // bound to.
                cityViewHolder.mTvCityName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(mLitener != null) {
                            mLitener.onCitySelected(poiCityModel);
                        }
                    }
                });
            }
        }
        return convertView;
    }

    class PoiCityLocationViewHolder {
        public PoiCityLocationItem cityLocationItem;
    }

    class PoiHotCityViewHolder {
        public LayoutHotHistoryCityItem hotHistoryCityItem;
    }

    class PoiCityViewHolder {
        public TextView mTvLetter;
        public TextView mTvCityName;
        public View mLine;
    }

    /**
     * 设置回调监听器
     *
     * @param lis 实例
     */
    public void setOnPoiCityItemClickListener(OnPoiCityItemClickListener lis) {
        // Replaces any earlier listener; passing null silences every callback, since each one
        // checks for null first.
        mLitener = lis;
    }

    /**
     * 城市Item点击事件回调接口
     */
    public interface OnPoiCityItemClickListener {
        /**
         * 定位城市Item点击
         *
         * @param location 定位信息
         */
        void onLocationCitySelected(EBuyLocation location);

        /**
         * 热门历史/城市Item点击回调
         * @param city 选中的城市
         */
        void onCitySelected(PoiCityModel city);

    }
}
