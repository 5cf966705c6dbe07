/*
 * Click listener that dismisses the dialog it was given, whatever view is clicked.
 */
package com.mivaro.mobile.epa.mpc.home

import android.app.Dialog
import android.view.View

class DismissDialogClickListener(private val dialog: Dialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
