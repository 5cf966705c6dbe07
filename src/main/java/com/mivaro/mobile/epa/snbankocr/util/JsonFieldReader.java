/*
 * Reads one field of a JSONObject as a String and never returns null: a null object, an empty
 * field name, an absent or JSON-null field, or a JSONException all give an empty string.
 */
package com.mivaro.mobile.epa.snbankocr.util;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * json解析类
 */
public class JsonFieldReader {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final String getJsonString(JSONObject object, String fieldName) {
        if (PatchProxy.isSupport(new Object[]{object, fieldName}, null, changeQuickRedirect, true, 17025, new Class[]{JSONObject.class, String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{object, fieldName}, null, changeQuickRedirect, true, 17025, new Class[]{JSONObject.class, String.class}, String.class);
        }
        if (object == null || TextUtils.isEmpty(fieldName)) {
            return "";
        }
        try {
            // isNull is true both for an absent key and for JSON null; other values are coerced by
            // getString, so reading "n" from {"n":12} yields "12".
            return object.isNull(fieldName) ? "" : object.getString(fieldName);
        } catch (JSONException e) {
        }
        return "";
    }
}
