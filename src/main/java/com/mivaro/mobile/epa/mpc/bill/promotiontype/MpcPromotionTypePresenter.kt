/*
 * Queries the promotion types over the network and reports the outcome to its view. Construction
 * registers the presenter with the view. sendQueryPromotionTypeReq builds the URL, queues an
 * uncached request and routes both success and error into onQueryPromotionTypeRsp, which picks
 * exactly one view callback. The inherited onErrorResponse is a separate path that shows the
 * message and dismisses the shared progress dialog.
 */
package com.mivaro.mobile.epa.mpc.bill.promotiontype

import com.android.volley.Response
import com.android.volley.VolleyError
import com.mivaro.mobile.epa.NetworkKits.net.NetDataHelper
import com.mivaro.mobile.epa.NetworkKits.net.VolleyErrorHelper
import com.mivaro.mobile.epa.NetworkKits.net.VolleyRequestController
import com.mivaro.mobile.epa.NetworkKits.net.basic.NetworkBean
import com.mivaro.mobile.epa.kits.view.ProgressViewDialog
import com.mivaro.mobile.epa.mpc.network.MpcNetworkConfig
import com.mivaro.mobile.epa.mpc.network.MpcNetworkRequest
import org.apache.http.NameValuePair
import java.util.ArrayList

/**
 * Presenter that queries the promotion types and reports
 * the result to its view.
 */
class MpcPromotionTypePresenter(private val promotionTypeContractIView: MpcPromotionTypeContract.IView) : NetDataHelper(), MpcPromotionTypeContract.IPresenter {
    private val URL_PROMOTION_TYPE = "trip/getMetroPayTypeByPgsClient?"


    init {
        promotionTypeContractIView.setPresenter(this)
    }

    /**
     * Show the error msg and dismiss the progress dialog.
     *
     * @param error
     */
    override fun onErrorResponse(error: VolleyError) {
        promotionTypeContractIView.showMsg(VolleyErrorHelper.getMessage(error))
        ProgressViewDialog.getInstance().dismissProgressDialog()
    }

    /**
     * Send the promotion type query request.
     */
    override fun sendQueryPromotionTypeReq() {
        // No query parameters are sent, so this list stays empty.
        val reqList = ArrayList<NameValuePair>()
        val reqUrl = builderUrl(MpcNetworkConfig.instance.ftis2TradeUrl, URL_PROMOTION_TYPE, reqList)

        try {
            val listener1 = Response.Listener<NetworkBean> { bean -> this@MpcPromotionTypePresenter.onQueryPromotionTypeRsp(bean, null) }

            // Errors reach the same handler with a null response, so one method decides every
            // outcome.
            val listener2 = Response.ErrorListener { e -> this@MpcPromotionTypePresenter.onQueryPromotionTypeRsp(null, e) }

            val queryPromotionTypeRequest = MpcNetworkRequest(reqUrl, listener1, listener2)
            //不会把上次的response带来
            VolleyRequestController.getInstance().addToRequestQueueWithoutCache(queryPromotionTypeRequest, this)
        } catch (e: Exception) {
        }

    }

    /**
     * 解析网络请求返回数据，刷新界面
     *
     * @param response
     * @param error
     */
    private fun onQueryPromotionTypeRsp(response: NetworkBean?, error: VolleyError?) {
        // Errors are handled first. The exact no-connection message text triggers onNetworkError,
        // and any other message is shown as a toast. Either way, nothing else runs.
        if (error != null) {
            // 网络未连接时单独回调
            if (VolleyErrorHelper.getMessage(error) == "网络未连接") {
                promotionTypeContractIView.onNetworkError()
            } else {
                promotionTypeContractIView.showMsg(VolleyErrorHelper.getMessage(error))
            }
            return
        }
        // A null response without an error is ignored, and the view gets no callback.
        if (response == null) {
            return
        }
        // Only a responseCode of "0000" counts as success. Any other code, or an exception while
        // building the model, reports failure.
        try {
            // 查询成功
            if ("0000" == response.responseCode) {
                promotionTypeContractIView.queryPromotionTypeSucceeded(MpcPromotionTypeModel(response.result))
            } else { // 查询promotion type失败
                promotionTypeContractIView.queryPromotionTypeFailed()
            }
        } catch (e: Exception) {
            promotionTypeContractIView.queryPromotionTypeFailed()
        }

    }

}
