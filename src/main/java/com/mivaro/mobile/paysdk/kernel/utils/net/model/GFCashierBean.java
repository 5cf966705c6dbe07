/*
 * Parses a reply whose responseData is plain JSON text. It copies responseCode and responseMsg
 * unchanged and turns responseData into jsonObject, with no signature check, decryption or HTML
 * stripping.
 */
package com.mivaro.mobile.paysdk.kernel.utils.net.model;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.paysdk.kernel.utils.JsonUtils;
import com.mivaro.mobile.paysdk.kernel.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class GFCashierBean extends ModelBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String responseCode, responseMsg;
    private static final String TAG = "GFCashierBean";
    private JSONObject jsonObject;
    private Object responseData;

    public GFCashierBean() {
    }

    public GFCashierBean(JSONObject rootJson) throws JSONException {
        super(rootJson);
    }

    @Override
    public void json2Bean(JSONObject rootJson) throws JSONException {
        // If the patch proxy reports the call as supported, parsing is skipped and no field
        // changes.
        if (PatchProxy.proxy(new Object[]{rootJson}, this, changeQuickRedirect, false, 18961, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        // A missing key leaves its field at its previous value, which is null on a fresh bean.
        if (rootJson.has("responseCode")) {
            responseCode = JsonUtils.getString(rootJson, "responseCode");
        }

        if (rootJson.has("responseMsg")) {
            responseMsg = JsonUtils.getString(rootJson, "responseMsg");
        }

        // Reset before the check, so jsonObject is an empty object, not null, when responseData is
        // missing, JSON null or empty.
        jsonObject = new JSONObject();
        if (rootJson.has("responseData") && !rootJson.isNull("responseData")) {
            try {
                String responseData = JsonUtils.getString(rootJson, "responseData");
                if (!TextUtils.isEmpty(responseData)) {
                    LogUtils.d("GFCashierBean responseData", responseData);
                    // Text that is not a JSON object makes this throw; the error is logged and
                    // rethrown with its message, failing the constructor.
                    jsonObject = new JSONObject(responseData);
                }

            } catch (JSONException e) {
                LogUtils.e(TAG, "json error");
                throw new JSONException(e.getMessage());
            }
        }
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

    public JSONObject getJsonObject() {
        return jsonObject;
    }

    public void setJsonObject(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    /**
     * json2Bean never sets this; only setResponseData does.
     */
    public Object getResponseData() {
        return responseData;
    }

    public void setResponseData(Object responseData) {
        this.responseData = responseData;
    }
}
