/*
 * Adapter for a brand filter list that shows brand names and highlights the ones already chosen.
 * While collapsed it shows at most six rows; showAllFilter(true) lifts the limit, and getCount
 * follows that flag through getmItemCount. Selection is read at bind time from the caller's
 * checkValue map under the key "chioceness_brand" and matched against each brand's code. setData
 * and showAllFilter both call notifyDataSetChanged, so the attached list re-queries the count and
 * rebinds.
 */
package com.mivaro.mobile.supperguide.goods.choiceness.adapter;

import android.content.Context;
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
import com.mivaro.mobile.supperguide.goods.choiceness.bean.BrandListBean;

import java.util.List;
import java.util.Map;

public class ChoicenessFilterBrandAdapter extends BaseAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 上下文
     */
    private Context mContext;
    /**
     * 默认显示的条目数
     */
    private static final int SHOW_COUNT = 6;

    /**
     * 品牌数据
     */
    private List<BrandListBean> mBrandList;
    /**
     * 记录是否全部展开
     */
    private boolean mShowAll = false;
    /**
     * Maps a filter name to its chosen values and is held by reference, so changes the caller
     * makes to that same map show after the next rebind. Only the "chioceness_brand" entry is read
     * here.
     */
    private Map<String, List<String>> mCheckValue;
    /**
     * inflater归属
     */
    private LayoutInflater mInflater;

    /**
     * 构造方法
     *
     * @param data
     */
    public ChoicenessFilterBrandAdapter(Context context, List<BrandListBean> data,
            Map<String, List<String>> checkValue) {
        // Stores the given list and map directly and does not call notifyDataSetChanged.
        mInflater = LayoutInflater.from(context);
        mBrandList = data;
        mCheckValue = checkValue;
        mContext = context;

    }

    /**
     * 设置数据
     *
     * @param data
     */
    public void setData(List<BrandListBean> data, Map<String, List<String>> checkValue) {
        if (PatchProxy.proxy(new Object[]{data, checkValue}, this, changeQuickRedirect, false, 29292, new Class[]{List.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        mBrandList = data;
        mCheckValue = checkValue;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29293, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // Returns at most SHOW_COUNT rows while collapsed.
        return getmItemCount();
    }

    @Override
    public BrandListBean getItem(int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 29294, new Class[]{Integer.TYPE}, BrandListBean.class);
        if (proxyResult.isSupported) {
            return (BrandListBean) proxyResult.result;
        }
        List<BrandListBean> data = mBrandList;
        // A null list gives null; an out-of-range position is left to List.get, which throws.
        return data == null ? null : data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 29295, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        ViewHolder mHolder = null;
        if (convertView == null) {
            mHolder = new ViewHolder();
            // Inflating with a null parent means the layout root's LayoutParams are not applied.
            // The holder caches the TextView so recycled rows skip findViewById.
            convertView = mInflater.inflate(R.layout.layout_platform_brand_item, null);
            mHolder.tvName = (TextView)convertView.findViewById(R.id.tv_name);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder)convertView.getTag();
        }
        // Positions come from getCount, which never exceeds the list size, so get(position) stays
        // in range.
        if (GeneralUtils.isNotNullOrZeroSize(mBrandList)) {
            BrandListBean brandBean = mBrandList.get(position);
            if (brandBean != null) {
                String valueDesc = brandBean.getBrandName();
                String value = brandBean.getBrandCode();
                String filterName = "chioceness_brand";
                mHolder.tvName.setText(valueDesc);

                // A row is selected only when the map has the brand key and its list contains this
                // brand's code. The else branch clears the flag so a recycled row does not keep
                // the previous brand's state.
                if (mCheckValue != null && mCheckValue.size() > 0 && mCheckValue.containsKey(filterName) && mCheckValue.get(filterName).contains(value)) {
                    mHolder.tvName.setSelected(true);
                } else {
                    mHolder.tvName.setSelected(false);
                }
            }
        }
        return convertView;
    }

    /**
     * 管理条目数量，展开时返回实际大小，默认最多返回SHOW_COUNT
     *
     * @return
     */
    private int getmItemCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29296, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        if (mBrandList != null && !mBrandList.isEmpty()) {
            int count = mBrandList.size();
            if (mShowAll) {
                return count;
            } else {
                // For example, 10 brands give 6 rows while collapsed and 10 when expanded, and 4
                // brands give 4 either way.
                return count > SHOW_COUNT ? SHOW_COUNT : count;
            }
        } else {
            return 0;
        }
    }

    /**
     * 展开品牌筛选
     *
     * @param showAll
     */
    public void showAllFilter(boolean showAll) {
        if (PatchProxy.proxy(new Object[]{new Byte(showAll ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 29297, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The flag only changes the count; notifyDataSetChanged makes the list re-query getCount
        // and rebind.
        mShowAll = showAll;
        notifyDataSetChanged();
    }

    /**
     * 获取是否品牌是否显示全部
     *
     * @return true,false
     */
    public boolean getShowAll() {
        // Returns the flag last set by showAllFilter, false until then.
        return mShowAll;
    }

    /**
     * One holder per inflated row, stored as the row's tag.
     */
    static class ViewHolder {
        TextView tvName;
    }

    private OnBrandAdapterClickListener mListener;

    /**
     * 点击全部品牌回调接口
     */
    public interface OnBrandAdapterClickListener {
        void onClickAllBrand();
    }

    /**
     * 注册监听回调，通知页面显示状态等
     *
     * @param l
     */
    public void setOnBrandAdapterClickListener(OnBrandAdapterClickListener l) {
        // Replaces any earlier listener; only one is held.
        mListener = l;
    }
}
