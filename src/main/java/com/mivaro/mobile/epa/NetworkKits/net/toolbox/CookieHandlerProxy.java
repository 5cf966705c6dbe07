/*
 * Makes java.net cookie handling share the WebView cookie store, so HTTP connections and web pages
 * see the same cookies. The singleton from getInstance holds the WebKit CookieManager. Its put
 * copies Set-Cookie and Set-Cookie2 values into WebKit and then into the in-memory Java store,
 * while get answers only from WebKit. The helper methods read and delete from the Java store only.
 * Every add overload turns its input into a Set-Cookie header and routes it through put, so
 * additions reach both stores. Instances from the public constructor have no WebKit manager and
 * act as a plain CookieManager.
 */
package com.mivaro.mobile.epa.NetworkKits.net.toolbox;

import android.text.TextUtils;

import com.mivaro.mobile.epa.NetworkKits.net.EpaHurlCookieStr;
import com.mivaro.mobile.epa.NetworkKits.net.other.LogUtils;
import com.mivaro.mobile.epa.NetworkKits.net.util.CookieUtil;

import java.io.IOException;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Cookie handler that mirrors cookies into the WebView cookie manager.
 */
public class CookieHandlerProxy extends CookieManager {
    private static String TAG = "CookieHandlerProxy";
    /**
     * Volatile so that a thread reading a non-null value in getInstance also sees a fully
     * constructed instance.
     */
    private static volatile CookieHandlerProxy mInstance = null;

    /**
     * Set only by the private constructor; while null, get and put fall back to the inherited
     * CookieManager behaviour.
     */
    private android.webkit.CookieManager mWebkitCookieManager;

    public static CookieHandlerProxy getInstance() {

        // The unlocked check skips locking once the instance exists; the second check under the
        // lock stops two threads that both saw null from each creating one.
        if (mInstance == null) {
            synchronized (CookieHandlerProxy.class) {
                if (mInstance == null) {
                    mInstance = new CookieHandlerProxy();
                }
            }
        }
        return mInstance;
    }

    public CookieHandlerProxy(CookieStore store, CookiePolicy cookiePolicy) {
        // A null policy becomes ACCEPT_ALL; a null store makes CookieManager use its default
        // in-memory store.
        super(store, cookiePolicy != null ? cookiePolicy : CookiePolicy.ACCEPT_ALL);
    }

    private CookieHandlerProxy() {
        // The null store yields the default in-memory store, which getCookieStore later returns to
        // the helper methods.
        super(null, CookiePolicy.ACCEPT_ALL);
        LogUtils.d(TAG, "CookieHandlerProxy");
        mWebkitCookieManager = android.webkit.CookieManager.getInstance();
        // Enables the process-wide WebKit manager to accept cookies, so the setCookie calls in put
        // are kept.
        mWebkitCookieManager.setAcceptCookie(true);
    }

    @Override
    public Map<String, List<String>> get(URI uri, Map<String, List<String>> requestHeaders)
            throws IOException {
        LogUtils.d(TAG, "get start");
        Map<String, List<String>> reqHeader = new HashMap<>();
        if (null == mWebkitCookieManager) {
            LogUtils.d(TAG, "get mWebkitCookieManager is null");
            return super.get(uri, requestHeaders);
        }
        // Unlike put, which silently returns on null arguments, get rejects them with an
        // exception.
        if ((uri == null) || (requestHeaders == null)) {
            LogUtils.d(TAG, "get Argument is null");
            throw new IllegalArgumentException("Argument is null");
        }
        String url = uri.toString();
        // WebKit returns every cookie for the URL as one "a=1; b=2" string, or null when it has
        // none.
        String cookie = mWebkitCookieManager.getCookie(url);
        // The result holds only this Cookie header, or is empty; the Java store is not consulted
        // and requestHeaders is only null-checked.
        if (cookie != null) {
            reqHeader.put("Cookie", Arrays.asList(cookie));
        }
        LogUtils.d(TAG, "get end");
        return reqHeader;
    }

