/*
 * Enumerates the encryption modes (MD5, RSA, both, or none), each mapped to a fixed integer code
 * that getType returns.
 */
package com.mivaro.mobile.mpaas.safekeyboard.util;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 描述：第三方加密类型枚举
 */
public enum ThirdEncryptModeUtils {
    /**
     * md5加密
     */
    MD5(1),
    /**
     * RSA加密
     */
    RSA(2),
    /**
     * md5和rsa加密
     */
    MD5_RSA(3),
    /**
     * 无加密
     */
    EMPTY(4);

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 当前的加密方式
     */

    private int status;

    /**
     * 构造
     *
     */
    private ThirdEncryptModeUtils(int st) {
        status = st;
    }

    /**
     * 获取当前的加密方式
     */

    public int getType() {
        // The codes run 1 to 4 in declaration order, one above ordinal(), which starts at 0.
        return status;
    }
}
