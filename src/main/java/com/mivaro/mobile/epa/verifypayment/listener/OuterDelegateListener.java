/*
 * Lets the password-entry page hand a forgot-password action to its host, which answers through
 * ForgetCallback with a flag and string amounts.
 */
package com.mivaro.mobile.epa.verifypayment.listener;

/**
 * 输入支付密码页面对外接口
 * 控制流程中需要使用接口中提供的方法内容
 */
public interface OuterDelegateListener {
    void forgetPwd(ForgetCallback forgetPwdCallback);

    interface ForgetCallback {
        void callback(boolean needCallback, String payPwdExpireFlag, String totalLimitAmount, String dailyAmt, String singleLimitAmount);
    }
}
