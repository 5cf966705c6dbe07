/*
 * Rate-limits work per key, so that isIntervalPassed answers true at most once per 3000 ms for
 * each key.
 */
package com.mivaro.statistics.utils;

import java.util.HashMap;

public final class RequestThrottle {
    private static final HashMap<String, Long> lastRequestTimes = new HashMap();

    public static boolean isIntervalPassed(String requestKey) {
        Long lastRequestTime = lastRequestTimes.get(requestKey);
        // Only a pass records the time: calls at 0, 2500 and 3001 ms give true, false, true.
        if (lastRequestTime == null || System.currentTimeMillis() - lastRequestTime.longValue() > 3000) {
            lastRequestTimes.put(requestKey, Long.valueOf(System.currentTimeMillis()));
            return true;
        }
        return false;
    }
}
