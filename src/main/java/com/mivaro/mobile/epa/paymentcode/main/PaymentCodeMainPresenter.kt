/*
 * Builds and sends the payment-code screen's server calls, each as a top-level function that
 * assembles parameters into a URL query string, wraps it in a PaymentNetworkRequest and queues it
 * on VolleyRequestController without cache under TAG. Most functions serialize a JSONObject,
 * encrypt it with EpaEncrypt.pbeLocalEncrypt and URL-encode the result as the data parameter.
 * sendQuerySmsStatus, sendSetSmsStatus and sendQueryNotice URL-encode plain JSON instead, and
 * several calls send no parameters at all. Results reach the caller only through the passed
 * lambda, mostly as a flag that is true when responseCode equals "0000". Every request carries the
 * shared uomBean, and sendQueryPaymentMethod also reads and writes the model cached in
 * PaymentCodeCachData.
 */
package com.mivaro.mobile.epa.paymentcode.main

import android.util.Log
import com.android.volley.Request
import com.android.volley.Response
import com.mivaro.mobile.epa.NetworkKits.net.VolleyErrorHelper
import com.mivaro.mobile.epa.NetworkKits.net.VolleyRequestController
import com.mivaro.mobile.epa.NetworkKits.net.basic.EpaEncrypt
import com.mivaro.mobile.epa.NetworkKits.net.basic.NetworkBean
import com.mivaro.mobile.epa.NetworkKits.net.basic.UomBean
import com.mivaro.mobile.epa.exchangerandomnum.ExchangeRmdNumUtil
import com.mivaro.mobile.epa.kits.EpaKitsApplication
import com.mivaro.mobile.epa.kits.common.Environment_Config
import com.mivaro.mobile.epa.kits.utils.DeviceInfoUtil
import com.mivaro.mobile.epa.kits.utils.LogUtils
import com.mivaro.mobile.epa.paymentcode.PaymentCodeGlobalInfo
import com.mivaro.mobile.epa.paymentcode.collectmoney.tool.MSPUtil
import com.mivaro.mobile.epa.paymentcode.network.PaymentCodeCachData
import com.mivaro.mobile.epa.paymentcode.network.PaymentNetworkConfig
import com.mivaro.mobile.epa.paymentcode.network.PaymentNetworkRequest
import com.mivaro.mobile.epa.paymentcode.notice.PaymentNoticeBean
import com.mivaro.mobile.epa.paymentcode.utils.PaymentCodeCommonUtil
import com.mivaro.mobile.epa.paymentcode.utils.PaymentCodeTimeSyncUtils
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.ArrayList
import org.apache.http.message.BasicNameValuePair
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Queue tag given to every request sent from this file, so all of them share one tag.
 */
private const val TAG = "PaymentCodeMainPresenter"

/**
 * One instance, attached to every request below as its uomObject.
 */
private val uomBean = UomBean("fkm", "QyZr", "PaymentCodeMainActivity")

/**
 * 发起请求剩余时间随机数
 */
fun sendQueryPaymentCode(imei: String, callBack: (Boolean, PaymentCodeModel?) -> Unit) {
    var imeiTemp = imei
    // A blank imei argument falls back to the device IMEI from DeviceInfoUtil, so equipmentNo is
    // always filled from one source or the other.
    if (PaymentCodeCommonUtil.isBlank(imeiTemp)) {
        imeiTemp = DeviceInfoUtil.getPhoneIMEI(EpaKitsApplication.getInstance())
    }
    val json = JSONObject()
    json.put("userNo", ExchangeRmdNumUtil.getUser().getAccountNo())
    json.put("equipmentNo", imeiTemp)
    json.put("channel", PaymentCodeGlobalInfo.channel)
    json.put("version", "3.0.0")

    // The encrypted JSON is URL-encoded because it travels inside the query string as the data
    // parameter.
    val data = URLEncoder.encode(EpaEncrypt.pbeLocalEncrypt(json.toString()), "UTF-8")

    val url = PaymentNetworkConfig.getInstance().ftis2TradeUrl +
            "PaymentCode/authorizationCodeAging.do?service=create_online_payqrcode&data=" +
            data

    // Only responseCode "0000" yields a PaymentCodeModel built from result; any other code and any
    // network error both reach the caller as (false, null).
    val request = PaymentNetworkRequest(url, Response.Listener {
        if ("0000" == it.responseCode) {
            callBack.invoke(true, PaymentCodeModel(it.result))
        } else {
            callBack.invoke(false, null)
        }
    }, Response.ErrorListener {
        callBack.invoke(false, null)
    })
    request.uomObject = uomBean

    VolleyRequestController.getInstance()
            .addToRequestQueueWithoutCache(request, TAG)
}

