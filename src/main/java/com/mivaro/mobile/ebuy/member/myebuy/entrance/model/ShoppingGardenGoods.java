/*
 * Builds one recommended-goods item from a JSON object and exposes its values to whatever displays
 * it. The constructor reads its fields with optString and formats the normal and VIP prices into
 * spans through PriceSpanFormatter. It derives the two ad flags from location, pid and
 * apsClickUrl. When sugType is "jlfOneHour" it reads the one-hour-delivery fields, takes the
 * carrefour price and marks the goods type. Afterwards the getters and setters read and overwrite
 * the stored values, and the two exposure flags start true until a caller clears them.
 */
package com.mivaro.mobile.ebuy.member.myebuy.entrance.model;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.member.myebuy.helper.PriceSpanFormatter;

import java.util.List;

import org.json.JSONObject;

public class ShoppingGardenGoods extends MyEbuyBaseModel {
    private String vendorId = "";
    private String adType;
    private String price;
    /**
     * Formatted display form of price; stays null when the JSON price is missing or the literal
     * text "null".
     */
    private SpannableStringBuilder priceStr;
    private SpannableStringBuilder priceVipStr;// VIP会员价
    private String sugGoodsCode;
    private String sugGoodsName;
    private String promotionInfo;
    private String promotionType;
    private String handwork;
    public String showTime;

    private String apsClickUrl;
    private boolean isAd;
    private boolean isNewAd;
    private String spread;
    private String shopCode = "";
    private String supplierCode = "";
    private String apsId;
    private String productType;

    private String allowanceFlag;
    private String pictureUrl;//展示图
    private String adSrc;
    private String vipPrice;// 会员价
    private String tagLabelCode;// 新品标识
    private String priorLabel;// 推荐类型标识
    private String coopSecType;
    private List<String> promotionList;//促销标签list
    private String specialType;//区分活动类型
    private String recordId;//直播预约

    private String liveTitle;
    private String goodsType;
    /**
     * Both exposure flags start true and change only through their setters, each of which has two
     * equivalent names.
     */
    private boolean isNoExposured = true;
    private boolean isNoLikeExposured = true;
    /*猜你喜欢的标签*/
    private String sslSpecialLabel = "";

    // 一小时送达相关属性
    private String jsdFlag;// 是否一小时送达
    private String delivery;// 是否配送

    // 商品类型
    public static final String FLAG_OFTENBUY_TYPE = "oftenbuy_good";
    public static final String FLAG_CARREFOUR_TYPE = "carrefour_good";
    public static final String FLAG_SSL_TYPE = "A4"; //猜你喜欢
    // 新品标签CODE
    private static final String FLAG_NEW_LABEL_CODE = "SL00000107";

