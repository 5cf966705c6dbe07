/*
 * Base for the authentication response beans. The JSONObject constructor keeps the raw object and
 * calls setProperties, which subclasses override to read their own keys after calling super. Any
 * exception from parsing, including the NullPointerException a null object causes, is logged and
 * swallowed. A bean can therefore come back partly filled: fields set before the failing key keep
 * their values.
 */
package com.mivaro.mobile.epa.advancedauth.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.epa.kits.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class BasicBean {
    public static ChangeQuickRedirect changeQuickRedirect;

    private Object data;
    private String responseCode;
    private String responseMsg;
    private JSONObject jsonObject;

    public BasicBean() {
    }

    public BasicBean(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
        try {
            setProperties(jsonObject);
        } catch (Exception e) {
            LogUtils.e("BasicBean", e.toString());
        }
    }

    public void setProperties(JSONObject jsonObject) throws JSONException {
        // This is a patch hook. When an installed patch handles the call, isSupported is true and
        // the method body is skipped; the same guard opens every overriding setProperties.
        if (PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 10866, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        this.jsonObject = jsonObject;
        // Later keys overwrite earlier ones, so ResponseCode beats errorCode, which beats
        // responseCode. For example, {"responseCode":"0000","errorCode":"5015"} yields "5015".
        if (jsonObject.has("responseCode")) {
            responseCode = jsonObject.getString("responseCode");
        }
        if (jsonObject.has("errorCode")) {
            responseCode = this.jsonObject.getString("errorCode");
        }
        if (jsonObject.has("ResponseCode")) {
            responseCode = this.jsonObject.getString("ResponseCode");
        }

        if (jsonObject.has("responseMsg")) {
            responseMsg = jsonObject.getString("responseMsg");
        }

    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }


    public String getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public void setResponseMsg(String responseMsg) {
        this.responseMsg = responseMsg;
    }

    public String getResponseMsg() {
        return responseMsg;
    }

    public JSONObject getJSONObjectData() {
        return jsonObject;
    }


}
