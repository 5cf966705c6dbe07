/*
 * Holds the fields of one combined SMS-and-pay reply: the pay order id, the amount finally
 * charged, flags for what the user may bind or be led to next, card-check needs, and text for
 * failure, mode-switch and promotion prompts. Every method is a plain getter or setter over one
 * private field, with no checks or conversion, so each value stays exactly as set. Unset strings
 * and objects read back as null and unset booleans as false. Amounts and several yes/no-like
 * values are Strings, so any parsing or comparison happens in callers.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model.smspay;

import com.meituan.robust.ChangeQuickRedirect;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.UnfreezeInfo;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.fastpay.versiontwo.SingleClickPayNewLeadInfo;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.pay.OriginaPricePayElement;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.pay.PayLeadInfo;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.pay.ValidateFaceElement;

/**
 * Description 支付&短信Response
 */

public class SmsAndPayResponse {
    /**
     * Public and static, so one value is shared by every instance rather than carried per
     * response.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stays null until a setter or the code that fills this object supplies it; nothing here
     * checks that it is present.
     */
    private String payOrderId;//	支付信息订单号 Y
    /**
     * Separate from canBindEppUser below; the two flags are read and set independently and nothing
     * here keeps them consistent.
     */
    private boolean bindSmsSwitch;// 是否能绑定短信 Y
    private boolean canBindEppUser;// 是否能绑定Epp用户 Y
    private String activityIdentify;// 活动标识
    private String uuid;// uuid
    /**
     * leadJotPay, jotPayTip and jotPayAgreement are stored separately; a true flag with a null tip
     * or agreement is not rejected here.
     */
    private boolean leadJotPay;// 是否能绑定秒付
    private String jotPayTip;//秒付信息提示，跳转到秒付页面顶部Banner要显示的内容，客户通告位
    private boolean leadFingerprint;// 是否需要指纹

    public String getFinalPayAmount() {
        return finalPayAmount;
    }

    public void setFinalPayAmount(String finalPayAmount) {
        this.finalPayAmount = finalPayAmount;
    }

    /**
     * Kept as a String, so the amount's format is whatever was set and no rounding or validation
     * happens in this class.
     */
    private String finalPayAmount;//收银台最终要支付的，可能要优惠 Y
    private UnfreezeInfo unfreezeInfo;//解冻详情


    /**
     * Held by reference: the setter stores the caller's object, so later changes to that object
     * show through this getter.
     */
    private PayLeadInfo leadInfo;//引导绑定y

    private OriginaPricePayElement originaPricePayElement;//收银台新增原价支付要素
    private ValidateFaceElement validateFaceElement;//人脸识别要素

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

    public ValidateFaceElement getValidateFaceElement() {
        return validateFaceElement;
    }

    public void setValidateFaceElement(ValidateFaceElement validateFaceElement) {
        this.validateFaceElement = validateFaceElement;
    }

    public String getCheckCvv2OrExpDateTips() {
        return checkCvv2OrExpDateTips;
    }

    public void setCheckCvv2OrExpDateTips(String checkCvv2OrExpDateTips) {
        this.checkCvv2OrExpDateTips = checkCvv2OrExpDateTips;
    }

    /**
     * Plain text only; this class does not tie it to needCvv2 or needExpDate, so callers decide
     * when it applies.
     */
    private String checkCvv2OrExpDateTips; // 需要显示的信息，如果没有ccv2或者过期日期，则弹出组件，输入后重新支付



    public String getPayFailGoPayType() {
        return payFailGoPayType;
    }

    public void setPayFailGoPayType(String payFailGoPayType) {
        this.payFailGoPayType = payFailGoPayType;
    }

    /**
     * The four payFailGoPay fields are independent Strings; callers that show a follow-up option
     * must handle any of them being null.
     */
    private String payFailGoPayType;
    private String payFailGoPayButton;
    private String payFailGoPayAmount;

    public String getPayFailGoPayButton() {
        return payFailGoPayButton;
    }

    public void setPayFailGoPayButton(String payFailGoPayButton) {
        this.payFailGoPayButton = payFailGoPayButton;
    }

    public String getPayFailGoPayAmount() {
        return payFailGoPayAmount;
    }

