/*
 * HTTP request log record: CustomLog extended with URL, request time, response code, response
 * size, JSON parse time, cookie and protocol, filled through setters and then added to the base
 * fields by getLogMap. The constructor marks each instance TYPE_HTTP so readers of the map can
 * tell it apart from local logs.
 */
package com.mivaro.service.ebuy.service.statistics.custom;

import java.util.Map;

public class CustomHttpLog extends CustomLog {
    private static final String KEY_HTTP_URL = "httpUrl";
    private static final String KEY_REQUEST_TIME = "requestTime";
    private static final String KEY_RESPONSE_CODE = "responseCode";
    private static final String KEY_RES_DATA_SIZE = "resDataSize";
    private static final String KEY_JSON_PARSE_TIME = "jsonParseTime";
    private static final String KEY_COOKIE = "cookie";
    private static final String KEY_PROTOCOL = "protocol";

    private String httpUrl;
    private long requestTime;
    private int responseCode;
    private long resDataSize;
    private long jsonParseTime;
    private String cookie;
    private String protocol;

    /**
     * Replaces the TYPE_NONE set by the base constructor, which runs first.
     */
    public CustomHttpLog() {
        setLogType(TYPE_HTTP);
    }

    public void setHttpUrl(String httpUrl) {
        this.httpUrl = httpUrl;
    }

    public void setRequestTime(long requestTime) {
        this.requestTime = requestTime;
    }

    public long getRequestTime() {
        return this.requestTime;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public void setResDataSize(long resDataSize) {
        this.resDataSize = resDataSize;
    }

    public void setJsonParseTime(long jsonParseTime) {
        this.jsonParseTime = jsonParseTime;
    }

    public void setCookie(String cookie) {
        this.cookie = cookie;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    /**
     * Starts from the base map so the shared fields stay present; unset numbers appear as 0 and
     * unset strings as null, which getLogJSONString later drops.
     */
    @Override
    public Map<String, Object> getLogMap() {
        Map<String, Object> map = super.getLogMap();
        map.put(KEY_HTTP_URL, httpUrl);
        map.put(KEY_REQUEST_TIME, requestTime);
        map.put(KEY_RESPONSE_CODE, responseCode);
        map.put(KEY_RES_DATA_SIZE, resDataSize);
        map.put(KEY_JSON_PARSE_TIME, jsonParseTime);
        map.put(KEY_COOKIE, cookie);
        map.put(KEY_PROTOCOL, protocol);
        return map;
    }
}
