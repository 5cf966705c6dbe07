/*
 * Passes a Volley failure and its VolleyErrorHelper message to the ResponseListener and then calls
 * end; the nullable context goes to the lifecycle check as is.
 */
package com.mivaro.mobile.epa.mpc.request

import android.content.Context
import com.android.volley.Response
import com.android.volley.VolleyError
import com.mivaro.mobile.epa.NetworkKits.net.VolleyErrorHelper
import com.mivaro.mobile.epa.kits.utils.ActivityLifeCycleUtil

/**
 * 获取广告位数据
 */
internal class MpcRequestFipcdsErrorListener(private val context: Context?,
                                             private val listener: ResponseListener) : Response.ErrorListener {

    override fun onErrorResponse(e: VolleyError) {
        if (ActivityLifeCycleUtil.isActivityDestory(context)) {
            return
        }
        listener.error(e, VolleyErrorHelper.getMessage(e))
        // A destroyed activity returns before both calls, so end is skipped on that path.
        listener.end()
    }
}
