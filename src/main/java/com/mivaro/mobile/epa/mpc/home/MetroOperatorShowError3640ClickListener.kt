/*
 * Handles a click on the metro 3640 error notice by having the activity start its risk
 * verification.
 */
package com.mivaro.mobile.epa.mpc.home

import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

internal class MetroOperatorShowError3640ClickListener
(private val operator: MpcHomeV2Activity.MetroOperator) : View.OnClickListener {
    override fun onClick(view: View) {
        if (PatchProxy.proxy(arrayOf<Any>(view), this, changeQuickRedirect, false, 14289, arrayOf(View::class.java), Void.TYPE).isSupported) return
        // No network check or other state change happens before this call.
        operator.activity.doRiskVerify()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
