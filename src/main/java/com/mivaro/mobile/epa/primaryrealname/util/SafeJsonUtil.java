/*
 * Reads one attribute of a JSON object as text without throwing, using an empty string for every
 * failure.
 */
package com.mivaro.mobile.epa.primaryrealname.util;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 获取Json属性
 */

public class SafeJsonUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 获取属性json string 属性
     *
     * @param jsonObject JSONObject json对象
     * @param name       String 属性名称
     * @return String        获取到的属性值
     */
    public static final String getJsonString(JSONObject jsonObject, String name) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonObject, name}, null, changeQuickRedirect, true, 16639, new Class[]{JSONObject.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        // Stays "" for a null object, an empty or null name, an absent key or a JSON null value;
        // any JSONException also gives "".
        String value = "";
        try {
            if (null != jsonObject && !TextUtils.isEmpty(name)) {
                if (!jsonObject.isNull(name)) {
                    // getString turns a non-string value into its text, so 12 comes back as "12".
                    value = jsonObject.getString(name);
                }
            }
        } catch (JSONException e) {
            value = "";
        }
        return value;
    }
}
