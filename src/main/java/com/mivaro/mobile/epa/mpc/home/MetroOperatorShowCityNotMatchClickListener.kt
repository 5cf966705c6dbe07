/*
 * Handles a click on the metro city-mismatch notice. It turns off the location reminder, saves the
 * tip for the current city and metro card type, and then reloads the QR-code data.
 */
package com.mivaro.mobile.epa.mpc.home

import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.mivaro.mobile.epa.mpc.MpcCardType
import com.mivaro.mobile.epa.mpc.utils.OfflineCodeUtils

internal class MetroOperatorShowCityNotMatchClickListener(private val operator: MpcHomeV2Activity.MetroOperator) : View.OnClickListener {

    /**
     * Called when a view has been clicked.
     *
     * @param view The view that was clicked.
     */
    override fun onClick(view: View) {
        if (PatchProxy.proxy(arrayOf<Any>(view), this, changeQuickRedirect, false, 14282, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) return
        operator.activity.shouldShowLocationRemind = false
        // Both cityStatus and cityCode are asserted non-null, so a click before the city status is
        // known throws.
        OfflineCodeUtils.saveCityMatchTip(operator.activity.cityStatus!!.cityCode!!, MpcCardType.METRO.type.toString())
        operator.activity.initQRCodeData()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
