/*
 * Wraps org.json's opt getters so subclasses can read fields without JSONException: a missing or
 * mismatched key yields an empty string for text, 0 for ints, and null for objects and arrays.
 */
package com.mivaro.mobile.ebuy.transaction.service.model;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <br>Class purpose description: 基类
 */
public class Cart1BaseModel {
    public String getString(JSONObject jsonObj, String name) {
        return jsonObj.optString(name);
    }

    public int getInt(JSONObject jsonObj, String name) {
        return jsonObj.optInt(name, 0);
    }

    public JSONObject getJSONObject(JSONObject jsonObj, String name) {
        return  jsonObj.optJSONObject(name);
    }

    public JSONObject getJSONObject(JSONArray jsonArr, int index) {
        return  jsonArr.optJSONObject(index);
    }

    public JSONArray getJSONArray(JSONObject jsonObj, String name) {
        return  jsonObj.optJSONArray(name);
    }
}
