/*
 * Passes a string result into the page's advancedAuthCheck function, and does nothing without a
 * WebView.
 */
package com.mivaro.epa_plugin.webview.common

import android.webkit.WebView

internal class AdvancedAuthCallback(private val webView: WebView?) : (String) -> Unit {
    override fun invoke(p1: String) {
        webView?.loadUrl("javascript:advancedAuthCheck('$p1')")
    }
}
