/*
 * Feeds an expandable list with the second-level categories of one sale category taken from an
 * EbuyCategoryVo. Each group row shows a category name, and its single child row shows the same
 * name over a grid of that category's own list, rendered by PSCThreeCategoryAdapter. setData keeps
 * the whole response and shows its first sale category, and setCurrCateList later switches to
 * another one from that stored response. Both rebuild mSelectGroupList, which every count, getter
 * and view method reads, and then call notifyDataSetChanged. Apart from the constructor and
 * isChildSelectable, each method first asks PatchProxy whether to return a substitute result
 * instead of running its own body.
 */
package com.mivaro.mobile.supperguide.homepage.ebuy.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.supperguide.R;
import com.mivaro.mobile.supperguide.common.custom.view.MyGridView;
import com.mivaro.mobile.supperguide.common.utils.GeneralUtils;
import com.mivaro.mobile.supperguide.homepage.ebuy.bean.EbuyCategoryVo;
import com.mivaro.mobile.supperguide.homepage.ebuy.bean.EbuyCategoryVo.DataBean.SaleCategoryBean.CategoryListBeanX;

import java.util.ArrayList;
import java.util.List;

public class PSCTwoCategoryAdapter extends BaseExpandableListAdapter {

    /**
     * Static hook passed to every PatchProxy.proxy call; void methods simply return when the proxy
     * reports isSupported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * One entry per group row, cleared and refilled in place, so the adapter always reads this
     * same list instance.
     */
    private List<CategoryListBeanX> mSelectGroupList = new ArrayList<>();
    private LayoutInflater inflater;
    private Context mContext;
    /**
     * Full response kept by setData so that setCurrCateList can pick another sale category from it
     * later.
     */
    private EbuyCategoryVo model;

    public PSCTwoCategoryAdapter(Context context, LayoutInflater inflater) {
        this.mContext = context;
        this.inflater = inflater;
    }

