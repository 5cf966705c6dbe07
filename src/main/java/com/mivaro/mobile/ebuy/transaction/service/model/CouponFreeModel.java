/*
 * Parses a coupon-claim response: the constructor copies resultCode, resultMsg, mobileNum,
 * dfpTokenFlag and iarTicket with optString, keeps the whole JSONObject, then normalizes resultMsg
 * for three result codes. A null response leaves every field at its default, so mobileNum stays an
 * empty string and the others stay null.
 */
package com.mivaro.mobile.ebuy.transaction.service.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.transaction.service.R;
import com.mivaro.mobile.module.Module;

import org.json.JSONObject;

/**
 * 优惠券模块领券返回结果
 */
public class CouponFreeModel extends BaseModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String resultCode;
    private String resultMsg;
    /**
     * Starts as an empty string, so getMobileNum does not return null even when the response is
     * null.
     */
    private String mobileNum = "";
    private String dfpTokenFlag;
    private String iarTicket;
    private JSONObject responseObject;

    public CouponFreeModel(JSONObject response) {
        if (response == null) {
            return;
        }
        resultCode = response.optString("resultCode");
        resultMsg = response.optString("resultMsg");
        mobileNum = response.optString("mobileNum");
        dfpTokenFlag = response.optString("dfpTokenFlag");
        iarTicket = response.optString("iarTicket");
        // Keeps the raw response for keys not parsed here; setResponseObject can replace it
        // without re-parsing the other fields.
        responseObject = response;
        convertErrorDesc();
    }

    /**
     * Private, so the subclass method of the same name does not override it; during
     * CouponBatchFreeModel construction, this one runs from the parent constructor and the
     * subclass's runs afterward.
     */
    private void convertErrorDesc() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9699, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Example: resultCode "2005" replaces the server message with the
        // ts_coupon_center_voucher_1024 string; "2004" blanks it; any other code keeps the message
        // as received.
        if ("2004".equals(resultCode)) {
            resultMsg = "";
        } else if ("2005".equals(resultCode)) {
            resultMsg = Module.getApplication().getResources().getString(R.string.ts_coupon_center_voucher_1024);
        } else if ("2006".equals(resultCode)) {
            resultMsg = Module.getApplication().getResources().getString(R.string.ts_coupon_center_voucher_1025);
        }
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public String getDfpTokenFlag() {
        return dfpTokenFlag;
    }

    @Override
    public String getMobileNum() {
        return mobileNum;
    }

    public String getIarTicket() {
        return iarTicket;
    }

    public JSONObject getResponseObject() {
        return responseObject;
    }

    public void setResponseObject(JSONObject response) {
        this.responseObject = response;
    }
}
