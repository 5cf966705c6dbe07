/*
 * Holds the code string that marks a normal update notice.
 */
package com.mivaro.mobile.supperguide.base.upgrade.constant;

public class UpdConstant {
    /** 正常更新通知 */
    public final static String NORMAL_UPD = "1";
}
