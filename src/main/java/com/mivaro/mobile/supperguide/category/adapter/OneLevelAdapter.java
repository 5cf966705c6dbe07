/*
 * Feeds an AdapterView with top-level categories, showing each name and highlighting one selected
 * row. The caller swaps the list with update and moves the highlight with setSelectedPosition.
 * Both call notifyDataSetChanged, so every visible row is rebound through getView, which reads the
 * shared list and the selection index.
 */
package com.mivaro.mobile.supperguide.category.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.supperguide.R;
import com.mivaro.mobile.supperguide.category.bean.ChoicenessCategoryBean;
import com.mivaro.mobile.supperguide.common.utils.GeneralUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 分类一级Adapter
 */
@Deprecated
public class OneLevelAdapter extends BaseAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private List<ChoicenessCategoryBean.DataBean.ChannelCategory> data = new ArrayList<>();
    /**
     * Starts at 0, so the first row is highlighted until setSelectedPosition is called.
     */
    private int selectedPosition;
    private Context context;

    public OneLevelAdapter(Context context, List<ChoicenessCategoryBean.DataBean.ChannelCategory> data) {
        this.context = context;
        // Stores the caller's list reference; a null list is tolerated and counts as zero rows.
        this.data = data;
    }

    public void update(List<ChoicenessCategoryBean.DataBean.ChannelCategory> list) {
        // A supported patch result replaces this method's body, here and in the other proxied
        // methods of this class.
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 25800, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // The new list replaces the old one by reference, so changes the caller later makes to it
        // appear after the next notify.
        this.data = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25801, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        // A null list yields 0 rows, so the adapter shows nothing rather than failing.
        return data != null ? data.size() : 0;
    }

    @Override
    public ChoicenessCategoryBean.DataBean.ChannelCategory getItem(int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 25802, new Class[]{Integer.TYPE}, ChoicenessCategoryBean.DataBean.ChannelCategory.class);
        if (proxyResult.isSupported) {
            return (ChoicenessCategoryBean.DataBean.ChannelCategory) proxyResult.result;
        }
        return data == null ? null : data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{position, convertView, parent}, this, changeQuickRedirect, false, 25803, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        OneLevelViewHolder viewHolder;
        // A row is inflated only when there is no recycled view; otherwise the holder stored in
        // the view tag gives direct access to the name TextView without another lookup.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_one_level, null);
            viewHolder = new OneLevelViewHolder();
            viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (OneLevelViewHolder) convertView.getTag();
        }
        // When the list is empty or the item is null, the name is left as is, so a recycled row
        // keeps the text it showed before.
        if (GeneralUtils.isNotNullOrZeroSize(data)) {
            ChoicenessCategoryBean.DataBean.ChannelCategory classify = data.get(position);
            if (GeneralUtils.isNotNull(classify)) {
                viewHolder.tvName.setText(classify.getCategoryName());
            }
        }
        // Both branches set background, typeface and colour because a recycled view carries its
        // previous row's styling. For example, after the selection moves from 0 to 2, the view
        // reused for row 0 must be reset to the normal look.
        if (selectedPosition == position) {
            //选中项设置选中背景及文字样式
            viewHolder.tvName.setBackgroundResource(R.mipmap.classic_selected);
            viewHolder.tvName.setTypeface(Typeface.DEFAULT_BOLD);
            viewHolder.tvName.setTextColor(context.getResources().getColor(R.color.pub_color_FF6600));
        } else {
            viewHolder.tvName.setBackgroundResource(R.mipmap.classic_selected_normal);
            viewHolder.tvName.setTypeface(Typeface.DEFAULT);
            viewHolder.tvName.setTextColor(context.getResources().getColor(R.color.pub_color_666666));
        }
        return convertView;
    }

    public void setSelectedPosition(int selectedPosition) {
        if (PatchProxy.proxy(new Object[]{selectedPosition}, this, changeQuickRedirect, false, 25804, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only the index is stored, with no range check; a value matching no position, such as -1,
        // leaves every row unhighlighted.
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    class OneLevelViewHolder {
        TextView tvName;
    }
}
