/*
 * Sends the two SMS steps for opening the payment code and reports each outcome to the view. Each
 * request follows the same path: a JSON body is encrypted with EpaEncrypt.pbeLocalEncrypt and
 * URL-encoded. It is then sent as the single query parameter "data" on a path under ftisTradeUrl,
 * and the PaymentNetworkRequest is queued through VolleyRequestController. A successful
 * verification also sets the shared PaymentCodeSPUtil.QR_OPEN flag.
 */
package com.mivaro.mobile.epa.paymentcode.open

import com.android.volley.Response
import com.android.volley.VolleyError
import com.mivaro.mobile.epa.NetworkKits.net.NetDataHelper
import com.mivaro.mobile.epa.NetworkKits.net.VolleyErrorHelper
import com.mivaro.mobile.epa.NetworkKits.net.VolleyRequestController
import com.mivaro.mobile.epa.NetworkKits.net.basic.EpaEncrypt
import com.mivaro.mobile.epa.NetworkKits.net.basic.NetworkBean
import com.mivaro.mobile.epa.NetworkKits.net.basic.UomBean
import com.mivaro.mobile.epa.paymentcode.network.PaymentNetworkConfig
import com.mivaro.mobile.epa.paymentcode.network.PaymentNetworkRequest
import com.mivaro.mobile.epa.paymentcode.utils.PaymentCodeSPUtil
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import org.apache.http.NameValuePair
import org.apache.http.message.BasicNameValuePair
import org.json.JSONObject

class PaymentSMSVerifyPresenter(private val mView: PaymentSMSVerifyContract.IView) : NetDataHelper(), PaymentSMSVerifyContract.IPresenter {
    /**
     * Read once when the presenter is built; both request paths are appended to this base URL
     * through builderUrl.
     */
    private val ftisTradeUrl: String = PaymentNetworkConfig.getInstance().ftis2TradeUrl

    override fun onErrorResponse(error: VolleyError) {
    }

    @Throws(UnsupportedEncodingException::class)
    override fun verifySms(json: JSONObject?) {
        // The whole JSON is encrypted and then URL-encoded, because the result travels in the
        // query string; URLEncoder escapes characters that are not query-safe and is what throws
        // the declared UnsupportedEncodingException.
        var sign = EpaEncrypt.pbeLocalEncrypt(json.toString())
        var params = ArrayList<NameValuePair>()
        var encode = URLEncoder.encode(sign, "UTF-8")
        params.add(BasicNameValuePair("data", encode))
        var url = builderUrl(ftisTradeUrl, "paymentPassWord/validateSmsCode.do?", params)
        // Both listeners end in onOpenPaymentCodeFailed on failure: a server reply with another
        // code passes responseMsg through, and a transport error is turned into text by
        // VolleyErrorHelper.
        var req = PaymentNetworkRequest(url,
                Response.Listener<NetworkBean> { networkBean ->
                    //成功
                    if ("0000" == networkBean.responseCode) {
                        // QR_OPEN is set before the view is notified, so code reacting to
                        // onOpenPaymentCodeSucceed already sees it true.
                        PaymentCodeSPUtil.QR_OPEN = true
                        mView.onOpenPaymentCodeSucceed()
                    } else {
                        mView.onOpenPaymentCodeFailed(networkBean.responseMsg)
                    }
                }, Response.ErrorListener { error ->
            mView.onOpenPaymentCodeFailed(VolleyErrorHelper.getMessage(error))
        })
        // Only the verify request carries this UomBean; the sendSms request is queued without one.
        req.uomObject = UomBean("fkm", "gl1", "PaymentSMSVerifyActivity")
        VolleyRequestController.getInstance().addToRequestQueueWithoutCache(req, this)
    }

    override fun sendSms(sceneId: String?) {

        var data = JSONObject()
        // org.json removes a key when put is given null, so a null sceneId sends the body "{}".
        data.put("sceneId", sceneId)

        var sign = EpaEncrypt.pbeLocalEncrypt(data.toString())
        var params = ArrayList<NameValuePair>()
        var encode = URLEncoder.encode(sign, "UTF-8")
        params.add(BasicNameValuePair("data", encode))
        var url = builderUrl(ftisTradeUrl, "paymentPassWord/sendSmsCode.do?", params)
        var req = PaymentNetworkRequest(url,
                Response.Listener<NetworkBean> { networkBean ->
                    //成功
                    if ("0000" == networkBean.responseCode) {
                        // Only responseCode "0000" counts as sent; unlike verifySms, success here
                        // changes no shared state.
                        mView.onSendSmsSuccess()
                    } else {
                        mView.onSendSmsFailed(networkBean.responseMsg)
                    }
                }, Response.ErrorListener { error ->
            mView.onSendSmsFailed(VolleyErrorHelper.getMessage(error))
        })
        VolleyRequestController.getInstance().addToRequestQueueWithoutCache(req, this)
    }

}
