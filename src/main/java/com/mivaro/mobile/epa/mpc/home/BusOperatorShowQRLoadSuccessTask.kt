package com.mivaro.mobile.epa.mpc.home

import android.widget.ImageView
import android.widget.TextView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.mivaro.mobile.epa.mpc.R

/**
 * Description: 公交二维码加载成功后恢复刷新按钮
 */
internal class BusOperatorShowQRLoadSuccessTask(private val operator: MpcHomeV2Activity.BusOperator) : Runnable {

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
        // When Robust has a redirect installed that supports this method, the redirected body runs
        // and this one returns without touching the views.
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 14252, arrayOf<Class<*>>(), Void.TYPE).isSupported) return
        // These calls change activity views, so this task has to run on the main thread.
        operator.activity.findViewById<ImageView>(R.id.busRefreshOpIv).setImageResource(R.drawable.mpc_home_qrcode_refresh_icon)
        operator.activity.findViewById<TextView>(R.id.busRefreshOpTv).text = operator.activity.getString(R.string.mpc_home_qrcode_refresh)
        operator.activity.findViewById<TextView>(R.id.busRefreshOpTv).setTextColor(operator.activity.resources.getColor(R.color.color_1F86ED))
        // Both the text and the icon become clickable again, so either one accepts a refresh tap.
        operator.activity.findViewById<TextView>(R.id.busRefreshOpTv).isClickable = true
        operator.activity.findViewById<ImageView>(R.id.busRefreshOpIv).isClickable = true
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
