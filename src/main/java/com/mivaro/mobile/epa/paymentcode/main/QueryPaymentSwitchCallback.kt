/*
 * Reacts to the result of the payment switch query and steers the payment code screen from it,
 * doing nothing once the fragment is destroyed. An empty csiCode means a normal answer: the switch
 * is synced and, when off, the opening flow starts. OPEN_PAYMENT leads to password verification or
 * setup, and any other code freezes the screen. A failed query falls back to the stored switch.
 */
package com.mivaro.mobile.epa.paymentcode.main

import com.mivaro.mobile.epa.exchangerandomnum.ExchangeRmdNumUtil
import com.mivaro.mobile.epa.kits.utils.ActivityLifeCycleUtil
import com.mivaro.mobile.epa.kits.utils.LogUtils
import com.mivaro.mobile.epa.paymentcode.utils.PaymentCodeCommonUtil
import com.mivaro.mobile.epa.paymentcode.utils.PaymentCodeSPUtil
import com.mivaro.mobile.epa.paymentcode.utils.PaymentToSdkUtil

/**
 * 查询开关回调
 * @param fragment PaymentCodeMainFragment
 */
internal class QueryPaymentSwitchCallback(val fragment: PaymentCodeMainFragment) : (Boolean, Boolean, String) -> Unit {
    override fun invoke(success: Boolean, isPaymentSwitchOn: Boolean, csiCode: String) {
        if (!ActivityLifeCycleUtil.isFragmentDestory(fragment.activity, fragment)) {
            if (success) {
                if (csiCode == "") {
                    // Only a change is saved. The QR code is refreshed only when the switch has
                    // just turned on and no csi code flow is active.
                    if (fragment.isPaymentSwitchOn != isPaymentSwitchOn) {
                        PaymentCodeSPUtil.savePaymentSwitch(isPaymentSwitchOn)
                        fragment.isPaymentSwitchOn = isPaymentSwitchOn
                        if (fragment.isPaymentSwitchOn && !fragment.isCsiCodeType) {
                            fragment.refreshQRCode()
                        }
                    }
                    // Tests the queried value rather than the field, so an off switch triggers
                    // gotoOpen even when it did not change.
                    if (!isPaymentSwitchOn) {
                        fragment.showQRCodeByID("88888888888888888888", true)
                        fragment.gotoOpen()
                    }
                    // Runs for every normal answer, whether the switch is on or off.
                    fragment.sendQueryAndSetSmsStatus()
                } else if (csiCode == fragment.OPEN_PAYMENT) {
                    fragment.isCsiCodeType = true

                    if (fragment.isUserHasSimplePwd()) {
                        // isQuery keeps a repeated callback from starting verification twice;
                        // PaymentSwitchVerifiedCallback is handed this callback.
                        if (!fragment.isQuery) {
                            fragment.toVerifySpwdSdk(fragment.activity, PaymentSwitchVerifiedCallback(this))
                            fragment.isQuery = true
                        }
                    } else {
                        //无免密  判断是免密还是支付密码
                        val user = ExchangeRmdNumUtil.getUser()
                        //设置标记 是免密还是支付密码
                        val isPwdType = !((user.simplepwdStatus == "-1" && user.hasPayPwd == "0"))

                        // isPwdType is false only when simplepwdStatus is "-1" and hasPayPwd is
                        // "0". For example, "-1" with "1" gives true.
                        if (PaymentCodeCommonUtil.isInSnjr()) {
                            PaymentToSdkUtil.setPayPwd(fragment.activity, isPwdType, PaymentSwitchResetCallback(this))
                        } else {
                            PaymentToSdkUtil.setPayPwdH5(fragment.activity, isPwdType) { isSuccess, _ ->
                                //注册完成 跳转验密
                                LogUtils.e("implePwd", "重置支付密码--返回")
                                if (isSuccess) {
                                    LogUtils.e("implePwd", "重置支付密码--成功")
                                    // After setup succeeds, verification must also pass before the
                                    // timer service starts; otherwise the activity finishes.
                                    fragment.toVerifySpwdSdk(fragment.activity) { verify, payPwdValidateId, scene, action ->
                                        if (verify) {
                                            fragment.startTimeService()
                                        } else {
                                            fragment.activity.finish()
                                        }
                                    }
                                } else {
                                    LogUtils.e("implePwd", "重置支付密码--失败")
                                    fragment.activity.finish()
                                }
                            }
                        }
                    }
                } else {
                    // Any other non-empty csiCode freezes the screen and stops the timer service.
                    fragment.isCsiCodeType = true
                    fragment.showPaymentFreezeLayout()
                    fragment.stopTimeService()
                }
            } else {
                //如果查开关接口请求失败，沿用本地存储开关状态
                fragment.isPaymentSwitchOn = PaymentCodeSPUtil.getPaymentSwitch()
                // On failure, the network dialog appears only when the stored switch is off.
                if (!fragment.isPaymentSwitchOn) {
                    fragment.showNetworkErrorDialog()
                }
            }
        }
    }
}
