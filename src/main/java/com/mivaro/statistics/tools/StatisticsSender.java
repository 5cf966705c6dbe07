/*
 * Formats statistic records as key:value pairs joined by !@! and returns what the local storage
 * insertData call gives back. Both send methods set the static sending flag to true, and neither
 * resets it. sendMap uses one map both as the plain fields and, encrypted, as key_data.
 */
package com.mivaro.statistics.tools;

import android.text.TextUtils;

import com.mivaro.statistics.StatisticsService;

import java.util.Map;

/**
 * builds records from sys data and key data and inserts them into local storage
 */
public final class StatisticsSender {
    public static boolean sending = false;

    /**
     * fills in sys data if missing, then joins every entry and the key data into one record
     */
    public static long sendWithSysData(String type, String keyData, Map<String, Object> data) {
        long length;

        sending = true;
        // The data map is changed in place, so the caller sees the added sys_data; a sys_data
        // value that is not a String throws ClassCastException.
        if (TextUtils.isEmpty((String) data.get("sys_data"))) {
            StatisticsService.getHttpPool();
            data.put("sys_data", StatisticsService.getSysData().toString());
        }
        StringBuilder sb = new StringBuilder(200);
        for (Map.Entry<String, Object> entries : data.entrySet()) {
            // Each value must be a String or the cast fails; a null value is written as the text
            // "null". The order of pairs follows the map's iteration order.
            sb.append(entries.getKey()).append(":").append((String) entries.getValue()).append("!@!");
        }
        sb.append("key_data:").append(keyData);
        length = StatisticsService.getHttpPool().getLocalStorage().insertData(type, sb.toString());
        return length;
    }

    public static long sendWithFields(String sysData, String type, String taskId, String keyData) {
        long length;

        sending = true;
        if (TextUtils.isEmpty(sysData)) {
            StatisticsService.getHttpPool();
            sysData = StatisticsService.getSysData().toString();
        }
        // Example: sysData "S", type "t", taskId "42" and keyData "k" are stored as
        // "sys_data:S!@!t:42!@!key_data:k".
        length = StatisticsService.getHttpPool().getLocalStorage().insertData(type, new StringBuilder(200).append("sys_data:").append(sysData).append("!@!").append(type).append(":").append(taskId).append("!@!").append("key_data:").append(keyData).toString());
        return length;
    }

    public static void sendMap(String type, Map<String, Object> keyData) {
        // The arguments are evaluated left to right, so the map is encrypted before
        // sendWithSysData adds sys_data; the encrypted key_data lacks sys_data, while the plain
        // fields include it.
        sendWithSysData(type, StatsUtils.encryptCustomData(keyData), keyData);
    }
}
