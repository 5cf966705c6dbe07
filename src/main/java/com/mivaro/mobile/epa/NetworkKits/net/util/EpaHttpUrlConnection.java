/*
 * Keeps process-wide HTTP state in static fields: a proxy taken from the device's APN settings,
 * one shared cookie store, and an app token. Cookie header strings, or the cookies of another
 * CookieStore, enter through createOrUpdateCookieStore. addOrReplaceCookie then merges each one
 * into the store, matching on name, domain and path. getCookieStoreStr reads the store back for a
 * request URL and keeps only cookies whose domain and path fit. It returns them as a
 * "name=value;name=value" string. The store stays null until one of the create, get or set methods
 * runs, and until then getCookieStoreStr returns null.
 */
package com.mivaro.mobile.epa.NetworkKits.net.util;

import android.os.Build;
import android.text.TextUtils;

import com.mivaro.mobile.epa.NetworkKits.net.EpaHurlCookieStr;
import com.mivaro.mobile.epa.NetworkKits.net.NetKitApplication;
import com.mivaro.mobile.epa.NetworkKits.net.other.DeviceInfoUtil;
import com.mivaro.mobile.epa.NetworkKits.net.other.LogUtils;
import com.mivaro.mobile.epa.NetworkKits.net.other.NetUtils;

import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.cookie.BasicClientCookie;
import org.apache.http.impl.cookie.BasicClientCookie2;

/**
 * Description：EpaHttpUrlConnection
 * 请求HttpUrlConnection的公共方法类
 */

public class EpaHttpUrlConnection {

    /**
     * Appended after the browser part of the user agent, followed by the app version.
     */
    private static final String SCAN_IDENTITY = "SNYifubao";
    private static final String APP_VERSION = "appVersion";

    private static final String JSESSIONID = "JSESSIONID";

    /**
     * Built lazily by getProxy and rebuilt by createOrUpdateProxy; after the first build it is
     * never null again, so an unchanged APN is not re-read on later calls.
     */
    private static Proxy proxy = null;
    /**
     * Shared by every method below; created on first use by getCookieStore,
     * createOrUpdateCookieStore or addOrReplaceCookie, or replaced through setCookieStore.
     */
    private static CookieStore cookieStore = null;
    /**
     * Only stored and returned here; nothing in this class reads it for requests.
     */
    private static String mAppToken;

    /**
     * 獲取HttpUrlConnection请求的代理信息
     *
     * @return proxy
     */
    public static synchronized Proxy getProxy() {
        // Only the first call reads the APN settings; later APN changes need an explicit
        // createOrUpdateProxy.
        if (proxy == null) {
            createOrUpdateProxy();
        }
        return proxy;
    }

    /**
     * 创建或更新HttpUrlConnection请求的代理信息
     */
    public static synchronized void createOrUpdateProxy() {
        proxy = null;
        // The APN proxy host is always paired with port 80; an empty host selects a direct
        // connection.
        String host = DeviceInfoUtil.getApnProxy(NetKitApplication.getContext());
        if (!TextUtils.isEmpty(host)) {
            proxy = new Proxy(Proxy.Type.HTTP,
                    new InetSocketAddress(host, 80));
        } else {
            proxy = Proxy.NO_PROXY;
        }
    }

    /**
     * 获取用户设备信息
     *
     * @return userAgent
     */
    public static String getUserAgent() {
        StringBuilder sb = new StringBuilder();
        // Yields, for example, "Mozilla/5.0(Linux; U; Android 12; en; Pixel) AppleWebKit/533.0
        // (KHTML, like Gecko) Version/4.0 Mobile Safari/533.1;SNYifubao;appVersion/3.1".
        sb.append("Mozilla/5.0(Linux; U; Android ").append(Build.VERSION.RELEASE)
                .append("; ").append(Locale.getDefault().getLanguage()).append("; ")
                .append(Build.MODEL).append(") AppleWebKit/533.0")
                .append(" (KHTML, like Gecko) Version/4.0 Mobile Safari/533.1");
        sb.append(";").append(SCAN_IDENTITY).append(";").append(APP_VERSION).append("/")
                .append(DeviceInfoUtil.getVerName(NetKitApplication.getContext()
                        .getApplicationContext()));
        return sb.toString();
    }

