/*
 * Null-safe readers for org.json objects: each takes a JSONObject and a key and returns the typed
 * value, or a fixed default when the object is null, the key is empty, the value is absent or JSON
 * null, or reading throws. Exceptions are caught and only their message is logged through
 * LogUtils, so callers never see a JSONException. The defaults are "" for strings, false for
 * booleans, null for objects and arrays, and -1 for int, long and double, so a stored -1 cannot be
 * told apart from absence. Each method first lets PatchProxy answer through the shared
 * changeQuickRedirect field.
 */
package com.mivaro.mobile.epa.kits.utils;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取json属性工具类，不会抛出异常
 */
public final class GetJsonAttributeUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final String getString(JSONObject jsonObject, String key) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{jsonObject, key}, null, changeQuickRedirect, true, 12659,
                new Class[]{JSONObject.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String returnStr = "";
        if (null == jsonObject || TextUtils.isEmpty(key)) {
            return returnStr;
        }
        try {
            // isNull is true both for an absent key and for an explicit JSON null, which therefore
            // gives "" rather than the text "null". Other value types are coerced to their string
            // form, so 12 becomes "12".
            returnStr = jsonObject.isNull(key) ? "" : jsonObject.getString(key);
        } catch (Exception ex) {
            // A failure leaves returnStr at its "" default.
            LogUtils.e(ex.getMessage());
        }
        return returnStr;
    }

    public static final boolean getBoolean(JSONObject jsonObject, String key) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{jsonObject, key}, null, changeQuickRedirect, true, 12660,
                new Class[]{JSONObject.class, String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        boolean returnFlag = false;
        if (null == jsonObject || TextUtils.isEmpty(key)) {
            return returnFlag;
        }
        try {
            // A real boolean or the strings "true" and "false" (any case) are accepted; anything
            // else throws and yields false.
            returnFlag = jsonObject.isNull(key) ? false : jsonObject.getBoolean(key);
        } catch (Exception ex) {
            LogUtils.e(ex.getMessage());
        }
        return returnFlag;
    }

    public static final JSONObject getJSONObject(JSONObject jsonObject, String key) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{jsonObject, key}, null, changeQuickRedirect, true, 12661,
                new Class[]{JSONObject.class, String.class}, JSONObject.class);
        if (proxyResult.isSupported) {
            return (JSONObject) proxyResult.result;
        }
        JSONObject result = null;
        if (null == jsonObject || TextUtils.isEmpty(key)) {
            return result;
        }
        try {
            // A value of another type, such as a string or an array, throws a JSONException and
            // null is returned.
            result = jsonObject.isNull(key) ? null : jsonObject.getJSONObject(key);
        } catch (Exception ex) {
            LogUtils.e(ex.getMessage());
        }
        return result;
    }

    public static final JSONArray getJSONArray(JSONObject jsonObject, String key) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{jsonObject, key}, null, changeQuickRedirect, true, 12662,
                new Class[]{JSONObject.class, String.class}, JSONArray.class);
        if (proxyResult.isSupported) {
            return (JSONArray) proxyResult.result;
        }
        JSONArray result = null;
        if (null == jsonObject || TextUtils.isEmpty(key)) {
            return result;
        }
        try {
            // A non-array value throws and leaves result null.
            result = jsonObject.isNull(key) ? null : jsonObject.getJSONArray(key);
        } catch (Exception ex) {
            LogUtils.e(ex.getMessage());
        }
        return result;
    }

    public static final int getInt(JSONObject jsonObject, String key) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{jsonObject, key}, null, changeQuickRedirect, true, 12663,
                new Class[]{JSONObject.class, String.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        int result = -1;
        if (null == jsonObject || TextUtils.isEmpty(key)) {
            return result;
        }
        try {
            // Numbers are coerced, so 3.7 gives 3 and the string "12" gives 12; a non-numeric
            // string throws and gives -1.
            result = jsonObject.isNull(key) ? -1 : jsonObject.getInt(key);
        } catch (Exception ex) {
            LogUtils.e(ex.getMessage());
        }
        return result;
    }

    public static final double getDouble(JSONObject jsonObject, String key) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{jsonObject, key}, null, changeQuickRedirect, true, 12664,
                new Class[]{JSONObject.class, String.class}, Double.TYPE);
        if (proxyResult.isSupported) {
            return (Double) proxyResult.result;
        }
        double result = -1;
        if (null == jsonObject || TextUtils.isEmpty(key)) {
            return result;
        }
        try {
            // A numeric string such as "1.5" is parsed to 1.5; a non-numeric value gives -1.
            result = jsonObject.isNull(key) ? -1 : jsonObject.getDouble(key);
        } catch (Exception ex) {
            LogUtils.e(ex.getMessage());
        }
        return result;
    }

    public static final long getLong(JSONObject jsonObject, String key) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{jsonObject, key}, null, changeQuickRedirect, true, 12665,
                new Class[]{JSONObject.class, String.class}, Long.TYPE);
        if (proxyResult.isSupported) {
            return (Long) proxyResult.result;
        }
        long result = -1;
        if (null == jsonObject || TextUtils.isEmpty(key)) {
            return result;
        }
        try {
            // Fractional numbers are truncated by the coercion, so 9.9 gives 9; a non-numeric
            // value gives -1.
            result = jsonObject.isNull(key) ? -1 : jsonObject.getLong(key);
        } catch (Exception ex) {
            LogUtils.e(ex.getMessage());
        }
        return result;
    }
}
