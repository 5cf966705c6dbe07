/*
 * Sends the reply to a ResponseListener through success or failed, then calls end, passing result
 * unchanged on "0000". Before that, it copies a password flag from result onto the user returned
 * by ExchangeRmdNumUtil.getUser.
 */
package com.mivaro.mobile.epa.mpc.request

import android.content.Context

import com.android.volley.Response
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.mivaro.mobile.epa.NetworkKits.net.basic.NetworkBean
import com.mivaro.mobile.epa.exchangerandomnum.ExchangeRmdNumUtil
import com.mivaro.mobile.epa.kits.utils.ActivityLifeCycleUtil

class VerifyPayPwdRegNjMetroWithResponseListener<T> constructor(private val context: Context, private val listener: ResponseListener) : Response.Listener<NetworkBean> {
    override fun onResponse(networkBean: NetworkBean) {
        if (PatchProxy.proxy(arrayOf<Any?>(networkBean), this, changeQuickRedirect, false, 14505, arrayOf<Class<*>>(NetworkBean::class.java), Void.TYPE).isSupported) {
            return
        }
        if (ActivityLifeCycleUtil.isActivityDestory(context)) {
            listener.end()
            return
        }
        // Runs before the response code is checked, so hasSetPayPwd "1" sets the simplepwd status
        // even when failed follows. optString gives "" for a missing key, which leaves the status
        // unchanged.
        if ("1" == networkBean.result.optString("hasSetPayPwd")) {
            ExchangeRmdNumUtil.getUser().setSimplepwdStatus("1")
        }
        if ("0000" == networkBean.responseCode) {
            listener.success(networkBean.responseCode, networkBean.result)
        } else {
            listener.failed(networkBean.responseCode, networkBean.responseMsg)
        }
        listener.end()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
