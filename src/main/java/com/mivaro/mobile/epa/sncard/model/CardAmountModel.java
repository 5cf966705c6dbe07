/*
 * Response model holding the usable card count and usable balance, both kept as the raw JSON
 * strings next to the base response code and message.
 */
package com.mivaro.mobile.epa.sncard.model;

import com.mivaro.mobile.epa.sncard.util.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *描述：可用卡数和金额
 */
public class CardAmountModel extends BaseSnCardModel{
    private String useableCount; //可选张数
    private String useableBalance; //可选金额

    public CardAmountModel(JSONObject json) {
        super(json);
    }

    /**
     * Runs the base parse first so responseCode and responseMsg are filled for isSuccess, then
     * reads the count and balance keys.
     */
    @Override
    public void setProperties(JSONObject json) throws JSONException {
        super.setProperties(json);
        setUseableCount(JsonUtils.getString(json,"useableCount"));
        setUseableBalance(JsonUtils.getString(json,"useableBalance"));
    }

    public String getUseableCount() {
        return useableCount;
    }

    public void setUseableCount(String useableCount) {
        this.useableCount = useableCount;
    }

    public String getUseableBalance() {
        return useableBalance;
    }

    public void setUseableBalance(String useableBalance) {
        this.useableBalance = useableBalance;
    }
}
