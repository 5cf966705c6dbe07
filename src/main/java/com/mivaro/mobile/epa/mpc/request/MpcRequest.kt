package com.mivaro.mobile.epa.mpc.request

/**
 * Private to this file, so only code declared here can use it.
 */
private const val TAG = "MpcRequest"
