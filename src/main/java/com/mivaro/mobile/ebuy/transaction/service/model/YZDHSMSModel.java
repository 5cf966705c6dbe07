/*
 * Wraps the result code of a verification-code SMS request and classifies it through four boolean
 * checks. Each check compares the stored string with one literal: 0 for success, 1000 for send
 * failure, 1001 for the count limit and 1002 for the interval limit. Before comparing, each check
 * lets PatchProxy supply a replacement result.
 */
package com.mivaro.mobile.ebuy.transaction.service.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONObject;

/**
 * 验证码短信接口
 */
public class YZDHSMSModel {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set once in the constructor; because each check matches a different literal, at most one
     * check returns true.
     */
    private final String resultCode;

    /**
     * j must not be null. A missing key gives an empty string, which makes all four checks return
     * false.
     */
    public YZDHSMSModel(JSONObject j) {
        resultCode = j.optString("resultCode");
    }

    /**
     * 验证码发送成功
     */
    public boolean isSendSuccess() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9753, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // For example, a resultCode of "1001" returns false here and true only from isTimesLimit.
        return "0".equals(resultCode);
    }

    /**
     * 验证码发送失败
     */
    public boolean isSendFail() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9754, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        return "1000".equals(resultCode);
    }

    /**
     * 验证码发送次数超限
     */
    public boolean isTimesLimit() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9755, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        return "1001".equals(resultCode);
    }

    /**
     * 验证码发送间隔过短
     */
    public boolean isIntervalLimit() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9756, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        return "1002".equals(resultCode);
    }
}
