/*
 * Top-level functions that build GET URLs on the configured base URL, queue EfsNetworkRequest
 * objects on the shared Volley queue and report through Kotlin callbacks. The scan content and
 * whitelist lookups put URL-encoded values straight into the query, while the pay-success and
 * merchant-order calls first encrypt their parameters with pbeLocalEncrypt and send the result as
 * an encoded data value. Response code 0000 counts as success; other codes and Volley errors
 * become null, false or an empty string. Any call may first go through a login and resend when the
 * server answers 5015.
 */
package com.mivaro.epa_plugin.scan.net

import android.content.Context

import com.android.volley.Response
import com.mivaro.epa_plugin.scan.EfsInfo
import com.mivaro.epa_plugin.scan.model.EfsMerchantModel
import com.mivaro.mobile.epa.NetworkKits.net.VolleyRequestController
import com.mivaro.mobile.epa.NetworkKits.net.basic.EpaEncrypt
import com.mivaro.mobile.epa.NetworkKits.net.basic.NetworkBean
import com.mivaro.mobile.epa.exchangerandomnum.ExchangeRmdNumUtil
import com.mivaro.mobile.epa.exchangerandomnum.connector.ExchangeRmdNumInterface
import com.mivaro.mobile.epa.kits.common.Environment_Config
import com.mivaro.mobile.epa.kits.utils.DeviceInfoUtil
import com.mivaro.mobile.paysdk.kernel.utils.net.VolleyErrorHelper

import java.net.URLEncoder

import org.json.JSONObject

/**
 * Hands back the raw bean, or null on a Volley error, so the caller checks the response code
 * itself.
 */
fun sendScanContentRequest(context: Context, qrCode: String, callBack: (NetworkBean?) -> Unit) {
    var url = Environment_Config.getInstance().fitsHttpsUrl +
            "qrCode/getQRCodeContent.do?"
    val user: ExchangeRmdNumInterface = ExchangeRmdNumUtil.getUser()
    url += "accountNo=${user.accountNo}"
    // Only the scanned content is URL-encoded; accountNo and deviceId go into the query as they
    // are.
    url += "&url=${URLEncoder.encode(qrCode, "utf-8")}"
    url += "&deviceId=${DeviceInfoUtil.getDeviceId(context)}"

    val request = EfsNetworkRequest(url, Response.Listener {
        callBack(it)
    }, Response.ErrorListener {
        callBack(null)
    })
    VolleyRequestController.getInstance().addToRequestQueue(request)
}

fun sendWhiteListRequest(qrCode: String, callBack: (Boolean, String) -> Unit) {
    var url = Environment_Config.getInstance().fitsHttpsUrl +
            "qrCode/validWhiteLink.do?"
    url += "url=${URLEncoder.encode(qrCode, "utf-8")}"
    url += "&platForm=02&version=${EfsInfo.version}"

    val request = EfsNetworkRequest(url, Response.Listener {
        if ("0000" == it.responseCode) {
            // On success, the string is the result's status, or empty when there is no result
            // object.
            callBack(true, it.result?.optString("status") ?: "")
        } else {
            callBack(false, it.responseMsg)

        }
    }, Response.ErrorListener { callBack(false, VolleyErrorHelper.getMessage(it)) })
    VolleyRequestController.getInstance().addToRequestQueue(request)
}

fun sendPaySuccessSetting(orderId: String, callBack: (String) -> Unit) {
    val params = hashMapOf<String, String>()
    params.put("merchantOrderId", orderId)

    val paramsJson = JSONObject(params)

    // The data value is the encrypted JSON {"merchantOrderId": orderId}, not the raw id.
    val data = EpaEncrypt.pbeLocalEncrypt(paramsJson.toString())
    var url = Environment_Config.getInstance().fitsHttpsUrl +
            "paySuccess/queryPaySuccess.do?"

    url +=  "service=queryPaySuccess" + "&" +
            "data=${URLEncoder.encode(data, "UTF-8")}"
    val request = EfsNetworkRequest(url, Response.Listener {
        if ("0000" == it.responseCode) {
            val resultUrl = it.result?.optString("url") ?: ""
            // A non-empty url gets channelCode=01, acqId=orderId and acqType=01 appended, while an
            // empty url stays empty, the same value failures return.
            callBack(if (resultUrl.isEmpty()) "" else resultUrl + "?channelCode=01&acqId=$orderId&acqType=01")
        } else {
            callBack("")
        }
    }, Response.ErrorListener {
        callBack("")
    })
    VolleyRequestController.getInstance().addToRequestQueue(request)
}


fun sendMerchantRequest(model: EfsMerchantModel, callBack: (Boolean, String) -> Unit) {
    // Field values are joined unencoded into a form-style string that is encrypted as a whole
    // before it goes into the URL.
    var dataStr = "salerMerchantNo=${model.merchantNo}"
    dataStr += "&merchantShopName=${model.merchantShopName}"
    dataStr += "&goodsName=${model.goodsName}"
    dataStr += "&goodsCode=${model.goodsCode}"
    dataStr += "&orderAmount=${model.amoutMoney}"
    val user: ExchangeRmdNumInterface = ExchangeRmdNumUtil.getUser()
    dataStr += "&payerUserNo=${user.accountNo}"
    dataStr += "&receivablesCode=${model.receivablesCode}"

    // remark is always sent, empty and last.
    val data = EpaEncrypt.pbeLocalEncrypt(dataStr + "&remark=")
    var url = Environment_Config.getInstance().fitsHttpsUrl +
            "receivablesCode/createReceivablesCodeOrder.do?"

    url += "service=mcCode&data=${URLEncoder.encode(data, "UTF-8")}"
    val request = EfsNetworkRequest(url, Response.Listener {
        if ("0000" == it.responseCode) {
            val pasOrderNo = it.result?.optJSONObject("responseData")?.optString("pasOrderNo")
            // optString gives an empty string, not null, for a missing pasOrderNo, so null here
            // means result or responseData was absent.
            if (pasOrderNo != null) callBack(true, pasOrderNo) else callBack(false, it.responseMsg)
        } else {
            callBack(false, it.responseMsg)
        }
    }, Response.ErrorListener { callBack(false, VolleyErrorHelper.getMessage(it)) })
    VolleyRequestController.getInstance().addToRequestQueue(request)
}
