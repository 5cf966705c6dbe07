/*
 * Holds one pin-buy product parsed from a JSON object. The constructor reads the image, name,
 * price, product and vendor codes, handwork value and jump URL with optString. It also builds a
 * formatted RMB price span up front, so view code can show the price without parsing it again. The
 * getters return the stored values, except that getHandwork substitutes "rec" when the field is
 * empty.
 */
package com.mivaro.mobile.ebuy.member.myebuy.feedstream.custom.floorproductpinbuy;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.member.myebuy.helper.PriceSpanFormatter;

import org.json.JSONObject;

/**
 * 描述: 拼购商品
 * PinBuyProductInfo
 *
 */

public class PinBuyProductInfo {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * optString returns an empty string rather than null for a missing key, so after parsing these
     * text fields are empty, not null.
     */
    private String imageUrl;
    private String itemName;
    private String price;
    private String productCode;
    private String venderCode;
    /**
     * Stays null when the price is empty or the literal text "null", so callers must handle a null
     * span.
     */
    private SpannableStringBuilder priceSpannable;

    private String handwork;
    private String jumpUrl;

    /**
     * The object must be non-null because parseFields reads it directly; the fields are read once
     * here and are not updated afterwards.
     */
    public PinBuyProductInfo(JSONObject object) {
        parseFields(object, "");
    }

    private void parseFields(JSONObject object, String source) {
        // When PatchProxy reports the call as supported, the body below is skipped; the other
        // methods in these files use the same check.
        if (PatchProxy.proxy(new Object[]{object, source}, this, changeQuickRedirect, false, 4833, new Class[]{JSONObject.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        object.optString("sugType");
        imageUrl = object.optString("imgUrl");
        itemName = object.optString("itemName");
        price = object.optString("price");
        // Skips both an empty price and the text "null", which is what a JSON null comes back as;
        // in either case priceSpannable is left null.
        if (!TextUtils.isEmpty(price) && !"null".equals(price)) {
            priceSpannable = PriceSpanFormatter.formatRmbPrice(price);
        }

        productCode = object.optString("productCode");
        venderCode = object.optString("venderCode");
        handwork = object.optString("handwork");
        object.optString("origin");
        handwork = object.optString("handwork");
        object.optString("actId");
        jumpUrl = object.optString("jumpUrl");
    }

    // 为空默认值是rec
    public String getHandwork() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4834, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Example: if the key was absent, handwork is "" and this returns "rec"; if handwork is
        // "abc", it returns "abc". PinBuyViewHolder sends this value as recvalue in its tracking
        // events.
        return TextUtils.isEmpty(handwork) ? "rec" : handwork;
    }


    public String getJumpUrl() {
        return jumpUrl;
    }

    public SpannableStringBuilder getPriceSpannable() {
        return priceSpannable;
    }

    public String getProductCode() {
        return productCode;
    }

    public String getItemName() {
        return itemName;
    }

    public String getVenderCode() {
        return venderCode;
    }

    public String getImageUrl() {
        return imageUrl;
    }

}
