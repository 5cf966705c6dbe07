/*
 * Holds the fields of one error object from a server JSON reply and answers questions about it by
 * comparing those string fields with fixed values. The JSON constructor copies eleven keys, while
 * the no-argument constructor leaves every field null. The check methods put the constant first in
 * equals, so a null field gives false rather than an exception. Each check first offers the call
 * to PatchProxy and returns its result if the proxy reports the call supported.
 */
package com.mivaro.mobile.ebuy.transaction.service.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONObject;

public class ErrorInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String itemNo;
    public String errorCode;
    public String errorMessage;
    public String needImageCode;
    public String isRightImageCode;
    public String sceneId;
    public String cmmdtyCode;
    public String cmmdtyName;
    public String shopCode;
    public String dareType;
    public String ticket;

    public ErrorInfo() {
    }

    /**
     * errorJo is read without a null check, so it must not be null; optString turns a missing key
     * into an empty string.
     */
    public ErrorInfo(JSONObject errorJo) {
        this.itemNo = errorJo.optString("itemNo");
        this.errorCode = errorJo.optString("errorCode");
        this.errorMessage = errorJo.optString("errorMessage");
        this.needImageCode = errorJo.optString("needImageCode");
        this.isRightImageCode = errorJo.optString("isRightImageCode");
        this.sceneId = errorJo.optString("sceneId");
        this.cmmdtyCode = errorJo.optString("cmmdtyCode");
        this.cmmdtyName = errorJo.optString("cmmdtyName");
        this.shopCode = errorJo.optString("shopCode");
        this.dareType = errorJo.optString("dareType");
        this.ticket = errorJo.optString("ticket");
    }

    /**
     * The three checks below all require needImageCode "1" and differ only in dareType ("1", "2"
     * or "3"), so at most one of them is true for a given object.
     */
    public boolean needVerifyImageCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9711, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return "1".equals(this.needImageCode) && "1".equals(this.dareType);
    }

    public boolean needSlideValid() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9712, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return "1".equals(this.needImageCode) && "2".equals(this.dareType);
    }

    public boolean needJigsawValid() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9713, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return "1".equals(this.needImageCode) && "3".equals(this.dareType);
    }

    /**
     * True for exactly two listed error codes; needMobileCheck below works the same way with a
     * different pair of codes.
     */
    public boolean needSCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9714, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return "CSC-32-0021".equals(this.errorCode) || "CSC-32-0024".equals(this.errorCode);
    }

    public boolean needMobileCheck() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9715, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return "CSC-32-0027".equals(this.errorCode) || "CSC-32-0014".equals(this.errorCode);
    }

    public String getImageCodePrompt() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9716, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Only the exact string "0" selects the first message; null, empty or any other value,
        // such as "1", selects the second.
        if ("0".equals(this.isRightImageCode)) {
            return "您输入的校验码有误，请重新输入";
        }
        return "您的操作过于频繁，请输入图片校验码";
    }

    public boolean isNoStock() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9717, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return "CSC-22-0002".equals(this.errorCode) || "CSC-22-0010".equals(this.errorCode);
    }

    public boolean isNoActivity() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9718, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Four codes count here; an error code in neither this list nor isNoStock's makes both
        // methods return false.
        return "CSC-01-0004".equals(this.errorCode) || "CSC-32-0023".equals(this.errorCode) || "CSC-32-0018".equals(this.errorCode) || "CSC-32-0008".equals(this.errorCode);
    }
}
