/* Stand-in for the mini-program SDK (a native mini-program engine on React Native): lets the project's code compile and run; it runs no mini-program. */
package com.mivaro.mobile.mp.sloader.utils;

import org.json.JSONObject;

public class JsonUtil {
    /** The member object under key, or an empty object when there is none. */
    public static JSONObject optJsonObject(JSONObject object, String key) {
        JSONObject value = object == null ? null : object.optJSONObject(key);
        return value != null ? value : new JSONObject();
    }
}
