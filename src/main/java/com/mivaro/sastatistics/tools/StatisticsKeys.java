/*
 * Shared string constants for statistics records: key names for click and UTM entries, the common
 * parameter keys, and the page and event type names. The two lists come from Arrays.asList, so
 * they are fixed-size; all fields are non-final static members and could be reassigned.
 */
package com.mivaro.sastatistics.tools;

import java.util.Arrays;
import java.util.List;

public final class StatisticsKeys {

    // 记录点击事件需要的key值
    public static final class ClickKeys {
        /**
         * ClickKeys and UtmKeys both use "ct" for ctKey; only the info key differs.
         */
        public static String ctKey = "ct";
        public static String clickInfoKey = "clickInfo";
    }

    // 记录外链来源的key值
    public static final class UtmKeys {
        public static String ctKey = "ct";
        public static String utmInfoKey = "utmInfo";
    }

    // 公共参数的key列表
    public static List<String> commonParamKeys = Arrays.asList("ad_clickid", "mac", "rom",
            "cpumodel", "cpufreq", "ram", "fst", "imeiID", //
            "oaid", "aaid", "vaid", "location", "memberID", "loginName", "landType", "clientType",//
            "ip", "downloadChannel", "originalDownloadChannel", "isFirstIn", "versionName",//
            "previousVersionName", "utm", "info_fragment_page");

    // 页面及事件类型名列表
    public static List<String> pageEventNames = Arrays.asList("page", "info_page", "info_pagein", "info_launch",
            "info_launchstart", "info_search",
            "info_register", "info_order", "info_custom_event", "info_stock_event", "info_exposure_event",
            "info_comclick_event", "info_play", "info_playing", "info_push", "info_login");
}
