/*
 * Shows a row of goods images for an order, one per LogisticGoodsBean. Each image is loaded at 400
 * by 400 through the shared ImageLoader, and the selected bean gets a highlight background. The
 * list passed to the constructor is kept by reference, so changes made to it or to its beans
 * appear once the adapter is refreshed.
 */
package com.mivaro.mobile.supperguide.goodsdetail.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.mivaro.mobile.ebuy.snsdk.cache.ImageLoader;
import com.mivaro.mobile.supperguide.R;
import com.mivaro.mobile.supperguide.common.utils.ImageURIBuilder;
import com.mivaro.mobile.supperguide.goodsdetail.bean.LogisticGoodsBean;

import java.util.ArrayList;

public class MiningSalesOrderImageListAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<LogisticGoodsBean> mData;
    private ImageLoader mImageLoader;
    private LayoutInflater mInflater;

    public MiningSalesOrderImageListAdapter(Context context, ArrayList<LogisticGoodsBean> data, ImageLoader imageLoader) {
        this.mContext = context;
        this.mData = data;
        this.mImageLoader = imageLoader;
    }

    @Override
    public int getCount() {
        // A null list counts as zero items.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData == null ? null : mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ImageViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_center_order_image_list, parent, false);
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.image);
            viewHolder.triangleView = (ImageView) convertView.findViewById(R.id.triangle);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ImageViewHolder) convertView.getTag();
        }
        // Here the image URL is a single string. A null bean or an empty URL shows the default
        // image instead of starting a load.
        if (mData.get(position) != null && !TextUtils.isEmpty(mData.get(position).getImageUrlList())) {
            mImageLoader.loadImage(ImageURIBuilder.getImageUrl(mData.get(position).getImageUrlList(), "400", "400"), viewHolder.imageView, R.mipmap.default_backgroud);
        } else {
            viewHolder.imageView.setImageResource(R.mipmap.default_backgroud);
        }
        // The background is set in both branches, so a recycled cell drops the highlight of the
        // bean it showed before.
        if (mData.get(position) != null && mData.get(position).isSelected() == true) {
            viewHolder.imageView.setBackgroundResource(R.drawable.imageview_selected_bg);
        } else {
            viewHolder.imageView.setBackgroundResource(R.color.transparent);
        }
        return convertView;
    }

    class ImageViewHolder {
        ImageView imageView;
        ImageView triangleView;
    }
}
