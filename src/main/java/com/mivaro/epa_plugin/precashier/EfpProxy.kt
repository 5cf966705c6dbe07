/*
 * Opens EfpActivity from the caller's activity after storing the version and listener in the
 * EfpInfo singleton, so later code can reach them without the intent. Order fields from the JSON
 * string go into intent extras. Callers implement the nested listener to open H5 pages, log in
 * with a result callback, and show bills.
 */
package com.mivaro.epa_plugin.precashier

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.mivaro.epa_plugin.precashier.main.EfpActivity
import com.mivaro.epa_plugin.precashier.model.RxdInfo
import java.io.Serializable
import org.json.JSONObject

class EfpProxy {
    interface EfpListener {
        fun toH5(activity: Activity, url: String)
        fun doLogin(callBack: ((isSuccess: Boolean) -> Unit))
        fun toBill(activity: Activity, orderId: String)
    }

    companion object {
        fun start(activity: Activity, version: String, isPayment: Boolean, jsonStr: String, listener: EfpListener) {
            // Each call overwrites both global values before the activity starts.
            EfpInfo.version = version
            EfpInfo.listener = listener
            val context: Context = activity
            val intent = Intent(context, EfpActivity::class.java)
            val bundle = Bundle()
            bundle.putBoolean("isPaymentCode", isPayment)
            try {
                // Malformed JSON or a missing rxdInfo object throws here. Extras put before the
                // throw stay in the bundle, and optString does not throw on absent keys.
                val rxdCashierInfo = JSONObject(jsonStr)
                bundle.putString("merchantOrderId", rxdCashierInfo.optString("merchantOrderId"))
                bundle.putString("orderamt", rxdCashierInfo.optString("orderamt"))
                bundle.putSerializable("rxdInfo", RxdInfo(rxdCashierInfo.getJSONObject("rxdInfo")) as Serializable)
            } catch (e: Exception) {
                // malformed order info still opens the cashier, just without these extras
            }
            intent.putExtras(bundle)
            activity.startActivity(intent)
        }
    }
}
