/*
 * Keeps the eye response and reads its "verifyStatus" string, which is "" when the key is missing
 * and null when the no-argument constructor is used.
 */
package com.mivaro.epa_plugin.home.model;

import org.json.JSONObject;

public class HomeEyeModel {
    private final String tag = "HomeEyeModel";
    public JSONObject json;
    public String verifyStatus;

    public HomeEyeModel() {
        json = new JSONObject();
    }

    public HomeEyeModel(JSONObject json) {
        this.json = json;
        verifyStatus = json.optString("verifyStatus");
    }
}
