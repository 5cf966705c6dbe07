/*
 * Copies the HTTP cookies held by VolleyRequestController into the Android WebView CookieManager,
 * checks that same cookie list for a cookie named TGC, and clears WebView cookies. syncCookie and
 * isEbuyPassportLogin both resolve a fallback domain through getDomain, taken from the load URL
 * or, when that is empty, from the configured lotteryCookieSyncUrl; syncCookie writes cookies that
 * have no domain under it. clearCookie turns cookie acceptance off in the process-wide
 * CookieManager and syncCookie turns it back on, so whichever ran last decides whether the WebView
 * accepts cookies. Each public method first offers its call to PatchProxy.proxy and returns early
 * when that reports it handled.
 */
package com.mivaro.mobile.epa.NetworkKits.net.other;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.epa.NetworkKits.net.NetKitApplication;
import com.mivaro.mobile.epa.NetworkKits.net.VolleyRequestController;

import java.net.HttpCookie;
import java.util.ArrayList;
import java.util.List;

/**
 * 将Volley中的Cookie同步到WebView
 */

@Deprecated
public class WebViewCookieUtils {
    private static final String TAG = "WebViewUtils";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * An empty or null loadUrl is replaced by the configured sync URL before the host is taken; an
     * IP host is used as the domain itself, while a host name goes through NetUtils.getDomain.
     */
    private static String getDomain(String loadUrl) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{loadUrl}, null, changeQuickRedirect, true, 10733, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String url;
        if (TextUtils.isEmpty(loadUrl)) {
            url = NetkitConfig.getConfigNetwork().lotteryCookieSyncUrl;
        } else {
            url = loadUrl;
        }
        String host = NetUtils.obtainHost(url);
        String domain;
        if (NetUtils.isIpAddress(host)) {
            domain = host;
        } else {
            domain = NetUtils.getDomain(host);
        }
        return domain;

    }

    /**
     * 同步Volley中的Cookie到WebView
     */
    public static synchronized void syncCookie(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 10734, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Passing null makes getDomain fall back to the configured lotteryCookieSyncUrl.
        syncCookie(context, null);
    }

    /**
     * 同步Volley中的Cookie到WebView
     */

    public static synchronized void syncCookie(Context context, String loadUrl) {
        if (PatchProxy.proxy(new Object[]{context, loadUrl}, null, changeQuickRedirect, true, 10735, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        String domain = getDomain(loadUrl);

        // In this method host is used only to read back and log the WebView cookie after the copy.
        String host = TextUtils.isEmpty(loadUrl) ? domain : NetUtils.obtainHost(loadUrl);

        final List<HttpCookie> currentCookies = VolleyRequestController.getInstance().getHttpCookieList();

        // Returns before acceptance is switched on, so with an empty list a preceding
        // clearCookie's setAcceptCookie(false) stays in effect.
        if (currentCookies == null || currentCookies.isEmpty()) {
            return;
        }

        // Iterates a copy so changes to the controller's list during the loop do not affect this
        // pass.
        List<HttpCookie> currentCookiesNew = new ArrayList<>(currentCookies);

        // createInstance is called here so that the sync() at the end has an instance to push the
        // new cookies to storage.
        CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);

        for (HttpCookie cookie : currentCookiesNew) {
            String validDomain = cookie.getDomain();
            // Cookies stored without a domain are written under the fallback from getDomain.
            validDomain = TextUtils.isEmpty(validDomain) ? domain : validDomain;

            LogUtils.d(TAG, cookie.getName() + "=" + cookie.getValue() + "_domain=" + validDomain);
            //不同步JSESSIONID
            if ("JSESSIONID".equalsIgnoreCase(cookie.getName().trim())) {
                continue;
            }

            // Names containing "-1002" are skipped too; a skipped cookie is simply not written,
            // and a copy already in the WebView is left untouched.
            if (cookie.getName().contains("-1002")) {
                continue;
            }
            //跳过值中含DEL的cookie
            if (cookie.getValue().contains("DEL")){
                continue;
            }


            if (android.os.Build.VERSION.SDK_INT <= 11) {//低版本去掉domain开头的.
                // Strips only when the domain is longer than two characters, so "." and ".a" stay
                // as they are while ".a.b" becomes "a.b".
                if (validDomain.startsWith(".") && validDomain.length() > 2) {
                    validDomain = validDomain.substring(1);
                }
            }

            // Only name and value are written; the HttpCookie's path, expiry, secure and HttpOnly
            // attributes are not passed to the WebView.
            cookieManager.setCookie(validDomain, cookie.getName() + "=" + cookie.getValue());
        }

        // Read back only for the debug log.
        String cookie = cookieManager.getCookie(host);
        LogUtils.d(TAG, "cookie=" + cookie);
        cookieSyncManager.sync();
    }

    /**
     * Returns true as soon as any cookie in the Volley list is named exactly "TGC",
     * case-sensitive, whatever its domain, value or expiry; a null or empty list gives false, and
     * the WebView cookie store is not consulted.
     */
    public static synchronized boolean isEbuyPassportLogin(Context context, String loadUrl) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, loadUrl}, null, changeQuickRedirect, true, 10736, new Class[]{Context.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        String domain = getDomain(loadUrl);

        String host = TextUtils.isEmpty(loadUrl) ? domain : NetUtils.obtainHost(loadUrl);

        final List<HttpCookie> currentCookies = VolleyRequestController.getInstance().getHttpCookieList();

        if (currentCookies == null || currentCookies.isEmpty()) {
            return false;
        }

        List<HttpCookie> currentCookiesNew = new ArrayList<>(currentCookies);


        for (HttpCookie cookie : currentCookiesNew) {
            String validDomain = cookie.getDomain();
            validDomain = TextUtils.isEmpty(validDomain) ? domain : validDomain;
            if (!TextUtils.isEmpty(cookie.getName()) && "TGC".equals(cookie.getName())) {
                return true;
            }

            LogUtils.d(TAG, cookie.getName() + "=" + cookie.getValue() + "_domain=" + validDomain);
        }

        return false;
    }

    public static synchronized void clearCookie() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10737, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Without an application context the method returns before touching any cookie.
        if(NetKitApplication.getContext() == null) {
            return;
        }
        CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(NetKitApplication.getContext());
        cookieSyncManager.sync();
        CookieManager cookieManager = CookieManager.getInstance();
        //关闭WebView禁止获取`cookie`项
        cookieManager.setAcceptCookie(false);
        //清除已过期的过期Cookie
        cookieManager.removeExpiredCookie();
        // From API 21 the removals run asynchronously and report through the callbacks, which only
        // log; they are requested only when hasCookies() is true, while flush() runs either way.
        if(Build.VERSION.SDK_INT >= 21) {
            if (cookieManager.hasCookies()) {
                //清除Session Cookie
                cookieManager.removeSessionCookies(new ValueCallback<Boolean>() {
                    @Override
                    public void onReceiveValue(Boolean aBoolean) {
                        if (PatchProxy.proxy(new Object[]{aBoolean}, this, changeQuickRedirect, false, 10738, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (aBoolean) {
                            //Cookie成功移除
                            LogUtils.d("removeSessionCookies is success");
                        } else {
                            //Cookie移除错误
                            LogUtils.d("removeSessionCookies is failed");
                        }
                    }
                });
                //清除所有Cookie
                cookieManager.removeAllCookies(new ValueCallback<Boolean>() {
                    @Override
                    public void onReceiveValue(Boolean aBoolean) {
                        if (PatchProxy.proxy(new Object[]{aBoolean}, this, changeQuickRedirect, false, 10739, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (aBoolean) {
                            //Cookie成功移除
                            LogUtils.d("removeAllCookies is success");
                        } else {
                            //Cookie移除错误
                            LogUtils.d("removeAllCookies is failed");
                        }
                    }
                });
            }
            cookieManager.flush();
        } else {
            // Below API 21 the synchronous removal calls are used, and sync() then pushes the
            // emptied store to storage.
            cookieManager.removeSessionCookie();
            cookieManager.removeAllCookie();
            cookieSyncManager.sync();
        }
    }

}