/**
 * 发起条码支付开关状态请求
 */
fun sendQueryPaymentSwitch(imei: String, callBack: (Boolean, Boolean, String) -> Unit) {
    var imeiTemp = imei
    if (PaymentCodeCommonUtil.isBlank(imeiTemp)) {
        imeiTemp = DeviceInfoUtil.getPhoneIMEI(EpaKitsApplication.getInstance())
    }
    val json = JSONObject()
    json.put("deviceId", imeiTemp)
    json.put("needCsiCode", "1")

    val data = URLEncoder.encode(EpaEncrypt.pbeLocalEncrypt(json.toString()), "UTF-8")

    val url = PaymentNetworkConfig.getInstance().ftis2TradeUrl +
            "payQrcode/queryPaymentSetting.do?service=userSettingPayment&data=" +
            data

    val request = PaymentNetworkRequest(url, Response.Listener<NetworkBean> {
        if ("0000" == it.responseCode) {
            val state = it.result.optString("state")
            val csiCode = it.result.optString("csiCode")
            // The switch counts as on only when state is exactly "1"; a missing state gives ""
            // from optString and so reads as off.
            callBack.invoke(true, "1" == state, if (csiCode == "") "" else csiCode)
        } else {
            // On failure the third argument is the literal text "csiCode" rather than a server
            // value, so callers must check the first flag before using it.
            callBack.invoke(false, false, "csiCode")
        }

        // Runs after the callback for every response code, so server time is synced even when the
        // query is rejected; the safe call passes null when result is absent.
        PaymentCodeTimeSyncUtils.setTimeFromResponse(it.result?.optString("nowTime"))
    }, Response.ErrorListener {
        callBack.invoke(false, false, "csiCode")
    })
    request.uomObject = uomBean

    VolleyRequestController.getInstance()
            .addToRequestQueueWithoutCache(request, TAG)
}

/**
 * 获取扫码订单接口
 */
@Throws(UnsupportedEncodingException::class, JSONException::class)
fun sendQueryOrderToPay(callBack: (PaymentOrderToPayModel) -> Unit) {
    val json = JSONObject()
    json.put("accountNo", ExchangeRmdNumUtil.getUser().getAccountNo())
    // Unlike the two functions above, no caller-supplied id is used: equipmentNo always comes from
    // getPhoneIMEI and terminalNo from getDeviceId.
    json.put("equipmentNo", DeviceInfoUtil.getPhoneIMEI(EpaKitsApplication.getInstance()))
    json.put("buildVersion", "2")
    json.put("bundleID", EpaKitsApplication.getInstance().packageName)
    json.put("phoneSystem", "ANDROID")
    json.put("channel", PaymentCodeGlobalInfo.channel)
    json.put("terminalNo", DeviceInfoUtil.getDeviceId(EpaKitsApplication.getInstance()))

    val data = URLEncoder.encode(EpaEncrypt.pbeLocalEncrypt(json.toString()), "UTF-8")

    val url = PaymentNetworkConfig.getInstance().ftis2TradeUrl +
            "payQrcode/queryNoPayOrder.do?service=queryNoPayOrder&data=" +
            data
    // Only a "0000" response reaches the caller; other codes produce no callback, and with the
    // null error listener network errors produce none either.
    val request = PaymentNetworkRequest(url, Response.Listener<NetworkBean> {
        if ("0000" == it.responseCode) {
            callBack.invoke(PaymentOrderToPayModel(it.result))
        }
    }, null)
    request.uomObject = uomBean

    VolleyRequestController.getInstance().addToRequestQueueWithoutCache(request, TAG)
}

