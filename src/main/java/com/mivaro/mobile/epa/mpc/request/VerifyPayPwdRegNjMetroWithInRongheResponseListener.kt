/*
 * Handles the Ronghe password request's response. If the activity is destroyed it calls only end,
 * unlike the error listener, which then calls nothing. Otherwise a hasSetPayPwd of "1" in the
 * result updates ExchangeRmdNumUtil's user status first, whatever the response code. Code "0000"
 * then goes to success with the result and any other code to failed with the message, and end
 * always follows.
 */
package com.mivaro.mobile.epa.mpc.request

import android.content.Context

import com.android.volley.Response
import com.mivaro.mobile.epa.NetworkKits.net.basic.NetworkBean
import com.mivaro.mobile.epa.exchangerandomnum.ExchangeRmdNumUtil
import com.mivaro.mobile.epa.kits.utils.ActivityLifeCycleUtil

/**
 * 验证支付密码注册乘车码请求成功回调
 */
internal class VerifyPayPwdRegNjMetroWithInRongheResponseListener<T>(
    private val context: Context,
    private val listener: ResponseListener
) : Response.Listener<NetworkBean> {

    override fun onResponse(bean: NetworkBean) {

        if (ActivityLifeCycleUtil.isActivityDestory(context)) {
            listener.end()
            return
        }
        if ("1" == bean.result.optString("hasSetPayPwd")) {
            val rmdNumInterface = ExchangeRmdNumUtil.getUser()
            // 已设置支付密码
            rmdNumInterface.setSimplepwdStatus("1")
        }

        if ("0000" == bean.responseCode) {
            listener.success(bean.responseCode, bean.result)
        } else {
            listener.failed(bean.responseCode, bean.responseMsg)
        }
        listener.end()
    }
}
