/*
 * Requests a page of bill orders for the view and reports the outcome back to it. Construction
 * registers the presenter with its view. sendQueryBillInfoReq copies the request model into query
 * parameters, builds the target URL through RequestParams and queues a Volley request without
 * cache. Both listeners of that request feed onQueryBillInfoRsp, which chooses the view's
 * network-error, message, success or failure callback.
 */
package com.mivaro.mobile.epa.mpc.bill

import com.android.volley.Response
import com.android.volley.VolleyError
import com.mivaro.mobile.epa.NetworkKits.net.NetDataHelper
import com.mivaro.mobile.epa.NetworkKits.net.VolleyErrorHelper
import com.mivaro.mobile.epa.NetworkKits.net.VolleyRequestController
import com.mivaro.mobile.epa.NetworkKits.net.basic.NetworkBean
import com.mivaro.mobile.epa.kits.view.ProgressViewDialog
import com.mivaro.mobile.epa.mpc.bill.model.MpcBillInfoReqModel
import com.mivaro.mobile.epa.mpc.bill.model.v2.BillListV2Model
import com.mivaro.mobile.epa.mpc.network.MpcNetworkConfig
import com.mivaro.mobile.epa.mpc.network.MpcNetworkRequest
import com.mivaro.mobile.epa.mpc.request.RequestParams
import org.json.JSONObject

class MpcBillInfoPresenter(private val billInfoContractIView: MpcBillInfoContract.IView) : NetDataHelper(), MpcBillInfoContract.IPresenter {

    private val URL_BILL_INFO = "order/queryOrderList?"


    /**
     * Registering here means the view holds this presenter as soon as it exists, before it can
     * start a query.
     */
    init {
        this.billInfoContractIView.setPresenter(this)
    }

    /**
     * This overridden error callback shows the helper's readable message and then closes the
     * singleton progress dialog.
     */
    override fun onErrorResponse(error: VolleyError?) {
        val message = VolleyErrorHelper.getMessage(error)
        billInfoContractIView.showMsg(message)
        ProgressViewDialog.getInstance().dismissProgressDialog()
    }

    /**
     * 发送请求
     */
    override fun sendQueryBillInfoReq(billInfoReq: MpcBillInfoReqModel) {
        val oriMap = HashMap<String, String?>()
        oriMap["ownerUserType"] = billInfoReq.ownerUserType
        oriMap["orderStartTime"] = billInfoReq.orderStartTime
        oriMap["orderEndTime"] = billInfoReq.orderEndTime
        // Paging values are converted with toString, while the other fields are passed through
        // unchanged, nulls included.
        oriMap["pageNo"] = billInfoReq.pageNo.toString()
        oriMap["pageSize"] = billInfoReq.pageSize.toString()
        oriMap["acqType"] = billInfoReq.acqType
        oriMap["acqId"] = billInfoReq.acqId
        oriMap["orderStatus"] = billInfoReq.orderStatus
        oriMap["terminalType"] = billInfoReq.terminalType
        val params = RequestParams(oriMap as Map<String, Any>)
        val reqUrl = params.encryptUrl(MpcNetworkConfig.instance.ftis2TradeUrl + URL_BILL_INFO)
        try {
            // Each listener passes its own argument and null for the other, so onQueryBillInfoRsp
            // can tell success from failure by which one is set.
            val networkRequest = MpcNetworkRequest(reqUrl,
                    Response.Listener { bean -> onQueryBillInfoRsp(bean, null) },
                    Response.ErrorListener { e -> onQueryBillInfoRsp(null, e) })
            VolleyRequestController.getInstance().addToRequestQueueWithoutCache(networkRequest, this)
        } catch (e: Exception) {
        }
    }

    /**
     * 返回响应
     */
    private fun onQueryBillInfoRsp(response: NetworkBean?, error: VolleyError?) {
        // An error takes precedence over any response. The exact no-network message text gets its
        // own view callback, and any other message is shown as it is.
        if (error != null) {
            if ("网络未连接" == VolleyErrorHelper.getMessage(error)) {
                billInfoContractIView.onNetworkError()
            } else {
                val message = VolleyErrorHelper.getMessage(error)
                billInfoContractIView.showMsg(message)
            }
            return
        }
        // With neither an error nor a response there is nothing to report, so the view is not
        // called.
        response ?: return
        try {
            // Only the code "0000" counts as success. A different code, or any exception while
            // reading or parsing the result, ends in queryBillInfoFailed.
            if ("0000" == response.responseCode) {
                val result: JSONObject = response.result
                val nModel = BillListV2Model(result)
                billInfoContractIView.queryBillInfoSucceeded(nModel.parseToModel())
            } else {
                billInfoContractIView.queryBillInfoFailed()
            }
        } catch (e: Exception) {
            billInfoContractIView.queryBillInfoFailed()
        }
    }
}
