/*
 * On click, picks an auth source from the shared JSON holder and opens primary authentication
 * through EfwInfo.functions. When that flow calls back, it refreshes the page through
 * snfRefreshPageInfo.
 */
package com.mivaro.epa_plugin.webview.common

import android.text.TextUtils
import android.view.View
import android.webkit.WebView

import com.mivaro.epa_plugin.webview.EfwInfo

import kotlin.jvm.internal.Ref

import org.json.JSONObject

internal class PrimaryAuthClickListener(private val client: EfwChromeClient,
                                        private val jsonValueObject: Ref.ObjectRef<*>?,
                                        private val webView: WebView?) : View.OnClickListener {
    override fun onClick(p0: View?) {
        // Source falls back from activeSource to authSourceNo, then to "1"
        var authSourceNo = if (jsonValueObject?.element != null) (jsonValueObject.element as JSONObject).optString("activeSource") else null
        if (TextUtils.isEmpty(authSourceNo))
            authSourceNo = (jsonValueObject?.element as JSONObject?)?.optString("authSourceNo")
        if (TextUtils.isEmpty(authSourceNo))
            // optString gives an empty string for a missing key, so an absent or empty field falls
            // through to the next choice. The "1" default also makes the non-null assertion below
            // hold.
            authSourceNo = "1"
        EfwInfo.functions?.toPrimaryAuth(client.fragment.activity, authSourceNo!!) {
            webView?.loadUrl("javascript:snfRefreshPageInfo()")
        }
    }
}
