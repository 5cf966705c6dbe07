/*
 * Bridges OkHttp cookies and the Android WebView cookie jar, so the HTTP client and web views see
 * the same cookies. `add` stores each cookie's string form under the request's URL. `get` reads
 * back the joined `name=value` string that CookieManager keeps for that URL and rebuilds Cookie
 * objects from it. Both paths go through the static `setCookie` and `getCookie` helpers.
 */
package com.mivaro.oneplayer.utils.http.cookie.store;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.mivaro.oneplayer.utils.log.LogUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * @desc：cookie管理类
 */
public class CookieManagerCookieStore implements CookieStore {
    /**
     * Passed to CookieSyncManager.createInstance on every read and write.
     */
    private Context mContext;

    public CookieManagerCookieStore(Context context) {
        this.mContext = context;
    }

    @Override
    public void add(HttpUrl uri, List<Cookie> cookie) {
        // A null list adds nothing; cookies whose string form is empty are skipped one by one
        // below.
        if (cookie == null) {
            return;
        }
        for (Cookie item : cookie) {
            String cookieStr = item.toString();
            if (TextUtils.isEmpty(cookieStr)) {
                continue;
            }
            // Each cookie is set on its own under the full URL string, with the attributes its
            // toString adds, so CookieManager can read the path and expiry.
            setCookie(mContext, uri.toString(), cookieStr);
        }
    }

    @Override
    public List<Cookie> get(HttpUrl uri) {
        // CookieManager returns null when it holds nothing for the URL, and parseCookie turns that
        // into an empty list.
        String cookie = getCookie(mContext, uri.toString());
        return parseCookie(uri, cookie);
    }

    @Override
    public List<Cookie> getCookies() {
        return null;
    }

    @Override
    public boolean remove(HttpUrl uri, Cookie cookie) {
        return false;
    }

    @Override
    public boolean removeAll() {
        return false;
    }

    /**
     * The stored string holds only name=value pairs, so each rebuilt cookie takes the request host
     * as its domain. For example, "a=1; b=2" for host h gives cookies a=1 and b=2 on domain h.
     */
    private List<Cookie> parseCookie(HttpUrl uri, String cookie) {
        List<Cookie> result = new ArrayList<>();
        if (cookie == null) {
            return result;
        }
        // Pairs split at the first equals sign, so "k=v=w" keeps "v=w" as its value. A bare "flag"
        // is skipped.
        String[] cookieArray = cookie.split(";");
        for (String pair : cookieArray) {
            if (pair == null) {
                continue;
            }
            String[] tmp = pair.split("=", 2);
            if (tmp.length != 2) {
                continue;
            }
            // Trimming drops the space that follows each semicolon in the stored string.
            result.add(new Cookie.Builder().domain(uri.host()).name(tmp[0].trim()).value(tmp[1].trim()).build());
        }
        return result;
    }

    /**
     * 设置Cookie
     */
    public static void setCookie(Context context, String url, String cookie) {
        LogUtils.debug("cookie--gd: " + cookie + " url: " + url);
        if (TextUtils.isEmpty(cookie)) {
            return;
        }
        //创建或同步Cookie管理
        CookieSyncManager.createInstance(context);
        // CookieSyncManager.getInstance only works after createInstance, so these two calls must
        // stay in this order.
        CookieSyncManager.getInstance().startSync();
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setCookie(url, cookie);
    }

    /**
     * 获取Cookie
     */
    public static String getCookie(Context context, String url) {
        //创建或同步Cookie管理
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        // The result is the "name=value; name=value" form of every cookie that matches the URL, or
        // null.
        String cookie = cookieManager.getCookie(url);
        LogUtils.debug("cookie:" + cookie);
        return cookie;
    }
}
