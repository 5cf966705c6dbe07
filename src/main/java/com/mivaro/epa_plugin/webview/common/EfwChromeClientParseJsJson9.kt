/*
 * On click, passes 'false' to the page's cameraPession JavaScript function; nothing happens
 * without a WebView.
 */
package com.mivaro.epa_plugin.webview.common

import android.view.View
import android.webkit.WebView

class EfwChromeClientParseJsJson9(private val webView: WebView?) : View.OnClickListener {
    override fun onClick(it: View?) {
        webView?.loadUrl("javascript:cameraPession('false')")
    }
}
