/*
 * Enumerates the keyboard layouts, each carrying a fixed integer code that getType returns.
 */
package com.mivaro.mobile.mpaas.safekeyboard.util;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 描述：键盘类型枚举
 *
 */
public enum KeyboardTypeUtils {
    /**
     * 数字键盘优先
     */
    NUMBERPRIORITY(0),
    /**
     * 英文键盘
     */
    CHARACTER(5),
    /**
     * 数字键盘
     */
    NUMBER(3),
    /**
     * 身份证号
     */
    CARDID(1),
    /**
     * 数字（带小数点）
     */
    POINTNUMBER(2);

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 当前的键盘状态
     */
    private int status;

    /**
     * 构造
     */
    private KeyboardTypeUtils(int st) {
        status = st;
    }

    /**
     * 获取当前的状态
     *
     * @return 返回当前的状态值
     */
    public int getType() {
        // The codes do not follow declaration order (CHARACTER is 5, NUMBER is 3), so use getType
        // rather than ordinal() whenever the numeric code matters.
        return status;
    }
}
