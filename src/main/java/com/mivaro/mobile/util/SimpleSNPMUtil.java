/*
 * Thin wrappers that forward analytics events and failure reports to the statistics libraries and
 * log each call.
 */
package com.mivaro.mobile.util;

import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.statistics.BusyStatistic;
import com.mivaro.sastatistics.StatisticsProcessor;

public class SimpleSNPMUtil {

    public static void setSNPMClick(String pageid, String modid, String eleid) {
        setSNPMClick(pageid, modid, eleid, false);
    }

    /**
     * Joins the three ids with "$@$" so they pair by position with the fixed names string;
     * onlyExposure switches the event name from comclick to exposure.
     */
    public static void setSNPMClick(String pageid, String modid, String eleid, boolean onlyExposure) {
        String names = "pageid$@$modid$@$eleid";
        String values = pageid + "$@$" + modid + "$@$" + eleid;
        String eventname = "comclick";
        if (onlyExposure) {
            eventname = "exposure";
        }
        StatisticsProcessor.setCustomEvent(eventname, names, values);
        SuningLog.e("----SNPM--- " + eventname + "---->> " + values);
    }

    /**
     * Passes the class's name rather than the class itself; myClazz must not be null, since
     * getName is called on it twice.
     */
    public static void setBusyStatisticFail(String imsgid, Class myClazz, String imsurl, String type, String msg, SuningNetTask task) {
        BusyStatistic.fail(imsgid, myClazz.getName(), imsurl, type, msg, task);
        SuningLog.e("BusyStatistic -- Fail-------" + imsgid + "--" + myClazz.getName() + " -- " + type + " -- " + msg + " -- " + imsurl);
    }
}
