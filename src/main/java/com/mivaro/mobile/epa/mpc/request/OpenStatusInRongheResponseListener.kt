/*
 * Parses a successful open-status reply into a UserOpenStsModel and reports it to a
 * ResponseListener. Every path past the PatchProxy check ends with listener.end. It is called
 * early when the activity behind context is reported destroyed, and otherwise after success or
 * failed.
 */
package com.mivaro.mobile.epa.mpc.request

import android.content.Context

import com.android.volley.Response
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.mivaro.mobile.epa.NetworkKits.net.basic.NetworkBean
import com.mivaro.mobile.epa.kits.utils.ActivityLifeCycleUtil
import com.mivaro.mobile.epa.mpc.model.UserOpenStsModel

class OpenStatusInRongheResponseListener<T> constructor(private val context: Context, private val listener: ResponseListener) : Response.Listener<NetworkBean> {
    override fun onResponse(networkBean: NetworkBean) {
        if (PatchProxy.proxy(arrayOf<Any?>(networkBean), this, changeQuickRedirect, false, 14499, arrayOf<Class<*>>(NetworkBean::class.java), Void.TYPE).isSupported) {
            return
        }
        // Unlike the error listeners, a destroyed activity still triggers end here, though success
        // and failed are skipped.
        if (ActivityLifeCycleUtil.isActivityDestory(context)) {
            listener.end()
            return
        }
        if ("0000" == networkBean.responseCode) {
            // The model is built from result only on the "0000" path. The failed branch receives
            // the raw code and responseMsg instead.
            val userOpenStsModel = UserOpenStsModel(networkBean.result)
            listener.success(networkBean.responseCode, userOpenStsModel)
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
