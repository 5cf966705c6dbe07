/*
 * Binds a list of PackageAfterSalesBean title/content pairs to list rows. When no recycled view is
 * given, getView inflates package_info_item_layout and caches its two text views in a holder tag.
 * setItemData then copies the bean's title and content into those views.
 */
package com.mivaro.mobile.supperguide.cpsgoodsdetail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivaro.mobile.supperguide.R;
import com.mivaro.mobile.supperguide.cpsgoodsdetail.bean.PackageAfterSalesBean;

import java.util.ArrayList;
import java.util.List;

public class PackageInfoAdapter extends BaseAdapter {

    private Context context;
    private List<PackageAfterSalesBean> mBeans;

    private int selectPosition = -1;

    /**
     * Starts with an empty list, and nothing in this class adds to it later.
     */
    public PackageInfoAdapter(Context context) {
        this.context = context;
        if (mBeans == null) {
            mBeans = new ArrayList<>();
        }
    }

    /**
     * Keeps the given list by reference. A null list is accepted: getCount then returns 0 and
     * getItem returns null.
     */
    public PackageInfoAdapter(Context context, List<PackageAfterSalesBean> beans) {
        this.context = context;
        this.mBeans = beans;
    }

    @Override
    public int getCount() {
        return mBeans == null ? 0 : mBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return mBeans == null ? null : mBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        PackageInfoViewHolder hold;
        if (null == convertView) {
            // Inflating with the parent but with attachToRoot set to false lets the row take
            // layout params from the parent while leaving the attaching to the list itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.package_info_item_layout, parent, false);
            hold = new PackageInfoViewHolder(convertView);
            convertView.setTag(hold);
        } else {
            hold = (PackageInfoViewHolder) convertView.getTag();
        }

        if (null != mBeans) {
            PackageAfterSalesBean bean = mBeans.get(position);
            setItemData(hold, bean);
        }

        return convertView;
    }

    private void setItemData(PackageInfoViewHolder hold, PackageAfterSalesBean bean) {
        // A null entry leaves the row untouched, so a recycled row keeps the text of the bean it
        // showed before.
        if (null == bean) {
            return;
        }

        hold.title.setText(bean.getTitle());
        hold.content.setText(bean.getContent());
    }

    private class PackageInfoViewHolder {
        TextView title;
        TextView content;

        public PackageInfoViewHolder(View view) {
            title = (TextView) view.findViewById(R.id.tv_title);
            content = (TextView) view.findViewById(R.id.tv_content);
        }
    }
}
