/*
 * Holds three string flags read from a JSON object and writes them back out, either as a
 * JSONObject or as its string form, which toJSONString builds from toJSONObject.
 */
package com.mivaro.service.ebuy.service.location.model;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import org.json.JSONObject;

/**
 * 收货标识信息Model.
 */
public class AddressResolutionModel {

    public String zflag;
    public String tzone;
    public String sizeflag;


    public AddressResolutionModel(JSONObject data) {
        // optString yields an empty string for a missing key, so none of the three fields is null
        // after this constructor.
        this.zflag = data.optString("zflag");
        this.tzone = data.optString("tzone");
        this.sizeflag = data.optString("sizeflag");
    }

    public JSONObject toJSONObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.putOpt("zflag", zflag);
            jsonObject.putOpt("tzone", tzone);
            jsonObject.putOpt("sizeflag", sizeflag);
        } catch (Exception e) {
            SuningLog.e(e.getMessage());
        }
        return jsonObject;
    }

    public String toJSONString() {
        return toJSONObject().toString();
    }
}
