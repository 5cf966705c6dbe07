/*
 * Turns QR loading back on, after CancelCloseResponseListener turned it off on success, then
 * refreshes the QR code.
 */
package com.mivaro.mobile.epa.mpc.home

import android.view.View

class CancelCloseSuccessClickListener(private val listener: CancelCloseResponseListener) : View.OnClickListener{
    override fun onClick(view: View?) {
        listener.activity.shouldLoadQRRequest = true
        listener.activity.refreshQRCode()
    }
}