fun sendQueryPaymentMethod(source: String, callBack: (PaymentMethodModel) -> Unit) {
    val nameValuePairs = ArrayList<BasicNameValuePair>()
    nameValuePairs.add(BasicNameValuePair("service", "queryUserPayTypes"))
    nameValuePairs.add(BasicNameValuePair("sourceSign", source))
    // source is appended as given, neither encrypted nor URL-encoded, unlike the data parameters
    // elsewhere in this file.
    val url: String = PaymentNetworkConfig.getInstance().ftis2TradeUrl +
            "paytype/queryUserPayTypes.do?service=queryUserPayTypes&sourceSign=" + source

    val request = PaymentNetworkRequest(url, Response.Listener<NetworkBean> {
        if ("0000" == it.responseCode) {
            // The fresh model is delivered first and then stored as the cache that the next call
            // hands out immediately.
            val model = PaymentMethodModel(it.result)
            callBack.invoke(model)
            PaymentCodeCachData.paymentMethodModel = model
            LogUtils.d("queryUserPayTypes success")
        } else LogUtils.d("queryUserPayTypes failed")
    }, Response.ErrorListener {
        LogUtils.d("queryUserPayTypes error")
    })
    // Deliver the cached result right away; the request below refreshes it
    if (null != PaymentCodeCachData.paymentMethodModel) {
        // The cached instance is the same object stored on an earlier success, so this flag is set
        // on it in place; the caller may therefore be called twice per request, first with cached
        // data and later with the fresh result.
        PaymentCodeCachData.paymentMethodModel!!.isCacheData = true
        callBack.invoke(PaymentCodeCachData.paymentMethodModel!!)
    }
    request.uomObject = uomBean

    VolleyRequestController.getInstance()
            .addToRequestQueueWithoutCache(request, TAG)
}

fun sendSetPaymentMethod(bean: PaymentMethodModel.PaymentMethodBean,
                         callBack: (Boolean, String) -> Unit) {
    val json = JSONObject()
    // Fixed flags, an empty password and sourceSign "1" are sent with every call; only payTypeInfo
    // varies, as a one-element array holding bean.jsonObject.
    json.put("isAvailable", "00")
    json.put("isSimplepwd", "00")
    json.put("password", "")
    json.put("sourceSign", "1")
    json.put("payTypeInfo", JSONArray().put(bean.jsonObject))

    val data = URLEncoder.encode(EpaEncrypt.pbeLocalEncrypt(json.toString()), "UTF-8")
    val url = PaymentNetworkConfig.getInstance().ftis2TradeUrl +
            "paytype/defineUserPayTypes.do?service=defineUserPayTypes&data=" + data

    // Sent as POST with a null third argument, so the parameters still travel only in the URL.
    val request = PaymentNetworkRequest(Request.Method.POST, url, null, Response.Listener {
        if ("0000" == it.responseCode) {
            callBack.invoke(true, "")
        } else {
            // Failure passes a message for display: the server's responseMsg here, or the text
            // from VolleyErrorHelper for a network error.
            callBack.invoke(false, it.responseMsg)
        }
    }, Response.ErrorListener {
        callBack.invoke(false, VolleyErrorHelper.getMessage(it))
    })
    request.uomObject = uomBean
    VolleyRequestController.getInstance().addToRequestQueueWithoutCache(request, TAG)
}

fun sendQueryPaySuccessSetting(orderId: String, callBack: (Boolean, String) -> Unit) {
    val json = JSONObject()
    json.put("merchantOrderId", orderId)

    val data = URLEncoder.encode(EpaEncrypt.pbeLocalEncrypt(json.toString()), "UTF-8")
    // Uses ftisUrl rather than ftis2TradeUrl like the other trade calls.
    val url = PaymentNetworkConfig.getInstance().ftisUrl +
            "paySuccess/queryPaySuccess.do?service=queryPaySuccess&data=" + data

    val request = PaymentNetworkRequest(url, Response.Listener {
        if ("0000" == it.responseCode) {
            // The whole result object is passed on as its JSON text for the caller to parse.
            callBack.invoke(true, it.result.toString())
        } else {
            callBack.invoke(false, it.responseMsg)
        }
    }, Response.ErrorListener {
        callBack.invoke(false, VolleyErrorHelper.getMessage(it))
    })
    request.uomObject = uomBean
    VolleyRequestController.getInstance().addToRequestQueueWithoutCache(request, TAG)
}

