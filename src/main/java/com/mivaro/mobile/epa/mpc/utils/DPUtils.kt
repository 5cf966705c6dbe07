/*
 * Converts dp to pixels by screen density and rounds half up, so 10 dp at density 1.5 gives 15.5
 * and then 15.
 */
package com.mivaro.mobile.epa.mpc.utils

import android.content.Context
import android.util.DisplayMetrics

object DPUtils {
    fun dp2Px(context: Context, dp: Int): Int {
        val metrics : DisplayMetrics  = context.resources.displayMetrics;
        return (dp * metrics.density + 0.5f).toInt();
    }

}
