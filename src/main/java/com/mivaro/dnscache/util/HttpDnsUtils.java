/*
 * Static helpers for the DNS cache: pulling the host out of a URL, swapping the host for an IP,
 * building a time-stamped MD5 signature path, and logging that stays silent until
 * MaaConfigManager.started is true. They also include small list and map helpers and probes of
 * network and process state. The IP-type checks resolve names through DnsUtil. waitForHijackResult
 * polls DnsCacheManager for a host's status, bounded by the timeout in the SNHttpDnsCache config.
 * No state is kept beyond the compiled IP pattern.
 */
package com.mivaro.dnscache.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.mivaro.dnscache.MaaConfigManager;
import com.mivaro.dnscache.SNHttpDnsCache;
import com.mivaro.dnscache.cache.DnsCacheManager;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public final class HttpDnsUtils {

    public static String TAG = "HTTPDNS";
    private static final Pattern IP_PATTERN = Pattern.compile("([0-9a-fA-F]*:[0-9a-fA-F:.]*)|([\\d.]+)");

    /**
     * 根据URL提取host
     */

    public static String extractHost(String urlStr) {
        if (urlStr == null) {
            return "";
        }

        String result = urlStr.trim();
        String lowerHost = result.toLowerCase();

        if (lowerHost.startsWith("http://")) {
            int pos = result.indexOf("/", 8);
            if (pos > 7) {
                result = result.substring(7, pos);
            } else {
                result = result.substring(7);
            }
        } else if (lowerHost.startsWith("https://")) {
            int pos = result.indexOf("/", 9);
            if (pos > 8) {
                result = result.substring(8, pos);
            } else {
                result = result.substring(8);
            }
        } else {
            int pos = result.indexOf("/", 1);
            if (pos > 1) {
                result = result.substring(0, result.indexOf("/", 1));
            }
        }
        return result;
    }

    /**
     * URL中的host替换成ip
     */
    public static String replaceHost(String url, String host, String ip) {
        if (url == null) {
            logDebugFormat(TAG, "URL NULL");
        }
        if (host == null) {
            logDebugFormat(TAG, "host NULL");
        }
        if (ip == null) {
            logDebugFormat(TAG, "ip NULL");
        }
        // Any null argument returns url unchanged, possibly null. Otherwise only the first
        // occurrence of host is replaced.
        if (url == null || host == null || ip == null) {
            return url;
        } else {
            return url.replaceFirst(host, ip);
        }
    }

    /**
     * URL中添加一个验签信息
     */
    public static String getSignedPath(String host) {
        // The time is in whole seconds, so the path changes once per second. The signature is the
        // lowercase hex MD5 of host, time and a fixed key joined by plus signs, giving
        // "/utc/<seconds>/signature/<32 hex chars>".
        long utc = System.currentTimeMillis() / 1000;
        String signature = Md5Util.computeMd5(host + "+" + utc + "+" + "YOUR_SIGNATURE_SECRET");
        String path = "/utc/" + utc + "/signature/" + signature;
        return path;
    }

    public static void logDebug(String message) {
        if (!MaaConfigManager.started) {
            return;
        }
        Log.d("SNHttpdns", message);
    }

    /**
     * A formatting error, such as a wrong argument count, is swallowed and the message dropped.
     * All four log methods write under the tag SNHttpdns.
     */
    public static void logDebugFormat(String TAG, String message, final Object... args) {
        if (!MaaConfigManager.started) {
            return;
        }
        try {
            Log.d("SNHttpdns", "[" + TAG + "]" + String.format(message, args));
        } catch (Exception e) {
        }
    }

    public static void logError(String message) {
        if (!MaaConfigManager.started) {
            return;
        }
        Log.e("SNHttpdns", message);
    }

    public static void logErrorFormat(String TAG, String message, final Object... args) {
        if (!MaaConfigManager.started) {
            return;
        }
        try {
            Log.e("SNHttpdns", "[" + TAG + "]" + String.format(message, args));
        } catch (Exception e) {
        }
    }

    /**
     * 两个集合内容相等
     */
    public static boolean listsEquivalent(List list1, List list2) {
        if (list1.size() != list2.size()) {
            if (list2.size() > 0 && list1.containsAll(list2)) {
                return true;
            } else if (list1.size() > 0 && list2.containsAll(list1)) {
                return true;
            } else {
                return false;
            }
        } else {
            // With equal sizes the result is true when each element of list1 appears in list2; how
            // often a duplicate occurs is not compared.
            for (int i = 0; i < list1.size(); i++) {
                if (!list2.contains(list1.get(i))) {
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * Null elements are written as "null", and the trailing comma is removed afterwards. So [a, b]
     * gives "a,b", and a null or empty list gives "".
     */
    public static String joinWithComma(List list) {
        if (list == null || list.size() == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            sb.append(list.get(i));
            sb.append(",");
        }

        if (sb.length() > 0) {
            sb.delete(sb.length() - 1, sb.length());
        }

        return sb.toString();
    }

    /**
     * Arguments are read as key, value pairs. An odd count gives an empty map, and a pair whose
     * key is not a String is skipped, so ("a", 1, 2, 3) gives {a=1}.
     */
    public static Map toMap(final Object... valArr) {
        Map retMap = new HashMap<String, Object>();
        try {
            if (valArr.length % 2 != 0) {
                return retMap;
            }
            for (int i = 0; i < valArr.length; i += 2) {
                if (valArr[i] instanceof String) {
                    retMap.put(String.valueOf(valArr[i]), valArr[i + 1]);
                }
            }
        } catch (Exception e) {

        }
        return retMap;
    }

    // 检测附近的网络ip类型
    public static NetIpType checkNetIpType() {
        InetAddress[] addrs = DnsUtil.resolveLocalDnsDefault("m.store.example");
        logDebugFormat(TAG, "checkNetIpType, ips = %s", Arrays.asList(addrs));
        boolean hasIpv4 = false;
        boolean hasIpv6 = false;
        for (final InetAddress addr : addrs) {
            if (addr instanceof Inet4Address) {
                hasIpv4 = true;
            } else if (addr instanceof Inet6Address) {
                hasIpv6 = true;
            }
        }

        // Starts as IPV4, so a lookup that finds no addresses still reports IPV4.
        NetIpType netIpType = NetIpType.IPV4;
        if (hasIpv4 && hasIpv6) {
            netIpType = NetIpType.IPV64; // 同时支持IPv4、IPv6
        } else if (hasIpv4 && !hasIpv6) {
            netIpType = NetIpType.IPV4; // 仅支持IPv4
        } else if (!hasIpv4 && hasIpv6) {
            netIpType = NetIpType.IPV6; // 仅支持IPv6
        }

        logDebug("netIpType = " + netIpType);
        return netIpType;
    }

    /**
     * Only the first resolved address decides: IPV6 if it is an Inet6Address, otherwise IPV4,
     * including when the lookup fails or returns nothing.
     */
    public static NetIpType getNetIpType(String host) {
        InetAddress[] addrs = new InetAddress[0];
        try {
            addrs = DnsUtil.lookupHost(host);
        } catch (UnknownHostException e) {
        }
        if (!isEmpty(addrs)) {
            if (addrs[0] instanceof Inet6Address) {
                return NetIpType.IPV6;
            }
        }
        return NetIpType.IPV4;
    }

    /**
     * 判断当前应用程序处于前台还是后台
     *
     * @return 进程重要性为 100 或 200 时为 true
     */
    public static boolean isAppInForeground(Context context) {
        if (context == null) {
            return false;
        }
        // Finds this process by pid in the running-process list. A missing service, a failing call
        // or no match all give false.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningProcesses = null;
        if (am != null) {
            try {
                runningProcesses = am.getRunningAppProcesses();
            } catch (Exception e) {
            }
        }
        if (runningProcesses == null) {
            return false;
        }
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo appProcess : runningProcesses) {
            if (appProcess.pid == myPid) {
                logDebugFormat("isBgRunning", "appProcess.importance=%d, if 200 or 100, think it foreground",
                        appProcess.importance);
                return appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE
                        || appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    public static boolean isIpAddress(String name) {
        return IP_PATTERN.matcher(name).matches();
    }

    /**
     * 拦截并等待结果
     */
    public static boolean waitForHijackResult(String host) {
        // Returns true only when the host's last read status is 1000; any exception gives false.
        int result = -1;
        try {
            result = DnsCacheManager.getInstance().getHostStatus(host);
            int timeout = SNHttpDnsCache.getInstance().getConfig().hijackWaitTimeout;
            logDebugFormat("hijackAndWait", "timeout = %d", timeout);
            // On the main thread the loop exits at once, so the first status read is the final
            // one.
            boolean isMainThread = (Looper.myLooper() == Looper.getMainLooper());
            int costTime = 0;
            for (;;) {
                // 状态码为 1001 或 1003 时继续等待
                if (isMainThread || costTime >= timeout || (result != 1001 && result != 1003)) {
                    break;
                }
                try {
                    // costTime grows by 500 per pass even though the first sleep is 200 ms. With a
                    // timeout of 2000 it sleeps 200, 500, 500 and 500 ms (1700 ms in all) before
                    // costTime reaches 2000. An interrupt ends the wait early.
                    Thread.sleep(costTime == 0 ? 200 : 500);
                } catch (InterruptedException e) {
                    break;
                }
                logDebugFormat("hijackAndWait", "waiting %s, costTime=%d", host, costTime);
                costTime += 500;
                result = DnsCacheManager.getInstance().getHostStatus(host);

            }
            logDebugFormat("hijackAndWait", "host %s total wait costTime=%d", host, costTime);

            return result == 1000;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Returns true if the given array is null or zero-length.
     */
    public static boolean isEmpty(final Object[] array) {
        return array == null || array.length == 0;
    }

    private static String readProcessName(int pid) {
        BufferedReader reader = null;
        String result = null;
        try {
            // cmdline holds NUL-separated arguments. trim strips the trailing NULs because it
            // removes every character up to U+0020. Any read failure gives null.
            reader = new BufferedReader(
                    new FileReader("/proc/" + pid + "/cmdline"), 128);
            result = reader.readLine();
            if (!TextUtils.isEmpty(result)) {
                result = result.trim();
            }
        } catch (Throwable e) {
            result = null;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                }
            }
        }
        return result;
    }

    /**
     * 判断当前进程是否是主进程
     */
    public static boolean isMainProcess(Context ctx) {
        // True only when the process name equals the package name. A null name gives false, and
        // ctx must not be null.
        String pn = ctx.getPackageName();
        String myPn = readProcessName(android.os.Process.myPid());
        return pn.equals(myPn);
    }

    /**
     * 获取App版本号
     */
    public static String getAppVersionName(Context context) {
        // Stays empty when context is null or the package lookup throws.
        String versionName = "";
        if (context != null) {
            try {
                versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            } catch (Exception e) {
            }
        }
        return versionName;
    }

    /**
     * 网络请求使用的IP类型枚举
     */
    public enum NetIpType {
        /**
         * 仅ipv4
         */
        IPV4,
        /**
         * 仅ipv6
         */
        IPV6,
        /**
         * 双栈
         */
        IPV64
    }
}
