/*
 * Reads payment-code fields from a JSON object. optString gives an empty string and optLong gives
 * 0 for a missing key, so no field is ever null.
 */
package com.mivaro.mobile.epa.paymentcode.main

import com.meituan.robust.ChangeQuickRedirect
import org.json.JSONObject

class PaymentCodeModel(jsonObject: JSONObject) {

    val authId: String = jsonObject.optString("payAuthId")

    val expirationTime: String = jsonObject.optString("payAuthExpirationTime")

    val factorSec: String = jsonObject.optString("payAuthFactorSec")

    val pollingTime = jsonObject.optLong("pollingTime")


    companion object {

        @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null

    }
}
