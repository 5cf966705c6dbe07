/*
 * Wraps a verification response and classifies its resultCode: "0" means success, and specific
 * VOUCHER_ codes map to slide, image-code, SMS or bind verification. The constructor reads all
 * three fields once with optString, so a missing key becomes an empty string and every check
 * returns false for it. Each classifier consults PatchProxy before running its own comparison.
 */
package com.mivaro.mobile.ebuy.transaction.service.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONObject;

/**
 * 验证码验证
 */
public class CloudJewelModel extends BaseModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final String resultCode;
    private final String phoneNo;
    /**
     * Unlike the other two fields it is not final, but nothing in this class reassigns it after
     * construction.
     */
    private String errorDesc;

    public CloudJewelModel(JSONObject json) {
        resultCode = json.optString("resultCode");
        errorDesc = json.optString("errorDesc");
        phoneNo = json.optString("phoneNo");
    }

    public String getResultCode() {
        return resultCode;
    }

    public boolean isSuccess() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9691, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        return "0".equals(resultCode);
    }

    @Override
    public String getErrorDesc() {
        return errorDesc;
    }

    /**
     * 是否需要滑动验证
     */
    public boolean needSlideVerify() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9692, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // The code sets of the four need* checks do not overlap, so at most one of them is true
        // for a given response.
        return "VOUCHER_1012".equals(resultCode) || "VOUCHER_1026".equals(resultCode);
    }

    /**
     * 是否需要验证码验证
     */
    public boolean needVcsCodeVerify() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9693, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        return "VOUCHER_1022".equals(resultCode);
    }

    /**
     * 是否需要短信验证
     */
    public boolean needSmsVerify() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9694, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Any of three codes selects SMS verification.
        return "VOUCHER_1021".equals(resultCode) || "VOUCHER_1024".equals(resultCode)
                || "VOUCHER_1025".equals(resultCode);
    }

    /**
     * 是否需要绑定验证
     */
    public boolean needBindVerify() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9695, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        return "VOUCHER_1017".equals(resultCode) || "VOUCHER_1023".equals(resultCode);
    }

    public String getPhoneNo() {
        return phoneNo;
    }
}
