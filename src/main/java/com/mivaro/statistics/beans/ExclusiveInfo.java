/*
 * Keeps one process-wide set of ten business values, which AdrRecord, BusinessError and
 * HttpInformationEntry copy as base64 JSON when they are built. update fills a complete new
 * instance and then swaps it into current under the class lock. toLogString is synchronized on the
 * same lock, so a reader sees either the old set or the new one, never a mix. Until update first
 * succeeds, toLogString returns an empty string.
 */
package com.mivaro.statistics.beans;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import com.mivaro.statistics.StatisticsService;
import com.mivaro.statistics.tools.StatsUtils;
import com.mivaro.statistics.tools.TraceLog;

/**
 * @description: 业务独有信息
 */

public final class ExclusiveInfo {
    private static ExclusiveInfo current = null;

    private String value0 = "";
    private String value1 = "";
    private String value2 = "";
    private String value3 = "";
    private String value4 = "";
    private String value5 = "";
    private String value6 = "";
    private String value7 = "";
    private String value8 = "";
    private String value9 = "";


    /**
     * 设置exclusive内容
     */
    public static void update(String value0, String value1, String value2, String value3,
                              String value4, String value5, String value6, String value7,
                              String value8, String value9) {
        // Calls made before statistics are ready are dropped, not deferred.
        if(! StatisticsService.getHttpPool().isStatisticsReady()){
            return;
        }
        // When all ten values are null or empty the previous set stays in place, so this cannot be
        // used to clear it.
        if (   TextUtils.isEmpty(value0) && TextUtils.isEmpty(value1) && TextUtils.isEmpty(value2)
                && TextUtils.isEmpty(value3) && TextUtils.isEmpty(value4) && TextUtils.isEmpty(value5)
                && TextUtils.isEmpty(value6) && TextUtils.isEmpty(value7) && TextUtils.isEmpty(value8)
                && TextUtils.isEmpty(value9)) {
            return;
        }
        ExclusiveInfo newExclusiveInfo = new ExclusiveInfo();
        newExclusiveInfo.value0 = trimValue(value0);
        newExclusiveInfo.value1 = trimValue(value1);
        newExclusiveInfo.value2 = trimValue(value2);
        newExclusiveInfo.value3 = trimValue(value3);
        newExclusiveInfo.value4 = trimValue(value4);
        newExclusiveInfo.value5 = trimValue(value5);
        newExclusiveInfo.value6 = trimValue(value6);
        newExclusiveInfo.value7 = trimValue(value7);
        newExclusiveInfo.value8 = trimValue(value8);
        newExclusiveInfo.value9 = trimValue(value9);
        synchronized (ExclusiveInfo.class) { current = newExclusiveInfo; }
    }

    public static synchronized String toLogString() {
        if (current == null) {
            return "";
        } else {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("xclsv0", current.value0);
                jsonObject.put("xclsv1", current.value1);
                jsonObject.put("xclsv2", current.value2);
                jsonObject.put("xclsv3", current.value3);
                jsonObject.put("xclsv4", current.value4);
                jsonObject.put("xclsv5", current.value5);
                jsonObject.put("xclsv6", current.value6);
                jsonObject.put("xclsv7", current.value7);
                jsonObject.put("xclsv8", current.value8);
                jsonObject.put("xclsv9", current.value9);
            } catch (JSONException e) {
                return "";
            }
            // Keys xclsv0 to xclsv9 carry the values in order; the JSON text is base64-encoded so
            // it fits in a '|'-separated field.
            return StatsUtils.base64EncodeString(jsonObject.toString());
        }
    }

    private static String trimValue(String value) {
        // null or whitespace-only values become ""; other values keep their spaces, and a
        // 60-character value is cut to its first 50.
        if (TextUtils.isEmpty(value) || TextUtils.isEmpty(value.trim())) {
            return "";
        }
        if (value.length() > 50) {
            value = value.substring(0, 50);
            TraceLog.warn("字符串长度大于50，已进行截断处理！");
        }
        return value;
    }

}
