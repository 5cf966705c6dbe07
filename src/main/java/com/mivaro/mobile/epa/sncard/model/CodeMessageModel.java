/*
 * Response model for the code request, carrying the scan order number and card balance alongside
 * the base response code and message, all read as strings.
 */
package com.mivaro.mobile.epa.sncard.model;

import com.mivaro.mobile.epa.sncard.util.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class CodeMessageModel extends BaseSnCardModel{

    private String scanOrderNo; //二维码生成时
    private String cardBalance; //调拨后可用总金额

    public CodeMessageModel(JSONObject json) {
        super(json);
    }

    /**
     * The base parse runs first, so isSuccess works on this model.
     */
    @Override
    public void setProperties(JSONObject json) throws JSONException {
        super.setProperties(json);
        setScanOrderNo(JsonUtils.getString(json,"scanOrderNo"));
        setCardBalance(JsonUtils.getString(json,"cardBalance"));
    }

    public String getScanOrderNo() {
        return scanOrderNo;
    }

    public void setScanOrderNo(String scanOrderNo) {
        this.scanOrderNo = scanOrderNo;
    }

    public String getCardBalance() {
        return cardBalance;
    }

    public void setCardBalance(String cardBalance) {
        this.cardBalance = cardBalance;
    }
}
