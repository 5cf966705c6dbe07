/*
 * Sends the network calls of a trust-login flow as top-level functions: a unified login that
 * yields a ticket, a login by that ticket, sending and verifying a login SMS code, and a user-info
 * renewal. Most of them build a JSON map of device and ticket fields, RSA-encrypt it through
 * encryptByFTISPublicKey, URL-encode it and put it in the query string, then queue a TLNetRequest
 * whose listener turns the NetworkBean into a callback. The calls that use the random password
 * first store TrustLoginInfo.rp in EpaEncrypt. Each function returns at once, and results arrive
 * only through its callback.
 */
package com.mivaro.mobile.epa.epatrustloginandroid.presenter

import android.content.Context

import com.android.volley.Response
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.mivaro.mobile.epa.NetworkKits.net.VolleyErrorHelper
import com.mivaro.mobile.epa.NetworkKits.net.VolleyRequestController
import com.mivaro.mobile.epa.NetworkKits.net.basic.EpaEncrypt
import com.mivaro.mobile.epa.epatrustloginandroid.TrustLoginInfo
import com.mivaro.mobile.epa.epatrustloginandroid.net.TLConfigNetwork
import com.mivaro.mobile.epa.epatrustloginandroid.net.TLNetRequest
import com.mivaro.mobile.epa.kits.common.Environment_Config
import com.mivaro.mobile.epa.kits.utils.DeviceInfoUtil
import com.mivaro.mobile.epa.kits.utils.LogUtils
import com.mivaro.mobile.epaencryption.RSAEncrypt

import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.ArrayList
import java.util.HashMap

import org.apache.http.client.utils.URLEncodedUtils
import org.apache.http.message.BasicNameValuePair
import org.json.JSONObject

/**
 * Passed to every PatchProxy check in this file. A supported proxy result skips the function's own
 * body.
 */
@JvmField
var changeQuickRedirect: ChangeQuickRedirect? = null

private val TAG = "TLLoginPresenter"

/**
 * Success value of NetworkBean.responseCode for the SMS and user-info calls. sendTrustLoginRequest
 * instead compares res_code inside the result with "0".
 */
private val REQ_SUCCESS_CODE = "0000"
/**
 * 会员统一登录接口
 * @param callBack(Boolean, String) 第一个是请求成功还是失败
 */
fun sendTrustLoginRequest( callBack: (Boolean, String) -> Unit) {
    // With a supported proxy result nothing is sent and callBack is never invoked.
    if (PatchProxy.proxy(arrayOf<Any>(callBack), null, changeQuickRedirect, true, 11756, arrayOf<Class<*>>(Function2::class.java), Void.TYPE).isSupported) {
        return
    } else {
        // The query string is joined as plain text, so trustLoginTargetUrl goes in exactly as
        // configured, not through URLEncodedUtils like the later calls.
        var url = TLConfigNetwork.getConfigNetwork().getEBuyTrustToEPAPrefix() + "trustLogin?"
        url += "sysCode=epp&agentType=app&viewType=json&targetUrl=" + TLConfigNetwork.getConfigNetwork().trustLoginTargetUrl
        val trustLoginReq = TLNetRequest(url, Response.Listener { networkBean ->
            LogUtils.d("SnfPlugin >> sendTrustLoginRequest callback: ", "NetworkBean.result：" + networkBean.result)
            // Success is decided by res_code in the JSON body, not by responseCode. On success the
            // caller gets the ticket; otherwise it gets the res_code itself. For example, res_code
            // "1" yields callBack(false, "1"), and a missing key yields callBack(false, "")
            // because optString returns an empty string.
            if ("0" == networkBean.result.optString("res_code")) {
                callBack(true, networkBean.result.optString("ticket"))
            } else {
                callBack(false, networkBean.result.optString("res_code"))
            }
        }, Response.ErrorListener { error ->
            callBack(false, VolleyErrorHelper.getMessage(error))
        })
        // Queued under TAG, like the SMS and user-info calls.
        VolleyRequestController.getInstance().addToRequestQueueWithoutCache(trustLoginReq, TAG)
    }
}

/**
 * 通过统一登录的ticket登录
 * @param context
 * @param ticket 统一登录的票据
 * @param callBack(String, JSONObject?) 响应码，返回结果
 */
