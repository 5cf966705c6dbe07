package com.mivaro.mobile.share;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Lists the two presentation modes for a shared picture: tip content only, or with commission.
 */
public enum ShareGiftType {
    /**
     * 分享图片，只显示提分内容
     */
    TIP_CONTENT,

    /**
     * 分享图片，显示佣金
     */
    COMMISSION;

    public static ChangeQuickRedirect changeQuickRedirect;
}
