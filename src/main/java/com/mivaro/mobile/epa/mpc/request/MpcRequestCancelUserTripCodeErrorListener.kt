/*
 * Relays a Volley error to the ResponseListener together with the message that VolleyErrorHelper
 * derives from it.
 */
package com.mivaro.mobile.epa.mpc.request

import android.content.Context
import com.android.volley.Response
import com.android.volley.VolleyError
import com.mivaro.mobile.epa.NetworkKits.net.VolleyErrorHelper
import com.mivaro.mobile.epa.kits.utils.ActivityLifeCycleUtil

internal class MpcRequestCancelUserTripCodeErrorListener(private val context: Context,
                                                         private val listener: ResponseListener) : Response.ErrorListener {

    override fun onErrorResponse(e: VolleyError) {

        // Once the activity is destroyed the error is dropped, and since no end is sent here
        // either, the listener gets no callback at all.
        if (ActivityLifeCycleUtil.isActivityDestory(context)) {
            return
        }

        listener.error(e, VolleyErrorHelper.getMessage(e))
    }
}
