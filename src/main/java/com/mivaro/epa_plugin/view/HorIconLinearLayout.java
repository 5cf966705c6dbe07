/*
 * Builds a horizontal row of equal-width navigation entries, each inflated from a layout with an
 * icon and a title, from HomeNoticeInfo items. setItems clears the row and then adds each map
 * entry in insertion order. addItem either draws a half-transparent white placeholder block, or
 * sets the title, loads the icon from iconUrl through the shared Volley ImageLoader and forwards
 * taps to the OnItemClickListener. The items map records the added entries by title.
 */
package com.mivaro.epa_plugin.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.mivaro.epa_plugin.R;
import com.mivaro.epa_plugin.home.bean.HomeNoticeInfo;
import com.mivaro.epa_plugin.net.VolleyRequestController;

import java.util.LinkedHashMap;
import java.util.Map;

public class HorIconLinearLayout extends LinearLayout {

    private final String tag = "HorIconLinearLayout";
    /**
     * Keyed by title: a repeated title replaces the map entry, but addItem still adds another
     * view, so the view count can exceed the map size.
     */
    private LinkedHashMap<String, HomeNoticeInfo> items = new LinkedHashMap<>();
    private LayoutInflater inflater;
    private Context context;
    private OnItemClickListener listener;

    public HorIconLinearLayout(Context context) {
        this(context, null);
    }

    public HorIconLinearLayout(Context context, AttributeSet atts) {
        this(context, atts, 0);
    }

    public HorIconLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        setOrientation(LinearLayout.HORIZONTAL);
        inflater = LayoutInflater.from(context);
    }

    public interface OnItemClickListener {
        void onItemClick(HomeNoticeInfo item);
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setItems(LinkedHashMap<String, HomeNoticeInfo> items) {
        clearItems();
        for (Map.Entry<String, HomeNoticeInfo> entry : items.entrySet()) {
            addItem(entry.getKey(), entry.getValue());
        }
    }

    public void addItem(String title, final HomeNoticeInfo item) {
        items.put(title, item);
        // Inflated against this layout without attaching, so the view gets
        // LinearLayout.LayoutParams, which the cast below needs.
        View wrapper = inflater.inflate(R.layout.epaplugin_view_home_navigation_bar, this, false);
        LayoutParams params = (LayoutParams) wrapper.getLayoutParams();
        // Width 0 with weight 1 gives every entry an equal share of the row.
        params.width = 0;
        params.weight = 1;
        wrapper.setLayoutParams(params);
        ImageView ivNavBarIcon = (ImageView) wrapper.findViewById(R.id.iv_nav_bar_icon);
        TextView tvNavBarTitle = (TextView) wrapper.findViewById(R.id.tv_nav_bar_title);
        // Placeholder entries get no text, no click listener and a 24dp by 8dp translucent block
        // in place of a title.
        if (item.placeholder) {
            ivNavBarIcon.setBackgroundColor(Color.argb(128, 255, 255, 255));
            tvNavBarTitle.setWidth(context.getResources().getDimensionPixelSize(R.dimen.dimen_24dp));
            tvNavBarTitle.setHeight(context.getResources().getDimensionPixelSize(R.dimen.dimen_8dp));
            tvNavBarTitle.setBackgroundColor(Color.argb(128, 255, 255, 255));
        } else {
            tvNavBarTitle.setText(item.title);
            VolleyRequestController.getInstance()
                    .getImageLoader()
                    .get(item.iconUrl,
                            ImageLoader.getImageListener(ivNavBarIcon, R.drawable.epaplugin_icon_default,
                                    R.drawable.epaplugin_icon_default));
            wrapper.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at tap time, so one set after the items were added
                    // still receives clicks.
                    if (listener != null) {
                        listener.onItemClick(item);
                    }
                }
            });
        }
        addView(wrapper);
    }

    public void clearItems() {
        removeAllViews();
        items.clear();
    }
}
