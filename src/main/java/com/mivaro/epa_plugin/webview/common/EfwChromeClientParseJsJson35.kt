/*
 * Routes a liveness-check outcome: success uploads the face picture, failure reports 'false' with
 * the message to the page's cbFunc callback, and a login requirement starts a login whose result
 * EfwChromeClientParseJsJson35Update1 handles. jsonValue is a shared mutable holder whose element
 * is read as a string at each use, so the value current at that moment is used. Other outcomes do
 * nothing.
 */
package com.mivaro.epa_plugin.webview.common

import android.app.Activity
import android.webkit.WebView

import com.android.volley.RequestQueue
import com.mivaro.epa_plugin.webview.EfwInfo
import com.mivaro.mobile.epa.advancedauth.faceCheck.ILivenessCheck
import com.mivaro.mobile.epa.advancedauth.faceCheck.LivenessCheckResult
import com.mivaro.mobile.epa.kits.utils.ActivityLifeCycleUtil
import com.mivaro.mobile.epa.kits.utils.LogUtils
import com.mivaro.mobile.epa.snbankocr.IDCardByOCRUtil

import kotlin.jvm.internal.Ref

class EfwChromeClientParseJsJson35(
        internal val client: EfwChromeClient,
        private val activity: Activity,
        internal val webView: WebView?,
        internal val jsonValue: Ref.ObjectRef<Any?>
) : ILivenessCheck {
    override fun update(livenessCheckResult: LivenessCheckResult, message: String) {
        // Outcomes that arrive after the activity is destroyed are dropped.
        if (ActivityLifeCycleUtil.isActivityDestory(activity)) {
            return
        }
        when (livenessCheckResult) {
            LivenessCheckResult.SUCCESS -> { // 成功
                try {
                    // The upload gets the string in jsonValue and the check's message; any
                    // exception it throws is only logged.
                    IDCardByOCRUtil.getInstance().uploadFacePicRequest(activity, null, webView, jsonValue.element as String?, message)
                } catch (e: Exception) {
                    LogUtils.d("SNBank", "SNBank$e")
                }

            }
            LivenessCheckResult.FAILURE -> webView?.loadUrl("javascript:" + client.cbFunc + "('false','" + message + "')")
            LivenessCheckResult.NEEDLOGON -> {
                // Passes this object so the login callback can reach the client, WebView and
                // jsonValue.
                EfwInfo.functions?.doLogin(client.fragment.activity, true, EfwChromeClientParseJsJson35Update1(this))
            }
            else -> {
            }
        }
    }

    fun getEnv(): String {
        return ""
    }

    fun getRequestQueue(): RequestQueue? {
        return null
    }

}
