/*
 * Static entry points that turn app actions into statistics reports. Most methods pack their
 * arguments into a Bundle and wrap it in an SA or CT event. The private post hands each event
 * straight to the matching instance from StatisticsManager and sends any other event to the
 * default event bus. Login, logout and location go to both instances; order, register, search, ad
 * source and ad type go only to SA. Custom events and custom data call instance methods directly,
 * and playback, timely events and provider name go through the SA instance only when one exists.
 * Many methods send nothing when their key argument is null or empty.
 */
package com.mivaro.service.ebuy.service.statistics;

import android.os.Bundle;
import android.text.TextUtils;

import com.mivaro.event.EventBus;
import com.mivaro.service.ebuy.service.base.SuningEvent;

import java.util.HashMap;
import java.util.Map;

public class StatisticsTools {
    /**
     * SA and CT events are delivered by a direct call on the caller's thread. If the matching
     * instance has not been built, the event is dropped.
     */
    private static void post(SuningEvent event) {
        if (event instanceof SAStatisticsEvent) {//苏宁自定义统计
            ISAStatistics mISAStatistics = StatisticsManager.getInstance().getSAStatistics();
            if (mISAStatistics != null)
                mISAStatistics.onSuningEvent((SAStatisticsEvent) event);
        } else if (event instanceof CTStatisticsEvent) {//CT统计
            ICTStatistics mICTStatistics = StatisticsManager.getInstance().getCTStatistics();
            if (mICTStatistics != null)
                mICTStatistics.onSuningEvent((CTStatisticsEvent) event);
        } else {
            EventBus mEventBus = EventBus.getDefault();
            mEventBus.post(event);
        }
    }

    /**
     * Any id is wrapped with the bundle in an SA event, so this path reaches only the SA instance.
     */
    public static void post(int eventID, Bundle obj) {
        SAStatisticsEvent event = new SAStatisticsEvent(eventID, obj);
        post(event);
    }

    /**
     * 统计登录
     */
    public static void login(Bundle value) {
        // A null bundle sends nothing. Otherwise the same bundle object goes to both instances.
        if (value != null) {
            //苏宁自定义统计
            SAStatisticsEvent event1 = new SAStatisticsEvent(SAStatisticsEvent.ID_LOGIN, value);
            post(event1);

            //CT统计
            CTStatisticsEvent event2 = new CTStatisticsEvent(CTStatisticsEvent.ID_LOGIN, value);
            post(event2);
        }
    }

    /**
     * 登出
     */
    public static void loginOut() {

        //苏宁自定义统计
        SAStatisticsEvent event1 = new SAStatisticsEvent(SAStatisticsEvent.ID_LOGINOUT);
        post(event1);

        //CT统计
        CTStatisticsEvent event2 = new CTStatisticsEvent(CTStatisticsEvent.ID_LOGINOUT);
        post(event2);
    }

    /**
     * 统计下单
     * @param value
     */
    public static void order(String value, String testcode) {
        // Only an empty order value stops the report. A null testcode is still put, under the key
        // "orderDetail".
        if (!TextUtils.isEmpty(value)) {
            Bundle obj = new Bundle();
            obj.putString("order", value);
            obj.putString("orderDetail", testcode);
            post(SAStatisticsEvent.ID_ORDER, obj);
        }
    }

    /**
     * 统计注册
     */
    public static void register(String value) {
        if (!TextUtils.isEmpty(value)) {
            Bundle obj = new Bundle();
            obj.putString("registration", value);
            post(SAStatisticsEvent.ID_REGISTER, obj);
        }
    }

    /**
     * 统计搜索
     */
    public static void search(String keyWord, String result, String searchType, String zssearchType, String zskeyWord, String tgsearchType, String tgkeyword, String testNumber) {
        // Delegates with a null extra map, so the bundle carries no "extMap" key.
        search(keyWord, result, searchType, zssearchType, zskeyWord, tgsearchType, tgkeyword, testNumber, null);
    }

