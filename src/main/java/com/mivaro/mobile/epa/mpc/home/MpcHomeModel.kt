/*
 * Parses one JSON object for the home screen into read-only fields, all set in the constructor.
 * Missing keys read as an empty string or 0, and each yes/no flag is true only for the exact value
 * Y.
 */
package com.mivaro.mobile.epa.mpc.home

import com.meituan.robust.ChangeQuickRedirect
import org.json.JSONObject

class MpcHomeModel(jsonObject: JSONObject) {

    val access: Boolean //准出
    val userState: String //状态
    val isBlack: Boolean //是否黑名单用户
    val hasUnpaidBill: Boolean //是否有未缴账单
    val unpaidNum: Int
    val onLineCode: String //联机码
    val metroData: String //交通日志上送数据
    val userDataStart: String //用户脱敏信息头
    val userDataEnd: String //用户脱敏信息尾
    val privateKey: String //私钥
    val offlineFlag: Boolean //是否支持离线
    val offlineNum: Int //离线剩余张数
    val offlineTime: String //离线码生成截止时间

    init {
        access = jsonObject.optString("access") == "Y"
        userState = jsonObject.optString("userState")
        isBlack = jsonObject.optString("blackUser") == "Y"
        // True for both unpaid-fine states, 01 (still usable) and 02 (code disabled), matching the
        // UNPAID_STATUS constants; 00 or a missing value gives false.
        hasUnpaidBill = jsonObject.optString("arrearsState") == "01" || jsonObject.optString("arrearsState") == "02"
        // A missing or non-numeric count reads as 0.
        unpaidNum = jsonObject.optInt("arrearsCount")
        onLineCode = jsonObject.optString("QRCode")
        metroData = jsonObject.optString("metroData")
        userDataStart = jsonObject.optString("userDataHead")
        userDataEnd = jsonObject.optString("userDataTail")
        privateKey = jsonObject.optString("privateKey")
        offlineFlag = jsonObject.optString("offlineFlag") == "Y"
        offlineNum = jsonObject.optInt("offlineNum")
        offlineTime = jsonObject.optString("offlineTime")
    }

    companion object {
        /**
         * Robust hot-patch redirect
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}
