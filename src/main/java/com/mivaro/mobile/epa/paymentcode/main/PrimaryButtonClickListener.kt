/*
 * Click listener for the fragment's primary button. With a network connection it disables the
 * button and hands off to PaymentCodeGlobalInfo.listener.gotoPrimary, reloading data and SMS
 * status when the result is true. Offline, it shows the no-network view instead.
 */
package com.mivaro.mobile.epa.paymentcode.main

import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.mivaro.mobile.epa.paymentcode.PaymentCodeGlobalInfo
import com.mivaro.mobile.epa.paymentcode.utils.PaymentCodeCommonUtil

class PrimaryButtonClickListener(private val fragment: PaymentCodeMainFragment) : View.OnClickListener {

    override fun onClick(view: View) {
        if (PatchProxy.proxy(arrayOf<Any?>(view), this, changeQuickRedirect, false, 15783, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
            return
        }
        if (PaymentCodeCommonUtil.isNetConnected()) {
            // Disabling the button first keeps further taps from starting another gotoPrimary
            // request.
            fragment.primaryButton.isEnabled = false
            // If PaymentCodeGlobalInfo.listener is null, the ?. operator skips gotoPrimary and the
            // callback never runs.
            PaymentCodeGlobalInfo.listener?.gotoPrimary(fragment.activity) { isPrimary ->
                if (PatchProxy.proxy(arrayOf<Any?>((if (isPrimary) 1 else 0).toByte()), this, changeQuickRedirect, false, 15784, arrayOf<Class<*>>(java.lang.Boolean.TYPE), Void.TYPE).isSupported) {
                    return@gotoPrimary
                }
                // initData runs before sendQueryAndSetSmsStatus; a false result leaves the page as
                // it is.
                if (isPrimary) {
                    fragment.initData()
                    fragment.sendQueryAndSetSmsStatus()
                }
            }
        } else {
            fragment.showNoNetworkView()
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
