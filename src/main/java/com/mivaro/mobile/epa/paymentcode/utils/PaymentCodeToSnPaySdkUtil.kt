/*
 * Starts a cashier payment for one merchant order through the SNPay singleton and reports the
 * outcome to a caller-supplied callback. toSnPay registers its result listener before calling pay.
 * On success, updateUserFromSDK copies any returned data map into the ExchangeRmdNumUtil user
 * before onSucceed fires.
 */
package com.mivaro.mobile.epa.paymentcode.utils

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import com.mivaro.mobile.epa.exchangerandomnum.ExchangeRmdNumUtil
import com.mivaro.mobile.epa.exchangerandomnum.connector.ExchangeRmdNumInterface
import com.mivaro.mobile.epa.kits.utils.ActivityLifeCycleUtil
import com.mivaro.mobile.paysdk.pay.CashierInterface
import com.mivaro.mobile.paysdk.pay.SNPay

object PaymentCodeToSnPaySdkUtil {

    interface ToSnPaySdkCallBack {

        fun onSucceed()

        fun onError(msg: String?)
    }

    fun toSnPay(activity: Activity, orderId: String, callBack: ToSnPaySdkCallBack) {
        SNPay.getInstance()
                .setCashierInterface { sdkResult, data ->
                    if (ActivityLifeCycleUtil.isActivityDestory(activity)) {
                        return@setCashierInterface
                    }

                    when (sdkResult) {
                        SNPay.SDKResult.SUCCESS -> {

                            // onSucceed still fires when data is null; only the user update is
                            // skipped.
                            if (data != null) {
                                updateUserFromSDK(data)
                            }
                            callBack.onSucceed()
                        }
                        SNPay.SDKResult.ERROR -> {
                            // An error without a nonempty payErrorMsg gives no callback, and
                            // neither do results other than SUCCESS and ERROR.
                            if (data != null && data.containsKey("payErrorMsg")) {
                                val error: String? = data["payErrorMsg"] as? String
                                if (!TextUtils.isEmpty(error)) {
                                    callBack.onError(data["payErrorMsg"] as String)
                                }
                            }
                        }
                        else -> {
                        }
                    }
                }


        val bundle = Bundle()
        // The single orderId is wrapped in a one-element array under the merchantOrderIds key.
        bundle.putStringArray("merchantOrderIds", arrayOf(orderId))
        bundle.putString("moduleName", "付款码")
        SNPay.getInstance().pay(bundle, activity)
    }

    /**
     * Changes nothing unless a user exists and isActivated is present and true. Then each field
     * with a nonempty value is copied, and the user is marked full even if no field was copied.
     */
    internal fun updateUserFromSDK(data: Map<String, Any>) {
        val user: ExchangeRmdNumInterface? = ExchangeRmdNumUtil.getUser()

        if (user == null || !data.containsKey("isActivated")) {
            return
        }

        val isActivated = data["isActivated"] as Boolean

        if (isActivated) {
            if (data.containsKey("bindingCellPhone")) {
                val bindingCellPhone = data["bindingCellPhone"] as String
                if (!TextUtils.isEmpty(bindingCellPhone)) {
                    user.setBindMobile(bindingCellPhone)
                }
            }

            if (data.containsKey("userName")) {
                val userName = data["userName"] as String
                if (!TextUtils.isEmpty(userName)) {
                    user.setUserName(userName)
                }
            }

            if (data.containsKey("idCardNum")) {
                val idCardNum = data["idCardNum"] as String
                if (!TextUtils.isEmpty(idCardNum)) {
                    // The ID type is set only together with a nonempty ID number.
                    user.setIdType("131000000010")
                    user.setIdNo(idCardNum)
                }
            }

            user.setUserInfoFull(true)
        }
    }
}
