/*
 * Base for models that read fields from org.json objects and arrays through small helpers that
 * return defaults instead of throwing when a key or index is missing. Each helper returns the
 * proxy's result when PatchProxy reports the call as supported; otherwise it calls the matching
 * opt method.
 */
package com.mivaro.mobile.foldingscreen;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONArray;
import org.json.JSONObject;

public class FSCartBaseModel {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Package-private, so only classes in this package can instantiate or subclass it.
     */
    FSCartBaseModel() {
    }

    public String getString(JSONObject object, String key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{object, key}, this, changeQuickRedirect, false, 17695, new Class[]{JSONObject.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // optString returns an empty string when the key is absent, and turns a non-string value
        // such as 5 into "5".
        return object.optString(key);
    }

    public int getInt(JSONObject object, String key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{object, key}, this, changeQuickRedirect, false, 17696, new Class[]{JSONObject.class, String.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // A missing or non-numeric value gives 0; a numeric string such as "12" gives 12, and 3.9
        // truncates to 3.
        return object.optInt(key, 0);
    }

    public JSONObject getJSONObject(JSONObject object, String key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{object, key}, this, changeQuickRedirect, false, 17697, new Class[]{JSONObject.class, String.class}, JSONObject.class);
        if (proxy.isSupported) {
            return (JSONObject) proxy.result;
        }
        // Returns null when the key is missing or holds something other than an object, so callers
        // must check for null.
        return object.optJSONObject(key);
    }

    public JSONObject getJSONObject(JSONArray array, int index) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{array, new Integer(index)}, this, changeQuickRedirect, false, 17698, new Class[]{JSONArray.class, Integer.TYPE}, JSONObject.class);
        if (proxy.isSupported) {
            return (JSONObject) proxy.result;
        }
        // Returns null for an index out of range or an element that is not an object, without
        // throwing.
        return array.optJSONObject(index);
    }

    public JSONArray getJSONArray(JSONObject object, String key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{object, key}, this, changeQuickRedirect, false, 17699, new Class[]{JSONObject.class, String.class}, JSONArray.class);
        if (proxy.isSupported) {
            return (JSONArray) proxy.result;
        }
        // Returns null when the key is absent or its value is not an array.
        return object.optJSONArray(key);
    }
}
