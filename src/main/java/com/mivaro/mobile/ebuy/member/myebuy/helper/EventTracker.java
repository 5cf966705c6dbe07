/*
 * Builds analytics events by joining a list of field names and a parallel list of field values,
 * each with the separator $@$, and hands both strings plus an event name ("comclick" for clicks,
 * "exposure" for exposures) to StatisticsTools.customEvent. Every method starts with the same
 * three names (pageid, modid, eleid) and then appends extra fields in step on both lists, so the
 * nth name always pairs with the nth value. The extra fields come from alternating key/value
 * varargs, from a HashMap, or from fixed optional arguments. The short overloads at the end only
 * forward to the ...WithParams and ...Triple methods. Some click methods first call
 * StatisticsTools.setClickEvent with the element id; the Triple, Detail, Activity and Coupon ones
 * do not.
 */
package com.mivaro.mobile.ebuy.member.myebuy.helper;

import android.text.TextUtils;

import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.util.HashMap;
import java.util.Map;

/**
 * 埋点包装类
 */
public class EventTracker {

    /**
     * 点击事件，params 依次为 key、value 交替
     * @param pageId
     * @param eleId
     * @param params
     */
    public static void trackClickWithParams(String pageId, String eleId, String ... params) {
        // Records the element id with setClickEvent before the custom click event below is built
        // and sent.
        StatisticsTools.setClickEvent(eleId);
        StringBuilder paramsName = new StringBuilder();
        StringBuilder paramsValue = new StringBuilder();
        // The three base names match three base values. The value list starts with the fixed 139,
        // so the caller's pageId is reported under modid and eleId under eleid.
        paramsName.append("pageid").append("$@$").append("modid").append("$@$").append("eleid");
        paramsValue.append("139").append("$@$").append(pageId)
                .append("$@$").append(eleId);
        // Even indexes are keys and odd indexes are values. For example
        // ("prdid","42","shopid","7") adds $@$prdid$@$shopid to the names and $@$42$@$7 to the
        // values. An odd count leaves the last key unpaired, so the name list then has one more
        // entry than the value list.
        for (int j = 0, len = params.length; j < len; j++) {
            if (j % 2 != 0) {   //value
                paramsValue.append("$@$").append(params[j]);
            } else {//key
                paramsName.append("$@$").append(params[j]);
            }
        }
        // The event name picks the kind of event. The two joined strings must stay the same length
        // in fields to be read as pairs.
        StatisticsTools.customEvent("comclick", paramsName.toString(), paramsValue.toString());
    }

    /**
     * 曝光事件，params 依次为 key、value 交替
     * @param pageId
     * @param eleId
     * @param params
     */
    public static void trackExposureWithParams(String pageId, String eleId, String ... params) {
        // Same builder as trackClickWithParams without the setClickEvent call, and sent as
        // "exposure".
        StringBuilder paramsName = new StringBuilder();
        StringBuilder paramsValue = new StringBuilder();
        paramsName.append("pageid").append("$@$").append("modid").append("$@$").append("eleid");
        paramsValue.append("139").append("$@$").append(pageId)
                .append("$@$").append(eleId);
        for (int j = 0, len = params.length; j < len; j++) {
            if (j % 2 != 0) {   //value
                paramsValue.append("$@$").append(params[j]);
            } else {//key
                paramsName.append("$@$").append(params[j]);
            }
        }
        StatisticsTools.customEvent("exposure", paramsName.toString(), paramsValue.toString());
    }

    /**
     * 曝光埋点,参数顺序pageId moduleId,eleId,params 依次为 key、value 交替
     * @param pageId
     * @param eleId
     * @param params
     */
    public static void trackExposureTagged(String pageId, String eleId, String ... params) {
        StringBuilder paramsName = new StringBuilder();
        StringBuilder paramsValue = new StringBuilder();
        paramsName.append("pageid").append("$@$").append("modid").append("$@$").append("eleid");
        // Differs from trackExposureWithParams only in the fixed leading value reported under
        // pageid.
        paramsValue.append("aX7K4DAAAa").append("$@$").append(pageId)
                .append("$@$").append(eleId);
        for (int j = 0, len = params.length; j < len; j++) {
            if (j % 2 != 0) {   //value
                paramsValue.append("$@$").append(params[j]);
            } else {//key
                paramsName.append("$@$").append(params[j]);
            }
        }
        StatisticsTools.customEvent("exposure", paramsName.toString(), paramsValue.toString());
    }

