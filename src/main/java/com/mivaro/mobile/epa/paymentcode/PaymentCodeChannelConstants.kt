/*
 * Channel names a host can pass to setChannel; PaymentCodeGlobalInfo uses SNJR until another is
 * set.
 */
package com.mivaro.mobile.epa.paymentcode

object PaymentCodeChannelConstants {
    const val SNJR = "SNJR"
    const val SNIM = "SNIM"
    const val SNREDBABY = "SNRedbaby"
    const val SNSTORE = "SNStore"
    const val PPSPORTS = "PPSports"
    const val PPTV = "PPTV"
    const val SNREALESTATE = "SNRealEstate"
    const val SNEBUY = "SNEbuy"
    const val SNSQUARE = "SNSquare"
    const val INSPUR = "Inspur"

}
