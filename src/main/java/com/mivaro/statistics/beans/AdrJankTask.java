/*
 * Turns one detected jank event into an AdrRecord and adds it to AdrMonitor.adrInfoList, asking
 * the HTTP pool to send the queue once the list holds more than ten records. The constructor reads
 * the page trail right away. doWork later builds and logs the record, and catches any exception,
 * so a failure produces only a log entry.
 */
package com.mivaro.statistics.beans;

import android.text.TextUtils;

import com.mivaro.statistics.StatisticsService;
import com.mivaro.statistics.executor.SafeRunnable;
import com.mivaro.statistics.tools.AdrMonitor;
import com.mivaro.statistics.tools.TraceLog;
import com.mivaro.statistics.utils.PageTracker;

/**
 * @description: 记录ADR 信息的请求
 */

public final class AdrJankTask extends SafeRunnable {
    //时间
    private long createTime;
    //卡顿耗时
    private long checkSpendTime;
    //独有信息
    private String exclusive;
    //页面跟踪节点
    private String pageTrace;
    //页面快照
    private String rawPageInfo;

    public AdrJankTask(long createTime, long checkSpendTime, String exclusive) {
        this.createTime = createTime;
        this.checkSpendTime = checkSpendTime;
        this.exclusive = exclusive;
        // The page trail is read when the task is built, not when doWork runs, so it shows the
        // page at that moment; index 0 is the trace and index 1 the raw snapshot.
        String[] info = PageTracker.getInstance().getPageTrail();
        pageTrace = info[0];
        rawPageInfo = info[1];
    }

    @Override
    public final void doWork() {
        try {
            // Nothing is recorded before statistics are ready, or when exclusive is null or empty.
            if (!StatisticsService.getHttpPool().isStatisticsReady() || TextUtils.isEmpty(exclusive)){
                return;
            }
            AdrRecord adrRecord = new AdrRecord();
            adrRecord.checkSpendTime = createTime;
            adrRecord.exclusive = exclusive;
            adrRecord.smValue = checkSpendTime;
            adrRecord.pageTrace = pageTrace;
            if (!TextUtils.isEmpty(rawPageInfo)) {
                if (rawPageInfo.contains("@")) {
                    // topPageName is the second '@'-separated part: "a@Home@x" gives "Home", while
                    // "abc@" splits to one element and leaves it null.
                    String[] pageSnapshot = rawPageInfo.split("@");
                    if (pageSnapshot.length > 1) {
                        adrRecord.topPageName = pageSnapshot[1];
                    }
                }
            }
            String adrData = "AdrData{createTime='" + adrRecord.createTime + "', checkSpendTime="
                    + adrRecord.checkSpendTime + ", topPageName='" + adrRecord.topPageName + "', pageTrace='"
                    + adrRecord.pageTrace + "', sm=" + adrRecord.smValue + ", exclusive='"
                    + adrRecord.exclusiveInfo + "'}";
            TraceLog.verboseWithTag("CatchAdrUnits", "发现卡顿，卡顿时长：" +
                    createTime + " ms," + adrData);
            AdrMonitor.adrInfoList.add(adrRecord);
            int listCount = AdrMonitor.adrInfoList.size();
            // The eleventh record triggers a send, and so does every later add while the list
            // stays above ten.
            if (listCount > 10) {
                StatisticsService.getHttpPool().sendQueue("sendQueueAdr");
            }
        }catch (Exception e){
            TraceLog.logThrowableWithTag("CatchAdrUnits", e);
        }
    }
}
