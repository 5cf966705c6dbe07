/*
 * Restores the QR refresh control on MpcHomeV2Activity: it records an exposure event, then resets
 * the refresh icon, the label text and colour, and makes both views clickable again.
 */
package com.mivaro.mobile.epa.mpc.home

import android.widget.ImageView
import android.widget.TextView
import com.mivaro.mobile.epa.mpc.R
import com.mivaro.mobile.epa.mpc.constant.MpcExposureData
import com.mivaro.mobile.epa.mpc.utils.MpcStatisticUtil

class MetroOperatorQRMaintainRunnable(private val operator: MpcHomeV2Activity.MetroOperator) : Runnable{

    override fun run() {
        MpcStatisticUtil.exposureEvent(MpcExposureData.code_kF7,
                MpcExposureData.code_OjUp, MpcExposureData.code_945008)
        // Each findViewById looks the view up again in the activity's layout; if either id is
        // missing there, the call on the null result throws.
        operator.activity.findViewById<ImageView>(R.id.metroRefreshOpIv).setImageResource(R.drawable.mpc_home_qrcode_refresh_icon)
        operator.activity.findViewById<TextView>(R.id.metroRefreshOpTv).text = operator.activity.getString(R.string.mpc_home_qrcode_refresh_period)
        operator.activity.findViewById<TextView>(R.id.metroRefreshOpTv).setTextColor(operator.activity.resources.getColor(R.color.color_1F86ED))
        operator.activity.findViewById<TextView>(R.id.metroRefreshOpTv).isClickable = true
        operator.activity.findViewById<ImageView>(R.id.metroRefreshOpIv).isClickable = true
    }

}