    /**
     * 獲取CookieStoreStr
     * 经过过滤之后的cookie
     *
     * @param url
     * @return cookie字符串
     */
    public static String getCookieStoreStr(String url) {

        // Null, not an empty string, is returned when the store was never created or the URL is
        // empty; an existing but empty store yields "".
        if (cookieStore == null || TextUtils.isEmpty(url)) {
            return null;
        }

        cookieStore.clearExpired(new Date());

        // urlHost is the value NetUtils.getDomain gives for the host, or the whole host when it is
        // an IP, and is the base for the general domain test below.
        String urlHost = getDomain(url);
        StringBuilder sb = new StringBuilder();
        List<Cookie> cookieList = cookieStore.getCookies();
        //记录同名的cookie,且仅存一个
        HashMap<String, Cookie> cookieNameMap = new HashMap<String, Cookie>();
        //将符合条件的cookie记录下来
        for (Cookie cookie : cookieList) {
            // Cookies with an empty name or value, or rejected by CookieRuleUtil.checkCookie, are
            // skipped before any domain or path test.
            String domain = cookie.getDomain();
            String name = cookie.getName();
            String path = cookie.getPath();
            String value = cookie.getValue();
            //对参数,cookie进行合理性校验
            if (TextUtils.isEmpty(name)
                    || TextUtils.isEmpty(value)
                    || !CookieRuleUtil.checkCookie(name, value)) {
                continue;
            }

            // A cookie passes if it is JSESSIONID, has no domain, has a domain that equals
            // getDomain(url) or is a dot-bounded suffix of it, or is one of the two login
            // cookies on a loginByRememberMe url, whatever its domain.
            if ("JSESSIONID".equalsIgnoreCase(name)
                    || TextUtils.isEmpty(domain)
                    || (!TextUtils.isEmpty(urlHost) && domainMatches(urlHost, domain))
                    || (url.contains("loginByRememberMe")
                    && ("EPPTGC".equals(cookie.getName()) || "ids_epp_r_me".equals(cookie.getName())))) {
                // JSESSIONID needs a non-empty domain that the full request host matches. A
                // JSESSIONID without a domain is never sent, which is why
                // createOrUpdateCookieStore fills in the domain.
                if ((JSESSIONID).equalsIgnoreCase(name)) {
                    if (TextUtils.isEmpty(domain)) {
                        continue;
                    } else {
                        // The full host is used here rather than urlHost, so a JSESSIONID scoped
                        // to "pay.x.com" is not sent to "m.x.com" even when both share a
                        // registrable domain.
                        String host = NetUtils.obtainHost(url);
                        if (!domainMatches(host, domain)) {
                            continue;
                        }
                    }
                }

                //校验是否包含cookie的path
                if (!containPath(url, path)) {
                    continue;
                }

                //记录同名cookie，path可匹配的，选择长path
                if (!cookieNameMap.containsKey(name)) {
                    cookieNameMap.put(name, cookie);
                } else {
                    // For several cookies with one name, a later cookie wins when its path starts
                    // with the stored one. With "/" stored, "/api" replaces it, and an equal path
                    // also replaces it. If the stored path is empty, the first cookie stays.
                    Cookie oldCookie = cookieNameMap.get(name);
                    String oldPath = oldCookie.getPath();
                    //默认包含"/",为默认最短路径
                    if (!TextUtils.isEmpty(oldPath) && !TextUtils.isEmpty(path)
                            && path.startsWith(oldPath)) {
                        cookieNameMap.put(name, cookie);
                    }
                }
            }
        }
        //HashMap遍历记录符合条件的cookie
        Iterator<String> iterator = cookieNameMap.keySet().iterator();
        // HashMap order is not defined, so the order of pairs in the result can differ between
        // calls.
        while (iterator.hasNext()) {
            Cookie cookie = cookieNameMap.get(iterator.next());
            if (sb.length() != 0) {
                sb.append(";");
            }
            sb.append(cookie.getName() + "=" + cookie.getValue());
        }
        LogUtils.d("EpaHttpUrlConnection", "getCookieStoreStr: " + sb.toString());
        return sb.toString();
    }


    /**
     * 獲取CookieStore
     */
    public static CookieStore getCookieStore() {
        // Unlike createOrUpdateCookieStore, this method is not synchronized.
        if (cookieStore == null) {
            cookieStore = new BasicCookieStore();
        }
        cookieStore.clearExpired(new Date());
        return cookieStore;
    }

