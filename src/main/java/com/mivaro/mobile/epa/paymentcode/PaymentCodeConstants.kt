/*
 * Compile-time string constants for the payment code module, inlined at each use, so changing a
 * value requires recompiling callers.
 */
package com.mivaro.mobile.epa.paymentcode

object PaymentCodeConstants {

    const val PAYMENT_CODE_LOG = "paycodeLog"
    const val METRO_CODE = "metroSwtich"
    const val SNCARD_CODE = "sncardSwitch"
    const val STAFF_CODE = "ygSwitch"
    const val UNION_CODE = "UnionPay"
    const val SET_PAY_PWD_DIALOG = "setPayPwdSwitch"
    const val SCAN_CODE = "scanPaySwitch"

}
