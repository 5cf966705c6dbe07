/*
 * Holds one payment type: its codes and name, a balance, single, daily and monthly limits, whether
 * it is usable and its tips, auto-renewal and instalment labels, a loan protocol and promotional
 * texts. It also nests a quick-pay card, a promotion and a list of instalment entries. It keeps
 * screen state such as checked and expanded flags, so that state survives parceling. writeToParcel
 * writes thirty-three values in a fixed order and the Parcel constructor reads them back in that
 * order, with the nested objects' own layouts chained inside. As in the other models, PatchProxy
 * may take over writing and creating.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model.openapi;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

/**
 * 放在payMent中payTypeStamp中的单个字段
 */
public class PayModeStamp implements Parcelable {
    /**
     * Static hook that writeToParcel's PatchProxy call reads. CREATOR declares its own field with
     * the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 支付类型
     */
    private String payTypeCode;
    private String name;
    private String rcsCode;
    private String providerCode;
    /**
     * h5payChannelCode 对应接口的 payType 支付方式
     */
    private String payChannelCode;
    /**
     * Kept as a String like the limits below. This class never parses or compares amounts, so it
     * performs no format checks.
     */
    private String balance;
    // 单笔支付限额
    private String singleLimit;
    //日累计限额
    private String dayLimit;
    //月累计限额
    private String monthSumLimit;
    /**
     * 该支付类型是否可用
     */
    private boolean isUsable;
    // 提示信息, 部分不可用的时候,会带上支付方式下不可用的提示
    private String tips;
    // 收银台判断余额支付组时, 用到这个字段,展示之类的都不需要
    private String finalPayAmount;

    // 是否被选择
    private boolean isChecked;

    // 是否是自动续约产品,正常：未签约、撤销：已撤销、暂停：已暂停
    private String autoRepayStatus;
    // 当 autoRepayStatus为暂停/撤销的情况下, 点击查看详情弹出的协议
    private String protocolUrl;
    // 期数
    private String installments;
    // 期数文案
    private String installmentsName;
    // 账户状态, 所有不可用都为 0, 可用为1
    private String accountStatus;
    // qpay 所需数据
    private PayModeQpayStamp qpayStamp;
    /**
     * A nested parcelable. writeParcelable records its class name before its fields, and the
     * constructor reads it back with this class's loader. null is written and read back as null.
     */
    private PayModesPromotion promotion;

    // 免息活动细则
    private ArrayList<PayModeInstalmentInfo> instalmentInfos;
    /**
     * 前端自己拼的字段, 用来控制是否展示详情
     * 根据免息数据动态生成了此状态标识
     */
    private boolean isShow;
    /**
     * 是否展开使用更多银行卡
     */
    private boolean showFlag;
    /**
     * 是否支持分期 [快捷]支付类型共有字段
     */
    private boolean supportQuickPayInstallment;

    /**
     * 表示该用户是否包含快捷支付分期
     */
    private boolean newSupportQuickPayInstallment;

    /**
     * 是否消费贷业务
     */
    private String consumeAmount;
    /**
     * 支付通道标识
     */
    private String payChannelIdx;
    /**
     * 贷款协议
     */
    private String personalLoanProtocol;

    /**
     * 推荐标语
     */
    private String recommendTips;

    /**
     * 一键支付类型促销提示语
     */
    private String singleClickPayTypeTips;

    /**
     * 支付类型图标路径
     */
    private String payTypeIconUrl;
    /**
     * 一键支付类型主文案
     */
    private String singleClickPayTypeSalesTips;

    /**
     * 多渠道字段
     */
    private String bofNoUseReason;

    public String getBofNoUseReason() {
        return bofNoUseReason;
    }

    public void setBofNoUseReason(String bofNoUseReason) {
        this.bofNoUseReason = bofNoUseReason;
    }

    /**
     * Independent of supportQuickPayInstallment: each is stored as its own byte in the parcel, and
     * nothing here keeps the two in step.
     */
    public boolean isNewSupportQuickPayInstallment() {
        return newSupportQuickPayInstallment;
    }

