/*
 * Builds an ordered list of payment methods from the "sortpayTypes" array inside "responseData".
 * Each entry becomes a PaymentMethodBean that derives a display name and an info string. If either
 * key is missing, the list stays empty.
 */
package com.mivaro.mobile.epa.paymentcode.main

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import org.json.JSONObject

class PaymentMethodModel(jsonObject: JSONObject) {

    val methodList = ArrayList<PaymentMethodBean>()

    /**
     * Starts false and is not set in this class.
     */
    var isCacheData = false

    init {
        if (jsonObject.has("responseData")) {
            // has() only checks that the key is present. If "responseData" or an array element is
            // not a JSON object, getJSONObject throws JSONException.
            val responseData = jsonObject.getJSONObject("responseData")
            if (responseData.has("sortpayTypes")) {
                val array = responseData.getJSONArray("sortpayTypes")
                val length = array.length()
                for (i in 0 until length) {
                    val methodJson = array.getJSONObject(i)
                    // Entries are kept in array order, so list positions match the rows that
                    // PaymentMethodClickListener receives.
                    methodList.add(PaymentMethodBean(methodJson))
                }
            }

        }
    }

    /**
     * Holds one method's display fields. Name defaults to payTypeName and info defaults to an
     * empty string.
     */
    class PaymentMethodBean(val jsonObject: JSONObject) {

        var name = ""
            set(name) {
                // When a Robust patch handles the setter, the field is not assigned here.
                if (!PatchProxy.proxy(arrayOf(name), this, changeQuickRedirect, false, 15881,
                                arrayOf(String::class.java), Void.TYPE).isSupported) {
                    field = name
                }
            }

        var info = ""
            set(info) {
                if (!PatchProxy.proxy(arrayOf(info), this, changeQuickRedirect, false, 15882,
                                arrayOf(String::class.java), Void.TYPE).isSupported) {
                    field = info
                }
            }

        val iconUrl: String

        init {
            iconUrl = jsonObject.optString("iconUrl")

            val rcrCode = jsonObject.optString("rcrCode")
            val bankName = jsonObject.optString("bankName")
            val cardNoLater = jsonObject.optString("cardNoLater")
            name = jsonObject.optString("payTypeName")


            // Only the two quick-payment codes change the name. They append a debit-card or
            // credit-card suffix to the bank name and wrap the card tail in parentheses. For
            // example, cardNoLater "1234" gives info "(1234)", and a missing tail gives "()". Any
            // other code keeps payTypeName and an empty info.
            when (rcrCode) {
                "DEBIT_QUICKPAYMENT" -> {
                    name = bankName + "储蓄卡"
                    info = "(" + cardNoLater + ")"
                }
                "CREDIT_QUICKPAYMENT" -> {
                    name = bankName + "信用卡"
                    info = "(" + cardNoLater + ")"
                }
                else -> {
                }
            }
        }

        companion object {

            @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null

        }
    }

    companion object {

        @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null

    }
}
