/*
 * Confirms the pending JavaScript dialog result when any dialog button is clicked, so the page's
 * script can go on.
 */
package com.mivaro.epa_plugin.webview.common

import android.content.DialogInterface
import android.webkit.JsResult

internal class JsAlertOnClickListener(private val result: JsResult?) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        result?.confirm()
    }
}
