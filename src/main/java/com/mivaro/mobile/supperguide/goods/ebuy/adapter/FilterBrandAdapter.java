/*
 * Backs a brand filter list in which each row shows one brand from the hot-brand list, and row 0
 * becomes an all-brands toggle once the list holds more than SHOW_COUNT brands. getmItemCount sets
 * the row count from the list size and the mShowAll flag, and getView binds each row, shifting
 * positions by one whenever the toggle row is present. A row's look comes from its focus state and
 * from whether its value appears under the "brand_Id_Name" key of the shared selection map.
 * Clicking a brand passes that map to FilterUtil.checkHighFilter and redraws the list, while
 * clicking the toggle flips the expansion through showAllFilter. Most methods and listeners first
 * call PatchProxy.proxy with their own numeric id, and when the result reports isSupported they
 * return that result and skip their own body.
 */
package com.mivaro.mobile.supperguide.goods.ebuy.adapter;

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
import com.mivaro.mobile.supperguide.goods.ebuy.bean.EbuyGoodsFilterBean;
import com.mivaro.mobile.supperguide.goods.ebuy.util.FilterUtil;

import java.util.List;
import java.util.Map;

/**
 * 品牌筛选列表适配器，品牌数超过 6 个时第一项为“全部品牌”入口
 */
public class FilterBrandAdapter extends BaseAdapter {
    /**
     * Passed to every PatchProxy.proxy call in this class, including those in the anonymous
     * listeners, together with that call site's numeric id.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private LayoutInflater mInflater;
    /*热门品牌集合*/
    private List<EbuyGoodsFilterBean.DataBean.FilterListBean.ValuesBean> mHotBrandList;
    /**
     * Selection state keyed by filter key. This adapter only reads and toggles the list under
     * "brand_Id_Name". The map is the caller's own object, held by reference, so the adapter and
     * the caller share one selection.
     */
    private Map<String, List<String>> mCheckValue;
    private EbuyGoodsFilterBean.DataBean.FilterListBean mBrandModel;
    /**
     * Threshold and cap. A list longer than this gets the all-brands row at position 0, and when
     * collapsed the row count, toggle row included, is limited to this value.
     */
    private static final int SHOW_COUNT = 6;
    /**
     * Expansion flag read by getmItemCount. It starts collapsed and changes only through
     * showAllFilter.
     */
    private boolean mShowAll = false;
    private OnBrandAdapterClickListener mListener;
    private Context mContext;

    /**
     * Stores references only and does not call notifyDataSetChanged, so the first layout pass
     * reads the data as given here.
     */
    public FilterBrandAdapter(Context context, List<EbuyGoodsFilterBean.DataBean.FilterListBean.ValuesBean> list, Map<String, List<String>> checkValue, EbuyGoodsFilterBean.DataBean.FilterListBean brandModel) {
        mInflater = LayoutInflater.from(context);
        this.mHotBrandList = list;
        this.mCheckValue = checkValue;
        mContext = context;
        this.mBrandModel = brandModel;
    }

