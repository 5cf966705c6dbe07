package com.mivaro.epa_plugin.scan.utils

import android.app.Activity

import com.mivaro.mobile.epa.kits.view.CustomAlertDialog

/**
 * Shows s in an untitled alert with one confirm button and no click listener.
 */
internal fun dialogOpenText(activity: Activity, s: String) {
    CustomAlertDialog.showNoTitleRightBtn(activity.fragmentManager, s,
            "确    定", null, false)
}
