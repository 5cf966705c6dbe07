/*
 * Boolean callback that, on success, sets the current user's simple-password status to "1" through
 * ExchangeRmdNumUtil; a false result changes nothing.
 */
package com.mivaro.mobile.epa.paymentcode.main

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.mivaro.mobile.epa.exchangerandomnum.ExchangeRmdNumUtil

object FindPayPwdCallback : (Boolean) -> Unit {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    override fun invoke(success: Boolean) {
        // When the patch proxy reports the call as handled, the body is skipped; the Boolean
        // reaches it as a byte, 1 or 0.
        if (PatchProxy.proxy(arrayOf<Any?>((if (success) 1 else 0).toByte()), this, changeQuickRedirect, false, 15771, arrayOf<Class<*>>(java.lang.Boolean.TYPE), Void.TYPE).isSupported) {
            return
        }
        if (success) {
            ExchangeRmdNumUtil.getUser().setSimplepwdStatus("1")
        }
    }
}
