/*
 * Copies the cookies held by the Volley request controller into the WebView CookieManager, so
 * pages in the webview carry the same session as native requests, and then writes them to storage.
 * The method is synchronized on the object, so overlapping calls run one after another.
 */
package com.mivaro.epa_plugin.webview.utils

import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.webkit.CookieManager
import android.webkit.CookieSyncManager

import com.mivaro.mobile.epa.NetworkKits.net.NetKitApplication
import com.mivaro.mobile.epa.NetworkKits.net.VolleyRequestController
import com.mivaro.mobile.epa.kits.utils.LogUtils

import java.net.CookieHandler

//cookie相关工具类
object CookieUtils {

    private val TAG = "WebViewUtils"

    /**
     * 同步登录态
     *
     * @param context
     * @param loadUrl
     */
    @Synchronized
    fun syncCookie(context: Context, loadUrl: String) {
        // Nothing is copied when a java.net CookieHandler default is installed or when the network
        // kit has no context.
        if (CookieHandler.getDefault() != null || NetKitApplication.getContext() == null) {
            return
        }
        LogUtils.d(TAG, "start syncCookie")
        LogUtils.d(TAG, "CookieManager:" + (CookieHandler.getDefault() == null))
        val domain = UrlUtils.getHostDomain(loadUrl)
        val cookieStore = VolleyRequestController.getInstance().cookieStore
        if (cookieStore != null) {
            val cookies = cookieStore.cookies
            if (cookies == null || cookies.isEmpty()) {
                //如果没有cookie
                return
            }
            val cookieManager = CookieManager.getInstance()
            cookieManager.setAcceptCookie(true)
            for (cookie in cookies) {
                var domain1 = cookie.domain
                // A stored cookie with an empty domain is set under the host domain taken from
                // loadUrl.
                if (TextUtils.isEmpty(domain1)) {
                    domain1 = domain
                }
                LogUtils.d(TAG, cookie.name + "_domain=" + domain1)
                // A cookie is not copied if its name contains -1002, if its value contains DEL, or
                // if its name is TGC in any letter case.
                if (cookie.name.contains("-1002") || cookie.value.contains("DEL")) {
                    continue
                }
                if (cookie.name.uppercase() == "TGC") {
                    continue
                }
                // Only name=value is passed on, so the stored cookie's path, expiry and flags are
                // not carried over.
                cookieManager.setCookie(domain1, cookie.name + "=" + cookie.value)
            }
            val cookiesStr = cookieManager.getCookie(domain)
            LogUtils.d(TAG, "cookie set=" + !TextUtils.isEmpty(cookiesStr))
            // From Lollipop onward, flush persists the cookies. Older versions need
            // CookieSyncManager to do the same.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                cookieManager.flush()
            } else {
                val cookieSyncManager = CookieSyncManager.createInstance(context)
                cookieSyncManager.sync()
            }
        }

    }

}
