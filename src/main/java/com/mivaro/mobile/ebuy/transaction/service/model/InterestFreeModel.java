/*
 * Reads a response code and message from a JSON object; a null object leaves both fields null,
 * while a missing key yields an empty string from optString.
 */
package com.mivaro.mobile.ebuy.transaction.service.model;

import com.meituan.robust.ChangeQuickRedirect;

import org.json.JSONObject;

public class InterestFreeModel extends BaseModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String responseCode;
    private String responseMsg;

    public InterestFreeModel(JSONObject data) {
        if (data != null) {
            this.responseCode = data.optString("responseCode");
            this.responseMsg = data.optString("responseMsg");
        }
    }

    public String getResponseCode() {
        return this.responseCode;
    }

    public String getResponseMsg() {
        return this.responseMsg;
    }
}
