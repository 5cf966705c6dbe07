/*
 * Sends two encrypted requests used when opening the payment code: a query for an account's
 * simple-password status and lock flag, and a payment password or IFAA check that, when state is
 * true, also asks to open the QR code. Both encrypt their parameters with
 * EpaEncrypt.pbeLocalEncrypt and URL-encode them into a GET url. They tag the request with a
 * UomBean, queue it uncached through VolleyRequestController and answer through the callback from
 * the Volley listeners. Response code "0000" means success; any other code or a Volley error
 * passes back a message.
 */
package com.mivaro.mobile.epa.paymentcode.open

import com.android.volley.Response
import com.android.volley.VolleyError
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.mivaro.mobile.epa.NetworkKits.net.VolleyErrorHelper
import com.mivaro.mobile.epa.NetworkKits.net.VolleyRequestController
import com.mivaro.mobile.epa.NetworkKits.net.basic.EpaEncrypt
import com.mivaro.mobile.epa.NetworkKits.net.basic.NetworkBean
import com.mivaro.mobile.epa.NetworkKits.net.basic.UomBean
import com.mivaro.mobile.epa.kits.utils.RiskTokenUtil
import com.mivaro.mobile.epa.paymentcode.network.PaymentNetworkConfig
import com.mivaro.mobile.epa.paymentcode.network.PaymentNetworkRequest
import org.apache.http.message.BasicNameValuePair
import org.json.JSONObject
import java.net.URLEncoder
import java.util.ArrayList

/**
 * 开通付款码 Presenter
 */
private val TAG = "PaymentCodeOpenPresenter"
/**
 * Robust patch hook read by the PatchProxy guard at the start of each function and listener; while
 * it is null, the bodies below run.
 */
@JvmField
var changeQuickRedirect: ChangeQuickRedirect? = null
/**
 * Default UomBean, shared by the status query and by sendPaymentPwd when state is false; state
 * true swaps in a separate "gl1" bean.
 */
private var uomBean = UomBean("fkm", "QyZr", "PaymentCodeOpenActivity")

fun sendQuerySimplePwdStatus(account : String, callBack: (Boolean, String, Boolean) -> Unit) {
    if (PatchProxy.proxy(arrayOf(account, callBack), null, changeQuickRedirect, true, 15925, arrayOf(String::class.java, Function3::class.java), Void.TYPE).isSupported) {
        return
    }
    // Only the accountNo pair is encrypted, while service stays in clear, giving
    // "payment/querySimplepwdStatus?service=query_simplepwd_status&data=<url-encoded cipher>".
    val data = EpaEncrypt.pbeLocalEncrypt("accountNo=$account")
    val params = ArrayList<BasicNameValuePair>()
    params.add(BasicNameValuePair("service", "query_simplepwd_status"))
    params.add(BasicNameValuePair("data", URLEncoder.encode(data, "UTF-8")))
    val url = PaymentNetworkConfig.getInstance().ftis2TradeUrl + "payment/querySimplepwdStatus?" + params.joinToString("&") { it.name + "=" + it.value }
    val request = PaymentNetworkRequest(url, object : Response.Listener<NetworkBean> {
        override fun onResponse(bean1: NetworkBean) {
            if (PatchProxy.proxy(arrayOf<Any>(bean1), this, changeQuickRedirect, false, 15929, arrayOf(NetworkBean::class.java), Void.TYPE).isSupported) {
                return
            }
            // On success the callback gets (true, status, isLock) from result.respMsg; on failure
            // it gets (false, responseMsg, false), so the second and third arguments mean status
            // only when the first is true.
            if ("0000" == bean1.responseCode) {
                val respMsg = bean1.result.optJSONObject("respMsg")
                val status = respMsg.optString("status")
                val isLock = respMsg.optBoolean("isLock")
                callBack(true, status, isLock)
            } else {
                callBack(false, bean1.responseMsg, false)
            }
        }
    }, object : Response.ErrorListener {
        override fun onErrorResponse(volleyError: VolleyError) {
            if (PatchProxy.proxy(arrayOf<Any>(volleyError), this, changeQuickRedirect, false, 15930, arrayOf(VolleyError::class.java), Void.TYPE).isSupported) {
                return
            }
            callBack(false, VolleyErrorHelper.getMessage(volleyError), false)
        }
    })
    request.setUomObject(uomBean)
    VolleyRequestController.getInstance().addToRequestQueueWithoutCache(request, "PaymentCodeOpenPresenter")

}

/**
 * callBack为请求结果回调
 * success 请求是否成功
 * needUpdateAuthData 更新唯一标识，业务方需清除本地存储的唯一标识，再次发起请求携带该参数
 * message 不为“”，success必然为false
 * result 请求成功才有的结果
 */
