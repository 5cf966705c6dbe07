/*
 * Process-wide mutable settings filled by PaymentCodeBuilder.Builder; fields keep these defaults
 * until a setter runs, and cookieStore and listener stay null until set.
 */
package com.mivaro.mobile.epa.paymentcode

import com.mivaro.mobile.epa.kits.common.SourceConfig

import org.apache.http.client.CookieStore

object PaymentCodeGlobalInfo {

    var appId: String = ""
    var source: SourceConfig.SourceType = SourceConfig.SourceType.EPP_ANDROID
    var version: String = "1.0"
    var channel: String = PaymentCodeChannelConstants.SNJR
    var cookieStore: CookieStore? = null
    var listener : PaymentCodeBuilder.PaymentCodeListener? = null

}
