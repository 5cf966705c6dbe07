/*
 * Shared static version number and label for static feed content; resetVersion puts the version
 * back to its starting value.
 */
package com.mivaro.mobile.ebuy.member.myebuy.feed.request;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * feed流配置信息
 *
 */
public class FeedConfig {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 静态内容版本号
     */
    public static int version = 139082900;

    /**
     * 静态内容标识
     */
    public static String label = "";

    /**
     * 重置静态内容版本号
     */
    public static void resetVersion() {
        // Same value as the field initializer.
        version = 139082900;
    }

}
