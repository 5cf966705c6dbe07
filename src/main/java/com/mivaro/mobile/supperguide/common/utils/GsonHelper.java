/*
 * Converts between JSON and Java objects through one static Gson instance shared by all three
 * methods, each of which first defers to PatchProxy when it reports support. The two parsing
 * methods return null instead of throwing, both for null or blank input and for any exception
 * raised while parsing, which is logged with its message.
 */
package com.mivaro.mobile.supperguide.common.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.sina.weibo.sdk.utils.LogUtil;

import org.json.JSONObject;

/**
 * @category 将json string 解析成自定的类对象
 */

public class GsonHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Reused for every conversion; Gson keeps no per-call state, so a single instance serves all
     * calls.
     */
    private static Gson gson = new Gson();
    private static String TAG = GsonHelper.class.getSimpleName();

    /**
     * @param json
     * @param className
     * @return T
     * @descrition 将jsonObject  转为对象类型
     */
    public static <T> T toType(JSONObject json, Class<T> className) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{json, className}, null, changeQuickRedirect, true, 29024, new Class[]{JSONObject.class, Class.class}, Object.class);
        if (proxyResult.isSupported) {
            return (T) proxyResult.result;
        }
        try {
            String jsonString = "";
            // The JSONObject is first serialised with toString and trimmed, then parsed into
            // className. A null json leaves the string empty and gives null.
            if (json != null) {
                jsonString = json.toString();
            }
            if (!TextUtils.isEmpty(jsonString)) {
                return gson.fromJson(jsonString.trim(), className);
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "exception:" + e.getMessage());
        }
        return null;
    }

    /**
     * @param json
     * @param className
     * @return T
     * @descrition 将jsonString 转为对象类型
     */
    public static <T> T toTypeFromString(String json, Class<T> className) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{json, className}, null, changeQuickRedirect, true, 29025, new Class[]{String.class, Class.class}, Object.class);
        if (proxyResult.isSupported) {
            return (T) proxyResult.result;
        }
        try {
            // Whitespace-only input counts as empty and gives null. A shape mismatch, such as an
            // array given for an object type, throws inside fromJson and is logged.
            if (json != null && !"".equals(json.trim())) {
                return gson.fromJson(json.trim(), className);
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "exception:" + e.getMessage());
        }
        return null;
    }

    /**
     * @param object
     * @return String
     * @descrition 将object转为json str
     */
    public static <T> String toJson(T object) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{object}, null, changeQuickRedirect, true, 29026, new Class[]{Object.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Serialises with Gson defaults, so null fields are left out, and a null object gives the
        // text "null".
        return gson.toJson(object);
    }
}
