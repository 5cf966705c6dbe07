/*
 * Handles a tap that starts the opening flow from the home activity. It records a click statistic,
 * then calls MpcOpenUtil.startOpen when the network is connected, or shows a no-network toast
 * otherwise.
 */
package com.mivaro.mobile.epa.mpc.home

import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.mivaro.mobile.epa.kits.utils.ActivityLifeCycleUtil
import com.mivaro.mobile.epa.kits.utils.ToastUtil
import com.mivaro.mobile.epa.mpc.R
import com.mivaro.mobile.epa.mpc.open.MpcOpenUtil
import com.mivaro.mobile.epa.mpc.utils.MpcCommonUtil
import com.mivaro.mobile.epa.mpc.utils.MpcStatisticUtil

class UpdateViewClickListener(private val activity: MpcHomeActivity) : View.OnClickListener {

    override fun onClick(view: View?) {
        if (PatchProxy.proxy(arrayOf(view), this, changeQuickRedirect, false, 14072, arrayOf(View::class.java), Void.TYPE).isSupported) {
            return
        }
        MpcStatisticUtil.commonClick("kF7", "2y5c", "945018")
        if (MpcCommonUtil.isNetConnected()) {
            // The callback reports success or failure with a message. The message is shown only on
            // failure and only while the activity still exists; success shows nothing here.
            MpcOpenUtil.startOpen(activity) { success, errMsg ->
                if (PatchProxy.proxy(arrayOf<Any?>(success, errMsg), this, changeQuickRedirect, false, 14073, arrayOf(Boolean::class.java, String::class.java), Void.TYPE).isSupported) {
                    return@startOpen
                }
                if (!ActivityLifeCycleUtil.isActivityDestory(activity) && !success) ToastUtil.showMessage(errMsg)
            }
        } else {
            ToastUtil.showMessage(R.string.mpc_no_network)
        }
    }

    companion object {
        /**
         * Robust hot-patch redirect
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}
