/*
 * Sends a payment result to the page: shows any non-empty message as a toast, then calls payResult
 * in JavaScript with the result string.
 */
package com.mivaro.epa_plugin.webview.common

import android.text.TextUtils
import android.webkit.WebView

import com.mivaro.mobile.epa.kits.utils.ToastUtil

import kotlin.jvm.internal.Lambda

/**
 * @description：支付返回结果
 */
class EfwChromeClientParseJsJson5(private val webView: WebView?) :
        Lambda<Unit>(2), Function2<String, String, Unit> {
    override fun invoke(res: String, message: String) {
        if (!TextUtils.isEmpty(message)) {
            ToastUtil.showMessage(message)
        }
        this.webView?.loadUrl("javascript:payResult('" + res + "')")
    }
}
