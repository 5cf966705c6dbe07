/*
 * Holds a flat set of payment-result values as a mutable bean with no behaviour of its own. These
 * are an order id and final amount, sales and promotion texts, a success URL, and switches and
 * texts for binding, SMS, fingerprint and JotPay leads and for CVV2, expiry and anti-fraud checks.
 * It also holds nested lead, one-click lead, original-price and unfreeze objects. Values go in
 * through the setters and come out unchanged through the getters, with booleans read through
 * is-prefixed getters. Nothing is validated or defaulted, so unset objects and strings stay null
 * and unset booleans stay false.
 */
package com.mivaro.mobile.paysdk.pay.qpayfirst.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.UnfreezeInfo;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.fastpay.versiontwo.SingleClickPayNewLeadInfo;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.pay.OriginaPricePayElement;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.pay.PayLeadInfo;

public class QuickPaymentResponse {
    /**
     * Static Robust hook field, one for the class rather than one per instance.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String payOrderId;
    private String salesDesc;
    /**
     * These four flags default to false until their setters run.
     */
    private boolean canBindEppUser;
    private boolean bindSmsSwitch;
    private boolean leadFingerprint;
    private boolean leadJotPay;
    private String jotPayTip;
    private String jotPayAgreement;
    private PayLeadInfo leadInfo;
    /**
     * The amount is kept as text, so no parsing or rounding happens here; the getter returns
     * exactly what was set.
     */
    private String finalPayAmount;
    /**
     * A switch held as a String, not a boolean, so unset means null rather than false and callers
     * must compare text.
     */
    private String completeUserInfoSwitch;
    private String activityIdentify;

    /**
     * Also a String flag; it is null when never set.
     */
    private String needPayAgain;
    private String promotionFailTips;
    private String paySuccessUrl;
    private SingleClickPayNewLeadInfo singleClickPayLeadInfo;
    private String csiAntiFraudMsg;
    /**
     * needExpDate, needCvv2 and needCsiAntiFraud default to false; checkCvv2OrExpDateTips and
     * csiAntiFraudMsg stay null unless set.
     */
    private boolean needExpDate;
    private boolean needCvv2;
    private boolean needCsiAntiFraud;
    private String checkCvv2OrExpDateTips;

    /**
     * Nested object stored by reference; the setter keeps the caller's instance, so later changes
     * to it show through the getter.
     */
    private OriginaPricePayElement originaPricePayElement;

    private UnfreezeInfo unfreezeInfo;//冻结提示

    public UnfreezeInfo getUnfreezeInfo() {
        return unfreezeInfo;
    }

    public void setUnfreezeInfo(UnfreezeInfo unfreezeInfo) {
        this.unfreezeInfo = unfreezeInfo;
    }

    public OriginaPricePayElement getOriginaPricePayElement() {
        return originaPricePayElement;
    }

    public void setOriginaPricePayElement(OriginaPricePayElement originaPricePayElement) {
        this.originaPricePayElement = originaPricePayElement;
    }

    public String getCheckCvv2OrExpDateTips() {
        return checkCvv2OrExpDateTips;
    }

    public void setCheckCvv2OrExpDateTips(String checkCvv2OrExpDateTips) {
        this.checkCvv2OrExpDateTips = checkCvv2OrExpDateTips;
    }

    /**
     * The is-prefix follows the JavaBean convention for boolean properties, so the property name
     * stays needCvv2.
     */
    public boolean isNeedCvv2() {
        return needCvv2;
    }

    public void setNeedCvv2(boolean needCvv2) {
        this.needCvv2 = needCvv2;
    }

    public boolean isNeedExpDate() {
        return needExpDate;
    }

    public void setNeedExpDate(boolean needExpDate) {
        this.needExpDate = needExpDate;
    }

    public boolean isNeedCsiAntiFraud() {
        return needCsiAntiFraud;
    }

