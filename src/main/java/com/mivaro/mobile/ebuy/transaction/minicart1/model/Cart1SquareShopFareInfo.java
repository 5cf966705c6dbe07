/*
 * Holds the fare info of one square-shop store read from JSON: store code, merchant code and
 * delivery QoS, each taken as a string through the base class getString.
 */
package com.mivaro.mobile.ebuy.transaction.minicart1.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.mivaro.mobile.ebuy.transaction.service.model.Cart1BaseModel;

import org.json.JSONObject;

public class Cart1SquareShopFareInfo extends Cart1BaseModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String deliveryQos;
    private String storeCode, merchantCode;

    /**
     * Package-private, so only classes in this model package can build it from JSON.
     */
    Cart1SquareShopFareInfo(JSONObject object) {
        storeCode = getString(object, "storeCode");
        merchantCode = getString(object, "merchantCode");
        deliveryQos = getString(object, "deliveryQos");
    }

    public String getStoreCode() {
        return storeCode;
    }

    public String getMerchantCode() {
        return merchantCode;
    }

    public String getDeliveryQos() {
        return deliveryQos;
    }
}
