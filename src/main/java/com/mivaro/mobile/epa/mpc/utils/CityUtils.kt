/*
 * Compares and trims city names: two names match when either contains the other, and filtering
 * removes every 市 character.
 */
package com.mivaro.mobile.epa.mpc.utils

import android.text.TextUtils

object CityUtils {
    fun isSame(cityName: String, cityName2: String): Boolean {
        // An empty name on either side never matches, so two empty names are not the same.
        if (TextUtils.isEmpty(cityName) || TextUtils.isEmpty(cityName2)) return false
        return cityName.contains(cityName2) || cityName2.contains(cityName)
    }

    fun getCityNameFiltered(cityName: String): String {
        return if (TextUtils.isEmpty(cityName)) cityName
        else
            cityName.replace("市", "")

    }
}
