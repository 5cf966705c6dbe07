/*
 * Shows the values of one filter group as selectable rows, reading each row's checked state from a
 * shared map from filter label name to chosen value codes. The constructor first checks any codes
 * the caller passes in attrList. When a group has more than SHOW_COUNT values, row 0 becomes an
 * expand/collapse toggle and the value rows shift down by one. Value clicks go through
 * FilterUtil.checkHighFilter with that map and then refresh the list, and focus changes switch a
 * row between focused, checked and plain styles.
 */
package com.mivaro.mobile.supperguide.goods.choiceness.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.supperguide.R;
import com.mivaro.mobile.supperguide.common.utils.GeneralUtils;
import com.mivaro.mobile.supperguide.goods.choiceness.bean.FilterBean;
import com.mivaro.mobile.supperguide.goods.ebuy.util.FilterUtil;

import java.util.List;
import java.util.Map;

public class ChoicenessFilterChildItemAdapter extends BaseAdapter {

    /**
     * Robust hot-patch hook: every PatchProxy.proxy call in this class passes it, and when a call
     * reports isSupported the method returns the patched result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    private LayoutInflater mInflater;
    /**
     * The group on show: getAttrList supplies the rows, getLabelName is the key into mCheckValue,
     * and getIsMultiSel equal to "1" turns on multi-select. A null group or an empty value list
     * gives zero rows.
     */
    private FilterBean.DataBean fields;
    /**
     * False means collapsed, so getmItemCount caps the rows at SHOW_COUNT; it changes only through
     * showAllFilter.
     */
    private boolean mShowAll = false;
    /**
     * A group with more than 6 values gets the toggle row; a group with exactly 6 shows all 6 and
     * has no toggle.
     */
    private final static int SHOW_COUNT = 6;
    private OnFilterChildItemClickListener mListener;
    /**
     * Map from filter label name to the list of checked value codes, held by reference, so the
     * adapter and its caller see the same selections; a missing key reads as unchecked.
     */
    private Map<String, List<String>> mCheckValue;
    /**
     * The caller's list of codes to check at start; itemHighlight removes each code it matches, so
     * building the adapter changes this list.
     */
    private List<String> attrList;


