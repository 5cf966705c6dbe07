/*
 * Stand-in for the UC WebView SDK (com.uc.webview.export, outside code no registry serves).
 * It hands on to android.webkit: cookies live in android.webkit.CookieManager.
 */
package com.uc.webview.export;

public class CookieManager {
    private static CookieManager sInstance;

    private CookieManager() {
    }

    public static synchronized CookieManager getInstance() {
        if (sInstance == null) {
            sInstance = new CookieManager();
        }
        return sInstance;
    }

    private static android.webkit.CookieManager manager() {
        return android.webkit.CookieManager.getInstance();
    }

    public void setAcceptCookie(boolean accept) {
        manager().setAcceptCookie(accept);
    }

    public boolean acceptCookie() {
        return manager().acceptCookie();
    }

    public String getCookie(String url) {
        return manager().getCookie(url);
    }

    public void setCookie(String url, String value) {
        manager().setCookie(url, value);
    }

    public void removeAllCookie() {
        manager().removeAllCookies(null);
    }

    public void removeSessionCookie() {
        manager().removeSessionCookies(null);
    }

    public void flush() {
        manager().flush();
    }
}
