/*
 * Keeps an in-memory map of switch states. getSwitchData sets "metro-jk" to true, then queries
 * SwitchProxy; on SUCCESS, each returned bean overwrites the entry for its moduleKey. The listener
 * is told when the query finishes, and getSwitchStatus reads the map with a caller-supplied
 * fallback.
 */
package com.mivaro.mobile.epa.mpc.utils

import android.content.Context
import com.mivaro.mobile.epa.mpc.MpcInfo
import com.mivaro.mobile.epa.switchmodule.SwitchProxy
import org.json.JSONArray
import org.json.JSONObject
import java.util.HashMap

object MpcSwitchUtil {
  private val mSwitchs = HashMap<String, Boolean>()

  fun getSwitchData(context: Context,listener: SwitchListener?) {
    // This seeds "metro-jk" as open, so a failed or empty query leaves it true.
    mSwitchs["metro-jk"] = true
    doRequest(context,listener)
  }

  private fun doRequest(context: Context,listener: SwitchListener?) {
    val jsonArray = JSONArray()
    val function1 = JSONObject()
    function1.put("functionKey", "metro-jk")
    function1.put("functionVersion", "1.0")
    jsonArray.put(function1)
    SwitchProxy.queryModuleSwitchWithVersion(MpcInfo.channel.toString(), MpcInfo.source, MpcInfo.version, jsonArray,
        context, MpcInfo.cookieStore,
        SwitchProxy.NewQueryModuleSwitchListener { result, map, s ->
          if (result != null) {
            when (result) {
              SwitchProxy.QuerySwitchResult.SUCCESS -> {
                if (!map.isEmpty()) {
                  val switchBeanList = map["metro-jk"]
                  if (switchBeanList != null && switchBeanList.size > 0) {
                    for (switchBean in switchBeanList) {
                      val moduleKey = switchBean.moduleKey
                      // Any status other than "open" is stored as false.
                      mSwitchs[moduleKey] = "open" == switchBean.moduleStatus
                    }
                  }
                }
              }
              else -> {}
            }
          }
          // This runs whether the query succeeded, failed or returned a null result.
          listener?.onFinished()
        }
    )

  }

  fun getSwitchStatus(key: String, default: Boolean): Boolean {
    // Keys never set return the default, as every key does before getSwitchData runs.
    return mSwitchs[key] ?: default
  }


  interface SwitchListener {
    fun onFinished()
  }

}
