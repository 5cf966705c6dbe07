/*
 * Singleton click listener whose onClick ignores every click.
 */
package com.mivaro.mobile.epa.mpc.home

import android.view.View

object MetroOperatorUnpaidNoOpClickListener : View.OnClickListener{

    override fun onClick(it: View?) {}

}
