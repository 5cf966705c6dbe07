/*
 * Parses the "orderList" JSON array into BillInfoV2Model entries when the object is built, then
 * parseToModel maps each stored entry, field by field, into an MpcBillInfoModel.OrderListItem.
 * Because parsing happens only in init, each parseToModel call builds a fresh MpcBillInfoModel
 * from the same entries. Missing sub-objects become empty strings or null instead of failing. Pay,
 * refund and discount data are copied as key/value pairs.
 */
package com.mivaro.mobile.epa.mpc.bill.model.v2

import com.mivaro.mobile.epa.mpc.bill.model.MpcBillInfoModel
import com.mivaro.mobile.epa.mpc.utils.MpcTimeUtil
import org.json.JSONException
import org.json.JSONObject

class BillListV2Model(jsonObject : JSONObject){

    private val orderList : ArrayList<BillInfoV2Model>  = ArrayList()

    init{
        try {
            var jsonArray = jsonObject.optJSONArray("orderList")
            // A missing or empty array leaves orderList empty, so parseToModel then returns a
            // model with an empty list.
            if(jsonArray!=null&&jsonArray.length()>0){
                var length = jsonArray.length()
                for(i in 0 until length){
                    val order = jsonArray.getJSONObject(i)
                    val bill = BillInfoV2Model(order)
                    orderList.add(bill)
                }
            }
        }catch (e : JSONException){

        }
    }


    fun parseToModel() : MpcBillInfoModel{
        var billInfoModel : MpcBillInfoModel = MpcBillInfoModel()
        // A new list is set here so that the add at the end of each iteration has a target, even
        // when there are no orders.
        billInfoModel.orderList = ArrayList()
        orderList.forEach {
            var orderItem = MpcBillInfoModel.OrderListItem()
            // Each optional sub-object falls back to "" when absent. For example, an order with no
            // orderIdInfo gets acqId "".
            orderItem.acqId = it.orderIdInfo?.svalue ?: ""
            var payDetailList = it.payInfo?.infos
            if(payDetailList!=null&&payDetailList.size>0){
                payDetailList.forEach {
                    var payItem = MpcBillInfoModel.OrderListItem.PayDetailListItem()
                    payItem.key = it.name
                    payItem.value = it.svalue
                    orderItem.payDetailList.add(payItem)
                }
            }
            var refundDetailList = it.refundInfo?.infos
            if(refundDetailList!=null&&refundDetailList.size>0){
                refundDetailList.forEach {
                    var refundItem = MpcBillInfoModel.OrderListItem.RefundDetailListItem()
                    refundItem.key = it.name
                    refundItem.value = it.svalue
                    // Only a refund row whose code is exactly "refundAmount" is highlighted.
                    // Writing the literal first keeps a null code from throwing and simply yields
                    // false.
                    refundItem.hightLight = "refundAmount".equals(it.code)
                    orderItem.refundDetailList.add(refundItem)
                }
            }
            if(it.discountAmountInfo!=null){
                orderItem.promotionKey = it.discountAmountInfo!!.name
                orderItem.promotionValue = it.discountAmountInfo!!.svalue
            }
            orderItem.iconUrl = it.iconUrl
            orderItem.orderStatusDesc = it.orderStatusInfo?.svalue ?: ""
            orderItem.orderStatus = it.orderStatusInfo?.value ?: ""
            orderItem.orderSource = it.sourceInfo?.svalue ?: ""
            orderItem.orderSourceKey = it.sourceInfo?.name ?: ""
            // A new OrderDetail is created for every order, which is why the following non-null
            // assertions hold.
            orderItem.orderDetail = MpcBillInfoModel.OrderListItem.OrderDetail()
            orderItem.orderDetail!!.entryStationName = it.entryStationInfo?.svalue ?: ""
            orderItem.orderDetail!!.exitStationName = it.exitStationInfo?.svalue ?: ""
            // The timestamp is parsed from the raw value, while entryTimeStr below keeps the
            // display svalue. Both are null when entryTimeInfo is missing.
            orderItem.orderDetail!!.entryTimeStamp = if(it.entryTimeInfo!=null) MpcTimeUtil.parseyyyyMMddHHmmssSSS2Date(it.entryTimeInfo!!.value) else null
            orderItem.orderDetail!!.entryTimeStr = it.entryTimeInfo?.svalue
            orderItem.orderDetail!!.exitTimeStamp = if(it.exitTimeInfo!=null) MpcTimeUtil.parseyyyyMMddHHmmssSSS2Date(it.exitTimeInfo!!.value) else null
            orderItem.orderDetail!!.exitTimeStr = it.exitTimeInfo?.svalue

            orderItem.amount = it.orderAmountInfo?.svalue ?: ""

            orderItem.displayTime = it.time
            orderItem.displayDate = it.date
            orderItem.title = it.title
            orderItem.subTitle = it.subTitle
            orderItem.signTxt = it.signTxt
            orderItem.signTxtUrl = it.signTxtUrl
            orderItem.payAmount = it.payAmountInfo?.svalue ?: ""
            orderItem.repayMerchantOrderNo = it.repayOrderId
            orderItem.orderShardTime = it.orderTime
            billInfoModel.orderList!!.add(orderItem)
        }
        return billInfoModel
    }

}
