/*
 * Handles Volley failures of the Ronghe custNo password request. When the activity is destroyed it
 * returns with no error or end call; otherwise it reports the error with VolleyErrorHelper's
 * message, then calls end.
 */
package com.mivaro.mobile.epa.mpc.request

import android.content.Context

import com.android.volley.Response
import com.android.volley.VolleyError
import com.mivaro.mobile.epa.NetworkKits.net.VolleyErrorHelper
import com.mivaro.mobile.epa.kits.utils.ActivityLifeCycleUtil

/**
 * 验证支付密码注册乘车码请求失败回调
 */
internal class VerifyPayPwdRegNjMetroWithInRongheErrorListener(
    private val context: Context,
    private val listener: ResponseListener
) : Response.ErrorListener {

    override fun onErrorResponse(error: VolleyError) {
        if (ActivityLifeCycleUtil.isActivityDestory(context)) {
            return
        }

        listener.error(error, VolleyErrorHelper.getMessage(error))

        listener.end()
    }
}
