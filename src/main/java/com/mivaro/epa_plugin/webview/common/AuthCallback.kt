/*
 * Passes a boolean into the page's authCheck function as the quoted text 'true' or 'false'.
 */
package com.mivaro.epa_plugin.webview.common

import android.webkit.WebView

internal class AuthCallback(private val webView: WebView?) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        webView?.loadUrl("javascript:authCheck('$p1')")
    }
}
