/*
 * Extends the shared bean request so every call carries plugin version and terminal headers, and
 * catches responses with code 5015 so a registered login listener can choose between a resend and
 * normal delivery.
 */
package com.mivaro.epa_plugin.scan.net

import com.android.volley.Response
import com.mivaro.epa_plugin.scan.EfsInfo
import com.mivaro.mobile.epa.NetworkKits.net.NetworkBeanRequest
import com.mivaro.mobile.epa.NetworkKits.net.VolleyRequestController
import com.mivaro.mobile.epa.NetworkKits.net.basic.NetworkBean

class EfsNetworkRequest(url: String, listener: Response.Listener<NetworkBean>, errorListener: Response.ErrorListener) : NetworkBeanRequest(url, listener, errorListener) {

    override fun deliverResponse(response: NetworkBean?) {
        // On code 5015 ask the host to log in; resend the request if that succeeds
        if ("5015" == response?.responseCode) {
            if (EfsInfo.listener != null) {
                EfsInfo.listener?.doLogin {
                    if (it) {
                        // The same request object is queued again and this 5015 response is never
                        // delivered, so callers see only the resent request's outcome.
                        VolleyRequestController.getInstance().addToRequestQueue(this)
                    } else {
                        super.deliverResponse(response)
                    }
                }
            } else {
                // With no login listener registered, the 5015 response reaches the caller
                // unchanged, as it does when login fails.
                super.deliverResponse(response)
            }
        } else {
            super.deliverResponse(response)
        }
    }


    override fun getHeaders(): MutableMap<String, String> {
        // Adds to the parent's header map instead of building a new one, so the parent's headers
        // are kept.
        val map = super.getHeaders()
        map.put("eppVersion", EfsInfo.version)
        map.put("SNYifubaoPlugin", EfsInfo.version)
        map.put("terminalType", "SN_ANDROID")
        return map
    }
}
