/*
 * Feeds the left-hand list of first-level sale categories. setData copies the category list out of
 * an EbuyCategoryVo, and getCount, getItem and getView serve it to the list view. The highlighted
 * row index lives in mSelectedPosition, and setSelectedPosition changes it and refreshes. getView
 * gives that one row bold text, a background image and a visible icon, and gives every other row
 * plain text, a transparent background and a hidden icon. Rows are recycled through a ViewHolder
 * kept in each view's tag.
 */
package com.mivaro.mobile.supperguide.homepage.ebuy.adapter;

import android.content.Context;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.supperguide.R;
import com.mivaro.mobile.supperguide.cache.ImageLoaderUtil;
import com.mivaro.mobile.supperguide.homepage.ebuy.bean.EbuyCategoryVo;

import java.util.ArrayList;
import java.util.List;

/**
 * 左边一级分类的Adapter
 */
public class PSCCategoryAdapter extends BaseAdapter {
    /**
     * Caches a row's two child views so that a recycled row needs no findViewById lookups.
     */
    class ViewHolder {
        TextView categoryName;
        ImageView categoryImg;
    }

    private Context mContext;
    /**
     * Index of the highlighted row. It starts at 0, so the first category is highlighted before
     * any selection is made.
     */
    private int mSelectedPosition = 0;
    private LayoutInflater mInflater;
    /**
     * The adapter's own list. setData replaces its contents and keeps the same list object.
     */
    private List<EbuyCategoryVo.DataBean.SaleCategoryBean> childCatalogs = new ArrayList<>();
    public static ChangeQuickRedirect changeQuickRedirect;

    public PSCCategoryAdapter(Context ctx, LayoutInflater inflater) {
        this.mContext = ctx;
        mInflater = inflater;
    }

    /**
     * 设置数据
     *
     * @param ebuyCategoryVo
     */
    public void setData(EbuyCategoryVo ebuyCategoryVo) {
        if (PatchProxy.proxy(new Object[]{ebuyCategoryVo}, this, changeQuickRedirect, false, 30263, new Class[]{EbuyCategoryVo.class}, Void.TYPE).isSupported) {
            return;
        }

        // If any level of the nested data is missing, the current list is kept and no refresh
        // happens.
        if (ebuyCategoryVo == null || ebuyCategoryVo.getData() == null || ebuyCategoryVo.getData().getSaleCategory() == null) {
            return;
        }
        // Clearing before addAll makes the list match the new data exactly, with no entries left
        // over from an earlier call.
        childCatalogs.clear();
        childCatalogs.addAll(ebuyCategoryVo.getData().getSaleCategory());
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 30264, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        mSelectedPosition = position;
        // A full refresh is needed so the previously selected row loses its styling and the new
        // one gains it.
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return mSelectedPosition;
    }

    @Override
    public int getCount() {
        // Same Robust patch check as above: a supported patch returns the count itself.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30265, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return childCatalogs != null && childCatalogs.size() > 0 ? childCatalogs.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 30266, new Class[]{Integer.TYPE}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        // A position at or past the end of the list returns null, and getView then leaves that row
        // unfilled.
        return childCatalogs != null && position < childCatalogs.size() ? childCatalogs.get(position) : null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, viewGroup}, this, changeQuickRedirect, false, 30267, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.first_category_layout, null);
            holder.categoryName = (TextView) convertView.findViewById(R.id.category_name);
            holder.categoryImg = (ImageView) convertView.findViewById(R.id.category_img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        //赋值
        EbuyCategoryVo.DataBean.SaleCategoryBean model = (EbuyCategoryVo.DataBean.SaleCategoryBean) getItem(position);
        // Only a non-null item updates the row's views.
        if (model != null) {
            if (!TextUtils.isEmpty(model.getDirName())) {
                // The name is trimmed, so " Phones " shows as "Phones". An empty or null name sets
                // empty text, so a recycled row does not keep an old name.
                holder.categoryName.setText(model.getDirName().trim());
            } else {
                holder.categoryName.setText("");
            }

            // Both branches set the bold flag, the background and the icon visibility, because a
            // recycled view may still carry the other state.
            if (mSelectedPosition == position) {
                TextPaint tp = holder.categoryName.getPaint();
                tp.setFakeBoldText(true);
                holder.categoryName.setBackgroundResource(R.mipmap.home_left_cate_item_bg);
                holder.categoryImg.setVisibility(View.VISIBLE);
            } else {
                TextPaint tp = holder.categoryName.getPaint();
                tp.setFakeBoldText(false);
                holder.categoryName.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
                holder.categoryImg.setVisibility(View.GONE);
            }

            // With no URL the drawable is cleared, so a recycled row does not show another
            // category's image.
            if (!TextUtils.isEmpty(model.getImgApp())) {
                ImageLoaderUtil.getInstance().displayImage(mContext, model.getImgApp(), holder.categoryImg);
            } else {
                holder.categoryImg.setImageDrawable(null);
            }
        }
        return convertView;
    }

}
