/*
 * Requests one page of bill orders, groups the orders under a month label and fills each order's
 * display fields, then hands the results to two listeners. getBillList builds the query
 * parameters, turns them into the order-list URL and queues a Volley request. On a success code
 * the result is parsed, passed through formatData and then given to the request view. formatData
 * adds each order to dataMap under its month key and sets its showItem by status, and
 * constructList then rebuilds the grouped list from the whole map for the construct-list listener.
 * dataMap is kept across pages and is emptied only when page 1 is requested or answered, so later
 * pages add to earlier groups.
 */
package com.mivaro.mobile.epa.mpc.bill.presenter

import android.text.TextUtils
import com.android.volley.Response
import com.mivaro.mobile.epa.NetworkKits.net.VolleyRequestController
import com.mivaro.mobile.epa.NetworkKits.net.VolleyErrorHelper
import com.mivaro.mobile.epa.NetworkKits.net.basic.NetworkBean
import com.mivaro.mobile.epa.mpc.bill.model.MpcBillInfoModel
import com.mivaro.mobile.epa.mpc.bill.model.MpcBillInfoReqModel
import com.mivaro.mobile.epa.mpc.bill.model.MpcBillListItemModel
import com.mivaro.mobile.epa.mpc.bill.model.v2.BillListV2Model
import com.mivaro.mobile.epa.mpc.network.MpcNetworkConfig
import com.mivaro.mobile.epa.mpc.network.MpcNetworkRequest
import com.mivaro.mobile.epa.mpc.request.RequestParams
import com.mivaro.mobile.epa.mpc.utils.MpcTimeUtil

class MpcBillPresenter : MpcBillContract.BillPresenter {

    //key 账单组名  value 账单组下的订单
    private val dataMap = LinkedHashMap<String, ArrayList<MpcBillInfoModel.OrderListItem>>()


    override  fun getBillList(billInfoReq : MpcBillInfoReqModel , iView: MpcBillContract.OnRequestView<in MpcBillInfoModel>) {
        // Page 1 starts a fresh list, so groups built from earlier pages are dropped before the
        // request is sent; the response handler clears again for the same page.
        if (billInfoReq.pageNo == 1) {
            clearDataMap()
        }
        val requestParams = RequestParams().apply {
            put("ownerUserType", billInfoReq.ownerUserType)
            put("orderStartTime" , billInfoReq.orderStartTime )
            put("orderEndTime" , billInfoReq.orderEndTime )
            // Page number and size go out as decimal strings, e.g. pageNo 3 is sent as "3".
            put("pageNo" , "${billInfoReq.pageNo}")
            put("pageSize" , "${billInfoReq.pageSize}")
            put("acqType" , billInfoReq.acqType)
            put("acqId" , billInfoReq.acqId)
            put("orderStatus" , billInfoReq.orderStatus)
            put("terminalType" , billInfoReq.terminalType)
        }

        val reqUrl = requestParams.encryptUrl(MpcNetworkConfig.instance.ftis2TradeUrl.plus("order/queryOrderList?"))

        val networkRequest = MpcNetworkRequest(reqUrl  ,
                Response.Listener<NetworkBean> { bean ->
                    if (bean != null) {
                        // Runs only for a non-null bean, so a null bean reaches neither the
                        // request view nor the construct-list listener. Any exception from
                        // parsing, formatting or either listener's success callback becomes a
                        // failure with code -1 and the exception text.
                        try {
                            if(billInfoReq.pageNo == 1){
                                clearDataMap()
                            }
                            // Only responseCode "0000" counts as success; any other code is passed
                            // to the view unchanged, together with its message.
                            if ("0000" == bean.responseCode) {
                                val nModel = BillListV2Model(bean.result)
                                val model = nModel.parseToModel()
                                // formatData runs before onRequestSuccess, so the construct-list
                                // listener gets the grouped list before the request view gets the
                                // raw model. If parsing or formatting throws, the request view
                                // gets a failure instead.
                                formatData(model.orderList)
                                iView.onRequestSuccess(model)
                            } else {
                                iView.onRequestFail(bean.responseCode, bean.responseMsg)
                            }
                        } catch (e: Exception) {
                            iView.onRequestFail("-1", e.toString())
                        }
                    }

                } , Response.ErrorListener {e ->
            run {
                // When the helper's message equals this fixed text, the error is reported with
                // code -2 so the view can tell it apart. Every other Volley error gets -1, and
                // both cases carry the helper's message.
                if ("网络未连接" == VolleyErrorHelper.getMessage(e)) {
                    iView.onRequestFail("-2", VolleyErrorHelper.getMessage(e))
                } else {
                    iView.onRequestFail("-1", VolleyErrorHelper.getMessage(e))
                }
            }
        }
        )

        // The presenter itself is passed as the second argument; the listeners above run when
        // Volley delivers the response.
        VolleyRequestController.getInstance().addToRequestQueueWithoutCache(networkRequest , this)

    }


