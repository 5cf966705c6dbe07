/*
 * Holds the reply to a cart merge request, copying five keys (customer number, error code, total
 * quantity, success flag, error message) into same-named fields through the inherited getString.
 */
package com.mivaro.mobile.ebuy.transaction.minicart1.model;

import com.mivaro.mobile.ebuy.transaction.service.model.Cart1BaseModel;

import org.json.JSONObject;

/**
 * @ 合并购物车DOMAIN
 */
public class Cart1CloudMerge extends Cart1BaseModel {

    private String customerNo;
    public String errorCode;
    /**
     * Raw string; no numeric parsing happens here.
     */
    public String cartTotalQty;
    public String isSuccess;
    public String errorMessage;

    public Cart1CloudMerge(JSONObject jsonObject) {
        customerNo = getString(jsonObject, "customerNo");
        errorCode = getString(jsonObject, "errorCode");
        cartTotalQty = getString(jsonObject, "cartTotalQty");
        isSuccess = getString(jsonObject, "isSuccess");
        errorMessage = getString(jsonObject, "errorMessage");
    }
}
