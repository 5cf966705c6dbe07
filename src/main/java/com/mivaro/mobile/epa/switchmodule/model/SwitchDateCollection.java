/*
 * Parses a response whose responseData is an object holding a "switch" array. Each element becomes
 * a SwitchBean keyed by its "k" value. Unlike the other collections, it writes nothing to
 * SwitchCache; callers get the map from getSwitchDates. A JSONException is logged by the
 * constructor.
 */
package com.mivaro.mobile.epa.switchmodule.model;

import android.text.TextUtils;

import com.mivaro.mobile.epa.kits.utils.GetJsonAttributeUtil;
import com.mivaro.mobile.epa.kits.utils.LogUtils;
import com.mivaro.mobile.epa.switchmodule.connector.SwitchDate;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SwitchDateCollection {
    /**
     * Set from responseCode and responseMsg as "" when those are absent, and left null for a null
     * response.
     */
    public String code;
    public String message;
    private JSONObject responseData;
    private Map<String, SwitchDate> dateMap;
    public SwitchDateCollection(JSONObject responseJson) {
        try {
            parseResponse(responseJson);
        }catch (JSONException e){
            LogUtils.logException(e);
        }
    }

    private void parseResponse(JSONObject responseJson) throws JSONException {
        if(responseJson == null) return;
        code = responseJson.optString("responseCode");
        message = responseJson.optString("responseMsg");
        responseData = GetJsonAttributeUtil.getJSONObject(responseJson,"responseData");
        JSONArray switchDates = GetJsonAttributeUtil.getJSONArray(responseData, "switch");
        // Without a switch array dateMap stays null, and getSwitchDates then hands out an empty
        // map.
        if(switchDates == null) return;
        int length = switchDates.length();
        JSONObject json;
        SwitchDate date;
        dateMap = new HashMap<>();
        for (int i=0; i<length; i++){
            json = switchDates.optJSONObject(i);
            date = new SwitchBean(json);
            // Records without a key are dropped, and a repeated key keeps the last record read.
            if(!TextUtils.isEmpty(date.getModuleKey()))
                dateMap.put(date.getModuleKey(),date);
        }
    }

    public Map<String, SwitchDate> getSwitchDates() {
        // The empty map is new on each call and is not stored.
        if(dateMap == null) return new HashMap<>();
        return dateMap;
    }

}
