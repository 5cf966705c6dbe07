/*
 * Wraps a Volley NetworkBeanRequest so that response code 5015 (NEED_LOGON) can trigger a log-on
 * and one automatic retry. The constructors record the method, URL, body and listeners, because
 * the retry is a fresh copy of this request. On 5015, if PaymentCodeGlobalInfo.listener is set,
 * delivery is withheld and a copy marked resent is queued after log-on. That copy's own response,
 * including a second 5015, then reaches the listeners. Errors are forwarded and timeouts also
 * reported to statistics, and every request adds terminal and version headers.
 */
package com.mivaro.mobile.epa.paymentcode.network

import com.android.volley.Response
import com.android.volley.TimeoutError
import com.android.volley.VolleyError
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.mivaro.mobile.epa.NetworkKits.net.NetworkBeanRequest
import com.mivaro.mobile.epa.NetworkKits.net.VolleyRequestController
import com.mivaro.mobile.epa.NetworkKits.net.basic.NetworkBean
import com.mivaro.mobile.epa.paymentcode.PaymentCodeGlobalInfo
import com.mivaro.mobile.epa.statistic.CustomStatisticsProxy

/**
 * 自定义 NetworkBeanRequest
 * 处理 5015 拦截
 */
class PaymentNetworkRequest : NetworkBeanRequest {

    constructor(method: Int,
                url: String,
                requestBody: String?,
                listener: Response.Listener<NetworkBean>?,
                errorListener: Response.ErrorListener?
    ) : super(method, url, requestBody, listener, errorListener) {
        paymentMethod = method
        paymentUrl = url
        paymentRequestBody = requestBody
        paymentListener = listener
        paymentErrorListener = errorListener
    }

    /**
     * This constructor leaves paymentMethod at 0 and paymentRequestBody null, and a retry copies
     * those values.
     */
    constructor(url: String, listener: Response.Listener<NetworkBean>?, errorListener: Response.ErrorListener?) : super(url, listener, errorListener) {
        paymentUrl = url
        paymentListener = listener
        paymentErrorListener = errorListener
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    private var paymentMethod = 0
    private var paymentUrl = ""
    private var paymentRequestBody: String? = null
    private var paymentListener: Response.Listener<NetworkBean>? = null
    private var paymentErrorListener: Response.ErrorListener? = null
    /**
     * Set only on the re-queued copy, limiting the log-on retry to one per original request.
     */
    private var resent = false

    override fun deliverResponse(response: NetworkBean): Unit = PatchProxy.proxy(arrayOf<Any>(response),this,changeQuickRedirect,false,15888, arrayOf<Class<*>>(NetworkBean::class.java),Void.TYPE).let {
        if(it.isSupported) return

        val jsonObject = response.result
        // Re-wraps the raw result in a new NetworkBean only to read its responseCode; a null code
        // does not equal "5015".
        val networkModel = NetworkBean(jsonObject)
        if (PaymentNetworkConstants.NEED_LOGON.equals(networkModel.responseCode) && !resent) {
            val listener = PaymentCodeGlobalInfo.listener
            // Without a global listener, the 5015 response reaches the original listener
            // unchanged.
            if (listener != null) {
                // 登录完成后重新发起原请求
                listener.needLogon {
                    PatchProxy.proxy(arrayOf<Any>(),this,changeQuickRedirect,false,15891, arrayOf<Class<*>>(),Void.TYPE).let {
                        if(it.isSupported) return@needLogon
                        // The retry carries the extra headers from getHeaders, and a second 5015 is
                        // delivered rather than intercepted.
                        VolleyRequestController.getInstance().addToRequestQueue(
                                PaymentNetworkRequest(paymentMethod, paymentUrl, paymentRequestBody, paymentListener, paymentErrorListener).also { it.resent = true })
                    }
                }
            } else {
                super.deliverResponse(response)
            }
        } else {
            super.deliverResponse(response)
        }
    }


    override fun deliverError(error: VolleyError?): Unit = PatchProxy.proxy(arrayOf<Any?>(error),this,changeQuickRedirect,false,15889, arrayOf<Class<*>>(VolleyError::class.java),Void.TYPE).let {
        if(it.isSupported) return

        // The error listener is always notified first; statistics reporting below is extra.
        super.deliverError(error)
        // Reporting happens only when mUomBean is set and the error is a TimeoutError.
        mUomBean?.let {i->
            if (error != null && error is TimeoutError){
                // The statistics interface id is derived from the recorded paymentUrl.
                var interID:String = CustomStatisticsProxy.getUomInterfaceId(paymentUrl)
                var errCode = CustomStatisticsProxy.getUomErrCode(i.productId, i.pageId, interID, "timeout")
                CustomStatisticsProxy.setUomBusiExceptionData(i.productId,  i.activityName, interID, errCode, "TimeoutError")
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun getHeaders(): MutableMap<String, String> = PatchProxy.proxy(arrayOf<Any>(),this,changeQuickRedirect,false,15890, arrayOf<Class<*>>(),MutableMap::class.java).run {
        if(this.isSupported) return result as MutableMap<String, String>
        // The headers from super are modified and returned; eppVersion and rhVersion both carry
        // PaymentCodeGlobalInfo.version.
        var params = super.getHeaders()
        //添加请求头 终端类型 APP版本号
        params["terminalType"] = PaymentCodeGlobalInfo.source.result
        params["eppVersion"] = PaymentCodeGlobalInfo.version
        params["rhVersion"] = PaymentCodeGlobalInfo.version
        params
    }
}
