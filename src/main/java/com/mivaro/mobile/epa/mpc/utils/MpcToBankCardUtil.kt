/*
 * Starts bank-card binding and reports the outcome as a (success, message) pair. A listener set in
 * MpcInfo takes over when present. Otherwise GoBankcardProxy runs the flow with MpcInfo settings,
 * sends H5 jumps to MpcInfo.h5CallBack and maps its result to the caller's callback.
 */
package com.mivaro.mobile.epa.mpc.utils

import android.app.Activity
import android.text.TextUtils
import com.mivaro.mobile.epa.bankcard.GoBankcardProxy
import com.mivaro.mobile.epa.mpc.MpcInfo
import org.json.JSONObject

/**
 * 付权码银行卡相关方法
 */
object MpcToBankCardUtil {

    /**
     * 调起SDK绑卡
     */
    fun toAddBankCard(activity: Activity, callBack: ((Boolean, String) -> Unit)) {
        // The delegated listener receives the same callback, and the built-in flow below is
        // skipped.
        if (MpcInfo.mpcCodeListener != null) {
            MpcInfo.mpcCodeListener!!.toAddBankCard(activity, callBack)
            return
        }
        val obj = JSONObject()
        obj.put("isNeedAddSuccessPage", false)
        GoBankcardProxy.gotoBankCard(MpcInfo.appId, MpcInfo.source, MpcInfo.version, activity, MpcInfo.cookieStore, true, "quickpay", object : GoBankcardProxy.BankCardListener {
            override fun jumpFunction(result: GoBankcardProxy.JumpResult?, url: String?) {
                result?.let {
                    when (it) {
                        GoBankcardProxy.JumpResult.TOH5 -> {
                            // Only a non-empty URL is opened; other jump results and a null result
                            // are ignored.
                            if (TextUtils.isEmpty(url).not()) {
                                MpcInfo.h5CallBack?.gotoH5WebVIew(activity, url!!)
                            }
                        }
                        else -> {
                        }
                    }
                }
            }

            override fun callBack(result: GoBankcardProxy.BankCardResult?, msg: String?) {
                result?.let {
                    when (it) {
                        GoBankcardProxy.BankCardResult.SUCCESS -> {
                            // 绑定成功
                            callBack.invoke(true, msg ?: "")
                            // Returning here stops the failure call below from also firing, so the
                            // callback runs once per result.
                            return
                        }
                        else -> {
                        }
                    }
                }
                // Reached for a null result or any non-SUCCESS value; a null msg is passed on as
                // "".
                callBack.invoke(false, msg ?: "")
            }
        }, obj)
    }

}
