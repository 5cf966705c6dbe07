/*
 * Builds and sends statistics events for the marketing dialog. exposure and clickBuryPoint
 * assemble the same pair of strings: a key listing field names and a value listing field values,
 * both joined by the $@$ separator. The two methods differ only in the event name they pass to
 * sendRecommendEvent, which forwards the strings to StatisticsProcessor and logs them. The public
 * constants supply the fixed page and module ids, element ids for the dialog areas, and key
 * fragments that begin with the separator. getEncodeResult separately URL-encodes text in UTF-8.
 */
package com.mivaro.mobile.components.marketingdialog;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.sastatistics.StatisticsProcessor;

import java.net.URLEncoder;

public class SnpmUtils {

    /**
     * Event names passed as the first argument of StatisticsProcessor.setCustomEvent.
     */
    private static final String EVENT_KEY_CLICK = "comclick";
    private static final String EVENT_KEY_EXPOSURE = "exposure";

    public static final String SNPM_PAGEID = "aivuBAAAaA";
    public static final String SNPM_PGCATE = "10009";
    public static final String SNPM_MODID = "01";
    public static final String SNPM_PGTITLE = "全链路弹窗";

    /**
     * Joins both the names in the key and the values in the value; field values must not contain
     * this sequence, or names and values would no longer line up by position.
     */
    private static final String EVENT_SEPARATOR = "$@$";

    //弹窗活动图区域
    public static final String MARKETING_IMAGE_ELEID = "01";

    public static final String MARKETING_COUPON_RECEIVE_BEFORE_ELEID = "02";

    public static final String MARKETING_COUPON_RECEIVE_AFTER_ELEID = "04";

    //弹窗取消按钮
    public static final String MARKETING_CANCEL_ELEID = "03";

    /**
     * These fragments begin with the separator so they can be appended straight onto a key; the
     * coupon fragment adds two names at once.
     */
    public static final String MARKETING_BURYPOINT_SCENE = "$@$sntc_sceneid";

    public static final String MARKETING_BURYPOINT_IMG = "$@$targeturl";

    public static final String MARKETING_BURYPOINT_COUPON = "$@$sntc_activityid$@$sntc_taskid";

    public static final String MARKETING_BURYPOINT_EXPOSURE_KEY = "pgid$@$pgcate$@$pgtitle$@$sntc_activityid$@$sntc_taskid";

    public static final String MARKETING_BURYPOINT_CLICK_KEY = "pageid$@$modid$@$eleid$@$sntc_activityid$@$sntc_taskid";

    /**
     * 曝光埋点
     *
     * @param targetUrl 虚拟商品列表跳转的参数
     */
    public static void exposure(String scene, String activity, String task, String ele, String targetUrl, String couponActivityIn, String channelIn, String sugTypeIn) {
        String sceneid = scene;
        String activityid = activity;
        String taskid = task;
        String eleid = ele;
        String couponactivityID = couponActivityIn;
        String channelCode = channelIn;
        String sugType = sugTypeIn;
        // Missing ids become empty strings, so the fixed activity and task slots are always
        // present, even when empty.
        if (TextUtils.isEmpty(sceneid)) {
            sceneid = "";
        }
        if (TextUtils.isEmpty(activityid)) {
            activityid = "";
        }
        if (TextUtils.isEmpty(taskid)) {
            taskid = "";
        }
        if (TextUtils.isEmpty(channelCode)) {
            channelCode = "";
        }
        if (TextUtils.isEmpty(sugType)) {
            sugType = "";
        }
        String key;
        StringBuffer stringBuffer = new StringBuffer();

        // Key and value are built in lockstep: the five fixed names match page id, module id,
        // element id, activity id and task id, and each optional field below appends its name and
        // its value only when non-empty. Example: scene s1 with nothing else gives a key ending
        // $@$sntc_sceneid and a value ending $@$s1, while an empty activity still leaves an empty
        // slot between two separators.
        key = SnpmUtils.MARKETING_BURYPOINT_CLICK_KEY;
        stringBuffer.append(SNPM_PAGEID);
        stringBuffer.append(SnpmUtils.EVENT_SEPARATOR);
        stringBuffer.append(SNPM_MODID);
        stringBuffer.append(SnpmUtils.EVENT_SEPARATOR);
        stringBuffer.append(eleid);
        stringBuffer.append(SnpmUtils.EVENT_SEPARATOR);
        stringBuffer.append(activityid);
        stringBuffer.append(SnpmUtils.EVENT_SEPARATOR);
        stringBuffer.append(taskid);
        if (!TextUtils.isEmpty(sceneid)) {
            key += SnpmUtils.MARKETING_BURYPOINT_SCENE;
            stringBuffer.append(SnpmUtils.EVENT_SEPARATOR);
            stringBuffer.append(sceneid);
        }
        if (!TextUtils.isEmpty(targetUrl)) {
            key += SnpmUtils.MARKETING_BURYPOINT_IMG;
            stringBuffer.append(SnpmUtils.EVENT_SEPARATOR);
            stringBuffer.append(targetUrl);
        }
        // The coupon activity id goes under the name activityid, separate from sntc_activityid in
        // the fixed part.
        if (!TextUtils.isEmpty(couponactivityID)) {
            key += "$@$activityid";
            stringBuffer.append(SnpmUtils.EVENT_SEPARATOR);
            stringBuffer.append(couponactivityID);
        }
        if (!TextUtils.isEmpty(channelCode)) {
            key += "$@$channelCode";
            stringBuffer.append(SnpmUtils.EVENT_SEPARATOR);
            stringBuffer.append(channelCode);
        }
        if (!TextUtils.isEmpty(sugType)) {
            key += "$@$sugType";
            stringBuffer.append(SnpmUtils.EVENT_SEPARATOR);
            stringBuffer.append(sugType);
        }
        // Sent as an exposure event.
        sendRecommendEvent(EVENT_KEY_EXPOSURE, key, stringBuffer.toString());
    }

