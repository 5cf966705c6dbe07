/*
 * Decides whether a non-web URL can be handed to some installed app instead of being loaded in the
 * webview.
 */
package com.mivaro.epa_plugin.webview.utils

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.text.TextUtils

/**
 * 应用信息
 *
 */
object AppInfoUtils {

    fun isIntentAvailable(context: Context?, url: String): Boolean {
        // A null context or an empty URL gives false, and so does any string starting with http,
        // which includes https.
        if (context == null || TextUtils.isEmpty(url) || url.startsWith("http")) {
            return false
        }
        val uri = Uri.parse(url)
        val intent = Intent(Intent.ACTION_VIEW, uri)
        val packageManager = context.packageManager
        return if (packageManager != null) {
            val listApps = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
            if (listApps != null && !listApps.isEmpty()) {
                true
            } else false
        } else false
    }

}