    public ShoppingGardenGoods(JSONObject object) {
        adType = object.optString("adtype");
        sugGoodsCode = object.optString("sugGoodsCode");
        sugGoodsName = object.optString("sugGoodsName");
        promotionInfo = object.optString("promotionInfo");
        promotionType = object.optString("promotionType");
        vendorId = object.optString("vendorId");
        price = object.optString("price");
        // optString gives "" for a missing key and the text "null" for a JSON null value, so both
        // are excluded before formatting.
        if (!TextUtils.isEmpty(price) && !"null".equals(price)) {
            priceStr = PriceSpanFormatter.formatRmbPrice(price);
        }
        handwork = object.optString("handwork");
        apsClickUrl = object.optString("apsClickUrl");
        String location = object.optString("location");
        String pid = object.optString("pid");
        // An item counts as an ad only when both location and pid are non-empty; for example
        // location "3" with pid "" gives false.
        isAd = !(TextUtils.isEmpty(location) || TextUtils.isEmpty(pid));
        // isNewAd can only be true when isAd is false, so the constructor never sets both flags;
        // the setters can still change either one independently.
        isNewAd = !isAd && (!TextUtils.isEmpty(apsClickUrl));
        spread = object.optString("spread");
        apsId = object.optString("apsId");
        productType = object.optString("productType");
        shopCode = object.optString("shopCode");
        supplierCode = object.optString("supplierCode");
        pictureUrl = object.optString("pictureUrl");
        adSrc = object.optString("adSrc");
        vipPrice = object.optString("vipPrice");
        tagLabelCode = object.optString("tagLabelCode");
        // The recommendation type comes from the JSON key "sugType" and also selects the
        // one-hour-delivery branch below.
        priorLabel = object.optString("sugType");
        if (!TextUtils.isEmpty(vipPrice) && !"null".equals(vipPrice)) {
            // VIP price uses the small-price formatter; priceVipStr stays null under the same
            // empty or "null" rule as priceStr.
            priceVipStr = PriceSpanFormatter.formatRmbSmallPrice(vipPrice);
        }
        // jsdFlag, delivery and allowanceFlag are read only in this branch and stay null for all
        // other items.
        if(TextUtils.equals("jlfOneHour",priorLabel)){//一小时送达推荐
            jsdFlag=object.optString("jsdFlag");
            delivery=object.optString("delivery");
            allowanceFlag=object.optString("allowanceFlag");
            // price is overwritten by carrefourPrice; if that is empty or "null", price ends up as
            // "" or "null" while priceStr keeps the span formatted from the earlier "price" value.
            price = object.optString("carrefourPrice");
            if (!TextUtils.isEmpty(price) && !"null".equals(price)) {
                priceStr = PriceSpanFormatter.formatRmbPrice(price);
            }
            setGoodsType(FLAG_CARREFOUR_TYPE);
        }

        coopSecType = object.optString("coopSecType");
        specialType = object.optString("specialType");
        String recordIdStr = object.optString("recordId");
        // Unlike most fields, which hold "" when absent, recordId and liveTitle stay null when
        // their JSON value is missing or "null".
        if (!TextUtils.isEmpty(recordIdStr) && !"null".equals(recordIdStr)) {
            recordId = recordIdStr;
        }
        String apTitle = object.optString("appointmentDesc");
        if (!TextUtils.isEmpty(apTitle) && !"null".equals(apTitle)) {
            liveTitle = apTitle;
        }
        // Runs last, after all fields are filled, and tags the model with item type 67 through the
        // base class.
        setItemType(67);
    }

    public String getSugGoodsCode() {
        return sugGoodsCode;
    }

    public void setSugGoodsCode(String sugGoodsCode) {
        this.sugGoodsCode = sugGoodsCode;
    }

    public String getSugGoodsName() {
        return sugGoodsName;
    }

    public void setSugGoodsName(String sugGoodsName) {
        this.sugGoodsName = sugGoodsName;
    }

    public String getPromotionInfo() {
        return promotionInfo;
    }

    public void setPromotionInfo(String promotionInfo) {
        this.promotionInfo = promotionInfo;
    }

    public String getVendorId() {
        return vendorId;
    }

    public void setVendorId(String vendorId) {
        this.vendorId = vendorId;
    }

    public String getPrice() {
        return price;
    }

    public String getHandwork() {
        return handwork;
    }

    public String getAdType() {
        return adType;
    }

    public String getApsClickUrl() {
        return apsClickUrl;
    }

    /**
     * isIsAd and isAd read the same field; either name can be used.
     */
    public boolean isIsAd() {
        return isAd;
    }

    public boolean isAd() {
        return isAd;
    }

    public boolean isIsNewAd() {
        return isNewAd;
    }

    public boolean isNewAd() {
        return isNewAd;
    }

    public String getSpread() {
        return spread;
    }

    public String getApsId() {
        return apsId;
    }

    public String getShowTime() {
        return showTime;
    }

    public void setShowTime(String showTime) {
        this.showTime = showTime;
    }

    public String getShopCode() {
        return shopCode;
    }

