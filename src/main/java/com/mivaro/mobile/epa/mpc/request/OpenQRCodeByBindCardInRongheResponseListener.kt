/*
 * Routes a successful HTTP reply into one of two ResponseListener callbacks by its business code.
 * On success the raw result is passed through unchanged.
 */
package com.mivaro.mobile.epa.mpc.request

import com.android.volley.Response
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.mivaro.mobile.epa.NetworkKits.net.basic.NetworkBean

class OpenQRCodeByBindCardInRongheResponseListener<T> constructor(private val listener: ResponseListener) : Response.Listener<NetworkBean> {
    override fun onResponse(networkBean: NetworkBean) {
        if (PatchProxy.proxy(arrayOf<Any?>(networkBean), this, changeQuickRedirect, false, 14495, arrayOf<Class<*>>(NetworkBean::class.java), Void.TYPE).isSupported) {
            return
        }
        // Only a responseCode exactly equal to "0000" counts as success. Any other value, null
        // included, goes to failed with responseMsg; for example, "1001" becomes failed("1001",
        // responseMsg).
        if ("0000" == networkBean.responseCode) {
            listener.success(networkBean.responseCode, networkBean.result)
        } else {
            listener.failed(networkBean.responseCode, networkBean.responseMsg)
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
