/*
 * Wraps a server JSON reply and exposes its response code and message, whichever of several
 * alternative key names the reply uses. The JSONObject constructor takes the result parsed by
 * NetworkBean and substitutes an empty object when that is null. It keeps the object for
 * getJSONObjectData and then fills the code and message through setProperties.
 */
package com.mivaro.mobile.epa.verifypayment.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.epa.NetworkKits.net.basic.NetworkBean;

import org.json.JSONException;
import org.json.JSONObject;

public class VpBasicBean extends NetworkBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * http请求返回码
     */
    private String responseCode;

    /**
     * http请求返回信息
     */
    private String responseMsg;

    /**
     * 具体数据
     */
    private Object data;

    private JSONObject jsonObject;

    public VpBasicBean() {
    }

    public VpBasicBean(JSONObject obj) {
        super(obj);
        // result is the inherited NetworkBean field read after super(obj); falling back to an
        // empty object keeps getJSONObjectData non-null and lets setProperties run without a null
        // check.
        if (result == null) {
            jsonObject = new JSONObject();
        } else {
            jsonObject = result;
        }
        // Any exception here is swallowed, leaving the code and message as far as they had been
        // set.
        try {
            setProperties(jsonObject);
        } catch (Exception e) {
            return;
        }
    }

    public void setProperties(JSONObject jsonObject) throws JSONException {

        if (PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 17577, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }

        // Key priority is responseCode, then errorCode, then ResponseCode; e.g.
        // {"errorCode":"E1","ResponseCode":"E2"} yields E1, and with none present the field keeps
        // its earlier value.
        if (jsonObject.has("responseCode")) {
            responseCode = jsonObject.getString("responseCode");
        } else if (jsonObject.has("errorCode")) {
            responseCode = jsonObject.getString("errorCode");
        } else if (jsonObject.has("ResponseCode")) {
            responseCode = jsonObject.getString("ResponseCode");
        }

        // The message uses the same priority but has no capitalised variant.
        if (jsonObject.has("responseMsg")) {
            responseMsg = jsonObject.getString("responseMsg");
        } else if (jsonObject.has("errorMsg")) {
            responseMsg = jsonObject.getString("errorMsg");
        }
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    @Override
    public String getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public void setResponseMsg(String responseMsg) {
        this.responseMsg = responseMsg;
    }

    @Override
    public String getResponseMsg() {
        return responseMsg;
    }

    public JSONObject getJSONObjectData() {
        return jsonObject;
    }

    public void setJsonObject(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }


}
