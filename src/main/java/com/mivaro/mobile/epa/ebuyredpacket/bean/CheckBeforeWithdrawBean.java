/*
 * Parses a JSON response into public fields: the response code and message, the password type, a
 * validation ID, a withdrawal number, and whether an SMS step is needed; a null object leaves all
 * of them as they were.
 */
package com.mivaro.mobile.epa.ebuyredpacket.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class CheckBeforeWithdrawBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String responseCode;
    public String responseMsg;
    public String pwdType;//密码类型
    public String consumeValidateId;//验证ID
    public String consumeNo;//提现单号
    public boolean isNeedSms = false;

    public void analyzerJson(JSONObject mJsonObj) {
        if (PatchProxy.proxy(new Object[]{mJsonObj}, this, changeQuickRedirect, false, 11419, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mJsonObj == null) {
            return;
        }
        responseCode = mJsonObj.optString("responseCode");
        responseMsg = mJsonObj.optString("responseMsg");
        pwdType = mJsonObj.optString("pwdType");
        consumeValidateId = mJsonObj.optString("consumeValidateId");
        consumeNo = mJsonObj.optString("consumeNo");
        // The flag comes from the key "isNeedSmg"; only the exact text "1" sets isNeedSms, while a
        // missing key, which optString returns as an empty string, or any other value clears it.
        String smsTag = mJsonObj.optString("isNeedSmg");
        if ("1".equals(smsTag)) {
            isNeedSms = true;
        } else {
            isNeedSms = false;
        }
    }
}