fun sendPaymentPwd(state: Boolean, type : String, pwd: String,ifaaId: String
                   ,ifaaVersion: String, ifaaMsg: String
                   ,outBizNo: String,needUpdate: Boolean
                   ,openFace: Boolean,callBack: (success: Boolean,
                                                 needUpdateAuthData: Boolean,
                                                 message: String,
                                                 result: JSONObject?) -> Unit) {
    if (PatchProxy.proxy(arrayOf(state, type, pwd, ifaaId, ifaaVersion, ifaaMsg, outBizNo, needUpdate, openFace, callBack), null, changeQuickRedirect, true, 15926, arrayOf(Boolean::class.javaPrimitiveType, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, Function4::class.java), Void.TYPE).isSupported) {
        return
    }
    val jsonBean = JSONObject()
    jsonBean.put("pwdType", type)
    // faceToFacePay is added only when openFace is true; otherwise the key is absent.
    if (openFace) {
        jsonBean.put("faceToFacePay", "10")
    }
    jsonBean.put("state", if (state) "1" else "0")
    // The field set depends on type: "0" sends pwd as given, "1" sends its MD5 string, and any
    // other value sends the IFAA device id, version, message and outBizNo instead of a password.
    when (type) {
        "0" -> {
            jsonBean.put("passWord", pwd)
        }
        "1" -> {
            jsonBean.put("passWord", EpaEncrypt.getMD5Str(pwd))
        }
        else -> {
            jsonBean.put("ifaaDeviceId", ifaaId)
            jsonBean.put("iffaVersion", ifaaVersion)
            jsonBean.put("message", ifaaMsg)
            jsonBean.put("outBizNo", outBizNo)
        }
    }
    jsonBean.put("needUpdateAuthdata", if (needUpdate) "1" else "0")
    // For example, state=true with type "1" sends pwdType "1", state "1", the MD5 passWord, scene
    // "payqrcode" and action "open" to verifyPaymentPwd.do on ftisBasicUrl, tagged "gl1".
    // state=false leaves out scene and action and uses validatePayPwd.do on ftis2TradeUrl with the
    // shared bean.
    if (state) {
        jsonBean.put("scene", "payqrcode")
        jsonBean.put("action", "open")
    }
    // appToken is read from the RiskTokenUtil singleton at call time and is sent with a fixed
    // businessType.
    val riskTokenUtil = RiskTokenUtil.getInstance()
    jsonBean.put("appToken", riskTokenUtil.token)
    jsonBean.put("businessType", "newDevOpenQRCode")

    val encryptData = EpaEncrypt.pbeLocalEncrypt(jsonBean.toString())
    val encryptDataEncode = URLEncoder.encode(encryptData, "UTF-8")

    var url = ""
    var uBean : UomBean = uomBean
    if (state) {
        url = PaymentNetworkConfig.getInstance().ftisBasicUrl + "paymentPwd/verifyPaymentPwd.do?service=validatePayPwd&data=" + encryptDataEncode
        uBean = UomBean("fkm", "gl1", "PaymentCodeMainActivity")
    } else {
        url = PaymentNetworkConfig.getInstance().ftis2TradeUrl + "paymentPassWord/validatePayPwd.do?service=validatePayPwd&data=" + encryptDataEncode
    }

    val paymentCodeOpenRequest = PaymentNetworkRequest(url, object : Response.Listener<NetworkBean> {
        override fun onResponse(bean: NetworkBean) {
            if (PatchProxy.proxy(arrayOf<Any>(bean), this, changeQuickRedirect, false, 15927, arrayOf(NetworkBean::class.java), Void.TYPE).isSupported) {
                return
            }
            if ("0000" == bean.responseCode) {
                callBack(true, false, "", bean.result)
            } else {
                // The flag is read back from this call's own payload, so needUpdateAuthData is
                // true only when needUpdate was sent and the response code is not "0000".
                if ("1" == jsonBean.optString("needUpdateAuthdata")) {
                    callBack(false, true, bean.responseMsg, null)
                } else {
                    callBack(false, false, bean.responseMsg, null)
                }
            }
        }
    }, object : Response.ErrorListener {
        override fun onErrorResponse(volleyError: VolleyError) {
            if (PatchProxy.proxy(arrayOf<Any>(volleyError), this, changeQuickRedirect, false, 15928, arrayOf(VolleyError::class.java), Void.TYPE).isSupported) {
                return
            }
            // Network errors never report needUpdateAuthData, even when needUpdate was set.
            callBack(false, false, VolleyErrorHelper.getMessage(volleyError), null)
        }
    })
    paymentCodeOpenRequest.setUomObject(uBean)
    VolleyRequestController.getInstance().addToRequestQueueWithoutCache(paymentCodeOpenRequest, "PaymentCodeOpenPresenter")

}
