/*
 * Adds a home-screen shortcut to the transit code module, but only after the user confirms a
 * permission dialog. addShortcut first builds a VIEW intent aimed at an activity alias, with
 * fromDesktop and module extras. The dialog's confirm callback then uses that same intent to check
 * for an existing shortcut and to create one.
 */
package com.mivaro.mobile.epa.mpc.utils

import android.app.Activity
import android.content.ComponentName
import android.content.Intent

import com.mivaro.mobile.epa.kits.shortcut.ShortcutFacade
import com.mivaro.mobile.epa.kits.utils.ProductPermissionUtil
import com.mivaro.mobile.epa.kits.utils.ToastUtil
import com.mivaro.mobile.epa.mpc.R

object ShortCutUtils {
    //module字段
    const val SHORT_METRO_KEY = "metroPayCodeShort"
    //快捷方式名字
    const val SHORT_METRO_NAME = "示例乘车码"

    fun addShortcut(activity: Activity) {
        // The alias class name is looked up inside the caller's own package.
        val componentName: ComponentName = ComponentName(activity.packageName, "com.mivaro.mobile.epa.external.ExternalTransferActivity.alias")
        val intent: Intent = Intent("android.intent.action.VIEW").setComponent(componentName)
        intent.putExtra("fromDesktop", true)
        intent.putExtra("module", SHORT_METRO_KEY)

        //权限提醒
        ProductPermissionUtil.showProductPermissionDialog(activity, activity.fragmentManager,
                "shortcut", SHORT_METRO_KEY,
                R.string.mpc_shortcut_permission_text, object : ProductPermissionUtil.ProductPermissionListener{
            override fun onCancel() {
                // Declining only shows a toast; no shortcut is created.
                ToastUtil.showMessage(R.string.mpc_shortcut_permission_not_allow)
            }

            override fun onConfirm() {
                // A shortcut with the same name and intent is not added twice; the user gets a
                // toast instead.
                if (!ShortcutFacade.hasShortCut(activity, SHORT_METRO_NAME, intent)) {
                    ShortcutFacade.addShortCut(activity, SHORT_METRO_NAME, R.drawable.mpc_desktop_shortcut, SHORT_METRO_KEY, intent)
                } else {
                    ToastUtil.showMessage("乘车码快捷方式已存在！")
                }
            }
        })
    }
}
