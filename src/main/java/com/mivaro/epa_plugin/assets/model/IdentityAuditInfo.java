/*
 * Holds an identity audit record read from a JSON object. The constructor passes the object to
 * parseFields, which copies each key into the public field of the same name as a string. result2
 * must be non-null, or parseFields throws.
 */
package com.mivaro.epa_plugin.assets.model;

import org.json.JSONObject;

public class IdentityAuditInfo {
    public String idValidDateBegin;
    public String idValidDateEnd;
    public String idLongTerm;
    public String userNo;
    public String appSerialNo;
    public String auditType;
    public String status;
    public String realityStatus;
    public String realityVerifyType;
    public String realityApplySerialNo;
    public String realityAuditTime;
    public String lastUpdatedTime;

    public IdentityAuditInfo(JSONObject result2) {
        parseFields(result2);
    }

    protected void parseFields(JSONObject result2) {
        // optString never returns null here: a missing key gives "", so every field ends up a
        // string.
        idValidDateBegin = result2.optString("idValidDateBegin");
        idValidDateEnd = result2.optString("idValidDateEnd");
        idLongTerm = result2.optString("idLongTerm");
        userNo = result2.optString("userNo");
        appSerialNo = result2.optString("appSerialNo");
        auditType = result2.optString("auditType");
        status = result2.optString("status");
        realityStatus = result2.optString("realityStatus");
        realityVerifyType = result2.optString("realityVerifyType");
        realityApplySerialNo = result2.optString("realityApplySerialNo");
        realityAuditTime = result2.optString("realityAuditTime");
        lastUpdatedTime = result2.optString("lastUpdatedTime");
    }
}
