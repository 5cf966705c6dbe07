/*
 * Sends custom analytics events as two parallel strings, attribute names and attribute values,
 * each joined with the "$@$" separator. They go to the statistics processor with the event id
 * "exposure" for shown elements and "comclick" otherwise. An optional store code or poi id adds a
 * name and a value only when non-empty, which keeps both strings aligned position by position. A
 * separate method forwards request failures to BusyStatistic and logs them.
 */
package com.mivaro.mobile.ebuy.pickuppoint.util;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.statistics.BusyStatistic;
import com.mivaro.sastatistics.StatisticsProcessor;

/**
 * Title: 门店自提点模式SNPM统计埋点工具类
 */

public class PickUpSNPMUtil {

    private static final String TAG = "PickUpSNPMUtil";

    public static void setSNPMClick(String pageId, String modId, String eleId, boolean isExpused) {
        // Passes an empty store code, so no store key is added.
        setSNPMClick(pageId,modId,eleId,"",isExpused);
    }

    /**
     * 埋点工具
     */
    public static void setSNPMClick(String pageId, String modId, String eleId, String storeCode, boolean isExpused) {
        String eventid = "comclick";
        // 属性名，格式为：key1$@$key2$@$key3
        String eventname = "pageid$@$modid$@$eleid";
        // 属性值，与属性名一一对应
        String eventlabel = pageId + "$@$" + modId + "$@$" + eleId;
        // Example: ("p","m","e","S1",false) gives the names "pageid$@$modid$@$eleid$@$sp_storecd"
        // and the values "p$@$m$@$e$@$S1", sent under "comclick".
        if (!TextUtils.isEmpty(storeCode)) {
            eventname += "$@$sp_storecd";
            eventlabel += "$@$" + storeCode;
        }
        // 曝光事件
        if (isExpused) {
            eventid = "exposure";
        }
        StatisticsProcessor.setCustomEvent(eventid, eventname, eventlabel);
        SuningLog.e("----SNPM---" + eventid + "---->> " + eventlabel);
    }

    /**
     * 带poiid的埋点
     */
    public static void setSNPMClick(String pageId, String modId, String eleId, String storeCode, String poiId, boolean isExpused) {
        String eventid = "comclick";
        // 属性名，格式为：key1$@$key2$@$key3
        String eventname = "pageid$@$modid$@$eleid";
        // 属性值，与属性名一一对应
        String eventlabel = pageId + "$@$" + modId + "$@$" + eleId;
        if (!TextUtils.isEmpty(storeCode)) {
            eventname += "$@$sp_storecd";
            eventlabel += "$@$" + storeCode;
        }
        // When both are present the poi id comes after the store code, so the order of values
        // matches the order of names.
        if (!TextUtils.isEmpty(poiId)) {
            eventname += "$@$poiid";
            eventlabel += "$@$" + poiId;
        }
        // 曝光事件
        if (isExpused) {
            eventid = "exposure";
        }
        StatisticsProcessor.setCustomEvent(eventid, eventname, eventlabel);
        if (SuningLog.logEnabled) {
            SuningLog.e(TAG,"----SNPM---" + eventid + "---->> " + eventlabel);
        }
    }

    /**
     * BusyStatistic统计-fail
     */
    public static void setBusyStatisticFail(String header, Class mClass, String code, String requrl, String errCode, SuningNetTask task) {
        // The class is reported by its fully qualified name, and the same details are then written
        // to the log.
        BusyStatistic.fail(header, mClass.getName(), code, requrl, errCode, task);
        SuningLog.e("---SNPM---BusyStatistic -- Fail-------" + header + "--" + mClass.getName() + " -- " + requrl + " -- " + errCode + " -- " + code);
    }

}
