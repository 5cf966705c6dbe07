/*
 * Feeds the list of second-level categories. Each row shows the category name over a background
 * that cycles through four colors, and holds a MyGridView filled by a new ThreeLevelAdapter with
 * that category's getDownCategoryList(). setData replaces the list and redraws.
 */
package com.mivaro.mobile.supperguide.homepage.choiceness.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.snsdk.cache.ImageLoader;
import com.mivaro.mobile.supperguide.R;
import com.mivaro.mobile.supperguide.common.custom.view.MyGridView;
import com.mivaro.mobile.supperguide.homepage.choiceness.bean.ChoicenessCategoryBean;

import java.util.List;

/**
 * 二级分类适配器
 */
public class TwoLevelAdapter extends BaseAdapter {

    private Context mContext;
    private ImageLoader mImageLoader;
    /**
     * Stored as given; null is allowed and makes getCount return 0.
     */
    private List<ChoicenessCategoryBean.DataBean.ChannelCategory> secondCategoryList;
    private LayoutInflater inflater;

    public TwoLevelAdapter(ImageLoader imgloader, Context mContext, List<ChoicenessCategoryBean.DataBean.ChannelCategory> secondCategoryList) {
        this.mImageLoader = imgloader;
        this.mContext = mContext;
        this.inflater = LayoutInflater.from(mContext);
        this.secondCategoryList = secondCategoryList;
    }

    public void setData(List<ChoicenessCategoryBean.DataBean.ChannelCategory> cdl) {
        this.secondCategoryList = cdl;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return secondCategoryList == null ? 0 : secondCategoryList.size();
    }

    @Override
    public ChoicenessCategoryBean.DataBean.ChannelCategory getItem(int position) {
        return secondCategoryList == null ? null : secondCategoryList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        TwoLevelViewHolder holder = null;
        if (convertView == null) {
            holder = new TwoLevelViewHolder();
            convertView = inflater.inflate(R.layout.item_three_category, null);
            holder.gridView = (MyGridView) convertView.findViewById(R.id.three_category_grid);
            holder.nameView = (TextView) convertView.findViewById(R.id.second_name);
            convertView.setTag(holder);
        } else {
            holder = (TwoLevelViewHolder) convertView.getTag();
        }

        final ChoicenessCategoryBean.DataBean.ChannelCategory item = getItem(position);
        if (item != null) {
            // A new adapter is made on every bind, so a recycled row starts with an empty grid
            // instead of appending to the items already there, because ThreeLevelAdapter.setData
            // appends.
            ThreeLevelAdapter threeLevelApter = new ThreeLevelAdapter(mContext, inflater, mImageLoader);
            holder.gridView.setAdapter(threeLevelApter);
            // When the child list is null, the new adapter stays empty and the grid shows no
            // cells.
            if (item.getDownCategoryList() != null) {
                threeLevelApter.setData(item.getDownCategoryList(), item.getCategoryName());
            }
            // The name is cleared when empty or when the item is null, so a recycled row does not
            // show an old title.
            if (TextUtils.isEmpty(item.getCategoryName())) {
                holder.nameView.setText("");
            } else {
                holder.nameView.setText(item.getCategoryName());
            }
        } else {
            holder.nameView.setText("");
        }

        setCurrItemBg(holder.nameView, position);
        return convertView;
    }

    /**
     * Chooses the background from position % 4: 0 is yellow, 1 blue, 2 green and 3 purple. For
     * example, position 5 gives 1, which is blue.
     */
    private void setCurrItemBg(TextView tv_name, int position) {

        if (position % 4 == 0) {
            tv_name.setBackgroundResource(R.mipmap.home_cate_title_bg_yellow);
        } else if (position % 4 == 1) {
            tv_name.setBackgroundResource(R.mipmap.home_cate_title_bg_blue);
        } else if (position % 4 == 2) {
            tv_name.setBackgroundResource(R.mipmap.home_cate_title_bg_green);
        } else {
            tv_name.setBackgroundResource(R.mipmap.home_cate_title_bg_purple);
        }
    }

    class TwoLevelViewHolder {
        TextView nameView;
        MyGridView gridView;
    }

}
