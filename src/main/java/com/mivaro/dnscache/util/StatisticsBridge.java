/*
 * Forwards custom events to an optional statistics library found by reflection, so this code runs
 * whether or not that library is present. init looks up the class and its setCustomEvent(String,
 * Map) method once. trackCustomEvent does nothing until that lookup has succeeded, and every
 * failure is logged rather than thrown.
 */
package com.mivaro.dnscache.util;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 自定义事件收集
 */
public final class StatisticsBridge {
    public static ConcurrentHashMap<String, Object> eventCache = new ConcurrentHashMap<>();
    private static Class statisticsClass = null;
    private static Method statisticsMethod = null;

    public static void init() {
        try {
            statisticsClass = Class.forName("com.mivaro.sastatistics.StatisticsProcessor");
            // If either lookup fails, the fields stay null and trackCustomEvent becomes a no-op.
            statisticsMethod = statisticsClass.getMethod("setCustomEvent", String.class, Map.class);

        } catch (ClassNotFoundException e) {
            HttpDnsUtils.logErrorFormat("SSA", "init ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            HttpDnsUtils.logErrorFormat("SSA", "init NoSuchMethodException");
        } catch (Exception e) {
            HttpDnsUtils.logErrorFormat("SSA", "init 调用接口出错" + e);
        }
    }

    public static void trackCustomEvent(String eventName, Map value) {
        if (statisticsClass == null || statisticsMethod == null) {
            return;
        }
        try {
            HttpDnsUtils.logDebugFormat("SSA", "setCustomEvent...eventName = %s", eventName);
            // A null receiver works only when setCustomEvent is static. Exceptions it throws
            // arrive wrapped in InvocationTargetException and are only logged.
            statisticsMethod.invoke(null, eventName, value);
        } catch (IllegalAccessException e) {
            HttpDnsUtils.logErrorFormat("SSA", "setCustomEvent IllegalAccessException occurred");
        } catch (IllegalArgumentException e) {
            HttpDnsUtils.logErrorFormat("SSA", "setCustomEvent IllegalArgumentException occurred");
        } catch (InvocationTargetException e) {
            HttpDnsUtils.logErrorFormat("SSA", "setCustomEvent InvocationTargetException occurred");
        } catch (Exception e) {
            HttpDnsUtils.logErrorFormat("SSA", "setCustomEvent invoke failure." + e);
        }
    }
}
