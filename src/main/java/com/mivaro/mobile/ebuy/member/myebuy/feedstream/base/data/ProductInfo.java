/*
 * Holds the price and promotion details of one product, read from JSON or set through setters. It
 * also keeps spans from PriceSpanFormatter for the regular price, the VIP price and a promo price.
 * The one-argument JSON constructor also reads codes, link, record id, appointment text and
 * promotion labels, and for promotion type 501 lets pinPrice replace price. The two-argument form
 * reads only when its flag is true, and lets pgPrice replace price. Empty strings and the literal
 * "null" count as absent for most fields. Promo text becomes a span only when it differs from the
 * stored prices.
 */
package com.mivaro.mobile.ebuy.member.myebuy.feedstream.base.data;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.model.gusfav.PromotionNewLabelInfo;
import com.mivaro.mobile.ebuy.member.myebuy.helper.PriceSpanFormatter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProductInfo {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String cmmdtyCode;

    /**
     * Defaults to "", so getBizCode returns "" after the no-argument constructor or a null json.
     * The one-argument constructor overwrites it, with "" when the key is absent.
     */
    private String bizCode = "";

    private String linkUrl;

    private String price;
    /**
     * Formatted form of price, updated together with it by setPrice and the constructors.
     */
    private SpannableStringBuilder priceText;

    private SpannableStringBuilder vipPriceSpan;

    private String vipPrice;

    private SpannableStringBuilder promoSpan;

    private String promotionInfo;

    private String priceType;

    private String recordId;

    private String appointmentDesc;

    /**
     * Null unless the one-argument JSON constructor ran with non-null json. That constructor sets
     * an empty list first and then takes the PromotionNewLabelInfo list when promotionList has
     * entries.
     */
    public List<String> getLabelList2() {
        return labelList;
    }

    private List<String> labelList;

    private String promotionType;
    private String productType;

    private String specialType;

    public ProductInfo() {

    }

    public void setCmmdtyCode(String cmmdtyCode) {
        this.cmmdtyCode = cmmdtyCode;
    }

    public void setBizCode(String bizCode) {
        this.bizCode = bizCode;
    }

    public void setPrice(String price) {
        if (PatchProxy.proxy(new Object[]{price}, this, changeQuickRedirect, false, 4667, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the first non-empty price is kept. Once price holds text, later calls return early
        // and priceText is untouched: setPrice("9.9") then setPrice("8.8") leaves "9.9". An empty
        // argument on an empty price is still stored and passed to formatRmbPrice.
        if (TextUtils.isEmpty(this.price)) {
            this.price = price;
        } else {
            return;
        }
        priceText = PriceSpanFormatter.formatRmbPrice(this.price);
    }

    public void setPromoText(String promoText) {
        if (PatchProxy.proxy(new Object[]{promoText}, this, changeQuickRedirect, false, 4669, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Skips empty text and the literal "null", which optString gives for a JSON null value.
        if (TextUtils.isEmpty(promoText) || TextUtils.equals("null", promoText)) {
            return;
        }
        // A promo equal to the price, or to a non-empty VIP price, is ignored, and promoSpan keeps
        // its earlier value (null if never set). For example, price "99" and promo "99" leave
        // promoSpan unchanged.
        if (TextUtils.equals(promoText, price)) {
            return;
        } else if (!TextUtils.isEmpty(vipPrice) && TextUtils.equals(promoText, vipPrice)) {
            return;
        }
        promoSpan = PriceSpanFormatter.formatContentPrice(promoText);
    }

    public void setPromoTextGuardedInternal(String promoText) {
        if (PatchProxy.proxy(new Object[]{promoText}, this, changeQuickRedirect, false, 4668, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // For these six price types no promo span is ever built here, whatever the text.
        if (TextUtils.equals("8-2", priceType) || TextUtils.equals("8-3", priceType) ||
                TextUtils.equals("8-4", priceType) || TextUtils.equals("8-5", priceType) ||
                TextUtils.equals("13-1", priceType) || TextUtils.equals("13-2", priceType)) {
            return;
        }
        if (TextUtils.isEmpty(promoText) || TextUtils.equals("null", promoText)) {
            return;
        }
        // For promotion type 501 only the regular price is compared, so a promo equal to the VIP
        // price is still formatted; other types also reject a VIP-price match.
        if (TextUtils.equals("501", getPromotionType())) {
            if (TextUtils.equals(promoText, price)) {
                return;
            }
        } else {
            if (TextUtils.equals(promoText, price)) {
                return;
            } else if (!TextUtils.isEmpty(vipPrice) && TextUtils.equals(promoText, vipPrice)) {
                return;
            }
        }
        promoSpan = PriceSpanFormatter.formatContentPrice(promoText);
    }

    public void setPromotionInfo(String xbirdPrice) {
        this.promotionInfo = xbirdPrice;
    }

    public void setPromotionType(String promotionType) {
        this.promotionType = promotionType;
    }

    public String getPromotionType() {
        return promotionType;
    }

    public String getPromotionInfo() {
        return promotionInfo;
    }

    public String getProductType() {
        return productType;
    }

    public String getBizCode() {
        return bizCode;
    }

    /**
     * Reads nothing when json is null or shouldParse is false. In that case every field stays null
     * except bizCode, which stays "".
     */
    public ProductInfo(JSONObject json, boolean shouldParse) {
        if (json != null && shouldParse) {
            price = json.optString("price");
            if (!TextUtils.isEmpty(price) && !"null".equals(price)) {
                priceText = PriceSpanFormatter.formatRmbPrice(price);
            }
            priceType = json.optString("priceType");
            vipPrice = json.optString("vipPrice");
            if (!TextUtils.isEmpty(vipPrice) && !"null".equals(vipPrice)) {
                vipPriceSpan = PriceSpanFormatter.formatWanPrice(vipPrice);
            }
            String tmpInfo = json.optString("promotionInfo");
            if (!TextUtils.isEmpty(tmpInfo) && !"null".equals(tmpInfo)) {
                promotionInfo = tmpInfo;
            }
            // A usable pgPrice replaces both price and priceText, so it wins over the plain price
            // field.
            String pgPrice = json.optString("pgPrice");
            if (!TextUtils.isEmpty(pgPrice) && !"null".equals(pgPrice)) {
                price = pgPrice;
                priceText = PriceSpanFormatter.formatRmbPrice(price);
            }
            productType = json.optString("productType");
            specialType = json.optString("specialType");
            // Called last so the arrival price is compared against the final price (after pgPrice)
            // and against vipPrice.
            setPromoText(json.optString("arrivalPrice"));
        }
    }

    public ProductInfo(JSONObject json) {
        // A null json leaves only the field initializers: bizCode is "" and everything else is
        // null, including labelList.
        if (json == null) {
            return;
        }
        cmmdtyCode = json.optString("cmmdtyCode");
        bizCode = json.optString("bizCode");
        price = json.optString("price");
        if (!TextUtils.isEmpty(price) && !"null".equals(price)) {
            priceText = PriceSpanFormatter.formatRmbPrice(price);
        }
        priceType = json.optString("priceType");

        vipPrice = json.optString("vipPrice");
        if (!TextUtils.isEmpty(vipPrice) && !"null".equals(vipPrice)) {
            vipPriceSpan = PriceSpanFormatter.formatWanPrice(vipPrice);
        }
        String recordId = json.optString("recordId");
        if (!TextUtils.isEmpty(recordId) && !"null".equals(recordId)) {
            this.recordId = recordId;
        }
        // The has() check leaves linkUrl null when the key is absent, rather than the "" that
        // optString would give.
        if (json.has("linkUrl")) {
            linkUrl = json.optString("linkUrl");
        }
        String appointmentDesc = json.optString("appointmentDesc");
        if (!TextUtils.isEmpty(appointmentDesc) && !"null".equals(appointmentDesc)) {
            this.appointmentDesc = appointmentDesc;

        }
        String tmpInfo = json.optString("promotionInfo");
        if (!TextUtils.isEmpty(tmpInfo) && !"null".equals(tmpInfo)) {
            promotionInfo = tmpInfo;
        }
        // From here on labelList is non-null before any replacement. It is replaced by the
        // PromotionNewLabelInfo list only when promotionList has entries.
        labelList = new ArrayList<>();
        JSONArray promotionList = json.optJSONArray("promotionList");
        if (promotionList != null && promotionList.length() > 0) {
            PromotionNewLabelInfo lableInfo = new PromotionNewLabelInfo(promotionList);
            labelList = lableInfo.getLabelList();

        }
        String adtype = json.optString("adtype");
        String sugGoodsCode = json.optString("sugGoodsCode");
        String sugGoodsName = json.optString("sugGoodsName");

        // This constructor never sets promoSpan; only setPromoText and setPromoTextGuardedInternal
        // do.
        promotionType = json.optString("promotionType");
        // For promotion type 501, a usable pinPrice overrides price and priceText. For example,
        // price "59" with pinPrice "39" ends as "39".
        if(TextUtils.equals("501",promotionType)){
            String pinPrice = json.optString("pinPrice");
            if(!TextUtils.isEmpty(pinPrice)&&!"null".equals(pinPrice)){
                price = pinPrice;
                priceText = PriceSpanFormatter.formatRmbPrice(price);
            }
        }
        String vendorId = json.optString("vendorId");
        String handwork = json.optString("handwork");
        String location = json.optString("location");
        String pid = json.optString("pid");
        if(!TextUtils.isEmpty(location)&&!TextUtils.isEmpty(pid)){
        }
        String spread = json.optString("spread");
        String apsId = json.optString("apsId");
        String apsClickUrl = json.optString("apsClickUrl");
        productType = json.optString("productType");
        String supplierCode = json.optString("supplierCode");
        String pictureUrl = json.optString("pictureUrl");
        String adSrc = json.optString("adSrc");
        String tagLabelCode = json.optString("tagLabelCode");
        String sugType = json.optString("sugType");
        specialType = json.optString("specialType");
    }

    public SpannableStringBuilder getVipPriceSpan() {
        return vipPriceSpan;
    }

    public SpannableStringBuilder getPriceText() {
        return priceText;
    }

    public String getSpecialType() {
        return specialType;
    }

    public SpannableStringBuilder getPromoSpan() {
        return promoSpan;
    }

    public String getPriceType() {
        return priceType;
    }

    public String getVipPrice() {
        return vipPrice;
    }

    public String getRecordId() {
        return recordId;
    }

    public String getAppointmentDesc() {
        return appointmentDesc;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getCmmdtyCode() {
        return cmmdtyCode;
    }
}
