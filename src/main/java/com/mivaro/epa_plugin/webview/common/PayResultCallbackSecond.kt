/*
 * Behaves the same as PayResultCallback: it toasts a non-empty message, then calls the page's
 * payResult with the result code.
 */
package com.mivaro.epa_plugin.webview.common

import android.text.TextUtils
import android.webkit.WebView

import com.mivaro.mobile.epa.kits.utils.ToastUtil

internal class PayResultCallbackSecond(private val webView: WebView?) : (String, String) -> Unit {
    override fun invoke(res: String, message: String) {
        if (!TextUtils.isEmpty(message)) {
            ToastUtil.showMessage(message)
        }
        webView?.loadUrl("javascript:payResult('$res')")
    }
}
