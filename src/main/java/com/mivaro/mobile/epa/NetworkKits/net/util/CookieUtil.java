/*
 * Keeps HTTP cookies for the app in one shared java.net.CookieManager, created with its default
 * in-memory store and an accept-all policy, and exposes it through a lazily built singleton that
 * also implements CookieStore by delegating to that manager's store. Cookies come in as response
 * headers through put, as HttpCookie objects, or as strings parsed by EpaHurlCookieStr. They go
 * out as a Cookie request header or as one semicolon-joined string. addList also copies the added
 * cookies, turned into distinct strings, into EpaHttpUrlConnection's cookie store. Each method
 * that uses the manager rebuilds it first if the field is null.
 */
package com.mivaro.mobile.epa.NetworkKits.net.util;

import android.text.TextUtils;

import com.mivaro.mobile.epa.NetworkKits.net.EpaHurlCookieStr;
import com.mivaro.mobile.epa.NetworkKits.net.other.LogUtils;

import java.io.IOException;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CookieUtil implements CookieStore {

    private CookieManager mCookieManager;

    /**
     * Built on the first getInstance call and then shared by every caller.
     */
    private static CookieUtil instance;

    private CookieUtil() {
        // A null store argument makes CookieManager use its default in-memory store, and
        // ACCEPT_ALL keeps cookies whatever domain sent them.
        mCookieManager = new CookieManager(null, CookiePolicy.ACCEPT_ALL);
    }

    /**
     * Checks twice, the second time under the class lock, so threads racing on the first call end
     * up sharing one instance.
     */
    public static CookieUtil getInstance() {
        if (instance == null) {
            synchronized (CookieUtil.class) {
                if (instance == null) {
                    instance = new CookieUtil();
                }
            }
        }
        return instance;
    }

    public synchronized Map<String, List<String>> get(String url,
                                                     Map<String, List<String>> headers) throws IOException {
        if (mCookieManager == null) {
            mCookieManager = new CookieManager(null, CookiePolicy.ACCEPT_ALL);
        }
        // Returns null rather than an empty map here, so callers must check for null before using
        // the result.
        if (TextUtils.isEmpty(url) || headers == null) {
            return null;
        }
        Map<String, List<String>> reqHeader = new HashMap<String, List<String>>();
        // Only the "Cookie" entry of the manager's result is copied, so the returned map holds at
        // most that one key.
        Map<String, List<String>> map = mCookieManager.get(URI.create(url),
                headers);
        if (map != null && !map.isEmpty()) {
            reqHeader.put("Cookie", map.get("Cookie"));
        }
        return reqHeader;
    }

    public synchronized String getCookieList(String url)
            throws IOException {
        if (mCookieManager == null) {
            mCookieManager = new CookieManager(null, CookiePolicy.ACCEPT_ALL);
        }

        if (TextUtils.isEmpty(url)) {
            return null;
        }

        // Passes an empty header map, so only the stored cookies that match the URL go into the
        // result.
        Map<String, List<String>> headers = new HashMap<String, List<String>>();

        Map<String, List<String>> map = mCookieManager.get(URI.create(url),
                headers);

        StringBuilder cookieStr = new StringBuilder();
        if (map != null && !map.isEmpty()) {
            List<String> cookieList = map.get("Cookie");
            // Joins values with ";" and no space: stored "a=1" and "b=2" give "a=1;b=2". If
            // nothing matches, the result is the empty string.
            for (String v : cookieList) {
                if (cookieStr.length() != 0) {
                    cookieStr.append(";");
                }
                cookieStr.append(v);
            }
        }
        return cookieStr.toString();
    }

    public synchronized void put(String url,
                                 Map<String, List<String>> headers) throws IOException {
        if (mCookieManager == null) {
            mCookieManager = new CookieManager(null, CookiePolicy.ACCEPT_ALL);
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Any exception here, such as a malformed URL from URI.create, is logged and dropped, so
        // the caller never sees a failed put.
        try {
            mCookieManager.put(URI.create(url), headers);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    /**
     * Not synchronized, and returns the manager's own store, so changes made through it show up in
     * this object.
     */
    public CookieStore getCookieStore() {
        if (mCookieManager == null) {
            mCookieManager = new CookieManager(null, CookiePolicy.ACCEPT_ALL);
        }
        return mCookieManager.getCookieStore();
    }

    @Override
    public synchronized void add(URI uri, HttpCookie cookie) {
        if (mCookieManager == null) {
            mCookieManager = new CookieManager(null, CookiePolicy.ACCEPT_ALL);
        }
        mCookieManager.getCookieStore().add(uri, cookie);
    }

    public synchronized void add(String url, HttpCookie cookie) {
        add(toURI(url), cookie);
    }

    /**
     * The string is parsed by EpaHurlCookieStr. Nothing is stored if the string is empty or cannot
     * be turned into an HttpCookie.
     */
    public synchronized void add(URI uri, String cookie) {
        if (TextUtils.isEmpty(cookie)) {
            return;
        }
        EpaHurlCookieStr epaHurlCookie = new EpaHurlCookieStr(cookie);
        HttpCookie httpCookie = epaHurlCookie.toHttpCookie();
        if (httpCookie != null) {
            add(uri, httpCookie);
        }
    }

    public synchronized void add(String url, String cookie) {
        add(toURI(url), cookie);
    }

    public synchronized void addList(URI uri, List<HttpCookie> cookies) {
        if (mCookieManager == null) {
            mCookieManager = new CookieManager(null, CookiePolicy.ACCEPT_ALL);
        }
        // Null entries are skipped when storing in the manager. The whole list, nulls included,
        // still goes to createOrUpdateCookieStore below.
        if (cookies != null && !cookies.isEmpty()) {
            for (HttpCookie httpCookie : cookies) {
                if (httpCookie != null) {
                    mCookieManager.getCookieStore().add(uri, httpCookie);
                }
            }
        }
        createOrUpdateCookieStore(uri, cookies);
    }

    public synchronized void addList(String url, List<HttpCookie> cookies) {
        addList(toURI(url), cookies);
    }

    /**
     * Static synchronized, so it locks the class and not the instance.
     */
    private synchronized static void createOrUpdateCookieStore(URI uri,
                                                               List<HttpCookie> cookies) {
        if (cookies == null || cookies.isEmpty()) {
            return;
        }
        String url = null;
        if (uri != null) {
            url = uri.toString();
        }
        List<String> cookieStrList = new ArrayList<String>();
        // Holds the list's own lock while iterating, so other code that synchronizes on the same
        // list cannot change it mid-loop.
        synchronized (cookies) {
            for (HttpCookie cookie : cookies) {
                EpaHurlCookieStr epaHurlCookie = new EpaHurlCookieStr(cookie);
                String cookieStr = epaHurlCookie.toCookieStr();
                // Removes duplicate strings: two cookies that both become "sid=1" add only one
                // entry.
                if (!TextUtils.isEmpty(cookieStr)
                        && !cookieStrList.contains(cookieStr)) {
                    cookieStrList.add(cookieStr);
                }
            }
        }
        // url is null when uri was null.
        EpaHttpUrlConnection.createOrUpdateCookieStore(cookieStrList, url);
    }

    @Override
    public synchronized List<HttpCookie> get(URI uri) {
        if (uri == null) {
            return new ArrayList<HttpCookie>();
        }
        // A newly created manager has no cookies, so an empty list is returned without asking its
        // store.
        if (mCookieManager == null) {
            mCookieManager = new CookieManager(null, CookiePolicy.ACCEPT_ALL);
            return new ArrayList<HttpCookie>();
        }
        List<HttpCookie> list = mCookieManager.getCookieStore().get(uri);

        return list;
    }

    public synchronized List<HttpCookie> get(String url) {
        return get(toURI(url));
    }

    /**
     * Unlike the other store methods this one is not synchronized. A null result from the store
     * becomes an empty list.
     */
    @Override
    public List<HttpCookie> getCookies() {
        if (mCookieManager == null) {
            mCookieManager = new CookieManager(null, CookiePolicy.ACCEPT_ALL);
        }
        List<HttpCookie> cookieList = mCookieManager.getCookieStore()
                .getCookies();
        if (cookieList == null) {
            cookieList = new ArrayList<HttpCookie>();
        }
        return cookieList;
    }

    @Override
    public synchronized List<URI> getURIs() {
        if (mCookieManager == null) {
            mCookieManager = new CookieManager(null, CookiePolicy.ACCEPT_ALL);
        }

        return mCookieManager.getCookieStore().getURIs();
    }

    @Override
    public synchronized boolean remove(URI uri, HttpCookie cookie) {
        // Reports true without removing anything when the manager had to be rebuilt.
        if (mCookieManager == null) {
            mCookieManager = new CookieManager(null, CookiePolicy.ACCEPT_ALL);
            return true;
        }
        return mCookieManager.getCookieStore().remove(uri, cookie);
    }

    public synchronized boolean remove(String url, HttpCookie cookie) {
        return remove(toURI(url), cookie);
    }

    @Override
    public synchronized boolean removeAll() {
        if (mCookieManager == null) {
            mCookieManager = new CookieManager(null, CookiePolicy.ACCEPT_ALL);
            return true;
        }
        return mCookieManager.getCookieStore().removeAll();
    }

    /**
     * Gives null for an empty url. URI.create throws IllegalArgumentException for malformed text.
     */
    public static URI toURI(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        URI uri = URI.create(url);
        return uri;
    }

    public static HttpCookie cookieStr2HttpCookie(String httpCookieStr) {
        if (TextUtils.isEmpty(httpCookieStr)) {
            return null;
        }
        EpaHurlCookieStr epaHurlCookie = new EpaHurlCookieStr(httpCookieStr);
        return epaHurlCookie.toHttpCookie();
    }

    /**
     * Returns "" for null input, while cookieStr2HttpCookie returns null for empty input.
     */
    public static String httpCookie2CookieStr(HttpCookie httpCookie) {
        if (httpCookie == null) {
            return "";
        }
        EpaHurlCookieStr epaHurlCookie = new EpaHurlCookieStr(httpCookie);
        return epaHurlCookie.toCookieStr();
    }
}
