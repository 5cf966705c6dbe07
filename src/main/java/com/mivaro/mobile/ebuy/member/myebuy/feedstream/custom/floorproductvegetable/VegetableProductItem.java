/*
 * Holds one vegetable product parsed from a feed JSON object. The constructor reads every field at
 * once. Price values are turned into styled text by PriceSpanFormatter, and a positive purchase
 * limit becomes a formatted label. Fields are set only by parsing and read only through getters.
 * Holder code decides whether to show a view from whether the derived text is null or empty.
 */
package com.mivaro.mobile.ebuy.member.myebuy.feedstream.custom.floorproductvegetable;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.helper.PriceSpanFormatter;
import com.mivaro.mobile.ebuy.member.myebuy.helper.TextFormatUtil;
import com.mivaro.mobile.ebuy.member.myebuy.helper.ValueUtils;

import org.json.JSONObject;

public class VegetableProductItem {
    private String picUrl;
    private String goodsName;
    private String limitBuyNum;
    private String actPrice;
    private String saleCut;
    private String productCode;
    private String merchantCode;
    private String handwork;
    private String jumpUrl;

    private SpannableStringBuilder actPriceText;
    private SpannableStringBuilder saleCutText;
    private String limitBuyText;
    public static ChangeQuickRedirect changeQuickRedirect;

    public VegetableProductItem(JSONObject jsonObject) {
        parseFields(jsonObject, "");
    }

    /**
     * Missing keys give empty strings from optString, so raw fields are never null unless a patch
     * replaces this method.
     */
    private void parseFields(JSONObject jsonObject, String defaultString) {
        if (PatchProxy.proxy(new Object[]{jsonObject, defaultString}, this, changeQuickRedirect, false, 4845, new Class[]{JSONObject.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        jsonObject.optString("sugType");
        picUrl = jsonObject.optString("goodsPic");
        // An address with no scheme gets a protocol-relative prefix. For example, "img/1.jpg"
        // becomes "//img/1.jpg", while values starting with "//" or "http" are kept as they are.
        if (!TextUtils.isEmpty(picUrl) && !picUrl.startsWith("//") && !picUrl.startsWith("http")) {
            picUrl = "//" + picUrl;
        }
        goodsName = jsonObject.optString("goodsName");
        limitBuyNum = jsonObject.optString("limitBuyNum");
        // Only a count that ValueUtils.toInt reads as above zero, such as "3", produces
        // limitBuyText. Otherwise the text stays null and the label is hidden.
        if (ValueUtils.toInt(limitBuyNum) > 0) {
            limitBuyText = TextFormatUtil.getFormattedString(R.string.myebuy_feed_xg, new Object[]{limitBuyNum});
        }
        actPrice = jsonObject.optString("actPrice");
        saleCut = jsonObject.optString("saleCut");

        // Empty values and the literal text "null" are skipped, leaving actPriceText null so the
        // holder hides both price views.
        if (!TextUtils.isEmpty(actPrice)&&!"null".equals(actPrice)) {
            actPriceText = PriceSpanFormatter.formatRmbPrice(actPrice);
        }
        // The same guard applies here; a null saleCutText makes VegetableData reject the whole
        // item.
        if (!TextUtils.isEmpty(saleCut)&&!"null".equals(saleCut)) {
            saleCutText = PriceSpanFormatter.formatSaleOutPrice(saleCut);
        }

        productCode = jsonObject.optString("productCode");
        merchantCode = jsonObject.optString("merchantCode");
        jsonObject.optString("storeCode");
        handwork = jsonObject.optString("handwork");
        jumpUrl = jsonObject.optString("jumpUrl");
    }

    /**
     * An empty handwork value falls back to "rec", so tracking always sends a non-empty recvalue.
     */
    public String getHandwork() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4846, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (TextUtils.isEmpty(handwork)) {
            return "rec";
        }
        return handwork;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getLimitBuyText() {
        return limitBuyText;
    }

    public SpannableStringBuilder getActPriceText() {
        return actPriceText;
    }

    public String getProductCode() {
        return productCode;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public SpannableStringBuilder getSaleCutText() {
        return saleCutText;
    }

    public String getMerchantCode() {
        return merchantCode;
    }

    public String getPicUrl() {
        return picUrl;
    }
}
