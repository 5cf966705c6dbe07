package com.mivaro.mobile.epa.mpc.home

import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

internal class MetroOperatorShowCloseIngClickListener
(private val operator: MpcHomeV2Activity.MetroOperator) : View.OnClickListener {
    /**
     * Called when a view has been clicked.
     *
     * @param view The view that was clicked.
     */
    override fun onClick(view: View) {
        if (PatchProxy.proxy(arrayOf<Any>(view), this, changeQuickRedirect, false, 14283, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) return
        // Sends the cancel-close request straight away. Unlike the closed listeners, it makes no
        // network check.
        operator.activity.requestCancelClose()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
