/*
 * Holds quota figures read from a JSON object. The constructor passes the object to parseFields,
 * which copies each key into the field of the same name, using "" for a missing key.
 */
package com.mivaro.epa_plugin.assets.model;

import org.json.JSONObject;

public class QuotaInfo {
    public String surplusBaseQuota;
    public String surplusRigthsQuota;
    public String bankFeeRate;
    public String userType;
    public String initialBaseQuota;
    public String totalQuota;

    public QuotaInfo(JSONObject result2) {
        parseFields(result2);
    }

    protected void parseFields(JSONObject result2) {
        surplusBaseQuota = result2.optString("surplusBaseQuota");
        surplusRigthsQuota = result2.optString("surplusRigthsQuota");
        bankFeeRate = result2.optString("bankFeeRate");
        userType = result2.optString("userType");
        initialBaseQuota = result2.optString("initialBaseQuota");
        totalQuota = result2.optString("totalQuota");
    }
}
