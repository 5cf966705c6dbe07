/*
 * Connects ride-code features to the payment SDKs for setting or resetting the payment password,
 * real-name verification, cashier payment and payment-password verification. setPayPwd and
 * toPrimaryRealName hand the request to MpcInfo.mpcCodeListener when one is set. Otherwise they
 * call PayPwdManager or PrimaryRealNameProxy, using the source, version and cookie store held in
 * MpcInfo. Each SDK result is reduced to a Boolean plus strings passed to the caller's lambda.
 * toVerifySpwdSdk installs an outer delegate on VerifyPaymentProxy before opening verification and
 * clears it when the verification result arrives.
 */
package com.mivaro.mobile.epa.mpc.utils

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import com.mivaro.mobile.epa.kits.EpaKitsApplication
import com.mivaro.mobile.epa.kits.utils.ActivityLifeCycleUtil
import com.mivaro.mobile.epa.kits.utils.DeviceInfoUtil
import com.mivaro.mobile.epa.kits.utils.RiskTokenUtil
import com.mivaro.mobile.epa.mpc.MpcInfo
import com.mivaro.mobile.epa.mpc.MpcUtil
import com.mivaro.mobile.epa.paypwdmanager.PayPwdManager
import com.mivaro.mobile.epa.paypwdmanager.model.PpmCustomParamBean
import com.mivaro.mobile.epa.paypwdmanager.model.PpmInfo
import com.mivaro.mobile.epa.primaryrealname.PrimaryRealNameProxy
import com.mivaro.mobile.epa.riskinfomodule.RiskInfoProxy
import com.mivaro.mobile.epa.verifypayment.IVerifyPayment
import com.mivaro.mobile.epa.verifypayment.VerifyPaymentProxy
import com.mivaro.mobile.epa.verifypayment.VerifyPaymentResult
import com.mivaro.mobile.epa.verifypayment.util.PayPwdManagerUtils
import com.mivaro.mobile.paysdk.pay.SNPay

object MpcToSdkUtil {

    fun setPayPwd(activity: Activity, isReset: Boolean, callBack: (result: Boolean, token: String) -> Unit) {
        // A registered host listener handles the request alone; the return inside let exits
        // setPayPwd itself, so the SDK path below is skipped.
        MpcInfo.mpcCodeListener?.let {
            it.setPayPwd(activity, isReset, callBack)
            return
        }

        val ppm = PayPwdManager.getInstance();
        // Risk data is read at call time: the risk token, city, province, latitude and longitude
        // as strings, and the device id.
        val ppmInfo = PpmInfo(
                RiskTokenUtil.getInstance().token,
                RiskInfoProxy.getCity(),
                RiskInfoProxy.getProvince(),
                RiskInfoProxy.getLatitude().toString(),
                RiskInfoProxy.getLongitude().toString(),
                DeviceInfoUtil.getDeviceId(EpaKitsApplication.getInstance())
        );

        val customParamBean = PpmCustomParamBean()
        customParamBean.fpPayGuideFlag = false

        // Enum valueOf throws IllegalArgumentException if MpcInfo.source's string is not exactly a
        // SourceType constant name.
        ppm.setPayPwd(PayPwdManager.SourceType.valueOf(MpcInfo.source.toString()), "5", "7",
                MpcInfo.version, activity, ppmInfo, MpcInfo.cookieStore, object : PayPwdManager.SetPayPwdListener {
            override fun callBack(result: PayPwdManager.SetPayPwdResult, token: String?) {
                // Success is decided by comparing result codes; a null token becomes an empty
                // string in both branches.
                if (result.result == PayPwdManager.SetPayPwdResult.SUCCESS.result) {
                    callBack(true, token ?: "")
                } else {
                    callBack(false, token ?: "")
                }
            }

        }, isReset, customParamBean)
    }

    fun toPrimaryRealName(activity: Activity, callBack: (result: Boolean, token: String) -> Unit) {
        MpcInfo.mpcCodeListener?.let {
            it.toPrimaryRealName(activity, callBack)
            return
        }

        PrimaryRealNameProxy.gotoRealName(MpcInfo.appId, PrimaryRealNameProxy.SourceType.fromString(MpcInfo.source.toString()),
                MpcInfo.version, activity, MpcInfo.cookieStore, "1", "1", false, object : PrimaryRealNameProxy.PrimaryRealNameListener {
            override fun callBack(result: PrimaryRealNameProxy.PrimaryRealNameResult?, realNameFlag: Boolean, message: String?) {
                // Only SUCCESS counts as success, so a null result is reported as failure; the SDK
                // message is passed in the token position.
                when (result) {
                    PrimaryRealNameProxy.PrimaryRealNameResult.SUCCESS -> {
                        callBack(true, message ?: "")
                    }
                    else -> {
                        callBack(false, message ?: "")
                    }
                }
            }
        })
    }

