/*
 * Pairs a presenter that starts a payment-password check (and can stop it) with a view that
 * receives either the parsed success bean or a failure code and message.
 */
package com.mivaro.mobile.epa.verifypayment.contract;

import com.mivaro.mobile.epa.verifypayment.model.VpVerifyBean;

public interface VerifyPaymentStatusContract {
    interface IPresenter {
        void verifyPayment(String pwd, String scene, String action);      //验证支付密码

        void stop();

    }

    interface IView {
        void onVerifyRequestSuccess(VpVerifyBean vpVerifyBean);

        void onVerifyRequestFailure(String errorCode, String errorMsg);
    }

}
