/*
 * Binds a Carrefour-floor product card: the normal product card plus a store strip along its
 * bottom. bindData lets the parent bind the item, records the item's store, hides the comment
 * highlight, fills the strip and wires the long click. The strip shows only when both the product
 * item and the store are present, and tapping it records a click and forwards to the fixed address
 * from buildTagSpan. Each method first lets an installed Robust patch, reached through PatchProxy,
 * run in place of its own body.
 */
package com.mivaro.mobile.ebuy.member.myebuy.feedstream.custom.floorproductcarrefour;

import android.support.v4.content.ContextCompat;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.bean.shop.ShopOneHourBean;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.feed.request.FeedStreamPresenter;
import com.mivaro.mobile.ebuy.member.myebuy.feedstream.base.data.FeedStreamBaseData;
import com.mivaro.mobile.ebuy.member.myebuy.feedstream.custom.floornormalproduct.NormalProductFeedView;
import com.mivaro.mobile.module.BaseModule;

public class CarrefourBannerHolder extends NormalProductFeedView {
    /**
     * Robust hook passed to PatchProxy.proxy by each method of this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set from data.getStore() on every bind; null keeps the strip hidden.
     */
    private ShopOneHourBean.ResultDataBean.StoreListBean storeInfo;

    public CarrefourBannerHolder(View itemView, FeedStreamPresenter presenter) {
        super(itemView, presenter);
    }

    @Override
    public void bindLiveInfo() {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4812,
                new Class[0], Void.TYPE);
        if (localPatchProxyResult.isSupported) {
            return;
        }
        // Either one missing hides the whole strip and returns before any click handler is set.
        if (productItem == null || storeInfo == null) {
            bottomCategoryLayout.setVisibility(View.GONE);
            return;
        }
        // Shown again explicitly, since an earlier bind of this same view may have hidden it.
        bottomCategoryLayout.setVisibility(View.VISIBLE);
        bottomCategoryLayout.setBackgroundResource(R.drawable.myebuy_feed_carrefour_3_corner);
        categoryMarkImg.setImageDrawable(getContext().getResources().getDrawable(R.drawable.myebuy_feed_carrefour_mark));
        categoryText.setText(storeInfo.getStoreName());
        categoryText.setTextColor(ContextCompat.getColor(getContext(), R.color.carrefour_text));
        categoryArrowImg.setVisibility(View.VISIBLE);
        categoryArrowImg.setImageDrawable(getContext().getResources().getDrawable(R.drawable.myebuy_feed_carrefour_arrow));
        bottomCategoryLayout.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{v}, this,
                        changeQuickRedirect, false, 4813, new Class[]{View.class}, Void.TYPE);
                if (localPatchProxyResult.isSupported) {
                    return;
                }
                trackClick("8", channelCode);
                String url = buildTagSpan();
                BaseModule.homeBtnForward(getContext(), url);
            }
        });
    }


    @Override
    public void bindData(FeedStreamBaseData data) {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false,
                4811, new Class[]{FeedStreamBaseData.class}, Void.TYPE);
        if (localPatchProxyResult.isSupported) {
            return;
        }
        super.bindData(data);
        // Assigned before bindLiveInfo, which reads it to decide whether the strip shows.
        storeInfo = data.getStore();
        hideCommentHighlight();
        bindLiveInfo();
        bindLongClick();
    }

    /**
     * Returns the same constant address on every call, independent of the bound item and store.
     */
    public String buildTagSpan() {
        return "https://m.shop.example?adTypeCode=100013&adId=http%3A%2F%2Fmps.shop.example%2Fsnmps-web%2Fprogram%2Fget_e3fa54ffeefd4a68a547f8c85c40b901_%7BcurrVersion%7D_0_%7BclientVersion%7D.htm&webUrl=http%3a%2f%2fc.m.shop.example%2fcarrefour.html%3fwx_navbar_transparent%3dtrue";
    }

    public static String hourLabel = "1小时达";
    public static String halfDayLabel = "半日达";
}
