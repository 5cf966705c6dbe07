/*
 * Implements the simple password dialog's close callback by dismissing the instance returned by
 * SimplePwdDialogFragment.getInstance(). When a loaded Robust patch supports the method, the patch
 * runs instead.
 */
package com.mivaro.mobile.epa.paymentcode.main

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.mivaro.mobile.epa.paypwdinputview.SimplePwdDialogFragment

//简版支付密码窗
object PaymentCodeSimplePwdCloseListener: SimplePwdDialogFragment.CloseListener {

    @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null

    override fun close() {
        if (!PatchProxy.proxy(arrayOf(),
                        this, changeQuickRedirect, false, 15820, arrayOf(), Void.TYPE).isSupported) {
            SimplePwdDialogFragment.getInstance().dismissDialog()
        }
    }
}
