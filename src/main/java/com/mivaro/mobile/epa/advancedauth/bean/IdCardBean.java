/*
 * Parses an ID card check response, copying idnumber, idvalidity and isoneself as raw strings when
 * each key is present, after the shared response code and message. A missing key leaves its field
 * null.
 */
package com.mivaro.mobile.epa.advancedauth.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

public class IdCardBean extends BasicBean {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String idnumber;// 身份证号
    public String idvalidity;// 证件有效期限
    public String isoneself;  // 是否是本人

    public IdCardBean(JSONObject jsonObject) {
        super(jsonObject);
    }

    @Override
    public void setProperties(JSONObject jsonObject) throws JSONException {
        if (PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 10867, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        super.setProperties(jsonObject);
        // These keys are all lowercase, whereas IdCardBeanNew reads the camel-case key idNo for
        // its ID number.
        if (jsonObject.has("idnumber")) {
            idnumber = jsonObject.getString("idnumber");
        }
        if (jsonObject.has("idvalidity")) {
            idvalidity = jsonObject.getString("idvalidity");
        }
        if (jsonObject.has("isoneself")) {
            isoneself = jsonObject.getString("isoneself");
        }

    }
}