fun sendTrustLoginByTicketRequest(context: Context, ticket: String, callBack: (String, JSONObject?) -> Unit) {
    if (PatchProxy.proxy(arrayOf<Any>(context, ticket, callBack), null, changeQuickRedirect, true, 11757, arrayOf<Class<*>>(Context::class.java, String::class.java, Function2::class.java), Void.TYPE).isSupported) {
        return
    } else {
        // The random password is registered with EpaEncrypt before the request is built and is
        // also sent as randomPwd, so the value EpaEncrypt holds matches the one in the payload.
        val rp = TrustLoginInfo.rp
        EpaEncrypt.setRandomPass(rp)

        // 处理接口所需的参数
        val map = HashMap<String,String>()
        // A HashMap is used, so the key order in the JSON text is not fixed.
        map["clientMAC"] = DeviceInfoUtil.getMacAddress(context)
        map["deviceId"] = DeviceInfoUtil.getDeviceId(context)
        map["randomPwd"] = rp
        map["trustSysCode"] = "suning"
        map["trustTicket"] = ticket

        val param = JSONObject(map)
        var data = ""
        try {
            // JSON text is RSA-encrypted with the FTIS public key and then URL-encoded, so the
            // cipher text can sit in a query parameter.
            data = URLEncoder.encode(encryptByFTISPublicKey(param.toString()), "utf-8")
        } catch (e: UnsupportedEncodingException) {
        }

        val list = ArrayList<BasicNameValuePair>()
        list.add(BasicNameValuePair("service", "ticketLogin"))
        list.add(BasicNameValuePair("data", data))
        // format encodes the already encoded data a second time. For example, a "%" from the first
        // pass becomes "%25" in the URL.
        val url = Environment_Config.getInstance().fitsHttpsUrl + "snloginc/ticketLogin.do?" + URLEncodedUtils.format(list, "UTF-8")
        // The same encoded data is also passed as the POST body. The result callback gets the raw
        // responseCode and result with no success test. On a network error the first argument is
        // the error message and the JSON is null.
        val request = TLNetRequest(url, data, Response.Listener { networkBean ->
            LogUtils.d("SnfPlugin >> sendTrustLoginByTicketRequest callback: ", "NetworkBean.responseCode：" + networkBean.responseCode)
            LogUtils.d("SnfPlugin >> sendTrustLoginByTicketRequest callback: ", "NetworkBean.result：" + networkBean.result)
            val code = networkBean.responseCode
            callBack(code, networkBean.result)
        }, Response.ErrorListener { error ->
            callBack(VolleyErrorHelper.getMessage(error), null)
        })
        VolleyRequestController.getInstance().addToRequestQueue(request)
    }
}

/**
 * 获取登录短信
 * @param context
 * @param smsTicket 登录票据
 * @param callBack(Boolean, String) 是否成功，消息
 */
fun requestLogonConfirmSmsCode(context: Context, smsTicket: String, callBack: (Boolean, String) -> Unit) {
    if (PatchProxy.proxy(arrayOf<Any>(context, smsTicket, callBack), null, changeQuickRedirect, true, 11758, arrayOf<Class<*>>(Context::class.java, String::class.java, Function2::class.java), Void.TYPE).isSupported) {
        return
    } else {

        // 处理接口所需的参数
        val map = HashMap<String,String>()
        map["clientMAC"] = DeviceInfoUtil.getMacAddress(context)
        map["deviceId"] = DeviceInfoUtil.getDeviceId(context)
        // No randomPwd is sent here and EpaEncrypt is not updated; only the device fields and the
        // SMS ticket are encrypted.
        map["smsLoginTicket"] = smsTicket
        val param = JSONObject(map)

        val data = URLEncoder.encode(encryptByFTISPublicKey(param.toString()), "utf-8")

        val list = ArrayList<BasicNameValuePair>()
        list.add(BasicNameValuePair("service", "sendLoginSmsCode"))
        list.add(BasicNameValuePair("data", data))
        val url = Environment_Config.getInstance().fitsHttpsUrl + "loginc/sendLoginSmsCode.do?" + URLEncodedUtils.format(list, "UTF-8")
        val smsCodeReq = TLNetRequest(url, Response.Listener { networkBean ->
            if (REQ_SUCCESS_CODE == networkBean.responseCode) {
                callBack(true, "")
            } else {
                callBack(false, networkBean.responseMsg)
            }
        }, Response.ErrorListener { error ->
            callBack(false, VolleyErrorHelper.getMessage(error))
        })
        VolleyRequestController.getInstance().addToRequestQueueWithoutCache(smsCodeReq, TAG)
    }
}

