/*
 * Outcomes a caller can receive through IVerifyPayment.callback once the password screen is done.
 */
package com.mivaro.mobile.epa.verifypayment;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 支付密码校验结果
 */

public enum  VerifyPaymentResult {
    /**
     * 成功
     */
    SUCCESS,

    /**
     * 失败
     */
    FAIL,

    /**
     * 取消
     */
    CANCEL,

    /**
     * 未登陆
     */
    NEED_LOGON;

    public static ChangeQuickRedirect changeQuickRedirect;
}
