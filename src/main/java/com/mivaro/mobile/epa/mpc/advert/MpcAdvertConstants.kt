/*
 * Holds the string keys that name each advert slot; MpcAdvertModel looks up these keys in each
 * element of the response's adverts array, and several keys feed the same list.
 */
package com.mivaro.mobile.epa.mpc.advert

object MpcAdvertConstants {
    const val STATION_TYPE = "metro-station"
    const val OPEN_TYPE = "metro-openpage"
    const val ADVERT_TYPE = "metro-ad"
    const val NOTICE_TYPE = "metro-notice"
    const val NOTICE_TYPE_EB = "metro-notice-yg"
    const val NOTICE_TYPE_XD = "metro-notice-xd"
    const val SUSPEND_TYPE = "metro-suspend"
    const val SUSPEND_TYPE_EB = "metro-suspend-yg"
    const val SUSPEND_TYPE_XD = "metro-suspend-xd"
    const val QRCODE_BOTTOM_TYPE = "nj-metro-icon"
    const val QRCODE_BOTTOM_TYPE_EB = "nj-metro-icon-yg"
    const val QRCODE_BOTTOM_TYPE_XD = "nj-metro-icon-xd"
}
