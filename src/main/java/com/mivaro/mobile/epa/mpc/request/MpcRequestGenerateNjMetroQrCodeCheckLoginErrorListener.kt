/*
 * Forwards a Volley failure for the QR code request to the ResponseListener with the
 * VolleyErrorHelper message, then calls end.
 */
package com.mivaro.mobile.epa.mpc.request

import android.content.Context
import com.android.volley.Response
import com.android.volley.VolleyError
import com.mivaro.mobile.epa.NetworkKits.net.VolleyErrorHelper
import com.mivaro.mobile.epa.kits.utils.ActivityLifeCycleUtil

/**
 * 生成南京地铁二维码
 */
internal class MpcRequestGenerateNjMetroQrCodeCheckLoginErrorListener(private val context: Context, private val listener: ResponseListener) : Response.ErrorListener {
    override fun onErrorResponse(e: VolleyError) {
        // A destroyed activity returns before both calls, so end is not sent on that path.
        if (ActivityLifeCycleUtil.isActivityDestory(context)) {
            return
        }
        listener.error(e, VolleyErrorHelper.getMessage(e))
        listener.end()
    }
}
