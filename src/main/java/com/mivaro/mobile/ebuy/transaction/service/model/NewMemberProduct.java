/*
 * Builds a read-only product record from a JSON object by copying five fields by key. optString
 * turns a missing key into an empty string, so the getters return "" rather than null.
 * isCurrentCmmdty is true only when the flag text is exactly "1".
 */
package com.mivaro.mobile.ebuy.transaction.service.model;

import org.json.JSONObject;

/** 会员商品信息 */
public class NewMemberProduct {
    private String cmmdtyName;
    private String listPrice;
    private String customerPrice;
    private String pictureUrl;
    private String currentCmmdtyFlag;

    /**
     * Private, so outside code must use the JSON constructor.
     */
    private NewMemberProduct() {

    }

    public NewMemberProduct(JSONObject json) {
        cmmdtyName = json.optString("cmmdtyName");
        listPrice = json.optString("listPrice");
        customerPrice = json.optString("customerPrice");
        pictureUrl = json.optString("pictureUrl");
        currentCmmdtyFlag = json.optString("currentCmmdtyFlag");
    }

    public String getCmmdtyName() {
        return cmmdtyName;
    }

    public String getListPrice() {
        return listPrice;
    }

    public String getCustomerPrice() {
        return customerPrice;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public boolean isCurrentCmmdty() {
        return "1".equals(currentCmmdtyFlag);
    }
}
