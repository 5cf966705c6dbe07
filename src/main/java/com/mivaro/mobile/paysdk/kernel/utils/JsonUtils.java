/*
 * Reads typed values from an org.json JSONObject without throwing, and builds "key":value
 * fragments for JSON text assembled by hand. Each getter returns a default ("", false, null or -1)
 * in these cases: the object is null, the key is empty, the key is missing or mapped to JSON null,
 * or the value cannot be converted. Conversion errors are logged through LogUtils, which prints
 * only in debug builds. Each builder returns a StringBuilder holding a single member without
 * braces, so callers join the fragments and add the enclosing braces themselves.
 */
package com.mivaro.mobile.paysdk.kernel.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String getString(JSONObject jsonObject, String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonObject, key}, null, changeQuickRedirect, true, 18724, new Class[]{JSONObject.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String tmp = "";
        if (jsonObject == null || TextUtils.isEmpty(key)) {
            return tmp;
        }
        try {
            // isNull is true both for a missing key and for a JSON null value, so either one
            // leaves the default. A number stored under the key comes back as its text, for
            // example 5 becomes "5".
            if (!jsonObject.isNull(key)) {
                tmp = jsonObject.getString(key);
            }
            return tmp;
        } catch (JSONException e) {
            LogUtils.e(e.getMessage());
            return "";
        }
    }

    public static final boolean getBoolean(JSONObject jsonObject, String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonObject, key}, null, changeQuickRedirect, true, 18725, new Class[]{JSONObject.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // A value that getBoolean cannot convert throws and is reported as false, which looks the
        // same as a stored false.
        boolean tmp = false;
        if (jsonObject == null || TextUtils.isEmpty(key)) {
            return false;
        }
        try {
            if (!jsonObject.isNull(key)) {
                tmp = jsonObject.getBoolean(key);
            }
            return tmp;
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
            return false;
        }
    }

    public static final JSONObject getObject(JSONObject jsonObject, String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonObject, key}, null, changeQuickRedirect, true, 18726, new Class[]{JSONObject.class, String.class}, JSONObject.class);
        if (result.isSupported) {
            return (JSONObject) result.result;
        }
        // A null result can mean an absent key, a JSON null or a value of another type; callers
        // cannot tell these apart.
        JSONObject tmp = null;
        if (jsonObject == null || TextUtils.isEmpty(key)) {
            return null;
        }
        try {
            if (!jsonObject.isNull(key)) {
                tmp = jsonObject.getJSONObject(key);
            }
            return tmp;
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
            return null;
        }
    }

    public static final JSONArray getArray(JSONObject jsonObject, String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonObject, key}, null, changeQuickRedirect, true, 18727, new Class[]{JSONObject.class, String.class}, JSONArray.class);
        if (result.isSupported) {
            return (JSONArray) result.result;
        }
        JSONArray tmp = null;
        if (jsonObject == null || TextUtils.isEmpty(key)) {
            return null;
        }
        try {
            if (!jsonObject.isNull(key)) {
                tmp = jsonObject.getJSONArray(key);
            }
            return tmp;
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
            return null;
        }
    }

    public static final int getInt(JSONObject jsonObject, String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonObject, key}, null, changeQuickRedirect, true, 18728, new Class[]{JSONObject.class, String.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // -1 is the default, so a stored -1 cannot be told apart from a missing or unreadable
        // value. getInt also converts numbers and numeric strings and drops any fraction, so 3.9
        // becomes 3.
        int tmp = -1;
        if (jsonObject == null || TextUtils.isEmpty(key)) {
            return -1;
        }
        try {
            if (!jsonObject.isNull(key)) {
                tmp = jsonObject.getInt(key);
            }
            return tmp;
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
            return -1;
        }
    }

    /**
     * 将 map 类型的键值对构建成json串，
     *
     * @return "key":json
     */
    public static StringBuilder buildJsonParamByMapObject(Map<String, Object> map, String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{map, key}, null, changeQuickRedirect, true, 18729, new Class[]{Map.class, String.class}, StringBuilder.class);
        if (result.isSupported) {
            return (StringBuilder) result.result;
        }
        // fastjson serialises the whole map as the value, and the key is inserted without
        // escaping. For key "a" and a map holding x=1, the result is "a":{"x":1}.
        StringBuilder temp = new StringBuilder();
        String val = JSON.toJSONString(map);
        temp.append("\"" + key + "\":" + val);
        return temp;
    }

    /**
     * 将 对象 类型的键值对构建成json串，
     *
     * @return "key":json
     */
    public static StringBuilder buildJsonParamByStrObject(Object object, String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{object, key}, null, changeQuickRedirect, true, 18730, new Class[]{Object.class, String.class}, StringBuilder.class);
        if (result.isSupported) {
            return (StringBuilder) result.result;
        }
        StringBuilder temp = new StringBuilder();
        // Same shape as the map version: any object that fastjson can serialise becomes the value.
        String val = JSON.toJSONString(object);
        temp.append("\"" + key + "\":" + val);
        return temp;
    }

    /**
     * 将 字符串 类型的键值对构建成json串，
     */
    public static StringBuilder buildJsonParamByStr(String str, String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str, key}, null, changeQuickRedirect, true, 18731, new Class[]{String.class, String.class}, StringBuilder.class);
        if (result.isSupported) {
            return (StringBuilder) result.result;
        }
        StringBuilder temp = new StringBuilder();
        // str is inserted as it is, so it must already be JSON text. Passing "\"ok\"" gives
        // "k":"ok", while ok without quotes gives "k":ok.
        temp.append("\"" + key + "\":" + str);
        return temp;
    }
}
