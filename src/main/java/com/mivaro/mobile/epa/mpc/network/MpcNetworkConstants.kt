/*
 * Holds the response code strings that the payment network layer compares server replies against.
 */
package com.mivaro.mobile.epa.mpc.network

object MpcNetworkConstants {

    /**
     *  返回码：0000 ——请求成功
     */
    const val SUCCESS: String = "0000"

    /**
     * These numeric codes carry no description here. Being String constants, a match needs the
     * exact text, including leading zeros as in SUCCESS.
     */
    const val CODE_2007: String = "2007"

    const val CODE_2009: String = "2009"

    const val CODE_2010: String = "2010"

    const val CODE_2011: String = "2011"

    const val CODE_3003: String = "3003"

    /**
     *  返回码：5002 ——服务维护
     */
    const val CODE_MAINTAIN: String = "5002"

    /**
     *  返回码：需要登录
     */
    const val NEED_LOGON: String = "5015"

    /**
     *  返回码：7422(账户风险)
     */
    const val CODE_ACCOUNT_RISK: String = "7422"

    /**
     *  返回码：error
     */
    const val CODE_ERROR: String = "ERROR"

}
