package com.mivaro.mobile.epa.paymentcode.network

/**
 * 通用参数
 */
object PaymentNetworkConstants {
    /** 成功返回码 */
    const val SUCCESS = "0000"
    /** 需要完整登录 */
    const val NEED_LOGON = "5015"
    //需要短信校验
    const val NEED_SMS = "8523"

}