    /**
     * 更新品牌数据并刷新列表
     *
     * @param dataList
     */
    public void setData(List<EbuyGoodsFilterBean.DataBean.FilterListBean.ValuesBean> dataList, Map<String, List<String>> checkValue, EbuyGoodsFilterBean.DataBean.FilterListBean brandModel) {
        if (PatchProxy.proxy(new Object[]{dataList, checkValue, brandModel}, this, changeQuickRedirect, false, 29560, new Class[]{List.class, Map.class, EbuyGoodsFilterBean.DataBean.FilterListBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Takes the new list and map by reference and does not reset mShowAll, so an expanded list
        // stays expanded after new data arrives.
        this.mHotBrandList = dataList;
        this.mCheckValue = checkValue;
        this.mBrandModel = brandModel;
        notifyDataSetChanged();
    }

    /**
     * 数据条数
     *
     * @return size
     */
    @Override
    public int getCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29561, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // Delegates to getmItemCount, so the all-brands row and the collapse cap are both counted
        // here.
        return getmItemCount();
    }

    /**
     * 获取当前数据
     *
     * @param position 当前位置
     * @return 当前数据
     */
    @Override
    public EbuyGoodsFilterBean.DataBean.FilterListBean.ValuesBean getItem(int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 29562, new Class[]{Integer.TYPE}, EbuyGoodsFilterBean.DataBean.FilterListBean.ValuesBean.class);
        if (proxyResult.isSupported) {
            return (EbuyGoodsFilterBean.DataBean.FilterListBean.ValuesBean) proxyResult.result;
        }
        // Indexes the raw list with no offset for the all-brands row, so callers subtract 1
        // themselves when that row exists. A position past the list end throws from List.get
        // rather than returning null.
        if (mHotBrandList == null) {
            return null;
        } else {
            return mHotBrandList.get(position);
        }
    }

    /**
     * 获取当前id
     *
     * @param position 当前位置
     * @return 当前id（position）
     */
    @Override
    public long getItemId(int position) {
        // The id is simply the row position, so it is not tied to any particular brand.
        return position;
    }

    /**
     * @param position    索引
     * @param convertView 详情view
     * @param parent      父级view
     * @return view
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 29563, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        final ViewHolder holder;
        // Standard holder reuse: the two TextViews are looked up once per inflated view and read
        // back from the tag when the view is recycled.
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with a null parent, so the item's root layout params from XML are not
            // applied against the list.
            convertView = mInflater.inflate(R.layout.layout_new_search_brand_img_item, null);
            holder.tvDesc = (TextView) convertView.findViewById(R.id.tv_item_brand_name);
            holder.tvAllBrand = (TextView) convertView.findViewById(R.id.tv_filter_get_all_brand);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String locationFirstKey = "";
        String brandValue = "";
        // With a null or empty list nothing is bound, although getCount is 0 in that case, so
        // getView is not expected to be reached.
        if (GeneralUtils.isNotNullOrZeroSize(mHotBrandList)) {
            // Example with 10 brands: position 0 shows the toggle, and position 3 shows brand
            // index 2. With exactly 6 brands there is no toggle row, and position 3 shows brand
            // index 3.
            if (mHotBrandList.size() > SHOW_COUNT) {
                if (position == 0) {
                    holder.tvDesc.setVisibility(View.GONE);
                    holder.tvAllBrand.setVisibility(View.VISIBLE);
                    // The toggle only flips mShowAll. showAllFilter then redraws, so the count
                    // switches between SHOW_COUNT and size + 1.
                    holder.tvAllBrand.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 29570, new Class[]{View.class}, Void.TYPE).isSupported) {
                                showAllFilter(!getShowAll());

                            }
                        }
                    });
                } else {
                    holder.tvAllBrand.setVisibility(View.GONE);
                    holder.tvDesc.setVisibility(View.VISIBLE);
                    // Shifted by one because position 0 is taken by the toggle row.
                    EbuyGoodsFilterBean.DataBean.FilterListBean.ValuesBean childBean = mHotBrandList.get(position - 1);
                    if (GeneralUtils.isNotNull(childBean)) {
                        locationFirstKey = childBean.getValueDesc();
                        brandValue = childBean.getValue();
                        String brandKey = "brand_Id_Name";
                        holder.tvDesc.setText(locationFirstKey);
                        itemIsSelected(brandValue, brandKey, holder);
                    }
                }
            } else {
                holder.tvAllBrand.setVisibility(View.GONE);
                holder.tvDesc.setVisibility(View.VISIBLE);
                // No toggle row in this branch, so positions map directly to list indexes.
                EbuyGoodsFilterBean.DataBean.FilterListBean.ValuesBean childBean = mHotBrandList.get(position);
                if (GeneralUtils.isNotNull(childBean)) {
                    locationFirstKey = childBean.getValueDesc();
                    brandValue = childBean.getValue();
                    String brandKey = "brand_Id_Name";
                    holder.tvDesc.setText(locationFirstKey);
                    itemIsSelected(brandValue, brandKey, holder);
                }
            }
        }

        // Set on every bind, so the listener captures the row's current position and holder.
        // isShowAll picks the same offset that the binding above used, so the clicked row resolves
        // to the brand it displays.
        holder.tvDesc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 29571, new Class[]{View.class}, Void.TYPE).isSupported) {
                    EbuyGoodsFilterBean.DataBean.FilterListBean.ValuesBean childBean;
                    // isShowAll reports whether the toggle row exists, independent of whether the
                    // list is expanded.
                    if (isShowAll()) {
                        childBean = getItem(position - 1);
                    } else {
                        childBean = getItem(position);
                    }
                    if (childBean != null) {
                        childBean.getValueDesc();
                        String value = childBean.getValue();
                        String key = "brand_Id_Name";
                        //切换该品牌的选中状态
                        FilterUtil.checkHighFilter(key, childBean.getValue(), mCheckValue, true);
                        itemIsSelected(value, key, holder);
                    }
                    // Redraws every row, so other rows restyle from the updated selection map as
                    // well.
                    notifyDataSetChanged();

                }
            }
        });
        // Mirrors itemIsSelected but uses the hasFocus argument instead of querying the view,
        // because the view's focus state may not yet match the change being delivered.
        holder.tvDesc.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!PatchProxy.proxy(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 29572, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                    EbuyGoodsFilterBean.DataBean.FilterListBean.ValuesBean childBean;
                    if (isShowAll()) {
                        childBean = getItem(position - 1);
                    } else {
                        childBean = getItem(position);
                    }
                    if (childBean != null) {
                        childBean.getValueDesc();
                        String value = childBean.getValue();
                        String key = "brand_Id_Name";
                        if (hasFocus) {
                            holder.tvDesc.setBackgroundResource(R.drawable.new_filter_focused_bg);
                            holder.tvDesc.setTextColor(mContext.getResources().getColor(R.color.pub_color_FFFFFF));

                            // Focused row: the background and white text are fixed, and only the
                            // right-hand check icon depends on selection.
                            if (mCheckValue != null && mCheckValue.size() > 0 && mCheckValue.containsKey(key)
                                    && mCheckValue.get(key).contains(value)) {
                                setPaddingRight(holder, R.mipmap.icon_item_selected_focused);
                            } else {
                                setPaddingRightNull(holder);
                            }


                        } else {
                            // Unfocused row: selected rows get the sel background, the
                            // public_color_ff9900 text colour and the check icon, while other rows
                            // get the unsel background, black text and no icon.
                            if (mCheckValue != null && mCheckValue.size() > 0 && mCheckValue.containsKey(key)
                                    && mCheckValue.get(key).contains(value)) {
                                holder.tvDesc.setBackgroundResource(R.drawable.new_filter_sel_bg);
                                holder.tvDesc.setTextColor(mContext.getResources().getColor(R.color.public_color_ff9900));
                                setPaddingRight(holder, R.mipmap.icon_item_selected);

                            } else {
                                holder.tvDesc.setBackgroundResource(R.drawable.new_filter_unsel_bg);
                                holder.tvDesc.setTextColor(mContext.getResources().getColor(R.color.pub_color_000000));
                                setPaddingRightNull(holder);

                            }

                        }
                    }
                }
            }
        });

        // Styles only the toggle row: a focused background, white text and a white right arrow
        // when focused, otherwise the black arrow, the unsel background and black text.
        holder.tvAllBrand.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!PatchProxy.proxy(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 29573, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                    if (hasFocus) {
                        holder.tvAllBrand.setBackgroundResource(R.drawable.new_filter_focused_bg);
                        holder.tvAllBrand.setTextColor(mContext.getResources().getColor(R.color.pub_color_FFFFFF));
                        Drawable drawable = mContext.getResources().getDrawable(R.mipmap.icon_arrow_right_white);
                        holder.tvAllBrand.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                    } else {
                        Drawable drawable = mContext.getResources().getDrawable(R.mipmap.icon_arrow_right_black);
                        holder.tvAllBrand.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                        holder.tvAllBrand.setBackgroundResource(R.drawable.new_filter_unsel_bg);
                        holder.tvAllBrand.setTextColor(mContext.getResources().getColor(R.color.pub_color_000000));
                    }
                }
            }
        });
        return convertView;
    }

    /**
     * 设置右侧图标
     *
     * @param holder
     * @param resId
     */
    private void setPaddingRight(ViewHolder holder, int resId) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(resId)}, this, changeQuickRedirect, false, 29564, new Class[]{ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Sets the drawable as the right compound drawable at its intrinsic size and clears the
        // left, top and bottom drawables.
        Drawable drawable = mContext.getResources().getDrawable(resId);
        holder.tvDesc.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
    }

