/*
 * Maps a NetworkBean reply onto the ResponseListener: code "0000" wraps the result in a
 * CancelUserTripCodeModel and calls success, while any other code calls failed with the server's
 * response message.
 */
package com.mivaro.mobile.epa.mpc.request

import android.content.Context
import com.android.volley.Response
import com.mivaro.mobile.epa.NetworkKits.net.basic.NetworkBean
import com.mivaro.mobile.epa.kits.utils.ActivityLifeCycleUtil
import com.mivaro.mobile.epa.mpc.model.CancelUserTripCodeModel

internal class MpcRequestCancelUserTripCodeResponseListener<T>(private val context: Context, private val listener: ResponseListener) : Response.Listener<NetworkBean> {

    override fun onResponse(bean: NetworkBean) {
        // A destroyed activity gets neither callback.
        if (ActivityLifeCycleUtil.isActivityDestory(context)) {
            return
        }
        if ("0000" == bean.responseCode) {
            listener.success(bean.responseCode, CancelUserTripCodeModel(bean.result))
        } else {
            listener.failed(bean.responseCode, bean.responseMsg)
        }
    }
}
