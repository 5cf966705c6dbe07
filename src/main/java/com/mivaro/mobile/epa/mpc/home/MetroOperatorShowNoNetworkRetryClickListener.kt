/*
 * Retries the metro QR-code request from the no-network notice, but only when a network connection
 * is present.
 */
package com.mivaro.mobile.epa.mpc.home

import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.mivaro.mobile.epa.kits.utils.ToastUtil
import com.mivaro.mobile.epa.mpc.utils.MpcCommonUtil

/**
 * Description:无网络重试
 */
internal class MetroOperatorShowNoNetworkRetryClickListener(private val operator: MpcHomeV2Activity.MetroOperator) : View.OnClickListener {

    /**
     * Called when a view has been clicked.
     *
     * @param view The view that was clicked.
     */
    override fun onClick(view: View) {
        if (PatchProxy.proxy(arrayOf<Any>(view), this, changeQuickRedirect, false, 14292, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) return
        // Connectivity is checked at click time, so a tap while still offline shows a toast and
        // sends nothing, and a tap after reconnecting sends the request.
        if (MpcCommonUtil.isNetConnected()) {
            operator.activity.sendQRCodeRequest()
        } else {
            ToastUtil.showMessage("未连接网络")
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}
