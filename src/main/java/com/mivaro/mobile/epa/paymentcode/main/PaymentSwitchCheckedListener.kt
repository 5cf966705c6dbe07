/*
 * Shared checked-change listener that only reports the switch's new state as a click statistic; it
 * does not change any setting itself.
 */
package com.mivaro.mobile.epa.paymentcode.main

import android.widget.CompoundButton
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.mivaro.mobile.epa.paymentcode.utils.PaymentCodeStatisticUtil

object PaymentSwitchCheckedListener : CompoundButton.OnCheckedChangeListener {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        if (PatchProxy.proxy(arrayOf<Any?>(button, (if (isChecked) 1 else 0).toByte()), this, changeQuickRedirect, false, 15785, arrayOf<Class<*>>(CompoundButton::class.java, java.lang.Boolean.TYPE), Void.TYPE).isSupported) {
            return
        }
        // The event name carries the new state, e.g. switching on logs "payopen1" and switching
        // off logs "payopen0".
        PaymentCodeStatisticUtil.commonClick("gl1", "payopen", "payopen" + if (isChecked) "1" else "0")
    }
}
