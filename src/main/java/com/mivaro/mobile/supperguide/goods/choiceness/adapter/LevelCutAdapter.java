/*
 * Lists category names, one text row per CategoryInfo.DownCategoryListBean, inflating
 * item_level_cut and reusing rows through a holder kept in the view tag. getCount and getItem both
 * treat a null or empty list as having no entries.
 */
package com.mivaro.mobile.supperguide.goods.choiceness.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.supperguide.R;
import com.mivaro.mobile.supperguide.common.utils.GeneralUtils;
import com.mivaro.mobile.supperguide.homepage.choiceness.bean.CategoryInfo;

import java.util.ArrayList;

public class LevelCutAdapter extends BaseAdapter {
    /**
     * Robust hot-patch hook; when a PatchProxy.proxy call reports isSupported, the method returns
     * the patched result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Held by reference; the list view picks up changes to it only after notifyDataSetChanged.
     */
    private ArrayList<CategoryInfo.DownCategoryListBean> categoryList;
    private int curPosition;
    private Context context;

    public LevelCutAdapter(Context context, ArrayList<CategoryInfo.DownCategoryListBean> categoryList) {
        this.context = context;
        this.categoryList = categoryList;
    }

    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29312, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // A null or empty list gives 0 rows, so getView and getItem are not asked for any
        // position.
        return GeneralUtils.isNotNullOrZeroSize(categoryList) ? categoryList.size() : 0;
    }

    @Override
    public CategoryInfo.DownCategoryListBean getItem(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 29313, new Class[]{Integer.TYPE}, CategoryInfo.DownCategoryListBean.class);
        if (result.isSupported) {
            return (CategoryInfo.DownCategoryListBean) result.result;
        }
        // Returns null for a null or empty list; otherwise the position indexes the list directly.
        return GeneralUtils.isNotNullOrZeroSize(categoryList) ? categoryList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 29314, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        LevelCutViewHolder viewHolder = null;
        // A new row is inflated only when there is no view to recycle; a recycled view brings back
        // its holder from the tag.
        if (convertView == null) {
            viewHolder = new LevelCutViewHolder();
            convertView = View.inflate(context, R.layout.item_level_cut, null);
            viewHolder.tvName = convertView.findViewById(R.id.tv_new_search_title_desc);
            convertView.setTag(viewHolder);
        } else
            viewHolder = (LevelCutViewHolder) convertView.getTag();

        CategoryInfo.DownCategoryListBean category = getItem(position);
        if (category != null)
            if (TextUtils.isEmpty(category.getCategoryName())) {
                // TextUtils.isEmpty also covers a null name, and clearing the text stops a
                // recycled row from showing an earlier category name for an entry with no name.
                viewHolder.tvName.setText("");
            } else {
                viewHolder.tvName.setText(category.getCategoryName());
            }
        return convertView;
    }

    public void setPosition(int curPosition) {
        this.curPosition = curPosition;
    }

    class LevelCutViewHolder {
        TextView tvName;
    }
}
