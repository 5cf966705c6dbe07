/*
 * Receives web performance and error data from page script and turns it into upload queue entries.
 * Each exposed method can be called from script in a system or UC WebView and checks that
 * statistics are ready. Page, resource and ajax timings are buffered per webviewKey in three maps
 * until onSaveResult bundles them into one PageTimingBundle on HttpDataQueue.sysInfoEntries.
 * Failed ajax calls and script errors bypass that buffering and go straight to shared queues. Each
 * shared queue requests sendQueue once its size passes a fixed threshold.
 */
package com.mivaro.statistics.tools;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.mivaro.statistics.StatisticsService;
import com.mivaro.statistics.beans.AjaxTiming;
import com.mivaro.statistics.beans.LogRecord;
import com.mivaro.statistics.beans.PageTiming;
import com.mivaro.statistics.beans.PageTimingBundle;
import com.mivaro.statistics.beans.ResTiming;
import com.mivaro.statistics.cache.HttpDataQueue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * H5JS埋点事件回调
 *
 */
public class SNJavaScriptBridge {

    /**
     * Copied into every record; the webviewKey passed by script is what groups records in the maps
     * below.
     */
    private final String webviewId;

    /**
     * Latest page timing per webviewKey; a second push for the same key replaces the first.
     */
    private HashMap<String, PageTiming> pageDataMap = new HashMap<String, PageTiming>();
    /**
     * Lists here and in resDataMap grow across calls until onSaveResult takes them for the key.
     */
    private HashMap<String, ArrayList<AjaxTiming>> ajaxDataMap = new HashMap<String, ArrayList<AjaxTiming>>();
    private HashMap<String, ArrayList<ResTiming>> resDataMap = new HashMap<String, ArrayList<ResTiming>>();

    public SNJavaScriptBridge(String webviewID) {
        this.webviewId = webviewID;
    }

    @JavascriptInterface
    @com.uc.webview.export.JavascriptInterface
    public void onPushPageData(String webviewKey, String pageUrl, String timingData) {
        // Empty data, an empty key or statistics not being ready drops the push.
        if (TextUtils.isEmpty(timingData) || TextUtils.isEmpty(webviewKey)
                || !StatisticsService.getHttpPool().isStatisticsReady()) return;

        PageTiming pageTiming = new PageTiming();
        pageTiming.createTime = StatsUtils.currentTimeStamp();// 日志创建的时间
        pageTiming.pageUrl = StatsUtils.reMakeUrl(pageUrl);// 页面URL
        pageTiming.webviewKey = webviewKey;
        pageTiming.webviewId = webviewId;// webview标识

        if (null != timingData) {
            // The limit -1 keeps trailing empty fields, so "1|2|" yields three parts. Only exactly
            // 22 parts fill the timing fields; otherwise the record is still stored with its URL
            // and ids but no timings.
            String timings[] = timingData.split("\\|", -1);
            if (timings.length == 22) {
                pageTiming.timing0 = timings[0];
                pageTiming.timing1 = timings[1];
                pageTiming.timing2 = timings[2];
                pageTiming.timing3 = timings[3];
                pageTiming.timing4 = timings[4];
                pageTiming.timing5 = timings[5];
                pageTiming.timing6 = timings[6];
                pageTiming.timing7 = timings[7];
                pageTiming.timing8 = timings[8];
                pageTiming.timing9 = timings[9];
                pageTiming.timing10 = timings[10];
                pageTiming.timing11 = timings[11];
                pageTiming.timing12 = timings[12];
                pageTiming.timing13 = timings[13];
                pageTiming.timing14 = timings[14];
                pageTiming.timing15 = timings[15];
                pageTiming.timing16 = timings[16];
                pageTiming.timing17 = timings[17];
                pageTiming.timing18 = timings[18];
                pageTiming.timing19 = timings[19];
                pageTiming.timing20 = timings[20];
                pageTiming.timing21 = timings[21];
            }
        }
        pageDataMap.put(webviewKey, pageTiming);
        logDebug("wv_page_data: " + pageTiming);
    }

