/*
 * Pairs the SMS-verification presenter with its view: the view asks the presenter to send or
 * verify a code, and the presenter reports the outcome through four callbacks.
 */
package com.mivaro.mobile.epa.paymentcode.open

import java.io.UnsupportedEncodingException

import org.json.JSONObject

class PaymentSMSVerifyContract {
    interface IPresenter {
        @Throws(UnsupportedEncodingException::class)
        fun verifySms(jsonObject: JSONObject?)

        fun sendSms(sceneId: String?)
    }

    interface IView {
        fun onSendSmsFailed(msg: String?)
        fun onSendSmsSuccess()
        fun onOpenPaymentCodeSucceed()
        fun onOpenPaymentCodeFailed(msg: String)
    }
}
