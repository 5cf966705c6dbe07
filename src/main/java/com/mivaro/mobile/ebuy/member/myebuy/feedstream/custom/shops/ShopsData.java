/*
 * Parses a shop card. It runs NormalProductData's parsing, adds the shop name, id and logo, and
 * copies codes and any missing promotion details from the first sku into the product info. It
 * returns false, dropping the card, when the response is null or has no skus.
 */
package com.mivaro.mobile.ebuy.member.myebuy.feedstream.custom.shops;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.member.myebuy.feedstream.base.data.FeedStreamItemData;
import com.mivaro.mobile.ebuy.member.myebuy.feedstream.custom.floornormalproduct.NormalProductData;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;

import java.util.List;

import org.json.JSONObject;

public class ShopsData extends NormalProductData {
    private String shopId;
    private String shopName;
    private String shopLogo;

    ShopsData() {
    }

    @Override
    public boolean parseResponse(JSONObject response, SuningJsonTask task) {
        // The superclass result is ignored; only the checks below decide whether the card is kept.
        super.parseResponse(response,task);
        if (response == null) {
            return false;
        }
        // The has() guards leave a field null when its key is absent, instead of the empty string
        // that optString would give.
        if (response.has("shopName")) {
            shopName = response.optString("shopName");
        }
        if (response.has("shopId")) {
            shopId = response.optString("shopId");
        }
        if (response.has("shopLogo")) {
            shopLogo = response.optString("shopLogo");
        }
        List<FeedStreamItemData> products = parseItems(response, "skus");
        if (products == null || products.isEmpty()) {
            return false;
        }

        productInfo2 = products.get(0);

        getProductInfo().setCmmdtyCode(productInfo2.getGoodsCode());
        getProductInfo().setBizCode(productInfo2.getShopCode());
        // Type and info are copied together whenever either one is empty, so both values of the
        // pair come from the same source.
        if (TextUtils.isEmpty(getProductInfo().getPromotionType()) || TextUtils.isEmpty(getProductInfo().getPromotionInfo())) {
            getProductInfo().setPromotionInfo(productInfo2.getPromotionInfo());
            getProductInfo().setPromotionType(productInfo2.getPromotionType());
        }
        return true;
    }

    public String getShopId() {
        return shopId;
    }

    public String getShopLogo() {
        return shopLogo;
    }

    public String getShopName() {
        return shopName;
    }
}
