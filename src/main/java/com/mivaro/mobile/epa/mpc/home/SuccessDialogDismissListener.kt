/*
 * Singleton dismiss listener whose onDismiss does nothing when a dialog closes.
 */
package com.mivaro.mobile.epa.mpc.home

import android.content.DialogInterface

object SuccessDialogDismissListener : DialogInterface.OnDismissListener {

    override fun onDismiss(it: DialogInterface?) {

    }

}
