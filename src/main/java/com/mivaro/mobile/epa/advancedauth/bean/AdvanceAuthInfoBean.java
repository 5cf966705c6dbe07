/*
 * Parses an advanced-authentication status response into typed fields, on top of the response code
 * and message that BasicBean reads. The superclass constructor calls the overridden setProperties,
 * so every field here is filled before this class's constructor body runs. That body then sets the
 * expiry flag to -2 when no number was parsed for it. String fields keep the server text
 * unchanged, while the three apply flags become true only for the exact string "1".
 */
package com.mivaro.mobile.epa.advancedauth.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

public class AdvanceAuthInfoBean extends BasicBean {
    public static ChangeQuickRedirect changeQuickRedirect;

    private int isCertValidityEnd;// 是否过期
    /**
     * This field has no initializer, and that matters: an initializer would run after
     * super(jsonObject) returns and overwrite the true set during parsing, so the constructor
     * would then replace a parsed value with -2.
     */
    private boolean isCertValidityEndParsed;
    private String authLevel;// 用户当前的实名认证 级别
    private String certValidityEnd;// 证件结束日期
    private boolean isExistsUncheckRemainApply;// 是否存在复核中的申请
    private boolean isExistApply;// 是否存在正在申请过程中
    private boolean isExistAdavanced;// 是否达到最高等级
    private String idInfoReliable;// 身份证信息可靠性

    public AdvanceAuthInfoBean(JSONObject jsonObject) {
        super(jsonObject);
        // The flag stays false when the key is missing, when its text is not a number (such as
        // "N"), or when parsing threw before reaching this key, so -2 marks each of those cases.
        if (!isCertValidityEndParsed) {
            isCertValidityEnd = -2;
        }
    }

    @Override
    public void setProperties(JSONObject jsonObject) throws JSONException {
        if (PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 10863, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        super.setProperties(jsonObject);
        if (jsonObject.has("isCertValidityEnd")) {
            try {
                // A NumberFormatException is swallowed, which leaves the field at its int default
                // 0 and the flag false, so the constructor then applies -2.
                isCertValidityEnd = Integer.parseInt(jsonObject.getString("isCertValidityEnd"));
                isCertValidityEndParsed = true;
            } catch (NumberFormatException e) {
                // ignore
            }
        }
        if (jsonObject.has("authLevel")) {
            authLevel = jsonObject.getString("authLevel");
        }
        if (jsonObject.has("certValidityEnd")) {
            certValidityEnd = jsonObject.getString("certValidityEnd");
        }
        if (jsonObject.has("isExistsUncheckRemainApply")) {
            isExistsUncheckRemainApply = "1".equals(jsonObject.getString("isExistsUncheckRemainApply"));
        }
        // The value is stored in isExistApply, but the JSON key read here is spelled
        // isExistsApply.
        if (jsonObject.has("isExistsApply")) {
            isExistApply = "1".equals(jsonObject.getString("isExistsApply"));
        }
        if (jsonObject.has("isExistsAdvanced")) {
            isExistAdavanced = "1".equals(jsonObject.getString("isExistsAdvanced"));
        }
        if (jsonObject.has("idInfoReliable")) {
            idInfoReliable = jsonObject.getString("idInfoReliable");
        }
    }


    public String getAuthLevel() {
        return authLevel;
    }

    public String getCertValidityEnd() {
        return certValidityEnd;
    }

    public int getIsCertValidityEnd() {
        return isCertValidityEnd;
    }

    public boolean isExistsUncheckRemainApply() {
        return isExistsUncheckRemainApply;
    }


    public boolean isExistApply() {
        return isExistApply;
    }

    public boolean isExistAdavanced() {
        return isExistAdavanced;
    }

    public String getIdInfoReliable() {
        return idInfoReliable;
    }
}
