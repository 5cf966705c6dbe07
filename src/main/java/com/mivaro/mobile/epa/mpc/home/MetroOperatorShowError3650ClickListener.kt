/*
 * Handles a click on the metro 3650 error notice by finishing the activity, which leaves this home
 * screen.
 */
package com.mivaro.mobile.epa.mpc.home

import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

internal class MetroOperatorShowError3650ClickListener
(private val operator: MpcHomeV2Activity.MetroOperator) : View.OnClickListener {

    override fun onClick(view: View) {
        if (PatchProxy.proxy(arrayOf<Any>(view), this, changeQuickRedirect, false, 14290, arrayOf(View::class.java), Void.TYPE).isSupported) return
        // No request is sent and no state is reset before finishing.
        operator.activity.finish()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
