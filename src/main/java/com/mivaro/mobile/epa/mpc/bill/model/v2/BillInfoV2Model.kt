/*
 * Builds a bill detail model from one JSON object in a single constructor pass. Each labelled
 * section, such as amount, status, stations and refund, becomes a KVPart only when its key exists,
 * and stays null otherwise. Plain text fields are copied as strings, and the order time is turned
 * into a Date. There is no other constructor, so every instance comes from JSON, and all fields
 * stay mutable afterwards.
 */
package com.mivaro.mobile.epa.mpc.bill.model.v2

import com.mivaro.mobile.epa.mpc.utils.MpcTimeUtil

import java.util.Date

import org.json.JSONObject

class BillInfoV2Model {

    var orderAmountInfo: KVPart? = null
    var orderStatusInfo: KVPart? = null
    var orderNameInfo: KVPart? = null
    var orderIdInfo: KVPart? = null
    var payInfo: KVPart? = null
    var entryStationInfo: KVPart? = null
    var entryTimeInfo: KVPart? = null
    var exitStationInfo: KVPart? = null
    var exitTimeInfo: KVPart? = null
    var sourceInfo: KVPart? = null
    /**获取优惠金额 */
    var discountAmountInfo: KVPart? = null
    /**获取实付 */
    var payAmountInfo: KVPart? = null
    /**获取退款信息 */
    var refundInfo: KVPart? = null

    var time: String ?="" //时间
    var title: String ? = "" //主标题
    var orderTime: Date ? = null //订单时间
    var subTitle: String ? = ""//副标题
    var signTxt: String? = ""//标签文案
    var signTxtUrl: String? = ""//标签图地址
    var iconUrl: String? = ""//icon地址
    var date : String ? = ""
    var repayOrderId : String ? = ""

    /**
     * Reads every field eagerly. Callers must null-check each KVPart, because an absent key leaves
     * that part null.
     */
    constructor(jsonObject: JSONObject) {

        // has() checks only that the key exists. A key whose value is not a JSON object still
        // reaches KVPart, because optJSONObject then hands it null.
        orderAmountInfo = if(jsonObject.has("orderAmountInfo")) KVPart(jsonObject.optJSONObject("orderAmountInfo")) else null
        orderStatusInfo = if(jsonObject.has("orderStatusInfo")) KVPart(jsonObject.optJSONObject("orderStatusInfo")) else null
        orderNameInfo = if(jsonObject.has("orderNameInfo")) KVPart(jsonObject.optJSONObject("orderNameInfo")) else null
        orderIdInfo = if(jsonObject.has("orderIdInfo")) KVPart(jsonObject.optJSONObject("orderIdInfo")) else null
        payInfo = if(jsonObject.has("payInfo")) KVPart(jsonObject.optJSONObject("payInfo")) else null
        entryStationInfo = if(jsonObject.has("entryStationInfo")) KVPart(jsonObject.optJSONObject("entryStationInfo")) else null
        entryTimeInfo = if(jsonObject.has("entryTimeInfo")) KVPart(jsonObject.optJSONObject("entryTimeInfo")) else null
        exitStationInfo = if(jsonObject.has("exitStationInfo")) KVPart(jsonObject.optJSONObject("exitStationInfo")) else null
        exitTimeInfo = if(jsonObject.has("exitTimeInfo")) KVPart(jsonObject.optJSONObject("exitTimeInfo")) else null
        sourceInfo = if(jsonObject.has("sourceInfo")) KVPart(jsonObject.optJSONObject("sourceInfo")) else null
        discountAmountInfo = if(jsonObject.has("discountAmountInfo")) KVPart(jsonObject.optJSONObject("discountAmountInfo")) else null
        payAmountInfo = if(jsonObject.has("payAmountInfo")) KVPart(jsonObject.optJSONObject("payAmountInfo")) else null
        refundInfo = if(jsonObject.has("refundInfo")) KVPart(jsonObject.optJSONObject("refundInfo")) else null
        // optString falls back to an empty string for a missing key, so these text fields are
        // normally non-null despite their nullable types.
        time = jsonObject.optString("time")
        title = jsonObject.optString("title")
        // The raw orderTime string is passed to MpcTimeUtil. When the key is absent, it receives
        // the empty string from optString.
        orderTime = MpcTimeUtil.parseyyyyMMddHHmmssSSS2Date(jsonObject.optString("orderTime"))
        subTitle = jsonObject.optString("subTitle")
        signTxt = jsonObject.optString("signTxt")
        signTxtUrl = jsonObject.optString("signTxtUrl")
        iconUrl = jsonObject.optString("iconUrl")
        date = jsonObject.optString("date")
        repayOrderId = jsonObject.optString("repayOrderId")
    }


}