    @Override
    public void put(URI uri, Map<String, List<String>> responseHeaders)
            throws IOException {
        LogUtils.d(TAG, "put");
        if (null == mWebkitCookieManager) {
            LogUtils.d(TAG, "put mWebkitCookieManager is null");
            super.put(uri, responseHeaders);
            return;
        }
        // Null arguments are ignored, so addCookie with a null URI has no effect on the singleton.
        if ((uri == null) || (responseHeaders == null)) {
            LogUtils.d(TAG, "put Argument is null");
            return;
        }
        String url = uri.toString();
        // Map.get matches the key exactly, so a header map keyed "set-cookie" in lower case is not
        // copied to WebKit.
        List<String> cookieSet1 = responseHeaders.get("Set-Cookie");
        if (cookieSet1 != null) {
            LogUtils.d(TAG, "put " + "Set-Cookie" + ":" + cookieSet1.toString());
            for (String item : cookieSet1) {
                // Each header value is written separately, since setCookie takes one cookie string
                // at a time.
                if (mWebkitCookieManager != null) {
                    mWebkitCookieManager.setCookie(url, item);
                }
            }
        }
        List<String> cookieSet2 = responseHeaders.get("Set-Cookie2");
        if (cookieSet2 != null) {
            LogUtils.d(TAG, "put " + "Set-Cookie2" + ":" + cookieSet2.toString());
            for (String item : cookieSet2) {
                if (mWebkitCookieManager != null) {
                    mWebkitCookieManager.setCookie(url, item);
                }
            }
        }
        LogUtils.d(TAG, "put end");
        // Runs after the WebKit writes to fill the Java store read by getAllCookie and the other
        // helpers; if it throws, WebKit already holds the cookies.
        super.put(uri, responseHeaders);
    }

    /**
     * get all cookie
     */
    public synchronized List<HttpCookie> getAllCookie() {
        CookieStore cookieStore = getCookieStore();
        List<HttpCookie> cookies = null;
        if (cookieStore != null) {
            cookies = cookieStore.getCookies();
        }

        // Callers always get a list, never null, even when the store is absent.
        if (cookies == null) {
            cookies = new ArrayList<HttpCookie>();
        }

        return cookies;
    }

    /**
     * get cookie according to url
     */
    public synchronized List<HttpCookie> getCookieByUrl(String urlStr) {

        List<HttpCookie> cookies = null;
        CookieStore cookieStore = getCookieStore();

        try {
            // A malformed URL throws MalformedURLException, an IOException, which is caught below
            // and leaves an empty list.
            URL url = new URL(urlStr);
            if (cookieStore != null) {
                cookies = cookieStore.get(url.toURI());
            }
        } catch (IOException e) {
            LogUtils.logException(e);
        } catch (URISyntaxException e) {
            LogUtils.logException(e);
        }

        if (cookies == null) {
            cookies = new ArrayList<HttpCookie>();
        }
        return cookies;
    }

    /**
     * delete all cookie
     */
    public synchronized void deleteAllCookie() {
        CookieStore cookieStore = getCookieStore();
        if (cookieStore != null) {
            cookieStore.removeAll();
        }
    }

    /**
     * according to url delete cookie
     */
    public synchronized void deleteCookieByUrl(String urlStr) {
        CookieStore cookieStore = getCookieStore();
        if (cookieStore != null) {
            try {
                URL url = new URL(urlStr);
                // Reenters the same instance lock, which Java allows because synchronized locks
                // are reentrant.
                List<HttpCookie> cookies = getCookieByUrl(urlStr);
                if (cookies.isEmpty()) {
                    return;
                }

                for (HttpCookie cookie : cookies) {
                    // Removes only from the Java store; the copies written to WebKit by put
                    // remain.
                    cookieStore.remove(url.toURI(), cookie);
                }

            } catch (IOException e) {
                LogUtils.logException(e);
            } catch (URISyntaxException e) {
                LogUtils.logException(e);
            }
        }

    }

