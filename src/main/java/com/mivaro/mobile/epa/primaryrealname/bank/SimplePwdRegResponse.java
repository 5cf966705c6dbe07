/*
 * Reads a simple password registration status reply into code, message and simplePwdReg, each an
 * empty string when its key is absent.
 */
package com.mivaro.mobile.epa.primaryrealname.bank;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.epa.kits.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询简单密码注册状态
 */

public class SimplePwdRegResponse {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String responseCode;
    public String responseMsg;
    public String simplePwdReg;
    public SimplePwdRegResponse(JSONObject jObject) {
        try {
            parse(jObject);
        } catch (JSONException e) {
            LogUtils.logException(e);
        }
    }

    /**
     * This method is private, so unlike BaseResponse.parse it cannot be overridden. A null reply
     * returns early and leaves all three fields null.
     */
    private void parse(JSONObject jObject) throws JSONException {
        if (PatchProxy.proxy(new Object[]{jObject}, this, changeQuickRedirect, false, 16534, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        if (jObject == null) {
            return;
        }
        responseCode = jObject.optString("responseCode");
        responseMsg = jObject.optString("responseMsg");
        // The reply key is spelled simplepwdReg with a lower-case p, unlike the field name.
        simplePwdReg = jObject.optString("simplepwdReg");

    }
}
