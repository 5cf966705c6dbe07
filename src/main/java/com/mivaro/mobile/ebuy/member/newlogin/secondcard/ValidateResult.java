/*
 * Parses a server reply into a code, an SMS text and a remaining-tries count, and tolerates
 * missing parts. The code comes from ret.code and the other two from the data object. A null reply
 * or a missing object leaves code and smsText null and remainTimes at 0.
 */
package com.mivaro.mobile.ebuy.member.newlogin.secondcard;

import com.meituan.robust.ChangeQuickRedirect;

import org.json.JSONObject;

public class ValidateResult {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String code;
    private int remainTimes;
    private String smsText;

    public ValidateResult(JSONObject jSONObject) {
        if (jSONObject != null) {
            JSONObject optJSONObject = jSONObject.optJSONObject("ret");
            if (optJSONObject != null) {
                // optString gives an empty string when ret has no code, and
                // NeedSecondCardValidateTask treats that as failure.
                this.code = optJSONObject.optString("code");
                optJSONObject.optString("msg");
            }
            JSONObject optJSONObject2 = jSONObject.optJSONObject("data");
            if (optJSONObject2 != null) {
                this.smsText = optJSONObject2.optString("smsText");
                optJSONObject2.optInt("failedLimit");
                this.remainTimes = optJSONObject2.optInt("remainTimes");
            }
        }
    }

    public String getCode() {
        return this.code;
    }

    public String getSmsText() {
        return this.smsText;
    }

    /**
     * Zero or less counts as exhausted, including the default 0 when data or remainTimes is
     * missing; remainTimes 1 gives false.
     */
    public boolean isRemainTimesExhausted() {
        return this.remainTimes <= 0;
    }
}