    /**
     * The model is stored even when it has no sale categories, but then the shown list and the
     * view are left untouched. With at least one sale category, the list is replaced by the first
     * one's category list, or emptied if that entry or its list is null, and the view is
     * refreshed.
     */
    public void setData(EbuyCategoryVo bean) {
        if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 30274, new Class[]{EbuyCategoryVo.class}, Void.TYPE).isSupported
                || bean == null || bean.getData() == null) {
            return;
        }

        model = bean;
        if (GeneralUtils.isNotNull(bean.getData().getSaleCategory()) && bean.getData().getSaleCategory().size() > 0) {
            mSelectGroupList.clear();
            if (GeneralUtils.isNotNull(bean.getData().getSaleCategory().get(0)) && GeneralUtils.isNotNull(bean.getData().getSaleCategory().get(0).getCategoryList())) {
                mSelectGroupList.addAll(bean.getData().getSaleCategory().get(0).getCategoryList());
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Does nothing before setData has stored a model. Example: with 3 sale categories, pos 2 loads
     * the third one's list, while pos 3 fails the size check and leaves the current groups and
     * view unchanged.
     */
    public void setCurrCateList(int pos) {
        if (PatchProxy.proxy(new Object[]{new Integer(pos)}, this, changeQuickRedirect, false, 30275, new Class[]{Integer.TYPE}, Void.TYPE).isSupported
                || model == null || model.getData() == null) {
            return;
        }

        if (GeneralUtils.isNotNull(model.getData().getSaleCategory()) && model.getData().getSaleCategory().size() > pos) {
            mSelectGroupList.clear();
            if (GeneralUtils.isNotNull(model.getData().getSaleCategory().get(pos)) && GeneralUtils.isNotNull(model.getData().getSaleCategory().get(pos).getCategoryList())) {
                mSelectGroupList.addAll(model.getData().getSaleCategory().get(pos).getCategoryList());
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public int getGroupCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30276, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return this.mSelectGroupList != null ? this.mSelectGroupList.size() : 0;
    }

    /**
     * Each group has at most one child: 1 when the group's third-level list exists, even if it is
     * empty, otherwise 0. The child row holds the whole grid rather than one row per third-level
     * category.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(groupPosition)}, this, changeQuickRedirect, false, 30277, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        SuningLog.d("twoAdapter", groupPosition + "getChildrenCount");
        if (this.mSelectGroupList == null || this.mSelectGroupList.size() <= 0) {
            return 0;
        }
        return this.mSelectGroupList.get(groupPosition).getCategoryList() != null ? 1 : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(groupPosition)}, this, changeQuickRedirect, false, 30278, new Class[]{Integer.TYPE}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        SuningLog.d("twoAdapter", groupPosition + "getGroup");
        if (this.mSelectGroupList == null || this.mSelectGroupList.size() <= 0) {
            return null;
        }
        return this.mSelectGroupList.get(groupPosition);
    }

    /**
     * Returns the group bean itself, not an element of its list, because the single child row
     * renders that bean's whole list. Returns null when there are no groups or the group's list is
     * null or empty, and getChildView draws a blank row for null.
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(groupPosition), new Integer(childPosition)}, this, changeQuickRedirect, false, 30279, new Class[]{Integer.TYPE, Integer.TYPE}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        SuningLog.d("twoAdapter", groupPosition + "getChild");
        if (this.mSelectGroupList == null || this.mSelectGroupList.size() <= 0) {
            return null;
        }
        if (this.mSelectGroupList.get(groupPosition).getCategoryList() == null || this.mSelectGroupList.get(groupPosition).getCategoryList().size() <= 0) {
            return null;
        }
        return this.mSelectGroupList.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(groupPosition)}, this, changeQuickRedirect, false, 30280, new Class[]{Integer.TYPE}, Long.TYPE);
        if (result.isSupported) {
            return ((Long) result.result).longValue();
        }
        SuningLog.d("twoAdapter", groupPosition + "getGroupId");
        return groupPosition;
    }

    /**
     * With one child per group, this id is 0 for every child.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(groupPosition), new Integer(childPosition)}, this, changeQuickRedirect, false, 30281, new Class[]{Integer.TYPE, Integer.TYPE}, Long.TYPE);
        if (result.isSupported) {
            return ((Long) result.result).longValue();
        }
        SuningLog.d("twoAdapter", groupPosition + "getChildId");
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30282, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        SuningLog.d("twoAdapter", "hasStableIds");
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(groupPosition), new Byte(isExpanded ? (byte) 1 : (byte) 0), convertView, parent}, this, changeQuickRedirect, false, 30283, new Class[]{Integer.TYPE, Boolean.TYPE, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        SuningLog.d("twoAdapter", "getGroupView");
        GroupHolder holder;
        // The holder kept in the recycled view's tag spares findViewById calls on every bind after
        // the first inflate.
        if (convertView == null) {
            holder = new GroupHolder();
            // Inflated with a null root, so the layout file's root layout_ attributes are not
            // applied.
            convertView = inflater.inflate(R.layout.second_category_layout_b, null);
            holder.secondName = (TextView) convertView.findViewById(R.id.second_name);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }
        CategoryListBeanX item = (CategoryListBeanX) getGroup(groupPosition);
        // Setting empty text for a missing bean or blank name stops a recycled row from showing
        // the previous group's name.
        if (item != null && !TextUtils.isEmpty(item.getDirName())) {
            holder.secondName.setText(item.getDirName().trim());
        } else {
            holder.secondName.setText("");
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(groupPosition), new Integer(childPosition), new Byte(isLastChild ? (byte) 1 : (byte) 0), convertView, parent}, this, changeQuickRedirect, false, 30284, new Class[]{Integer.TYPE, Integer.TYPE, Boolean.TYPE, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        SuningLog.d("twoAdapter", "getChildView");
        ChildHolder holder;
        if (convertView == null) {
            holder = new ChildHolder();
            convertView = inflater.inflate(R.layout.three_category_layout_b, null);
            holder.threeCategoryGrid = (MyGridView) convertView.findViewById(R.id.three_category_grid);
            holder.bottomView = convertView.findViewById(R.id.bottom_view);
            holder.secondName = (TextView) convertView.findViewById(R.id.second_name);
            convertView.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();
        }
        CategoryListBeanX item = (CategoryListBeanX) getChild(groupPosition, childPosition);
        if (item != null) {
            if (!TextUtils.isEmpty(item.getDirName())) {
                holder.secondName.setText(item.getDirName().trim());
            } else {
                holder.secondName.setText("");
            }
            // A fresh grid adapter is built on each bind, so no third-level data carries over from
            // the row this view showed last.
            PSCThreeCategoryAdapter adapter = new PSCThreeCategoryAdapter(mContext, inflater);
            holder.threeCategoryGrid.setAdapter(adapter);

            if (item.getCategoryList() != null) {
                adapter.setData(item.getCategoryList(), item.getDirName());
            }
            // Hides the bottom view only when this is the last child and its position also equals
            // the last group index. Example: with one group, child 0 matches 1 - 1 = 0 and is
            // hidden. With three groups, 0 never equals 2, so the view stays visible.
            if (isLastChild && childPosition == mSelectGroupList.size() - 1) {
                holder.bottomView.setVisibility(View.GONE);
            } else {
                holder.bottomView.setVisibility(View.VISIBLE);
            }
        } else {
            // An empty child clears the recycled title and hides the bottom view.
            holder.secondName.setText("");
            holder.bottomView.setVisibility(View.GONE);
        }
        // The colour is picked from childPosition, not from groupPosition.
        setCurrItemBg(holder.secondName, childPosition);
        return convertView;
    }

    /**
     * Cycles four title backgrounds by position modulo 4: 0 yellow, 1 blue, 2 purple, 3 green.
     * Example: position 6 gives 6 % 4 = 2, so purple.
     */
    private void setCurrItemBg(TextView textView, int groupPosition) {
        if (PatchProxy.proxy(new Object[]{textView, new Integer(groupPosition)}, this, changeQuickRedirect, false, 30285, new Class[]{TextView.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (groupPosition % 4 == 0) {
            textView.setBackgroundResource(R.mipmap.home_cate_title_bg_yellow);
        } else if (groupPosition % 4 == 1) {
            textView.setBackgroundResource(R.mipmap.home_cate_title_bg_blue);
        } else if (groupPosition % 4 == 2) {
            textView.setBackgroundResource(R.mipmap.home_cate_title_bg_purple);
        } else {
            textView.setBackgroundResource(R.mipmap.home_cate_title_bg_green);
        }
    }

    /**
     * Lets child rows take clicks; this override skips the PatchProxy check.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Views cached for a child row: the third-level grid, its title and the bottom view.
     */
    private class ChildHolder {
        MyGridView threeCategoryGrid;
        View bottomView;
        TextView secondName;
    }

    private class GroupHolder {
        TextView secondName;
    }
}
