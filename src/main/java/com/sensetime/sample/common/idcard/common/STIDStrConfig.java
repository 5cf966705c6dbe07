/*
 * Holds the action strings for the local broadcasts sent on closing and on cancel.
 */
package com.sensetime.sample.common.idcard.common;

public class STIDStrConfig {
    /**
     * 正在退出
     */
    public static final String RESULT_CLOSING = "RESULT_CLOSING_IDPreCheckActivity";
    /**
     * 取消
     */
    public static final String RESULT_CANCEL = "RESULT_CANCEL_IDPreCheckActivity";
}
