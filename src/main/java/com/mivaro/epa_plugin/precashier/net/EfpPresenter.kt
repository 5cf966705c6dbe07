/*
 * Top-level helpers call the plugin's loan and cashier services through EfpNetworkRequest and
 * report results through Kotlin callbacks. Three of them put their arguments into a JSON object,
 * encrypt its text with EpaEncrypt.pbeLocalEncrypt and append it as the data query parameter of a
 * GET URL. sendVerifyFaceReq instead posts the URL-encoded plain JSON as a body. Every request is
 * queued without cache under TAG, and success always requires responseCode "0000".
 */
package com.mivaro.epa_plugin.precashier.net

import com.android.volley.Request
import com.android.volley.Response
import com.mivaro.epa_plugin.precashier.model.RepayPlan
import com.mivaro.mobile.epa.NetworkKits.net.VolleyErrorHelper
import com.mivaro.mobile.epa.NetworkKits.net.VolleyRequestController
import com.mivaro.mobile.epa.NetworkKits.net.basic.EpaEncrypt
import com.mivaro.mobile.epa.NetworkKits.net.basic.NetworkBean
import com.mivaro.mobile.epa.exchangerandomnum.ExchangeRmdNumUtil
import com.mivaro.mobile.epa.kits.common.Environment_Config
import org.json.JSONException
import org.json.JSONObject
import java.net.URLEncoder

private const val TAG = "EfpPresenter"

internal fun sendOrderRequest(merchantOrderId: String, repayTerm: String, verifyID: String, orderFlag: String, faceJudge: Boolean, couponId: String, callBack: (Boolean, String) -> Unit) {
    val data = JSONObject()
    // A JSONException is only logged, and the request is still sent with whatever fields were put
    // before it.
    try {
        data.put("merchantOrderId", merchantOrderId)
        data.put("repayterm", repayTerm)
        // The account number comes from the user held by ExchangeRmdNumUtil, not from the caller.
        val user = ExchangeRmdNumUtil.getUser()
        data.put("accountNo", user.accountNo)
        data.put("verifieId", verifyID)
        data.put("orderFlag", orderFlag)
        data.put("faceJudge", faceJudge)
        data.put("couponId", couponId)

    } catch (e: JSONException) {
        e.printStackTrace()
    }
    val encryptData = EpaEncrypt.pbeLocalEncrypt(data.toString())
	var url = Environment_Config.getInstance().getFTIS2Url(true, Environment_Config.FTIS2ServerName.trade) + "loanGateway/qrBuildCashierData.do?" +
            "service=qrBuildCashierData" + "&data=" + encryptData

    val request = EfpNetworkRequest(url, Response.Listener<NetworkBean> {
        // The concatenation yields "0000", the same success code that sendVerifyFaceReq tests
        // literally.
        if ("0" + ("0" + "0" + "0") == it.responseCode) {
            // optString returns an empty string, not null, for a missing key. So only an absent or
            // non-object responseData gives null and turns a "0000" reply into a failure carrying
            // responseMsg.
            val orderInfoStr = it.result?.optJSONObject("responseData")?.optString("orderInfo")
            if (orderInfoStr != null) callBack.invoke(true, orderInfoStr) else callBack.invoke(false, it.responseMsg)
        }else{
            callBack.invoke(false, it.responseMsg)
        }
    }, Response.ErrorListener {
        callBack.invoke(false, VolleyErrorHelper.getMessage(it))
    })

    VolleyRequestController.getInstance().addToRequestQueueWithoutCache(request, TAG)
}

/**
 * Requests a trial repayment plan. On "0000" the whole result object is handed to RepayPlan with
 * an empty message; otherwise the plan is null.
 */
