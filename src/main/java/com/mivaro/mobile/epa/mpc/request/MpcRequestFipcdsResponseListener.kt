/*
 * Turns the NetworkBean reply into success with a FipcdAdModel for code "0000", or failed with the
 * response message otherwise, and calls end on every path.
 */
package com.mivaro.mobile.epa.mpc.request

import android.content.Context
import com.android.volley.Response
import com.mivaro.mobile.epa.NetworkKits.net.basic.NetworkBean
import com.mivaro.mobile.epa.kits.utils.ActivityLifeCycleUtil
import com.mivaro.mobile.epa.mpc.model.FipcdAdModel

/**
 * 获取广告位数据
 */
internal class MpcRequestFipcdsResponseListener<T>(private val context: Context?,
                                                   private val listener: ResponseListener) : Response.Listener<NetworkBean> {

    override fun onResponse(bean: NetworkBean) {
        if (ActivityLifeCycleUtil.isActivityDestory(context)) {
            // Unlike the matching error listener, end is still sent when the activity is
            // destroyed, though no result is delivered.
            listener.end()
            return
        }
        if ("0000" == bean.responseCode) {
            listener.success(bean.responseCode, FipcdAdModel(bean.result))
        } else {
            listener.failed(bean.responseCode, bean.responseMsg)
        }
        listener.end()
    }
}
