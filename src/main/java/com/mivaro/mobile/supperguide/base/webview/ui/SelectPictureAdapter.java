/*
 * Shows image files from a list of paths as grid cells. Each cell loads its image through a shared
 * loader, and cells whose path is in the selected set get a cover and a checked box. The path list
 * and the selected set are the caller's own objects, not copies, so the caller changes the
 * selection by editing the set and then refreshing the adapter. getCount, getItem and getView each
 * first ask PatchProxy to handle the call.
 */
package com.mivaro.mobile.supperguide.base.webview.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.supperguide.R;
import com.mivaro.mobile.supperguide.common.utils.BitmapUtils;
import com.mivaro.mobile.supperguide.common.utils.ImageLoaderForCamera;

import java.util.List;
import java.util.Set;

public class SelectPictureAdapter extends BaseAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    private List<String> paths;
    private Set<String> mSelectedPicPaths;
    private LayoutInflater inflater;
    private ImageLoaderForCamera mImageLoader;

    /**
     * selectedPicPaths may be null, which getView treats as nothing selected. pathList must not be
     * null, because getCount calls size on it.
     */
    public SelectPictureAdapter(Context context, List<String> pathList, Set<String> selectedPicPaths, ImageLoaderForCamera imageLoader) {
        this.context = context;
        paths = pathList;
        mSelectedPicPaths = selectedPicPaths;
        inflater = LayoutInflater.from(this.context);
        mImageLoader = imageLoader;
    }

    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7255, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return paths.size();
    }

    @Override
    public Object getItem(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 7256, new Class[]{Integer.TYPE}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        // Returns the path String typed as Object.
        return paths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 7257, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        PictureViewHolder holder;
        // A new cell is inflated and its views are cached in a holder stored as the tag. A
        // recycled cell reuses that holder and skips the lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.select_picture_grid_item, null);
            holder = new PictureViewHolder();
            holder.ivImage = (ImageView) convertView.findViewById(R.id.iv_image);
            holder.viewCover = convertView.findViewById(R.id.view_cover);
            holder.imgSelect = (ImageView) convertView.findViewById(R.id.img_select);
            convertView.setTag(holder);
        } else {
            holder = (PictureViewHolder) convertView.getTag();
        }
        // The image is requested on every bind, recycled cells included, so a reused cell is
        // pointed at its new path.
        BitmapUtils.loadImageWithImageLoaderFromSD(mImageLoader, context, holder.ivImage, paths.get(position), R.mipmap.default_small, 100, 100, null);
        // Both branches set the cover and the box image, since a recycled cell may still show the
        // previous path's state. Example: with the set holding /a.jpg and paths /a.jpg and /b.jpg,
        // only cell 0 is marked.
        if (mSelectedPicPaths != null && mSelectedPicPaths.contains(paths.get(position))) {
            holder.viewCover.setVisibility(View.VISIBLE);
            holder.imgSelect.setImageResource(R.mipmap.checkbox_pic_select);
        } else {
            holder.viewCover.setVisibility(View.GONE);
            holder.imgSelect.setImageResource(R.mipmap.checkbox_pic_normal);
        }
        return convertView;
    }

    class PictureViewHolder {
        ImageView ivImage;
        View viewCover;
        ImageView imgSelect;
    }
}