internal fun sendRepayPlanRequest(loanApplyAmount: String, loanRate:String, loanTerm: String, repayWay: String, termType: String, projectCode: String, callBack: (Boolean, RepayPlan?, String) -> Unit) {

    val data = JSONObject()
    try {
        data.put("loanApplyAmount", loanApplyAmount)
        data.put("loanRate", loanRate)
        data.put("loanTerm", loanTerm)
        data.put("repayWay", repayWay)
        data.put("termType", termType)
        data.put("projectCode", projectCode)

    } catch (e: JSONException) {
        e.printStackTrace()
    }
    val encryptData = EpaEncrypt.pbeLocalEncrypt(data.toString())

    // Uses the fitsHttpsUrl base, not the trade-server base used for orders and face checks.
    var url = Environment_Config.getInstance().fitsHttpsUrl + "loan/queryPlsTrialRepayPlan.do?" +
            "service=queryPlsTrialRepayPlan" + "&data=" + encryptData

    val request = EfpNetworkRequest(url, Response.Listener<NetworkBean> {
        if ("0" + ("0" + "0" + "0") == it.responseCode) {
            val repeyPlan = RepayPlan(it.result)
            callBack.invoke(true, repeyPlan, "")
        }else{
            callBack.invoke(false, null, it.responseMsg)
        }
    }, Response.ErrorListener {
        callBack.invoke(false, null, VolleyErrorHelper.getMessage(it))
    })

    VolleyRequestController.getInstance().addToRequestQueueWithoutCache(request, TAG)
}

internal fun sendPaySuccessPageRequest(orderId: String, callBack: (Boolean, String) -> Unit) {

    val data = JSONObject()
    // Here put is not wrapped in try/catch, so a JSONException reaches the caller instead of being
    // logged.
    data.put("merchantOrderId", orderId)
    var encryptData = EpaEncrypt.pbeLocalEncrypt(data.toString());
    // The encrypted text is URL-encoded as UTF-8, so characters such as '+', '/' or '=' reach the
    // server as literal data.
    encryptData = URLEncoder.encode(encryptData, "UTF-8")

    val url = (Environment_Config.getInstance().fitsHttpsUrl + "paySuccess/queryPaySuccess.do?" +
            "service=queryPaySuccess" + "&data=" + encryptData)

    val request = EfpNetworkRequest(url, Response.Listener<NetworkBean> {
        if ("0" + ("0" + "0" + "0") == it.responseCode) {
            // If result is null, toString on the nullable gives the text "null", which is still
            // reported as success.
            val resultStr = it.result.toString()
            callBack.invoke(true, resultStr)
        }else{
            callBack.invoke(false, it.responseMsg)
        }
    }, Response.ErrorListener {
        callBack.invoke(false, VolleyErrorHelper.getMessage(it))
    })

    VolleyRequestController.getInstance().addToRequestQueueWithoutCache(request, TAG)
}

/**
 * 人脸识别信息回传
 */
internal fun sendVerifyFaceReq(map: HashMap<String, String>, callBack: (Boolean) -> Unit) {

    // The URL ends in '?' with no query, because the payload travels in the POST body.
    var url = Environment_Config.getInstance().getFTIS2Url(true, Environment_Config.FTIS2ServerName.trade) + "loanGateway/stFaceDetection.do?"

    // The map is sent as plain JSON, not encrypted, in a body of the form data=<encoded JSON>. If
    // encoding throws, the body stays "data=" with no value.
    val data = JSONObject(map)
    var param = "data="
    try {
        param += URLEncoder.encode(data.toString(), "utf-8")
    } catch (e: Exception) {
    }

    val request = EfpNetworkRequest(Request.Method.POST, url, param, Response.Listener<NetworkBean> {
        // Only a flag is reported, and the server message and error details are dropped.
        if ("0000" == it.responseCode) {
            callBack(true)
        }else{
            callBack(false)
        }
    }, Response.ErrorListener {
        callBack.invoke(false)
    })

    VolleyRequestController.getInstance().addToRequestQueueWithoutCache(request, TAG)
}
