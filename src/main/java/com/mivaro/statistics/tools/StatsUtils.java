/*
 * Keeps a server-time offset and formats timestamps with it, and decides through sampling rules
 * whether a URL, ANR or WebView should be collected. It also packs collected data for upload:
 * Base64, custom-data strings, joined or JSON lists, and AES values with an RSA-wrapped key. It
 * builds the JavaScript injection URL for WebViews and snapshots thread stacks for ANR reports.
 * The time offset, the shared date formatter, the script cache and the OkHttp client cache are
 * static state shared by all callers. Most decisions read the live SamplingConfig from
 * CommonConst.getHttpPool(), so the pool must be set up before these helpers run.
 */
package com.mivaro.statistics.tools;

import android.content.ContentValues;
import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.util.SparseArray;
import android.view.View;

import com.mivaro.statistics.CommonConst;
import com.mivaro.statistics.base.Charsets;
import com.mivaro.statistics.beans.CommonParams;
import com.mivaro.statistics.beans.HttpInformationEntry;
import com.mivaro.statistics.beans.NetProbeResult;
import com.mivaro.statistics.config.SamplingConfig;
import com.mivaro.statistics.crypto.AesCipher;
import com.mivaro.statistics.crypto.Md5Utils;
import com.mivaro.statistics.crypto.RsaCipher;
import com.mivaro.statistics.netcheck.NetCheckTaskManager;
import com.mivaro.statistics.utils.DeviceUtils2;
import com.mivaro.statistics.utils.JsonUtils;
import com.mivaro.statistics.utils.StringUtils2;

import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;
import java.util.UUID;
import java.util.regex.Pattern;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.SNInterceptor;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONArray;
import org.json.JSONObject;
import org.xbill.DNS.ExtendedResolver;
import org.xbill.DNS.Lookup;
import org.xbill.DNS.Resolver;
import org.xbill.DNS.SimpleResolver;

/**
 * Static helpers for server time, encoding, sampling decisions and stack collection.
 */
public final class StatsUtils {
    /**
     * Holds clients that already carry SNInterceptor, keyed by the hashCode of the client they
     * were built from, so repeated wrapping reuses one instance.
     */
    private static final SparseArray<OkHttpClient> clientCache = new SparseArray();
    /**
     * SecureRandom is used only for encryption keys; sampling draws use the plain Random below.
     */
    private static final SecureRandom keyRandom = new SecureRandom();
    /**
     * One mutable formatter shared by every pattern; formatTime swaps its pattern under the class
     * lock.
     */
    private static SimpleDateFormat dateFormat = null;
    private static Random random = null;
    /**
     * Last absolute server time; -1 means not yet known.
     */
    private static long serverTime = -1;
    /**
     * Server time minus device time in milliseconds; -1 means not yet loaded from local storage.
     */
    private static long timeDiff = -1;
    private static LinkedHashMap<String, String> jsCodeCache = null;

