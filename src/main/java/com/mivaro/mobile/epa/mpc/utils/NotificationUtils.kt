/*
 * Reports whether this app may post notifications, and opens the app's system settings page so the
 * user can turn them on. isNotificationEnable picks a check by API level. On O and above it
 * reflectively calls the notification service's areNotificationsEnabledForPackage with the package
 * name and uid. On KitKat up to O it asks AppOpsManager.checkOpNoThrow about the post-notification
 * op. Below KitKat it assumes notifications are on. The two methods share no state, so a caller
 * can check first and open settings when the result is false.
 */
package com.mivaro.mobile.epa.mpc.utils

import android.app.Activity
import android.app.AppOpsManager
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build

/**
 * 系统通知工具类
 * 使用场景：
 * 1.判断开启通知是否打开
 * 2.去设置去开启系统通知
 */
object NotificationUtils {
    /**
     * 判断通知是否开启
     * @return true  开启， false未开启
     */
    fun isNotificationEnable(context: Context): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { //8.0手机以上
            try {
                val notificationManager =
                    context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                // getService is looked up with getDeclaredMethod and made accessible before
                // invoke; the object it returns is then searched for
                // areNotificationsEnabledForPackage.
                val getService = notificationManager.javaClass.getDeclaredMethod("getService")
                getService.isAccessible = true
                val iNotificationManager = getService.invoke(notificationManager)
                val areNotificationsEnabled = iNotificationManager.javaClass.getDeclaredMethod(
                    "areNotificationsEnabledForPackage", String::class.java,
                    Integer.TYPE
                )
                areNotificationsEnabled.isAccessible = true
                return areNotificationsEnabled.invoke(
                    iNotificationManager,
                    context.applicationContext.packageName,
                    context.applicationInfo.uid
                ) as Boolean
            } catch (e: Exception) {
                // Any reflection failure, such as a missing method or a wrong cast, is reported as
                // enabled.
                return true
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            val mAppOps =
                context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
            try {
                val appOpsClass: Class<*> = AppOpsManager::class.java

                val checkOpNoThrowMethod = appOpsClass.getMethod(
                    "checkOpNoThrow", Integer.TYPE,
                    Integer.TYPE, String::class.java
                )
                val opPostNotificationValue = appOpsClass
                    .getDeclaredField("OP_POST_NOTIFICATION")

                // This reads the static int op code; Field.get ignores its object argument for a
                // static field.
                val value = opPostNotificationValue.get(Int::class.java)
                // Only MODE_ALLOWED counts as enabled; every other mode gives false.
                return checkOpNoThrowMethod.invoke(
                    mAppOps, value, context
                        .applicationInfo.uid,
                    context.applicationContext
                        .packageName
                ) == AppOpsManager.MODE_ALLOWED

            } catch (e: Exception) {
                return true
            }

        } else {
            // Before KitKat nothing is checked, so notifications are reported as on.
            return true
        }
    }

    /**
     * 去设置打开通知
     */
    fun gotoSettingNotification(activity: Activity) {
        val intent: Intent = Intent()
        // NEW_TASK lets the settings screen start as its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        // The package URI built from this app's name selects its details page for the settings
        // action.
        intent.data = Uri.fromParts("package", activity.packageName, null)
        activity.startActivity(intent)
    }
}
