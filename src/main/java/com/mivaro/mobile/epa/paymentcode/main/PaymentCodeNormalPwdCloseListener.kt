/*
 * Implements the full password dialog's close callback by dismissing the instance returned by
 * NormalPwdDialogFragment.getInstance(). When a loaded Robust patch supports the method, the patch
 * runs instead.
 */
package com.mivaro.mobile.epa.paymentcode.main

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.mivaro.mobile.epa.paypwdinputview.NormalPwdDialogFragment

//完整支付密码窗
object PaymentCodeNormalPwdCloseListener : NormalPwdDialogFragment.CloseListener {

    @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null

    override fun close() {
        if (!PatchProxy.proxy(arrayOf(),
                        this, changeQuickRedirect, false, 15823, arrayOf(), Void.TYPE).isSupported) {
            NormalPwdDialogFragment.getInstance().dismissDialog()
        }
    }
}