fun sendGetVerification(callBack: (Boolean) -> Unit) {
    val url = PaymentNetworkConfig.getInstance().ftisBasicUrl +
            "advancedRealAuth/queryIdentityVerifyStatus"
    Log.d("isSuccessmsg", "url==>$url")
    val request = PaymentNetworkRequest(url, Response.Listener {
        if ("0000" == it.responseCode) {
            val ocrStatus = it.result.optString("ocrStatus")
            val realityStatus = it.result.optString("realityStatus")
            // Verified when either check reports "1"; for example ocrStatus "0" with realityStatus
            // "1" gives true.
            callBack.invoke(ocrStatus == "1" || realityStatus == "1")
        } else {
            callBack.invoke(false)
        }
    }, Response.ErrorListener {
        callBack.invoke(false)
    })
    request.uomObject = uomBean
    VolleyRequestController.getInstance().addToRequestQueueWithoutCache(request, TAG)
}

fun sendQuerySmsStatus(callBack: (Boolean) -> Unit) {
    val json = JSONObject()
    // The time is stored per account number; with none saved yet nowTime is sent as an empty
    // string.
    val firstTime = MSPUtil.QuerySmsTime.Inst().getQuerySmsTime(ExchangeRmdNumUtil.getUser().getAccountNo())
    if (firstTime == "")
        json.put("nowTime", "")
    else
        json.put("nowTime", firstTime)

    // This payload is URL-encoded plain JSON, not encrypted.
    val data = URLEncoder.encode(json.toString(), "UTF-8")
    val url = Environment_Config.getInstance().getFTIS2Url(true,
            Environment_Config.FTIS2ServerName.trade) +
            "paytype/queryFacePayStatus.do?service=queryFacePayStatus&data=" + data
    Log.d("isSuccessmsg", "url==>$url")

    val request = PaymentNetworkRequest(url, Response.Listener {
        // Here only responseCode "8523" counts as success; "0000" and every other code report
        // false.
        if ("8523" == it.responseCode) {
            val firstTime = it.result.optString("firstTime")
            // A non-empty firstTime is saved for the account so the next query sends it as
            // nowTime; the callback gets true whether or not one was returned.
            if (firstTime == "")
                callBack.invoke(true)
            else {
                MSPUtil.QuerySmsTime.Inst().setQuerySmsTime(ExchangeRmdNumUtil.getUser().getAccountNo(), firstTime)
                callBack.invoke(true)

            }
        } else {
            callBack.invoke(false)
        }
    }, Response.ErrorListener {
        callBack.invoke(false)
    })
    request.uomObject = uomBean
    VolleyRequestController.getInstance().addToRequestQueueWithoutCache(request, TAG)
}

fun sendSetSmsStatus(callBack: (Boolean) -> Unit) {
    val json = JSONObject()
    // The value "10" sent here is the same one sendQueryFacePayStatus reads as enabled.
    json.put("faceToFacePay", "10")

    val data = URLEncoder.encode(json.toString(), "UTF-8")
    val url = Environment_Config.getInstance().getFTIS2Url(true,
            Environment_Config.FTIS2ServerName.trade) +
            "paytype/setFacePayStatus.do?service=setFacePayStatus&data=" + data
    Log.d("isSuccessmsg", "url==>$url")

    val request = PaymentNetworkRequest(url, Response.Listener {
        if ("0000" == it.responseCode) {
            callBack.invoke(true)
        } else {
            callBack.invoke(false)
        }
    }, Response.ErrorListener {
        callBack.invoke(false)
    })
    request.uomObject = uomBean
    VolleyRequestController.getInstance().addToRequestQueueWithoutCache(request, TAG)
}

