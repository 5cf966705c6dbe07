/*
 * Moves cookies between the SDK's Apache HTTP cookie stores and the WebView CookieManager.
 * syncCookie copies name=value pairs from one of two stores into the WebView jar, and setCookie
 * reads the jar's cookies for an address back into one of two other stores. clearCookie removes
 * session and expired cookies and turns acceptance off, which the next syncCookie turns back on.
 * The sync and clear methods are synchronized on the class, so they never interleave; setCookie is
 * not synchronized.
 */
package com.mivaro.mobile.paysdk.kernel.wap;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.paysdk.kernel.PayKernelApplication;
import com.mivaro.mobile.paysdk.kernel.config.ConfigNetwork;
import com.mivaro.mobile.paysdk.kernel.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.cookie.BasicClientCookie;

/**
 * WebView cookie工具类
 */

public class WebViewCookieUtils {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "WebViewUtils";

    /**
     * 获取Domain
     */
    private static String getDomain(String url) {
        // An empty address falls back to the configured SDK service URL. A host that is an IP
        // address is used whole; any other host is reduced by NetUtils.getDomain.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 19348,
                new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        String currentUrl = url;
        if (TextUtils.isEmpty(currentUrl)) {// isEmpty判空串也包括null或者""
            currentUrl = ConfigNetwork.getInstance().sdkServiceUrl;
        }
        String host = NetUtils.obtainHost(currentUrl);
        String domain = null;
        if (NetUtils.isIpAddress(host)) {
            domain = host;
        } else {
            domain = NetUtils.getDomain(host);
        }
        return domain;
    }


    /**
     * 同步 cookie
     */
    public synchronized static void syncCookie(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 19349,
                new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null url makes the three-argument version use the service URL's domain, and false
        // selects the general cookie store.
        syncCookie(context, null, false);
    }


    /**
     * 同步 cookie
     * <p>
     * 同步闪坦cookie
     * </p>
     */
    public synchronized static void syncShanTanCookie(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 19350,
                new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same as syncCookie(Context), but true selects the password cookie store.
        syncCookie(context, null, true);
    }

    /**
     * 同步 cookie
     *
     * @param isShanTan true 闪坦cookie   false 易付宝cookie
     */
    public static synchronized void syncCookie(Context context, String url, boolean isShanTan) {
        if (PatchProxy.proxy(new Object[]{context, url, new Byte(isShanTan ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 19351,
                new Class[]{Context.class, String.class, boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        String currentUrl = url;
        String domain = getDomain(currentUrl);
        // currentUrl is used only to read the jar back for the length log; with no url it becomes
        // the fallback domain.
        if (TextUtils.isEmpty(currentUrl)) {
            currentUrl = domain;
        } else {
            currentUrl = NetUtils.obtainHost(currentUrl);
        }

        CookieStore store;

        if (isShanTan) {
            store = PayKernelApplication.getPwdCookieStore();
        } else {
            store = PayKernelApplication.getCookies();
        }

        // With no store, nothing is copied and no sync happens.
        if (store == null) {
            return;
        }

        List<Cookie> cookies = store.getCookies();
        // Iterates over a copy of the list, so changes to the store during the loop do not affect
        // it.
        List<Cookie> currentCookies = new ArrayList<>(cookies);


        CookieSyncManager cookieSyncManager = CookieSyncManager
                .createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        for (Cookie cookie : currentCookies) {
            String domainStr = cookie.getDomain();
            if (TextUtils.isEmpty(domainStr)) {
                domainStr = domain;
            }
            LogUtils.d(TAG, cookie.getName() + "_domain=" + domainStr);

            // Cookies named JSESSIONID or eppsSid (trimmed, any case), with -1002 in the name, or
            // with DEL in the value are never copied.
            if ("JSESSIONID".equalsIgnoreCase(cookie.getName().trim()) || "eppsSid".equalsIgnoreCase(cookie.getName().trim())
                    || cookie.getName().contains("-1002") || cookie.getValue().contains("DEL")) {
                continue;
            }

            // 低版本系统上去掉domain前面的.号
            if (Build.VERSION.SDK_INT <= 11 && domainStr.startsWith(".") && domainStr.length() > 2) {
                // For example ".example.com" becomes "example.com"; "." and ".a" are too short and
                // stay as they are.
                domainStr = domainStr.substring(1);
            }
            // Only name=value is written, so the store's path, expiry and secure flags are dropped
            // and the WebView treats each one as a session cookie.
            StringBuilder cookieStr = new StringBuilder();
            cookieStr.append(cookie.getName()).append("=")
                    .append(cookie.getValue());
            cookieManager.setCookie(domainStr, cookieStr.toString());
        }


        // The jar is read back only to log its length; a null result logs 0.
        String cookiesStr = cookieManager.getCookie(currentUrl);
        LogUtils.d(TAG, "cookie length=" + (cookiesStr == null ? 0 : cookiesStr.length()));

        cookieSyncManager.sync();
    }


    /**
     * 根据url 保存cookie
     */
    public static void setCookie(String url, boolean isAuthStore) {
        if (PatchProxy.proxy(new Object[]{url, new Byte(isAuthStore ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect,
                true, 19352, new Class[]{String.class, boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        CookieManager cookieManager = CookieManager.getInstance();
        // The jar returns cookies for url as one header string such as "a=1; b=2".
        String cookiesStr = cookieManager.getCookie(url);

        if (TextUtils.isEmpty(cookiesStr)) {
            return;
        }

        // Example: "a=1; b=2" splits into "a=1" and " b=2"; for " b=2" the '=' is at index 2,
        // giving name "b" and value "2". Pieces without '=' or starting with it are skipped, since
        // index must be above 0.
        String[] cookies = cookiesStr.split(";");

        for (int i = 0, len = cookies.length; i < len; i++) {
            String nextCookie = cookies[i];
            if (TextUtils.isEmpty(nextCookie)) {
                continue;
            }
            int index = nextCookie.indexOf("=");
            if (index > 0) {
                String nam = nextCookie.substring(0, index);
                //去除空格
                nam = nam.trim();
                int length = nextCookie.length();
                String val = "";
                if (index < length) {
                    val = nextCookie.substring(index + 1, length);
                    val = val.trim();
                }
                if (TextUtils.isEmpty(nam)) {
                    continue;
                }
                BasicClientCookie cookie = new BasicClientCookie(nam, val);
                // Every saved cookie gets the configured COOKIEDOMAIN, whatever host url has.
                cookie.setDomain(ConfigNetwork.getInstance().COOKIEDOMAIN);

                // 保存cookie
                if (isAuthStore) {
                    PayKernelApplication.getAuthCookieStore().addCookie(cookie);
                } else {
                    LogUtils.d("----", nam);
                    PayKernelApplication.getIfaaCookieStore().addCookie(cookie);
                }
            }
        }

    }

    /**
     * Does nothing before the application instance exists. The first sync flushes pending writes,
     * then expired and session cookies are removed and the second sync stores that; unexpired
     * persistent cookies remain. Acceptance stays off until syncCookie turns it back on.
     */
    public static synchronized void clearCookie() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 19353, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (PayKernelApplication.getInstance() == null) {
            return;
        }
        CookieSyncManager cookieSync = CookieSyncManager
                .createInstance(PayKernelApplication.getInstance());
        cookieSync.sync();
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(false);
        cookieManager.removeExpiredCookie();
        cookieManager.removeSessionCookie();
        cookieSync.sync();
    }


}
