/*
 * Holds one transit trip order read from JSON at construction, with every field kept as text and
 * missing keys giving empty strings. The Serializable marker lets it be passed where Java
 * serialization is required.
 */
package com.mivaro.mobile.epa.mpc.model

import java.io.Serializable

import org.json.JSONObject

class TripOrderModel(jsonObject: JSONObject) : Serializable {
    /**
     * 出行订单编号
     */
    var orderID: String? = jsonObject.optString("orderID")

    /**
     * 枚举值OrderStatusEnum
     * 0-进站待结算订单(未完成订单)
     * 1-已完成订单(正向流水交易:包含已完成和已欠费)
     */
    var orderStatus: String? = jsonObject.optString("orderStatus")
    var payerUserNo: String? = jsonObject.optString("payerUserNo")
    var entryLineName: String? = jsonObject.optString("entryLineName")
    var entryStationName: String? = jsonObject.optString("entryStationName")

    /**
     * 进站时间戳（yyyyMMddHHmmss）
     */
    var entryTimeStamp: String? = jsonObject.optString("entryTimeStamp")
    var exitLineName: String? = jsonObject.optString("exitLineName")
    var exitStationName: String? = jsonObject.optString("exitStationName")

    /**
     * 出站时间戳
     * 进站待结算订单无此字段，（yyyyMMddHHmmss）
     */
    var exitTimeStamp: String? = jsonObject.optString("exitTimeStamp")

    /**
     * 城市编码
     */
    var cityNo: String? = jsonObject.optString("cityNo")
    /**
     * Joins the order number and status with an underscore, so order A1 with status 1 gives A1_1;
     * missing keys give empty parts, such as _1.
     */
    fun getOrderIdAndStatus(): String {
        return this.orderID + "_" + this.orderStatus
    }
}
