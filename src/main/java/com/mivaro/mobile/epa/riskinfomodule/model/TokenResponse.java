/*
 * Turns a token-service JSON reply into a response code, message, serial number and an active
 * time. The active time starts at 120 and ends up at 120 again whenever the reply has no usable
 * positive "activetime" value.
 */
package com.mivaro.mobile.epa.riskinfomodule.model;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.epa.kits.utils.GetJsonAttributeUtil;
import com.mivaro.mobile.epa.kits.utils.LogUtils;

import org.json.JSONObject;

public class TokenResponse {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String responseCode;
    private String responseMsg;
    private String serialNumber;

    /**
     * Default lifetime. It is kept when "activetime" is missing, empty, non-numeric, zero or
     * negative.
     */
    private int activeTime = 120;

    public TokenResponse(JSONObject result){
        parse(result);
    }

    private void parse(JSONObject result) {
        // When PatchProxy reports the call as supported, parsing is skipped: the strings stay null
        // and activeTime stays 120.
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 16859, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        if(result != null) {
            responseCode = GetJsonAttributeUtil.getString(result,"responseCode");
            responseMsg = GetJsonAttributeUtil.getString(result,"responseMsg");
            serialNumber = GetJsonAttributeUtil.getString(result,"serialNumber");
            String activeTimeS = GetJsonAttributeUtil.getString(result, "activetime");
            if(!TextUtils.isEmpty(activeTimeS)) {
                try {
                    // A value such as "abc" throws here, is only logged, and leaves activeTime at
                    // its previous value.
                    activeTime = Integer.valueOf(activeTimeS);
                } catch (NumberFormatException e) {
                    LogUtils.logException(e);
                }
            }
            // Catches replies such as "0" or "-5", which parse fine but would give a useless
            // lifetime.
            if (activeTime <= 0) {
                activeTime = 120;
            }
        }
    }

    public String getResponseCode() {
        return responseCode;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public int getActiveTime() {
        return activeTime;
    }
}