    @JavascriptInterface
    @com.uc.webview.export.JavascriptInterface
    public void onPushResData(String webviewKey, String pageUrl, String timingData) {
        if (TextUtils.isEmpty(timingData) || TextUtils.isEmpty(webviewKey)
                || !StatisticsService.getHttpPool().isStatisticsReady()) return;
        String curTime = StatsUtils.currentTimeStamp();
        // Records are separated by the literal "$^$". This split has no limit, so trailing empty
        // records are dropped, while each record's own split keeps empty fields.
        String resDatas[] = timingData.split("\\$\\^\\$");

        ArrayList<ResTiming> resTimingList = new ArrayList<ResTiming>();

        for (int r = 0; r < resDatas.length; r++) {
            ResTiming resTiming = new ResTiming();
            resTiming.createTime = curTime;
            resTiming.pageUrl = StatsUtils.reMakeUrl(pageUrl);
            resTiming.webviewId = this.webviewId;
            resTiming.webviewKey = webviewKey;

            String resTimings = resDatas[r];
            if (null != resTimings) {
                String timings[] = resTimings.split("\\|", -1);
                // A record with any other field count than 17 is still added, carrying only time,
                // URL and ids.
                if (timings.length == 17) {
                    resTiming.timing0 = timings[0];
                    resTiming.timing1 = timings[1];
                    resTiming.timing2 = timings[2];
                    resTiming.timing3 = timings[3];
                    resTiming.timing4 = timings[4];
                    resTiming.timing5 = timings[5];
                    resTiming.timing6 = timings[6];
                    resTiming.timing7 = timings[7];
                    resTiming.timing8 = timings[8];
                    resTiming.timing9 = timings[9];
                    resTiming.timing10 = timings[10];
                    resTiming.timing11 = timings[11];
                    resTiming.timing12 = timings[12];
                    resTiming.timing13 = timings[13];
                    resTiming.timing14 = timings[14];
                    resTiming.timing15 = timings[15];
                    resTiming.timing16 = timings[16];
                }
            }
            resTimingList.add(resTiming);
        }

        // Appends to any list already buffered for this key rather than replacing it.
        if (resDataMap.get(webviewKey) == null) {
            resDataMap.put(webviewKey, resTimingList);
        } else {
            resDataMap.get(webviewKey).addAll(resTimingList);
        }
        TraceLog.debug("wv_res_data size: " + resTimingList.size());
    }

    @JavascriptInterface
    @com.uc.webview.export.JavascriptInterface
    public void onPushAjaxData(String webviewKey, String pageUrl, String timingData, boolean isSampling) {
        if (!StatisticsService.getHttpPool().isStatisticsReady()
                || TextUtils.isEmpty(timingData) || TextUtils.isEmpty(webviewKey)) {
            return;
        }

        AjaxTiming ajaxTiming = new AjaxTiming();
        ajaxTiming.createTime = StatsUtils.currentTimeStamp();// 日志创建的时间
        ajaxTiming.pageUrl = StatsUtils.reMakeUrl(pageUrl);// 页面URL
        ajaxTiming.webviewKey = webviewKey;
        ajaxTiming.webviewId = this.webviewId;// webview标识

        if (timingData != null) {
            String timings[] = timingData.split("\\|", -1);
            // Field 0 is the request URL, normalised like the page URL, and field 5 is the HTTP
            // status code.
            if (timings.length == 7) {
                ajaxTiming.ajaxUrl = StatsUtils.reMakeUrl(timings[0]);
                ajaxTiming.timing1 = timings[1];
                ajaxTiming.timing2 = timings[2];
                ajaxTiming.timing3 = timings[3];
                ajaxTiming.timing4 = timings[4];
                ajaxTiming.statusCode = timings[5];
                ajaxTiming.timing6 = timings[6];
            }
        }
        TraceLog.warn("timingData" + timingData);
        TraceLog.debug("ajaxData isSampling >>>== " + isSampling);

        // Only sampled calls are buffered for the page bundle; the error check below runs whatever
        // isSampling is.
        if (isSampling) {
            if (ajaxDataMap.get(webviewKey) == null) {
                ajaxDataMap.put(webviewKey, new ArrayList<AjaxTiming>());
            }
            ajaxDataMap.get(webviewKey).add(ajaxTiming);
        }

        try {
            // With error sampling on in the config, a status outside 200 to 399 counts as a
            // failure, for example 404 or 0. A non-numeric status makes valueOf throw, and the
            // catch only logs it.
            int httpStatusCode = Integer.valueOf(ajaxTiming.statusCode);
            if (StatisticsService.getHttpPool().getStatisticsConfig().isAjaxErrorSamp &&
                    (httpStatusCode >= 400 || httpStatusCode < 200)) {
                // Adding and the size check happen under the queue's lock; more than 50 entries
                // requests an upload of sendQueueAjaxError.
                synchronized (HttpDataQueue.crashEntries) {
                    HttpDataQueue.crashEntries.add(ajaxTiming);
                    if (HttpDataQueue.crashEntries.size() > 50) {
                        StatisticsService.getHttpPool().sendQueue("sendQueueAjaxError");
                    }
                    TraceLog.debug("mAjaxErrorData.size() ==" + HttpDataQueue.crashEntries.size());
                }
            }
        } catch (Exception e) {
            TraceLog.debug("ajaxData.getHttpStatusCode() >>> " + ajaxTiming.statusCode);
        }
        TraceLog.debug("wv_ajax_data: " + ajaxTiming);
    }

