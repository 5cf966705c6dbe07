package com.mivaro.mobile.epa.mpc.home

import android.widget.ImageView
import android.widget.TextView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.mivaro.mobile.epa.mpc.R
import com.mivaro.mobile.epa.mpc.constant.MpcExposureData
import com.mivaro.mobile.epa.mpc.utils.MpcStatisticUtil

/**
 * Description: 地铁二维码加载失败后恢复刷新按钮
 */
internal class MetroOperatorShowQRFailedTask(private val operator: MpcHomeV2Activity.MetroOperator) : Runnable {

    /**
     * When an object implementing interface `Runnable` is used
     * to create a thread, starting the thread causes the object's
     * `run` method to be called in that separately executing
     * thread.
     *
     *
     * The general contract of the method `run` is that it may
     * take any action whatsoever.
     *
     * @see java.lang.Thread.run
     */
    override fun run() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 14293, arrayOf<Class<*>>(), Void.TYPE).isSupported) return
        // The exposure event is recorded every time the failed state is shown, before the views
        // are updated.
        MpcStatisticUtil.exposureEvent(MpcExposureData.code_kF7, MpcExposureData.code_OjUp, MpcExposureData.code_945008)
        operator.activity.findViewById<ImageView>(R.id.metroRefreshOpIv).setImageResource(R.drawable.mpc_home_qrcode_refresh_icon)
        // Uses the same text and colour as the success task, so after loading the button looks the
        // same whether loading failed or succeeded.
        operator.activity.findViewById<TextView>(R.id.metroRefreshOpTv).text = operator.activity.getString(R.string.mpc_home_qrcode_refresh_period)
        operator.activity.findViewById<TextView>(R.id.metroRefreshOpTv).setTextColor(operator.activity.resources.getColor(R.color.color_1F86ED))
        // Re-enables both the text and the icon, so the user can retry from either one. These
        // views must be changed on the main thread.
        operator.activity.findViewById<TextView>(R.id.metroRefreshOpTv).isClickable = true
        operator.activity.findViewById<ImageView>(R.id.metroRefreshOpIv).isClickable = true
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}
