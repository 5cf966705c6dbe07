/*
 * Holds the newer authentication status response as raw public strings, each copied from its JSON
 * key only when that key is present, plus one check derived from the source flag. Parsing happens
 * inside the BasicBean constructor through the overridden setProperties, so a key that is absent
 * leaves its field null.
 */
package com.mivaro.mobile.epa.advancedauth.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONException;
import org.json.JSONObject;

public class AdvancedAuthInfoBeanNew extends BasicBean {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String ocrStatus;
    public String realityStatus;
    public String authLevel;
    public String isExistsAdvanced;
    public String specifiedSourceFlag;


    public AdvancedAuthInfoBeanNew(JSONObject jsonObject) {
        super(jsonObject);
    }

    @Override
    public void setProperties(JSONObject jsonObject) throws JSONException {
        if (PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 10864, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        super.setProperties(jsonObject);
        if (jsonObject.has("ocrStatus")) {
            ocrStatus = jsonObject.getString("ocrStatus");
        }

        if (jsonObject.has("realityStatus")) {
            realityStatus = jsonObject.getString("realityStatus");
        }

        if (jsonObject.has("authLevel")) {
            authLevel = jsonObject.getString("authLevel");
        }

        // The value is kept as the raw string, unlike AdvanceAuthInfoBean, which turns the same
        // key into a boolean.
        if (jsonObject.has("isExistsAdvanced")) {
            isExistsAdvanced = jsonObject.getString("isExistsAdvanced");
        }
        //1 是特定来源   非1 不是特定来源
        if (jsonObject.has("specifiedSourceFlag")) {
            specifiedSourceFlag = jsonObject.getString("specifiedSourceFlag");
        }
    }

    public boolean isNeedPageFinish() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 10865, new Class[]{}, Boolean.TYPE);
        // The result is true unless specifiedSourceFlag is exactly "1": a missing key (null) or
        // "0" gives true, and "1" gives false. When a patch handles the call, its boxed result is
        // returned instead.
        return proxyResult.isSupported ? (Boolean) proxyResult.result : !"1".equals(specifiedSourceFlag);
    }

}