    public void setPayFailGoPayAmount(String payFailGoPayAmount) {
        this.payFailGoPayAmount = payFailGoPayAmount;
    }

    public String getPayFailGoPayMsg() {
        return payFailGoPayMsg;
    }

    public void setPayFailGoPayMsg(String payFailGoPayMsg) {
        this.payFailGoPayMsg = payFailGoPayMsg;
    }

    private String payFailGoPayMsg; // 支付结果转派需要的数据

    /**
     * Both card-check flags default to false, so a response that never sets them asks for neither
     * value.
     */
    private boolean needCvv2;//--信用卡验证码信息---是否需要

    private boolean needExpDate;//--信用卡验证码信息---有效期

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

    public boolean isCanBindEppUser() {
        return canBindEppUser;
    }

    public void setCanBindEppUser(boolean canBindEppUser) {
        this.canBindEppUser = canBindEppUser;
    }

    public boolean isBindSmsSwitch() {
        return bindSmsSwitch;
    }

    public void setBindSmsSwitch(boolean bindSmsSwitch) {
        this.bindSmsSwitch = bindSmsSwitch;
    }

    public String getPayOrderId() {
        return payOrderId;
    }

    public void setPayOrderId(String payOrderId) {
        this.payOrderId = payOrderId;
    }

    public String getActivityIdentify() {
        return activityIdentify;
    }

    public void setActivityIdentify(String activityIdentify) {
        this.activityIdentify = activityIdentify;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public boolean isLeadJotPay() {
        return leadJotPay;
    }

    public void setLeadJotPay(boolean leadJotPay) {
        this.leadJotPay = leadJotPay;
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


    public String getSwitchPayModePrompt() {
        return switchPayModePrompt;
    }

    public void setSwitchPayModePrompt(String switchPayModePrompt) {
        this.switchPayModePrompt = switchPayModePrompt;
    }

    /**
     * switchPayModePrompt and switchPayModeNoPwd are set independently; the prompt may be null
     * even when the flag is true.
     */
    private String switchPayModePrompt;//展示文案

    public boolean isSwitchPayModeNoPwd() {
        return switchPayModeNoPwd;
    }

    public void setSwitchPayModeNoPwd(boolean switchPayModeNoPwd) {
        this.switchPayModeNoPwd = switchPayModeNoPwd;
    }

    private boolean switchPayModeNoPwd;//是否免密切换

    public String getJotPayAgreement() {
        return jotPayAgreement;
    }

    public void setJotPayAgreement(String jotPayAgreement) {
        this.jotPayAgreement = jotPayAgreement;
    }

    private String jotPayAgreement;//签约方式协议

    public String getPayModeTips() {
        return payModeTips;
    }

    public void setPayModeTips(String payModeTips) {
        this.payModeTips = payModeTips;
    }

    private String payModeTips;//提示语



    public String getNeedPayAgain() {
        return needPayAgain;
    }

    public void setNeedPayAgain(String needPayAgain) {
        this.needPayAgain = needPayAgain;
    }

    /**
     * A String rather than a boolean, so callers compare its text and must treat null as a
     * distinct case.
     */
    private String needPayAgain;// 支付失败后，是否需要拉通道信息


    public String getPromotionFailTips() {
        return promotionFailTips;
    }

    public void setPromotionFailTips(String promotionFailTips) {
        this.promotionFailTips = promotionFailTips;
    }

    private String promotionFailTips;// 营销信息校验失败提示

    public String getPaySuccessUrl() {
        return paySuccessUrl;
    }

    public void setPaySuccessUrl(String paySuccessUrl) {
        this.paySuccessUrl = paySuccessUrl;
    }

    private String paySuccessUrl;// 支付成功后需要跳转的页面

    public SingleClickPayNewLeadInfo getSingleClickPayLeadInfo() {
        return singleClickPayLeadInfo;
    }

    public void setSingleClickPayLeadInfo(SingleClickPayNewLeadInfo singleClickPayLeadInfo) {
        this.singleClickPayLeadInfo = singleClickPayLeadInfo;
    }

    /**
     * Held by reference like the other nested objects and null when the reply carried no such
     * guidance.
     */
    private SingleClickPayNewLeadInfo singleClickPayLeadInfo; // 支付后返回的一键支付引导信息
}
