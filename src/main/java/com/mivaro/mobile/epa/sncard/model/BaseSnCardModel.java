/*
 * Base for the server response models: it holds the response code and message read from a JSON
 * object, and treats the call as successful only when the code is "0000".
 */
package com.mivaro.mobile.epa.sncard.model;

import com.mivaro.mobile.epa.kits.utils.LogUtils;
import com.mivaro.mobile.epa.sncard.util.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseSnCardModel {
    protected String responseCode;
    protected String responseMsg;

    public BaseSnCardModel() {
    }

    /**
     * Calls the overridable setProperties, so subclasses parse their own keys here; a
     * JSONException is only logged and leaves the remaining fields unparsed.
     */
    public BaseSnCardModel(JSONObject jsonObj) {
        try {
            setProperties(jsonObj);
        } catch (JSONException e) {
            LogUtils.e(BaseSnCardModel.class, e);
        }
    }

    public void setProperties(JSONObject properties) throws JSONException {
        responseCode = JsonUtils.getString(properties, "responseCode");
        responseMsg = JsonUtils.getString(properties, "responseMsg");
    }

    public boolean isSuccess() {
        return "0000".equals(responseCode);
    }

    public String getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public String getResponseMsg() {
        return responseMsg;
    }

    public void setResponseMsg(String responseMsg) {
        this.responseMsg = responseMsg;
    }
}
