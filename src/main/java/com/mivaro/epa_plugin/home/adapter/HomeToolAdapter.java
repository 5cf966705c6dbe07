/*
 * Shows home tool icons in a RecyclerView from a list of HomeNoticeInfo, each with an image loaded
 * through Volley and a name, and passes taps to an optional OnToolClickListener. Unlike the asset
 * adapter it recycles holders. Each holder remembers its pending image request so binding can
 * cancel it before starting a new one.
 */
package com.mivaro.epa_plugin.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.mivaro.epa_plugin.R;
import com.mivaro.epa_plugin.home.bean.HomeNoticeInfo;
import com.mivaro.epa_plugin.net.VolleyRequestController;

import java.util.List;

public class HomeToolAdapter extends RecyclerView.Adapter<HomeToolAdapter.ToolViewHolder> {
    private Context context;
    private List<HomeNoticeInfo> tools;
    private OnToolClickListener listener;

    @Override
    public void onBindViewHolder(ToolViewHolder holder, int position) {
        bindToolViewHolder(holder, position);
    }

    @Override
    public ToolViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createToolViewHolder(parent, viewType);
    }

    public void setTools(List<HomeNoticeInfo> tools) {
        // Replacing the list and calling notifyDataSetChanged rebinds every visible row; a null
        // list shows no rows.
        this.tools = tools;
        notifyDataSetChanged();
    }

    public void setListener(OnToolClickListener listener) {
        this.listener = listener;
    }

    public HomeToolAdapter(Context context) {
        this.context = context;
    }

    public ToolViewHolder createToolViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.epaplugin_itemview_home_tool, parent, false);
        // Holders stay recyclable, so bindToolViewHolder must overwrite every view it sets.
        return new ToolViewHolder(view);
    }

    public void bindToolViewHolder(ToolViewHolder holder, int position) {
        final HomeNoticeInfo info = tools.get(position);
        // Cancels the image request left over from this holder's earlier item. Otherwise a late
        // response could draw the old icon into a row that now shows a different tool.
        if (holder.imageContainer != null) holder.imageContainer.cancelRequest();
        // The container is kept so the next bind of this holder can cancel the request.
        holder.imageContainer = VolleyRequestController.getInstance().getImageLoader().get(info.appPicUrl,
                ImageLoader.getImageListener(holder.icon, R.drawable.epaplugin_icon_default, R.drawable.epaplugin_icon_default));
        // The title is set even when empty, so a recycled row never keeps the previous tool's
        // name.
        holder.title.setText(info.appFunctionName);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onToolClick(info);
            }
        });
    }

    @Override
    public int getItemCount() {
        return tools == null ? 0 : tools.size();
    }

    class ToolViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView title;
        /**
         * Null until the first bind; after that it holds the latest image request for this holder.
         */
        public ImageLoader.ImageContainer imageContainer;

        public ToolViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.iv_icon_home_tool);
            title = (TextView) itemView.findViewById(R.id.tv_title_home_tool);
        }
    }

    public interface OnToolClickListener {
        void onToolClick(HomeNoticeInfo info);
    }
}
