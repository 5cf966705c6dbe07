/*
 * Handles a click on the metro closed-by-admin notice by starting the card opening flow for the
 * current city. It does this only when a network is connected, and a successful opening flags the
 * activity to load online data first.
 */
package com.mivaro.mobile.epa.mpc.home

import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.mivaro.mobile.epa.kits.utils.ToastUtil
import com.mivaro.mobile.epa.mpc.MpcCardType
import com.mivaro.mobile.epa.mpc.open.MpcOpenUtil
import com.mivaro.mobile.epa.mpc.utils.MpcCommonUtil

internal class MetroOperatorShowClosedByAdminClickListener
(private val operator: MpcHomeV2Activity.MetroOperator) : View.OnClickListener {
    /**
     * Called when a view has been clicked.
     *
     * @param view The view that was clicked.
     */
    override fun onClick(view: View) {
        if (PatchProxy.proxy(arrayOf<Any>(view), this, changeQuickRedirect, false, 14285, arrayOf(View::class.java), Void.TYPE).isSupported) return
        // Offline, the click only shows a toast and returns, so no open parameters are set.
        if (!MpcCommonUtil.isNetConnected()) {
            ToastUtil.showMessage("未连接网络")
            return
        }
        // The city code, name and metro card type are set before startOpen2 runs, and cityCode and
        // cityName are asserted non-null.
        MpcOpenUtil.setOpenCityParams(operator.activity.cityStatus!!.cityCode!!, operator.activity.cityStatus!!.cityName!!, MpcCardType.METRO.type.toString())
        MpcOpenUtil.startOpen2(operator.activity, { hasSuccess, msg ->
            if (hasSuccess) {
                // A failed opening leaves needLoadOnlineFirst as it was, and msg is not read.
                operator.activity.needLoadOnlineFirst = true
            }
        })


    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
