/*
 * Fetches feature switches through SwitchProxy and caches them as key-to-boolean flags in a shared
 * map that getSwitchStatus reads. getSwitchData picks the query from
 * PaymentCodeGlobalInfo.channel. The two named channels use a versioned query with a JSON function
 * list and a numeric channel id, and any other channel uses queryNewModuleSwitch with the app id.
 * Both callbacks replace the cache only on SUCCESS and then call listener.onFinished whatever the
 * result, so callers should read switches after onFinished. Until a query succeeds, and for keys
 * the result lacks, getSwitchStatus returns the caller's default.
 */
package com.mivaro.mobile.epa.paymentcode.utils

import android.content.Context
import com.mivaro.mobile.epa.paymentcode.PaymentCodeGlobalInfo
import com.mivaro.mobile.epa.switchmodule.SwitchProxy
import com.mivaro.mobile.epa.switchmodule.model.ModuleSwitchBean
import org.apache.http.client.CookieStore
import org.json.JSONArray
import org.json.JSONObject

object PaymentCodeSwitchUtil {
    /**
     * Written only by the query callbacks; a query that does not succeed leaves the previous
     * contents in place.
     */
    private val mSwitchs = mutableMapOf<String, Boolean>()

    fun getSwitchData(context: Context, cookieStore: CookieStore?, listener: SwitchListener) {
        if (PaymentCodeGlobalInfo.channel == "SNEbuy" || PaymentCodeGlobalInfo.channel == "SNStore") {
            val channelId: String

            // The outer check already ensures channel is one of the two names; the elvis only
            // turns the nullable value into a String.
            val channel = PaymentCodeGlobalInfo.channel ?: ""

            // "SNEbuy" maps to "2"; the only other value that reaches here, "SNStore", maps to
            // "5".
            channelId = if ("SNEbuy" == channel) {
                "2"
            } else {
                "5"
            }

            // Requests a single function key, "paycode", at version "1.0.0".
            val functionArray = JSONArray()
            val functionObj = JSONObject()
            functionObj.put("functionKey", "paycode")
            functionObj.put("functionVersion", "1.0.0")
            functionArray.put(functionObj)
            SwitchProxy.queryModuleSwitchWithVersion(channelId, PaymentCodeGlobalInfo.source, PaymentCodeGlobalInfo.version,
                    functionArray, context, cookieStore, object : SwitchProxy.NewQueryModuleSwitchListener {
                override fun callBack(result: SwitchProxy.QuerySwitchResult?, map: Map<String, List<ModuleSwitchBean>>?, error: String?) {
                    if (SwitchProxy.QuerySwitchResult.SUCCESS == result) {
                        // Clearing before the refill means keys missing from a successful response
                        // fall back to defaults instead of keeping old values.
                        mSwitchs.clear()
                        if (!map!!.isEmpty()) {
                            for ((_, list) in map) {
                                if (!list.isEmpty()) {
                                    for (bean in list) {
                                        // A key is true only when moduleStatus is exactly "open".
                                        // A key that appears in more than one list keeps the last
                                        // value written.
                                        mSwitchs[bean.moduleKey] = "open" == bean.moduleStatus
                                    }
                                }
                            }
                        }
                    }
                    // Runs on success and on failure alike.
                    listener.onFinished()
                }
            })
        } else {
            // Other channels query only the "epa_launcher" function.
            val functionArray = arrayOf("epa_launcher")
            SwitchProxy.queryNewModuleSwitch(PaymentCodeGlobalInfo.appId, PaymentCodeGlobalInfo.source, PaymentCodeGlobalInfo.version,
                    functionArray, context, cookieStore,object: SwitchProxy.NewQueryModuleSwitchListener{
                override fun callBack(result: SwitchProxy.QuerySwitchResult?, map: Map<String, List<ModuleSwitchBean>>?, error: String?) {
                    if (SwitchProxy.QuerySwitchResult.SUCCESS == result) {
                        mSwitchs.clear()
                        if (!map!!.isEmpty()) {
                            for ((_, list) in map) {
                                if (!list.isEmpty()) {
                                    for (bean in list) {
                                        mSwitchs[bean.moduleKey] = "open" == bean.moduleStatus
                                    }
                                }
                            }
                        }
                    }
                    listener.onFinished()
                }

            })
        }

    }

    /**
     * 获取开关状态，未查询到时返回默认值
     */
    fun getSwitchStatus(key: String, status: Boolean): Boolean {
        // A stored false is returned as false; status is used only for absent keys.
        return mSwitchs[key] ?: status
    }

    /**
     * 开关返回接口
     */
    interface SwitchListener {
        fun onFinished()
    }

}