    /**
     * Receives the grouped list built by constructList; while it is unset, grouping still happens
     * but nothing is notified. The setter's List-typed view fits this field because the
     * in-projection accepts a view that consumes a supertype of MutableList.
     */
    private var iConstructListListener : MpcBillContract.OnRequestView<in MutableList<MpcBillListItemModel>>? = null

    override fun setOnConstructListListener(iView: MpcBillContract.OnRequestView<List<MpcBillListItemModel>>) {
        iConstructListListener = iView
    }

    /**
     * 重置账单的数据
     */
    private fun clearDataMap(){
        dataMap.clear()
    }

    /**
     *我的账单个订单进行展示时的数据处理
     */
    private fun formatData( dataList : List<MpcBillInfoModel.OrderListItem>){

        // Every order is grouped, including those whose status matches no branch below; those keep
        // their showItem as it was, apart from title and status text.
        for (order in dataList){
            //1. 将订单放入分组中
            val groupName = MpcTimeUtil.formatDate2yyyyNianMYue(order.orderShardTime)
            // Example: orders on page 1 from months A and B and on page 2 from months B and C give
            // groups A, B, C, with B holding its page-1 orders followed by its page-2 orders.
            if(!dataMap.containsKey(groupName)){
                dataMap[groupName] = ArrayList()
            }
            dataMap[groupName]?.add(order)

            //2.格式化订单的展示界面
            //1.先将空数据进行填充
            order.showItem.title = if(!TextUtils.isEmpty(order.title)) order.title else "南京地铁乘车"

            // The title is set before the branches because the empty-station fallbacks below copy
            // it into entryStationName.
            order.showItem.statusDesc = order.orderStatusDesc

            //2.根据status来判断订单进出站 时间 费用的展示
             when(order.orderStatus){
                 "01" ->{
                     // Status 01 is the only highlighted one. In each two-station branch, entry
                     // falls back to the exit name when only the exit is known, and to the title
                     // when both are empty, leaving exitStationName blank; e.g. an empty entry
                     // with exit "X" shows entry "X" and exit "".
                     order.showItem.isStatusHighlighted = true
                     order.showItem.entryStationName = if(!TextUtils.isEmpty(order.orderDetail?.entryStationName)) order.orderDetail?.entryStationName!! else ""
                     order.showItem.exitStationName = if(!TextUtils.isEmpty(order.orderDetail?.exitStationName)) order.orderDetail?.exitStationName!! else ""
                     //兼容进站为空、出站不为空的情况
                     if(TextUtils.isEmpty(order.orderDetail?.entryStationName) && !TextUtils.isEmpty(order.orderDetail?.exitStationName)){
                         order.showItem.entryStationName = order.orderDetail?.exitStationName
                         order.showItem.exitStationName = ""
                     }
                     //兼容进站出站都为空的情况
                     if(TextUtils.isEmpty(order.orderDetail?.entryStationName) && TextUtils.isEmpty(order.orderDetail?.exitStationName)){
                         order.showItem.entryStationName = order.showItem.title
                         order.showItem.exitStationName = ""
                     }
                     order.showItem.travelTime    = formatOrderTravelTime(order, true)
                     // Status 01 shows the amount; 05, 13 and 16 below are handled the same way,
                     // except they are not highlighted and their amount is empty.
                     order.showItem.travelAmount 			= formatOrderAmount(order)
                 }
                 "05" , "13" , "16" -> {
                     order.showItem.isStatusHighlighted = false
                     order.showItem.entryStationName = if(!TextUtils.isEmpty(order.orderDetail?.entryStationName)) order.orderDetail?.entryStationName!! else ""
                     order.showItem.exitStationName = if(!TextUtils.isEmpty(order.orderDetail?.exitStationName)) order.orderDetail?.exitStationName!! else ""
                     //兼容进站为空、出站不为空的情况
                     if(TextUtils.isEmpty(order.orderDetail?.entryStationName) && !TextUtils.isEmpty(order.orderDetail?.exitStationName)){
                         order.showItem.entryStationName = order.orderDetail?.exitStationName
                         order.showItem.exitStationName = ""
                     }
                     //兼容进站出站都为空的情况
                     if(TextUtils.isEmpty(order.orderDetail?.entryStationName) && TextUtils.isEmpty(order.orderDetail?.exitStationName)){
                         order.showItem.entryStationName = order.showItem.title
                         order.showItem.exitStationName = ""
                     }
                     order.showItem.travelTime    = formatOrderTravelTime(order, true)
                     order.showItem.travelAmount             = ""
                 }
                 "03", "04", "06" -> {
                     // Statuses 03, 04 and 06 differ from 01 only in not being highlighted.
                     order.showItem.isStatusHighlighted = false
                     order.showItem.entryStationName = if(!TextUtils.isEmpty(order.orderDetail?.entryStationName)) order.orderDetail?.entryStationName!! else ""
                     order.showItem.exitStationName = if(!TextUtils.isEmpty(order.orderDetail?.exitStationName)) order.orderDetail?.exitStationName!! else ""
                     //兼容进站为空、出站不为空的情况
                     if(TextUtils.isEmpty(order.orderDetail?.entryStationName) && !TextUtils.isEmpty(order.orderDetail?.exitStationName)){
                         order.showItem.entryStationName = order.orderDetail?.exitStationName
                         order.showItem.exitStationName = ""
                     }
                     //兼容进站出站都为空的情况
                     if(TextUtils.isEmpty(order.orderDetail?.entryStationName) && TextUtils.isEmpty(order.orderDetail?.exitStationName)){
                         order.showItem.entryStationName = order.showItem.title
                         order.showItem.exitStationName = ""
                     }
                     order.showItem.travelTime = formatOrderTravelTime(order, true)
                     order.showItem.travelAmount = formatOrderAmount(order)
                 }
                 "10", "14", "17" -> {
                     order.showItem.isStatusHighlighted = false
                     // Single-station statuses 10, 14 and 17 append the entered-station marker to
                     // a known entry name. When the entry name is empty, the title replaces even
                     // the unknown-station text, so that text is not kept. The time is built with
                     // isShowExitTime false, and no amount is shown.
                     order.showItem.entryStationName = if(!TextUtils.isEmpty(order.orderDetail?.entryStationName)) "${order.orderDetail?.entryStationName}(已进站)" else "未知站点(已进站)"
                     order.showItem.exitStationName = ""
                     //兼容进站为空的情况
                     if(TextUtils.isEmpty(order.orderDetail?.entryStationName)){
                         order.showItem.entryStationName = order.showItem.title
                     }
                     order.showItem.travelTime    = formatOrderTravelTime(order, false)
                     order.showItem.travelAmount             = ""
                 }
                 "15" -> {
                     order.showItem.isStatusHighlighted = false
                     // Status 15 shows the entry name without the marker, with the title again
                     // replacing the unknown-station default when the name is empty, and it shows
                     // the amount.
                     order.showItem.entryStationName = if(!TextUtils.isEmpty(order.orderDetail?.entryStationName)) order.orderDetail?.entryStationName!! else "未知站点"
                     order.showItem.exitStationName = ""
                     //兼容进站为空的情况
                     if(TextUtils.isEmpty(order.orderDetail?.entryStationName)){
                         order.showItem.entryStationName = order.showItem.title
                     }
                     order.showItem.travelTime = formatOrderTravelTime(order, true)
                     order.showItem.travelAmount = formatOrderAmount(order)
                 }
                 else -> {

                 }
             }
        }

        // The list is rebuilt from the whole map rather than from this page alone, so the listener
        // gets every group gathered since the last page-1 clear.
        constructList()
    }

    private fun constructList() {
        // An empty map still notifies with an empty list, e.g. when page 1 returns no orders.
        if (dataMap.isEmpty()) {
            iConstructListListener?.onRequestSuccess(ArrayList<MpcBillListItemModel>())
            return
        }
        val dataList = ArrayList<MpcBillListItemModel>()
        for (key in dataMap.keys) {
            val itemModel = MpcBillListItemModel()
            itemModel.groupName = key
            // Keys come from the map itself, and formatData stores a new list for each key, so
            // this throw is not reached.
            itemModel.orderList = dataMap[key]?: throw NullPointerException()
            dataList.add(itemModel)
        }
        iConstructListListener?.onRequestSuccess(dataList)
    }


    /**
     * 格式化金额
     */
    private fun formatOrderAmount(order: MpcBillInfoModel.OrderListItem) : String{
        // The amount string is passed through as received, with no formatting.
        return order.amount
    }
    /**
     * 展示行程日期与时间
     */
    private fun formatOrderTravelTime(order: MpcBillInfoModel.OrderListItem , isShowExitTime: Boolean): String {

        // The display date and display time are joined by three spaces, e.g. "D   T".
        return "${order.displayDate}   ${order.displayTime}"
    }

}
