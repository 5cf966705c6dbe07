/*
 * Sends analytics events and echoes each one to the error log. One method records a page element
 * as either an exposure or a click event. The other three time and report one network request: the
 * start call returns a timestamp that the caller must keep and pass to the success call, which
 * reports the elapsed milliseconds. The fail call instead reports an error code and detail, with
 * no timing.
 */
package com.mivaro.mobile.ebuy.poiaddress.util;

import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.statistics.BusyStatistic;
import com.mivaro.sastatistics.StatisticsProcessor;

/**
 * 埋点统计
 **/

public class PoiAddressStatisticsUtil {
    public static void setSNPMNormal(String pageid,String modid,String eleid,boolean isExposure){
        // The three names and the three values are joined with the same "$@$" separator in the
        // same order, so they pair up by position; for example, pageid "p1", modid "m1" and eleid
        // "e1" give "p1$@$m1$@$e1".
        String names = "pageid$@$modid$@$eleid";
        String values = pageid+"$@$"+modid+"$@$"+eleid;
        // Passing true sends the event as "exposure"; passing false sends it as "comclick".
        String eventname = isExposure?"exposure":"comclick";
        StatisticsProcessor.setCustomEvent(eventname,names,values);
        SuningLog.e(" --"+eventname+"-- SNPM 统一埋点 ----> " + names + "  --values--> " + values);
    }

    public static long setBusyStatisticStart(String moduleTag, Class cls){
        BusyStatistic.start(moduleTag,cls.getName());
        SuningLog.e("BusyStatistic -- Start------"+moduleTag+"--"+cls.getName());
        // The caller holds this start time until the request finishes and then hands it to
        // setBusyStatisticSuccess.
        return System.currentTimeMillis();
    }

    public static void setBusyStatisticSuccess(String moduleTag, Class cls, String url, long startTime, SuningNetTask suningNetTask){
        //接口请求成功率埋点
        long endTime = System.currentTimeMillis();
        // The cost is reported as a string of milliseconds; a start of 1000 and an end of 1250
        // give "250".
        long cost =endTime-startTime;
        BusyStatistic.success(moduleTag,cls.getName(),url,cost+"",suningNetTask);
        SuningLog.e("BusyStatistic -- Success--"+moduleTag+"--"+cls.getName()+"-- " + cost+"ms -- " + url);
    }

    public static void setBusyStatisticFail(String moduleTag,Class cls,String url,String errCode,String errDetail,SuningNetTask suningNetTask){
        //接口请求成功率埋点
        BusyStatistic.fail(moduleTag,cls.getName(),url,errCode,errDetail,suningNetTask);
        SuningLog.e("BusyStatistic -- Fail-----> " + moduleTag + " -- " + cls.getName() + " -- " + errCode + " -- " + errDetail + " -- " + url);
    }
}
