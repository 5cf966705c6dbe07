/*
 * Base type for parsed server responses. The JSON constructor keeps the object and calls
 * setProperties, which subclasses override to read their own fields after calling super.
 */
package com.mivaro.mobile.epa.heshenloan.bean;

import com.mivaro.mobile.epa.kits.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class BasicBean {
    private String responseCode;
    private String responseMsg;
    private JSONObject jsonObject;
    private Object data;

    public BasicBean() {
    }

    public BasicBean(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
        try {
            // setProperties is overridable, so this runs the subclass version before the subclass
            // constructor body. Subclass fields here have no initializers, so parsed values
            // survive.
            setProperties(jsonObject);
        } catch (Exception e) {
            // A parse failure is only logged; the bean keeps whatever fields were read before it.
            LogUtils.e("BasicBean", e.toString());
        }

    }

    public void setProperties(JSONObject jsonObject) throws JSONException {
        this.jsonObject = jsonObject;
        // The three code keys are checked in order and later matches overwrite. Given responseCode
        // "0" and errorCode "E1", the code is "E1"; ResponseCode beats both.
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
