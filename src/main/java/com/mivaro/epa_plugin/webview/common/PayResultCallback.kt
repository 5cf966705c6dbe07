/*
 * Toasts a non-empty message, then passes the result code to the page's payResult function, which
 * runs even when the message is empty.
 */
package com.mivaro.epa_plugin.webview.common

import android.text.TextUtils
import android.webkit.WebView

import com.mivaro.mobile.epa.kits.utils.ToastUtil

internal class PayResultCallback(private val webView: WebView?) : (String, String) -> Unit {
    override fun invoke(res: String, message: String) {
        if (!TextUtils.isEmpty(message)) {
            ToastUtil.showMessage(message)
        }
        webView?.loadUrl("javascript:payResult('$res')")
    }
}
