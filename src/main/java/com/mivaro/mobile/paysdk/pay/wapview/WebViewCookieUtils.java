/*
 * Copies cookies between the app's Apache HttpClient cookie store and the Android WebView
 * CookieManager. syncCookie pushes the cookies held by CashierApplication into the WebView, and
 * gives any cookie that has no domain one derived from a load URL or from sdkServiceUrl. setCookie
 * goes the other way: it parses the WebView cookie header for a URL into a DefaultHttpClient
 * store. clearCookie stops the WebView accepting cookies and drops session and expired ones; only
 * syncCookie turns acceptance back on. syncCookie and clearCookie are synchronized on the class.
 */
package com.mivaro.mobile.paysdk.pay.wapview;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.mivaro.mobile.paysdk.kernel.utils.LogUtils;
import com.mivaro.mobile.paysdk.kernel.wap.NetUtils;
import com.mivaro.mobile.paysdk.pay.CashierApplication;
import com.mivaro.mobile.paysdk.pay.config.ConfigNetwork;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.cookie.BasicClientCookie;

/**
 * webvew同步cookies操作类
 */
public class WebViewCookieUtils {
    private static final String TAG = "WebViewUtils";

    
    /**
     * 获取当前环境域名
     * @param mLoadUrl 入口url 不填默认为网关url
     * @return 域名，IP地址时返回IP
     */
    private static String getDomain(String mLoadUrl) {
        // With no URL the gateway's sdkServiceUrl is used. An IP host is returned as is, and any
        // other host goes through NetUtils.getDomain.
        String cookieDomain = TextUtils.isEmpty(mLoadUrl) ? ConfigNetwork.getInstance().sdkServiceUrl : mLoadUrl;
        String mTargetUrlHost = NetUtils.obtainHost(cookieDomain);
        String mCookieDomain = mTargetUrlHost;
        if (!NetUtils.isIpAddress(mTargetUrlHost)) {
            mCookieDomain = NetUtils.getDomain(mTargetUrlHost);
        }
        return mCookieDomain;
    }

    
    public static synchronized void syncCookie(Context context) {
        syncCookie(context,null);
    }
    
    
    /**
     * 同步cookie
     * @param context
     * @param mLoadUrl 入口url 不填默认为网关url
     */
    public static synchronized void syncCookie(Context context, String mLoadUrl) {
        String mCookieDomain = getDomain(mLoadUrl);
        // Only used in the log line after syncing.
        String mCookieUrl = TextUtils.isEmpty(mLoadUrl) ? mCookieDomain : NetUtils.obtainHost(mLoadUrl);

        CookieStore tmpCookieStore = CashierApplication.getCookies();

        // With no stored cookies, the method returns before touching the CookieManager.
        if (tmpCookieStore == null){
           return;
        }
        List<Cookie> tmpCookies = tmpCookieStore.getCookies();
        // Iterates a copy so the loop does not depend on the store's own list.
        List<Cookie> cookies = new ArrayList<Cookie>(tmpCookies);

        CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        for (Cookie cookie : cookies) {
            String tmpCookieDomain = cookie.getDomain();
            // A cookie without a domain falls back to the domain derived above.
            tmpCookieDomain = TextUtils.isEmpty(tmpCookieDomain) ? mCookieDomain : tmpCookieDomain;
            LogUtils.d(TAG, cookie.getName() + "_domain=" + tmpCookieDomain);
            // Skips cookies named JSESSIONID or eppsSid (trimmed, case-insensitive), names
            // containing "-1002", and values containing "DEL".
            if ((!"JSESSIONID".equalsIgnoreCase(cookie.getName().trim())) && (!"eppsSid".equalsIgnoreCase(cookie.getName().trim()))
                    && !cookie.getName().contains("-1002") && !cookie.getValue().contains("DEL")) {
                // On API 11 and lower a leading dot is dropped when the domain is longer than two
                // characters, so ".a.com" becomes "a.com".
                if ((android.os.Build.VERSION.SDK_INT <= 11) && (tmpCookieDomain.startsWith(".")) && (tmpCookieDomain.length() > 2)) {
                    tmpCookieDomain = tmpCookieDomain.substring(1);
                }
                StringBuilder sb = new StringBuilder();
                sb.append(cookie.getName());
                sb.append("=");
                sb.append(cookie.getValue());
                // Only name=value is written, so path, expiry and secure attributes are not
                // carried into the WebView.
                cookieManager.setCookie(tmpCookieDomain, sb.toString());
            }
        }
        LogUtils.d(TAG, "cookie synced, url=" + mCookieUrl);
        // Flushes the cookies set above to storage.
        cookieSyncManager.sync();
    }
    
    /**
     * 将WebView上的cookies同步至HttpClient中 
     * @param url
     * @param httpClient
     */
    public static void setCookie(String url, DefaultHttpClient httpClient) {
        CookieManager cookieManager = CookieManager.getInstance();
        // The header is a list such as "a=1; b=2", which is split on ';'.
        String cookieStr = cookieManager.getCookie(url);
        if (!TextUtils.isEmpty(cookieStr)) {
            String[] cookieArray = cookieStr.split(";");
            for (int i = 0; i < cookieArray.length; i++) {
                String cookieItem = cookieArray[i];
                if (TextUtils.isEmpty(cookieItem)) {
                    continue;
                }
                // Requiring an index above zero skips items with no '=' and items starting with
                // '='. Only the first '=' splits, so "t=x=y" gives key "t" and value "x=y", and
                // "a=" gives an empty value.
                int spitIndex = cookieItem.indexOf("=");
                if (spitIndex > 0) {
                    String cookieKey = cookieItem.substring(0, spitIndex);
                    cookieKey = cookieKey.trim();
                    int lastIndex = cookieItem.length();
                    String cookieValue = "";
                    if (spitIndex < lastIndex) {
                        cookieValue = cookieItem.substring(spitIndex + 1, lastIndex).trim();
                    }

                    if (!TextUtils.isEmpty(cookieKey)) {
                        BasicClientCookie basicClientCookie = new BasicClientCookie(
                                cookieKey, cookieValue);
                        // Every copied cookie gets COOKIEDOMAIN, whatever URL it was read for.
                        basicClientCookie.setDomain(ConfigNetwork.getInstance().COOKIEDOMAIN);
                        Cookie myCookie = basicClientCookie;
                        httpClient.getCookieStore().addCookie(myCookie);
                    }
                }
            }
        }
    }
    /**
     * 清空cookie
     */
    public static synchronized void clearCookie() {
        // With no application instance there is no context for CookieSyncManager, so nothing is
        // cleared.
        if (CashierApplication.getInstance() == null) {
            return;
        }
        CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(CashierApplication.getInstance());
        cookieSyncManager.sync();
        CookieManager cookieManager = CookieManager.getInstance();
        // From here on the WebView refuses new cookies until syncCookie sets acceptance back to
        // true.
        cookieManager.setAcceptCookie(false);
        cookieManager.removeExpiredCookie();
        cookieManager.removeSessionCookie();
        cookieSyncManager.sync();
    }
}
