/*
 * Starts screens from the given Activity: the system app-details settings page for this package,
 * and the card detail activity with optional extras.
 */
package com.mivaro.mobile.epa.mpc.utils

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings

import com.mivaro.mobile.epa.mpc.card.MpcCardDetailActivity

object JumpHelper {
    /**
     * 跳转到应用详情
     * */
    fun openNetworkSetting(activity: Activity) {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        // The package-scheme URI tells the settings page which app to show.
        val uri = Uri.fromParts("package", activity.packageName, null)
        intent.data = uri
        activity.startActivity(intent)
    }

    /**
     * 打开地铁卡详情
     * */
    fun openCardDetail(activity: Activity, bundle: Bundle? = null) {
        val intent = Intent(activity, MpcCardDetailActivity::class.java)
        // Without a bundle, the detail screen starts with no extras.
        bundle?.apply {
            intent.putExtras(this)
        }
        activity.startActivity(intent)
    }
    /**
     * 打开冻结账号说明
     * */
    fun openAccountFroz() {

    }
}
