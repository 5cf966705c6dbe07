/*
 * Drives the phone-based login flow: it requests an SMS code, logs in with that code, and runs a
 * risk-control check before password login. Each of the three public methods builds a Bundle and
 * sends it through one shared NewSdkLoginNetHelper, each with its own request code and response
 * class. The listener then maps the returned CashierBean onto one of two callback interfaces. In
 * every listener, code "0000" means success. The code login also stores the first account's user
 * name in the static SDKUtils.loginAccount. Only the risk-control listener reads
 * CashierBean.getError, and it sends a set error to onNetError before looking at any code.
 */
package com.mivaro.mobile.paysdk.pay.sdklogin.presenter;

import android.os.Bundle;

import com.android.volley.VolleyError;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.paysdk.kernel.utils.net.NetDataListener;
import com.mivaro.mobile.paysdk.kernel.utils.net.model.CashierBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.CashierResponseInfoBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.net.SdkNetDataHelperBuilder;
import com.mivaro.mobile.paysdk.pay.common.Strs;
import com.mivaro.mobile.paysdk.pay.common.utils.SDKUtils;
import com.mivaro.mobile.paysdk.pay.sdklogin.model.NewSdkLoginNetHelper;
import com.mivaro.mobile.paysdk.pay.sdklogin.model.bean.SdkLoginRiskControlBean;
import com.mivaro.mobile.paysdk.pay.sdklogin.model.bean.SdkLoginSmsBean;

public class SdkLoginSmsPresenter {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Shared by the SMS request and the code login. Each request fires only its own pair of
     * methods, so an implementation may leave the other pair empty.
     */
    public interface SdkLoginSmsPresenterCallback {
        /**
         * 登录成功
         */
        void onLoginSuccess(CashierResponseInfoBean cashierResponse);

        /**
         * 登录失败
         */
        void onLoginError(String errorCode, String errorMsg);

        /**
         * 获取短信成功
         */
        void onGetSmsSuccess(SdkLoginSmsBean smsBean);

        /**
         * 获取短信失败
         */
        void onGetSmsError(String errorCode, String errorMsg);
    }

    /**
     * Used only by sendPwdRiskControlReq. onNetError receives the transport error, and
     * onRiskControlError receives the server's code and message.
     */
    public interface SdkLoginRiskControlPresenterCallback {
        /**
         * 风控校验成功
         */
        void onRiskControlSuccess(SdkLoginRiskControlBean riskControlBean);

        /**
         * 风控校验返回错误码
         */
        void onRiskControlError(String errorCode, String errorMsg);

        /**
         * 风控网络请求异常
         */
        void onNetError(VolleyError error);
    }

    /**
     * 对接口共享对象进行封装
     */
    private SdkNetDataHelperBuilder loginNetDataHelperBuilder;

    public SdkLoginSmsPresenter() {
        // The same helper instance serves all three requests made by this presenter.
        this.loginNetDataHelperBuilder = new NewSdkLoginNetHelper<>();
    }

