/*
 * Handles a failed open-status request. Unless the activity behind context is reported destroyed,
 * it converts the VolleyError to text with VolleyErrorHelper, calls listener.error, then calls
 * listener.end.
 */
package com.mivaro.mobile.epa.mpc.request

import android.content.Context

import com.android.volley.Response
import com.android.volley.VolleyError
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.mivaro.mobile.epa.NetworkKits.net.VolleyErrorHelper
import com.mivaro.mobile.epa.kits.utils.ActivityLifeCycleUtil

class OpenStatusErrorListener(private val context: Context, private val listener: ResponseListener) : Response.ErrorListener {
    override fun onErrorResponse(volleyError: VolleyError) {
        if (PatchProxy.proxy(arrayOf<Any?>(volleyError), this, changeQuickRedirect, false, 14498, arrayOf<Class<*>>(VolleyError::class.java), Void.TYPE).isSupported) {
            return
        }
        if (ActivityLifeCycleUtil.isActivityDestory(context)) {
            return
        }
        val errInfo = VolleyErrorHelper.getMessage(volleyError)
        listener.error(volleyError, errInfo)
        // Here end always comes after error, so a listener sees error then end. The early return
        // above skips both calls.
        listener.end()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