    /**
     * 点击埋点: 参数顺序pageId moduleId,eleId,params 依次为 key、value 交替
     * @param pageId
     * @param eleId
     * @param params
     */
    public static void trackClickTagged(String pageId, String eleId, String ... params) {
        // Click twin of trackExposureTagged: setClickEvent first, then the same fields sent as
        // "comclick".
        StatisticsTools.setClickEvent(eleId);
        StringBuilder paramsName = new StringBuilder();
        StringBuilder paramsValue = new StringBuilder();
        paramsName.append("pageid").append("$@$").append("modid").append("$@$").append("eleid");
        paramsValue.append("aX7K4DAAAa").append("$@$").append(pageId)
                .append("$@$").append(eleId);
        for (int j = 0, len = params.length; j < len; j++) {
            if (j % 2 != 0) {   //value
                paramsValue.append("$@$").append(params[j]);
            } else {//key
                paramsName.append("$@$").append(params[j]);
            }
        }
        StatisticsTools.customEvent("comclick", paramsName.toString(), paramsValue.toString());
    }

    /**
     * 多参数点击事件：使用自定义Map 参数
     * @param pageId
     * @param eleId
     * @param params
     */
    public static void trackClickWithMap(String pageId, String eleId, HashMap<String, String> params) {
        // A null or empty map falls back to the varargs version with no extras. That method calls
        // setClickEvent itself, so the return keeps the call and the event from happening twice.
        if(params==null||params.isEmpty()){
            trackClickWithParams(pageId,eleId);
            return;
        }

        StatisticsTools.setClickEvent(eleId);
        StringBuilder paramsName = new StringBuilder();
        StringBuilder paramsValue = new StringBuilder();
        paramsName.append("pageid").append("$@$").append("modid").append("$@$").append("eleid");
        paramsValue.append("139").append("$@$").append(pageId)
                .append("$@$").append(eleId);
        // HashMap iteration order is unspecified, so extra fields may come out in any order. Key
        // and value are appended in the same iteration, so the pairs stay aligned.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            paramsName.append("$@$").append(entry.getKey());
            paramsValue.append("$@$").append(entry.getValue());
        }
        StatisticsTools.customEvent("comclick", paramsName.toString(), paramsValue.toString());
    }
    
    /**
     * 多参数曝光事件：使用自定义Map 参数
     * @param pageId
     * @param eleId
     * @param params
     */
    public static void trackExposureWithMap(String pageId, String eleId, HashMap<String, String> params) {
        // No empty check here: an empty map just reports the three base fields.
        StringBuilder paramsName = new StringBuilder();
        StringBuilder paramsValue = new StringBuilder();
        paramsName.append("pageid").append("$@$").append("modid").append("$@$").append("eleid");
        paramsValue.append("139").append("$@$").append(pageId)
                .append("$@$").append(eleId);
        for (Map.Entry<String, String> entry : params.entrySet()) {
            paramsName.append("$@$").append(entry.getKey());
            paramsValue.append("$@$").append(entry.getValue());
        }
        StatisticsTools.customEvent("exposure", paramsName.toString(), paramsValue.toString());
    }

    /**
     * 点击事件 参数为 pageId$@$moduleId$@$value
     * @param pageId
     * @param moduleId
     * @param value
     */
    public static void trackClickTriple(String pageId, String moduleId, String value) {
        // The caller's three values are used as given with no fixed prefix, so here pageId really
        // lands under pageid. No setClickEvent call is made.
        StringBuilder paramsName = new StringBuilder();
        StringBuilder paramsValue = new StringBuilder();
        paramsName.append("pageid").append("$@$").append("modid").append("$@$").append("eleid");
        paramsValue.append(pageId)
                .append("$@$").append(moduleId)
                .append("$@$").append(value);

        StatisticsTools.customEvent("comclick", paramsName.toString(), paramsValue.toString());
    }

    /**
     * 曝光事件 参数为 pageId$@$moduleId$@$value
     * @param pageId
     * @param moduleId
     * @param value
     */
    public static void trackExposureTriple(String pageId, String moduleId, String value) {
        // Exposure twin of trackClickTriple, with the same three fields as given.
        StringBuilder paramsName = new StringBuilder();
        StringBuilder paramsValue = new StringBuilder();
        paramsName.append("pageid").append("$@$").append("modid").append("$@$").append("eleid");
        paramsValue.append(pageId)
                .append("$@$").append(moduleId)
                .append("$@$").append(value);

        StatisticsTools.customEvent("exposure", paramsName.toString(), paramsValue.toString());
    }


    /**
     * 曝光埋点，只上报非空的可选参数，recvalue 为空时上报 "rec"
     * @param pageId
     * @param moduleId
     * @param value
     */
    public static void trackExposureDetail(String pageId,String moduleId,String value,
                                           String eletp,String prdid, String shopid,String supid,
                                           String adid, String reValue,String activityid,String liveId
    ){

        // Starts from the three Triple-style base fields and adds each optional field only when it
        // is present. Fields are added in the fixed order eletp, prdid, shopid, supid, adid,
        // recvalue, activityid, liveid.
        StringBuilder paramsName = new StringBuilder();
        StringBuilder paramsValue = new StringBuilder();
        paramsName.append("pageid").append("$@$").append("modid").append("$@$").append("eleid");
        paramsValue.append(pageId)
                .append("$@$").append(moduleId)
                .append("$@$").append(value);

        // TextUtils.isEmpty is true for both null and "". Such fields are left out of both lists
        // together, which keeps names and values aligned.
        if(!TextUtils.isEmpty(eletp)){
            paramsName.append("$@$eletp");
            paramsValue.append("$@$").append(eletp);
        }

        if(!TextUtils.isEmpty(prdid)){
            paramsName.append("$@$prdid");
            paramsValue.append("$@$").append(prdid);
        }

        if(!TextUtils.isEmpty(shopid)){
            paramsName.append("$@$shopid");
            paramsValue.append("$@$").append(shopid);
        }

        if(!TextUtils.isEmpty(supid)){
            paramsName.append("$@$supid");
            paramsValue.append("$@$").append(supid);
        }

        if(!TextUtils.isEmpty(adid)){
            paramsName.append("$@$adid");
            paramsValue.append("$@$").append(adid);
        }

        // recvalue is the only field that is always reported. For example eletp "a", prdid null
        // and reValue "" give names ...$@$eletp$@$recvalue and values ...$@$a$@$rec.
        if(!TextUtils.isEmpty(reValue)){
            paramsName.append("$@$recvalue");
            paramsValue.append("$@$").append(reValue);
        }else{
            paramsName.append("$@$recvalue");
            paramsValue.append("$@$").append("rec");
        }

        if(!TextUtils.isEmpty(activityid)){
            paramsName.append("$@$activityid");
            paramsValue.append("$@$").append(activityid);
        }


        // The argument liveId is reported under the lowercase key liveid.
        if(!TextUtils.isEmpty(liveId)){
            paramsName.append("$@$liveid");
            paramsValue.append("$@$").append(liveId);
        }
        StatisticsTools.customEvent("exposure", paramsName.toString(), paramsValue.toString());
    }


    /**
     * 点击活动埋点
     * 点击事件 参数为 pageId$@$moduleId$@$eleid$@$eletp$@$activityid
     */
    public static void trackClickActivity(String pageId, String moduleId, String eleids,
                                          String eletp, String activityid
    ) {
        // Unlike the Detail methods, eletp and activityid are appended unconditionally. A null
        // argument is appended by StringBuilder as the text "null".
        StringBuilder paramsName = new StringBuilder();
        StringBuilder paramsValue = new StringBuilder();
        paramsName.append("pageid").append("$@$").append("modid").append("$@$").append("eleid");
        paramsValue.append(pageId)
                .append("$@$").append(moduleId)
                .append("$@$").append(eleids);

        paramsName.append("$@$eletp");
        paramsValue.append("$@$").append(eletp);

        paramsName.append("$@$activityid");
        paramsValue.append("$@$").append(activityid);

        StatisticsTools.customEvent("comclick", paramsName.toString(), paramsValue.toString());
    }


    /**
     * 点击优惠券埋点
     * 点击事件 参数为 pageId$@$moduleId$@$eleid$@$eletp$@$activityid$@$couponId
     */
    public static void trackClickCoupon(String pageId, String moduleId, String eleids,
                                          String eletp, String activityid, String couponId
    ) {
        // Same as trackClickActivity plus a trailing couponId field. Its key keeps the mixed case
        // couponId, and all fields are appended unconditionally.
        StringBuilder paramsName = new StringBuilder();
        StringBuilder paramsValue = new StringBuilder();
        paramsName.append("pageid").append("$@$").append("modid").append("$@$").append("eleid");
        paramsValue.append(pageId)
                .append("$@$").append(moduleId)
                .append("$@$").append(eleids);

        paramsName.append("$@$eletp");
        paramsValue.append("$@$").append(eletp);

        paramsName.append("$@$activityid");
        paramsValue.append("$@$").append(activityid);

        paramsName.append("$@$couponId");
        paramsValue.append("$@$").append(couponId);


        StatisticsTools.customEvent("comclick", paramsName.toString(), paramsValue.toString());
    }

    /**
     * 点击埋点，只上报非空的可选参数，recvalue 为空时上报 "rec"
     */
    public static void trackClickDetail(String pageId,String moduleId,String eleid,
                                        String eletp, String prdid, String shopid,String supid,
                                        String  adid,String reValue,String actId,String targetUrl
    ){
        // Mirrors trackExposureDetail, but the last optional field is targeturl and actId is
        // reported under activityid. It is sent as "comclick" without a setClickEvent call.
        StringBuilder paramsName = new StringBuilder();
        StringBuilder paramsValue = new StringBuilder();
        paramsName.append("pageid").append("$@$").append("modid").append("$@$").append("eleid");
        paramsValue.append(pageId)
                .append("$@$").append(moduleId)
                .append("$@$").append(eleid);

        // Empty or null optional fields are skipped on both lists at once, so the pairs stay
        // aligned.
        if(!TextUtils.isEmpty(eletp)){
            paramsName.append("$@$eletp");
            paramsValue.append("$@$").append(eletp);
        }

        if(!TextUtils.isEmpty(prdid)){
            paramsName.append("$@$prdid");
            paramsValue.append("$@$").append(prdid);
        }

        if(!TextUtils.isEmpty(shopid)){
            paramsName.append("$@$shopid");
            paramsValue.append("$@$").append(shopid);
        }

        if(!TextUtils.isEmpty(supid)){
            paramsName.append("$@$supid");
            paramsValue.append("$@$").append(supid);
        }

        if(!TextUtils.isEmpty(adid)){
            paramsName.append("$@$adid");
            paramsValue.append("$@$").append(adid);
        }

        // recvalue is always reported, with "rec" when reValue is empty.
        if(!TextUtils.isEmpty(reValue)){
            paramsName.append("$@$recvalue");
            paramsValue.append("$@$").append(reValue);
        }else{
            paramsName.append("$@$recvalue");
            paramsValue.append("$@$").append("rec");
        }

        if(!TextUtils.isEmpty(actId)){
            paramsName.append("$@$activityid");
            paramsValue.append("$@$").append(actId);
        }

        if(!TextUtils.isEmpty(targetUrl)){
            paramsName.append("$@$targeturl");
            paramsValue.append("$@$").append(targetUrl);
        }

        StatisticsTools.customEvent("comclick", paramsName.toString(), paramsValue.toString());
    }

    /** Click of element eleId in module modId (the "139" page). */
    public static void trackClick(String modId, String eleId) {
        // modId is passed as the pageId parameter, so it ends up under the modid key, with the
        // fixed 139 under pageid.
        trackClickWithParams(modId, eleId);
    }

    /** Exposure of element eleId in module modId (the "139" page). */
    public static void trackExposure(String modId, String eleId) {
        trackExposureWithParams(modId, eleId);
    }

    /**
     * Behaves the same as trackClick(String, String).
     */
    public static void trackClickPair(String modId, String eleId) {
        trackClickWithParams(modId, eleId);
    }

    /**
     * Behaves the same as trackExposure(String, String).
     */
    public static void trackExposurePair(String modId, String eleId) {
        trackExposureWithParams(modId, eleId);
    }

    /** Click event of element eleId in module modId (the "139" page). */
    public static void trackEvent(String modId, String eleId) {
        // Despite the generic name, this reports a click through the same path as
        // trackClick(String, String).
        trackClickWithParams(modId, eleId);
    }

    /** Click reported as pageId$@$moduleId$@$value. */
    public static void trackClick(String pageId, String moduleId, String value) {
        // The three-argument overload forwards to trackClickTriple, so these values are used as
        // given with no fixed prefix.
        trackClickTriple(pageId, moduleId, value);
    }

    /** Exposure reported as pageId$@$moduleId$@$value. */
    public static void trackExposure(String pageId, String moduleId, String value) {
        // Forwards to trackExposureTriple, with the fields used as given.
        trackExposureTriple(pageId, moduleId, value);
    }

    /**
     * Same behavior as the three-argument trackClick overload.
     */
    public static void trackElementClick(String pageId, String moduleId, String value) {
        trackClickTriple(pageId, moduleId, value);
    }

    /**
     * Same behavior as the three-argument trackExposure overload.
     */
    public static void trackElementExposure(String pageId, String moduleId, String value) {
        trackExposureTriple(pageId, moduleId, value);
    }
}