    public void setShopCode(String shopCode) {
        this.shopCode = shopCode;
    }

    public String getSupplierCode() {
        return supplierCode;
    }

    public void setSupplierCode(String supplierCode) {
        this.supplierCode = supplierCode;
    }

    /**
     * Changes only the raw string; priceStr keeps its earlier span, so a caller that shows the
     * formatted price must also call setPriceStr.
     */
    public void setPrice(String price) {
        this.price = price;
    }

    public void setIsAd(boolean ad) {
        isAd = ad;
    }

    public void setIsNewAd(boolean newAd) {
        isNewAd = newAd;
    }

    public String getPromotionType() {
        return promotionType;
    }

    public List<String> getPromotionList() {
        return promotionList;
    }

    public SpannableStringBuilder getPriceStr() {
        return priceStr;
    }

    public void setPriceStr(SpannableStringBuilder priceStr) {
        this.priceStr = priceStr;
    }

    public SpannableStringBuilder getPriceVipStr() {
        return priceVipStr;
    }

    public void setPriceVipStr(SpannableStringBuilder priceVipStr) {
        this.priceVipStr = priceVipStr;
    }

    public String getProductType() {
        return productType;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public String getAdSrc() {
        return adSrc;
    }

    public String getVipPrice() {
        return vipPrice;
    }

    /**
     * As with setPrice, priceVipStr is not reformatted here.
     */
    public void setVipPrice(String vipPrice) {
        this.vipPrice = vipPrice;
    }

    public String getTagLabelCode() {
        return tagLabelCode;
    }

    public void setTagLabelCode(String tagLabelCode) {
        this.tagLabelCode = tagLabelCode;
    }

    public void setPromotionList(List<String> promotionList) {
        this.promotionList = promotionList;
    }

    public String getCoopSecType() {
        return coopSecType;
    }

    public String getSpecialType() {
        return specialType;
    }

    public void setSpecialType(String specialType) {
        this.specialType = specialType;
    }

    public String getLiveTitle() {
        return liveTitle;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public void setLiveTitle(String liveTitle) {
        this.liveTitle = liveTitle;
    }

    public String getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(String goodsType) {
        this.goodsType = goodsType;
    }

    public boolean isNoExposured() {
        return isNoExposured;
    }

    public boolean isIsNoExposured() {
        return isNoExposured;
    }

    public void setNoExposured(boolean noExposured) {
        isNoExposured = noExposured;
    }

    public void setIsNoExposured(boolean isNoExposured) {
        this.isNoExposured = isNoExposured;
    }

    public boolean isNoLikeExposured() {
        return isNoLikeExposured;
    }

    public boolean isIsNoLikeExposured() {
        return isNoLikeExposured;
    }

    public void setNoLikeExposured(boolean noLikeExposured) {
        isNoLikeExposured = noLikeExposured;
    }

    public void setIsNoLikeExposured(boolean isNoLikeExposured) {
        this.isNoLikeExposured = isNoLikeExposured;
    }

    /**
     * Never returns null: a null or empty label set through the setter comes back as "".
     */
    public String getSslSpecialLabel() {
        return TextUtils.isEmpty(sslSpecialLabel) ? "" : sslSpecialLabel;
    }

    public void setSslSpecialLabel(String sslSpecialLabel) {
        this.sslSpecialLabel = sslSpecialLabel;
    }

    public String getJsdFlag() {
        return jsdFlag;
    }

    public String getDelivery() {
        return delivery;
    }

    public String getAllowanceFlag() {
        return allowanceFlag;
    }

    //判断是否新品
    public boolean isNewLabel() {
        // TextUtils.equals tolerates null, so an item without tagLabelCode is simply not new.
        return TextUtils.equals(FLAG_NEW_LABEL_CODE, tagLabelCode);
    }

    public String getPriorLabel() {
        return priorLabel;
    }

}
