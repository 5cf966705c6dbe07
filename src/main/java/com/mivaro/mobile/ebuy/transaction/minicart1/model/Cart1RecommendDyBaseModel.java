/*
 * Parses a recommendation response: from the first element of the sugGoods array it takes
 * storeCode and turns each entry of that element's skus array into a SkusBean. Later elements of
 * sugGoods are ignored. errorMsg is never read from the JSON and is only set through setErrorMsg.
 * SkusBean is a plain holder whose constructor fills seven fields and leaves the rest to setters.
 */
package com.mivaro.mobile.ebuy.transaction.minicart1.model;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Cart1RecommendDyBaseModel {

    /**
     * Stays null until setErrorMsg is called, since the constructor does not touch it.
     */
    private String errorMsg;
    private String storeCode;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Returns null, not an empty list, when sugGoods or the skus array of its first element is
     * missing or empty, so callers must check for null.
     */
    public List<SkusBean> getSkusList() {
        return mSkusList;
    }

    /**
     * Created only when at least one sku exists; getSkusList hands out this same list, so changes
     * a caller makes to it show here too.
     */
    private List<SkusBean> mSkusList;

    public Cart1RecommendDyBaseModel(JSONObject result) {
        JSONArray sugGoods = result.optJSONArray("sugGoods");
        // The length check keeps optJSONObject(0) from running on an empty array; with two
        // sugGoods entries, only the first is read.
        if (sugGoods != null && sugGoods.length() > 0) {
            JSONObject json = sugGoods.optJSONObject(0);
            // optString yields an empty string rather than null when storeCode is absent, so
            // getStoreCode returns null only when sugGoods itself was missing or empty.
            storeCode = json.optString("storeCode");
            JSONArray skusArray = json.optJSONArray("skus");
            if (skusArray != null && skusArray.length() > 0) {
                mSkusList = new ArrayList<>();
                // One SkusBean per array slot, in array order, so list index j matches skus index
                // j.
                for (int j = 0; j < skusArray.length(); j++) {
                    SkusBean mSkusBean = new SkusBean(skusArray.optJSONObject(j));
                    mSkusList.add(mSkusBean);
                }
            }
        }
    }

    public String getStoreCode() {
        return storeCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    /**
     * 设置错误信息
     *
     * @param msg
     */
    public void setErrorMsg(String msg) {
        this.errorMsg = msg;
    }

    /**
     * Reads only sugGoodsName, carrefourPrice, pictureUrl, sugGoodsCode, shopCode, productType and
     * supplierCode from its JSON; price, refPrice, the promotion fields, vendorId, sugGoodsId,
     * persent and handwork stay null until their setters run.
     */
    public static class SkusBean {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String sugGoodsName;
        private String sugGoodsDes;
        private String promotionInfo;
        private String promotionType;
        private String promotionId;
        private String vendorId;
        private String price;
        private String refPrice;
        private String shopCode;
        private String supplierCode;
        private String productType;
        /**
         * The only int field; it starts at 0, and no JSON key feeds it.
         */
        private int salesVolume;
        private String persent;
        private String pictureUrl;
        private String carrefourPrice;
        private String handwork;
        private String sugGoodsId;
        private String sugGoodsCode;
        private String picVersion;

        public String getCarrefourPrice() {
            return carrefourPrice;
        }

        public void setCarrefourPrice(String carrefourPrice) {
            this.carrefourPrice = carrefourPrice;
        }

        /**
         * optString gives an empty string for a missing key, so the seven fields read here are not
         * null after construction, unlike the other fields.
         */
        public SkusBean(JSONObject obj) {
            sugGoodsName = obj.optString("sugGoodsName");
            carrefourPrice = obj.optString("carrefourPrice");
            pictureUrl = obj.optString("pictureUrl");
            sugGoodsCode = obj.optString("sugGoodsCode");
            shopCode = obj.optString("shopCode");
            productType = obj.optString("productType");
            supplierCode = obj.optString("supplierCode");
        }

        public String getSugGoodsId() {
            return sugGoodsId;
        }

        public void setSugGoodsId(String sugGoodsId) {
            this.sugGoodsId = sugGoodsId;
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

        public String getSugGoodsDes() {
            return sugGoodsDes;
        }

        public void setSugGoodsDes(String sugGoodsDes) {
            this.sugGoodsDes = sugGoodsDes;
        }

        public String getPromotionInfo() {
            return promotionInfo;
        }

        public void setPromotionInfo(String promotionInfo) {
            this.promotionInfo = promotionInfo;
        }

        public String getPromotionType() {
            return promotionType;
        }

        public void setPromotionType(String promotionType) {
            this.promotionType = promotionType;
        }

        public String getPromotionId() {
            return promotionId;
        }

        public void setPromotionId(String promotionId) {
            this.promotionId = promotionId;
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

        public void setPrice(String price) {
            this.price = price;
        }

        public String getRefPrice() {
            return refPrice;
        }

        public void setRefPrice(String refPrice) {
            this.refPrice = refPrice;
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

        public String getProductType() {
            return productType;
        }

        public void setProductType(String productType) {
            this.productType = productType;
        }

        public int getSalesVolume() {
            return salesVolume;
        }

        public void setSalesVolume(int salesVolume) {
            this.salesVolume = salesVolume;
        }

        public String getPersent() {
            return persent;
        }

        public void setPersent(String persent) {
            this.persent = persent;
        }

        public String getPictureUrl() {
            return pictureUrl;
        }

        public void setPictureUrl(String pictureUrl) {
            this.pictureUrl = pictureUrl;
        }

        public String getHandwork() {
            return handwork;
        }

        public void setHandwork(String handwork) {
            this.handwork = handwork;
        }

        public String getPicVersion() {
            return picVersion;
        }
    }
}
