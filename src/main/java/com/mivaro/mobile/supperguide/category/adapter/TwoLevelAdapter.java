/*
 * Feeds a list of second-level categories in which each row holds a coloured title and a nested
 * grid of that category's children. getView binds the title, builds a fresh ThreeLevelAdapter for
 * the grid from the row's child list, and picks the title background from a four-colour cycle
 * keyed on the row position. setData replaces the whole second-level list and notifies, so all
 * rows rebind.
 */
package com.mivaro.mobile.supperguide.category.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.supperguide.R;
import com.mivaro.mobile.supperguide.category.bean.ChoicenessCategoryBean;
import com.mivaro.mobile.supperguide.common.custom.view.MyGridView;

import java.util.List;

/**
 * @desc 分类二级Adapter
 */
@Deprecated
public class TwoLevelAdapter extends BaseAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context mContext;
    private LayoutInflater inflater;
    private List<ChoicenessCategoryBean.DataBean.ChannelCategory> secondCategoryList;

    public TwoLevelAdapter(Context context, List<ChoicenessCategoryBean.DataBean.ChannelCategory> categoryList) {
        this.mContext = context;
        // The inflater is created once here and handed to every nested ThreeLevelAdapter.
        inflater = LayoutInflater.from(context);
        this.secondCategoryList = categoryList;
    }

    public void setData(List<ChoicenessCategoryBean.DataBean.ChannelCategory> categoryList) {
        if (PatchProxy.proxy(new Object[]{categoryList}, this, changeQuickRedirect, false, 25810, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Replaces the list by reference; null is accepted, and getCount then reports 0.
        this.secondCategoryList = categoryList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25811, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        return secondCategoryList != null ? secondCategoryList.size() : 0;
    }

    @Override
    public ChoicenessCategoryBean.DataBean.ChannelCategory getItem(int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 25812, new Class[]{Integer.TYPE}, ChoicenessCategoryBean.DataBean.ChannelCategory.class);
        if (proxyResult.isSupported) {
            return (ChoicenessCategoryBean.DataBean.ChannelCategory) proxyResult.result;
        }
        // A null list gives null, and getView handles that by clearing the title.
        return secondCategoryList == null ? null : secondCategoryList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{i, convertView, viewGroup}, this, changeQuickRedirect, false, 25813, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        TwoLevelViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new TwoLevelViewHolder();
            convertView = inflater.inflate(R.layout.item_three_category, null);
            viewHolder.threeLevelGrid = (MyGridView) convertView.findViewById(R.id.three_category_grid);
            viewHolder.secondName = (TextView) convertView.findViewById(R.id.second_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (TwoLevelViewHolder) convertView.getTag();
        }
        ChoicenessCategoryBean.DataBean.ChannelCategory categoryList = getItem(i);
        if (categoryList != null) {
            // Building a new grid adapter on every bind matters because ThreeLevelAdapter.setData
            // appends. Reusing the adapter on a recycled row would mix the previous row's children
            // into this one. When the row has no child list, the grid gets an empty adapter and
            // shows no cells.
            ThreeLevelAdapter threeAdapt = new ThreeLevelAdapter(mContext, inflater);
            viewHolder.threeLevelGrid.setAdapter(threeAdapt);
            if (categoryList.getDownCategoryList() != null) {
                threeAdapt.setData(categoryList.getDownCategoryList(), categoryList.getCategoryName());
            }
            // An empty name is written as empty text rather than skipped, so a recycled row never
            // keeps an older category's title.
            if (TextUtils.isEmpty(categoryList.getCategoryName())) {
                viewHolder.secondName.setText("");
            } else {
                viewHolder.secondName.setText(categoryList.getCategoryName());
            }
        } else {
            viewHolder.secondName.setText("");
        }
        // Runs for every row, including a null item, so each recycled title gets the background
        // for its new position.
        setCurrItemBg(viewHolder.secondName, i);
        return convertView;
    }


    private void setCurrItemBg(TextView view, int i) {
        // A supported patch result replaces this method's body, here and in the other proxied
        // methods of this class.
        if (PatchProxy.proxy(new Object[]{view, new Integer(i)}, this, changeQuickRedirect, false, 25814, new Class[]{TextView.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Position modulo 4 picks the colour: 0 yellow, 1 blue, 2 green, 3 purple. Rows 0, 4 and 8
        // share yellow, and row 6 (6 % 4 = 2) is green. For non-negative positions the final
        // branch receives only remainder 3.
        if (i % 4 == 0) {
            view.setBackgroundResource(R.mipmap.home_cate_title_bg_yellow);
        } else if (i % 4 == 1) {
            view.setBackgroundResource(R.mipmap.home_cate_title_bg_blue);
        } else if (i % 4 == 2) {
            view.setBackgroundResource(R.mipmap.home_cate_title_bg_green);
        } else {
            view.setBackgroundResource(R.mipmap.home_cate_title_bg_purple);
        }
    }

    class TwoLevelViewHolder {
        TextView secondName;
        MyGridView threeLevelGrid;
    }
}
