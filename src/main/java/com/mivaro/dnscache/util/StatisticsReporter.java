/*
 * Forwards statistics to an optional external statistics class found by reflection. init must run
 * first: it looks up the class and its setCustomData, postNetcheck and openConnection methods.
 * Every report method returns without effect while the reference it needs is null. Reports go
 * through sendCustomData, and reportDiff adds a once-per-domain gate on the shared counters map.
 * openConnection falls back to URL.openConnection when instrumentation is missing, and reflection
 * failures are logged rather than thrown.
 */
package com.mivaro.dnscache.util;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLConnection;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 数据统计类，通过反射调用统计类
 */
public final class StatisticsReporter {
    
    private static Class statsClass;

    private static Class instrumentClass;

    private static Method setCustomDataMethod;

    private static Method postNetcheckMethod;

    private static Method openConnectionMethod;

    /**
     * Report names that sendCustomData drops, but only once the openConnection method has been
     * found.
     */
    private static List ignoredTypes = Arrays.asList("snmaahttpdns_reqerr", "snmaahttpdns_request");

    /**
     * 用于统计的counter map
     */
    public static ConcurrentHashMap counters = new ConcurrentHashMap();

    /**
     * 获取动态类和方法的引用
     */
    public static void init() {
        try {
        	statsClass = Class.forName("com.mivaro.statistics.CloudytraceStatisticsProcessor");

            if (statsClass == null) {
                return;
            }

            setCustomDataMethod =
                    statsClass.getMethod("setCustomData", String.class, String.class, Object.class, boolean.class);

            try {
                postNetcheckMethod =
                        statsClass.getMethod("postNetcheck", String.class, int.class, String.class, boolean.class);
            } catch (NoSuchMethodException e) {
                HttpDnsUtils.logError("无postNetcheck方法");
            }

            // If the instrumentation class is absent, the ClassNotFoundException leaves this block
            // and is caught below; setCustomData, and postNetcheck if it was found, stay usable.
            try {
                instrumentClass = Class.forName("com.mivaro.statistics.tools.SNInstrumentation");
                openConnectionMethod = instrumentClass.getMethod("openConnection", URL.class);
            } catch (NoSuchMethodException e) {
                HttpDnsUtils.logError("无openConnection方法");
            }

        } catch (ClassNotFoundException e) {
            HttpDnsUtils.logErrorFormat("DNSCache", "ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            HttpDnsUtils.logErrorFormat("DNSCache", "NoSuchMethodException");
        } catch (Exception e) {
            HttpDnsUtils.logErrorFormat("DNSCache", "调用云迹接口出错" + e);
        }
    }

    public static void reportZdns(Map params) {
        if (statsClass == null || setCustomDataMethod == null) {
            return;
        }
        sendCustomData("info", "snmaahttpdns_zdns", (Object) params, true);
    }

    public static void reportDiff(String domain, List httpLsit, List localList, boolean diffFlag) {
        if (statsClass == null || setCustomDataMethod == null) {
            return;
        }
        int count;
        while (true) {
            // Lock-free increment: putIfAbsent stores 1 for a new domain; otherwise replace swaps
            // old for old+1, and the loop retries if another thread changed the value first. The
            // first call for a domain gets 1 and reports; later calls get 2, 3 and so on, and
            // return. A null domain makes the map throw NullPointerException.
            Object old = counters.putIfAbsent(domain, 1);
            if (old == null) {
                count = 1;
                break;
            }
            count = (Integer) old + 1;
            if (counters.replace(domain, old, count)) {
                break;
            }
        }
        // 每个域名只上报一次
        if (count > 1) {
            return;
        }

        // The HTTPDNS and local lists are sent comma-joined, with the diff flag encoded as 1 or 0.
        HttpDnsUtils.logDebugFormat("DNSCache", "snmaahttpdns_diff.....ipHttpList=%s, ipList =%s", httpLsit, localList);
        sendCustomData(
                "info",
                "snmaahttpdns_diff",
                HttpDnsUtils.toMap("domain", domain, "httpdns", HttpDnsUtils.joinWithComma(httpLsit), "localdns",
                        HttpDnsUtils.joinWithComma(localList), "diff", diffFlag ? 1 : 0), true);
        
    }
    public static void sendData(String methodType, String methodName, Map params) {
        sendCustomData(methodType, methodName, params, true);
    }
    public static void sendCustomData(String methodType, String methodName,
            Object params, boolean params3) {
        if (statsClass == null || setCustomDataMethod == null) {
            return;
        }
        try {
            if (methodName == null) {
                return;
            }
            // The ignored names are suppressed only when openConnection was resolved; without it,
            // they are sent like any other name.
            if (isAvailable() && ignoredTypes.contains(methodName)) {
                return;
            }
            HttpDnsUtils.logDebugFormat("DNSCache", "sendCustomData...key = %s", methodName);
            // The Class object is passed as the receiver, which Method.invoke ignores when the
            // target method is static.
            setCustomDataMethod.invoke(statsClass, methodType, methodName, params, params3);
        } catch (IllegalAccessException e) {
            HttpDnsUtils.logErrorFormat("Reflect", "IllegalAccessException occurred");
        } catch (IllegalArgumentException e) {
            HttpDnsUtils.logErrorFormat("Reflect", "IllegalArgumentException occurred");
        } catch (InvocationTargetException e) {
            HttpDnsUtils.logErrorFormat("Reflect", "InvocationTargetException occurred");
        } catch (Exception e) {
            HttpDnsUtils.logErrorFormat("Reflect", "invoke setCustomData failure." + e);
        }
    }

	public static void postCheck(String domain) {
		if (statsClass == null || postNetcheckMethod == null) {
            return;
        }
        try {
        	HttpDnsUtils.logDebugFormat("DNSCache", "postCheck...host = " + domain);
        	postNetcheckMethod.invoke(statsClass, "hdnsnc", 101, "http://" + domain, true);
        } catch (IllegalAccessException e) {
            HttpDnsUtils.logErrorFormat("Reflect", "IllegalAccessException occurred");
        } catch (IllegalArgumentException e) {
            HttpDnsUtils.logErrorFormat("Reflect", "IllegalArgumentException occurred");
        } catch (InvocationTargetException e) {
            HttpDnsUtils.logErrorFormat("Reflect", "InvocationTargetException occurred");
        } catch (Exception e) {
        	HttpDnsUtils.logErrorFormat("Reflect", "invoke postCheck failure." + e);
        }
	}
    public static void clearCounters() {
        counters.clear();
    }
    
    /**
     * SNInstrumentation的openConnection方法
     */
    public static URLConnection openConnection(URL u) throws IOException {
        if (instrumentClass != null && openConnectionMethod != null) {
            try {
                // If the instrumented call fails through reflection, the error is logged and the
                // plain connection is used instead. An IOException wrapped in
                // InvocationTargetException is therefore not rethrown.
                return (URLConnection) openConnectionMethod.invoke(instrumentClass, u);
            } catch (IllegalAccessException e) {
                HttpDnsUtils.logErrorFormat("Reflect", "IllegalAccessException occurred");
            } catch (IllegalArgumentException e) {
                HttpDnsUtils.logErrorFormat("Reflect", "IllegalArgumentException occurred");
            } catch (InvocationTargetException e) {
                HttpDnsUtils.logErrorFormat("Reflect", "InvocationTargetException occurred");
            }
        }
        return u.openConnection();
    }

    private static boolean isAvailable() {
        return openConnectionMethod != null;
    }
}
