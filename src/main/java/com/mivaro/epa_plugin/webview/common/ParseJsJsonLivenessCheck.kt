/*
 * Reports a liveness-check outcome back to the WebView page. Success and failure call the page's
 * faceIdCheck with 'true' or 'false' plus the callback name, which is escaped into a JavaScript
 * string literal. A logon-required result starts a login through EfwInfo.functions, then reloads
 * or finishes the hosting fragment's activity. Other outcomes, including null, are ignored.
 */
package com.mivaro.epa_plugin.webview.common

import android.app.Fragment
import android.webkit.WebView

import com.android.volley.RequestQueue
import com.mivaro.epa_plugin.webview.EfwInfo
import com.mivaro.mobile.epa.NetworkKits.net.VolleyRequestController
import com.mivaro.mobile.epa.advancedauth.faceCheck.ILivenessCheck
import com.mivaro.mobile.epa.advancedauth.faceCheck.LivenessCheckResult
import com.mivaro.mobile.epa.kits.common.Environment_Config
import com.mivaro.mobile.epa.kits.utils.ActivityLifeCycleUtil

internal class ParseJsJsonLivenessCheck(private val client: EfwChromeClient, private val webView: WebView?) : ILivenessCheck {

    override fun update(result: LivenessCheckResult?, jsCallBack: String?) {
        when (result) {
            LivenessCheckResult.SUCCESS ->
                webView?.loadUrl("javascript:faceIdCheck('true',${jsStringLiteral(jsCallBack)})")
            LivenessCheckResult.FAILURE ->
                webView?.loadUrl("javascript:faceIdCheck('false',${jsStringLiteral(jsCallBack)})")
            LivenessCheckResult.NEEDLOGON ->
                EfwInfo.functions?.doLogin(client.fragment.activity, true) {
                    // Reload after a successful login, otherwise close the page
                    if (!ActivityLifeCycleUtil.isFragmentDestory(client.fragment.activity, client.fragment as Fragment)) {
                        if (it) {
                            client.fragment.syncAndReload()
                        } else {
                            client.fragment.activity.finish()
                        }
                    }
                }
            else -> {
            }
        }
    }

    fun getEnv(): String = Environment_Config.mNetType.text

    fun getRequestQueue(): RequestQueue = VolleyRequestController.getInstance().requestQueue

    private fun jsStringLiteral(value: String?): String {
        val text = value.toString()
        val sb = StringBuilder(text.length + 2).append('\'')
        for (c in text) {
            if (c in 'a'..'z' || c in 'A'..'Z' || c in '0'..'9' || c == '_' || c == '.') {
                sb.append(c)
            } else {
                sb.append(String.format("\\u%04x", c.toInt()))
            }
        }
        return sb.append('\'').toString()
    }
}
