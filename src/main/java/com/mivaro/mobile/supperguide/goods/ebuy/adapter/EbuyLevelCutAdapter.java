/*
 * Supplies category rows to an AdapterView and highlights one of them. getView reuses row views
 * through a LevelCutViewHolder stored as the view's tag and shows each category's dirName. The row
 * whose position equals curPosition gets an accent color and a visible check image, while every
 * other row is reset to the plain color with the image hidden. setPosition only changes
 * curPosition, so rows show the new choice the next time getView runs for them. The category list
 * is the caller's ArrayList held by reference, so changes the caller makes to it show up on the
 * next refresh.
 */
package com.mivaro.mobile.supperguide.goods.ebuy.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.supperguide.R;
import com.mivaro.mobile.supperguide.common.utils.GeneralUtils;
import com.mivaro.mobile.supperguide.homepage.ebuy.bean.EbuyCategoryVo;

import java.util.ArrayList;

public class EbuyLevelCutAdapter extends BaseAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ArrayList<EbuyCategoryVo.DataBean.SaleCategoryBean.CategoryListBeanX.CategoryListBean> categoryList;
    private Context context;
    /**
     * Defaults to 0, so the first row is highlighted until setPosition is called.
     */
    private int curPosition;
    public EbuyLevelCutAdapter(Context context, ArrayList<EbuyCategoryVo.DataBean.SaleCategoryBean.CategoryListBeanX.CategoryListBean> categoryList) {
        this.context = context;
        this.categoryList = categoryList;
    }

    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29557, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }

        // A null or empty list gives 0 rows.
        if (GeneralUtils.isNotNullOrZeroSize(categoryList)) {
            return categoryList.size();
        }
        return 0;
    }

    @Override
    public EbuyCategoryVo.DataBean.SaleCategoryBean.CategoryListBeanX.CategoryListBean getItem(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 29558, new Class[]{Integer.TYPE}, EbuyCategoryVo.DataBean.SaleCategoryBean.CategoryListBeanX.CategoryListBean.class);
        if (result.isSupported) {
            return (EbuyCategoryVo.DataBean.SaleCategoryBean.CategoryListBeanX.CategoryListBean) result.result;
        }

        // Only a null or empty list is guarded against; any other position goes straight to
        // categoryList.get.
        if (GeneralUtils.isNotNullOrZeroSize(categoryList)) {
            return categoryList.get(position);
        }
        return null;

    }

    @Override
    public long getItemId(int position) {
        // The row id is just its position, so ids change when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 29559, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        LevelCutViewHolder holder = null;
        // A new row is inflated and its holder cached in the tag only when there is no view to
        // reuse; a reused view reads its holder back from the tag.
        if (null == convertView) {
            holder = new LevelCutViewHolder();
            convertView = View.inflate(context, R.layout.item_level_cut, null);
            holder.tvName = convertView.findViewById(R.id.tv_new_search_title_desc);
            holder.ivIsSelect = convertView.findViewById(R.id.iv_isSelect);
            convertView.setTag(holder);
        } else {
            holder = (LevelCutViewHolder) convertView.getTag();
        }
        EbuyCategoryVo.DataBean.SaleCategoryBean.CategoryListBeanX.CategoryListBean categoryItem = getItem(position);
        if (categoryItem != null) {
            // An empty name is set as "" so a reused row does not keep the previous category's
            // text.
            if (TextUtils.isEmpty(categoryItem.getDirName())) {
                holder.tvName.setText("");
            } else {
                holder.tvName.setText(categoryItem.getDirName());
            }
            // The color and the check image are set in both branches because reused rows may carry
            // the selected styling from another position.
            if (curPosition == position) {
                holder.tvName.setTextColor(context.getResources().getColor(R.color.pub_color_EB3B00));
                holder.ivIsSelect.setVisibility(View.VISIBLE);
            } else {
                holder.tvName.setTextColor(context.getResources().getColor(R.color.pub_color_333333));
                holder.ivIsSelect.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    /**
     * 设置当前选中的Item
     */
    public void setPosition(int position){
        this.curPosition = position;
    }

    /**
     * Caches the row's name text and selection image so getView avoids repeated findViewById
     * calls.
     */
    class LevelCutViewHolder {
        TextView tvName;
        ImageView ivIsSelect;
    }

}
