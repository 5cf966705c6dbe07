/*
 * Builds a Serializable list of trip agreements from a JSON response, keeping up to the first
 * three entries and mapping each into TripAgreement. The list stays null when the key is missing
 * or the array is empty. hasTripAgreements hides that null check from callers.
 */
package com.mivaro.mobile.epa.mpc.model

import java.io.Serializable

import org.json.JSONObject

class TripAgreementModel(jsonObject: JSONObject?) : Serializable {
    var tripAgreements: ArrayList<TripAgreement>? = null

    init {
        if (jsonObject != null) {
            val tl = jsonObject.optJSONArray("tripAgreements")
            if (tl != null && tl.length() > 0) {
                // Capacity follows the full array length even when the loop adds fewer items; five
                // entries give capacity 5 but only three items.
                tripAgreements = ArrayList<TripAgreement>(tl.length())
                // at most the first three agreements are kept
                for (i in 0 until (if (tl.length() > 3) 3 else tl.length())) {
                    // optJSONObject returns null for an element that is not an object, which
                    // yields a TripAgreement whose fields all stay null.
                    tripAgreements!!.add(TripAgreement(tl.optJSONObject(i)))
                }
            }
        }
    }

    fun hasTripAgreements(): Boolean {
        // Since init creates the list only for a non-empty array, this is false for a missing or
        // empty array, or for a list that is emptied or reset later.
        return tripAgreements != null && tripAgreements!!.size > 0
    }

    class TripAgreement(jsonObject: JSONObject?) : Serializable {
        /**
         * 枚举值TripAgreementEnum
         * 1-代缴
         * 2-账户代扣
         * 3-卡代缴/卡代扣
         */
        var tripType: String? = null

        /**
         * 城市编码
         * 南京:025
         */
        var cityNo: String? = null

        /**
         * 协议内容
         */
        var url: String? = null

        /**
         * 状态
         * 枚举值TripAgreementStatusEnum
         * 0-未生效
         * 1-已生效
         * 2-已过期
         */
        var status: String? = null

        /**
         * 标题
         */
        var title: String? = null

        /**
         * 创建时间
         * yyyyMMddHHmmss
         */
        var createTime: String? = null

        /**
         * 最新一次更新时间
         * yyyyMMddHHmmss
         */
        var lastUpdateTime: String? = null


        init {
            if (jsonObject != null) {
                tripType = jsonObject.optString("tripType")
                cityNo = jsonObject.optString("cityNo")
                url = jsonObject.optString("url")
                status = jsonObject.optString("status")
                title = jsonObject.optString("title")
                createTime = jsonObject.optString("createTime")
                lastUpdateTime = jsonObject.optString("lastUpdateTime")
            }
        }

        override fun toString(): String {
            return "TripAgreement(tripType=$tripType, cityNo=$cityNo, url=$url, status=$status, title=$title, createTime=$createTime, lastUpdateTime=$lastUpdateTime)"
        }
    }
}
