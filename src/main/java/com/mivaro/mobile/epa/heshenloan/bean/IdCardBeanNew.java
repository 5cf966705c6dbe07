/*
 * ID card bean: on top of the base code and message, it reads the ID number, the validity start
 * and end, and the verification flag from a response. Fields absent from the response stay null.
 */
package com.mivaro.mobile.epa.heshenloan.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class IdCardBeanNew extends BasicBean {
    public String idNo;//身份证号
    public String certValidityStart;//身份证有效期起始时间
    public String certValidityEnd;//身份证有效期结束时间
    public String verifyApplySuccess;//是否为核验通过
    /**
     * Construction runs the override below through the base constructor, where a parse error is
     * logged rather than thrown.
     */
    public IdCardBeanNew(JSONObject jsonObject) {
        super(jsonObject);
    }

    @Override
    public void setProperties(JSONObject jsonObject) throws JSONException {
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
        if (jsonObject.has("verifyApplySuccess")) {
            verifyApplySuccess = jsonObject.getString("verifyApplySuccess");
        }
    }
}
