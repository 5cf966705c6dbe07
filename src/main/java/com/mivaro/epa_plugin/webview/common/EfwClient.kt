/*
 * Decides how the WebView for an EfwFragment handles each navigation and keeps the fragment's
 * title bar in step with page loads. shouldOverrideUrlLoading routes each URL: it keeps the URL in
 * the WebView, rewrites it, starts a login, opens a new screen, or hands it to an outside app. It
 * returns true when it has taken over the URL itself. finishedUrl is recorded when a page
 * finishes, and the login callbacks use it to choose between a reload and a fresh load. isRelated
 * holds its value across navigations while the fragment is in relate mode.
 */
package com.mivaro.epa_plugin.webview.common

import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebView
import android.webkit.WebViewClient

import com.mivaro.epa_plugin.webview.EfwFragment
import com.mivaro.epa_plugin.webview.EfwInfo
import com.mivaro.epa_plugin.webview.EfwProxy
import com.mivaro.epa_plugin.webview.EfwTitleBar
import com.mivaro.epa_plugin.webview.utils.CookieUtils
import com.mivaro.epa_plugin.webview.utils.UrlUtils
import com.mivaro.mobile.epa.kits.utils.ActivityLifeCycleUtil
import com.mivaro.mobile.epa.kits.utils.LogUtils
import com.mivaro.mobile.epa.statistic.CustomStatisticsProxy

import java.net.URLEncoder

