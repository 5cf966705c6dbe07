/*
 * Extends the single-coupon result for batch claiming. The parent constructor parses resultCode
 * and its own fields; this constructor then reads errorCode, errorDesc and isSuccess and re-reads
 * mobileNum, dfpTokenFlag and iarTicket into private fields, which the overriding getters return.
 * Its convertErrorDesc rewrites errorDesc from errorCode with the same code-to-message mapping the
 * parent applies to resultMsg from resultCode.
 */
package com.mivaro.mobile.ebuy.transaction.service.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.transaction.service.R;
import com.mivaro.mobile.module.Module;

import org.json.JSONObject;

/**
 * 优惠券模块批量领券返回结果
 */
public class CouponBatchFreeModel extends CouponFreeModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String errorCode;
    private String errorDesc;
    private String isSuccess;
    private String mobileNum;
    private String dfpTokenFlag;
    private String iarTicket;

    public CouponBatchFreeModel(JSONObject response) {
        super(response);
        // On a null response the parent has already returned too, and every field here stays null,
        // including mobileNum, even though the parent's own copy defaults to an empty string.
        if (response == null) {
            return;
        }
        errorCode = response.optString("errorCode");
        errorDesc = response.optString("errorDesc");
        mobileNum = response.optString("mobileNum");
        dfpTokenFlag = response.optString("dfpTokenFlag");
        iarTicket = response.optString("iarTicket");
        isSuccess = response.optString("isSuccess");
        // Must run after errorCode and errorDesc are read, because it overwrites errorDesc based
        // on errorCode.
        convertErrorDesc();
    }

    private void convertErrorDesc() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9698, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 2004 clears the message, 2005 and 2006 replace it with text loaded from application
        // resources, and any other code keeps the server's errorDesc.
        if ("2004".equals(errorCode)) {
            errorDesc = "";
        } else if ("2005".equals(errorCode)) {
            // Needs Module.getApplication() to be available whenever a 2005 or 2006 response is
            // parsed.
            errorDesc = Module.getApplication().getResources().getString(R.string.ts_coupon_center_voucher_1024);
        } else if ("2006".equals(errorCode)) {
            errorDesc = Module.getApplication().getResources().getString(R.string.ts_coupon_center_voucher_1025);
        }
    }

    @Override
    public String getErrorCode() {
        return errorCode;
    }

    @Override
    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    @Override
    public String getErrorDesc() {
        return errorDesc;
    }

    @Override
    public void setErrorDesc(String errorDesc) {
        this.errorDesc = errorDesc;
    }

    @Override
    public String getIsSuccess() {
        return isSuccess;
    }

    @Override
    public void setIsSuccess(String isSuccess) {
        this.isSuccess = isSuccess;
    }

    @Override
    public String getMobileNum() {
        return mobileNum;
    }

    @Override
    public void setMobileNum(String mobileNum) {
        this.mobileNum = mobileNum;
    }

    @Override
    public String getDfpTokenFlag() {
        return dfpTokenFlag;
    }

    public void setDfpTokenFlag(String dfpTokenFlag) {
        this.dfpTokenFlag = dfpTokenFlag;
    }

    @Override
    public String getIarTicket() {
        return iarTicket;
    }

    public void setIarTicket(String iarTicket) {
        this.iarTicket = iarTicket;
    }
}