    public ChoicenessFilterChildItemAdapter(Context context, FilterBean.DataBean fields, Map<String, List<String>> checkValue, List<String> attrList) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.fields = fields;
        this.mCheckValue = checkValue;
        this.attrList = attrList;
        // Must run after fields, mCheckValue and attrList are assigned, because itemHighlight
        // reads all three.
        itemHighlight();
    }

    // Marks the values passed in attrList as checked, consuming them from the list
    private void itemHighlight() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 29298, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (fields != null) {
            List<FilterBean.DataBean.AttrListBean> list = fields.getAttrList();
            if (GeneralUtils.isNotNullOrZeroSize(list)) {
                for (int i = 0; i < list.size(); i++) {
                    FilterBean.DataBean.AttrListBean attrlist = list.get(i);
                    if (attrlist != null) {
                        String value = attrlist.getLabelAttrCode();
                        String filterName = fields.getLabelName();
                        // Example: with attrList ["a","c"] and values a, b, c, codes a and c are
                        // passed to checkHighFilter and removed, leaving attrList empty; a code
                        // that matches no value stays in the list.
                        if (attrList != null && attrList.contains(value)) {
                            FilterUtil.checkHighFilter(filterName, value, mCheckValue, "1".equals(fields.getIsMultiSel()));
                            attrList.remove(value);
                        }
                    }
                }
            }
        }
    }

    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29299, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // Goes through getmItemCount so that the toggle row is counted.
        return getmItemCount();
    }

    @Override
    public FilterBean.DataBean.AttrListBean getItem(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 29300, new Class[]{Integer.TYPE}, FilterBean.DataBean.AttrListBean.class);
        if (result.isSupported) {
            return (FilterBean.DataBean.AttrListBean) result.result;
        }
        // The position is used directly as an index into the value list, so getView passes
        // position - 1 when row 0 is the toggle. Null comes back only for a null group or an empty
        // list.
        if (GeneralUtils.isNotNull(fields)) {
            if (GeneralUtils.isNotNullOrZeroSize(fields.getAttrList())) {
                return fields.getAttrList().get(position);
            }
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 29301, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        final ViewHolder holder;
        // A recycled convertView keeps its holder in the tag, so the inflate and findViewById
        // calls run only once for each new row view.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(com.mivaro.mobile.supperguide.R.layout.layout_platform_brand_item, null);
            holder.tvName = convertView.findViewById(com.mivaro.mobile.supperguide.R.id.tv_name);
            holder.tvAll = convertView.findViewById(com.mivaro.mobile.supperguide.R.id.tv_show_all);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (GeneralUtils.isNotNull(fields)) {

            if (GeneralUtils.isNotNullOrZeroSize(fields.getAttrList())) {

                // With more than SHOW_COUNT values, position 0 is the expand/collapse toggle
                if (fields.getAttrList().size() > SHOW_COUNT) {
                    if (position == 0) {
                        holder.tvName.setVisibility(View.GONE);
                        holder.tvAll.setVisibility(View.VISIBLE);
                        // The toggle's text follows the current state: the collapse label when
                        // expanded, the expand-all label when collapsed.
                        if (mShowAll) {

                            holder.tvAll.setText("收起");

                        } else {
                            holder.tvAll.setText("展开全部");
                        }
                    } else {
                        holder.tvName.setVisibility(View.VISIBLE);
                        holder.tvAll.setVisibility(View.GONE);
                        // Row 1 shows value 0. With 10 values, expanded rows 1 to 10 show values 0
                        // to 9; collapsed, rows 1 to 5 show values 0 to 4.
                        if (GeneralUtils.isNotNull(getItem(position - 1))) {
                            FilterBean.DataBean.AttrListBean childBean = getItem(position - 1);
                            String valueDesc = childBean.getLabelAttrName();
                            final String value = childBean.getLabelAttrCode();
                            final String filterName = fields.getLabelName();
                            holder.tvName.setText(valueDesc);
                            itemIsSelected(holder, value, filterName);
                        }
                    }
                } else {
                    holder.tvName.setVisibility(View.VISIBLE);
                    holder.tvAll.setVisibility(View.GONE);
                    if (GeneralUtils.isNotNull(getItem(position))) {
                        FilterBean.DataBean.AttrListBean childBean = getItem(position);
                        String valueDesc = childBean.getLabelAttrName();
                        final String value = childBean.getLabelAttrCode();
                        final String filterName = fields.getLabelName();
                        holder.tvName.setText(valueDesc);
                        itemIsSelected(holder, value, filterName);
                    }
                }

                // The listeners are attached again on every bind so that they capture this bind's
                // position and holder, because the view may be recycled for another row.
                holder.tvAll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 29308, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Flips the expanded state through showAllFilter, which also refreshes the
                        // row count.
                        showAllFilter(!getShowAll());
                    }
                });
                holder.tvName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 29309, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        FilterBean.DataBean.AttrListBean childBean;
                        // isShowAll reports whether a toggle row exists, not whether the list is
                        // expanded, so the same position offset is used here as when the row was
                        // bound.
                        if (isShowAll()) {
                            childBean = getItem(position - 1);
                        } else {
                            childBean = getItem(position);
                        }
                        if (childBean != null) {
                            String value = childBean.getLabelAttrCode();
                            String filterName = fields.getLabelName();
                            final String isMultSel = fields.getIsMultiSel();

                            // The shared map goes in so that the result is stored there before the
                            // row is repainted from it; multi-select applies when the group's flag
                            // is "1".
                            FilterUtil.checkHighFilter(filterName, value, mCheckValue, "1".equals(isMultSel));
                            itemIsSelected(holder, value, filterName);

                        }
                        // Rebinds every row so that the other rows also reflect the updated map.
                        notifyDataSetChanged();
                    }
                });

                holder.tvName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (PatchProxy.proxy(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 29310, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        FilterBean.DataBean.AttrListBean childBean;
                        if (isShowAll()) {
                            childBean = getItem(position - 1);
                        } else {
                            childBean = getItem(position);
                        }
                        if (childBean != null) {
                            String value = childBean.getLabelAttrCode();
                            String filterName = fields.getLabelName();
                            // The same styles as itemIsSelected: a focused row always gets the
                            // focused background and white text, with the focused check icon only
                            // when checked.
                            if (hasFocus) {
                                holder.tvName.setBackgroundResource(R.drawable.new_filter_focused_bg);
                                holder.tvName.setTextColor(context.getResources().getColor(R.color.pub_color_FFFFFF));
                                if (mCheckValue != null && mCheckValue.size() > 0 && mCheckValue.containsKey(filterName)
                                        && mCheckValue.get(filterName).contains(value)) {
                                    setPaddingRight(holder, R.mipmap.icon_item_selected_focused);
                                } else {
                                    setPaddingRightNull(holder);
                                }
                            } else {
                                if (mCheckValue != null && mCheckValue.size() > 0 && mCheckValue.containsKey(filterName)
                                        && mCheckValue.get(filterName).contains(value)) {
                                    holder.tvName.setBackgroundResource(R.drawable.new_filter_sel_bg);
                                    holder.tvName.setTextColor(context.getResources().getColor(R.color.public_color_ff9900));
                                    setPaddingRight(holder, R.mipmap.icon_item_selected);
                                } else {
                                    holder.tvName.setBackgroundResource(R.drawable.new_filter_unsel_bg);
                                    holder.tvName.setTextColor(context.getResources().getColor(R.color.pub_color_000000));
                                    setPaddingRightNull(holder);
                                }
                            }
                        }
                    }
                });
                // The toggle row switches its right arrow, background and text colour between a
                // white focused style and a black unselected style.
                holder.tvAll.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (PatchProxy.proxy(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 29311, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (hasFocus) {
                            Drawable drawable = context.getResources().getDrawable(com.mivaro.mobile.supperguide.R.mipmap.icon_arrow_right_white);
                            holder.tvAll.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                            holder.tvAll.setBackgroundResource(R.drawable.new_filter_focused_bg);
                            holder.tvAll.setTextColor(context.getResources().getColor(R.color.pub_color_FFFFFF));
                        } else {
                            Drawable drawable = context.getResources().getDrawable(com.mivaro.mobile.supperguide.R.mipmap.icon_arrow_right_black);
                            holder.tvAll.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                            holder.tvAll.setBackgroundResource(R.drawable.new_filter_unsel_bg);
                            holder.tvAll.setTextColor(context.getResources().getColor(R.color.pub_color_000000));
                        }
                    }
                });
            }
        }
        return convertView;
    }

    /**
     * Puts the drawable at the right end of the name text as the check mark, using the drawable's
     * intrinsic size.
     */
    private void setPaddingRight(ViewHolder holder, int drawableId) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(drawableId)}, this, changeQuickRedirect, false, 29302, new Class[]{ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Drawable drawable = context.getResources().getDrawable(drawableId);
        holder.tvName.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
    }

    private void setPaddingRightNull(ViewHolder holder) {
        if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 29303, new Class[]{ViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        holder.tvName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
    }


    /**
     * Focus wins over checked state: a focused row uses the focused look and only its icon tells
     * whether it is checked. An unfocused checked row gets the selected background, orange text
     * and check icon; otherwise it gets the unselected background and black text with no icon.
     */
    private void itemIsSelected(ViewHolder holder, String value, String filterName) {
        if (PatchProxy.proxy(new Object[]{holder, value, filterName}, this, changeQuickRedirect, false, 29304, new Class[]{ViewHolder.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (holder.tvName.hasFocus()) {
            holder.tvName.setBackgroundResource(R.drawable.new_filter_focused_bg);
            holder.tvName.setTextColor(context.getResources().getColor(R.color.pub_color_FFFFFF));
            // The containsKey test runs before get, so a group with no entry in the map counts as
            // unchecked.
            if (mCheckValue != null && mCheckValue.size() > 0 && mCheckValue.containsKey(filterName)
                    && mCheckValue.get(filterName).contains(value)) {
                setPaddingRight(holder, R.mipmap.icon_item_selected_focused);
            } else {
                setPaddingRightNull(holder);
            }
        } else {
            if (mCheckValue != null && mCheckValue.size() > 0 && mCheckValue.containsKey(filterName)
                    && mCheckValue.get(filterName).contains(value)) {
                holder.tvName.setBackgroundResource(R.drawable.new_filter_sel_bg);
                holder.tvName.setTextColor(context.getResources().getColor(R.color.public_color_ff9900));
                setPaddingRight(holder, R.mipmap.icon_item_selected);
            } else {
                holder.tvName.setBackgroundResource(R.drawable.new_filter_unsel_bg);
                holder.tvName.setTextColor(context.getResources().getColor(R.color.pub_color_000000));
                setPaddingRightNull(holder);
            }
        }
    }


    /**
     * Example: 10 values give 6 rows collapsed and 11 expanded. 4 values give 4 rows either way. A
     * null fields or an empty list gives 0.
     */
    private int getmItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29305, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // The collapsed count includes the toggle itself: SHOW_COUNT rows are one toggle plus
        // SHOW_COUNT - 1 values.
        int mItemCount = 0;
        if (GeneralUtils.isNotNull(fields)) {
            if (GeneralUtils.isNotNullOrZeroSize(fields.getAttrList())) {
                int size = fields.getAttrList().size();
                if (mShowAll) {
                    // The extra row for the toggle is added only when the group is large enough to
                    // have one.
                    mItemCount = size > SHOW_COUNT ? size + 1 : size;
                } else {
                    if (size > SHOW_COUNT) {
                        mItemCount = SHOW_COUNT;
                    } else {
                        mItemCount = size;
                    }
                }
            }
        }
        return mItemCount;
    }


    /**
     * Sets the expanded state and calls notifyDataSetChanged so the list asks getCount again;
     * setting mShowAll without the notify would leave the old row count on screen.
     */
    public void showAllFilter(boolean show) {
        if (PatchProxy.proxy(new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 29306, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        mShowAll = show;
        notifyDataSetChanged();
    }

    /**
     * True exactly when the group has more than SHOW_COUNT values, that is, when row 0 is the
     * toggle; mShowAll does not affect it. A null group or an empty list gives false.
     */
    public boolean isShowAll() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29307, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (GeneralUtils.isNotNull(fields)) {
            if (GeneralUtils.isNotNullOrZeroSize(fields.getAttrList())) {
                if (fields.getAttrList().size() > SHOW_COUNT) {
                    return true;
                } else {
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * The current expanded state, read by the toggle's click handler so that it can flip it.
     */
    public boolean getShowAll() {
        return mShowAll;
    }

    public boolean isSeleFilter() {
        return false;
    }

    public FilterBean.DataBean getFieldBean() {
        return fields;
    }


    public void setOnFilterChildItemClickListener(ChoicenessFilterChildItemAdapter.OnFilterChildItemClickListener listener) {
        this.mListener = listener;
    }

    public interface OnFilterChildItemClickListener {
        void onFilterChildItemClick();
    }

    /**
     * tvName shows a value and tvAll shows the toggle text; getView makes only one of the two
     * visible in each row.
     */
    static class ViewHolder {
        TextView tvName;
        TextView tvAll;
    }
}
