/*
 * Reads a user's opening status for a city, their arrears and a list of per-trip-type codes from
 * JSON at construction. tripCodeList stays null for a missing or empty array; otherwise it holds
 * one TripCode per element, in array order. hasUnpay is derived once from hasArrears being "1", so
 * later changes to hasArrears do not update it.
 */
package com.mivaro.mobile.epa.mpc.model

import java.io.Serializable

import org.json.JSONObject

class UserOpenStsModel(jsonObject: JSONObject) : Serializable {
    /**
     * 城市编码
     */
    var cityNo: String? = jsonObject.optString("cityNo")

    /**
     * 用户状态，枚举值UserStatusEnum
     * 0-未开通
     * 1-已开通
     * 2-冻结
     */
    var userSts: String? = jsonObject.optString("userSts")

    /**
     * 是否欠款，“0”-否  “1”-是
     */
    var hasArrears: String? = jsonObject.optString("hasArrears")

    /**
     * 是否有欠款
     */
    var hasUnpay: Boolean = "1" == jsonObject.optString("hasArrears")

    /**
     * 欠费订单数量
     */
    var arrearsCnt: Int = jsonObject.optInt("arrearsCnt")

    var isTripValid: String? = jsonObject.optString("isTripValid")

    var tripCodeList: ArrayList<TripCode>? = null

    init {
        val tl = jsonObject.optJSONArray("tripCodeList")
            if (tl != null && tl.length() > 0) {
                tripCodeList = ArrayList(tl.length())
                for (i in 0 until tl.length()) {
                    tripCodeList!!.add(TripCode(tl.optJSONObject(i)))

                }
            }
    }

    /**
     * Each field is read as text at construction; absent keys give empty strings.
     */
    class TripCode(jsonObject: JSONObject) : Serializable {
        var tripType: String? = jsonObject.optString("tripType")

        var tripName: String? = jsonObject.optString("tripName")

        var logoUrl: String? = jsonObject.optString("logoUrl")

        var bgImgUrl: String? = jsonObject.optString("bgImgUrl")

        var isValid: String? = jsonObject.optString("isValid")

        var userSts: String? = jsonObject.optString("userSts")

        var hasArrears: String? = jsonObject.optString("hasArrears")

        /**
         * Kept as text here, while the outer arrearsCnt is parsed as an Int.
         */
        var arrearsCnt: String? = jsonObject.optString("arrearsCnt")
    }
}
