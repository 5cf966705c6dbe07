/*
 * Launches the EfpProxy pre-cashier flow and answers its requests: bill and H5 requests open
 * EfwProxy web pages, and login requests run a trust login. doLogin registers a LoginController
 * listener before startLogin runs, so the listener gets the outcome of the trust login or of the
 * external fallback. startLogin uses the static LoginController flags to avoid starting a second
 * trust login while one is pending. When the device check fails, it asks the host app to log in
 * and then runs itself again.
 */
package com.mivaro.epa_plugin.utils

import android.app.Activity

import com.mivaro.epa_plugin.EPAFusionProxy
import com.mivaro.epa_plugin.EPAFusionState
import com.mivaro.epa_plugin.config.EppUrlConfig
import com.mivaro.epa_plugin.login2.LoginController
import com.mivaro.epa_plugin.precashier.EfpProxy
import com.mivaro.epa_plugin.utils.custom_view.DeviceInfoHelper
import com.mivaro.epa_plugin.utils.custom_view.LoadingDialog3
import com.mivaro.epa_plugin.webview.EfwProxy

object LoginHelper {
    fun startEfp(activity: Activity, isPayment: Boolean, jsonStr: String) {
        EfpProxy.start(activity, "3.11.1", isPayment, jsonStr, object : EfpProxy.EfpListener {
            override fun toBill(activity: Activity, orderId: String) {
                val eppUrlConfig = EppUrlConfig.getInstance()
                // The parameters are joined with &, so they form a valid query only if the bill
                // URL already has one; a bill URL of "X?a=1" with orderId "42" gives
                // "X?a=1&orderNo=42&goodtype=011001#info".
                val billH5Url = "${eppUrlConfig.getBillUrl()}&orderNo=$orderId&goodtype=011001#info"
                EfwProxy.start(activity, billH5Url)

            }

            override fun toH5(activity: Activity, url: String) {
                EfwProxy.start(activity, url)
            }

            override fun doLogin(callBack: (Boolean) -> Unit) {

                // The listener is added before the login starts, so an early result is not missed.
                LoginController.getInstance().addLoginListener(object : LoginController.LoginListener2{
                    override fun onLogin(isSuccess: Boolean) {
                        callBack(isSuccess)
                    }

                })
                startLogin(activity)
            }
        })
    }

    private fun startLogin(activity: Activity) {
        // This reset comes just before the check below, so in effect only loginPending decides
        // whether a new trust login starts.
        LoginController.trustLoginSuccess = false
        if (DeviceInfoHelper.isAvailable()) {
            if (!LoginController.loginPending && !LoginController.trustLoginSuccess) {
                // Set before the login starts, so a second call made while it is running is
                // skipped.
                LoginController.loginPending = true
                LoadingDialog3.getInstance().show(activity)
                LoginController.getInstance().startTrustLogin(activity)
            }
        } else {
            // Fall back to the host app's login, then retry
            EPAFusionState.getFusionListener().callExternalLogin(object : EPAFusionProxy.EPAExternalLoginListener {
                override fun externalLoginResult(isTrustLoginSuccess: Boolean) {
                    // A failed external login is not retried; it is reported to callBack as a
                    // failure.
                    if (isTrustLoginSuccess) {
                        // Running startLogin again repeats the device check; if the device is
                        // still unavailable, another external login is requested.
                        startLogin(activity)
                    } else {
                        LoginController.getInstance().notifyLoginListeners(false)
                    }
                }
            })
        }
    }
}
