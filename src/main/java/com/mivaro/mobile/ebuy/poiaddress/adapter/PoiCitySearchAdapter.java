/*
 * A RecyclerView adapter shows a flat list of search-result cities, rendering each city name with
 * the search keyword highlighted. notifyData replaces the list and redraws everything.
 * setCitySearchWord only stores the keyword, so it should be called before notifyData for new rows
 * to pick up the highlight. Clicks on a name go to the one registered listener.
 */
package com.mivaro.mobile.ebuy.poiaddress.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.poiaddress.R;
import com.mivaro.mobile.ebuy.poiaddress.model.PoiCityModel;
import com.mivaro.mobile.ebuy.poiaddress.util.KeyWordUtil;

import java.util.List;

/**
 *
 * POI地址选择具体城市悬浮控件适配器
 */
public class PoiCitySearchAdapter extends RecyclerView.Adapter {
    /**
     * 列表数据
     */
    private List<PoiCityModel> mCityList;
    /**
     * 查询关键字
     */
    private String mSearchWord;
    /**
     * 布局加载器
     */
    private LayoutInflater mInflater;
    /**
     * 监听器
     */
    private OnPoiCitySearchSelectedListener mListener;

    /**
     * 构造
     */
    public PoiCitySearchAdapter(Context context, List<PoiCityModel> cityModelList) {
        mInflater = LayoutInflater.from(context);
        // A null list is allowed here and gives zero items.
        mCityList = cityModelList;
    }

    /**
     * 通知关联列表内容变更
     */
    public void notifyData(List<PoiCityModel> cityModelList) {
        mCityList = cityModelList;
        notifyDataSetChanged();
    }

    /**
     * 设置城市搜索关键字
     * @param word 搜索关键字
     */
    public void setCitySearchWord(String word) {
        // No refresh is triggered; the keyword applies only to rows bound after this call.
        this.mSearchWord = word;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The row is inflated without a parent, so the layout_ attributes on the item's root are
        // not turned into layout params.
        return new PoiCitySearchViewHolder(mInflater.inflate(R.layout.layout_poiaddress_citysearch_item, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final PoiCityModel poiCityModel = getItem(position);
        if (poiCityModel == null) {
            return;
        }
        if (viewHolder instanceof PoiCitySearchViewHolder) {
            PoiCitySearchViewHolder searchViewHolder = (PoiCitySearchViewHolder) viewHolder;
            // When matcherSearchTitle returns null, the plain city name is shown instead.
            SpannableString spannableString = KeyWordUtil.matcherSearchTitle(Color.parseColor("#ff5500"), poiCityModel.arsName, mSearchWord);
            if (spannableString != null) {
                searchViewHolder.mTvCityName.setText(spannableString);
            } else {
                searchViewHolder.mTvCityName.setText(poiCityModel.arsName);
            }
            // The click listener is reset on every bind so a recycled holder reports its current
            // city, not the one it was first created for.
            searchViewHolder.mTvCityName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mListener != null)
                        mListener.onCitySelected(poiCityModel);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return mCityList != null ? mCityList.size() : 0;
    }

    public PoiCityModel getItem(int position) {
        // Returns null for a null list or a position past the end, and onBindViewHolder then
        // leaves the row untouched.
        if (mCityList != null && position < mCityList.size()) {
            return mCityList.get(position);
        }
        return null;
    }

    class PoiCitySearchViewHolder extends RecyclerView.ViewHolder {
        public TextView mTvCityName;
        public View mLine;

        public PoiCitySearchViewHolder(View itemView) {
            super(itemView);
            mTvCityName = (TextView) itemView.findViewById(R.id.tv_poiaddress_citysearch_name);
            mLine = itemView.findViewById(R.id.tv_poiaddress_citysearch_line);
        }
    }

    /**
     * 设置监听器
     * @param listener 接口实例
     */
    public void setOnPoiCitySearchSelectedListener(OnPoiCitySearchSelectedListener listener) {
        this.mListener = listener;
    }

    public interface OnPoiCitySearchSelectedListener{
        void onCitySelected(PoiCityModel city);

    }
}
