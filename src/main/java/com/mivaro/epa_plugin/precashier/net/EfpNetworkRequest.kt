/*
 * Wraps the shared Volley bean request so that each call made through it carries the plugin
 * version and a fixed terminal type in its headers. A response with code "5015" is held back while
 * a registered login listener runs. When no listener is set, or any other code arrives, the
 * response goes straight to the base delivery and so to the caller's listener.
 */
package com.mivaro.epa_plugin.precashier.net

import com.android.volley.AuthFailureError
import com.android.volley.Response
import com.mivaro.epa_plugin.precashier.EfpInfo
import com.mivaro.mobile.epa.NetworkKits.net.NetworkBeanRequest
import com.mivaro.mobile.epa.NetworkKits.net.VolleyRequestController
import com.mivaro.mobile.epa.NetworkKits.net.basic.NetworkBean

class EfpNetworkRequest : NetworkBeanRequest {

    constructor(url: String?, listener: Response.Listener<NetworkBean>?, errorListener: Response.ErrorListener?) : super(url, listener, errorListener)

    constructor(method: Int, url: String?, requsetBody: String?, listener: Response.Listener<NetworkBean>?, errorListener: Response.ErrorListener?) : super(method, url, requsetBody, listener, errorListener)

    override fun deliverResponse(response: NetworkBean?) {
        // Only this code takes the login path; a null response fails the comparison and is
        // delivered unchanged.
        if ("5015" == response?.responseCode) {
            if (EfpInfo.listener != null) {
                // after a login attempt, resend the request on success or hand the original response on
                EfpInfo.listener?.doLogin {
                    if (it) {
                        VolleyRequestController.getInstance().addToRequestQueue(this)
                    } else {
                        super.deliverResponse(response)
                    }
                }
            } else {
                super.deliverResponse(response)
            }
        } else {
            super.deliverResponse(response)
        }
    }

    @Throws(AuthFailureError::class)
    override fun getHeaders(): MutableMap<String, String> {
        // Starts from the parent's headers so whatever it adds is kept, then sets these three keys
        // over them; both version keys get the same value.
        val headers = super.getHeaders()
        headers["eppVersion"] = EfpInfo.version
        headers["SNYifubaoPlugin"] = EfpInfo.version
        headers["terminalType"] = "SN_ANDROID"
        return headers
    }
}