/**
 * 验证登录短信验证码
 * @param context
 * @param scmCode 验证码
 * @param smsTicket 登录票据
 * @param callBack(Boolean, String, JSONObject?) 是否成功，消息，用户信息
 */
fun verifyLogonConfirmSmsCode(context: Context, scmCode: String, smsTicket: String, callBack: (Boolean, String, JSONObject?) -> Unit) {
    if (PatchProxy.proxy(arrayOf<Any>(context, scmCode, smsTicket, callBack), null, changeQuickRedirect, true, 11759, arrayOf<Class<*>>(Context::class.java, String::class.java, String::class.java, Function3::class.java), Void.TYPE).isSupported) {
        return
    } else {
        val rp = TrustLoginInfo.rp
        EpaEncrypt.setRandomPass(rp)

        // 处理接口所需的参数
        val map = HashMap<String,String>()
        map["clientMAC"] = DeviceInfoUtil.getMacAddress(context)
        map["deviceId"] = DeviceInfoUtil.getDeviceId(context)
        map["randomPwd"] = rp
        // The user's code is sent together with the SMS ticket it belongs to, alongside the random
        // password registered just above.
        map["scmCode"] =scmCode
        map["smsLoginTicket"] = smsTicket
        val param = JSONObject(map)

        val data = URLEncoder.encode(encryptByFTISPublicKey(param.toString()), "utf-8")

        val list = ArrayList<BasicNameValuePair>()
        list.add(BasicNameValuePair("service", "loginBySmsCode"))
        list.add(BasicNameValuePair("data", data))
        val url = Environment_Config.getInstance().fitsHttpsUrl + "loginc/loginBySmsCode.do?" + URLEncodedUtils.format(list, "UTF-8")
        val smssCodeReq = TLNetRequest(url, Response.Listener { networkBean ->
            if (REQ_SUCCESS_CODE == networkBean.responseCode) {
                callBack(true, "", networkBean.result)
            } else {
                callBack(false, networkBean.responseMsg, null)
            }
        }, Response.ErrorListener { error ->
            callBack(false, VolleyErrorHelper.getMessage(error), null)
        })
        VolleyRequestController.getInstance().addToRequestQueueWithoutCache(smssCodeReq, TAG)

    }
}

/**
 * Sends only the random password as the form field rpd in the POST body to the passportRenewal
 * endpoint of the basic FTIS2 server. The outcome is reported the same way as in
 * verifyLogonConfirmSmsCode: success flag, message, and the result JSON or null.
 */
fun getUserInfo(callBack: (Boolean, String, JSONObject?) -> Unit) {
    if (PatchProxy.proxy(arrayOf<Any>(callBack), null, changeQuickRedirect, true, 11760, arrayOf<Class<*>>(Function3::class.java), Void.TYPE).isSupported) {
        return
    } else {
        val rp = TrustLoginInfo.rp
        EpaEncrypt.setRandomPass(rp)

        // Here the encrypted payload is the raw rp string, not a JSON map.
        val data = "rpd=" + URLEncoder.encode(encryptByFTISPublicKey(rp), "utf-8")
        val url = Environment_Config.getInstance().getFTIS2Url(true,Environment_Config.FTIS2ServerName.basic)+"userService/passportRenewal"
        val smssCodeReq = TLNetRequest(url,data, Response.Listener { networkBean ->
            if (REQ_SUCCESS_CODE == networkBean.responseCode) {
                callBack(true, "", networkBean.result)
            } else {
                callBack(false, networkBean.responseMsg, null)
            }
        }, Response.ErrorListener { error ->
            callBack(false, VolleyErrorHelper.getMessage(error), null)
        })
        VolleyRequestController.getInstance().addToRequestQueueWithoutCache(smssCodeReq, TAG)
    }
}

/**
 * Every encrypted payload in this file passes through here. It forwards Environment_Config's isPrd
 * flag, so the output depends on the configured environment. A supported proxy result replaces the
 * RSAEncrypt call.
 */
private fun encryptByFTISPublicKey(data: String): String {
    val proxy: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(data), null, changeQuickRedirect, true, 11761, arrayOf<Class<*>>(String::class.java), String::class.java)
    if (proxy.isSupported) {
        return proxy.result as String
    }
    return RSAEncrypt.encryptByFTISPublicKey(data, Environment_Config.getInstance().isPrd)
}
