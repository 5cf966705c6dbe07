/*
 * Creates a home-screen shortcut for the payment code. A click records a statistic and builds a
 * VIEW intent aimed at an activity alias in the host package, with extras fromDesktop and module.
 * It then shows a product permission dialog. The shortcut is added only on confirm, and cancel
 * does nothing.
 */
package com.mivaro.mobile.epa.paymentcode.main

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.view.View
import com.mivaro.mobile.epa.kits.shortcut.ShortcutFacade
import com.mivaro.mobile.epa.kits.utils.ProductPermissionUtil
import com.mivaro.mobile.epa.paymentcode.R
import com.mivaro.mobile.epa.paymentcode.utils.PaymentCodeStatisticUtil

/**
 * 创建桌面快捷方式
 * @property fragment PaymentCodeMainFragment
 */
internal class ShortcutClickListener(private val fragment: PaymentCodeMainFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        PaymentCodeStatisticUtil.commonClick("QyZr", "paymore", "paymorecreat")
        val componentName = ComponentName(fragment.activity.packageName,
                "com.mivaro.mobile.epa.external.ExternalTransferActivity.alias")
        val intent = Intent("android.intent.action.VIEW").setComponent(componentName)
        intent.putExtra("fromDesktop", true)
        intent.putExtra("module", "paymentCode")

        // The intent is built before the dialog and captured by the listener, so onConfirm adds
        // exactly this intent together with the shortcut label and icon resources.
        ProductPermissionUtil.showProductPermissionDialog(fragment.activity as Context, fragment.fragmentManager,
                "shortcut", "paymentCode", R.string.payment_shortcut_permingssion_text, object : ProductPermissionUtil.ProductPermissionListener {
            override fun onCancel() {

            }

            override fun onConfirm() {
                ShortcutFacade.addShortCut(fragment.activity as Context, fragment.getString(R.string.payment_code_shortcut), R.drawable.payment_code_shortcut,
                        "paymentCode", intent)
            }
        })
    }
}
