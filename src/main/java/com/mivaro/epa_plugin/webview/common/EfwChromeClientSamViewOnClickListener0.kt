/*
 * Wraps a Kotlin function that takes a View as a View.OnClickListener, forwarding each click to
 * it.
 */
package com.mivaro.epa_plugin.webview.common

import android.view.View

class EfwChromeClientSamViewOnClickListener0(
    private val function: (v: View) -> Unit
) : View.OnClickListener {
    override fun onClick(v: View?) {
        function(v!!)
    }
}