    /**
     * get cookieStr
     */
    private String getCookieString(HttpCookie cookie) {
        EpaHurlCookieStr httpCookieStr = new EpaHurlCookieStr(cookie);
        return httpCookieStr.toCookieStr();
    }

    /**
     * add cookie
     */
    public synchronized void addCookie(String urlStr, String cookieStr) {
        if (TextUtils.isEmpty(cookieStr)) {
            return;
        }

        LogUtils.d(TAG, "url: " + urlStr + ", cookie: " + cookieStr);
        URI uri = CookieUtil.toURI(urlStr);
        addCookie(uri, cookieStr);
    }

    /**
     * add single cookie
     */
    public synchronized void addCookie(URI uri, String cookieStr) {
        if (TextUtils.isEmpty(cookieStr)) {
            return;
        }

        try {
            LogUtils.d(TAG, "uri: "
                    + ((uri != null) ? uri.toString() : "") + ", " + "cookie: "
                    + cookieStr);
            // Wraps the string as a one-entry Set-Cookie header so it takes the same path through
            // put as a server response.
            put(uri, Collections.singletonMap("Set-Cookie",
                    Collections.singletonList(cookieStr)));
        } catch (IOException e) {
            LogUtils.logException(e);
        }
    }

    /**
     * add cookie
     */
    public synchronized void addHttpCookieStrList(String urlStr,
                                                  List<String> cookieStrList) {
        // This overload also requires a non-empty URL, which the URI overload does not check.
        if (TextUtils.isEmpty(urlStr) || (cookieStrList == null || cookieStrList.isEmpty())) {
            return;
        }
        LogUtils.d(TAG, "url: " + urlStr + ", " + "cookies: "
                + cookieStrList.toString());
        URI uri = CookieUtil.toURI(urlStr);
        addHttpCookieStrList(uri, cookieStrList);
    }

    /**
     * add cookie
     */
    public synchronized void addHttpCookieStrList(URI uri,
                                                  List<String> cookieStrList) {

        if (cookieStrList == null || cookieStrList.isEmpty()) {
            return;
        }
        try {
            LogUtils.d(TAG, "uri: "
                    + ((uri != null) ? uri.toString() : "") + ", " + "cookies: "
                    + cookieStrList.toString());
            // The whole list becomes the values of one header; put then writes each value to
            // WebKit in turn.
            put(uri, Collections.singletonMap("Set-Cookie", cookieStrList));
        } catch (IOException e) {
            LogUtils.logException(e);
        }

    }

    /**
     * addCookie
     */
    public synchronized void addCookie(String urlStr, HttpCookie cookie) {

        // Rejects an empty URL before converting, unlike the URI overload, which accepts any URI
        // including null.
        if (cookie == null || TextUtils.isEmpty(urlStr)) {
            return;
        }

        addCookie(urlStr, getCookieString(cookie));
    }

    /**
     * addCookie
     */
    public synchronized void addCookie(URI uri, HttpCookie cookie) {

        if (cookie == null) {
            return;
        }

        addCookie(uri, getCookieString(cookie));
    }

    /**
     * addCookieList
     */
    public synchronized void addHttpCookieList(String urlStr,
                                               List<HttpCookie> cookieList) {

        if (cookieList == null || cookieList.isEmpty()) {
            return;
        }
        URI uri = CookieUtil.toURI(urlStr);
        addHttpCookieList(uri, cookieList);
    }

    /**
     * addCookieList
     */
    public synchronized void addHttpCookieList(URI uri,
                                               List<HttpCookie> cookieList) {

        if (cookieList == null || cookieList.isEmpty()) {
            return;
        }

        List<String> cookieStrList = new ArrayList<String>();
        for (HttpCookie cookie : cookieList) {

            String cookieString = getCookieString(cookie);
            // Drops empty strings and repeats while keeping order: cookies a=1, b=2, a=1 become
            // ["a=1", "b=2"].
            if (!TextUtils.isEmpty(cookieString)
                    && !cookieStrList.contains(cookieString)) {
                cookieStrList.add(cookieString);
            }
        }

        addHttpCookieStrList(uri, cookieStrList);
    }

}
