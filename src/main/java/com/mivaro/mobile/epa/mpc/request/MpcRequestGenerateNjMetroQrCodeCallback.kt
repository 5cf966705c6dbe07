/*
 * Serves as the (Boolean, String) callback after a login check: on success it issues the QR code
 * request through MpcRequest with the held city and trip type.
 */
package com.mivaro.mobile.epa.mpc.request

import android.content.Context

class MpcRequestGenerateNjMetroQrCodeCallback(private val context: Context,
                                              private val cityNo: String,
                                              private val tripType: String,
                                              private val listener: ResponseListener) : (Boolean, String) -> Unit {
    override fun invoke(success: Boolean, code: String) {
        if (success) {
            MpcRequest.requestGenerateNjMetroQrCodeCheckLogin(context, cityNo, tripType, listener)
        } else {
            // On failure the code string is passed as the error object, with an empty message.
            listener.error(code, "")
        }
    }
}
