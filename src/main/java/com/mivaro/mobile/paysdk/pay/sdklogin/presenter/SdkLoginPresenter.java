/*
 * Runs the account-and-password login request and reports success or failure to a callback.
 * sendPwdLoginReq puts the name and password into a Bundle and sends it through a
 * NewSdkLoginNetHelper with the password-login code. The body is parsed as
 * CashierResponseInfoBean. On response code "0000" the listener also stores the first account's
 * user name in the shared static SDKUtils.loginAccount, and only then calls onLoginSuccess.
 */
package com.mivaro.mobile.paysdk.pay.sdklogin.presenter;

import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.paysdk.kernel.utils.net.NetDataListener;
import com.mivaro.mobile.paysdk.kernel.utils.net.model.CashierBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.CashierResponseInfoBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.net.SdkNetDataHelperBuilder;
import com.mivaro.mobile.paysdk.pay.common.Strs;
import com.mivaro.mobile.paysdk.pay.common.utils.SDKUtils;
import com.mivaro.mobile.paysdk.pay.sdklogin.model.NewSdkLoginNetHelper;

public class SdkLoginPresenter {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * For each response that reaches the listener, exactly one of these methods is called.
     */
    public interface SdkLoginPresenterCallback {
        /**
         * 登录成功
         */
        void onLoginSuccess(CashierResponseInfoBean cashierResponse);

        /**
         * 登录失败
         */
        void onLoginError(String errorCode, String errorMsg);
    }

    /**
     * 对接口共享对象进行封装
     */
    private SdkNetDataHelperBuilder loginNetDataHelperBuilder;

    public SdkLoginPresenter() {
        this.loginNetDataHelperBuilder = new NewSdkLoginNetHelper<>();
    }

    /**
     * 账号密码登录 1019
     *
     * @param loginName
     * @param loginPwd
     * @param callback
     */
    public void sendPwdLoginReq(String loginName, String loginPwd, final SdkLoginPresenterCallback callback) {
        if (PatchProxy.proxy(new Object[]{loginName, loginPwd, callback}, this, changeQuickRedirect, false, 22359, new Class[]{String.class, String.class, SdkLoginPresenterCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        Bundle bundle = new Bundle();
        // The request uses the keys "memberID" and "loginPWD", and loginName is sent under
        // memberID.
        bundle.putString("memberID", loginName);
        bundle.putString("loginPWD", loginPwd);
        loginNetDataHelperBuilder.sendNetRequest(bundle, Strs.NETHELP_PWD_LOGIN_CODE, new NetDataListener<CashierBean>() {
                    public static ChangeQuickRedirect changeQuickRedirect;
                    @Override
                    public void onUpdate(CashierBean uiData) {
                        if (PatchProxy.proxy(new Object[]{uiData}, this, changeQuickRedirect, false, 22360, new Class[]{CashierBean.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // 登录成功
                        if ("0000".equals(uiData.getResponseCode())) {
                            // The cast holds because CashierResponseInfoBean.class is passed as
                            // the response class at the end of sendNetRequest.
                            CashierResponseInfoBean cashierResponse = (CashierResponseInfoBean) uiData.getResponseData();
                            // Each check in the guard protects the next one: null response, null
                            // list, empty list, null first entry. If any check fails, the global
                            // account is left unchanged.
                            if (cashierResponse != null && cashierResponse.getEppAccountUserInfoList() != null
                                    && !cashierResponse.getEppAccountUserInfoList().isEmpty()
                                    && cashierResponse.getEppAccountUserInfoList().get(0) != null) {
                                SDKUtils.loginAccount = cashierResponse.getEppAccountUserInfoList().get(0).getUserName();
                            }
                            // Called even when cashierResponse is null, so implementations must
                            // handle a null argument.
                            callback.onLoginSuccess(cashierResponse);
                        } else {
                            // Any other code is reported here, a null code included.
                            callback.onLoginError(uiData.getResponseCode(), uiData.getResponseMsg());
                        }

                    }
                }
                , CashierResponseInfoBean.class);
    }
}