    /**
     * Only called from the synchronized formatTime, which guards this lazy creation. The zone is
     * fixed, so output does not follow the device time zone.
     */
    private static SimpleDateFormat getDateFormat() {
        if (dateFormat == null) {
            dateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.CHINA);
            dateFormat.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        }
        return dateFormat;
    }

    /**
     * Lazily creates the script cache with double-checked locking on the class object
     * LinkedHashMap.class.
     */
    private static LinkedHashMap<String, String> getJsCodeCache() {
        if (jsCodeCache == null)
            synchronized (LinkedHashMap.class) {
                if (jsCodeCache == null) {
                    jsCodeCache = new LinkedHashMap<String, String>() {
                        private static final long serialVersionUID = 1L;

                        @Override
                        protected final boolean removeEldestEntry(Map.Entry<String, String> eldest) {
                            // The map keeps insertion order, so adding a 21st asset evicts the one
                            // cached first.
                            return size() > 20;
                        }
                    };
                }
            }
        return jsCodeCache;
    }

    /**
     * bound must be positive or Random.nextInt throws; randomInt(100) gives 0 to 99.
     */
    public static int randomInt(int bound) {
        if (random == null) {
            random = new Random();
        }
        return random.nextInt(bound);
    }

    /**
     * Get the current server time
     */
    public static long currentServerTimeMillis() {
        // Example: if the device clock runs 1500 ms behind the server, getTimeDiff returns 1500
        // and it is added to the local time.
        return System.currentTimeMillis() + getTimeDiff();
    }

    public static long adjustToServerTime(long currentTime) {
        return currentTime + getTimeDiff();
    }

    public static String currentTimeStamp() {
        return formatTime("yyyyMMddHHmmssSSS", System.currentTimeMillis() + getTimeDiff());
    }

    public static String currentDateTimeText() {
        return formatTime("yyyy-MM-dd HH:mm:ss.SSS", System.currentTimeMillis() + getTimeDiff());
    }

    public static String formatTimestamp(long timestamp) {
        return formatTime("yyyyMMddHHmmssSSS", timestamp);
    }

    /**
     * Synchronized because applyPattern changes the shared formatter; without the lock, two
     * threads using different patterns could format with each other's pattern. An empty pattern or
     * a timestamp of zero or less yields "".
     */
    public synchronized static String formatTime(String format, long timestamp) {
        if (!StringUtils2.isEmpty(format) && timestamp > 0) {
            String oldFormat = getDateFormat().toPattern();
            if (!format.equals(oldFormat)) {
                getDateFormat().applyPattern(format);
            }
            return getDateFormat().format(timestamp);
        }
        return "";
    }

    /**
     * Save server time to local and synchronization time to time difference.
     */
    public static void syncServerTime(long differTime) {
        // The argument is an absolute server time in milliseconds, not a difference: timeDiff is
        // derived from it. Example: server 1,000,500 and device 1,000,000 give timeDiff 500.
        // Values of zero or less are ignored.
        if (differTime <= 0) {
            return;
        }
        serverTime = differTime;
        timeDiff = differTime - System.currentTimeMillis();
        ContentValues values = new ContentValues();
        values.put("serverTime", String.valueOf(serverTime));
        values.put("differTime", String.valueOf(timeDiff));
        // Both values are stored as strings so getTimeDiff can restore the offset after a restart.
        CommonConst.getHttpPool().getLocalStorage().putAll(values);
        // Only offsets above one minute in either direction are logged.
        if (Math.abs(timeDiff) > 60 * 1000) {
            TraceLog.warn("serverTime " + serverTime + ", differ_time " + timeDiff);
        }
    }

    /**
     * Obtaining server time
     */
    public static long getServerTime() {
        // Without a sync, this derives the time once from the stored offset and caches it; later
        // calls return that same value and do not move.
        if (serverTime == -1) {
            serverTime = System.currentTimeMillis() + getTimeDiff();
        }
        return serverTime;
    }

    public static long getTimeDiff() {
        if (timeDiff == -1) {
            // Missing storage data gives "0", so until a sync the offset is zero and server time
            // equals device time.
            String timeText = CommonConst.getHttpPool().getLocalStorage().get("differTime", "0");
            timeDiff = StringUtils2.toLong(timeText);
        }
        return timeDiff;
    }

    /**
     * Hashes the stored sysDeviceID, or "-" when it is absent, joined by "+" with the current
     * server timestamp. The timestamp has millisecond resolution, so calls in different
     * milliseconds give different keys.
     */
    public static String getSysDeviceKey() {
        KeyValueStore store = CommonConst.getHttpPool().getLocalStorage();
        String deviceID = null;
        if (null != store) {
            deviceID = store.get("sysDeviceID", "");
            if (TextUtils.isEmpty(deviceID)) {
                deviceID = "-";
            }
        } else {
            deviceID = "-";
        }
        deviceID += "+" + StatsUtils.currentTimeStamp();
        return Md5Utils.md5Hex(deviceID);
    }

    /**
     * Builds an id from the simple class name of the view's Context, so WebViews hosted by the
     * same Activity class share one id.
     */
    public static String getWebViewId(View view) {
        if (view == null) {
            return "";
        }
        try {
            return "WebView@" + view.getContext().getClass().getSimpleName();
        } catch (Exception e) {
            TraceLog.logThrowableWithTag("getWebViewId occur failure, ", e);
            return "";
        }
    }

    /**
     * Read Script record
     */
    public static String getJsCodeStr(Context context, String assetName) {
        String jsCodeStr = null;
        // Below API 8 android.util.Base64 does not exist, so an empty script URL is returned.
        if (Build.VERSION.SDK_INT < 8) {
            return "javascript:";
        }
        jsCodeStr = getJsCodeCache().get(assetName);
        InputStream jsCodeIS = null;
        if (TextUtils.isEmpty(jsCodeStr)) {
            try {
                jsCodeIS = context.getAssets().open(assetName);
                // The buffer is sized by available() and filled by one read, and the bytes are
                // cached Base64-encoded, so each later call skips the asset read.
                byte[] jsCode = new byte[jsCodeIS.available()];
                jsCodeIS.read(jsCode);
                jsCodeStr = base64Encode(jsCode);
                getJsCodeCache().put(assetName, jsCodeStr);
            } catch (IOException e) {
                TraceLog.logThrowableWithTag("getJsCodeStr open Assets failure, ", e);
            } finally {
                try {
                    if (jsCodeIS != null) {
                        jsCodeIS.close();
                    }
                } catch (IOException e) {
                }
            }
        }
        if (!TextUtils.isEmpty(jsCodeStr)) {
            try {
                StringBuilder builder = new StringBuilder(512);
                // Defines the key only when the page has none, so reinjecting into the same page
                // keeps the first key.
                builder.append("javascript: if(typeof _snWebviewKey == 'undefined') _snWebviewKey = \"");
                builder.append(getSysDeviceKey());
                builder.append("\";");

                builder.append("var _snapmLogEnable=");
                builder.append(TraceLog.isDebug());
                builder.append(";");

                builder.append("(function(){ var parent=document.getElementsByTagName('head').item(0);");
                builder.append("var script=document.createElement('script');");
                builder.append("script.type='text/javascript';");
                // The page decodes the Base64 asset with atob and runs it as an inline script
                // appended to head.
                builder.append("script.innerHTML=window.atob('");
                builder.append(jsCodeStr);
                builder.append("');");
                builder.append("parent.appendChild(script)})()");
                return builder.toString();
            } catch (Exception e) {
                TraceLog.logThrowableWithTag("getJsCodeStr return failure, ", e);
                // Drops the cached entry so the next call reads the asset again.
                getJsCodeCache().remove(assetName);
                return "javascript:";
            }
        } else {
            return "javascript:";
        }
    }

    /**
     * Base64-encodes a string.
     */
    public static String base64EncodeString(String str) {
        // UTF-8 is used so base64Decode plus new String(..., UTF_8) gives the text back.
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        return base64Encode(str.getBytes(Charsets.UTF_8));
    }

    /**
     * Base64 encoded byte array
     */
    public static String base64Encode(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return "";
        }
        // NO_WRAP leaves out line breaks, so the result can sit in a JavaScript string literal or
        // a header.
        return new String(Base64.encode(bytes, Base64.NO_WRAP), Charsets.UTF_8).trim();
    }

    /**
     * Base64 decoding
     */
    public static byte[] base64Decode(String code) {
        // Returns null, not an empty array, for empty input; malformed Base64 makes Base64.decode
        // throw IllegalArgumentException.
        if (TextUtils.isEmpty(code)) {
            return null;
        }
        byte[] srcBuffers = code.getBytes(Charsets.UTF_8);
        if (srcBuffers == null || srcBuffers.length == 0) {
            return null;
        }
        return Base64.decode(srcBuffers, Base64.NO_WRAP);
    }

    /**
     * Assemble visit exceptions for the specified request
     */
    public static void fillExceptionInfo(final HttpInformationEntry entry, Throwable throwable) {
        // Any throwable not matched below, including non-network ones, gets code 100.
        String code = "100";
        if (throwable instanceof UnknownHostException) {
            code = "101";
        } else if (throwable instanceof ConnectTimeoutException) {
            code = "102";
        } else if (throwable instanceof SocketTimeoutException) {
            code = "103";
        } else if (throwable instanceof ConnectException) {
            code = "199";
        } else if (throwable instanceof SocketException) {
            code = "104";
        }
        entry.setExceptionCode(code);
        entry.setExceptionName(throwable.getClass().getSimpleName());
        entry.setExceptionInfo(throwable.toString());
    }

    /**
     * Do you need probe?
     */
    public static boolean shouldReportError(NetProbeResult result) {
        // Only failed results with an exception code are queued for a network check, and only when
        // the config enables netCheck; the result is whether the task manager accepted it.
        if (!TextUtils.isEmpty(result.getExceptionCode())) {
            SamplingConfig config = CommonConst.getHttpPool().getStatisticsConfig();
            if (config.netCheck) {
                return NetCheckTaskManager.getInstance().addTask(result);
            }
        }
        return false;
    }

    public static boolean isSampleEnabled() {
        if (!CommonConst.getHttpPool().isStatisticsReady()) {
            return false;
        }
        SamplingConfig config = CommonConst.getHttpPool().getStatisticsConfig();
        // WebView performance sampling needs API 14 or higher and a positive percentage; AJAX
        // error sampling works on any level.
        return (Build.VERSION.SDK_INT >= 14 && config.perfPercentWebview > 0) || config.isAjaxErrorSamp;
    }

    /**
     * Checking the HTTP url Whitelist
     *
     * @return -1 Unknown,0 Not matched,1 match
     */
    private static int checkHttpUrlWhiteList(String httpUrl) {
        // Only the first entry whose key equals the URL host decides. Its value is a percentage
        // compared with a draw of 0 to 99; value 30 gives 1 when the draw is 30 or less, that is
        // 31 of 100 draws. A value of 0 or less always gives 0. No list, no host match or a
        // malformed URL gives -1.
        try {
            SamplingConfig config = CommonConst.getHttpPool().getStatisticsConfig();
            Map<String, Integer> watchDomains = config.urlWhiteList;
            if (watchDomains == null || watchDomains.isEmpty()) {
                return -1;
            }
            URL url = new URL(httpUrl);
            for (Map.Entry<String, Integer> entry : watchDomains.entrySet()) {
                if (url.getHost().equals(entry.getKey())) {
                    int value = entry.getValue();
                    if (value > 0 && value >= randomInt(100)) {
                        return 1;
                    } else {
                        return 0;
                    }
                }
            }
        } catch (Exception e) {
            TraceLog.logThrowableWithTag("checkHttpUrlWhiteList", e);
        }
        return -1;
    }

    /**
     * Checking the HTTP url Blacklist
     */
    private static boolean matcherHttpUrlBlackList(String httpUrl) {
        // Matches on exact host equality, so subdomains are not covered.
        SparseArray<String> blackHosts = null;
        SamplingConfig config = CommonConst.getHttpPool().getStatisticsConfig();
        blackHosts = config.getBlackUrls();
        if (blackHosts == null || blackHosts.size() == 0) {
            return false;
        }
        try {
            URL url = new URL(httpUrl);
            for (int i = 0; i < blackHosts.size(); i++) {
                // SparseArray.get takes a key, so the loop reads the hosts stored under keys 0 to
                // size-1.
                String key = blackHosts.get(i);
                if (url.getHost().equals(key)) {
                    return true;
                }
            }
        } catch (Exception e) {
            TraceLog.logThrowableWithTag("matcherHttpUrlBlackList", e);
        }
        return false;
    }

    public static boolean isStatEnabled() {
        SamplingConfig config = CommonConst.getHttpPool().getStatisticsConfig();
        // Returns the config flag anrSamplingRate directly; no random draw is made here.
        return config.anrSamplingRate;
    }

    public static boolean isCatchAnrEnabled() {
        SamplingConfig config = CommonConst.getHttpPool().getStatisticsConfig();
        // Three gates in order: collection strategy 1, the low-end device filter, then the
        // adrCheck flag.
        if (!config.isCollectionStrategy(1)) {
            return false;
        }
        boolean skipped = CommonConst.getHttpPool().getStatisticsConfig().filterLowEndDevice && DeviceUtils2.isLowEndDevice();
        if (skipped) {
            TraceLog.warnWithTag("CatchAdrUnits", "this device is low-end platform");
            return false;
        }
        return CommonConst.getHttpPool().getStatisticsConfig().adrCheck;
    }

    public static String reMakeUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        try {
            if (url.startsWith("/")) {
                url = url.split("\\?")[0];
            } else {
                URL tempUrl = new URL(url);
                url = tempUrl.getProtocol() + "://" + tempUrl.getAuthority() + (null == tempUrl.getPath() ? "" : tempUrl.getPath());
            }
            if (url.contains("|")) {
                url = url.replace("|", "?");
            }
        } catch (Exception e) {
            // On a malformed URL the text comes back unchanged from its input.
            TraceLog.logThrowableWithTag("reMakeUrl", e);
        }
        return url;
    }

    /**
     * Returns {key, dump}, or null on failure. The dump imitates a thread-dump entry for the main
     * thread with at most 400 frames. The key is the first frame whose text starts with the app's
     * package name, or the topmost frame if none does, so reports with the same app frame can be
     * grouped.
     */
    public static String[] getMainThreadStackInfo() {
        try {
            String selfKey = CommonConst.getSinglePool().getPackageName();
            Thread thread = Looper.getMainLooper().getThread();
            StackTraceElement[] elements = thread.getStackTrace();
            StringBuilder builder = new StringBuilder(128);
            builder.append("\"");
            builder.append(thread.getName());
            builder.append("\" prio=");
            builder.append(thread.getPriority());
            builder.append(" tid=");
            builder.append(thread.getId());
            builder.append(" ");
            builder.append(thread.getState());
            builder.append("\n");

            String pkgLine = null;
            String tempLine = null;
            int indexCount = 0;
            for (StackTraceElement element : elements) {
                indexCount++;
                if (indexCount > 400) {
                    builder.append("...\n");
                    break;
                }
                String line = element.toString();
                builder.append("at ");
                builder.append(line);
                builder.append("\n");
                if (null == tempLine) {
                    tempLine = line;
                }
                if (null == pkgLine && line.startsWith(selfKey)) {
                    pkgLine = line;
                }
            }
            // With an empty stack, both lines stay null and the key is null.
            String key = (pkgLine != null) ? pkgLine : tempLine;
            String value = builder.append("\n").toString();
            return new String[]{key, value};
        } catch (Throwable e) {
            TraceLog.logThrowableWithTag("getMainThreadStackInfo", e);
            return null;
        }
    }

    /**
     * Climbs to the root ThreadGroup so the count covers every group; activeCount is an estimate,
     * used here only for the header and the size guard.
     */
    private static int countThreads() {
        ThreadGroup group = Thread.currentThread().getThreadGroup();
        while (group.getParent() != null) {
            group = group.getParent();
        }
        return group.activeCount();
    }

    /**
     * Synchronized so that only one full dump is built at a time. Pass the text from
     * getMainThreadStackInfo to put the main thread first; the thread named "main" is then skipped
     * in the loop so it is not listed twice.
     */
    public synchronized static String getAnrAllThreadStackInfo(String mainThreadInfo) {
        StringBuilder builder = new StringBuilder();
        try {
            int threadCount = countThreads();
            builder.append("DALVIK THREADS (").append(threadCount).append("):\n\n");
            if (mainThreadInfo != null) {
                builder.append(mainThreadInfo);
            }
            // Over 300 threads, or under 5 MB between the heap limit and the current heap size,
            // only the header and main thread are returned, which avoids the cost of
            // Thread.getAllStackTraces.
            if (threadCount > 300 || Runtime.getRuntime().maxMemory() - Runtime.getRuntime().totalMemory() < 5 * 1024 * 1024) {
                builder.append("...");
                return builder.toString();
            }
            Map<Thread, StackTraceElement[]> threadStacks = Thread.getAllStackTraces();
            int indexCount = 0;
            for (Map.Entry<Thread, StackTraceElement[]> entry : threadStacks.entrySet()) {
                Thread thread = entry.getKey();
                if ("main".equals(thread.getName()) && mainThreadInfo != null) {
                    continue;
                }
                builder.append("\"");
                builder.append(thread.getName());
                builder.append("\" prio=");
                builder.append(thread.getPriority());
                builder.append(" tid=");
                builder.append(thread.getId());
                builder.append(" ");
                builder.append(thread.getState());
                builder.append("\n");
                // The frame limit of 400 is counted again for each thread.
                indexCount = 0;
                for (StackTraceElement element : entry.getValue()) {
                    indexCount++;
                    if (indexCount > 400) {
                        builder.append("...\n");
                        break;
                    }
                    builder.append("at ");
                    builder.append(element.toString());
                    builder.append("\n");
                }
                builder.append("\n");
                // The size is checked after each whole thread, so the dump can go past 30000
                // characters by up to one thread's stack before it stops.
                if (builder.length() > 30000) {
                    builder.append("...");
                    break;
                }
            }
        } catch (Throwable e) {
            TraceLog.logThrowableWithTagAndReport("Catch.getAnrAllThreadStackInfo", e, true);
        }
        return builder.toString();
    }

    /**
     * Set up server IP information
     */
    public static void setServerIpFromArray(InetAddress[] addresses, HttpInformationEntry entry) {
        // Records only the first resolved address; the DNS server is filled in even when no
        // address is given.
        if (addresses != null && addresses.length > 0) {
            entry.setServerIP(addresses[0].getHostAddress());
        }
        setDnsIP(entry);
    }

    /**
     * Set up server IP information
     */
    public static void setServerIpFromList(List<InetAddress> addresses, HttpInformationEntry entry) {
        if (addresses != null && addresses.size() > 0) {
            entry.setServerIP(addresses.get(0).getHostAddress());
        }
        setDnsIP(entry);
    }

    /**
     * Set DNS information. The DNS IP is filled in at once, so the caller always queues the entry
     * itself: the result is false.
     */
    public static boolean setDnsIP(HttpInformationEntry entry) {
        try {
            Resolver resolver = Lookup.getDefaultResolver();
            // dnsjava's default resolver is cast to ExtendedResolver and each member to
            // SimpleResolver; if these casts fail, the Throwable catch leaves the entry unchanged.
            ExtendedResolver eResolver = (ExtendedResolver) resolver;
            Resolver[] resolvers = eResolver.getResolvers();
            if (resolvers != null && resolvers.length > 0) {
                Pattern compiledPattern = Pattern.compile("((25[0-5]|2[0-4]\\d|((1\\d{2})|([1-9]?\\d)))\\.){3}(25[0-5]|2[0-4]\\d|((1\\d{2})|([1-9]?\\d)))");
                for (int i = 0; i < resolvers.length; i++) {
                    SimpleResolver simpleResolver = (SimpleResolver) resolvers[i];
                    InetSocketAddress socketAddress = simpleResolver.getAddress();
                    String dnsIp = socketAddress.toString().replace("/", "").split(":")[0];
                    if (compiledPattern.matcher(dnsIp).matches()) {
                        entry.setLocalDnsIP(dnsIp);
                        break;
                    }
                }
            }
        } catch (Throwable e) {
            TraceLog.logThrowableWithTag("setDnsIP", e);
        }
        return false;
    }

    /**
     * Obtain the static resource type.
     */
    public static String getFileType(String url) {
        // Matches the bare suffix without a dot and with the query left on, so "a.png?v=2" is
        // "other". A null url throws NullPointerException.
        String type = "other";
        if (url.endsWith("jpg") ||
                url.endsWith("gif") ||
                url.endsWith("webp") ||
                url.endsWith("png") ||
                url.endsWith("bmp")) {
            type = "image";
        } else if (url.endsWith("js")) {
            type = "js";
        } else if (url.endsWith("css")) {
            type = "css";
        } else if (url.endsWith("swf") || url.endsWith("mp4") || url.endsWith("flv")) {
            type = "video";
        }
        return type;
    }

    /**
     * Maps the negative codes to the same numbering that fillExceptionInfo uses; -6 alone gets
     * 105, and any unlisted code gets 100.
     */
    public static int mapErrorCode(int errorCode) {
        int errcode = 100;
        switch (errorCode) {
            case -2:
                errcode = 101;
                break;
            case -8:
                errcode = 102;
                break;
            case -11:
                errcode = 103;
                break;
            case -7:
                errcode = 104;
                break;
            case -10:
                errcode = 199;
                break;
            case -6:
                errcode = 105;
                break;
            default:
                break;
        }
        return errcode;
    }

    /**
     * Added custom data items
     */
    @SuppressWarnings("unchecked")
    public static String addCustomData(Object paramsObj, String point) {
        // Returns "" for null or unsupported types, so callers can append the result without a
        // null check.
        String result = "";
        if (paramsObj instanceof String) {
            result = (String) paramsObj;
            // Truncation happens before Base64 for the ERROR point, so the encoded text can be
            // longer than 4003 characters.
            if (result.length() > 4000) {
                result = result.substring(0, 4000) + "...";
                TraceLog.warnWithTag("addCustomData", "CustomData >4000,截断操作");
            }
            if ("ERROR".equalsIgnoreCase(point)) {
                result = base64EncodeString(result);
            }
        } else if (paramsObj instanceof Number) {
            result = String.valueOf(paramsObj);
        } else if (paramsObj instanceof Map<?, ?>) {
            // Builds up to 30 items of the form key:value:type, joined by "#$#", where the type is
            // S, B, T or D. Example: entries a="x" and n=5 give "a:x:S#$#n:5:D", in the map's own
            // iteration order. A value of another type, null included, still writes "key:" with no
            // value or type.
            Map<Object, Object> items = (Map<Object, Object>) paramsObj;
            StringBuilder builder = new StringBuilder(128);
            int count = 0;
            for (Map.Entry<Object, Object> entry : items.entrySet()) {
                count++;
                if (count > 30) {
                    TraceLog.warnWithTag("addCustomData", "CustomData.key-value >30,截断操作");
                    break;
                }
                Object key = entry.getKey();
                Object value = entry.getValue();
                builder.append("#$#");
                builder.append(key);
                builder.append(":");
                if (value instanceof String) {
                    String temp = (String) value;
                    if (temp.length() > 2000) {
                        temp = temp.substring(0, 2000) + "...";
                        TraceLog.warnWithTag("addCustomData", "key:" + key + ",value >2000,截断操作");
                    }
                    if ("ERROR".equalsIgnoreCase(point)) {
                        temp = base64EncodeString(temp);
                    }
                    builder.append(temp);
                    builder.append(":");
                    builder.append("S");
                } else if (value instanceof Boolean) {
                    builder.append(value);
                    builder.append(":");
                    builder.append("B");
                } else if (value instanceof Calendar) {
                    Calendar calendar = (Calendar) value;
                    // Calendar values share formatTime's lock and formatter; a time of zero or
                    // less gives an empty value.
                    builder.append(StatsUtils.formatTime("yyyyMMddHHmmssSSS", calendar.getTimeInMillis()));
                    builder.append(":");
                    builder.append("T");
                } else if (value instanceof Number) {
                    builder.append(value);
                    builder.append(":");
                    builder.append("D");
                }
            }
            if (builder.length() != 0) {
                // Every item starts with the separator, so cutting the first one leaves the items
                // joined only between them.
                result = builder.substring("#$#".length());
            }
        } else {
            TraceLog.warnWithTag("addCustomData", "未知数据类型,抛弃！");
        }
        return result;
    }

    /**
     * The check application is abnormally closed.
     */
    public static void checkAbnormalExit() {
        // Runs at startup together with clearAbnormalExit at a normal shutdown. The stored "1"
        // means "running"; if it is still "1" at the next start, the previous run ended without
        // clearing it. A pending native crash, or a manufacturer name containing "vivo", leaves
        // the report to other handling. Otherwise the warning log text is reported. The marker is
        // "1" again after every branch.
        SamplingConfig config = CommonConst.getHttpPool().getStatisticsConfig();
        if (config.nativeCrashSwitch && CommonConst.getHttpPool().catchNativeCrash) {
            boolean exceptionExit = "1".equals(CommonConst.getHttpPool().getLocalStorage().get("appAbnormalExit", ""));
            if (exceptionExit) {
                boolean pending = NativeCrashCatcher.hasPendingCrashes(CommonConst.getSinglePool());
                if (pending || DeviceUtils2.getManufacturer().contains("vivo")) {
                    CommonConst.getHttpPool().getLocalStorage().put("appAbnormalExit", "1");
                } else {
                    String pid = null;
                    pid = LogcatReader.readWarningLog();
                    TraceLog.logAndReport("AppAbnormalExit", pid);
                }
            } else {
                CommonConst.getHttpPool().getLocalStorage().put("appAbnormalExit", "1");
            }
        }
    }

    /**
     * Clear the abnormal exit marker
     */
    public static void clearAbnormalExit() {
        SamplingConfig config = CommonConst.getHttpPool().getStatisticsConfig();
        if (config.nativeCrashSwitch && CommonConst.getHttpPool().catchNativeCrash) {
            CommonConst.getHttpPool().getLocalStorage().put("appAbnormalExit", "0");
        }
    }

    /**
     * Changes the map in place: each value is replaced by its AES ciphertext under one random
     * 16-character key, and the return value is that key encrypted by RsaCipher with the key
     * literal. Values must be Strings, or the cast throws. Because the map is only updated after
     * all values and the key are encrypted, a failure leaves it unchanged and returns "".
     */
    public static String encryptCustomData(Map<String, Object> map) {
        if (map == null || map.isEmpty()) {
            return "";
        }
        if (!CommonConst.getHttpPool().getStatisticsConfig().isEncryptSwitch) {
            return "";
        }
        String key = "";
        try {
            key = StatsUtils.randomString(16);
            HashMap<String, Object> encrypted = new HashMap<String, Object>();
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                String val = (String) entry.getValue();
                val = AesCipher.getInstance().encryptString(val, key);
                encrypted.put(entry.getKey(), val);
            }
            String encryptedKey = RsaCipher.getInstance().encryptString(key, "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCmHNlfjkJ26A8CuRZC8on9FCnZZGvp/sYY79fONBwzPjnIXoQ+lnYA7WdTFNkGIy+kI3H5tKMPXvEWEgb9E5W+Ab9FaPEnkrP7ud71Gk5k15HTqCnfNSU9PpYOwDElTT0cXC5dedXpcFKU0Rt9LNj42O3wkkp55/O3tao3o0M2YQIDAQAB");
            map.putAll(encrypted);
            return encryptedKey;
        } catch (Exception e) {
            TraceLog.logThrowable(e);
            return "";
        }
    }

    public static String randomString(int length) {
        // Only 16, 24 and 32 are kept, matching the AES key sizes of 128, 192 and 256 bits; any
        // other length, for example 20, becomes 16.
        if (length != 16 && length != 24 && length != 32) {
            length = 16;
        }
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            // Each character is drawn uniformly from the 32-character alphabet literal.
            byte rnd = (byte) keyRandom.nextInt("0123456789abcdefghijkABCDEFGHIJK".length());
            sb.append("0123456789abcdefghijkABCDEFGHIJK".charAt(rnd));
        }
        return sb.toString();
    }

    public static String generateUuid() {
        // Removing the hyphens leaves 32 hexadecimal characters.
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * Business entries are added after the common ones, so on a shared key the business value
     * wins. Only HashMap instances, subclasses included, are merged; other Map types are ignored.
     */
    public static String buildParams(CommonParams commonParam, Object businessParam) {
        Map<String, String> map = commonParam.toMap();
        if (businessParam instanceof HashMap<?, ?>) {
            map.putAll((HashMap) businessParam);
        }
        return JsonUtils.toJson(map);
    }

    /**
     * Joins all items into one string and clears the list
     */
    public static <T> String joinAndClear(List<T> dataList) {
        if (dataList == null || dataList.isEmpty()) {
            return null;
        }
        // Joining and clearing share the list's lock, so items that writers add under the same
        // lock are either included or kept for the next call, never lost between the two steps. An
        // empty list returns null without locking.
        synchronized (dataList) {
            StringBuilder builder = new StringBuilder(128);
            for (T record : dataList) {
                if (builder.length() != 0) {
                    builder.append("#@#");
                }
                builder.append(record.toString());
            }
            dataList.clear();
            return builder.toString();
        }
    }

    /**
     * Get the list
     */
    public static <T> String getListData(String key, List<T> data) {
        if (data == null || data.isEmpty()) {
            return null;
        }
        synchronized (data) {
            // Produces {key: Base64 of the JSON array of items, "sysData": device fields}. The
            // list is cleared even if building the JSON fails, in which case fields can be missing
            // from the returned object.
            JSONObject root = new JSONObject();
            try {
                byte[] records = new JSONArray(data).toString().getBytes(Charsets.UTF_8);
                root.put(key, StatsUtils.base64Encode(records));
                CommonConst.getHttpPool();
                Map<String, String> sysMap = CommonConst.getSysData().toMap();
                JSONObject sysData = new JSONObject(sysMap);
                root.put("sysData", sysData);
            } catch (Exception e) {
                TraceLog.logThrowableWithTag("getListData", e);
            }
            data.clear();
            return root.toString();

        }
    }


    /**
     * Map to string
     */
    public static String mapToString(Map<String, List<String>> map) {
        // Each value is written with its list's toString, so a header map gives text such as
        // "Accept:[a, b];Host:[h]".
        if (map == null || map.isEmpty()) {
            return "";
        }
        StringBuilder builder = new StringBuilder(32);
        Iterator<Map.Entry<String, List<String>>> iterator = map.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, List<String>> entry = iterator.next();
            if (builder.length() != 0) {
                builder.append(";");
            }
            builder.append(entry.getKey());
            builder.append(":");
            builder.append(entry.getValue());
        }
        return builder.toString();
    }


    /**
     * Add link tracking
     */
    public final static void addTraceHeaders(URLConnection connection) {
        // The same id goes under both header names so either one can link the request to the
        // trace. It must be set before the connection connects, or URLConnection throws
        // IllegalStateException.
        if (connection != null) {
            String traceId = StatsUtils.generateUuid();
            connection.setRequestProperty("snTraceId", traceId);
            connection.setRequestProperty("hiro_trace_id", traceId);
        }
    }

    /**
     * Added payload interceptor
     */
    public static OkHttpClient addSNInterceptor(OkHttpClient client) {
        List<Interceptor> interceptors = client.interceptors();
        // A client whose last interceptor is already SNInterceptor, a client returned earlier by
        // this method included, is returned as it is.
        if (interceptors.size() > 0 && interceptors.get(interceptors.size() - 1) instanceof SNInterceptor) {
            return client;
        }
        OkHttpClient client2;
        synchronized (clientCache) {
            client2 = clientCache.get(client.hashCode());
        }
        // Building happens outside the lock, so two threads can each build a client; the later put
        // replaces the earlier one in the cache.
        if (null == client2) {
            client2 = client.newBuilder().addInterceptor(SNInterceptor.getInstance()).build();
            synchronized (clientCache) {
                clientCache.put(client.hashCode(), client2);
                // SparseArray keeps keys sorted, so removeAt(0) drops the smallest hash code, not
                // the oldest entry.
                if (clientCache.size() > 10) {
                    clientCache.removeAt(0);
                }
            }
        }
        return client2;
    }

    /**
     * Determine if the collector is allowed to collect interface performance data based on the url.
     */
    public static boolean shouldSampleUrl(String url) {
        // Decision order: the normalized URL must be non-empty, the blacklist rejects, a
        // whitelisted host decides by its own percentage, strategy 1 must be on, and then a
        // percentage draw decides.
        String urlPath = reMakeUrl(url);
        if (TextUtils.isEmpty(urlPath)) {
            return false;
        }
        boolean matters = matcherHttpUrlBlackList(urlPath);
        if (matters) {
            return false;
        }
        int allowPercent = checkHttpUrlWhiteList(urlPath);
        if (allowPercent >= 0) {
            return allowPercent == 1;
        }
        boolean urlSampleAllowed = CommonConst.getHttpPool().getStatisticsConfig().isCollectionStrategy(1);
        if (!urlSampleAllowed) {
            return false;
        }
        // One draw of 0 to 99 is checked against a threshold; with perfPercent 20, draws 0 to 19
        // pass, which is 20 in 100. Static files by this extension list use perfPercentResource
        // instead.
        int randomValue = StatsUtils.randomInt(100);
        if (urlPath.endsWith(".jpg") ||
                urlPath.endsWith(".gif") ||
                urlPath.endsWith(".png") ||
                urlPath.endsWith(".bmp") ||
                urlPath.endsWith(".swf") ||
                urlPath.endsWith(".js") ||
                urlPath.endsWith(".css") ||
                urlPath.endsWith(".webp")) {
            return randomValue < CommonConst.getHttpPool().getStatisticsConfig().perfPercentResource;
        } else {
            return randomValue < CommonConst.getHttpPool().getStatisticsConfig().perfPercent;
        }
    }
}
