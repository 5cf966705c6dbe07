package com.mivaro.epa_plugin.scan.utils

import android.app.Activity

import com.mivaro.mobile.epa.kits.view.CustomAlertDialog

/**
 * Shows message in an untitled alert with one confirm button and no click listener.
 */
internal fun dialogOpenText(activity: Activity, message: String) {
    CustomAlertDialog.showNoTitleRightBtn(activity.fragmentManager, message,
            "确    定", null, false)
}
