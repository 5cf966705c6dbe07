/*
 * Shows up to six review thumbnails in a grid, using the urlSmall list of the given
 * ImageSwitcherInfo read once at construction. The constructor also replaces the grid view's
 * layout params with full width, wrapped height and a top margin of 10. getCount caps the cells at
 * six, and getView binds each cell through a holder stored in the view tag. The sixth cell also
 * shows the total picture count and an arrow when more pictures exist. Images load through the
 * image loader, with a default background when no bitmap arrives.
 */
package com.mivaro.mobile.supperguide.cpsgoodsdetail.evaluate.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.components.view.EbuyGridView;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.ImageInfo;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.LoadListener;
import com.mivaro.mobile.supperguide.R;
import com.mivaro.mobile.supperguide.cpsgoodsdetail.evaluate.bean.ImageSwitcherInfo;

import java.util.ArrayList;

public class EvaluatePicAdapter extends ArrayAdapter {

    private final Context mContext;
    private final int mResource;
    private final ImageSwitcherInfo mImageSwitcherInfo;
    private final EbuyGridView mMyGridView;
    private int imageLayoutSize;
    /**
     * Same list object as mImageSwitcherInfo.urlSmall at construction; a later reassignment of
     * that field is not seen here.
     */
    private ArrayList<String> urlShow;

    public EvaluatePicAdapter(Context context, int resource, ImageSwitcherInfo imageSwitcherInfo, EbuyGridView myGridView) {
        super(context, resource);
        this.mResource = resource;
        this.mContext = context;
        this.mMyGridView = myGridView;
        this.mImageSwitcherInfo = imageSwitcherInfo;

        initData();
    }

    private void initData() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 10, 0, 0);
        // Replaces any layout params the grid already had, so margins it was given elsewhere are
        // lost.
        mMyGridView.setLayoutParams(layoutParams);
        imageLayoutSize = 120;
        urlShow = mImageSwitcherInfo.urlSmall;
    }

    @Override
    public int getCount() {
        if (urlShow != null) {
            int length = urlShow.size();
            // Caps at six cells: 9 URLs give 6 and 4 URLs give 4, while a null list gives 0.
            return (length > 6) ? 6 : length;
        }
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PicViewHolder viewHolder = null;
        if (null == convertView) {
            convertView = LayoutInflater.from(mContext).inflate(mResource, null);
            viewHolder = new PicViewHolder();
            viewHolder.imageShow = (ImageView) convertView.findViewById(R.id.imageShow);
            viewHolder.numText = (TextView) convertView.findViewById(R.id.numTv);
            viewHolder.arrowImage = (ImageView) convertView.findViewById(R.id.arrowIv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (PicViewHolder) convertView.getTag();
        }
        String url = urlShow.get(position);
        setIamge(url, viewHolder.imageShow);
        int length = urlShow == null ? 0 : urlShow.size();
        // The text is the full list size, not the capped count, so with 9 URLs the last cell reads
        // 9.
        viewHolder.numText.setText(String.valueOf(length));
        // Only the sixth cell (position 5) shows the count and arrow, and only when there are more
        // than six URLs; every other bind hides them, which also resets recycled views.
        if (position == 5 && length > 6) {
            viewHolder.numText.setVisibility(View.VISIBLE);
            viewHolder.arrowImage.setVisibility(View.VISIBLE);
        } else {
            viewHolder.numText.setVisibility(View.GONE);
            viewHolder.arrowImage.setVisibility(View.GONE);
        }

        return convertView;
    }

    private void setIamge(String url, final ImageView imageView) {
        Meteor.with(mContext).loadImage(url, imageView, R.mipmap.default_backgroud, new LoadListener() {
            @Override
            public void onLoadCompleted(View view, ImageInfo imageInfo) {
                // With no bitmap the default background is shown centred and never scaled up; a
                // loaded bitmap is cropped to fill the cell.
                if (imageInfo != null && imageInfo.getBitmap() != null) {
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    ((ImageView) view).setImageBitmap(imageInfo.getBitmap());
                } else {
                    imageView.setImageResource(R.mipmap.default_backgroud);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                }
            }
        });
    }

    static class PicViewHolder {
        ImageView imageShow;
        TextView numText;
        ImageView arrowImage;
    }
}
