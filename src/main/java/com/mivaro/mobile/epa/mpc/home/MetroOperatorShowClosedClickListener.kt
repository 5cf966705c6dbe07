/*
 * Handles a click on the metro closed notice. Without a network it only shows a toast; otherwise
 * it records a click statistic and asks the activity to reopen the card.
 */
package com.mivaro.mobile.epa.mpc.home

import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.mivaro.mobile.epa.kits.utils.ToastUtil
import com.mivaro.mobile.epa.mpc.utils.MpcCommonUtil
import com.mivaro.mobile.epa.mpc.utils.MpcStatisticUtil

internal class MetroOperatorShowClosedClickListener(private val operator: MpcHomeV2Activity.MetroOperator) : View.OnClickListener {
    /**
     * Called when a view has been clicked.
     *
     * @param view The view that was clicked.
     */
    override fun onClick(view: View) {
        if (PatchProxy.proxy(arrayOf<Any>(view), this, changeQuickRedirect, false, 14284, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) return
        if (!MpcCommonUtil.isNetConnected()) {
            ToastUtil.showMessage("未连接网络")
            return
        }
        // The statistic is sent only after the network check passes, so clicks made offline are
        // never counted.
        MpcStatisticUtil.commonClick("JR010505002100090046", "8TxH", "945018")
        operator.activity.toReopen()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