    /**
     * 统计搜索
     */
    public static void search(String keyWord, String result, String searchType, String zssearchType, String zskeyWord, String tgsearchType, String tgkeyword, String testNumber, HashMap extMap) {

        if (!TextUtils.isEmpty(keyWord)) {
            Bundle obj = new Bundle();
            obj.putString("keyWord", keyWord);
            obj.putString("result", result);
            obj.putString("searchType", searchType);
            obj.putString("zssearchType", zssearchType);
            obj.putString("zskeyWord", zskeyWord);
            obj.putString("tgsearchType", tgsearchType);
            obj.putString("tgkeyword", tgkeyword);
            obj.putString("testNumber", testNumber);
            // extMap is added only when non-null, so receivers must handle a missing "extMap" key.
            if (extMap != null)
                obj.putSerializable("extMap", extMap);

            post(SAStatisticsEvent.ID_SEARCH, obj);
        }
    }

    /**
     * 地点统计
     */
    public static void location(String province, String city, String district, String street, String latitude, String longitude) {

        // Only province gates the report; the other fields may be null and are put as they are.
        // The same bundle goes to SA and CT under id 10, which both event types share.
        if (!TextUtils.isEmpty(province)) {
            Bundle obj = new Bundle();
            obj.putString("province", province);
            obj.putString("city", city);
            obj.putString("district", district);
            obj.putString("street", street);
            obj.putString("latitude", latitude);
            obj.putString("longitude", longitude);

            //苏宁自定义统计
            SAStatisticsEvent event1 = new SAStatisticsEvent(SAStatisticsEvent.ID_LOCATION, obj);
            post(event1);

            //CT统计
            CTStatisticsEvent event2 = new CTStatisticsEvent(CTStatisticsEvent.ID_LOCATION, obj);
            post(event2);
        }
    }

    /**
     * 自定义事件统计
     * @param eventname
     * @param names
     * @param valus
     */
    public static void customEvent(String eventname, String names, String valus) {
        if (!TextUtils.isEmpty(eventname)) {
            Bundle obj = new Bundle();
            obj.putString("eventname", eventname);
            obj.putString("names", names);
            obj.putString("valus", valus);

            // Calls customEvent on the SA instance directly instead of posting an event, so an SA
            // instance must have been built first.
            ISAStatistics mISAStatistics = StatisticsManager.getInstance().getSAStatistics();
            mISAStatistics.customEvent(obj);
        }
    }

    public static void customEvent(String eventname, String names, String valus, HashMap ext) {
        if (!TextUtils.isEmpty(eventname)) {
            Bundle obj = new Bundle();
            obj.putString("eventname", eventname);
            obj.putString("names", names);
            obj.putString("valus", valus);
            // ext is put under "ext" only when non-null.
            if (ext != null)
                obj.putSerializable("ext", ext);

            ISAStatistics mISAStatistics = StatisticsManager.getInstance().getSAStatistics();
            mISAStatistics.customEvent(obj);
        }
    }

    /**
     * 自定义数据统计
     * @param type
     * @param key
     * @param object
     */
    public static void customData(String type, String key, HashMap object) {
        // Goes straight to the CT instance through customData, so a CT instance must have been
        // built first. A null object map is still put.
        if (!TextUtils.isEmpty(type)) {
            Bundle obj = new Bundle();
            obj.putString("type", type);
            obj.putString("key", key);
            obj.putSerializable("object", object);

            ICTStatistics mICTStatistics = StatisticsManager.getInstance().getCTStatistics();
            mICTStatistics.customData(obj);
        }
    }


    /**
     * 推广渠道统计
     */
    public static void advertSource(String utm_source, String utm_medium, String utm_content, String utm_campaign, String utm_term) {
        // Only utm_source gates the report. All five values are stored under their parameter
        // names.
        if (!TextUtils.isEmpty(utm_source)) {
            Bundle obj = new Bundle();
            obj.putString("utm_source", utm_source);
            obj.putString("utm_medium", utm_medium);
            obj.putString("utm_content", utm_content);
            obj.putString("utm_campaign", utm_campaign);
            obj.putString("utm_term", utm_term);
            post(SAStatisticsEvent.ID_ADV_SOURCE, obj);
        }
    }

    /**
     * 点击统计自定义事件 eventname默认为"click"
     * @param clickNo
     */
    public static void setClickEvent(String clickNo) {
        // Only the event name is checked, so an empty or null clickNo is still sent as the value
        // of "clickno".
        customEvent("click", "clickno", clickNo);
    }

