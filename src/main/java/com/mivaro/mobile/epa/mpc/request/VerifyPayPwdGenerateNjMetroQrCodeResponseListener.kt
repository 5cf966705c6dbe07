/*
 * Builds an NJMetroQRCodeModel from result when responseCode is "0000" and passes it to
 * listener.success. Other codes go to listener.failed with responseMsg. A destroyed activity, as
 * reported for context, stops dispatch entirely, and end is never called.
 */
package com.mivaro.mobile.epa.mpc.request

import android.content.Context

import com.android.volley.Response
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.mivaro.mobile.epa.NetworkKits.net.basic.NetworkBean
import com.mivaro.mobile.epa.kits.utils.ActivityLifeCycleUtil
import com.mivaro.mobile.epa.mpc.model.NJMetroQRCodeModel

class VerifyPayPwdGenerateNjMetroQrCodeResponseListener<T> constructor(private val context: Context, private val listener: ResponseListener) : Response.Listener<NetworkBean> {
    override fun onResponse(networkBean: NetworkBean) {
        if (PatchProxy.proxy(arrayOf<Any?>(networkBean), this, changeQuickRedirect, false, 14503, arrayOf<Class<*>>(NetworkBean::class.java), Void.TYPE).isSupported) {
            return
        }
        // This destroyed check returns without calling end, unlike the open-status response
        // listeners.
        if (ActivityLifeCycleUtil.isActivityDestory(context)) {
            return
        }
        if ("0000" == networkBean.responseCode) {
            listener.success(networkBean.responseCode, NJMetroQRCodeModel(networkBean.result))
        } else {
            listener.failed(networkBean.responseCode, networkBean.responseMsg)
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
