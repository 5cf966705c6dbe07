/*
 * Receives a JSON string and forwards its records as custom "PEERRecord" data, unless the custom
 * sampling rate is 0. An array is split into one record per object and an object becomes a single
 * record; any other text is ignored. Every exception is caught and logged, so nothing reaches the
 * caller.
 */
package com.mivaro.statistics.p2p;

import com.mivaro.statistics.CloudytraceStatisticsProcessor;
import com.mivaro.statistics.StatisticsService;
import com.mivaro.statistics.tools.TraceLog;

import java.util.List;
import java.util.Map;

public class P2pProvider {
    public static void deliverListenResult(String jsonstring) {
        TraceLog.debug("P2pProvider, Call From C Java Static Method flag=" + jsonstring);

        try {
            // 自定义采集核心配置项
            int customSamplingRate = StatisticsService.getHttpPool().getStatisticsConfig().customSamplingRate;
            if (customSamplingRate == 0) {
                TraceLog.warn("P2pProvider, 自定义采集采样率为0，无需采集");
                return;
            }
            // The type comes from the first character, so text with leading whitespace is classed
            // OTHER and dropped.
            int type = JsonParser.getValueType(jsonstring);
            if (JsonParser.JsonValueType.ARRAY == type) {
                List<Map<String, Object>> list = null;
                list = JsonParser.parseJsonArray(jsonstring);
                TraceLog.debug("P2pProvider, deliverListenResult, list = " + list);
                for (int index = 0; index < list.size(); index++) {
                    Map<String, Object> map = list.get(index);
                    if (map != null && map.size() != 0) {
                        // Only the last element's call passes true for both flags; if that element
                        // parses to an empty map it is skipped, so no call in the batch carries
                        // them.
                        if (index == list.size() - 1) {
                            CloudytraceStatisticsProcessor.setCustomData("info", "PEERRecord", map, true, true);
                        } else {
                            CloudytraceStatisticsProcessor.setCustomData("info", "PEERRecord", map, false, false);
                        }
                    }
                }
            } else if (JsonParser.JsonValueType.OBJECT == type) {
                Map<String, Object> map = null;
                map = JsonParser.parseJsonObject(jsonstring);
                TraceLog.debug("P2pProvider, deliverListenResult, map = " + map);
                CloudytraceStatisticsProcessor.setCustomData("info", "PEERRecord", map, false, true);
            }
        } catch (Exception e) {
            TraceLog.logThrowableWithTag("deliverListenResult Exception", e);
        }
    }
}
