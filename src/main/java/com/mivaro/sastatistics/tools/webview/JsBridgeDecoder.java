/*
 * Decodes bridge messages that web pages send as "key=value&key=value" strings and turns them into
 * StatisticsService calls. isAllowed decides from a type code whether a message may reach native
 * code, using a fixed list of known codes and a configurable default that setFilter can invert for
 * listed codes. dispatchMessage parses the message and reads its "t" key to pick a branch. It then
 * decodes the JSON carried in "evdl" or "evdlArr", reshapes it, and reports page, click, stock,
 * exposure, custom, search, order or heartbeat events. Any failure while decoding is logged rather
 * than thrown.
 */
package com.mivaro.sastatistics.tools.webview;

import android.text.TextUtils;

import com.mivaro.sastatistics.http.UrlCodec;
import com.mivaro.sastatistics.tools.JSONUtil;
import com.mivaro.sastatistics.tools.Logger;
import com.mivaro.sastatistics.tools.StatisticsService;
import com.mivaro.sastatistics.tools.entity.NoTraceExposureInfoEntity;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class JsBridgeDecoder {
    /**
     * Only these type codes can ever pass isAllowed, whatever setFilter sets; code "100" leads to
     * the batched exposure path.
     */
    private static final List<String> allowedTypes = Arrays.asList("1", "2", "3", "4", "11", "9", "8", "13", "22", "100");
    /**
     * Result for a known code that is not in listedCodes; it starts true, so every known code
     * passes until setFilter changes it.
     */
    private boolean defaultAllowed = true;
    /**
     * Codes whose result is the opposite of defaultAllowed; null means there are no exceptions.
     * The caller's array is stored as given, not copied.
     */
    private String[] listedCodes;
    /**
     * May be null; every reporting branch checks it and then does nothing.
     */
    private StatisticsService handler;

    public JsBridgeDecoder(StatisticsService handler) {
        this.handler = handler;
    }

    /**
     * Replaces both settings together; passing null codes clears the exception list.
     */
    public final void setFilter(boolean isDefaultAllowed, String[] codes) {
        defaultAllowed = isDefaultAllowed;
        listedCodes = codes;
    }

    /**
     * check if the bridge type code may call native; listed codes invert the default
     */
    public final boolean isAllowed(String jsMessage) {
        // Unknown codes, including null, are rejected before the filter is consulted.
        if (!allowedTypes.contains(jsMessage)) {
            return false;
        }
        // For example, with defaultAllowed true and listedCodes {"9"}, "9" returns false and "1"
        // returns true; with false and {"1"}, only "1" of the known codes passes. Null entries in
        // the list are skipped.
        boolean isAllowed = defaultAllowed;
        if (listedCodes != null) {
            for (String code : listedCodes) {
                if (code != null && code.equals(jsMessage)) {
                    return !isAllowed;
                }
            }
        }
        return isAllowed;
    }

    /**
     * Dispatch Message
     */
    public final void dispatchMessage(String message) {
        try {
            String handleType;
            // A message of three characters or fewer, such as "t=1", is dropped, as is any message
            // without "t=" in it.
            if (message == null || !message.contains("t=") || message.length() <= 3) {
                return;
            }
            String[] params = message.split("&");
            Map<String, String> paramsMap = new HashMap<>();
            String[] keyVal;
            for (String param : params) {
                if (param != null) {
                    // Only pairs that split into exactly two parts are kept, so "a=" and "a=b=c"
                    // are both dropped. Values are URL-decoded, and a repeated key keeps its last
                    // value.
                    keyVal = param.split("=");
                    if (keyVal.length == 2) {
                        paramsMap.put(keyVal[0], UrlCodec.decode(keyVal[1]));
                    }
                }
            }
            Logger.logInfo("JSDecoder", "call native message = " + paramsMap);
            handleType = paramsMap.get("t");
            if (TextUtils.isEmpty(handleType)) {
                return;
            }
            // A "t" value with no matching case falls through the switch, and nothing is reported.
            switch (handleType) {
                case "1":
                    if (handler != null) {
                        String pageName = paramsMap.get("pn");
                        String curl = paramsMap.get("curl");
                        // Page view: "ab_test" is taken out of the ext JSON and passed on its own;
                        // the rest of the ext map goes along as extra fields.
                        Map<String, String> externalMap = JSONUtil.getMapFromJson(paramsMap.remove("ext"));
                        String abTest = externalMap.remove("ab_test");
                        String opentp = null;
                        // opentp is null when ext has no such key, and "" when the key is present
                        // but empty.
                        if (externalMap != null && externalMap.containsKey("opentp")) {
                            opentp = TextUtils.isEmpty(externalMap.get("opentp")) ? "" : externalMap.get("opentp");
                        }
                        handler.onH5Page("", abTest, pageName, opentp, curl, externalMap);
                    }
                    break;
                case "2":
                case "8":
                case "9":
                case "13":
                    if (handler != null) {
                        String eventTrackId = "";
                        // Click, stock and exposure use fixed event ids, while a custom event (13)
                        // takes its id from "event_type". A missing or empty id ends the whole
                        // dispatch.
                        switch (handleType) {
                            // 公共点击埋点 protocol 2
                            case "2":
                                eventTrackId = "comclick";
                                break;
                            // 库存数据 protocol 8
                            case "8":
                                eventTrackId = "stock";
                                break;
                            case "9":
                                eventTrackId = "exposure";
                                break;
                            // 自定义埋点 protocol 13
                            case "13":
                                if (paramsMap.containsKey("event_type")) {
                                    eventTrackId = paramsMap.get("event_type");
                                }
                                break;
                            default:
                                break;
                        }
                        if (TextUtils.isEmpty(eventTrackId)) {
                            return;
                        }
                        Map<String, String> evdlMap = JSONUtil.getMapFromJson(paramsMap.get("evdl"));
                        // An evdl that yields an empty map ends the dispatch without reporting
                        // anything.
                        if (evdlMap.isEmpty()) {
                            return;
                        }
                        // For clicks, the URL-encoded sa_data JSON is decoded and its fields are
                        // merged into the event. sa_data itself is then stored in decoded form,
                        // overriding any sa_data key that came from the merge.
                        if (handleType.equals("2")) {
                            String saData = evdlMap.get("sa_data");
                            if (saData != null) {
                                String saDataDecoder = UrlCodec.decode(saData);
                                evdlMap.putAll(JSONUtil.getMapFromJson(saDataDecoder));
                                evdlMap.put("sa_data", saDataDecoder);
                            }
                            String safp = evdlMap.get("safp");
                            if (safp != null) {
                                // A safp of four dot-separated parts, such as "s.p1.m2.e3", yields
                                // pageid p1, modid m2 and eleid e3; the first part is not stored
                                // on its own.
                                String[] safpArr = safp.split("\\.");
                                if (safpArr.length == 4) {
                                    evdlMap.put("pageid", safpArr[1]);
                                    evdlMap.put("modid", safpArr[2]);
                                    evdlMap.put("eleid", safpArr[3]);
                                }
                            }
                        }
                        handler.onH5CustomEvent(eventTrackId, evdlMap);
                    }
                    break;
                case "3":
                    if (handler != null) {
                        Map<String, String> searchMap = JSONUtil.getMapFromJson(paramsMap.get("evdl"));
                        if (!searchMap.isEmpty()) {
                            String sdkNm = searchMap.get("sdk_nm");
                            Map<String, String> externalMap = new HashMap<>();
                            if (sdkNm != null) {
                                externalMap.put("sdk_nm", sdkNm);
                            }
                            // Search: keyword, result count, search type and ab_test come from
                            // evdl, four positions are filled with empty strings, and only sdk_nm
                            // is passed as an extra field.
                            this.handler.onH5SearchEvent(searchMap.get("keyword"), searchMap.get("resultnum"), searchMap.get("searchType"), "", "", "", "", searchMap.get("ab_test"), externalMap);
                        }
                    }
                    break;
                case "11":
                    if (handler != null) {
                        Map<String, String> orderMap = JSONUtil.getMapFromJson(paramsMap.get("evdl"));
                        if (!orderMap.isEmpty()) {
                            String orderId = orderMap.get("order_id");
                            // Orders without a non-empty order_id are not reported.
                            if (!TextUtils.isEmpty(orderId)) {
                                String sdkNm = orderMap.get("sdk_nm");
                                Map<String, String> externalMap = new HashMap<>();
                                if (sdkNm != null) {
                                    externalMap.put("sdk_nm", sdkNm);
                                }
                                this.handler.onH5OrderEvent(orderId, orderMap.get("item_id"), externalMap);
                            }
                        }
                    }
                    break;
                case "22":
                    if (handler != null) {
                        Map<String, String> heartBeatMap = JSONUtil.getMapFromJson(paramsMap.get("evdl"));
                        if (!heartBeatMap.isEmpty()) {
                            // Heartbeat: the nested ext value is URL-decoded and parsed, and
                            // sdk_nm is moved into it. Then ext, pvid and sdk_nm are removed from
                            // the main map before both maps are sent.
                            Map<String, String> ext = JSONUtil.getMapFromJson(UrlCodec.decode(heartBeatMap.get("ext")));
                            ext.put("sdk_nm", heartBeatMap.get("sdk_nm"));
                            heartBeatMap.remove("ext");
                            heartBeatMap.remove("pvid");
                            heartBeatMap.remove("sdk_nm");
                            this.handler.onH5HeartBeat(heartBeatMap, ext);
                        }
                    }
                    break;
                case "100":
                    sendExposureBatch(paramsMap);
                    break;
            }
        } catch (Throwable e) {
            Logger.logErrorWithThrowable("JSDecoder", e.getMessage(), e);
        }
    }

    /**
     * Reports each entry of the JSON array in "evdlArr" as a separate "exposure" custom event.
     * Null entries are skipped, and a missing or empty list reports nothing.
     */
    private void sendExposureBatch(Map<String, String> paramsMap) {
        if (handler == null) {
            return;
        }
        String exposureBatchJson = paramsMap.get("evdlArr");
        List<NoTraceExposureInfoEntity> exposureList = JSONUtil.fromJsonList(exposureBatchJson, NoTraceExposureInfoEntity.class);
        if (exposureList == null || exposureList.size() == 0) {
            return;
        }
        for (NoTraceExposureInfoEntity entity : exposureList) {
            if (entity == null) {
                continue;
            }
            Map<String, String> exposureMap = new HashMap<>();

            if (entity.name != null) {
                exposureMap.put("name", entity.name);
            }

            // The decoded sadata fields overwrite "name" but are themselves overwritten by
            // targeturl, sdk_nm and safp, because those are put into the map afterwards.
            String sadata = entity.sadata;
            if (!TextUtils.isEmpty(sadata)) {
                String decodeSaData = UrlCodec.decode(sadata);
                Map<String, String> sadataMap = JSONUtil.getMapFromJson(decodeSaData);
                exposureMap.putAll(sadataMap);
            }

            if (entity.targeturl != null) {
                exposureMap.put("targeturl", entity.targeturl);
            }

            if (entity.sdkNm != null) {
                exposureMap.put("sdk_nm", entity.sdkNm);
            }

            if (entity.safp != null) {
                exposureMap.put("safp", entity.safp);
            }

            String safp = entity.safp;
            if (!TextUtils.isEmpty(safp)) {
                // number of dots in safp
                int count = 0;
                if (!TextUtils.isEmpty(safp)) {
                    int lengthWithDot = safp.length();
                    String tempSafp = safp.replace(".", "");
                    if (!TextUtils.isEmpty(tempSafp)) {
                        count = tempSafp.length();
                    }
                    count = lengthWithDot - count;
                }
                if (3 == count) {
                    String[] safpTemp = safp.split("\\.");
                    if (safpTemp != null) {
                        if (safpTemp.length == 4) {
                            exposureMap.put("pageid", safpTemp[1]);
                            exposureMap.put("modid", safpTemp[2]);
                            exposureMap.put("eleid", safpTemp[3]);
                        } else {
                            // split drops trailing empty strings, so "s.p.m." gives only three
                            // parts. Appending "a" makes "s.p.m.a", which has four parts, and
                            // eleid is then stored as empty.
                            String tempStr = ".";
                            String lastStr = safp.substring(safp.length() - 1);
                            if (tempStr.equals(lastStr)) {
                                String tempStrA_last = safp + "a";
                                String[] tempStrA = tempStrA_last.split("\\.");
                                if (tempStrA.length == 4) {
                                    exposureMap.put("pageid", tempStrA[1]);
                                    exposureMap.put("modid", tempStrA[2]);
                                    exposureMap.put("eleid", "");
                                }
                            }
                        }
                    }
                }
            }

            // Every non-null entry is reported, even one with none of its fields set.
            handler.onH5CustomEvent("exposure", exposureMap);
        }
    }
}
