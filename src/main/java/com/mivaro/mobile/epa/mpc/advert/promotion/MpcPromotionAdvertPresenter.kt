/*
 * Queries the promotion banner and reports the outcome to the view passed at construction.
 * sendQueryPromotionAdvertReq builds a parameter map, serialises it to JSON, URL-encodes it as the
 * single data parameter, and joins it to the configured trade base URL and path through
 * builderUrl. It then queues a Volley request without cache. Both request callbacks funnel into
 * onQueryPromotionAdvertRsp, which shows an error message, reports failure, or parses the result
 * into MpcPromotionAdvertModel for queryPromotionAdvertSucceeded. Each method first offers its
 * arguments to PatchProxy.proxy and returns early when that reports isSupported.
 */
package com.mivaro.mobile.epa.mpc.advert.promotion

import android.text.TextUtils

import com.android.volley.Response
import com.android.volley.VolleyError
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.mivaro.mobile.epa.NetworkKits.net.NetDataHelper
import com.mivaro.mobile.epa.NetworkKits.net.VolleyErrorHelper
import com.mivaro.mobile.epa.NetworkKits.net.VolleyRequestController
import com.mivaro.mobile.epa.NetworkKits.net.basic.NetworkBean
import com.mivaro.mobile.epa.exchangerandomnum.ExchangeRmdNumUtil
import com.mivaro.mobile.epa.kits.view.ProgressViewDialog
import com.mivaro.mobile.epa.mpc.MpcInfo
import com.mivaro.mobile.epa.mpc.network.MpcNetworkConfig
import com.mivaro.mobile.epa.mpc.network.MpcNetworkRequest
import com.mivaro.mobile.epa.mpc.utils.MpcAccountUtil

import java.net.URLEncoder
import java.util.UUID

import org.apache.http.NameValuePair
import org.apache.http.message.BasicNameValuePair
import org.json.JSONObject

/**
 * 广告条查询
 */

class MpcPromotionAdvertPresenter(private val promotionAdvertContractIView: MpcPromotionAdvertContract.IView): NetDataHelper(), MpcPromotionAdvertContract.IPresenter {
    /**
     * 广告条查询请求链接
     */
    private val URL_PROMOTION_ADVERT = "marketing/mrssLayeringRecommend.do?"

    /**
     * Overrides the supertype's error callback. It both shows the error message and dismisses the
     * shared progress dialog, whereas the per-request error listener below only shows the message.
     */
    override fun onErrorResponse(error: VolleyError) {
        if (PatchProxy.proxy(arrayOf<Any>(error), this, changeQuickRedirect, false, 13336, arrayOf<Class<*>>(VolleyError::class.java), Void.TYPE).isSupported) {
            return;
        }
        promotionAdvertContractIView.showMsg(VolleyErrorHelper.getMessage(error))
        ProgressViewDialog.getInstance().dismissProgressDialog()
    }

    init {
        // Binding happens during construction, so the view holds its presenter as soon as this
        // object exists.
        promotionAdvertContractIView.setPresenter(this)
    }

    companion object {
        var changeQuickRedirect: ChangeQuickRedirect? = null;
    }

    /**
     * 查询广告条
     * url=/marketing/mrssLayeringRecommend.do?data=json串
     * 查询条件
     * @param reqSysCode 请求接入系统代码
     * @param reqNo 请求流水号
     * @param channel 渠道APP
     * @param sceneCode 场景码
     * @param userNo 用户编号
     * @param version 版本号
     *
     */
    override fun sendQueryPromotionAdvertReq() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 13337, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return;
        }
        val oriMap = HashMap<String,String?>()
        oriMap.put("reqSysCode","FTPSS")
        // A fresh random UUID with its hyphens removed gives a 32-character hex request number on
        // each call.
        oriMap.put("reqNo", UUID.randomUUID().toString().replace("-",""))
        oriMap.put("channel","APP")
        oriMap.put("sceneCode","SC20181207170816003002")
        oriMap.put("version", MpcInfo.version)
        // userNo is the current user's accountNo when a user exists and that number is non-empty.
        // In both other cases it falls back to the last login id.
        if(ExchangeRmdNumUtil.getUser() != null){
            if(!TextUtils.isEmpty(ExchangeRmdNumUtil.getUser().accountNo)) {
                oriMap.put("userNo",ExchangeRmdNumUtil.getUser().accountNo)
            }else{
                oriMap.put("userNo", MpcAccountUtil.getLastLoginId())
            }
        }else{
            oriMap.put("userNo", MpcAccountUtil.getLastLoginId())
        }
        val reqList = ArrayList<NameValuePair>()
        // The whole map travels as one URL-encoded JSON value. For example, {"channel":"APP"}
        // would become %7B%22channel%22%3A%22APP%22%7D.
        reqList.add(BasicNameValuePair("data", URLEncoder.encode(JSONObject(oriMap).toString(), "utf-8")))
        val reqUrl = builderUrl(MpcNetworkConfig.instance.ftis2TradeUrl,
                URL_PROMOTION_ADVERT, reqList)
        // Any exception thrown while building or queueing the request is caught here, and the view
        // then receives no callback.
        try {
            VolleyRequestController.getInstance().addToRequestQueueWithoutCache(MpcNetworkRequest(
                    reqUrl,
                    object : Response.Listener<NetworkBean> {
                        override fun onResponse(response: NetworkBean) {
                            if (PatchProxy.proxy(arrayOf<Any>(response), this, changeQuickRedirect, false, 13339, arrayOf<Class<*>>(NetworkBean::class.java), Void.TYPE).isSupported) {
                                return;
                            }
                            onQueryPromotionAdvertRsp(response, null)
                        }
                    }, object : Response.ErrorListener {
                override fun onErrorResponse(error: VolleyError) {
                    if (PatchProxy.proxy(arrayOf<Any>(error), this, changeQuickRedirect, false, 13340, arrayOf<Class<*>>(VolleyError::class.java), Void.TYPE).isSupported) {
                        return;
                    }
                    onQueryPromotionAdvertRsp(null, error)
                }
            }), this)
        } catch (e: Exception) {
        }
    }

    /**
     * 查询广告条响应
     * @param response  返回信息
     * @param error 返回错误
     *
     */
    private fun onQueryPromotionAdvertRsp(response: NetworkBean?, error: VolleyError?) {
        if (PatchProxy.proxy(arrayOf<Any?>(response, error), this, changeQuickRedirect, false, 13338, arrayOf<Class<*>>(NetworkBean::class.java, VolleyError::class.java), Void.TYPE).isSupported) {
            return
        }
        // An error takes priority: its message is shown and nothing else is reported to the view.
        if (error != null) {
            promotionAdvertContractIView.showMsg(VolleyErrorHelper.getMessage(error))
            return
        }
        // A null response with no error ends here without telling the view.
        response ?: return
        try {
            // Only the response code "0000" counts as success. Any other code, including null,
            // goes to queryPromotionAdvertFailed.
            if ("0000"==response.responseCode) {
                promotionAdvertContractIView.queryPromotionAdvertSucceeded(
                        MpcPromotionAdvertModel(response.result))
            } else {
                promotionAdvertContractIView.queryPromotionAdvertFailed()
            }

        } catch (e: Exception) {
        }
    }

}
