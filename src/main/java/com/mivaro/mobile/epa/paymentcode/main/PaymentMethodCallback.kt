/*
 * Completes an asynchronous payment-method change, but only if the owner's fragment is still alive
 * when the result arrives. It dismisses the shared progress dialog, then either updates the
 * fragment's method at the stored position or shows the error message as a toast.
 */
package com.mivaro.mobile.epa.paymentcode.main

import com.mivaro.mobile.epa.kits.utils.ActivityLifeCycleUtil
import com.mivaro.mobile.epa.kits.utils.ToastUtil
import com.mivaro.mobile.epa.kits.view.ProgressViewDialog

/**
 * @property owner PaymentMethodClickListener
 * @property position Int
 */
internal class PaymentMethodCallback(private val owner: PaymentMethodClickListener, private val position: Int) : (Boolean, String) -> Unit {
    override fun invoke(success: Boolean, msg: String) {
        if (!ActivityLifeCycleUtil.isFragmentDestory(owner.fragment.activity, owner.fragment)) {
            ProgressViewDialog.getInstance().dismissProgressDialog()
            if (success) {
                owner.fragment.updatePaymentMethod(position)
            } else {
                ToastUtil.showMessage(msg)
            }
        }
    }
}
