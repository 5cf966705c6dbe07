/*
 * Holds one process-wide static flag saying whether the reset-payment-password dialog should
 * appear; it keeps its value until set again.
 */
package com.mivaro.mobile.paysdk.kernel.utils;

import com.meituan.robust.ChangeQuickRedirect;

public class GlobalUtil {
    public static ChangeQuickRedirect changeQuickRedirect;
     private static boolean showResetPayPwd;

    /**
     * 是否弹出支付密码重置dialog
     * @return
     */
    public static boolean isShowResetPayPwd() {
        return showResetPayPwd;
    }

    public static void setShowResetPayPwd(boolean showResetPayPwd) {
        GlobalUtil.showResetPayPwd = showResetPayPwd;
    }




}