    @JavascriptInterface
    @com.uc.webview.export.JavascriptInterface
    public void onSaveResult(String webviewKey) {
        if (!StatisticsService.getHttpPool().isStatisticsReady()
                || TextUtils.isEmpty(webviewKey)) {
            return;
        }

        // Nothing is bundled without page timing for the key, and any buffered resource and ajax
        // data then stays in its map.
        PageTiming mPageData = pageDataMap.get(webviewKey);

        if (null == mPageData) {
            return;
        }

        PageTimingBundle sysInfoData = new PageTimingBundle();
        sysInfoData.pageTiming = mPageData;
        // The page entry is removed once taken, so a repeat call for the same key returns early.
        pageDataMap.remove(webviewKey);

        // res timing data
        ArrayList<ResTiming> resData = resDataMap.get(webviewKey);
        if (null != resData && resData.size() > 0) {
            if (sysInfoData.resourceTimings == null) {
                sysInfoData.resourceTimings = new ArrayList<ResTiming>();
            }
            sysInfoData.resourceTimings.addAll(resData);
            resDataMap.remove(webviewKey);
        }
        // ajax timing data
        List<AjaxTiming> ajaxData = ajaxDataMap.get(webviewKey);
        if (null != ajaxData && ajaxData.size() > 0) {
            // The buffered list itself is moved into the bundle, not copied, before the key is
            // removed.
            sysInfoData.ajaxTimings = ajaxData;
            ajaxDataMap.remove(webviewKey);
        }

        // 开始计量入列数据量
        synchronized (HttpDataQueue.sysInfoEntries) {
            // Counts every queued log item: one per page timing plus each resource and ajax
            // timing. A bundle with a page, 3 resources and 2 ajax calls counts 6, and more than
            // 150 across all queued bundles requests sendQueueWebView.
            HttpDataQueue.sysInfoEntries.add(sysInfoData);
            final int pageCount = HttpDataQueue.sysInfoEntries.size();
            int itemCount = 0;
            for (int i = 0; i < pageCount; i++) {
                PageTimingBundle pageData = HttpDataQueue.sysInfoEntries.get(i);
                int logCount = 0;
                if (pageData.pageTiming != null) {
                    logCount++;
                }
                if (pageData.resourceTimings != null) {
                    logCount += pageData.resourceTimings.size();
                }
                if (pageData.ajaxTimings != null) {
                    logCount += pageData.ajaxTimings.size();
                }
                itemCount += logCount;
            }
            if (itemCount > 150) {
                StatisticsService.getHttpPool().sendQueue("sendQueueWebView");
            }
        }
    }

    @JavascriptInterface
    @com.uc.webview.export.JavascriptInterface
    public void onCollectJsError(String webviewKey, String filename, String msg, String lineno, String colno, String href, String stacks) {
        // 判断SDK是否初始化
        if (!StatisticsService.getHttpPool().isStatisticsReady()) {
            return;
        }

        if (TextUtils.isEmpty(webviewKey)) {
            return;
        }
        // A script error becomes a LogRecord stamped with the current time; the shared queue is
        // uploaded once it holds more than 100 records.
        LogRecord mJSError = new LogRecord(StatsUtils.currentTimeStamp(), href, webviewKey, webviewId, filename, lineno, colno, msg, stacks);

        logDebug("wv_jserror: " + mJSError);
        synchronized (HttpDataQueue.customEntries) {
            HttpDataQueue.customEntries.add(mJSError);
            if (HttpDataQueue.customEntries.size() > 100) {
                StatisticsService.getHttpPool().sendQueue("sendQueueJsError");
            }
        }
    }

    @JavascriptInterface
    @com.uc.webview.export.JavascriptInterface
    public void logDebug(String debug) {
        // Also callable from script; it logs only once statistics are ready.
        if (!StatisticsService.getHttpPool().isStatisticsReady()) return;
        TraceLog.debug(debug);
    }

}
