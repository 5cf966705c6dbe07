/*
 * Starts the payment-password setup, either through an H5 handler registered in
 * PaymentCodeGlobalInfo or through the native PayPwdManager flow. setPayPwd reduces
 * PayPwdManager's result to a boolean and delegates to gotoPayPwd, which gathers risk and device
 * data and launches the native flow.
 */
package com.mivaro.mobile.epa.paymentcode.utils

import android.app.Activity
import com.mivaro.mobile.epa.NetworkKits.net.VolleyRequestController
import com.mivaro.mobile.epa.kits.EpaKitsApplication
import com.mivaro.mobile.epa.kits.utils.DeviceInfoUtil
import com.mivaro.mobile.epa.kits.utils.LogUtils
import com.mivaro.mobile.epa.kits.utils.RiskTokenUtil
import com.mivaro.mobile.epa.paymentcode.PaymentCodeGlobalInfo
import com.mivaro.mobile.epa.paypwdmanager.PayPwdManager
import com.mivaro.mobile.epa.paypwdmanager.model.PpmCustomParamBean
import com.mivaro.mobile.epa.paypwdmanager.model.PpmInfo
import com.mivaro.mobile.epa.riskinfomodule.RiskInfoProxy

object PaymentToSdkUtil {

    /**
     * If PaymentCodeGlobalInfo.listener is null, nothing happens and callBack is never invoked.
     */
    fun setPayPwdH5(activity: Activity, isReset: Boolean, callBack: (isSetted: Boolean, msg: String) -> Unit) {
        val listener = PaymentCodeGlobalInfo.listener
        listener?.gotoPayPwdH5(activity, isReset, callBack)
    }

    fun setPayPwd(activity: Activity, isReset: Boolean, callBack: (isSetted: Boolean) -> Unit) {
        gotoPayPwd(activity, isReset, object : PayPwdManager.SetPayPwdListener {
            override fun callBack(setPayPwdResult: PayPwdManager.SetPayPwdResult, signDataStr: String) {
                // Results are compared by their result code; anything but SUCCESS maps to false,
                // and signDataStr is discarded.
                if (setPayPwdResult.result == PayPwdManager.SetPayPwdResult.SUCCESS.result) {
                    callBack(true)
                } else {
                    callBack(false)
                }
            }
        })

    }

    /**
     * The native flow starts only when PaymentCodeCommonUtil.isInSnjr() returns true; otherwise
     * the method returns without starting anything or calling listener.
     */
    fun gotoPayPwd(activity: Activity, isReset: Boolean, listener: PayPwdManager.SetPayPwdListener) {
        val mTrackListener1: PayPwdManager.TrackListener = object : PayPwdManager.TrackListener {
            // Click-tracking events raised inside the password flow are forwarded to LogUtils.sc.
            override fun clickTrack(dplus: String?, event: String?) {
                LogUtils.sc(dplus, event)
            }
        }
        if (PaymentCodeCommonUtil.isInSnjr()) {
            LogUtils.e("ContentValues", "设置密码流程->走原生流程")
            val ppmCustomParamBean = PpmCustomParamBean()
            ppmCustomParamBean.setFpPayGuideFlag(false)
            // PpmInfo carries the risk token, the city, the province, the latitude and longitude
            // as strings, and the device ID read through the application instance. The Volley
            // cookie store, the result listener, the tracker and isReset are passed alongside it.
            PayPwdManager.getInstance().setPayPwd(PayPwdManager.SourceType.EPP_ANDROID, "5", "7",
                    DeviceInfoUtil.getVerName(activity), activity,
                    PpmInfo(RiskTokenUtil.getInstance().token,
                            RiskInfoProxy.getCity(),
                            RiskInfoProxy.getProvince(),
                            RiskInfoProxy.getLatitude().toString(),
                            RiskInfoProxy.getLongitude().toString(),
                            DeviceInfoUtil.getDeviceId(EpaKitsApplication.getInstance())),
                    VolleyRequestController.getInstance().cookieStore,
                    listener,
                    mTrackListener1, isReset)

        }
    }
}
