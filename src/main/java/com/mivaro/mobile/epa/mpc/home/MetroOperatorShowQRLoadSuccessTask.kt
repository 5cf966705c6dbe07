package com.mivaro.mobile.epa.mpc.home

import android.widget.ImageView
import android.widget.TextView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.mivaro.mobile.epa.mpc.R

/**
 * Description: 地铁二维码加载成功后恢复刷新按钮
 */
internal class MetroOperatorShowQRLoadSuccessTask(private val operator: MpcHomeV2Activity.MetroOperator) : Runnable {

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
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 14294, arrayOf<Class<*>>(), Void.TYPE).isSupported) return
        // Same view changes as the failed task but without its exposure event. This task must also
        // run on the main thread.
        operator.activity.findViewById<ImageView>(R.id.metroRefreshOpIv).setImageResource(R.drawable.mpc_home_qrcode_refresh_icon)
        operator.activity.findViewById<TextView>(R.id.metroRefreshOpTv).text = operator.activity.getString(R.string.mpc_home_qrcode_refresh_period)
        operator.activity.findViewById<TextView>(R.id.metroRefreshOpTv).setTextColor(operator.activity.resources.getColor(R.color.color_1F86ED))
        // Both the text and the icon become clickable again after a successful load.
        operator.activity.findViewById<TextView>(R.id.metroRefreshOpTv).isClickable = true
        operator.activity.findViewById<ImageView>(R.id.metroRefreshOpIv).isClickable = true
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}
