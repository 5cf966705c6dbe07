/*
 * Minimal response bean that copies only the serverResponse string from the parent's getResult()
 * object, after the parent constructor has processed the JSON and the second argument. If the
 * result object is null the field stays null; if the object lacks the key, optString gives "".
 */
package com.mivaro.mobile.epa.fingerprintsdk.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.epa.NetworkKits.net.basic.SingleDecryptNetworkBean;
import com.mivaro.mobile.epa.kits.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ServerResponseBean extends SingleDecryptNetworkBean {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String serverResponse;

    public ServerResponseBean(JSONObject jsonObject, String serverResponse) {
        super(jsonObject, serverResponse);
        try {
            // keeps the JSONException handler valid for the compiler
            if (false) {
                throw (JSONException) null;
            }
            // Runs after super(...) has finished, so getResult() already reflects what the parent
            // built from the constructor arguments.
            parseResponse(this.getResult());
        } catch (JSONException e) {
            LogUtils.logException(e);
        }
    }

    private void parseResponse(JSONObject result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 11972, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        if (result == null) {
            return;
        }
        serverResponse = result.optString("serverResponse");
    }
}
