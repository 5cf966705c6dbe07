/*
 * Carries one key-value pair for the payment-code main screen, where the key may be one of the
 * companion's two-digit codes and the value one of its TRUE or FALSE strings.
 */
package com.mivaro.mobile.epa.paymentcode.main

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * The constructor arguments are stored directly in the backing fields, so the setters' patch check
 * only runs on later assignments.
 */
class PaymentCodeMainEvent(key: String, value: String) {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        const val FALSE = "false"
        const val TRUE = "true"
        const val SHOW_MORE_BUTTON = "01"
        const val SHOW_MORE_WINDOW = "02"
        const val UPDATE_CODE = "03"
        const val QUERY_ORDER = "04"
        const val GOTO_RXD_CASHIER = "05"
        const val GET_IMEI = "06"
        const val UPDATE_PAYMENT = "07"
    }

    var mKey: String = key
        set(value) {
            // When the PatchProxy.proxy result reports isSupported, the setter returns early and
            // the field keeps its previous value.
            if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 15713,
                    arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

    var mValue: String = value
        set(value) {
            // Same early-return check as mKey's setter, with its own method number.
            if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 15714,
                    arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

}
