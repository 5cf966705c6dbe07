/*
 * Holds the common fields of a JSON reply. The constructor keeps the whole object and then calls
 * setProperties, which copies responseCode and responseMsg when those keys exist. Subclasses
 * override setProperties to read their own keys, and that override runs inside this constructor.
 * mData is filled only through setData.
 */
package com.mivaro.mobile.epa.oss.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.epa.NetworkKits.net.other.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络返回的基础类
 */
public class BasicBean {
    /**
     * Redirect checked by each PatchProxy call. When a check reports isSupported, the method
     * returns the redirected result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String responseCode;
    private String responseMsg;

    private Object mData;
    /**
     * 全报文
     */
    private JSONObject mJsonObject;


    /**
     * Any exception from setProperties, including one raised for a null json, is logged and
     * swallowed, so the bean is still built with its fields left null.
     */
    public BasicBean(JSONObject json) {
        mJsonObject = json;
        try {
            setProperties(json);
        } catch (Exception e) {
            LogUtils.e("BasicBean", e.toString());
        }
    }

    public void setProperties(JSONObject jsonObject) throws JSONException {
        if (PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 15090, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        // A key that is absent leaves the current value untouched, so a later call on another
        // object overwrites only the keys that object contains.
        if (jsonObject.has("responseCode")) {
            responseCode = jsonObject.getString("responseCode");
        }
        if (jsonObject.has("responseMsg")) {
            responseMsg = jsonObject.getString("responseMsg");
        }

    }


    public Object getData() {
        return mData;
    }

    public void setData(Object data) {
        this.mData = data;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public void setResponseMsg(String responseMsg) {
        this.responseMsg = responseMsg;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public String getResponseMsg() {
        return responseMsg;
    }

    public JSONObject getJSONObjectData() {
        return mJsonObject;
    }

    public void setJsonObject(JSONObject mJsonObject) {
        this.mJsonObject = mJsonObject;
    }
}
