/*
 * Reads user status, arrears flag and arrears count from a JSON response at construction; missing
 * text keys give empty strings and a missing count gives 0.
 */
package com.mivaro.mobile.epa.mpc.model

import org.json.JSONObject

class CancelUserTripCodeModel(jsonObject: JSONObject) {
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
     * 欠费订单数量
     */
    var arrearsCnt: Int= jsonObject.optInt("arrearsCnt")
}
