/*
 * When the page is closed, calls the page's JavaScript function named by callBack with no
 * arguments; nothing happens without a WebView.
 */
package com.mivaro.epa_plugin.webview.common

import android.webkit.WebView

import com.mivaro.epa_plugin.webview.EfwFragment

class EfwChromeClientParseJsJson33(
    private val webView: WebView?,
    private val callBack: String
) : EfwFragment.JsCloseListener {
    override fun onClose() {
        webView?.loadUrl("javascript:$callBack()")
    }
}
