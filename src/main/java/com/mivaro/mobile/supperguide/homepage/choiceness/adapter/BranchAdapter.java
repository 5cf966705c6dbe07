/*
 * Binds a list of tag entries to a RecyclerView, where each row shows a picture and the entry's
 * element name. The list comes from the constructor or from setData, which redraws every row. A
 * null list simply shows no rows.
 */
package com.mivaro.mobile.supperguide.homepage.choiceness.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.supperguide.R;
import com.mivaro.mobile.supperguide.cache.ImageLoaderUtil;
import com.mivaro.mobile.supperguide.common.config.SuningUrl;
import com.mivaro.mobile.supperguide.homepage.main.bean.RecTagInfo;

import java.util.List;

/**
 * Rows use the fragment_classify_item layout, with one image view and one text view per entry.
 */
public class BranchAdapter extends RecyclerView.Adapter<BranchAdapter.BranchViewHolder> {
    private Context context;
    private List<RecTagInfo> brands;
    private LayoutInflater mInflater;

    public BranchAdapter(Context context, List<RecTagInfo> brands) {
        this.context = context;
        this.brands = brands;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Swaps the list reference and calls notifyDataSetChanged, so all visible rows are rebound
     * with no per-item diffing.
     */
    public void setData(List<RecTagInfo> brands) {
        this.brands = brands;
        notifyDataSetChanged();
    }

    @Override
    public BranchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false, so the parent's layout params apply but the RecyclerView attaches
        // the view itself when it places the row.
        View view = mInflater.inflate(R.layout.fragment_classify_item, parent, false);
        BranchViewHolder holder = new BranchViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(BranchViewHolder holder, int position) {
        // The image address is SuningUrl.CMS_HOST followed by the entry's picture path, so
        // getPicUrl must return a path relative to that host.
        ImageLoaderUtil.getInstance().displayImage(context, SuningUrl.CMS_HOST + brands.get(position).getPicUrl(), holder.img);
        holder.textView.setText(brands.get(position).getElementName());
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items, which lets the adapter be created before data arrives.
        return brands != null ? brands.size() : 0;
    }

    /**
     * Looks up the image and text views once, when the holder is created, so binding does not
     * repeat findViewById.
     */
    public static class BranchViewHolder extends RecyclerView.ViewHolder {
        private ImageView img;
        private TextView textView;

        public BranchViewHolder(View itemView) {
            super(itemView);
            img = (ImageView) itemView.findViewById(R.id.classify_item_img);
            textView = (TextView) itemView.findViewById(R.id.classify_item_text);
        }
    }
}
