/*
 * Constant strings for page statistics ids, the home and mall titles, and a channel statistics
 * value.
 */
package com.mivaro.mobile.supperguide.base.entrance.constant;

public class MainConstants {

    /**
     * 页面id
     */
    public static final String PAGER_STATISTICS_MALL = "商城-105";
    public static final String PAGER_STATISTICS_HOME = "首页-103";

    /**
     * 首页标题
     */
    public static final String HOME_TITLE = "首页";

    /**
     * 商城标题
     */
    public static final String MALL_TITLE = "商城";

    /**
     * 渠道统计常量
     */
    public static final String CHANNEL_SUCCESS = "0";
}