fun queryUserAuthAndLevelByUserNo(callBack: (String, String) -> Unit) {
    val url = Environment_Config.getInstance().getFTIS2Url(true,
            Environment_Config.FTIS2ServerName.basic) +
            "queryAccountBasicInfo/queryUserAuthAndLevelByUserNo.do?service=queryUserAuthAndLevelByUserNo"
    Log.d("isSuccessmsg", "url==>$url")

    val request = PaymentNetworkRequest(url, Response.Listener {
        // Other response codes produce no callback at all.
        if ("0000" == it.responseCode) {
            val level = it.result.optString("level")
            val authFlag = it.result.optString("authFlag")
            callBack.invoke(level, authFlag)
        }
    }, Response.ErrorListener {
        // A network error passes the text "error" in both slots, which callers must tell apart
        // from real level and authFlag values.
        callBack.invoke("error", "error")
    })
    request.uomObject = uomBean
    VolleyRequestController.getInstance().addToRequestQueueWithoutCache(request, TAG)
}

fun queryOcrIdCardStatusByUserNo(callBack: (String) -> Unit) {
    val url = Environment_Config.getInstance().getFTIS2Url(true,
            Environment_Config.FTIS2ServerName.basic) +
            "advancedRealAuth/queryOcrIdCardStatusByUserNo.do?service=queryOcrIdCardStatusByUserNo"
    Log.d("isSuccessmsg", "url==>$url")

    val request = PaymentNetworkRequest(url, Response.Listener {
        // Non-"0000" codes are silent; only a network error reports "error".
        if ("0000" == it.responseCode) {
            val status = it.result.optString("status")
            callBack.invoke(status)
        }
    }, Response.ErrorListener {
        callBack.invoke("error")
    })
    request.uomObject = uomBean
    VolleyRequestController.getInstance().addToRequestQueueWithoutCache(request, TAG)
}

fun openUserLevelByUserNo(callBack: (Boolean) -> Unit) {
    val url = Environment_Config.getInstance().getFTIS2Url(true,
            Environment_Config.FTIS2ServerName.basic) +
            "userService/openUserLevelByUserNo.do?service=openUserLevelByUserNo"
    Log.d("isSuccessmsg", "url==>$url")

    val request = PaymentNetworkRequest(url, Response.Listener {
        // true only on "0000"; other codes give no callback, and a network error gives false.
        if ("0000" == it.responseCode) {
            callBack.invoke(true)
        }
    }, Response.ErrorListener {
        callBack.invoke(false)
    })
    request.uomObject = uomBean
    VolleyRequestController.getInstance().addToRequestQueueWithoutCache(request, TAG)
}

fun sendQueryFacePayStatus(callBack: (Boolean) -> Unit) {
    val url = PaymentNetworkConfig.getInstance().ftis2TradeUrl +
            "payment/faceAccountQuery"
    val request = PaymentNetworkRequest(url, Response.Listener {
        // Success is read from errorCode inside result rather than responseCode; other codes, and
        // network errors with the null listener, give no callback.
        val code = it.result.optString("errorCode")
        if ("0000" == code) {
            val configureFileValue = it.result.optString("configureFileValue")
            // true only when configureFileValue is exactly "10".
            callBack.invoke("10" == configureFileValue)
        }
    }, null)

    request.uomObject = uomBean

    VolleyRequestController.getInstance().addToRequestQueueWithoutCache(request, TAG)
}

/**
 * 查询公告
 */
fun sendQueryNotice(callBack: (PaymentNoticeBean) -> Unit) {
    // The base path already ends in "?", so data is appended directly as the first parameter.
    var url = PaymentNetworkConfig.getInstance().ftisBasicUrl + "advert/getAdvertNew.do?"
    val json = JSONObject()
    try {
        json.put("channelName", PaymentCodeGlobalInfo.channel)
        json.put("types", "fkm-gg")
    } catch (e: JSONException) {
        e.printStackTrace()
        LogUtils.d(Unit.toString())
    }
    url += "data=" + URLEncoder.encode(json.toString(), "UTF-8")
    // Every response is turned into a PaymentNoticeBean without checking responseCode; network
    // errors give no callback because the error listener is null.
    val request = PaymentNetworkRequest(url, Response.Listener {
        callBack.invoke(PaymentNoticeBean(it.result))
    }, null)

    request.uomObject = uomBean

    VolleyRequestController.getInstance().addToRequestQueueWithoutCache(request, TAG)
}
