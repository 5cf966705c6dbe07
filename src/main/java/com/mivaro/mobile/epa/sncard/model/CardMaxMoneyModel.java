/*
 * Holds one card type and its maximum allowed allocation amount, built from one element of the
 * cardTypeMaxAllocateAmount array.
 */
package com.mivaro.mobile.epa.sncard.model;

import com.mivaro.mobile.epa.sncard.util.JsonUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class CardMaxMoneyModel extends BaseSnCardModel implements Serializable{

    private String cardType;  // 卡类型
    private String maxAllocateAmount;  //最大允许调拨额度

    public CardMaxMoneyModel(JSONObject json) {
        super(json);
    }

    /**
     * Does not call the base parse, so responseCode and responseMsg stay null and isSuccess
     * returns false for these elements.
     */
    @Override
    public void setProperties(JSONObject json) throws JSONException {
        setCardType(JsonUtils.getString(json,"cardType"));
        setMaxAllocateAmount(JsonUtils.getString(json,"maxAllocateAmount"));
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getMaxAllocateAmount() {
        return maxAllocateAmount;
    }

    public void setMaxAllocateAmount(String maxAllocateAmount) {
        this.maxAllocateAmount = maxAllocateAmount;
    }
}
