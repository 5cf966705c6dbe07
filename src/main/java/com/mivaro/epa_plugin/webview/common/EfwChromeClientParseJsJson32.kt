/*
 * When back is pressed, calls the page's JavaScript function named by callBack with no arguments;
 * nothing happens without a WebView.
 */
package com.mivaro.epa_plugin.webview.common

import android.webkit.WebView

import com.mivaro.epa_plugin.webview.EfwFragment

class EfwChromeClientParseJsJson32(
    private val webView: WebView?,
    private val callBack: String
) : EfwFragment.JsBackListener {
    override fun onBack() {
        webView?.loadUrl("javascript:$callBack()")
    }
}