    /**
     * 創建或更新cookieStore
     *
     * @param cookies
     */
    public static synchronized void createOrUpdateCookieStore(
            List<String> cookies, String url) {
        if (cookieStore == null) {
            cookieStore = new BasicCookieStore();
        }
        cookieStore.clearExpired(new Date());

        // A null or empty list leaves the store unchanged apart from the expiry purge above.
        if (cookies != null && !cookies.isEmpty()) {
            for (String cookie : cookies) {
                EpaHurlCookieStr epaHurlCookieStr = new EpaHurlCookieStr(cookie);
                BasicClientCookie2 clientCook = epaHurlCookieStr.toCookie();
                if (clientCook == null) {
                    continue;
                }

                // Cookies without an expiry date are session cookies and are kept. An expired
                // cookie replaces the stored one and is purged after the loop.

                /*服务器未返回JSESSIONID的domain字段时，用请求url的host补充domain，
                 * 使再次请求时cookie能发送到服务器
                 */
                if ((JSESSIONID).equalsIgnoreCase(clientCook.getName())) {
                    if (TextUtils.isEmpty(clientCook.getDomain()) && !TextUtils.isEmpty(url)) {
                        String urlHost = NetUtils.obtainHost(url);
                        if (!TextUtils.isEmpty(urlHost) && !NetUtils.isIpAddress(urlHost)) {
                            if (!urlHost.toUpperCase().startsWith("WWW.")) {
                                clientCook.setDomain(urlHost);
                            }
                        }
                    }
                }

                // Each parsed cookie goes through the name, domain and path merge, so a repeated
                // Set-Cookie updates the stored entry instead of adding a second one.
                addOrReplaceCookie(clientCook);
            }
            cookieStore.clearExpired(new Date());
        }
    }

    /**
     * 創建或更新cookieStore
     *
     * @param cookies
     */
    public static synchronized void createOrUpdateCookieStore(
            List<String> cookies) {
        // Without a URL, a JSESSIONID that arrives with no domain keeps its empty domain.
        createOrUpdateCookieStore(cookies, null);
    }

    /**
     * 更新cookieStore，外部存在cookie<br>
     * 录入内部做整合
     *
     * @param extrnalCookieStore
     */
    public static synchronized void createOrUpdateCookieStore(
            CookieStore extrnalCookieStore) {
        if (extrnalCookieStore != null) {
            List<Cookie> cookies = extrnalCookieStore.getCookies();
            if (cookies != null && !cookies.isEmpty()) {
                // Iteration holds the other store's monitor so the list is walked under that
                // store's lock; cookies are merged one at a time with the same rules as header
                // cookies.
                synchronized (extrnalCookieStore) {
                    for (Cookie cookie : cookies) {
                        addOrReplaceCookie(cookie);
                    }
                }
            }
        }
    }


    /**
     * 添加cookieStore
     *
     * @param cookie
     */
    private static void addOrReplaceCookie(Cookie cookie) {
        // Lazily creates the store here too, because it can be reached before any other
        // initialisation.
        if (cookieStore == null) {
            cookieStore = new BasicCookieStore();
        }
        if (cookie == null) {
            return;
        }

        boolean add = true;
        String cookieDomain = cookie.getDomain();
        String cookiePath = cookie.getPath();
        String httpOnly = "";

        // HttpOnly is only read from BasicClientCookie instances; it is copied onto the stored
        // cookie only when non-empty, so an existing HttpOnly value is never cleared.
        if (cookie instanceof BasicClientCookie) {
            BasicClientCookie cook = (BasicClientCookie) cookie;
            if (cook.containsAttribute("HttpOnly")) {
                httpOnly = cook.getAttribute("HttpOnly");
            }
        }

        List<Cookie> cookieList = cookieStore.getCookies();
        if (cookieList != null && !cookieList.isEmpty()) {
            for (Cookie item : cookieList) {
                String name = item.getName();
                String domain = item.getDomain();
                String path = item.getPath();

                // An existing cookie counts as the same one only when the name matches exactly,
                // the domains are both empty or equal, and equalPath holds.
                if (TextUtils.isEmpty(name)
                        || !name.equals(cookie.getName())) {
                    continue;
                }

                if ((TextUtils.isEmpty(domain) && TextUtils.isEmpty(cookieDomain))
                        || (!TextUtils.isEmpty(domain) && domain.equals(cookieDomain))) {
                    if (!equalPath(path, cookiePath)) {
                        continue;
                    }
                    add = false;
                    // An empty incoming path is stored as "/", which equalPath treats the same as
                    // empty on later merges.
                    if (TextUtils.isEmpty(cookiePath)) {
                        cookiePath = "/";
                    }
                    // The stored object is updated in place rather than replaced, so it keeps its
                    // domain and any attributes not copied here.
                    if (item instanceof BasicClientCookie2) {
                        BasicClientCookie2 oldCookie = (BasicClientCookie2) item;
                        oldCookie.setValue(cookie.getValue());
                        oldCookie.setPath(cookiePath);
                        oldCookie.setExpiryDate(cookie.getExpiryDate());
                        oldCookie.setVersion(cookie.getVersion());
                        oldCookie.setSecure(cookie.isSecure());
                        if (!TextUtils.isEmpty(httpOnly)) {
                            oldCookie.setAttribute("HttpOnly", httpOnly);
                        }
                    } else {
                        BasicClientCookie oldCookie = (BasicClientCookie) item;
                        oldCookie.setValue(cookie.getValue());
                        oldCookie.setPath(cookiePath);
                        oldCookie.setExpiryDate(cookie.getExpiryDate());
                        oldCookie.setVersion(cookie.getVersion());
                        oldCookie.setSecure(cookie.isSecure());
                        if (!TextUtils.isEmpty(httpOnly)) {
                            oldCookie.setAttribute("HttpOnly", httpOnly);
                        }
                    }
                    // Only the first matching entry is updated.
                    break;
                }
            }
        }
        // Cookies with an empty name are never added, though they can still update nothing and be
        // dropped silently.
        if (add) {
            if (!TextUtils.isEmpty(cookie.getName())) {
                cookieStore.addCookie(cookie);
            }
        }
    }