    /**
     * 清除右侧图标
     *
     * @param holder
     */
    private void setPaddingRightNull(ViewHolder holder) {
        if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 29565, new Class[]{ViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        // Clears all four compound drawables, which removes the selection check icon.
        holder.tvDesc.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
    }

    /**
     * 标签选中状态
     *
     * @param value
     * @param key
     * @param holder
     */
    private void itemIsSelected(String value, String key, ViewHolder holder) {
        if (PatchProxy.proxy(new Object[]{value, key, holder}, this, changeQuickRedirect, false, 29566, new Class[]{String.class, String.class, ViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        // Styles the row from the view's current focus and from membership of value in mCheckValue
        // under key, matching the focus listener so that a redraw and a focus change produce the
        // same look.
        if (holder.tvDesc.hasFocus()) {
            holder.tvDesc.setBackgroundResource(R.drawable.new_filter_focused_bg);
            holder.tvDesc.setTextColor(mContext.getResources().getColor(R.color.pub_color_FFFFFF));

            // A row counts as selected only when the map is non-null and non-empty, contains key,
            // and the list under key contains value. The list stored under key must be non-null,
            // since contains is called on it directly.
            if (mCheckValue != null && mCheckValue.size() > 0 && mCheckValue.containsKey(key)
                    && mCheckValue.get(key).contains(value)) {
                setPaddingRight(holder, R.mipmap.icon_item_selected_focused);
            } else {
                setPaddingRightNull(holder);
            }


        } else {
            if (mCheckValue != null && mCheckValue.size() > 0 && mCheckValue.containsKey(key)
                    && mCheckValue.get(key).contains(value)) {
                holder.tvDesc.setBackgroundResource(R.drawable.new_filter_sel_bg);
                holder.tvDesc.setTextColor(mContext.getResources().getColor(R.color.public_color_ff9900));
                setPaddingRight(holder, R.mipmap.icon_item_selected);

            } else {
                holder.tvDesc.setBackgroundResource(R.drawable.new_filter_unsel_bg);
                holder.tvDesc.setTextColor(mContext.getResources().getColor(R.color.pub_color_000000));
                setPaddingRightNull(holder);

            }

        }
    }

    /**
     * viewholder
     */
    static
    class ViewHolder {
        /**
         * Both views come from one item layout, and getView shows exactly one of them per row by
         * toggling visibility.
         */
        TextView tvDesc;
        TextView tvAllBrand;
    }

    private int getmItemCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29567, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // A null or empty list yields 0 rows, so getView never indexes an empty list.
        if (mHotBrandList == null || mHotBrandList.isEmpty()) {
            return 0;
        }
        int size = mHotBrandList.size();
        // Expanded, the count is the full list size plus the all-brands row when that row is shown.
        // Collapsed, it is capped at SHOW_COUNT, and that cap includes the all-brands row.
        if (mShowAll) {
            // Example: 10 brands expanded gives 11 rows (toggle plus 10), while 5 brands give 5
            // rows whatever the value of mShowAll.
            return size > SHOW_COUNT ? size + 1 : size;
        }
        // Example: 10 brands collapsed gives 6 rows, the toggle plus brand indexes 0 to 4.
        if (size > SHOW_COUNT) {
            size = SHOW_COUNT;
        }
        return size;
    }

    public boolean isShowAll() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29568, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // True exactly when the list has more than SHOW_COUNT entries, that is, when position 0 is
        // the toggle row. It does not reflect mShowAll.
        if (GeneralUtils.isNotNullOrZeroSize(mHotBrandList)) {
            if (mHotBrandList.size() > SHOW_COUNT) {
                return true;

            }
        } else {
            return false;
        }
        return false;
    }

    public void showAllFilter(boolean showAll) {
        if (!PatchProxy.proxy(new Object[]{new Byte(showAll ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 29569, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            // The new count takes effect on the redraw triggered by notifyDataSetChanged.
            mShowAll = showAll;
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the expansion flag itself, unlike isShowAll, which reports only whether the toggle
     * row exists.
     */
    public boolean getShowAll() {
        return mShowAll;
    }

    public void setOnBrandAdapterClickListener(OnBrandAdapterClickListener listener) {
        mListener = listener;
    }

    public interface OnBrandAdapterClickListener {
        void onClickAllBrand();
    }

}
