/*
 * Asks the server whether fingerprint payment is enabled and keeps the answer in shared singleton
 * state. queryFingerprintPayStatus stores the listener, rebuilds the request map from the
 * fingerprint proxy and device, and serializes it as a "data=" JSON form body. It then queues a
 * Volley POST carrying terminal, version and app headers. onResponse fills the shared result
 * object and the two status fields, then notifies whichever listener is stored when the reply
 * arrives.
 */
package com.mivaro.mobile.epa.paymentcode.utils

import com.android.volley.Request
import com.android.volley.Response
import com.mivaro.mobile.epa.NetworkKits.net.VolleyRequestController
import com.mivaro.mobile.epa.NetworkKits.net.basic.NetworkBean
import com.mivaro.mobile.epa.fingerprintsdk.util.FpProxyUtils
import com.mivaro.mobile.epa.kits.EpaKitsApplication
import com.mivaro.mobile.epa.kits.utils.DeviceInfoUtil
import com.mivaro.mobile.epa.kits.utils.GetJsonAttributeUtil
import com.mivaro.mobile.epa.kits.utils.LogUtils
import com.mivaro.mobile.epa.paymentcode.PaymentCodeGlobalInfo
import com.mivaro.mobile.epa.paymentcode.network.PaymentNetworkConfig
import com.mivaro.mobile.epa.paymentcode.network.PaymentNetworkRequest
import org.json.JSONObject
import java.util.HashMap

object PaymentCodeFingerprintUtil {
    private const val TAG = "PaymentCodeFingerprintUtil"

    /**
     * Holds the strings read from a successful reply; the single mQueryResult instance is
     * overwritten and handed out on every success.
     */
    class QuerySatusResult {
        var ftrSwitchStatus: String? = null
        var isOpen: String? = null
        var token: String? = null
    }

    interface QueryListener {
        fun callBackSuccess(result: QuerySatusResult)
    }

    private var mQueryListener: QueryListener? = null
    private var mNetRequestHashMap: HashMap<String?, String?>? = null
    /**
     * Copied from ftrSwitchStatus on each successful reply; it keeps its previous value, or null,
     * after a failed one.
     */
    var mServerSwitchStatus: String? = null
    /**
     * Copied from isOpen on each successful reply, with the same lifetime as mServerSwitchStatus.
     */
    var mUserSwitchStatus: String? = null
    private val mQueryResult = QuerySatusResult()

    /**
     * Builds a new map on every call. Each `!!` on FpProxyUtils.getInstance() throws if no proxy
     * instance exists. The `+ ""` turns the numeric auth type into a string.
     */
    fun initHashMap() {
        mNetRequestHashMap = HashMap()
        mNetRequestHashMap!!["authType"] = FpProxyUtils.getInstance()!!.fpAuthType.toString() + ""
        mNetRequestHashMap!!["deviceId"] = DeviceInfoUtil.getDeviceId(EpaKitsApplication.getInstance())
        mNetRequestHashMap!!["ifaaDeviceId"] = FpProxyUtils.getInstance()!!.ifaaDeviceId
        mNetRequestHashMap!!["ifaaVersion"] = FpProxyUtils.getInstance()!!.ifaaVersion
    }

    fun queryFingerprintPayStatus(callback: QueryListener) {
        mQueryListener = callback
        initHashMap()
        var data = ""
        try {
            // If JSON conversion throws, the exception is only logged and the request is still
            // queued.
            val jsonobj = JSONObject(mNetRequestHashMap as Map<*, *>)
            data = "data=$jsonobj"
        } catch (e: Exception) {
            LogUtils.logException(e)
        }
        val url = PaymentNetworkConfig.getInstance().ftisUrl + "paytype/paytypeHandler.do?service=" + "queryFingerprintPayStatus"
        // The error listener is null, so transport failures never reach onResponse or the caller's
        // listener.
        val request = PaymentNetworkRequest(Request.Method.POST, url, data, Response.Listener<NetworkBean> { response ->
            onResponse(response)
        }, null)
        val headers: MutableMap<String, String> = HashMap()
        headers["fpTerminalType"] = PaymentCodeGlobalInfo.source.result
        headers["fpEppVersion"] = PaymentCodeGlobalInfo.version
        headers["appId"] = EpaKitsApplication.getInstance().packageName
        request.headers = headers
        VolleyRequestController.getInstance().addToRequestQueue(request as Request<*>)
    }

    fun onResponse(response: NetworkBean) {
        // Only response code "0000" counts as success. Any other code is logged, the listener is
        // not called, and the cached values stay unchanged.
        if ("0000" == response.responseCode) {
            val result = response.result
            mQueryResult.ftrSwitchStatus = GetJsonAttributeUtil.getString(result, "ftrSwitchStatus")
            mQueryResult.isOpen = GetJsonAttributeUtil.getString(result, "isOpen")
            mQueryResult.token = GetJsonAttributeUtil.getString(result, "token")
            mServerSwitchStatus = mQueryResult.ftrSwitchStatus
            mUserSwitchStatus = mQueryResult.isOpen
            LogUtils.d(TAG, "queryFingerprintPayStatus mServerSwitchStatus: $mServerSwitchStatus, mUserSwitchStatus: $mUserSwitchStatus")
            // This is the listener from the most recent query, not necessarily the one that sent
            // this request.
            if (mQueryListener != null) {
                mQueryListener!!.callBackSuccess(mQueryResult)
            }
        } else {
            LogUtils.d(TAG, "queryFingerprintPayStatus failed " + response.responseCode + ": " + response.responseMsg)
        }
    }
}
