/*
 * Pulls a response code and message out of a JSON reply and keeps them, with the reply itself, for
 * the getters.
 */
package com.mivaro.mobile.epa.snbankocr.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接口解析类
 */
public class ResultParser {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String responseCode;

    private String responseMsg;

    private JSONObject responseJson;

    public ResultParser() {

    }

    /**
     * Any exception from parse, including one from a null dataJson, is swallowed here, so the
     * getters then return null for whatever was not read.
     */
    public ResultParser(JSONObject dataJson) {
        this.responseJson = dataJson;
        try {
            parse(dataJson);
        } catch (Exception e) {

        }
    }

    public void parse(JSONObject json) throws JSONException {
        if (PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 17020, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        responseJson = json;
        // The three code keys are read in turn and each later one overwrites the earlier, so with
        // responseCode "A" and errorCode "B" the result is "B", and ResponseCode beats both.
        // Fields are not reset, so a second parse keeps old values for keys it lacks.
        if (json.has("responseCode")) {
            responseCode = responseJson.getString("responseCode");
        }

        if (json.has("errorCode")) {
            responseCode = responseJson.getString("errorCode");
        }

        if (json.has("ResponseCode")) {
            responseCode = responseJson.getString("ResponseCode");
        }

        if (json.has("responseMsg")) {
            responseMsg = responseJson.getString("responseMsg");
        }
    }

    public String getResponseCode() {
        return responseCode;
    }

    public String getResponseMsg() {
        return responseMsg;
    }
}
