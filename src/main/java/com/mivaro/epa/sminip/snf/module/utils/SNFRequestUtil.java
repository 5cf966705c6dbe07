/*
 * Turns a React Native request description into HTTP pieces. getContentType finds the content type
 * in the "header" map, and getRequestBody serialises the "data" map into a key=value string. Both
 * get the map's key set by parsing its toString() output as JSON with the entries nested under
 * "NativeMap", then read each value back from the ReadableMap. getRequestBody takes a content
 * type, such as the one getContentType returns, to decide whether values are URL-encoded.
 */
package com.mivaro.epa.sminip.snf.module.utils;

import android.text.TextUtils;

import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableType;
import com.mivaro.mobile.mp.sloader.utils.JsonUtil;

import java.net.URLEncoder;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 请求工具类
 */
public class SNFRequestUtil {

    private static final String DEFAULT_CONTENT_TYPE = "application/x-www-form-urlencoded";

    /**
     * 获取Content-type，默认为："application/x-www-form-urlencoded"
     * @param params
     * @return
     */
    public static String getContentType(ReadableMap params) {
        String contentType = DEFAULT_CONTENT_TYPE;
        if (params.hasKey("header")) {
            ReadableMap headers = params.getMap("header");
            if (headers != null) {
                try {
                    JSONObject headerJsonObject = new JSONObject(headers.toString());
                    JSONObject headerJsonObj = JsonUtil.optJsonObject(headerJsonObject, "NativeMap");
                    // Only keys whose value is a non-empty string count, the key is matched
                    // without regard to case, and the first match ends the loop. For example, a
                    // header map of {"Content-Type": "application/json"} yields
                    // "application/json". A missing or non-string entry, or a JSONException, keeps
                    // the form-urlencoded default.
                    Iterator<String> it = headerJsonObj.keys();
                    while (it.hasNext()) {
                        String key = it.next();
                        String value = headers.getType(key) == ReadableType.String ? headers.getString(key) : null;
                        if (!TextUtils.isEmpty(value)) {
                            if ("content-type".equalsIgnoreCase(key)) {
                                contentType = headers.getString(key);
                                break;
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return contentType;
    }

    /**
     * 获取请求体数据
     * @param params
     * @param contentType
     * @return
     */
    public static String getRequestBody(ReadableMap params, String contentType) {
        StringBuilder builder = new StringBuilder();
        if (params.hasKey("data")) {
            ReadableMap data = params.getMap("data");
            if (data != null) {
                try {
                    JSONObject dataJsonObject = new JSONObject(data.toString());
                    JSONObject dataJsonObj = JsonUtil.optJsonObject(dataJsonObject, "NativeMap");
                    // Keys come in the order the parsed JSONObject returns them. Null values
                    // become "", and other non-string values use their JSON text, so 2 becomes "2"
                    // and true becomes "true".
                    Iterator<String> iterator = dataJsonObj.keys();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        String value = data.getType(key) == ReadableType.String ? data.getString(key)
                                : (data.isNull(key) ? "" : String.valueOf(dataJsonObj.opt(key)));
                        // Any content type containing the default, such as one with a charset
                        // suffix, gets its values URL-encoded in UTF-8, so {"a":"x y","b":2} gives
                        // "a=x+y&b=2". Other types join the raw values. Keys are never encoded.
                        // contentType must be non-null once data has an entry.
                        if (contentType.indexOf(DEFAULT_CONTENT_TYPE) > -1) {
                            builder.append(key);
                            builder.append("=");
                            builder.append(URLEncoder.encode(value, "utf-8"));
                            builder.append("&");
                        } else {
                            builder.append(key);
                            builder.append("=");
                            builder.append(value);
                            builder.append("&");
                        }
                    }
                    // Strips the separator left after the last pair. An empty data map gives an
                    // empty string.
                    if (builder.toString().endsWith("&")) {
                        builder.deleteCharAt(builder.length() - 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return builder.toString();
    }

}