class EfwClient(val fragment: EfwFragment) : WebViewClient() {
    /**
     * Optional. Every title-bar update uses a safe call, so while this is null those UI changes
     * are simply skipped.
     */
    var titleBar: EfwTitleBar? = null
    override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
        try {
            // Stops the load before the fragment shows its failure state and the title gets fixed
            // failure text. Any exception here is only logged.
            view.stopLoading()
            fragment.loadFail(failingUrl)
            titleBar?.setTitleText("加载失败")
        } catch (e: Exception) {
            LogUtils.logException(e)
        }
    }

    /**
     * Holds the last URL reported finished. The login callbacks compare their target URL with it
     * to decide between a reload and a new load.
     */
    var finishedUrl = ""
    override fun onPageFinished(view: WebView, url: String) {
        // The close control is shown only when there is WebView history to go back through.
        if (view.canGoBack()) {
            titleBar?.setCloseVisibility(View.VISIBLE)
        } else {
            titleBar?.setCloseVisibility(View.GONE)
        }
        val newTitle = view.title
        // Titles of up to 8 characters show whole. A longer title is cut, so a 12-character title
        // shows its first 8 characters followed by "..".
        if (TextUtils.isEmpty(newTitle) || newTitle.length <= 8)
            titleBar?.setTitleText(newTitle)
        else
            titleBar?.setTitleText(newTitle.substring(0, 8) + "..")
        finishedUrl = url
        super.onPageFinished(view, url)
    }

    override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
        // Cancelling refuses the page on any certificate error. The error is then logged and
        // reported to statistics.
        handler.cancel()
        LogUtils.d("SSL error = " + error.toString())
        val map = HashMap<String, String>()
        map["emodule"] = "证书错误"
        map["error"] = error.toString()
        CustomStatisticsProxy.setCustomData("IPCC", "SNmobile4", map, true)
    }

    override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
        LogUtils.d("WebViewUrl", url)
        // When the fragment is already destroyed, returning false lets the WebView load normally
        // without touching fragment state.
        if (ActivityLifeCycleUtil.isFragmentDestory(fragment.activity, fragment)) {
            return false
        }
        if (url != null) {
            // Both listeners are cleared for every non-null URL, before any branch is chosen.
            fragment.backListener = null
            fragment.closeListener = null
            // In relate mode every URL stays in the WebView. The first relate URL sets isRelated,
            // and after that any navigation sends the fragment to native. Before that point, only
            // the register-complete URL does so.
            if (fragment.isToRelate) {
                if (!isRelated) {
                    if (url.contains(EfwConfig.ebuyRelateEpaUrl)) {
                        isRelated = true
                    } else if (url.contains(EfwConfig.ebuyRelateEpaRegisterCompleteUrl)) {
                        fragment.toNative()
                    }
                } else {
                    fragment.toNative()
                }
                return false
            }
            if (url.contains(EfwConfig.loginUrl) || (fragment.isLc && url.contains(EfwConfig.epaToEbuyLoginUrl))) {
                // A gateway login URL starts a login only when functions is present and
                // isNeedLogin holds. Otherwise false lets the page load.
                if (url.contains("gateway=true")) {
                    EfwInfo.functions?.let {
                        if (it.isNeedLogin) {
                            // On success, the callback resolves the target URL, syncs its cookies,
                            // then posts to the UI thread. There it reloads if the target equals
                            // finishedUrl, or loads the target otherwise. On failure, a fragment
                            // that is not a tab reports false and finishes its activity.
                            EfwInfo.functions?.doLogin(fragment.activity, false) { result ->
                                if (result) {
                                    if (!ActivityLifeCycleUtil.isFragmentDestory(fragment.activity, fragment)) {
                                        val targetUrl = UrlUtils.getTargetUrl(url)
                                        CookieUtils.syncCookie(fragment.activity, targetUrl)
                                        fragment.activity.runOnUiThread {
                                            if (targetUrl == finishedUrl) {
                                                view.reload()
                                            } else {
                                                view.loadUrl(targetUrl)
                                            }
                                        }
                                    }
                                } else if (!fragment.isTab && !ActivityLifeCycleUtil.isFragmentDestory(fragment.activity, fragment)) {
                                    fragment.callBack?.onResult(false)
                                    fragment.activity.finish()
                                }
                            }
                            // True keeps the WebView from loading the login URL itself while the
                            // login runs.
                            return true
                        } else {
                            return false
                        }
                    } ?: return false
                } else {
                    // Non-gateway login passes true as the second argument and handles the result
                    // the same way as the gateway branch. If functions is null, no login starts,
                    // but true is still returned.
                    EfwInfo.functions?.doLogin(fragment.activity, true) { result ->
                        if (result) {
                            if (!ActivityLifeCycleUtil.isFragmentDestory(fragment.activity, fragment)) {
                                val targetUrl = UrlUtils.getTargetUrl(url)
                                CookieUtils.syncCookie(fragment.activity, targetUrl)
                                fragment.activity.runOnUiThread {
                                    if (targetUrl == finishedUrl) {
                                        view.reload()
                                    } else {
                                        view.loadUrl(targetUrl)
                                    }
                                }
                            }
                        } else if (!fragment.isTab && !ActivityLifeCycleUtil.isFragmentDestory(fragment.activity, fragment)) {
                            fragment.callBack?.onResult(false)
                            fragment.activity.finish()
                        }
                    }
                    return true
                }
            } else if (url.contains(EfwConfig.ebuyLoginUrl) && EfwInfo.functions?.isAuthLogin == true
                    && !url.contains("sysCode=")) {
                // The sysCode= check keeps an already rewritten URL, which carries that parameter,
                // from being rewritten again.
                val targetUrl = UrlUtils.getTargetUrl(url)
                // The target URL is encoded in UTF-8 so that its own query string survives as a
                // single parameter value.
                val loadUrl = EfwConfig.epaToEbuyLoginUrl + "sysCode=suning&agentType=wap&targetUrl=" +
                        URLEncoder.encode(targetUrl, "UTF-8")
                view.loadUrl(loadUrl)
                return true
            } else if (fragment.isLc && url.contains("navigationType=LinkClicked")) {
                EfwProxy.start(fragment.activity, url)
                return true
            } else if ("https://native.example/type=doneThenClose" == url) {
                fragment.toNative()
                return true
            } else if (url.startsWith("finance.app://router.example")) {
                EfwInfo.functions?.callSnjrPageRouter(fragment.activity, url)
                return true
            } else if (url.startsWith("http") || url.startsWith("https")) {
                // 处理APK
                if (url.endsWith(".apk")) {
                    val uri = Uri.parse(url)
                    val intent = Intent()
                    intent.action = "android.intent.action.VIEW"
                    intent.data = uri
                    fragment.startActivity(intent)
                    return false
                } else {
                    // Tab fragments not in Lc mode open ordinary links on a new screen through
                    // EfwProxy. Gateway links, and all other cases, load in this WebView.
                    if (fragment.isTab && !fragment.isLc && !url.contains("gateway=true")) {
                        EfwProxy.start(fragment.activity, url)
                    } else {
                        view.loadUrl(url)
                    }
                    return true
                }
            } else {
                // Any other scheme goes out through a browsable intent. Clearing component and
                // selector leaves the URI alone to pick the target, and a missing handler is only
                // logged.
                val uri = Uri.parse(url)
                val intent = Intent()
                intent.data = uri
                intent.addCategory(Intent.CATEGORY_BROWSABLE)
                intent.component = null
                intent.selector = null
                try {
                    fragment.startActivity(intent)
                } catch (e: Exception) {
                    LogUtils.e(e.message)
                }
                return true
            }
        }
        return false
    }

    var isRelated = false
    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
        // The close URL is also checked at page start, which covers loads that don't pass through
        // shouldOverrideUrlLoading.
        if ("https://native.example/type=doneThenClose" == url) {
            fragment.toNative()
        }
        // The right-side title buttons are hidden at each page start, so a page must show them
        // again itself.
        titleBar?.setRightButtonVisibility(View.GONE)
        titleBar?.setRightImageViewVisibility(View.GONE)
        super.onPageStarted(view, url, favicon)
    }

    override fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean) {
        super.doUpdateVisitedHistory(view, url, isReload)
        // After each history update, a script sets a navigator property on the page.
        view!!.loadUrl("javascript:navigator.sakey = 2001;")
    }
}
