/*
 * Binds a list of self-pickup sites to list rows. Each row shows the site's name and address, plus
 * its phone when it has one, and the row whose site code equals the code given at construction is
 * highlighted. The list starts empty and notify replaces it as a whole; getCount, getItem and
 * getView then all read that same list. A tap on a row passes that row's site to the listener set
 * through setOnSelectSiteListener. notify, getCount, getItem, getView and the row click handler
 * each first ask PatchProxy to handle the call, and return its result when it reports the call as
 * supported.
 */
package com.mivaro.mobile.selfpick;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 选择自提站点适配器
 */

public class SelfPickAddressListAdapter extends BaseAdapter {

    public static ChangeQuickRedirect changeQuickRedirect;
    private Context mContext;
    private List<SelfPickSite> mSelfPickSiteList; // 可选的自提点
    /**
     * Code of the currently chosen site. Nothing reassigns it after construction, and a null or
     * empty value means no row is highlighted.
     */
    private String mSelfTakeLocaleCode;
    private OnSelectSiteListener mOnSelectSiteListener;

    public SelfPickAddressListAdapter(Context context, String selfTakeLocaleCode) {
        this.mContext = context;
        this.mSelfTakeLocaleCode = selfTakeLocaleCode;
        // Starting with an empty list makes getCount return 0 until notify supplies sites.
        this.mSelfPickSiteList = new ArrayList<>();
    }

    public void notify(List<SelfPickSite> siteList) {
        if (PatchProxy.proxy(new Object[]{siteList}, this, changeQuickRedirect, false, 5823, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Keeps the caller's list itself rather than a copy, so the caller's later edits show on
        // the next redraw. The list must not be null, because getCount calls size on it.
        mSelfPickSiteList = siteList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5824, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return mSelfPickSiteList.size();
    }

    @Override
    public SelfPickSite getItem(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 5825, new Class[]{Integer.TYPE}, SelfPickSite.class);
        if (result.isSupported) {
            return (SelfPickSite) result.result;
        }
        return mSelfPickSiteList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an id names a row slot, not a particular site, and can
        // point at a different site after notify.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 5826, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        SiteViewHolder holder;
        // A new row is inflated and its child views are cached in a holder stored as the view's
        // tag. A recycled row reuses that holder and skips the lookups.
        if (convertView == null) {
            holder = new SiteViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.cpt_self_pick_address_list_item, null, false);
            holder.itemLayout = convertView.findViewById(R.id.ll_cpt_pick_item);
            holder.tvSiteName = (TextView) convertView.findViewById(R.id.tv_cpt_self_pick_site_name);
            holder.tvSiteAddr = (TextView) convertView.findViewById(R.id.tv_cpt_self_pick_itemAddr);
            holder.ivSelected = (ImageView) convertView.findViewById(R.id.iv_cpt_self_pick_itemSel);
            holder.llPhone = (LinearLayout) convertView.findViewById(R.id.ll_cpt_self_pick_itemPhone);
            holder.tvPhone = (TextView) convertView.findViewById(R.id.tv_cpt_self_pick_itemPhone);
            convertView.setTag(holder);
        }else {
            holder = (SiteViewHolder) convertView.getTag();
        }

        final SelfPickSite site = getItem(position);
        holder.tvSiteName.setText(site.name);
        holder.tvSiteAddr.setText(site.address);

        // The listener is set again on every bind, so a recycled row reports its current site
        // rather than the one it first showed. mOnSelectSiteListener is read at click time, so a
        // listener set after binding still receives taps.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5827, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (mOnSelectSiteListener != null) {
                    mOnSelectSiteListener.onSiteSelected(site);
                }
            }
        });
        // A null or empty phone hides the whole phone row. Both branches set visibility because a
        // recycled row may still carry the previous site's state.
        if(!TextUtils.isEmpty(site.phone)) {
            holder.tvPhone.setText(site.phone);
            holder.llPhone.setVisibility(View.VISIBLE);
        }else{
            holder.llPhone.setVisibility(View.GONE);
        }

        // Example: with selection code A01, only the row whose site.code is A01 is highlighted. A
        // null site.code never matches, because equals is called on the selection code.
        boolean isSelected = !TextUtils.isEmpty(mSelfTakeLocaleCode) && mSelfTakeLocaleCode.equals(site.code);
        if (isSelected) {
            holder.tvSiteName.getPaint().setFakeBoldText(true);
            holder.tvSiteName.setTextColor(ContextCompat.getColor(mContext, R.color.cpt_self_text_ff6600));
            holder.ivSelected.setVisibility(View.VISIBLE);
        } else {
            holder.tvSiteName.getPaint().setFakeBoldText(false);
            holder.tvSiteName.setTextColor(ContextCompat.getColor(mContext, R.color.cpt_self_color_222222));
            // INVISIBLE keeps the check mark's space, so unselected rows lay out the same as the
            // selected one.
            holder.ivSelected.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    /**
     * Caches a row's child views so each bind reaches them without searching the layout again.
     */
    class SiteViewHolder {
        View itemLayout;
        TextView tvSiteName;
        TextView tvSiteAddr;
        ImageView ivSelected;
        LinearLayout llPhone;
        TextView tvPhone;
    }

    /**
     * Package-private. While no listener is set, row taps do nothing.
     */
    void setOnSelectSiteListener(OnSelectSiteListener listener) {
        mOnSelectSiteListener = listener;
    }

    public interface OnSelectSiteListener {

        void onSiteSelected(SelfPickSite selfPickSite);
    }
}
