/*
 * Handles the QR code reply. It first stores card details through OfflineCodeUtils and MpcSPUtil,
 * then maps the response code to success with an NJMetroQRCodeModel or to failed, and finally
 * calls end.
 */
package com.mivaro.mobile.epa.mpc.request

import android.content.Context
import com.android.volley.Response
import com.mivaro.mobile.epa.NetworkKits.net.basic.NetworkBean
import com.mivaro.mobile.epa.kits.utils.ActivityLifeCycleUtil
import com.mivaro.mobile.epa.mpc.model.NJMetroQRCodeModel
import com.mivaro.mobile.epa.mpc.utils.MpcSPUtil
import com.mivaro.mobile.epa.mpc.utils.OfflineCodeUtils

/**
 * 生成南京地铁二维码
 */
internal class MpcRequestGenerateNjMetroQrCodeCheckLoginResponseListener<T>(private val context: Context,
                                                                            private val listener: ResponseListener,
                                                                            private val cityNo: String,
                                                                            private val tripType: String
) : Response.Listener<NetworkBean> {

    override fun onResponse(bean: NetworkBean) {
        // end is still sent when the activity is gone, but nothing is stored or delivered.
        if (ActivityLifeCycleUtil.isActivityDestory(context)) {
            listener.end()
            return
        }
        // Card info is saved before the response code is checked, so failed replies overwrite it
        // as well.
        val eleCardNo = bean.result.optString("tripCardNo")
        val bindMobile = bean.result.optString("bindMobile")
        OfflineCodeUtils.saveCardInfo(cityNo, tripType, eleCardNo, bindMobile)
        // Name and logo are saved only when both keys exist; a single key alone leaves the stored
        // values untouched.
        if (bean.result.has("tripName") && bean.result.has("logoUrl")) {
            val tripName = bean.result.optString("tripName")
            val logoUrl = bean.result.optString("logoUrl")
            MpcSPUtil.setCardInfo(cityNo, tripType, tripName, logoUrl)
        }
        if ("0000" == bean.responseCode) {
            listener.success(bean.responseCode, NJMetroQRCodeModel(bean.result))
        } else if ("5002" == bean.responseCode) {
            listener.failed(bean.responseCode, bean.result.optString("hasArrearsOrder"))
        } else {
            listener.failed(bean.responseCode, bean.responseMsg)
        }
        listener.end()
    }
}
