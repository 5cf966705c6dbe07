package com.mivaro.mobile.epa.mpc.open.wait

import android.view.View

/**
 * Wraps a Kotlin function as a View.OnClickListener, passing the clicked view, possibly null,
 * straight through.
 */
class OnClickListenerAdapter internal constructor(private val function: (View?) -> Unit) : View.OnClickListener {
    override fun onClick(view: View?) {
        function(view)
    }
}