    /**
     * 点击统计自定义事件 eventname默认为"comclick"
     * @param pageid 页面ID
     * @param modid  模块ID
     * @param eleid  元素ID
     * @param eletp  元素类型（与prdid都不为空时才上传）
     * @param prdid  商品编号（与eletp都不为空时才上传）
     */
    public static void setSPMClick(String pageid, String modid, String eleid, String eletp, String prdid) {
        // Names and values are joined with "$@$" in matching order. For example,
        // ("p1","m1","e1","t","9") gives the names "pageid$@$modid$@$eleid$@$eletp$@$prdid" and
        // the values "p1$@$m1$@$e1$@$t$@$9".
        StringBuilder keyName = new StringBuilder();
        keyName.append("pageid$@$modid$@$eleid");

        StringBuilder keyVal = new StringBuilder();
        keyVal.append(pageid).append("$@$");
        keyVal.append(modid).append("$@$");
        keyVal.append(eleid);
        // eletp and prdid are added only as a pair; if either is empty, both are left out. A null
        // pageid, modid or eleid is appended as the text "null".
        if (!TextUtils.isEmpty(eletp) && !TextUtils.isEmpty(prdid)) {
            keyName.append("$@$eletp$@$prdid");
            keyVal.append("$@$").append(eletp).append("$@$").append(prdid);
        }
        customEvent("comclick", keyName.toString(), keyVal.toString());
    }

    /**
     * 广告类型统计
     * @param adType
     */
    public static void setADType(String adType) {
        if (!TextUtils.isEmpty(adType)) {
            // Unlike the other SA reports, the payload here is a Map rather than a Bundle.
            Map<String, String> map = new HashMap<String, String>();
            map.put("adtype", adType);

            //苏宁自定义统计
            SAStatisticsEvent event1 = new SAStatisticsEvent(SAStatisticsEvent.ID_AD_TYPE_SOURCE, map);
            post(event1);
        }
    }

    /**
     * 实时 自定义事件
     */
    public static void setTimelyCustomEvent(SendResultCallback callback, String ids, String eventname, String names, String valus) {
        IStatistics mIStatistics = StatisticsManager.getInstance().getSAStatistics();
        // Forwarded only when an SA instance exists. Otherwise nothing happens, and this code
        // never invokes the callback.
        if (mIStatistics != null && mIStatistics instanceof ISAStatistics) {
            ((ISAStatistics) mIStatistics).setTimelyCustomEvent(callback, ids, eventname, names, valus);
        }
    }


    /**
     * 获取统计工具商名称
     */
    public static String getSASPName() {
        // Stays "" when no SA instance has been built.
        String name = "";
        IStatistics mIStatistics = StatisticsManager.getInstance().getSAStatistics();
        if (mIStatistics != null && mIStatistics instanceof ISAStatistics) {
            name = ((ISAStatistics) mIStatistics).getSASPName();
        }
        return name;
    }

    /**
     * 点击播放统计
     * @param playInfo 播放关键信息
     */
    public static void setPlay(Map<String, String> playInfo, Map<String, String> ext) {
        // setPlay, setPlaying and setPushStreaming forward their maps unchanged to the SA instance
        // and do nothing when none exists.
        IStatistics mIStatistics = StatisticsManager.getInstance().getSAStatistics();
        if (mIStatistics != null && mIStatistics instanceof ISAStatistics) {
            ((ISAStatistics) mIStatistics).setPlay(playInfo, ext);
        }
    }

    /**
     * 播放统计
     * @param playingInfo 播放中关键信息
     * @param ext         播放中其他信息
     */
    public static void setPlaying(Map<String, String> playingInfo, Map<String, String> ext) {
        IStatistics mIStatistics = StatisticsManager.getInstance().getSAStatistics();
        if (mIStatistics != null && mIStatistics instanceof ISAStatistics) {
            ((ISAStatistics) mIStatistics).setPlaying(playingInfo, ext);
        }
    }


    /**
     * 流媒体推流统计
     * @param streamingInfo 流媒体关键信息
     * @param ext           流媒体其他信息
     */
    public static void setPushStreaming(Map<String, String> streamingInfo, Map<String, String> ext) {
        IStatistics mIStatistics = StatisticsManager.getInstance().getSAStatistics();
        if (mIStatistics != null && mIStatistics instanceof ISAStatistics) {
            ((ISAStatistics) mIStatistics).setPushStreaming(streamingInfo, ext);
        }
    }

    public static void statistics(){
    }
}
