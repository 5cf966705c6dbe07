/*
 * Parses one fare rule from a JSON object into string fields: upper fare, base fare, weight limit,
 * fare level and the current and max flags, each read through the base class getString.
 */
package com.mivaro.mobile.ebuy.transaction.minicart1.model;

import com.mivaro.mobile.ebuy.transaction.service.model.Cart1BaseModel;

import org.json.JSONObject;

public class Cart1FareRulesInfo extends Cart1BaseModel {
    private String fareUp, basicFare;
    String weightLimit;
    private String fareLevel;
    String isCurrent;
    String isMax;
    Cart1FareRulesInfo(JSONObject object) {
        fareUp = getString(object, "fareUp");
        basicFare = getString(object, "basicFare");
        weightLimit = getString(object, "weightLimit");
        fareLevel = getString(object, "fareLevel");
        isCurrent = getString(object, "isCurrent");
        isMax = getString(object, "isMax");
    }
}
