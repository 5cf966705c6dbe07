/*
 * Shows a product card with a shop row. bindData copies the shop fields from ShopsData before
 * NormalProductFeedView binds the product. It then shows the row, tracks its exposure, and makes a
 * click on the row open the shop page built by buildTagSpan.
 */
package com.mivaro.mobile.ebuy.member.myebuy.feedstream.custom.shops;

import android.view.View;

import com.mivaro.mobile.ebuy.member.myebuy.feed.request.FeedStreamPresenter;
import com.mivaro.mobile.ebuy.member.myebuy.feedstream.base.data.FeedStreamBaseData;
import com.mivaro.mobile.ebuy.member.myebuy.feedstream.custom.floornormalproduct.NormalProductFeedView;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.module.BaseModule;

public class ShopsViewHolder extends NormalProductFeedView {
    private String logoUrl;
    private String shopName;
    private String shopId;

    public ShopsViewHolder(View itemView, FeedStreamPresenter presenter) {
        super(itemView, presenter);
    }

    @Override
    public void bindData(FeedStreamBaseData data) {
        // For any other data type, the shop fields keep the values from the previous bind.
        if(data instanceof ShopsData){
            ShopsData shopsData = (ShopsData)data;
            logoUrl = shopsData.getShopLogo();
            shopName = shopsData.getShopName();
            shopId = shopsData.getShopId();
        }
        super.bindData(data);
        buildSelfOperatedSpan();
        bindLongClick();
    }

    private void buildSelfOperatedSpan() {
        // The exposure and click events both carry the shop id and the product's getHandwork
        // value.
        trackEvent("8", channelCode, "eletp","shop","shopid",shopId,"recvalue",productItem.getHandwork());

        shopLineView.setVisibility(View.VISIBLE);
        shopLayout.setVisibility(View.VISIBLE);

        Meteor.with(getContext()).loadImage(logoUrl, shopLogoImg);
        shopNameText.setText(shopName);
        shopLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trackClick("8", channelCode, "eletp","shop","shopid",shopId,"recvalue",productItem.getHandwork());
                String url = buildTagSpan();

                BaseModule.homeBtnForward(getContext(), url);
            }
        });
    }

    /**
     * 进入店铺
     */
    public String buildTagSpan() {

        String urlBase = "shop.m.mall.example/";
        // The page path is the base plus shopId and ".html". The query adds a fixed ad type code,
        // the shop id again as adId, and the source tag.
        String url = urlBase + shopId + ".html";
        StringBuilder sb = new StringBuilder(url);

        sb.append("?adTypeCode=1115");
        sb.append("&adId=").append(shopId);
        sb.append("&sourceFrom=myebuy");

        return sb.toString();
    }

}