    public void setNewSupportQuickPayInstallment(boolean supportQuickPayInstallmentStamp) {
        newSupportQuickPayInstallment = supportQuickPayInstallmentStamp;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getFinalPayAmount() {
        return finalPayAmount;
    }

    public void setFinalPayAmount(String finalPayAmount) {
        this.finalPayAmount = finalPayAmount;
    }

    public String getMonthSumLimit() {
        return monthSumLimit;
    }

    public void setMonthSumLimit(String monthSumLimit) {
        this.monthSumLimit = monthSumLimit;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isIsUsable() {
        return isUsable;
    }

    public void setIsUsable(boolean usable) {
        isUsable = usable;
    }

    /**
     * Selection state is part of the model, so a parceled copy comes back checked or unchecked
     * exactly as it was.
     */
    public boolean isIsChecked() {
        return isChecked;
    }

    public void setIsChecked(boolean checked) {
        isChecked = checked;
    }

    public String getPayChannelCode() {
        return payChannelCode;
    }

    public void setPayChannelCode(String payChannelCode) {
        this.payChannelCode = payChannelCode;
    }

    public String getPayTypeCode() {
        return payTypeCode;
    }

    public void setPayTypeCode(String payTypeCode) {
        this.payTypeCode = payTypeCode;
    }

    public PayModesPromotion getPromotion() {
        return promotion;
    }

    public void setPromotion(PayModesPromotion promotion) {
        this.promotion = promotion;
    }

    public String getProviderCode() {
        return providerCode;
    }

    public void setProviderCode(String providerCode) {
        this.providerCode = providerCode;
    }

    public String getRcsCode() {
        return rcsCode;
    }

    public void setRcsCode(String rcsCode) {
        this.rcsCode = rcsCode;
    }

    public String getSingleLimit() {
        return singleLimit;
    }

    public void setSingleLimit(String singleLimit) {
        this.singleLimit = singleLimit;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getDayLimit() {
        return dayLimit;
    }

    public void setDayLimit(String dayLimit) {
        this.dayLimit = dayLimit;
    }

    public String getAccountStatus() {
        return accountStatus;
    }

    public void setAccountStatus(String accountStatus) {
        this.accountStatus = accountStatus;
    }

    public String getAutoRepayStatus() {
        return autoRepayStatus;
    }

    public void setAutoRepayStatus(String autoRepayStatus) {
        this.autoRepayStatus = autoRepayStatus;
    }

    public String getInstallments() {
        return installments;
    }

    public void setInstallments(String installments) {
        this.installments = installments;
    }

    public String getInstallmentsName() {
        return installmentsName;
    }

    public void setInstallmentsName(String installmentsName) {
        this.installmentsName = installmentsName;
    }

    public String getProtocolUrl() {
        return protocolUrl;
    }

    public void setProtocolUrl(String protocolUrl) {
        this.protocolUrl = protocolUrl;
    }

    public PayModeQpayStamp getQpayStamp() {
        return qpayStamp;
    }

    public void setQpayStamp(PayModeQpayStamp qpayStamp) {
        this.qpayStamp = qpayStamp;
    }

    /**
     * Returns the stored list itself, not a copy, so changes the caller makes show up in this
     * object.
     */
    public ArrayList<PayModeInstalmentInfo> getInstalmentInfos() {
        return instalmentInfos;
    }

    /**
     * Stores the caller's list reference, so later changes to that list are seen here and in any
     * later parcel.
     */
    public void setInstalmentInfos(ArrayList<PayModeInstalmentInfo> instalmentInfos) {
        this.instalmentInfos = instalmentInfos;
    }

    public boolean isIsShow() {
        return isShow;
    }

    public void setIsShow(boolean show) {
        isShow = show;
    }

    public boolean isShowFlag() {
        return showFlag;
    }

    public void setShowFlag(boolean showFlag) {
        this.showFlag = showFlag;
    }

    public boolean isSupportQuickPayInstallment() {
        return supportQuickPayInstallment;
    }

    public void setSupportQuickPayInstallment(boolean supportQuickPayInstallment) {
        this.supportQuickPayInstallment = supportQuickPayInstallment;
    }

    public String getPayChannelIdx() {
        return payChannelIdx;
    }

    public void setPayChannelIdx(String payChannelIdx) {
        this.payChannelIdx = payChannelIdx;
    }

    public String getConsumeAmount() {
        return consumeAmount;
    }

    public void setConsumeAmount(String consumeAmount) {
        this.consumeAmount = consumeAmount;
    }

    public String getPersonalLoanProtocol() {
        return personalLoanProtocol;
    }

    public void setPersonalLoanProtocol(String personalLoanProtocol) {
        this.personalLoanProtocol = personalLoanProtocol;
    }

    public String getRecommendTips() {
        return recommendTips;
    }

    public void setRecommendTips(String recommendTips) {
        this.recommendTips = recommendTips;
    }

    public String getSingleClickPayTypeTips() {
        return singleClickPayTypeTips;
    }

    public void setSingleClickPayTypeTips(String singleClickPayTypeTips) {
        this.singleClickPayTypeTips = singleClickPayTypeTips;
    }

    public String getPayTypeIconUrl() {
        return payTypeIconUrl;
    }

    public void setPayTypeIconUrl(String payTypeIconUrl) {
        this.payTypeIconUrl = payTypeIconUrl;
    }

    public String getSingleClickPayTypeSalesTips() {
        return singleClickPayTypeSalesTips;
    }

    public void setSingleClickPayTypeSalesTips(String singleClickPayTypeSalesTips) {
        this.singleClickPayTypeSalesTips = singleClickPayTypeSalesTips;
    }

    @Override
    public int describeContents() {
        // Zero says none of the written contents are file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A supported proxy result means the patch did the writing, and this body is skipped.
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 20128,
                new Class[]{Parcel.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        // The layout contract with the Parcel constructor, in order: nine strings, the usable
        // byte, two strings, the checked byte, five strings, two parcelables, a typed list, four
        // flag bytes and eight strings, thirty-three values in all.
        dest.writeString(this.payTypeCode);
        dest.writeString(this.name);
        dest.writeString(this.rcsCode);
        dest.writeString(this.providerCode);
        dest.writeString(this.payChannelCode);
        dest.writeString(this.balance);
        dest.writeString(this.singleLimit);
        dest.writeString(this.dayLimit);
        dest.writeString(this.monthSumLimit);
        // true is written as 1 and false as 0; the reader treats any nonzero byte as true.
        dest.writeByte(this.isUsable ? (byte) 1 : (byte) 0);
        dest.writeString(this.tips);
        dest.writeString(this.finalPayAmount);
        dest.writeByte(this.isChecked ? (byte) 1 : (byte) 0);
        dest.writeString(this.autoRepayStatus);
        dest.writeString(this.protocolUrl);
        dest.writeString(this.installments);
        dest.writeString(this.installmentsName);
        dest.writeString(this.accountStatus);
        // writeParcelable stores the class name, then calls the nested writeToParcel with the same
        // flags. That makes the nested object's own field order part of this layout. A null
        // reference is written as a null marker.
        dest.writeParcelable(this.qpayStamp, flags);
        dest.writeParcelable(this.promotion, flags);
        // writeTypedList writes the element count and then each element, with no class names. A
        // null list is written as a count of -1 and an empty list as 0. The reader gets back null
        // and an empty list respectively.
        dest.writeTypedList(this.instalmentInfos);
        dest.writeByte(this.isShow ? (byte) 1 : (byte) 0);
        dest.writeByte(this.showFlag ? (byte) 1 : (byte) 0);
        dest.writeByte(this.supportQuickPayInstallment ? (byte) 1 : (byte) 0);
        dest.writeByte(this.newSupportQuickPayInstallment ? (byte) 1 : (byte) 0);
        // Any new field has to go into both sequences at the same position. Adding it to only one
        // side misreads every value after it.
        dest.writeString(this.consumeAmount);
        dest.writeString(this.payChannelIdx);
        dest.writeString(this.personalLoanProtocol);
        dest.writeString(this.recommendTips);
        dest.writeString(this.singleClickPayTypeTips);
        dest.writeString(this.payTypeIconUrl);
        dest.writeString(this.singleClickPayTypeSalesTips);
        dest.writeString(this.bofNoUseReason);
    }

    /**
     * All strings, nested objects and the list start null, and all flags start false, until
     * setters run.
     */
    public PayModeStamp() {
    }

    /**
     * Reads in writeToParcel's order; for example, the tenth value read is the isUsable byte
     * because it was the tenth value written.
     */
    public PayModeStamp(Parcel in) {
        this.payTypeCode = in.readString();
        this.name = in.readString();
        this.rcsCode = in.readString();
        this.providerCode = in.readString();
        this.payChannelCode = in.readString();
        this.balance = in.readString();
        this.singleLimit = in.readString();
        this.dayLimit = in.readString();
        this.monthSumLimit = in.readString();
        this.isUsable = in.readByte() != 0;
        this.tips = in.readString();
        this.finalPayAmount = in.readString();
        this.isChecked = in.readByte() != 0;
        this.autoRepayStatus = in.readString();
        this.protocolUrl = in.readString();
        this.installments = in.readString();
        this.installmentsName = in.readString();
        this.accountStatus = in.readString();
        // The class loader lets readParcelable resolve the class name that writeParcelable wrote.
        // null comes back when null was written.
        this.qpayStamp = in.readParcelable(PayModeQpayStamp.class.getClassLoader());
        this.promotion = in.readParcelable(PayModesPromotion.class.getClassLoader());
        // Uses the element CREATOR directly, which matches writeTypedList writing no element class
        // names.
        this.instalmentInfos = in.createTypedArrayList(PayModeInstalmentInfo.CREATOR);
        this.isShow = in.readByte() != 0;
        this.showFlag = in.readByte() != 0;
        this.supportQuickPayInstallment = in.readByte() != 0;
        this.newSupportQuickPayInstallment = in.readByte() != 0;
        this.consumeAmount = in.readString();
        this.payChannelIdx = in.readString();
        this.personalLoanProtocol = in.readString();
        this.recommendTips = in.readString();
        this.singleClickPayTypeTips = in.readString();
        this.payTypeIconUrl = in.readString();
        this.singleClickPayTypeSalesTips = in.readString();
        this.bofNoUseReason = in.readString();
    }

    /**
     * Android finds this field by name when it rebuilds a PayModeStamp, including when one is
     * nested in another parcel through readParcelable.
     */
    public static final Creator<PayModeStamp> CREATOR = new Creator<PayModeStamp>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public PayModeStamp createFromParcel(Parcel source) {
            // When the proxy handles the call, its result is returned; otherwise the Parcel
            // constructor builds the instance.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 20129, new Class[]{Parcel.class}, PayModeStamp.class);
            if (result.isSupported) {
                return (PayModeStamp) result.result;
            }
            return new PayModeStamp(source);
        }

        @Override
        public PayModeStamp[] newArray(int size) {
            // Returns size null slots for Parcel to fill.
            return new PayModeStamp[size];
        }
    };
}
