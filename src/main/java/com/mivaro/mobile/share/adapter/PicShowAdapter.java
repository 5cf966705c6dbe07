/*
 * Shows a list of image URLs as square thumbnails whose size depends only on how many images there
 * are. setmData swaps the list and redraws. Each bind loads the image and resizes its view: 312dp
 * for one image, 156dp for two or four, and 104dp for any other count. There is no selection or
 * click handling here.
 */
package com.mivaro.mobile.share.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.share.R;
import com.mivaro.mobile.share.util.DimenUtils;

import java.util.ArrayList;
import java.util.List;

public class PicShowAdapter extends RecyclerView.Adapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context mContext;
    private List<String> mData = new ArrayList<>();


    public void setmData(List<String> data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 23084, new Class[]{List.class}, void.class).isSupported){
            return;
        }
        // The caller's list is kept as given, not copied, so later changes to it show only after
        // another notify.
        mData = data;
        notifyDataSetChanged();
    }


    public PicShowAdapter(Context context) {
        this.mContext = context;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 23085, new Class[]{ViewGroup.class, int.class}, RecyclerView.ViewHolder.class);
        if (result.isSupported){
            return (RecyclerView.ViewHolder) result.result;
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.multi_share_pic_show_item, parent, false);

        return new PicViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 23086, new Class[]{RecyclerView.ViewHolder.class, int.class}, void.class).isSupported){
            return;
        }
        PicViewHolder viewHolder = (PicViewHolder) holder;
        Meteor.with(mContext).loadImage(mData.get(position),viewHolder.show);
        // The existing params are changed in place and set back so the view lays out again at the
        // new size.
        ViewGroup.LayoutParams layoutParams = viewHolder.show.getLayoutParams();
        // 312 = 2 × 156 = 3 × 104, so the three sizes split one common width into one, two or
        // three equal squares.
        if (mData.size() == 1){
            layoutParams.width = DimenUtils.dip2px(mContext, 312);
            layoutParams.height = DimenUtils.dip2px(mContext, 312);
        }else if (mData.size() == 2||mData.size() == 4){
            layoutParams.width = DimenUtils.dip2px(mContext, 156);
            layoutParams.height = DimenUtils.dip2px(mContext, 156);
        }else {
            layoutParams.width = DimenUtils.dip2px(mContext, 104);
            layoutParams.height = DimenUtils.dip2px(mContext, 104);
        }
        viewHolder.show.setLayoutParams(layoutParams);


    }

    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23087, new Class[0], int.class);
        if (result.isSupported){
            return (Integer) result.result;
        }
        // A null list counts as zero items, so no bind runs on it.
        return null != mData ? mData.size() : 0;
    }

    private class PicViewHolder extends RecyclerView.ViewHolder {
        public ImageView show;

        public PicViewHolder(View itemView) {
            super(itemView);
            show = (ImageView) itemView.findViewById(R.id.iv_show);
        }
    }

}