    /**
     * 验证码登录 1021
     *
     * @param phoneNum
     * @param phoneCode
     * @param callback
     */
    public void sendPhoneCodeLoginReq(String phoneNum, String phoneCode, final SdkLoginSmsPresenterCallback callback) {
        if (PatchProxy.proxy(new Object[]{phoneNum, phoneCode, callback}, this, changeQuickRedirect, false, 22361, new Class[]{String.class, String.class, SdkLoginSmsPresenterCallback.class}, Void.TYPE).isSupported) {
            return;
        }

        Bundle bundle = new Bundle();
        // The phone number goes under "memberID", the key the password login uses for the account
        // name, and the SMS code goes under "code".
        bundle.putString("memberID", phoneNum);
        bundle.putString("code", phoneCode);
        loginNetDataHelperBuilder.sendNetRequest(bundle, Strs.NETHELP_PHONECODE_LOGIN_CODE, new NetDataListener<CashierBean>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onUpdate(CashierBean uiData) {
                        if (PatchProxy.proxy(new Object[]{uiData}, this, changeQuickRedirect, false, 22364, new Class[]{CashierBean.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // 登录成功
                        if ("0000".equals(uiData.getResponseCode())) {
                            // The cast matches CashierResponseInfoBean.class, which is passed as
                            // the response class at the end of the call.
                            CashierResponseInfoBean cashierResponse = (CashierResponseInfoBean) uiData.getResponseData();
                            if (cashierResponse != null && cashierResponse.getEppAccountUserInfoList() != null
                                    && !cashierResponse.getEppAccountUserInfoList().isEmpty()
                                    && cashierResponse.getEppAccountUserInfoList().get(0) != null) {
                                // Set only when the response holds at least one non-null account
                                // entry; otherwise the previous value stays.
                                SDKUtils.loginAccount = cashierResponse.getEppAccountUserInfoList().get(0).getUserName();
                            }
                            // May receive null, since nothing checks cashierResponse before this
                            // call.
                            callback.onLoginSuccess(cashierResponse);
                        } else {
                            callback.onLoginError(uiData.getResponseCode(), uiData.getResponseMsg());
                        }

                    }
                }
                , CashierResponseInfoBean.class);
    }

    /**
     * 获取短信验证码 1020
     *
     * @param phoneNum
     * @param callback
     */
    public void sendGetPhoneCodeReq(String phoneNum, final SdkLoginSmsPresenterCallback callback) {
        if (PatchProxy.proxy(new Object[]{phoneNum, callback}, this, changeQuickRedirect, false, 22362, new Class[]{String.class, SdkLoginSmsPresenterCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        Bundle bundle = new Bundle();
        // This request keys the phone number as "userAlias", not "memberID" as the code login
        // does.
        bundle.putString("userAlias", phoneNum);
        loginNetDataHelperBuilder.sendNetRequest(bundle, Strs.NETHELP_LOGIN_SENDSMS_CODE, new NetDataListener<CashierBean>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onUpdate(CashierBean uiData) {
                        if (PatchProxy.proxy(new Object[]{uiData}, this, changeQuickRedirect, false, 22365, new Class[]{CashierBean.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // 获取成功
                        if ("0000".equals(uiData.getResponseCode())) {
                            // Parsed as SdkLoginSmsBean because that class is passed to
                            // sendNetRequest. The bean may be null and is passed on unchecked.
                            SdkLoginSmsBean smsBean = (SdkLoginSmsBean) uiData.getResponseData();
                            callback.onGetSmsSuccess(smsBean);
                        } else {
                            // A non-"0000" code, including null, goes to onGetSmsError, not
                            // onLoginError.
                            callback.onGetSmsError(uiData.getResponseCode(), uiData.getResponseMsg());
                        }
                    }
                }
                , SdkLoginSmsBean.class);
    }

    /**
     * 密码登录风控请求 1028
     *
     * @param eppAccountName
     * @param callback
     */
    public void sendPwdRiskControlReq(String eppAccountName, final SdkLoginRiskControlPresenterCallback callback) {
        if (PatchProxy.proxy(new Object[]{eppAccountName, callback}, this, changeQuickRedirect, false, 22363, new Class[]{String.class, SdkLoginRiskControlPresenterCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("eppAccountName", eppAccountName);
        loginNetDataHelperBuilder.sendNetRequest(bundle, Strs.NETHELP_LOGIN_RISKCONTROL_CODE, new NetDataListener<CashierBean>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onUpdate(CashierBean uiData) {
                        if (PatchProxy.proxy(new Object[]{uiData}, this, changeQuickRedirect, false, 22366, new Class[]{CashierBean.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Checked before the response code, so a set error short-circuits and
                        // onNetError is the only callback fired.
                        if (uiData.getError() != null) {
                            callback.onNetError(uiData.getError());
                            return;
                        }
                        // 获取成功
                        if ("0000".equals(uiData.getResponseCode())) {
                            // The cast matches SdkLoginRiskControlBean.class, which is passed as
                            // the response class. The result is not null-checked.
                            SdkLoginRiskControlBean riskControlBean = (SdkLoginRiskControlBean) uiData.getResponseData();
                            callback.onRiskControlSuccess(riskControlBean);
                        } else {
                            // Reached for any code other than "0000", including null, but only
                            // when getError returned null.
                            callback.onRiskControlError(uiData.getResponseCode(), uiData.getResponseMsg());
                        }
                    }
                }
                , SdkLoginRiskControlBean.class);
    }
}
