/*
 * Sends the pre-bind request and reports the outcome through a two-method callback. The presenter
 * builds an empty Bundle and hands it to its NewSdkLoginNetHelper with the bind request code. The
 * listener then maps the returned CashierBean onto onBindSuccess or onBindError. The body is
 * parsed as CashierResponseInfoBean, but only the response code and message are read.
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
import com.mivaro.mobile.paysdk.pay.sdklogin.model.NewSdkLoginNetHelper;

public class SdkLoginBindPresenter {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Implemented by the caller; the listener calls exactly one of these two methods for each
     * response that reaches onUpdate.
     */
    public interface SdkLoginBindPresenterCallback {
        /**
         * 校验成功
         */
        void onBindSuccess();

        /**
         * 校验不成功
         */
        void onBindError(String errorCode, String errorMsg);
    }

    /**
     * 对接口共享对象进行封装
     */
    private SdkNetDataHelperBuilder loginNetDataHelperBuilder;

    public SdkLoginBindPresenter() {
        // Each presenter owns its own helper instance, created once here.
        this.loginNetDataHelperBuilder = new NewSdkLoginNetHelper<>();
    }

    /**
     * 预绑定请求 1022
     *
     * @param callback
     */
    public void sendLoginBindReq(final SdkLoginBindPresenterCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 22357, new Class[]{SdkLoginBindPresenterCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // The bind request adds no parameters of its own, so the Bundle stays empty.
        Bundle bundle = new Bundle();
        loginNetDataHelperBuilder.sendNetRequest(bundle, Strs.NETHELP_LOGIN_NEW_BIND_CODE, new NetDataListener<CashierBean>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onUpdate(CashierBean uiData) {
                        if (PatchProxy.proxy(new Object[]{uiData}, this, changeQuickRedirect, false, 22358, new Class[]{CashierBean.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // 绑定成功
                        if ("0000".equals(uiData.getResponseCode())) {
                            callback.onBindSuccess();
                        } else {
                            // Any code other than "0000" ends up here, including a null code,
                            // because the constant-first equals returns false for null.
                            callback.onBindError(uiData.getResponseCode(), uiData.getResponseMsg());
                        }
                    }
                }
                , CashierResponseInfoBean.class);
    }
}
