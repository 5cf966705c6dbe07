/*
 * Shows home asset cards in a RecyclerView from a list of HomeAssetItem and passes row taps to an
 * optional OnAssetClickListener. setAssets replaces the list and redraws every row. The
 * framework's create and bind callbacks hand off to the public createAssetViewHolder and
 * bindAssetViewHolder methods. A placeholder item is drawn as coloured blocks of fixed size. A
 * real item gets an icon loaded through Volley, a title and a value or description line. Holders
 * are never recycled, because binding sets backgrounds and sizes but never resets them.
 */
package com.mivaro.epa_plugin.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.mivaro.epa_plugin.R;
import com.mivaro.epa_plugin.home.bean.HomeAssetItem;
import com.mivaro.epa_plugin.net.VolleyRequestController;
import com.mivaro.epa_plugin.utils.Logger;

import java.util.List;

public class HomeAssetAdapter extends RecyclerView.Adapter<HomeAssetAdapter.AssetViewHolder> {
    private final String tag = "HomeAssetAdapter";
    private Context context;
    /**
     * Stays null until setAssets is called, and getItemCount reports zero rows until then.
     */
    private List<HomeAssetItem> assets;
    /**
     * Optional; row clicks are ignored while this is null.
     */
    private OnAssetClickListener listener;

    @Override
    public void onBindViewHolder(AssetViewHolder holder, int position) {
        bindAssetViewHolder(holder, position);
    }

    @Override
    public AssetViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createAssetViewHolder(parent, viewType);
    }

    public HomeAssetAdapter(Context context) {
        this.context = context;
    }

    public void setAssets(List<HomeAssetItem> assets) {
        this.assets = assets;
        // Logs the new row count; size() is called directly, so the list passed in must not be
        // null.
        Logger.debugWithTag(tag, assets.size() + "");
        // A full refresh rebinds every visible row, not just the rows that changed.
        notifyDataSetChanged();
    }

    public void setListener(OnAssetClickListener listener){
        this.listener = listener;
    }

    public AssetViewHolder createAssetViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.epaplugin_itemview_home_asset, parent, false);
        AssetViewHolder holder = new AssetViewHolder(view);
        // A recycled holder would keep the placeholder colours and fixed sizes from an earlier
        // bind, because bindAssetViewHolder only sets them and never clears them.
        holder.setIsRecyclable(false);
        return holder;
    }

    public void bindAssetViewHolder(AssetViewHolder holder, int position) {
        final HomeAssetItem item = assets.get(position);
        // A placeholder row has no text and no click handler. Its views are filled with one
        // background colour, so they show as blocks.
        if (item.placeholder) {
            holder.icon.setBackgroundColor(context.getResources().getColor(R.color.color_bg_home_advert));
            holder.title.setBackgroundColor(context.getResources().getColor(R.color.color_bg_home_advert));
            // Fixed pixel sizes from dimension resources give the empty text views a visible width
            // and height, so the block still shows with no text.
            holder.title.setWidth(context.getResources().getDimensionPixelSize(R.dimen.dimen_100dp));
            holder.title.setHeight(context.getResources().getDimensionPixelSize(R.dimen.dimen_20dp));
            holder.description.setBackgroundColor(context.getResources().getColor(R.color.color_bg_home_advert));
            holder.description.setWidth(context.getResources().getDimensionPixelSize(R.dimen.dimen_40dp));
            holder.description.setHeight(context.getResources().getDimensionPixelSize(R.dimen.dimen_12dp));
            holder.arrow.setBackgroundColor(context.getResources().getColor(R.color.color_bg_home_advert));
        } else {
            // The default icon shows while the image loads and also if the load fails.
            VolleyRequestController.getInstance().getImageLoader().get(item.iconUrl,
                    ImageLoader.getImageListener(holder.icon, R.drawable.epaplugin_icon_default, R.drawable.epaplugin_icon_default));
            // With an empty title the view keeps the text it was inflated with.
            if (!TextUtils.isEmpty(item.title)) {
                holder.title.setText(item.title);
            }
            // The value wins over the description, so cvalue "12.00" with cdesc "Balance" shows
            // "12.00". An empty value falls back to the description, and if both are empty the
            // view is left unchanged.
            if (!TextUtils.isEmpty(item.cardValue)) {
                holder.description.setText(item.cardValue);
            } else if (!TextUtils.isEmpty(item.cardDesc)) {
                holder.description.setText(item.cardDesc);
            }
            // The item is captured final, so a tap reports the item bound at this position.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) listener.onAssetClick(item);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list is shown as an empty list.
        return assets == null ? 0 : assets.size();
    }

    class AssetViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView title;
        public TextView description;
        public ImageView arrow;

        public AssetViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.iv_itemview_icon);
            title = (TextView) itemView.findViewById(R.id.tv_itemview_title);
            description = (TextView) itemView.findViewById(R.id.tv_itemview_description);
            arrow = (ImageView) itemView.findViewById(R.id.iv_itemview_goto);
        }
    }

    /**
     * Implemented by the screen that owns this adapter and attached through setListener.
     */
    public interface OnAssetClickListener{
        void onAssetClick(HomeAssetItem item);
    }
}
