/*
 * Payment result response holding the scan order number, store code and name, paid amount and pay
 * time, parsed after the base response fields so isSuccess can be checked.
 */
package com.mivaro.mobile.epa.sncard.model;

import com.mivaro.mobile.epa.sncard.util.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PayResultModel extends BaseSnCardModel{

    private String scanOrderNo; //二维码生成时
    private String storeCode; //门店号
    private String storeName; //门店名
    private String payAmount;  //付款金额
    private String payTime;  //付款时间

    /**
     * Built through the base constructor, so a JSONException partway through is only logged and
     * leaves the later fields null.
     */
    public PayResultModel(JSONObject json) {
        super(json);
    }

    /**
     * Amount and time are stored exactly as the JSON strings with no parsing, so any number or
     * date formatting is left to the caller.
     */
    @Override
    public void setProperties(JSONObject json) throws JSONException {
        super.setProperties(json);
        setScanOrderNo(JsonUtils.getString(json,"scanOrderNo"));
        setStoreCode(JsonUtils.getString(json,"storeCode"));
        setStoreName(JsonUtils.getString(json,"storeName"));
        setPayAmount(JsonUtils.getString(json,"payAmount"));
        setPayTime(JsonUtils.getString(json,"payTime"));
    }

    public String getScanOrderNo() {
        return scanOrderNo;
    }

    public void setScanOrderNo(String scanOrderNo) {
        this.scanOrderNo = scanOrderNo;
    }

    public String getStoreCode() {
        return storeCode;
    }

    public void setStoreCode(String storeCode) {
        this.storeCode = storeCode;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }
}