    fun toSnPay(activity: Activity, orderId: String, callBack: (result: Boolean, token: String) -> Unit) {
        // The cashier callback is set on the shared SNPay singleton before pay, replacing any
        // earlier one. Results that arrive after the activity is destroyed, and null results, are
        // dropped without calling callBack, so the caller may never hear back.
        SNPay.getInstance().setCashierInterface { result, stringObjectMap ->
            if (ActivityLifeCycleUtil.isActivityDestory(activity) || result == null) {
                return@setCashierInterface;
            }
            when (result) {
                SNPay.SDKResult.SUCCESS -> {
                    callBack(true, "")
                }
                SNPay.SDKResult.ERROR -> {
                    // The payErrorMsg entry is used only if it is a non-empty String, since as?
                    // turns other types into null; otherwise a fixed fallback message is sent.
                    if (stringObjectMap?.containsKey("payErrorMsg") == true && !TextUtils.isEmpty(stringObjectMap.get("payErrorMsg") as? String)) {
                        callBack(false, stringObjectMap.get("payErrorMsg") as String)
                    } else {
                        callBack(false, "请稍后再试或联系客服处理")
                    }
                }
                // ABORT and any other result both report failure with an empty message.
                SNPay.SDKResult.ABORT -> {
                    callBack(false, "")
                }
                else -> {
                    callBack(false, "")
                }
            }
        }
        val extras = Bundle()
        // The single order id is sent as a one-element array.
        extras.putStringArray("merchantOrderIds", arrayOf(orderId))
        extras.putString("moduleName", "乘车码")
        SNPay.getInstance().pay(extras, activity)
    }

    fun toVerifySpwdSdk(activity: Activity, callBack: (result: Boolean, token: String, token2: String, key: String) -> Unit) {
        // Outside the EPA channel, a forgotten password is reset through the host's code listener
        if(MpcInfo.channel != MpcUtil.MpcChannelType.MpcChannelEpa ){
            // When verification asks the outer delegate, the host listener resets the password. On
            // success, token2 is the converted token prefixed with "h5:", or stays empty if
            // conversion throws. With no listener, cb is never called.
            VerifyPaymentProxy.setOuterDelegateListener { cb ->
                MpcInfo.mpcCodeListener?.let {
                    it.setPayPwd(activity, true) { result, token ->
                        if (result) {
                            var token2 = ""
                            try {
                                token2 = MpcStringUtil.getH5CallbackToken(token)
                                token2 = "h5:" + token2;
                            } catch (e: Exception) {
                            }
                            cb?.callback(true, token, token2, "metroScene", "metroAction");
                        } else {
                            cb?.callback(false, token, null, null, null);
                        }
                    }

                    return@setOuterDelegateListener
                }
            }
        }
        VerifyPaymentProxy.goToVerifyPaymentPwd(activity, IVerifyPayment { result, randomKey, token, key ->
            VerifyPaymentProxy.setOuterDelegateListener(null);
            if (result == VerifyPaymentResult.SUCCESS) {
                callBack(true, randomKey, token, key)
            } else {
                // On failure, empty strings replace randomKey, token and key.
                callBack(false, "", "", "")
            }
        }, "metroScene", "metroAction")
    }

    fun forgetPwd(activity: Activity, callBack: (result: Boolean, token: String) -> Unit) {
        // This reuses setPayPwd in reset mode; the SDK token is discarded and replaced by a fixed
        // status message.
        setPayPwd(activity, true) { result, _ ->
            if (result) {
                callBack(true, "重置成功")
            } else {
                callBack(false, "重置失败")
            }
        }
    }

    fun forgetPwd(activity: Activity, listener: PayPwdManager.SetPayPwdListener) {
        // This overload bypasses MpcInfo.mpcCodeListener and passes two empty strings along with
        // the caller's listener.
        PayPwdManagerUtils.reSetPayPwd(activity,"","", listener);
    }
}
