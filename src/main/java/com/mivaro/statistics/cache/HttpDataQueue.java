/*
 * Buffers monitoring records in static lists until they are handed to the upload queue. An HTTP
 * record moves through createEntry, optionally recordException, then endEntry and addEntry.
 * addEntry reports each record to MAAService and, once statistics are ready, appends it to the
 * error list, the general list or both. Each list is locked on itself while it is modified, and
 * when a list grows past its size threshold, sendQueue is called with a queue name.
 */
package com.mivaro.statistics.cache;

import android.text.TextUtils;
import android.webkit.WebView;

import com.mivaro.statistics.MAAService;
import com.mivaro.statistics.StatisticsService;
import com.mivaro.statistics.beans.AjaxTiming;
import com.mivaro.statistics.beans.HttpInformationEntry;
import com.mivaro.statistics.beans.LogRecord;
import com.mivaro.statistics.beans.PageTimingBundle;
import com.mivaro.statistics.beans.WebViewErrorData;
import com.mivaro.statistics.tools.JSWebViewClient;
import com.mivaro.statistics.tools.StatsUtils;
import com.mivaro.statistics.tools.TraceLog;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public final class HttpDataQueue {
    public static final List<HttpInformationEntry> httpEntries = new ArrayList<>();
    public static final List<HttpInformationEntry> httpErrorEntries = new ArrayList<>();
    public static final List<PageTimingBundle> sysInfoEntries = new ArrayList<>();
    public static final List<JSONObject> webViewErrors = new ArrayList<>();
    public static final List<LogRecord> customEntries = new ArrayList<>();
    public static final List<AjaxTiming> crashEntries = new ArrayList<>();
    public static final WeakHashMap<WebView, JSWebViewClient> webViewClients = new WeakHashMap<>();
    public static final Map<Integer, HttpInformationEntry> entriesById = new ConcurrentHashMap<>();

    /**
     * Errors are dropped unless statistics are ready. The size is checked after the add, so the
     * 11th buffered error and every later add, until the list shrinks, trigger
     * sendQueueWebViewError.
     */
    public static void addWebViewError(WebViewErrorData data) {
        if (StatisticsService.getHttpPool().isStatisticsReady()) {
            synchronized (webViewErrors) {
                webViewErrors.add(data.toJsonObject());
                if (webViewErrors.size() > 10) {
                    StatisticsService.getHttpPool().sendQueue("sendQueueWebViewError");
                }
            }
        }
    }

    /**
     * Returns null when statistics are not ready or the record is not sampled, so callers must
     * null-check the result before endEntry, which dereferences its argument.
     */
    public static HttpInformationEntry createEntry(String url) {
        if (!StatisticsService.getHttpPool().isStatisticsReady()) {
            return null;
        }

        HttpInformationEntry entry = null;
        // With error sampling on, every URL gets an entry; otherwise shouldSampleUrl decides.
        // shouldSampleUrl is the left operand below, so it runs even when an entry was already
        // created here.
        if (StatisticsService.getHttpPool().getStatisticsConfig().isHttpErrorSamp) {
            entry = new HttpInformationEntry();
        }
        if (StatsUtils.shouldSampleUrl(url) && entry == null) {
            entry = new HttpInformationEntry();
        }
        return entry;
    }

    /**
     * Records the exception on the entry without ending it (the caller ends it later).
     */
    public static void recordException(HttpInformationEntry entry, Throwable throwable) {
        if (entry != null && throwable != null) {
            StatsUtils.fillExceptionInfo(entry, throwable);
        }
    }

    public static void endEntry(HttpInformationEntry entry) {
        endEntry(entry, null);
    }

    public static void endEntry(HttpInformationEntry entry, Throwable throwable) {
        // Returns at once for an entry whose isEnd is true, so its end time and exception details
        // are not overwritten.
        if (entry.isEnd()) {
            return;
        }
        entry.setEndTime(StatsUtils.currentServerTimeMillis());
        if (throwable != null) {
            StatsUtils.fillExceptionInfo(entry, throwable);
        }
        HttpInformationEntry.removeEntry();
        // The entry is added here only when setDnsIP returns false; when it returns true, this
        // method does not queue it.
        if (!StatsUtils.setDnsIP(entry)) {
            addEntry(entry);
        }
    }

    /**
     * Synchronized on the class, so concurrent adds are serialized; each list is also locked on
     * itself while it is changed.
     */
    public static synchronized void addEntry(HttpInformationEntry entry) {
        if (entry == null) {
            return;
        }

        // Reported before the readiness check, so MAAService sees every non-null entry even when
        // nothing gets buffered.
        MAAService.statHttp(entry.getStatusCode(), entry.getExceptionCode(), entry.getTotalTime());

        if (!StatisticsService.getHttpPool().isStatisticsReady()) {
            return;
        }
        // An entry needs both flags to enter the error list, and it can also enter the general
        // list below; the 51st buffered error triggers sendQueueHttpAllError.
        if (entry.isAddToErrorList() && entry.isException()) {
            TraceLog.verboseWithTag("addHttpErrorData", entry.toString());
            synchronized (httpErrorEntries) {
                httpErrorEntries.add(entry);
                if (httpErrorEntries.size() > 50) {
                    StatisticsService.getHttpPool().sendQueue("sendQueueHttpAllError");
                }
            }
        }
        if (entry.isAddToHttpList()) {
            TraceLog.verboseWithTag("addHttpData", entry.toString());
            synchronized (httpEntries) {
                httpEntries.add(entry);
                // Past 100 entries, this list is flushed through the sendQueueSysInfo queue name.
                if (httpEntries.size() > 100) {
                    StatisticsService.getHttpPool().sendQueue("sendQueueSysInfo");
                }
            }
        }
    }

    public static String buildUrl(URL u, String ip) {
        return u == null ? "" : u.getProtocol() + "://" + (TextUtils.isEmpty(ip) ? u.getHost() : ip) + u.getPath();
    }
}
