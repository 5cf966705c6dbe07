/*
 * Reads three status strings plus the shared code and message from a reply. Every value uses
 * optString, so an absent key gives an empty string rather than stopping the parse.
 */
package com.mivaro.mobile.epa.primaryrealname.bank;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.epa.kits.utils.LogUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class SnBankStatusResponse implements Serializable{
    public static ChangeQuickRedirect changeQuickRedirect;
    public String responseCode;
    public String responseMsg;

    public String showStatus;
    public String bofStatus;
    public String protocolStatus;

    public SnBankStatusResponse(JSONObject jObject){
        try {
            parse(jObject);
        } catch (JSONException e) {
            LogUtils.logException(e);
        }
    }

    private void parse(JSONObject jObject) throws JSONException{
        if(PatchProxy.proxy(new Object[]{jObject}, this, changeQuickRedirect, false, 16533, new Class[]{JSONObject.class}, Void.TYPE).isSupported){
            return;
        }
        if (jObject == null){
            return;
        }
        // A null reply returns early and leaves every field null, unlike the empty strings that a
        // non-null reply with missing keys produces.
        responseCode = jObject.optString("responseCode");
        responseMsg = jObject.optString("responseMsg");
        // Two fields drop the snBank prefix of their reply keys: snBankShowStatus goes to
        // showStatus, and snBankProtocolStatus goes to protocolStatus.
        showStatus = jObject.optString("snBankShowStatus");
        bofStatus = jObject.optString("bofStatus");
        protocolStatus = jObject.optString("snBankProtocolStatus");
    }

}
