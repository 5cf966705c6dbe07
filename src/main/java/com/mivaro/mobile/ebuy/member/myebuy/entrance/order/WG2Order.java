/*
 * Shows a row of order package banners, inflated from a layout into this LinearLayout and held in
 * a banner list view. bindPkgList sizes and shows or hides the row from the package count.
 * setAdapter and showNextBanner pass through to the banner view. Each public method first lets
 * PatchProxy run a patch in its place and returns early when one does.
 */
package com.mivaro.mobile.ebuy.member.myebuy.entrance.order;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.model.MyOrederBannerList;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.view.BannerRecycleView2;
import com.mivaro.mobile.ebuy.member.myebuy.logistics.adapter.OrderBannerAdapter;
import com.mivaro.service.ebuy.utils.DimenUtils;

import java.util.List;

public class WG2Order extends LinearLayout {

    public static ChangeQuickRedirect changeQuickRedirect;

    private BannerRecycleView2 bannerView;

    public WG2Order(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Inflating with this as the root attaches the layout here, so the banner view is found
        // among this view's children.
        bannerView = (BannerRecycleView2) View
                .inflate(context, R.layout.myebuy_view_wg_order2, this)
                .findViewById(R.id.recycle_pkg);
    }

    public boolean bindPkgList(List<MyOrederBannerList.PkgListBean> pkgList) {
        // A supported patch supplies the boolean result and the body below is skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{pkgList}, this, changeQuickRedirect, false, 4042, new Class[]{List.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // Null or empty input hides the row and leaves the banner's earlier contents untouched.
        if (pkgList == null || pkgList.isEmpty()) {
            setVisibility(GONE);
            return false;
        }
        // One package gets a 65dp row and two or more get 120dp, so getLayoutParams must already
        // be set by the parent.
        if (pkgList.size() == 1) {
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            layoutParams.height = DimenUtils.dip2px(getContext(), 65.0F);
            setLayoutParams(layoutParams);
        } else {
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            layoutParams.height = DimenUtils.dip2px(getContext(), 120.0F);
            setLayoutParams(layoutParams);
        }
        // The banner is filled before the row is made visible, and true reports that something is
        // shown.
        bannerView.updateOrderBanner(pkgList);
        setVisibility(VISIBLE);
        return true;
    }

    public void setAdapter(OrderBannerAdapter adapter) {
        if (PatchProxy.proxy(new Object[]{adapter}, this, changeQuickRedirect, false, 4041, new Class[]{OrderBannerAdapter.class}, Void.TYPE).isSupported) {
            return;
        }
        bannerView.setAdapter(adapter);
    }

    /**
     * 展示下一组
     */
    public void showNextBanner() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4043, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (bannerView != null) {
            bannerView.showNext();
        }
    }
}