    public void setNeedCsiAntiFraud(boolean needCsiAntiFraud) {
        this.needCsiAntiFraud = needCsiAntiFraud;
    }

    public String getCsiAntiFraudMsg() {
        return csiAntiFraudMsg;
    }

    public void setCsiAntiFraudMsg(String csiAntiFraudMsg) {
        this.csiAntiFraudMsg = csiAntiFraudMsg;
    }

    public String getActivityIdentify() {
        return activityIdentify;
    }

    public void setActivityIdentify(String activityIdentify) {
        this.activityIdentify = activityIdentify;
    }

    public boolean isBindSmsSwitch() {
        return bindSmsSwitch;
    }

    public void setBindSmsSwitch(boolean bindSmsSwitch) {
        this.bindSmsSwitch = bindSmsSwitch;
    }

    public boolean isCanBindEppUser() {
        return canBindEppUser;
    }

    public void setCanBindEppUser(boolean canBindEppUser) {
        this.canBindEppUser = canBindEppUser;
    }

    /**
     * Returns the raw String, possibly null; it is not converted to a boolean.
     */
    public String getCompleteUserInfoSwitch() {
        return completeUserInfoSwitch;
    }

    public void setCompleteUserInfoSwitch(String completeUserInfoSwitch) {
        this.completeUserInfoSwitch = completeUserInfoSwitch;
    }

    /**
     * Returns the stored text, or null if setFinalPayAmount was never called.
     */
    public String getFinalPayAmount() {
        return finalPayAmount;
    }

    public void setFinalPayAmount(String finalPayAmount) {
        this.finalPayAmount = finalPayAmount;
    }

    public String getJotPayTip() {
        return jotPayTip;
    }

    public void setJotPayTip(String jotPayTip) {
        this.jotPayTip = jotPayTip;
    }

    public boolean isLeadFingerprint() {
        return leadFingerprint;
    }

    public void setLeadFingerprint(boolean leadFingerprint) {
        this.leadFingerprint = leadFingerprint;
    }

    public PayLeadInfo getLeadInfo() {
        return leadInfo;
    }

    public void setLeadInfo(PayLeadInfo leadInfo) {
        this.leadInfo = leadInfo;
    }

    public boolean isLeadJotPay() {
        return leadJotPay;
    }

    public void setLeadJotPay(boolean leadJotPay) {
        this.leadJotPay = leadJotPay;
    }

    public String getPayOrderId() {
        return payOrderId;
    }

    public void setPayOrderId(String payOrderId) {
        this.payOrderId = payOrderId;
    }

    public String getSalesDesc() {
        return salesDesc;
    }

    public void setSalesDesc(String salesDesc) {
        this.salesDesc = salesDesc;
    }

    public String getJotPayAgreement() {
        return jotPayAgreement;
    }

    public void setJotPayAgreement(String jotPayAgreement) {
        this.jotPayAgreement = jotPayAgreement;
    }

    /**
     * May return null, so compare with the literal on the left or null-check first.
     */
    public String getNeedPayAgain() {
        return needPayAgain;
    }

    public void setNeedPayAgain(String needPayAgain) {
        this.needPayAgain = needPayAgain;
    }

    public String getPromotionFailTips() {
        return promotionFailTips;
    }

    public void setPromotionFailTips(String promotionFailTips) {
        this.promotionFailTips = promotionFailTips;
    }

    public String getPaySuccessUrl() {
        return paySuccessUrl;
    }

    public void setPaySuccessUrl(String paySuccessUrl) {
        this.paySuccessUrl = paySuccessUrl;
    }

    /**
     * Returns the same SingleClickPayNewLeadInfo reference that was set, not a copy.
     */
    public SingleClickPayNewLeadInfo getSingleClickPayLeadInfo() {
        return singleClickPayLeadInfo;
    }

    public void setSingleClickPayLeadInfo(SingleClickPayNewLeadInfo singleClickPayLeadInfo) {
        this.singleClickPayLeadInfo = singleClickPayLeadInfo;
    }
}
