/*
 * A click listener whose handler does nothing, so clicks are ignored.
 */
package com.mivaro.mobile.epa.paymentcode.main

import android.view.View

/**
 * 点击不做处理
 */
internal object EmptyClickListener : View.OnClickListener {
    override fun onClick(v: View) {
    }
}
