/*
 * Reads and writes cookies in the WebView CookieManager and copies them onto outgoing connections.
 * Each method uses the Context only to create the CookieSyncManager before touching cookies, and
 * returns early or an empty result when the context is null. getCookieByKey parses the raw cookie
 * string through convertCookieMap.
 */
package com.mivaro.oneplayer.utils.http;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.mivaro.oneplayer.utils.log.LogUtils;

import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;

/**
 * Cookie相关操作工具类
 */
public class CookieUtils {
    public static void setCookieInConnection(Context context, String url, URLConnection conn) {
        if(context == null) {
            return;
        }
        // createInstance returns the existing instance when there is one, so calling it on every
        // request adds no second manager.
        CookieSyncManager.createInstance(context);
        CookieManager cm = CookieManager.getInstance();
        String cookie = cm.getCookie(url);
        LogUtils.debug("has cookie:" + !TextUtils.isEmpty(cookie));
        if (!TextUtils.isEmpty(cookie)) {
            conn.setRequestProperty("Cookie", cookie);
        }
    }

    /**
     * 根据cookie名称,取cookie的值
     *
     * @param context source
     * @param url 域名
     * @param key cookie名称
     * @return cookie对应值
     */
    public static String getCookieByKey(Context context, String url, String key) {
        if (context == null) {
            return "";
        }
        try {
            CookieSyncManager.createInstance(context);
            CookieManager cm = CookieManager.getInstance();
            String cookies = cm.getCookie(url);
            Map<String, String> cookieMap = convertCookieMap(cookies);
            // Returns null when cookies exist but none is named key; the empty string comes only
            // from a null context or an exception.
            return cookieMap.get(key);
        } catch (Exception e) {
            LogUtils.error("get cookie fails: " + e.getMessage());
            return "";
        }
    }

    /**
     * Splits a "name=value; name=value" string into a map. Entries with no "=", an empty value, or
     * a value holding another "=" do not split into exactly two parts and are dropped, and a
     * repeated name keeps its last value. Example: "a=1; b=x=y; c=; a=2" gives {a=2}.
     */
    public static Map<String, String> convertCookieMap(String cookies) {
        Map<String, String> cookieInMap = new HashMap<String, String>();
        if (TextUtils.isEmpty(cookies)) {
            return cookieInMap;
        }
        String[] cookieInArray = cookies.split(";");
        for (int i = 0; i < cookieInArray.length; i++) {
            String[] kv = cookieInArray[i].split("=");
            if (kv.length == 2) {
                cookieInMap.put(kv[0].trim(), kv[1].trim());
            }
        }
        return cookieInMap;
    }

    public static String getCookie(Context context, String url) {
        String cookie = null;
        if(context == null) {
            return null;
        }
        CookieSyncManager.createInstance(context);
        CookieManager cm = CookieManager.getInstance();
        cookie = cm.getCookie(url);
        LogUtils.debug("has cookie:" + !TextUtils.isEmpty(cookie));
        return cookie;
    }

    public static void setCookie(Context context, String url, String cookie) {
        // The URL is logged before the guard, so it appears even when nothing is stored.
        LogUtils.debug("cookie--gd url: " + url);
        if (TextUtils.isEmpty(cookie) || context == null) {
            return;
        }
        CookieSyncManager.createInstance(context);
        // CookieSyncManager.getInstance is valid only after the createInstance call just above.
        CookieSyncManager.getInstance().startSync();
        CookieManager cm = CookieManager.getInstance();
        cm.setCookie(url, cookie);
    }
}
