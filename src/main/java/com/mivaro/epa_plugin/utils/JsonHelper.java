/*
 * Small JSON string helpers: one builds a quoted key-value fragment, and the other reads a string
 * field without throwing.
 */
package com.mivaro.epa_plugin.utils;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonHelper {

    public static StringBuilder buildJsonPair(String value, String key) {
        // The value comes first in the arguments, so buildJsonPair("1", "a") yields "a":"1".
        return new StringBuilder().append("\"" + key + "\":\"" + value + "\"");
    }

    public static String getJsonString(JSONObject json, String key) {
        String result = "";
        try {
            if (json != null && !TextUtils.isEmpty(key)) {
                // A missing key, an explicit JSON null, a null object or an empty key all give an
                // empty string.
                result = json.isNull(key) ? "" : json.getString(key);
            }
        } catch (JSONException e) {
            result = "";
        }
        return result;
    }
}
