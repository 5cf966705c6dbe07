/*
 * Defines the Volley request used by the trust-login calls. Each instance is a NetworkBeanRequest
 * with a fixed timeout and no retries. Every send carries the same header set, built from
 * TrustLoginInfo and the risk token at the moment Volley asks for headers.
 */
package com.mivaro.mobile.epa.epatrustloginandroid.net

import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.Response
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.mivaro.mobile.epa.NetworkKits.net.NetworkBeanRequest
import com.mivaro.mobile.epa.NetworkKits.net.basic.NetworkBean
import com.mivaro.mobile.epa.epatrustloginandroid.TrustLoginInfo
import com.mivaro.mobile.epa.riskinfomodule.RiskInfoProxy

import java.util.LinkedHashMap

internal class TLNetRequest : NetworkBeanRequest {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    constructor(url: String, requestBody: String, listener: Response.Listener<NetworkBean>,
                errorListener: Response.ErrorListener) : super(Request.Method.POST, url, requestBody, listener, errorListener) {
        // Thirty-second timeout with zero retries, so a slow login call fails once instead of
        // being resent. The backoff multiplier has no effect when there are no retries.
        setRetryPolicy(DefaultRetryPolicy(30000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT))
    }

    constructor(url: String, listener: Response.Listener<NetworkBean>, errorListener: Response.ErrorListener) : super(url, listener, errorListener) {
        setRetryPolicy(DefaultRetryPolicy(30000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT))
    }

    override
    fun getHeaders(): Map<String, String> {
        // When the PatchProxy result is supported, its map is returned in place of the headers
        // built below.
        val proxy: PatchProxyResult = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 11755, arrayOfNulls<Class<*>>(0), Map::class.java)
        if (proxy.isSupported) {
            return proxy.result as Map<String, String>
        }
        // LinkedHashMap keeps the headers in insertion order. Both eppVersion and SNYifubaoPlugin
        // carry the same appVersion value.
        val map = LinkedHashMap<String, String>()
        map["eppVersion"] = TrustLoginInfo.appVersion
        map["channelKey"] = TrustLoginInfo.chanelKey
        map["SNYifubaoPlugin"] = TrustLoginInfo.appVersion
        map["terminalType"] = "SN_ANDROID"
        map["et"] = "1"
        // Read again on every getHeaders call, so each request sends the current risk token.
        map["appToken"] = RiskInfoProxy.getRiskToken()
        return map
    }
}
