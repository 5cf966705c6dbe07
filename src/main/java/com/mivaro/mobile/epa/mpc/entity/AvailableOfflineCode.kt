/*
 * Pairs a city number with its offline code; either may be null, and toString prints both.
 */
package com.mivaro.mobile.epa.mpc.entity

class AvailableOfflineCode(/** 城市码 */
                           var cityNo: String?,

                           /** 脱机码 */
                           var offlineCode: String?) {

    override fun toString(): String {
        return "AvailableOfflineCode(cityNo=$cityNo, offlineCode=$offlineCode)"
    }
}
