/*
 * Supplies list rows for MenuItem objects, each row an icon and a title inflated from one layout.
 * getView reuses recycled rows through a ViewHolder kept in the row's tag, then fills the icon
 * from the item's Drawable, else from its icon URL, else hides it.
 */
package com.mivaro.mobile.components.view.header;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.components.R;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;

import java.util.List;

/**
 * Adapter for the list items.
 */
public class MenuRefreshItemAdapter extends ArrayAdapter<MenuItem> {
    /**
     * Checked by PatchProxy at the start of getView; when the proxy reports the call as supported,
     * its result replaces the whole method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context mContext;

    public MenuRefreshItemAdapter(Context context, List<MenuItem> objects) {
        // Resource id 0 is passed because getView inflates its own layout rather than using
        // ArrayAdapter's default row view.
        super(context, 0, objects);
        mContext = context;
    }

    static class ViewHolder {
        LinearLayout container;
        ImageView icon;
        TextView title;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 2055, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        ViewHolder holder;

        // A new row is inflated and its child views looked up once; later binds of the same
        // recycled row read them back from the tag set here.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.cpt_list_item_menu_refresh_share, parent, false);
            holder.container = (LinearLayout) convertView.findViewById(R.id.cpt_layout_refresh_container);
            holder.icon = (ImageView) convertView.findViewById(R.id.cpt_icon_refresh);
            holder.title = (TextView) convertView.findViewById(R.id.cpt_title_refresh);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        MenuItem item = getItem(position);
        // A null item hides both icon and title, so a recycled row shows nothing stale.
        if (item == null) {
            holder.icon.setVisibility(View.GONE);
            holder.title.setVisibility(View.GONE);
            return convertView;
        }

        if (item.getIcon() != null) {
            //图标设置,优先使用本地的drawable
            holder.icon.setImageDrawable(item.getIcon());
            holder.icon.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(item.getIconUrl())) {
            Meteor.with(mContext).loadImage(item.getIconUrl(), holder.icon);
            holder.icon.setVisibility(View.VISIBLE);
        } else {
            // Hiding the icon matters for recycled rows that last showed a Drawable or a URL
            // image.
            holder.icon.setVisibility(View.GONE);
        }

        // Made visible again because a row reused after a null item still has its title GONE.
        holder.title.setVisibility(View.VISIBLE);
        holder.title.setText(item.getTitle());
        return convertView;
    }
}
