/*
 * Parses a JSON response into its code, message and redPacketSmgValidateId through analyzerJson; a
 * null object leaves the fields as they were, and missing keys become empty strings via optString.
 */
package com.mivaro.mobile.epa.ebuyredpacket.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class WithdrawSubmitBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String responseCode;
    public String responseMsg;
    public String redPacketSmgValidateId;

    public void analyzerJson(JSONObject jFinalObj) {
        if (PatchProxy.proxy(new Object[]{jFinalObj}, this, changeQuickRedirect, false, 11429, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        if (jFinalObj == null) {
            return;
        }
        responseCode = jFinalObj.optString("responseCode");
        responseMsg = jFinalObj.optString("responseMsg");
        redPacketSmgValidateId = jFinalObj.optString("redPacketSmgValidateId");
    }
}
