/*
 * Wraps org.json's opt* lookups so that parsing code gets defaults or null instead of exceptions
 * when a key is missing. Each helper returns a PatchProxy result when one is supported before it
 * does the lookup.
 */
package com.mivaro.mobile.ebuy.transaction.service.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONArray;
import org.json.JSONObject;

public class CartBaseModel {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String getString(JSONObject json, String key) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{json, key}, this, changeQuickRedirect, false, 9675, new Class[]{JSONObject.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Gives "" for a missing key; json itself must be non-null, or the call throws
        // NullPointerException.
        return json.optString(key);
    }

    public int getInt(JSONObject json, String key) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{json, key}, this, changeQuickRedirect, false, 9676, new Class[]{JSONObject.class, String.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // A missing key gives 0, and org.json also converts numeric strings, so "7" gives 7.
        return json.optInt(key, 0);
    }

    public JSONObject getJSONObject(JSONObject json, String key) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{json, key}, this, changeQuickRedirect, false, 9677, new Class[]{JSONObject.class, String.class}, JSONObject.class);
        if (result.isSupported) {
            return (JSONObject) result.result;
        }
        // Null when the key is missing or its value is not an object, which is why callers check
        // the result before reading it.
        return json.optJSONObject(key);
    }

    public JSONObject getJSONObject(JSONArray jsonArray, int key) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonArray, new Integer(key)}, this, changeQuickRedirect, false, 9678, new Class[]{JSONArray.class, Integer.TYPE}, JSONObject.class);
        if (result.isSupported) {
            return (JSONObject) result.result;
        }
        // Also null for an index outside 0 to length()-1, so loops bounded by length() stay in
        // range.
        return jsonArray.optJSONObject(key);
    }

    public JSONArray getJSONArray(JSONObject json, String key) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{json, key}, this, changeQuickRedirect, false, 9679, new Class[]{JSONObject.class, String.class}, JSONArray.class);
        if (result.isSupported) {
            return (JSONArray) result.result;
        }
        // Null when the key is absent or its value is not an array.
        return json.optJSONArray(key);
    }
}
