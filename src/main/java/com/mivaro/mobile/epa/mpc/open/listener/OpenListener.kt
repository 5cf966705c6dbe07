/*
 * Callback that receives a success flag and an optional message, empty by default.
 */
package com.mivaro.mobile.epa.mpc.open.listener

interface OpenListener {
    fun onResponse(isSuccess: Boolean, msg: String = "")
}
