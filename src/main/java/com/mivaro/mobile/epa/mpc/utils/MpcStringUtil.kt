/*
 * Provides two string helpers: one reads "token" from the "jsonValue" object of a JSON payload,
 * returning "" when that object is absent, and one strips a trailing "市" from a city name.
 */
package com.mivaro.mobile.epa.mpc.utils

import android.text.TextUtils
import org.json.JSONObject

object MpcStringUtil{

  fun getH5CallbackToken(data: String): String {
    val json = JSONObject(data)
    if (json.optJSONObject("jsonValue") != null) {
      return json.optJSONObject("jsonValue").optString("token", "")
    }
    return ""
  }

  fun getCityNameWithout(cityName: String?): String? {
    if (!TextUtils.isEmpty(cityName) && cityName!!.endsWith("市")) {
      return cityName.removeSuffix("市")
    }
    return cityName
  }

}
