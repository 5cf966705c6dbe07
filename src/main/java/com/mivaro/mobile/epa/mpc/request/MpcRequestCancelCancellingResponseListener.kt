/*
 * Turns a NetworkBean reply into a success or failed call on the ResponseListener, and skips
 * delivery entirely once the activity behind the context is destroyed.
 */
package com.mivaro.mobile.epa.mpc.request

import android.content.Context
import com.android.volley.Response
import com.mivaro.mobile.epa.NetworkKits.net.basic.NetworkBean
import com.mivaro.mobile.epa.kits.utils.ActivityLifeCycleUtil

internal class MpcRequestCancelCancellingResponseListener<T>(private val context: Context, private val listener: ResponseListener) : Response.Listener<NetworkBean> {

    override fun onResponse(bean: NetworkBean) {
        if (ActivityLifeCycleUtil.isActivityDestory(context)) {
            return
        }

        // Only code "0000" counts as success, and the raw result goes through unwrapped.
        if ("0000" == bean.responseCode) {
            listener.success(bean.responseCode, bean.result)
        } else {
            listener.failed(bean.responseCode, bean.responseMsg)
        }
    }
}