    /**
     * 点击埋点
     *
     * @param targetUrl 虚拟商品列表跳转的参数
     */
    public static void clickBuryPoint(String scene, String activity, String task, String ele, String targetUrl, String couponActivityIn, String channelIn, String sugTypeIn) {
        String sceneid = scene;
        String activityid = activity;
        String taskid = task;
        String eleid = ele;
        String couponactivityID = couponActivityIn;
        String channelCode = channelIn;
        String sugType = sugTypeIn;
        if (TextUtils.isEmpty(sceneid)) {
            sceneid = "";
        }
        if (TextUtils.isEmpty(activityid)) {
            activityid = "";
        }
        if (TextUtils.isEmpty(taskid)) {
            taskid = "";
        }
        if (TextUtils.isEmpty(channelCode)) {
            channelCode = "";
        }
        if (TextUtils.isEmpty(sugType)) {
            sugType = "";
        }
        String key;
        StringBuffer stringBuffer = new StringBuffer();

        // Builds the same key and value as exposure, field for field; only the event name passed
        // at the end differs.
        key = SnpmUtils.MARKETING_BURYPOINT_CLICK_KEY;
        stringBuffer.append(SNPM_PAGEID);
        stringBuffer.append(SnpmUtils.EVENT_SEPARATOR);
        stringBuffer.append(SNPM_MODID);
        stringBuffer.append(SnpmUtils.EVENT_SEPARATOR);
        stringBuffer.append(eleid);
        stringBuffer.append(SnpmUtils.EVENT_SEPARATOR);
        stringBuffer.append(activityid);
        stringBuffer.append(SnpmUtils.EVENT_SEPARATOR);
        stringBuffer.append(taskid);
        if (!TextUtils.isEmpty(sceneid)) {
            key += SnpmUtils.MARKETING_BURYPOINT_SCENE;
            stringBuffer.append(SnpmUtils.EVENT_SEPARATOR);
            stringBuffer.append(sceneid);
        }
        if (!TextUtils.isEmpty(targetUrl)) {
            key += SnpmUtils.MARKETING_BURYPOINT_IMG;
            stringBuffer.append(SnpmUtils.EVENT_SEPARATOR);
            stringBuffer.append(targetUrl);
        }
        if (!TextUtils.isEmpty(couponactivityID)) {
            key += "$@$activityid";
            stringBuffer.append(SnpmUtils.EVENT_SEPARATOR);
            stringBuffer.append(couponactivityID);
        }
        if (!TextUtils.isEmpty(channelCode)) {
            key += "$@$channelCode";
            stringBuffer.append(SnpmUtils.EVENT_SEPARATOR);
            stringBuffer.append(channelCode);
        }
        if (!TextUtils.isEmpty(sugType)) {
            key += "$@$sugType";
            stringBuffer.append(SnpmUtils.EVENT_SEPARATOR);
            stringBuffer.append(sugType);
        }
        // Sent as a click event.
        sendRecommendEvent(EVENT_KEY_CLICK, key, stringBuffer.toString());
    }

    /**
     * 发送埋点事件
     */
    private static void sendRecommendEvent(String eventName, String key, String value) {
        // setCustomEvent receives the event name, the joined names and the joined values as three
        // strings.
        StatisticsProcessor.setCustomEvent(eventName, key, value);
        // Every event is also written to the log at error level, including any targetUrl it
        // carries.
        SuningLog.e("--SnpmUtils-------- ", eventName + "  -->  " + key + "  =  " + value);
    }

    /**
     * URL编码（UTF-8）
     */
    public static String getEncodeResult(String text) {
        String textEncode = "";
        if (!TextUtils.isEmpty(text)) {
            try {
                // Form encoding turns a b&c into a+b%26c; empty or null text gives an empty
                // string, and any encoding failure also returns empty after logging.
                textEncode = URLEncoder.encode(text, "UTF-8");
            } catch (Exception e) {
                SuningLog.e("" + e);
                return ("");
            }
        }
        return textEncode;
    }
}
