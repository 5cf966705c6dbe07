/*
 * Sends exposure or click statistics for the address page, always tagged with the fixed PAGE_ID.
 */
package com.mivaro.mobile.ebuy.snaddress.util;

import com.mivaro.sastatistics.StatisticsProcessor;

/**
 * 地址的统计工具
 */

public class SNAddressNpmUtil {
    private static final String PAGE_ID = "ao1qpsaAAa";

    private static void setSnpmStatics(String pageID, String modid, String eleID, boolean isExposure) {
        StringBuilder sb = new StringBuilder();
        // Keys and values are joined with the same "$@$" separator in matching order, so modid
        // "m1" and eleID "e2" send PAGE_ID$@$m1$@$e2 against the keys pageid$@$modid$@$eleid.
        sb.append("pageid$@$modid$@$eleid");
        StringBuilder sb1 = new StringBuilder();
        sb1.append(pageID).append("$@$").append(modid).append("$@$").append(eleID);
        StatisticsProcessor.setCustomEvent(isExposure ? "exposure" : "comclick", sb.toString(), sb1.toString());
    }

    /**
     * 地址页面的曝光或点击统计
     *
     * @param modid 模块id
     * @param eleID 元素id
     * @param isExposure true为曝光，false为点击
     */
    public static void setSnpmStatics(String modid, String eleID, boolean isExposure) {
        setSnpmStatics(PAGE_ID, modid, eleID, isExposure);
    }

}
