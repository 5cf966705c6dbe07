/*
 * Backs a picture-selection grid in which each cell loads the image at its path and, when that
 * path is in the selected set, shows a cover and a checked box. The adapter keeps the caller's
 * list and set themselves, so changes to them show on the next redraw.
 */
package com.mivaro.mobile.ucwv.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.meteor.options.LoadOptions;
import com.mivaro.mobile.ucwv.R;

import java.util.List;
import java.util.Set;

/**
 *
 * 图片选择界面GridView适配器
 *
 */
public class SelectPictureAdapter extends BaseAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context mContext;
    private List<String> paths;
    /**
     * May be null, in which case every cell is drawn unselected.
     */
    private Set<String> mSelectedPicPaths;

    private LayoutInflater inflater;

    /**
     * Holds a cell's child views as its tag, so findViewById runs only once per inflated cell.
     */
    class ViewHolder {
        ImageView imgPic;
        ImageView imgSelect;

        View vCover;
    }

    /**
     * paths must not be null, since getCount and getView read it without a check.
     */
    public SelectPictureAdapter(Context context, List<String> paths, Set<String> selectedPicPaths) {
        this.mContext = context;
        this.paths = paths;
        this.mSelectedPicPaths = selectedPicPaths;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32255, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return paths.size();
    }

    @Override
    public Object getItem(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect, false, 32256, new Class[]{Integer.TYPE}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        return paths.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever paths is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(position), convertView, parent}, this, changeQuickRedirect, false, 32257, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflated with a null parent, so the grid does not apply the layout parameters of the
            // item's root.
            convertView = inflater.inflate(R.layout.ucwv_select_picture_grid_item, null);
            viewHolder = new ViewHolder();
            viewHolder.imgPic = (ImageView) convertView.findViewById(R.id.iv_image);
            viewHolder.vCover = convertView.findViewById(R.id.view_cover);
            viewHolder.imgSelect = (ImageView) convertView.findViewById(R.id.img_select);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Loaded on every bind, recycled cells included, with 200, 200 and the small default
        // drawable as options.
        Meteor.with(mContext).loadImage(paths.get(position), LoadOptions.with(viewHolder.imgPic,200,200,R.drawable.ucwv_default_small));
        // Both branches set the cover and the checkbox, because a recycled cell may still show the
        // other state.
        if (mSelectedPicPaths != null && mSelectedPicPaths.contains(paths.get(position))) {
            viewHolder.vCover.setVisibility(View.VISIBLE);
            viewHolder.imgSelect.setImageResource(R.drawable.ucwv_checkbox_pic_select);
        } else {
            viewHolder.vCover.setVisibility(View.GONE);
            viewHolder.imgSelect.setImageResource(R.drawable.ucwv_checkbox_pic_normal);
        }

        return convertView;
    }
}
