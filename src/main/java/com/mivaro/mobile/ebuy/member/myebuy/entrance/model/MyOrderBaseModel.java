/*
 * Lenient JSON read helpers: each method first offers the call to a Robust patch through
 * PatchProxy and, if no patch claims it, falls back to the matching org.json opt accessor. A
 * missing or mistyped key therefore yields a default value or null instead of a JSONException. A
 * null jsonObject or jsonArray still throws NullPointerException once the fallback runs.
 */
package com.mivaro.mobile.ebuy.member.myebuy.entrance.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyOrderBaseModel {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String getString(JSONObject jsonObject, String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonObject, key}, this, changeQuickRedirect, false, 3964, new Class[]{JSONObject.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // A missing key returns the empty string rather than null, so callers test with isEmpty,
        // not a null check.
        return jsonObject.optString(key);
    }

    public int getInt(JSONObject jsonObject, String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonObject, key}, this, changeQuickRedirect, false, 3965, new Class[]{JSONObject.class, String.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // Explicit 0 fallback: a numeric string such as "7" is coerced to 7, while "abc" or an
        // absent key both give 0, so a real zero cannot be told apart from a missing field.
        return jsonObject.optInt(key, 0);
    }

    public long getLong(JSONObject jsonObject, String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonObject, key}, this, changeQuickRedirect, false, 3966, new Class[]{JSONObject.class, String.class}, Long.TYPE);
        if (result.isSupported) {
            return ((Long) result.result).longValue();
        }
        // Without a fallback argument, optLong returns 0 for a missing or non-numeric key.
        return jsonObject.optLong(key);
    }

    public double getDouble(JSONObject jsonObject, String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonObject, key}, this, changeQuickRedirect, false, 3967, new Class[]{JSONObject.class, String.class}, Double.TYPE);
        if (result.isSupported) {
            return ((Double) result.result).doubleValue();
        }
        // A missing or non-numeric key returns Double.NaN, not 0, so callers should test with
        // Double.isNaN before doing arithmetic.
        return jsonObject.optDouble(key);
    }

    public JSONObject getJSONObject(JSONObject jsonObject, String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonObject, key}, this, changeQuickRedirect, false, 3968, new Class[]{JSONObject.class, String.class}, JSONObject.class);
        if (result.isSupported) {
            return (JSONObject) result.result;
        }
        // Returns null when the key is absent or holds a non-object value such as an array or a
        // string.
        return jsonObject.optJSONObject(key);
    }

    public JSONObject getJSONObject(JSONArray jsonArray, int index) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonArray, new Integer(index)}, this, changeQuickRedirect, false, 3969, new Class[]{JSONArray.class, Integer.TYPE}, JSONObject.class);
        if (result.isSupported) {
            return (JSONObject) result.result;
        }
        // Returns null, without throwing, for an index outside 0 to length()-1 or for an element
        // that is not an object.
        return jsonArray.optJSONObject(index);
    }

    public JSONArray getJSONArray(JSONObject jsonObject, String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonObject, key}, this, changeQuickRedirect, false, 3970, new Class[]{JSONObject.class, String.class}, JSONArray.class);
        if (result.isSupported) {
            return (JSONArray) result.result;
        }
        // Null when the key is missing or not an array, so check before calling length().
        return jsonObject.optJSONArray(key);
    }
}
