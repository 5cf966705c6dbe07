/*
 * Sends Volley requests whose replies arrive as NetworkBean objects, adding two MpcInfo headers to
 * each one and intercepting one response code before the listeners see it. The constructors copy
 * their arguments into fields so that deliverResponse can build an identical request after
 * MpcInfo.autoLogon succeeds, and hand it to the shared VolleyRequestController queue. Both
 * overridden methods first ask PatchProxy whether a replacement handles the call, and return at
 * once if it does. The resent flag on the rebuilt copy limits the retry to a single round.
 */
package com.mivaro.mobile.epa.mpc.network

import com.android.volley.Response
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.mivaro.mobile.epa.NetworkKits.net.NetworkBeanRequest
import com.mivaro.mobile.epa.NetworkKits.net.VolleyRequestController
import com.mivaro.mobile.epa.NetworkKits.net.basic.NetworkBean
import com.mivaro.mobile.epa.kits.utils.LogUtils
import com.mivaro.mobile.epa.mpc.MpcInfo
import com.mivaro.mobile.epa.mpc.MpcUtil

/**
 *   desc   : 自定义 NetworkBeanRequest，主要拦截 5015，autoLogon
 */
class MpcNetworkRequest : NetworkBeanRequest {

    /**
     * These copies of the constructor arguments exist only so that a retry can be rebuilt; the
     * short constructor leaves paymentMethod at 0 and paymentRequestBody at null, and a resend
     * uses those values.
     */
    private var paymentUrl: String = ""
    private var paymentMethod: Int = 0
    private var paymentRequestBody: String? = null
    private var paymentListener: Response.Listener<NetworkBean>? = null
    private var paymentErrorListener: Response.ErrorListener? = null
    /**
     * This is set to true only on the copy queued after logon, so a second "5015" on that copy is
     * passed to the listeners instead of starting logon again.
     */
    private var resent = false

    constructor(method: Int, url: String,
                requestBody: String?,
                listener: Response.Listener<NetworkBean>?,
                errorListener: Response.ErrorListener?) : super(method, url, requestBody, listener, errorListener) {
        paymentMethod = method
        paymentUrl = url
        paymentRequestBody = requestBody
        paymentListener = listener
        paymentErrorListener = errorListener
    }

    constructor(url: String,
                listener: Response.Listener<NetworkBean>?,
                errorListener: Response.ErrorListener?) : super(url, listener, errorListener) {
        paymentUrl = url
        paymentListener = listener
        paymentErrorListener = errorListener
    }

    /**
     * On code "5015" the listeners do not get this response. Auto-logon runs instead, and after it
     * succeeds the same request is queued again, once: a resent request delivers its reply as usual.
     * If logon reports false, the response is delivered as usual.
     */
    override fun deliverResponse(response: NetworkBean) {
        if (PatchProxy.proxy(arrayOf<Any>(response), this, changeQuickRedirect, false, 14359,
                        arrayOf(NetworkBean::class.java), Void.TYPE).isSupported) {
            return
        }
        //拦截 5015
        if (response.result != null)
            LogUtils.d("response", response.result.toString())
        // The raw result is wrapped in a new NetworkBean only to read its responseCode.
        val networkModel = NetworkBean(response.result)
        if ("5015" == networkModel.responseCode && !resent) {
            if (MpcInfo.autoLogon != null) {
                MpcInfo.autoLogon!!.autoLogon(object : MpcUtil.MpcNeedLogonCallBack {
                    override fun onSuccess(isSucc: Boolean) {
                        if (PatchProxy.proxy(arrayOf<Any>(isSucc), this, changeQuickRedirect, false, 14361,
                                        arrayOf(Boolean::class.java), Void.TYPE).isSupported) {
                            return
                        }
                        if (isSucc) {
                            //重新加入requestQueue
                            VolleyRequestController.getInstance().addToRequestQueue(MpcNetworkRequest(paymentMethod, paymentUrl, paymentRequestBody, paymentListener, paymentErrorListener).also { it.resent = true })
                        } else {
                            // A plain super here would refer to the anonymous callback's
                            // supertype, so the label is needed to reach
                            // NetworkBeanRequest.deliverResponse.
                            super@MpcNetworkRequest.deliverResponse(response)
                        }
                    }
                })
            } else {
                // When no auto-logon handler is registered, the intercepted response goes to the
                // listeners unchanged.
                super.deliverResponse(response)
            }
        } else {
            super.deliverResponse(response)
        }
    }

    override fun getHeaders(): MutableMap<String, String> {

        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 14360, arrayOfNulls<Class<*>>(0), Map::class.java)
        if (result.isSupported) {
            return result.result as MutableMap<String, String>
        }
        // The parent's map is extended in place, so these two keys replace any parent values under
        // the same names.
        val headers = super.getHeaders()

        headers["terminalType"] = MpcInfo.source.result
        headers["eppVersion"] = MpcInfo.version
        return headers
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }


}
