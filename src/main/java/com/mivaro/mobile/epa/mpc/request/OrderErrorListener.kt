/*
 * Error handler for the order request. It forwards the VolleyError and the text VolleyErrorHelper
 * derives from it to listener.error, and unlike the open-status error listeners it never calls
 * end.
 */
package com.mivaro.mobile.epa.mpc.request

import android.content.Context

import com.android.volley.Response
import com.android.volley.VolleyError
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.mivaro.mobile.epa.NetworkKits.net.VolleyErrorHelper
import com.mivaro.mobile.epa.kits.utils.ActivityLifeCycleUtil

class OrderErrorListener(private val context: Context, private val listener: ResponseListener) : Response.ErrorListener {
    override fun onErrorResponse(volleyError: VolleyError) {
        if (PatchProxy.proxy(arrayOf<Any?>(volleyError), this, changeQuickRedirect, false, 14502, arrayOf<Class<*>>(VolleyError::class.java), Void.TYPE).isSupported) {
            return
        }
        // Returns quietly when the activity behind context is reported destroyed, so no callback
        // reaches the listener.
        if (ActivityLifeCycleUtil.isActivityDestory(context)) {
            return
        }
        val errInfo = VolleyErrorHelper.getMessage(volleyError)
        listener.error(volleyError, errInfo)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
