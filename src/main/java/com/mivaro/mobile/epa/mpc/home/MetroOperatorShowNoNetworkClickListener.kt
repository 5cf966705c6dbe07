/*
 * Opens the device network settings from the activity when the metro no-network notice is clicked.
 */
package com.mivaro.mobile.epa.mpc.home

import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.mivaro.mobile.epa.mpc.utils.JumpHelper

internal class MetroOperatorShowNoNetworkClickListener(private val operator: MpcHomeV2Activity.MetroOperator) : View.OnClickListener {

    /**
     * Called when a view has been clicked.
     *
     * @param view The view that was clicked.
     */
    override fun onClick(view: View) {
        if (PatchProxy.proxy(arrayOf<Any>(view), this, changeQuickRedirect, false, 14291, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) return
        // No connectivity check is made and nothing is reloaded here; the click only navigates to
        // the settings screen.
        JumpHelper.openNetworkSetting(operator.activity)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}
