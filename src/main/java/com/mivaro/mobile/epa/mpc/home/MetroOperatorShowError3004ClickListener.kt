package com.mivaro.mobile.epa.mpc.home

import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

internal class MetroOperatorShowError3004ClickListener
(private val operator: MpcHomeV2Activity.MetroOperator) : View.OnClickListener {
    /**
     * Called when a view has been clicked.
     *
     * @param view The view that was clicked.
     */
    override fun onClick(view: View) {
        if (PatchProxy.proxy(arrayOf<Any>(view), this, changeQuickRedirect, false, 14288, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) return
        // Same reopen action as the 3003 listener, with no network check.
        operator.activity.toReopen()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
