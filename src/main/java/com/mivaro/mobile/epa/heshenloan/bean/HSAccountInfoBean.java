/*
 * Account status bean: besides the base code and message, it copies four status strings from the
 * response. Fields absent from the JSON stay null, which the HSLoanInfoBeanUtil checks read as
 * false.
 */
package com.mivaro.mobile.epa.heshenloan.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class HSAccountInfoBean extends BasicBean {
    public String ocrStatus;//身份证是否录入成功
    public String realityStatus;//身份证是否已核验
    public String existUndoIdentityVerifyApplyFlag;//是否存在未完成实名申请
    public String existUndoChangeIdInfoApplyFlag;//是否存在未完成申请

    public HSAccountInfoBean(JSONObject jsonObject) {
        super(jsonObject);
    }

    @Override
    public void setProperties(JSONObject jsonObject) throws JSONException {
        // Base fields are read first. A JSONException in any getString stops parsing and leaves
        // later fields null, and the base constructor only logs it.
        super.setProperties(jsonObject);
        if (jsonObject.has("ocrStatus")) {
            ocrStatus = jsonObject.getString("ocrStatus");
        }
        if (jsonObject.has("realityStatus")) {
            realityStatus = jsonObject.getString("realityStatus");
        }
        if (jsonObject.has("existUndoIdentityVerifyApplyFlag")) {
            existUndoIdentityVerifyApplyFlag = jsonObject.getString("existUndoIdentityVerifyApplyFlag");
        }
        if (jsonObject.has("existUndoChangeIdInfoApplyFlag")) {
            existUndoChangeIdInfoApplyFlag = jsonObject.getString("existUndoChangeIdInfoApplyFlag");
        }
    }
}
