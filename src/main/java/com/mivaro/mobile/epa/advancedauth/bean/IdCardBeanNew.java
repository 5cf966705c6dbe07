/*
 * Parses the newer ID card response: the ID number, the validity start and end, the OCR error
 * status and the upgrade-success flag. Each is kept as the server's string and left null when its
 * key is absent. Like the other beans, it is filled from inside the BasicBean constructor, so its
 * fields must not get initializers, which would overwrite the parsed values.
 */
package com.mivaro.mobile.epa.advancedauth.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

public class IdCardBeanNew extends BasicBean {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String idNo;// 身份证号
    public String certValidityStart;// 证件有效期开始日期
    public String certValidityEnd;
    public String ocrErrorStatus;
    public String advancedSuccess;// 是否提升等级成功

    public IdCardBeanNew(JSONObject jsonObject) {
        super(jsonObject);
    }

    @Override
    public void setProperties(JSONObject jsonObject) throws JSONException {
        if (PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 10868, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        // This runs first, so the response code and message are already set even if a later read
        // in this method throws.
        super.setProperties(jsonObject);
        if (jsonObject.has("idNo")) {
            idNo = jsonObject.getString("idNo");
        }
        if (jsonObject.has("certValidityStart")) {
            certValidityStart = jsonObject.getString("certValidityStart");
        }
        if (jsonObject.has("certValidityEnd")) {
            certValidityEnd = jsonObject.getString("certValidityEnd");
        }
        if (jsonObject.has("ocrErrorStatus")) {
            ocrErrorStatus = jsonObject.getString("ocrErrorStatus");
        }
        if (jsonObject.has("advancedSuccess")) {
            advancedSuccess = jsonObject.getString("advancedSuccess");
        }
    }
}
