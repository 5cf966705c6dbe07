/*
 * Parses a pending-payment order from a JSONObject, filling every property in the constructor from
 * optString/optJSONObject, so a missing string key leaves "" and a missing object leaves null.
 * When a non-empty merchantList array is present, its first entry replaces merchantOrderId as
 * orderId. orderId is the only mutable property, and its setter first asks PatchProxy, which can
 * skip the write.
 */
package com.mivaro.mobile.epa.paymentcode.main

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

import org.json.JSONObject

/**
 * 待支付订单的数据bean
 */
class PaymentOrderToPayModel {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    constructor(jsonObject: JSONObject) {
        orderId = jsonObject.optString("merchantOrderId")
        status = jsonObject.optString("status")
        couponType = jsonObject.optString("couponType")
        discountAmount = jsonObject.optString("discountAmount")
        rxdCashierInfo = jsonObject.optJSONObject("rxdCashierInfo")
        // False when rxdCashierInfo is absent or lacks supportRxd; for example,
        // {"rxdCashierInfo":{}} gives false.
        isSupportRxd = rxdCashierInfo?.optBoolean("supportRxd") ?: false
        // 存在商户订单列表时，以第一个订单号为准
        if (jsonObject.has("merchantList")) {
            // getJSONArray throws JSONException when merchantList exists but is not an array, so
            // the constructor fails for such input.
            val orders = jsonObject.getJSONArray("merchantList")
            if (orders != null && orders.length() > 0 && orders.getString(0) != null) {
                orderId = orders.getString(0)
            }
        }
    }


    var orderId: String = ""
        set(value) =  PatchProxy.proxy(arrayOf<Any>(value),this,changeQuickRedirect,false,15883, arrayOf<Class<*>>(String::class.java),Void.TYPE).let {
            // When a patch reports it handled the call, the backing field keeps its previous
            // value.
            if(it.isSupported) return@let
            field = value
        }
    val status: String //订单状态

    val discountAmount: String //优惠金额
    val couponType: String //优惠标识
    val rxdCashierInfo:JSONObject? //营销信息

    val isSupportRxd: Boolean
}
