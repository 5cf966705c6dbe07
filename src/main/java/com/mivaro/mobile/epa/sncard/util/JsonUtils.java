/*
 * Reads typed values from an org.json JSONObject. Each getter checks for a null object, an empty
 * key and an absent or JSON-null entry, and turns a parsing or type failure into a logged error
 * plus a fallback. Variants without a default fall back to "" for strings, false for booleans,
 * null for objects and arrays and -1 for numbers. The overloads with a defaultValue return that
 * value instead. Every method first lets a Robust patch supply the result.
 */
package com.mivaro.mobile.epa.sncard.util;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.epa.kits.utils.LogUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Returns "" when the object is null or the key is empty. It also returns "" when the key is
     * absent or maps to JSON null, since isNull is true for both. Android's getString coerces
     * other types, so {"n":5} yields "5".
     */
    public static final String getString(JSONObject jsonObj, String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonObj, key}, null, changeQuickRedirect, true, 17288, new Class[]{JSONObject.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String value = "";
        if (jsonObj == null || TextUtils.isEmpty(key)) {
            return value;
        }
        try {
            if (!jsonObj.isNull(key)) {
                value = jsonObj.getString(key);
            }
        } catch (JSONException e) {
            // After logging, value is still "", so a failure looks the same to the caller as a
            // missing key.
            LogUtils.e(e.getMessage());
        }
        return value;
    }

    /**
     * Unlike the two-argument form, an empty stored string also yields defaultValue. For example,
     * {"a":""} with default "x" returns "x". A non-empty value is returned as stored, coerced to
     * text if needed.
     */
    public static final String getString(JSONObject jsonObj, String key, String defaultValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonObj, key, defaultValue}, null, changeQuickRedirect, true, 17289, new Class[]{JSONObject.class, String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else if (jsonObj == null || TextUtils.isEmpty(key)) {
            return defaultValue;
        } else {
            try {
                if (jsonObj.isNull(key)) {
                    return defaultValue;
                }
                String value = jsonObj.getString(key);
                if (value == null || value.length() <= 0) {
                    return defaultValue;
                }
                return value;
            } catch (JSONException e) {
                LogUtils.e(e.getMessage());
                return defaultValue;
            }
        }
    }

    /**
     * Android's getBoolean accepts a real boolean or the strings "true" and "false" in any case.
     * Anything else, such as 1, throws, is logged and gives false, so false cannot be told apart
     * from a missing key.
     */
    public static final boolean getBoolean(JSONObject jsonObj, String key) {
        boolean value = false;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonObj, key}, null, changeQuickRedirect, true, 17290, new Class[]{JSONObject.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else if (jsonObj == null || TextUtils.isEmpty(key)) {
            return false;
        } else {
            try {
                if (jsonObj.isNull(key)) {
                    return value;
                }
                return jsonObj.getBoolean(key);
            } catch (Exception e) {
                LogUtils.e(e.getMessage());
                return false;
            }
        }
    }

    /**
     * Returns null for an absent or JSON-null entry. A value of another type, such as a string,
     * makes getJSONObject throw; the error is logged and null is returned. Callers must null-check
     * the result.
     */
    public static final JSONObject getObject(JSONObject jsonObj, String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonObj, key}, null, changeQuickRedirect, true, 17291, new Class[]{JSONObject.class, String.class}, JSONObject.class);
        if (result.isSupported) {
            return (JSONObject) result.result;
        }
        JSONObject jO = null;
        if (jsonObj == null || TextUtils.isEmpty(key)) {
            return null;
        }
        try {
            if (jsonObj.isNull(key)) {
                return jO;
            }
            return jsonObj.getJSONObject(key);
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
            return null;
        }
    }

    /**
     * Follows the same contract as getObject, but for arrays: null on absence, JSON null, or a
     * value that is not an array.
     */
    public static final JSONArray getArray(JSONObject jsonObj, String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonObj, key}, null, changeQuickRedirect, true, 17292, new Class[]{JSONObject.class, String.class}, JSONArray.class);
        if (result.isSupported) {
            return (JSONArray) result.result;
        }
        JSONArray jArray = null;
        if (jsonObj == null || TextUtils.isEmpty(key)) {
            return null;
        }
        try {
            if (jsonObj.isNull(key)) {
                return jArray;
            }
            return jsonObj.getJSONArray(key);
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
            return null;
        }
    }

    /**
     * -1 marks absence or failure, so a stored -1 reads the same as a missing key. getInt coerces
     * numbers and numeric strings and truncates decimals, so 3.9 or "3.9" returns 3, while "abc"
     * throws and gives -1.
     */
    public static final int getInt(JSONObject jsonObj, String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonObj, key}, null, changeQuickRedirect, true, 17293, new Class[]{JSONObject.class, String.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        int value = -1;
        if (jsonObj == null || TextUtils.isEmpty(key)) {
            return -1;
        }
        try {
            if (jsonObj.isNull(key)) {
                return value;
            }
            return jsonObj.getInt(key);
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
            return -1;
        }
    }

    /**
     * Uses the same coercion as getInt without a default. defaultValue comes back for a null
     * object, an empty key, an absent or null entry, or a non-numeric value such as "abc".
     */
    public static final int getInt(JSONObject jsonObj, String key, int defaultValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonObj, key, Integer.valueOf(defaultValue)}, null, changeQuickRedirect, true, 17294, new Class[]{JSONObject.class, String.class, Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        } else if (jsonObj == null || TextUtils.isEmpty(key)) {
            return defaultValue;
        } else {
            try {
                if (jsonObj.isNull(key)) {
                    return defaultValue;
                }
                return jsonObj.getInt(key);
            } catch (Exception e) {
                LogUtils.e(e.getMessage());
                return defaultValue;
            }
        }
    }

    /**
     * Matches getInt but with long range, so a value like 3000000000 survives. -1 again doubles as
     * the absence and failure marker.
     */
    public static final long getLong(JSONObject jsonObj, String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonObj, key}, null, changeQuickRedirect, true, 17295, new Class[]{JSONObject.class, String.class}, Long.TYPE);
        if (result.isSupported) {
            return ((Long) result.result).longValue();
        }
        long value = -1;
        if (jsonObj == null || TextUtils.isEmpty(key)) {
            return -1;
        }
        try {
            if (jsonObj.isNull(key)) {
                return value;
            }
            return jsonObj.getLong(key);
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
            return -1;
        }
    }

    /**
     * Returns defaultValue in every case where the sentinel version would return -1, and otherwise
     * the coerced long.
     */
    public static final long getLong(JSONObject jsonObj, String key, long defaultValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonObj, key, Long.valueOf(defaultValue)}, null, changeQuickRedirect, true, 17296, new Class[]{JSONObject.class, String.class, Long.TYPE}, Long.TYPE);
        if (result.isSupported) {
            return ((Long) result.result).longValue();
        } else if (jsonObj == null || TextUtils.isEmpty(key)) {
            return defaultValue;
        } else {
            try {
                if (jsonObj.isNull(key)) {
                    return defaultValue;
                }
                return jsonObj.getLong(key);
            } catch (Exception e) {
                LogUtils.e(e.getMessage());
                return defaultValue;
            }
        }
    }
}
