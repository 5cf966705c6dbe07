/*
 * Holds the codes and coordinates of a store, built either from a JSON object through the
 * inherited getString helper or from four strings given directly. No setters exist, so the values
 * are fixed once built. Longitude and latitude are kept as strings, not parsed to numbers.
 */
package com.mivaro.mobile.ebuy.transaction.service.model;

import com.meituan.robust.ChangeQuickRedirect;

import org.json.JSONObject;

/**
 * 随时送门店信息
 */
public class AnyTimeStore extends Cart1BaseModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String storeCode;       // 门店编码
    private String merchantCode;    // 门店所属商家编码
    private String locLng;          // 随时送门店经度
    private String locLat;          // 随时送门店纬度

    /**
     * Each field is read from the JSON key of the same name; what a missing key yields depends on
     * Cart1BaseModel.getString.
     */
    public AnyTimeStore(JSONObject jsonObject) {
        storeCode = getString(jsonObject, "storeCode");
        merchantCode = getString(jsonObject, "merchantCode");
        locLng = getString(jsonObject, "locLng");
        locLat = getString(jsonObject, "locLat");
    }

    public AnyTimeStore(String storeCode, String merchantCode, String locLng, String locLat) {
        this.storeCode = storeCode;
        this.merchantCode = merchantCode;
        this.locLng = locLng;
        this.locLat = locLat;
    }

    public String getMerchantCode() {
        return merchantCode;
    }

    public String getLocLng() {
        return locLng;
    }

    public String getLocLat() {
        return locLat;
    }

    public String getStoreCode() {
        return storeCode;
    }
}
