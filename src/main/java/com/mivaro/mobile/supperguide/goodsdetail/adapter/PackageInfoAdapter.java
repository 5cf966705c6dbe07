/*
 * Lists title and content pairs from PackageAfterSalesBean entries, one row per bean, with a
 * PackageViewHolder cached in each row's tag. The one-argument constructor starts from an empty
 * list. The two-argument constructor keeps the caller's list by reference, and a null list counts
 * as no rows.
 */
package com.mivaro.mobile.supperguide.goodsdetail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivaro.mobile.supperguide.R;
import com.mivaro.mobile.supperguide.goodsdetail.bean.PackageAfterSalesBean;

import java.util.ArrayList;
import java.util.List;

public class PackageInfoAdapter extends BaseAdapter {
    private Context context;
    private int selectPosition = -1;
    private List<PackageAfterSalesBean> mBeans;

    public PackageInfoAdapter(Context context) {
        this.context = context;
        // mBeans is always null at this point, so this constructor always starts with a new empty
        // list.
        if (mBeans == null) {
            mBeans = new ArrayList<>();
        }
    }

    public PackageInfoAdapter(Context context, List<PackageAfterSalesBean> temp) {
        this.context = context;
        this.mBeans = temp;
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
        PackageViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.package_info_item_layout, parent, false);
            viewHolder = new PackageViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (PackageViewHolder) convertView.getTag();
        }
        if (mBeans != null) {
            setItemData(viewHolder, mBeans.get(position));
        }
        return convertView;
    }

    /**
     * Looks up the two text views once, when a row is first inflated.
     */
    private class PackageViewHolder {
        TextView titleText;
        TextView contentText;

        public PackageViewHolder(View convertView) {
            titleText = (TextView) convertView.findViewById(R.id.tv_title);
            contentText = (TextView) convertView.findViewById(R.id.tv_content);
        }
    }

    /**
     * A null bean leaves both texts as they were, so a recycled row keeps the previous bean's
     * text.
     */
    private void setItemData(PackageViewHolder itemHolder, PackageAfterSalesBean bean) {
        if (bean != null) {
            itemHolder.titleText.setText(bean.getTitle());
            itemHolder.contentText.setText(bean.getContent());
        }
    }
}
