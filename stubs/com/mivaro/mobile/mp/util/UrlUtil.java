/* Stand-in for the mini-program SDK (a native mini-program engine on React Native): lets the project's code compile and run; it runs no mini-program. */
package com.mivaro.mobile.mp.util;

import android.os.Bundle;
import android.text.TextUtils;

import org.json.JSONObject;

import java.net.URLDecoder;
import java.util.Iterator;

public class UrlUtil {

    /** The query parameters of url ("a=1&b=2" after "?"), decoded, as strings. */
    public static Bundle getParamsInBundle(String url) {
        Bundle bundle = new Bundle();
        if (TextUtils.isEmpty(url) || !url.contains("?")) {
            return bundle;
        }
        String query = url.substring(url.indexOf('?') + 1);
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) {
                continue;
            }
            String value = pair.substring(eq + 1);
            try {
                value = URLDecoder.decode(value, "UTF-8");
            } catch (Exception e) {
                SMPLog.e("UrlUtil", e);
            }
            bundle.putString(pair.substring(0, eq), value);
        }
        return bundle;
    }

    /** A JSON object string's top-level members as strings; empty or bad JSON gives an empty bundle. */
    public static Bundle parserParamsInBundle(String json) {
        Bundle bundle = new Bundle();
        if (TextUtils.isEmpty(json)) {
            return bundle;
        }
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                bundle.putString(key, object.optString(key));
            }
        } catch (Exception e) {
            SMPLog.e("UrlUtil", e);
        }
        return bundle;
    }
}