    /**
     * 清空cookieStore
     */
    public static void clearCookieStore() {
        // Empties the existing store but keeps the same instance; a null store stays null.
        if (cookieStore != null) {
            cookieStore.clear();
        }
    }

    /**
     * 設置cookieStore
     *
     * @param temp
     */
    public static void setCookieStore(CookieStore temp) {
        // A null argument is ignored, so this cannot reset the store to null.
        if (temp != null) {
            cookieStore = temp;
        }
    }

    /**
     * 獲取domain
     *
     * @return domain
     */
    public static String getDomain(String url) {
        // Returns null for an empty URL; for a host that is an IP address it returns the whole
        // address, and otherwise it returns NetUtils.getDomain of the host.
        String domain = null;
        if (TextUtils.isEmpty(url)) {
            return domain;
        }
        String urlHost = NetUtils.obtainHost(url);

        if (NetUtils.isIpAddress(urlHost)) {
            domain = urlHost;
        } else {
            domain = NetUtils.getDomain(urlHost);
        }
        return domain;
    }

    public static String getAppToken() {
        return mAppToken;
    }

    public static void setAppToken(String mAppToken) {
        EpaHttpUrlConnection.mAppToken = mAppToken;
    }

    /**
     * Host "a.b.com" with domain "b.com" matches because the character before the suffix is '.'.
     * Host "ab.com" with domain "b.com" does not. Domain ".b.com" matches "a.b.com" but not
     * "b.com", because "b.com" does not end with ".b.com".
     */
    private static boolean domainMatches(String host, String domain) {
        if (host.equals(domain)) {
            return true;
        }
        if (!host.endsWith(domain)) {
            return false;
        }
        return domain.startsWith(".") || host.charAt(host.length() - domain.length() - 1) == '.';
    }

    /**
     * Empty and "/" count as the same root path; otherwise the two paths must be equal, so "/a"
     * against an empty second path is false.
     */
    private static boolean equalPath(String path1, String path2) {
        if ((TextUtils.isEmpty(path1) || path1.equals("/"))
                && (TextUtils.isEmpty(path2) || path2.equals("/"))) {
            return true;
        }
        return !TextUtils.isEmpty(path2) && path2.equals(path1);
    }

    /**
     * 判断请求url包含path
     *
     * @param url
     * @param path
     * @return 是否包含
     */
    private static boolean containPath(String url, String path) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (TextUtils.isEmpty(path) || "/".equals(path)) {
            return true;
        } else {
            String domain = getDomain(url);
            if (!TextUtils.isEmpty(domain)) {
                //不支持httpdns
                int index = url.indexOf(domain);
                if (index > 0) {
                    String subUrl = url.substring(index);
                    int index2 = subUrl.indexOf("/");
                    if (index2 > 0) {
                        subUrl = subUrl.substring(index2);
                        if (subUrl.startsWith(path)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }
}
