/*
 * Boolean callback whose invoke ignores its argument, so calling it has no effect.
 */
package com.mivaro.mobile.epa.paymentcode.main

import com.meituan.robust.ChangeQuickRedirect

object InitView10Callback : (Boolean) -> Unit {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    override fun invoke(result: Boolean) {
    }
}
