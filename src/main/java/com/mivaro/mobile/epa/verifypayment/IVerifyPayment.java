package com.mivaro.mobile.epa.verifypayment;

/**
 * 支付密码校验接口
 */

public interface IVerifyPayment {

    /**
     * 回调
     * @param verifyPaymentResult 回调结果
     * @param payPwdValidateId 校验结果参数 校验失败时为空
     * @param scene
     * @param action
     */
    void callback(VerifyPaymentResult verifyPaymentResult, String payPwdValidateId, String scene, String action);

}
