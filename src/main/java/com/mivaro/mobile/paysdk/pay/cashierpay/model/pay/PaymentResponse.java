/*
 * Stores a payment result as a flat set of strings and booleans plus six nested Parcelable
 * objects, and moves the whole set through an Android Parcel. The getters and setters only store
 * and return values, so an unset string or object is null and an unset flag is false. The one real
 * rule lives in writeToParcel and the Parcel constructor: both walk the fields in the same fixed
 * sequence, write booleans as single bytes, and pass nested objects through writeParcelable and
 * readParcelable. CREATOR rebuilds instances for the platform. A Robust patch can take over
 * writeToParcel or createFromParcel at run time.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model.pay;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.UnfreezeInfo;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.fastpay.versiontwo.SingleClickPayNewLeadInfo;

public class PaymentResponse implements Parcelable {

    /**
     * 响应参数：paymentRespParam
     * payOrderId-支付平台订单号：payOrderId
     * needSms-是否需要短信验证：needSms
     * smsType-短信验证类型：smsType
     * uuidStr-请求标识：uuidStr
     * needCert-是否需要证书支付：needCert
     * certInstallMsg-证书未安装文案：certInstallMsg
     * leadJotPay-是否需要引导开通云闪付支付：leadJotPay
     * jotPayTip-开通云闪付支付的文案：jotPayTip
     * jotPayAgreement-开通云闪付支付协议：jotPayAgreement
     * leadFingerprint-是否需要指纹支付引导：leadFingerprint
     * needCsiAntiFraud-是否需要风控验证：needCsiAntiFraud
     * csiAntiFraudMsg-风控验证提示信息：csiAntiFraudMsg
     * needSecondSignPay-是否需要二次签约免密支付引导：needSecondSignPay
     * needSecondSignPayMsg-免密支付提示语：needSecondSignPayMsg
     * paySuccessUrl-支付成功展示页面：paySuccessUrl
     * payFailGoPayType-支付失败后去充值：payFailGoPayType
     * payFailGoPayButton-支付失败后去充值按钮：payFailGoPayButton
     * payFailGoPayAmount-支付失败后去充值金额：payFailGoPayAmount
     * payFailGoPayMsg-支付失败后提示文案：payFailGoPayMsg
     * needCvv2-是否需要cvv2：needCvv2
     * needExpDate-是否需要有效期：needExpDate
     * finalPayAmount-支付金额：finalPayAmount
     * canBindEppUser-是否可以支付后绑定免密用户：canBindEppUser
     * bindSmsSwitch-是否需要短信验证（绑定用户时）：bindSmsSwitch
     * activityIdentify-活动标识：activityIdentify
     * switchPayModeNoPwd-是否需要切换免密：switchPayModeNoPwd
     * switchPayModePrompt-切换免密时，提示文字：switchPayModePrompt
     * payModeTips-支付方式失效的提示：payModeTips
     * needPayAgain-是否再次请求支付确认：needPayAgain
     * promotionFailTips-营销活动失效给用户的提示：promotionFailTips
     * checkCvv2OrExpDateTips-检查是否需要cvv2和有效期提示语：checkCvv2OrExpDateTips
     * payFailGoSms-支付失败后是否去短信风控：payFailGoSms
     * validateFaceElement-校验人脸元素：validateFaceElement
     * originaPricePayElement-原价元素（originaPrice-原价文案：originaPrice，originaPriceTips-原价提示文案：originaPriceTips）：originaPricePayElement
     * unfreezeInfo-支付提单成功解冻信息：unfreezeInfo
     * ----短信信息（smsInfo）：
     * paySerialNum-交易流水号：paySerialNum
     * smsSessionId-短信session编号：smsSessionId
     * sendSmsStatus-短信是否下发（true下发，false不下发）：sendSmsStatus
     * hidePhone-脱敏短信手机号：hidePhone
     */

    private String payOrderId;
    /**
     * needSms and the other boolean flags start as false on a new instance. Each one travels
     * through a Parcel as a single byte.
     */
    private boolean needSms;
    private String smsType;
    private String uuidStr;
    /**
     * signature, signTime and uuid below are stored and parcelled like the other strings, though
     * the doc comment above does not list them.
     */
    private String signature;
    private String signTime;
    private boolean needCert;
    private String certInstallMsg;
    private boolean leadJotPay;
    private String jotPayTip;
    private String jotPayAgreement;
    private boolean leadFingerprint;
    private boolean needCsiAntiFraud;
    private String csiAntiFraudMsg;
    /**
     * Held as a String rather than a boolean, so callers must compare text. A null value stays
     * null through a Parcel round trip.
     */
    private String needSecondSignPay;
    private String needSecondSignPayMsg;
    private String paySuccessUrl;
    private String payFailGoPayType;
    private String payFailGoPayButton;
    /**
     * Held as text, not a number. Nothing in this class parses or checks it, and the same holds
     * for finalPayAmount.
     */
    private String payFailGoPayAmount;
    private String payFailGoPayMsg;
    private boolean needCvv2;
    private boolean needExpDate;
    private String finalPayAmount;
    private boolean canBindEppUser;
    private boolean bindSmsSwitch;
    /**
     * A nested object that may be null. writeParcelable records a null, so the read side gets null
     * back rather than an empty PaymentSms.
     */
    private PaymentSms smsInfo;
    private String activityIdentify;
    /**
     * Kept separate from uuidStr. The two are written at different points in the parcel and read
     * back independently.
     */
    private String uuid;
    private PayLeadInfo leadInfo;
    private boolean switchPayModeNoPwd;
    private String switchPayModePrompt;
    private String payModeTips;
    /**
     * Another flag held as text, like needSecondSignPay, so its value is whatever string the
     * response carried.
     */
    private String needPayAgain;
    private String promotionFailTips;
    private String checkCvv2OrExpDateTips;
    /**
     * writeParcelable only accepts this field because its type implements Parcelable. Its own
     * write and read order is part of this parcel's layout.
     */
    private SingleClickPayNewLeadInfo singleClickPayLeadInfo;
    private boolean payFailGoSms;
    private ValidateFaceElement validateFaceElement;
    private OriginaPricePayElement originaPricePayElement;
    /**
     * The last value in the parcel. Appending new fields after it on both the write and the read
     * side leaves every earlier position unchanged.
     */
    private UnfreezeInfo unfreezeInfo;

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

    public String getPayOrderId() {
        return payOrderId;
    }

    public void setPayOrderId(String payOrderId) {
        this.payOrderId = payOrderId;
    }

    public boolean isNeedSms() {
        return needSms;
    }

    public void setNeedSms(boolean needSms) {
        this.needSms = needSms;
    }

    public String getSmsType() {
        return smsType;
    }

    public void setSmsType(String smsType) {
        this.smsType = smsType;
    }

    public String getUuidStr() {
        return uuidStr;
    }

    public void setUuidStr(String uuidStr) {
        this.uuidStr = uuidStr;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getSignTime() {
        return signTime;
    }

    public void setSignTime(String signTime) {
        this.signTime = signTime;
    }

    public boolean isNeedCert() {
        return needCert;
    }

    public void setNeedCert(boolean needCert) {
        this.needCert = needCert;
    }

    public String getCertInstallMsg() {
        return certInstallMsg;
    }

    public void setCertInstallMsg(String certInstallMsg) {
        this.certInstallMsg = certInstallMsg;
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

    public String getJotPayAgreement() {
        return jotPayAgreement;
    }

    public void setJotPayAgreement(String jotPayAgreement) {
        this.jotPayAgreement = jotPayAgreement;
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

    /**
     * Returns the raw string unchanged. A caller testing for a yes/no value has to compare it
     * against text itself.
     */
    public String getNeedSecondSignPay() {
        return needSecondSignPay;
    }

    public void setNeedSecondSignPay(String needSecondSignPay) {
        this.needSecondSignPay = needSecondSignPay;
    }

    public String getNeedSecondSignPayMsg() {
        return needSecondSignPayMsg;
    }

    public void setNeedSecondSignPayMsg(String needSecondSignPayMsg) {
        this.needSecondSignPayMsg = needSecondSignPayMsg;
    }

    public String getPaySuccessUrl() {
        return paySuccessUrl;
    }

    public void setPaySuccessUrl(String paySuccessUrl) {
        this.paySuccessUrl = paySuccessUrl;
    }

    public String getPayFailGoPayType() {
        return payFailGoPayType;
    }

    public void setPayFailGoPayType(String payFailGoPayType) {
        this.payFailGoPayType = payFailGoPayType;
    }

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

    public String getFinalPayAmount() {
        return finalPayAmount;
    }

    public void setFinalPayAmount(String finalPayAmount) {
        this.finalPayAmount = finalPayAmount;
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

    public PaymentSms getSmsInfo() {
        return smsInfo;
    }

    public void setSmsInfo(PaymentSms smsInfo) {
        this.smsInfo = smsInfo;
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

    public PayLeadInfo getLeadInfo() {
        return leadInfo;
    }

    public void setLeadInfo(PayLeadInfo leadInfo) {
        this.leadInfo = leadInfo;
    }

    public boolean isSwitchPayModeNoPwd() {
        return switchPayModeNoPwd;
    }

    public void setSwitchPayModeNoPwd(boolean switchPayModeNoPwd) {
        this.switchPayModeNoPwd = switchPayModeNoPwd;
    }

    public String getSwitchPayModePrompt() {
        return switchPayModePrompt;
    }

    public void setSwitchPayModePrompt(String switchPayModePrompt) {
        this.switchPayModePrompt = switchPayModePrompt;
    }

    public String getPayModeTips() {
        return payModeTips;
    }

    public void setPayModeTips(String payModeTips) {
        this.payModeTips = payModeTips;
    }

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

    public SingleClickPayNewLeadInfo getSingleClickPayLeadInfo() {
        return singleClickPayLeadInfo;
    }

    public void setSingleClickPayLeadInfo(SingleClickPayNewLeadInfo singleClickPayLeadInfo) {
        this.singleClickPayLeadInfo = singleClickPayLeadInfo;
    }

    public boolean isPayFailGoSms() {
        return payFailGoSms;
    }

    public void setPayFailGoSms(boolean payFailGoSms) {
        this.payFailGoSms = payFailGoSms;
    }

    /**
     * Creates an instance with every string and nested object null and every flag false, ready for
     * the setters to fill in.
     */
    public PaymentResponse() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Robust hook for writeToParcel. If PatchProxy reports the call as supported, the normal
     * writing body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The sequence here is the contract with PaymentResponse(Parcel). It follows this method's
     * order, not the order of the field declarations. A field added on only one side shifts every
     * value read after it.
     */
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 20205, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        dest.writeString(this.payOrderId);
        // Flags are written as one byte, 1 for true and 0 for false. The reader turns any non-zero
        // byte back into true.
        dest.writeByte(this.needSms ? (byte) 1 : (byte) 0);
        dest.writeString(this.smsType);
        dest.writeString(this.uuidStr);
        dest.writeString(this.signature);
        dest.writeString(this.signTime);
        dest.writeByte(this.needCert ? (byte) 1 : (byte) 0);
        dest.writeString(this.certInstallMsg);
        dest.writeByte(this.leadJotPay ? (byte) 1 : (byte) 0);
        dest.writeString(this.jotPayTip);
        // leadFingerprint is written before jotPayAgreement, although the fields are declared the
        // other way round. The constructor reads them in this same swapped order, and the two must
        // stay in step.
        dest.writeByte(this.leadFingerprint ? (byte) 1 : (byte) 0);
        dest.writeString(this.jotPayAgreement);
        dest.writeByte(this.needCsiAntiFraud ? (byte) 1 : (byte) 0);
        dest.writeString(this.csiAntiFraudMsg);
        dest.writeString(this.needSecondSignPay);
        dest.writeString(this.needSecondSignPayMsg);
        dest.writeString(this.paySuccessUrl);
        dest.writeString(this.payFailGoPayType);
        dest.writeString(this.payFailGoPayButton);
        dest.writeString(this.payFailGoPayAmount);
        dest.writeString(this.payFailGoPayMsg);
        dest.writeByte(this.needCvv2 ? (byte) 1 : (byte) 0);
        dest.writeByte(this.needExpDate ? (byte) 1 : (byte) 0);
        dest.writeString(this.finalPayAmount);
        dest.writeByte(this.canBindEppUser ? (byte) 1 : (byte) 0);
        dest.writeByte(this.bindSmsSwitch ? (byte) 1 : (byte) 0);
        // writeParcelable writes the nested object's class name before its own data, and handles
        // null. The reader therefore needs a class loader that can find that class.
        dest.writeParcelable(this.smsInfo, flags);
        dest.writeString(this.activityIdentify);
        dest.writeString(this.uuid);
        dest.writeParcelable(this.leadInfo, flags);
        dest.writeByte(this.switchPayModeNoPwd ? (byte) 1 : (byte) 0);
        dest.writeString(this.switchPayModePrompt);
        dest.writeString(this.payModeTips);
        dest.writeString(this.needPayAgain);
        dest.writeString(this.promotionFailTips);
        dest.writeString(this.checkCvv2OrExpDateTips);
        dest.writeParcelable(this.singleClickPayLeadInfo, flags);
        dest.writeByte(this.payFailGoSms ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.validateFaceElement, flags);
        dest.writeParcelable(this.originaPricePayElement, flags);
        // This is the final write; the constructor's last read must match it.
        dest.writeParcelable(this.unfreezeInfo, flags);
    }

    /**
     * Must read in exactly writeToParcel's sequence, with matching types. Reading one value with
     * the wrong call, such as readString where a flag byte was written, corrupts every field after
     * it.
     */
    public PaymentResponse(Parcel in) {
        this.payOrderId = in.readString();
        // A non-zero byte means true. For example, a written 1 reads back as true and a written 0
        // reads back as false.
        this.needSms = in.readByte() != 0;
        this.smsType = in.readString();
        this.uuidStr = in.readString();
        this.signature = in.readString();
        this.signTime = in.readString();
        this.needCert = in.readByte() != 0;
        this.certInstallMsg = in.readString();
        this.leadJotPay = in.readByte() != 0;
        this.jotPayTip = in.readString();
        this.leadFingerprint = in.readByte() != 0;
        this.jotPayAgreement = in.readString();
        this.needCsiAntiFraud = in.readByte() != 0;
        this.csiAntiFraudMsg = in.readString();
        this.needSecondSignPay = in.readString();
        this.needSecondSignPayMsg = in.readString();
        this.paySuccessUrl = in.readString();
        this.payFailGoPayType = in.readString();
        this.payFailGoPayButton = in.readString();
        this.payFailGoPayAmount = in.readString();
        this.payFailGoPayMsg = in.readString();
        this.needCvv2 = in.readByte() != 0;
        this.needExpDate = in.readByte() != 0;
        this.finalPayAmount = in.readString();
        this.canBindEppUser = in.readByte() != 0;
        this.bindSmsSwitch = in.readByte() != 0;
        // The nested type's class loader is passed so readParcelable can resolve the class name
        // that writeParcelable stored. A null that was written comes back as null.
        this.smsInfo = in.readParcelable(PaymentSms.class.getClassLoader());
        this.activityIdentify = in.readString();
        this.uuid = in.readString();
        this.leadInfo = in.readParcelable(PayLeadInfo.class.getClassLoader());
        this.switchPayModeNoPwd = in.readByte() != 0;
        this.switchPayModePrompt = in.readString();
        this.payModeTips = in.readString();
        this.needPayAgain = in.readString();
        this.promotionFailTips = in.readString();
        this.checkCvv2OrExpDateTips = in.readString();
        // The same class-loader pattern as smsInfo. This type's own parcel layout must also match
        // its write side, or the fields read after it break.
        this.singleClickPayLeadInfo = in.readParcelable(SingleClickPayNewLeadInfo.class.getClassLoader());
        this.payFailGoSms = in.readByte() != 0;
        this.validateFaceElement = in.readParcelable(ValidateFaceElement.class.getClassLoader());
        this.originaPricePayElement = in.readParcelable(OriginaPricePayElement.class.getClassLoader());
        this.unfreezeInfo = in.readParcelable(UnfreezeInfo.class.getClassLoader());
    }

    /**
     * The platform's entry point for rebuilding a PaymentResponse. A patched createFromParcel may
     * return its own object instead of calling the Parcel constructor.
     */
    public static final Parcelable.Creator<PaymentResponse> CREATOR = new Parcelable.Creator<PaymentResponse>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public PaymentResponse createFromParcel(Parcel source) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 20206, new Class[]{Parcel.class}, PaymentResponse.class);
            if (result.isSupported) {
                return (PaymentResponse) result.result;
            }
            return new PaymentResponse(source);
        }

        // Returns an array of the requested size with every element null. The platform fills it in
        // afterwards.
        public PaymentResponse[] newArray(int size) {
            return new PaymentResponse[size];
        }
    };

}
