/*
 * Feeds the first-level category list. Each row shows one ChannelCategory name, and the row at
 * selectedPosition gets the selected background, bold type and the FF6600 color, while every other
 * row uses the normal style. update swaps the list and setSelectedPosition moves the highlight;
 * both call notifyDataSetChanged, so every visible row is redrawn.
 */
package com.mivaro.mobile.supperguide.homepage.choiceness.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivaro.mobile.supperguide.R;
import com.mivaro.mobile.supperguide.common.utils.GeneralUtils;
import com.mivaro.mobile.supperguide.homepage.choiceness.bean.ChoicenessCategoryBean;

import java.util.ArrayList;
import java.util.List;

public class OneLevelAdapter extends BaseAdapter {

    private Context context;
    private List<ChoicenessCategoryBean.DataBean.ChannelCategory> data = new ArrayList<ChoicenessCategoryBean.DataBean.ChannelCategory>();
    /**
     * Starts at 0, so the first row is highlighted before setSelectedPosition is ever called.
     */
    private int selectedPosition ;

    public OneLevelAdapter(Context context, List<ChoicenessCategoryBean.DataBean.ChannelCategory> data) {
        super();
        this.context = context;
        this.data = data;
    }

    /**
     * 刷新数据
     */
    public void update(List<ChoicenessCategoryBean.DataBean.ChannelCategory> data) {
        // Stores the caller's list as given; a null list makes getCount return 0.
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public ChoicenessCategoryBean.DataBean.ChannelCategory getItem(int position) {
        return data == null ? null : data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OneLevelViewHolder viewHolder;
        // A new row is inflated only when there is no recycled view; otherwise the holder saved in
        // its tag is reused.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_one_level, null);
            viewHolder = new OneLevelViewHolder();
            viewHolder.title = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (OneLevelViewHolder) convertView.getTag();
        }
        if (GeneralUtils.isNotNullOrZeroSize(data)) {
            ChoicenessCategoryBean.DataBean.ChannelCategory bean = data.get(position);
            if (GeneralUtils.isNotNull(bean)) {
                viewHolder.title.setText(bean.getCategoryName());
            }
        }

        // Both branches set the background, typeface and color, so a recycled row never keeps the
        // style of the position it showed before.
        if (selectedPosition == position) {
            viewHolder.title.setBackgroundResource(R.mipmap.classic_selected);
            viewHolder.title.setTypeface(Typeface.DEFAULT_BOLD);
            viewHolder.title.setTextColor(context.getResources().getColor(R.color.pub_color_FF6600));
        } else {
            viewHolder.title.setBackgroundResource(R.mipmap.classic_selected_normal);
            viewHolder.title.setTypeface(Typeface.DEFAULT);
            viewHolder.title.setTextColor(context.getResources().getColor(R.color.pub_color_666666));
        }

        return convertView;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    class OneLevelViewHolder {
        TextView title;
    }

}
