/*
 * Holds six string values with plain getters and setters and no parceling or checks, so every
 * field stays null until it is set.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model;

import com.meituan.robust.ChangeQuickRedirect;

public class NoCardBankSuccessBean {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Kept as a string; nothing here parses or validates it, so any conversion to a number is up
     * to the caller.
     */
    private String delayQueryTime;
    private String redirectSDKUrl;
    private String redirectUrl;
    /**
     * Paired by name with secFieldValue, but the two are set and read separately and nothing in
     * this class ties them together.
     */
    private String secFieldName;
    private String secFieldValue;
    private String payOrderId;

    public String getDelayQueryTime() {
        return delayQueryTime;
    }

    public void setDelayQueryTime(String delayQueryTime) {
        this.delayQueryTime = delayQueryTime;
    }

    public String getRedirectSDKUrl() {
        return redirectSDKUrl;
    }

    public void setRedirectSDKUrl(String redirectSDKUrl) {
        this.redirectSDKUrl = redirectSDKUrl;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public String getSecFieldName() {
        return secFieldName;
    }

    public void setSecFieldName(String secFieldName) {
        this.secFieldName = secFieldName;
    }

    public String getSecFieldValue() {
        return secFieldValue;
    }

    public void setSecFieldValue(String secFieldValue) {
        this.secFieldValue = secFieldValue;
    }

    public String getPayOrderId() {
        return payOrderId;
    }

    public void setPayOrderId(String payOrderId) {
        this.payOrderId = payOrderId;
    }
}
