/*
 * Feeds a list of third-level categories under the current category name. setData stores the name
 * and replaces the items, and getView binds each row's name and picture. Tapping the picture or
 * the name passes the whole item list, the tapped position and the stored name to SuningIntent's
 * catalogToEBuySearchResult. A picture tap records a click statistic first. Rows are recycled
 * through a ViewHolder kept in the view tag, and click listeners are set again on every bind.
 */
package com.mivaro.mobile.supperguide.homepage.ebuy.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.supperguide.R;
import com.mivaro.mobile.supperguide.SuningIntent;
import com.mivaro.mobile.supperguide.cache.ImageLoaderUtil;
import com.mivaro.mobile.supperguide.common.utils.StatisticsToolsUtil;
import com.mivaro.mobile.supperguide.homepage.ebuy.bean.EbuyCategoryVo;

import java.util.ArrayList;
import java.util.List;

/**
 * 三级分类的Adapter
 */
public class PSCThreeCategoryAdapter extends BaseAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context mContext;
    private LayoutInflater mInflater;
    private ArrayList<EbuyCategoryVo.DataBean.SaleCategoryBean.CategoryListBeanX.CategoryListBean> childCatalogs = new ArrayList<>();
    /**
     * Name of the category whose items are shown. Only setData sets it, and it is passed along
     * with every tap.
     */
    private String currCateName;

    class ViewHolder {
        RelativeLayout categoryLin;
        TextView categoryName;
        ImageView categoryPic;
    }

    public PSCThreeCategoryAdapter(Context context, LayoutInflater inflater) {
        this.mContext = context;
        this.mInflater = inflater;
    }

    /**
     * 设置数据
     *
     * @param list
     * @param currCateName
     */
    public void setData(List<EbuyCategoryVo.DataBean.SaleCategoryBean.CategoryListBeanX.CategoryListBean> list, String currCateName) {
        if (PatchProxy.proxy(new Object[]{list, currCateName}, this, changeQuickRedirect, false, 30268, new Class[]{List.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.currCateName = currCateName;
        // A null or empty list clears the items shown, so no earlier category's items stay under
        // the new name.
        this.childCatalogs.clear();
        // The refresh also runs on empty input, so the list view drops the rows it showed before.
        if (list == null || list.size() <= 0) {
            notifyDataSetChanged();
            return;
        }
        this.childCatalogs.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Robust patch check: a supported patch supplies the count and the body is skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30269, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return childCatalogs != null && childCatalogs.size() > 0 ? childCatalogs.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 30270, new Class[]{Integer.TYPE}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        // An index at or past the end of the list returns null.
        return childCatalogs != null && i < childCatalogs.size() ? childCatalogs.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 30271, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        } else if (convertView == null) {
            holder = new ViewHolder();
            // Inflating against the parent with attach set to false gives the row the parent's
            // layout params without adding it; the list view adds the row itself.
            convertView = mInflater.inflate(R.layout.three_category_layout_c, parent, false);
            holder.categoryName = (TextView) convertView.findViewById(R.id.category_name);
            holder.categoryPic = (ImageView) convertView.findViewById(R.id.category_pic);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final EbuyCategoryVo.DataBean.SaleCategoryBean.CategoryListBeanX.CategoryListBean bean = (EbuyCategoryVo.DataBean.SaleCategoryBean.CategoryListBeanX.CategoryListBean) getItem(position);
        holder.categoryName.setText(bean.getDirName());
        String imgUrl = bean.getImgApp();
        // An empty or null URL clears the picture, so a recycled row does not keep the previous
        // item's image.
        if (TextUtils.isEmpty(imgUrl)) {
            holder.categoryPic.setImageDrawable(null);
        } else {
            ImageLoaderUtil.getInstance().displayImage(this.mContext, imgUrl, holder.categoryPic);
        }
        // Listeners are replaced on each bind, so a recycled row's handlers use the position it
        // shows now. position is final so the anonymous classes can capture it.
        holder.categoryPic.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 30272, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The event label numbers rows from 1, so the row at position 0 reports "三级分类1".
                StatisticsToolsUtil.setClickEvent("三级分类" + (position + 1), "1050601");
                // Hands over the adapter's full item list with the tapped index and the stored
                // category name, not only the single tapped item.
                new SuningIntent(PSCThreeCategoryAdapter.this.mContext).catalogToEBuySearchResult(PSCThreeCategoryAdapter.this.childCatalogs, position, PSCThreeCategoryAdapter.this.currCateName);
            }
        });
        holder.categoryName.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 30273, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A tap on the name opens the same target as a tap on the picture but records no
                // click statistic.
                new SuningIntent(PSCThreeCategoryAdapter.this.mContext).catalogToEBuySearchResult(PSCThreeCategoryAdapter.this.childCatalogs, position, PSCThreeCategoryAdapter.this.currCateName);
            }
        });
        return convertView;
    }
}
