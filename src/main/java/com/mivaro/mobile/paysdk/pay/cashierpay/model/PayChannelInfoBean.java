/*
 * Carries the data of one payment channel: codes, name, usability and selection flags, card and
 * quota beans, limits, installment settings, promotions, coupons and display text, and moves it
 * between Android components as a Parcel. Fields are set through setters and read through getters.
 * writeToParcel emits them in a fixed order, and readFromParcel, reached from CREATOR through the
 * Parcel constructor, reads them back in that same order, so the two lists must always change
 * together. compareTo orders channels by usability alone. Each parcel method and compareTo first
 * asks the Robust PatchProxy whether a patch handles the call, and runs its own body only when it
 * does not.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.creditpay.InstallmentItem;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.recommend.PayRecomChannelInfoBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.salse.CoupondsSalse;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.salse.RandomSalse;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.ticket.EppCouponsInfo;

import java.util.ArrayList;

/**
 * compareTo looks only at isUsable, while equals is inherited from Object, so two channels that
 * compare as 0 are not equal objects.
 */
public class PayChannelInfoBean implements Parcelable, Comparable<PayChannelInfoBean> {
    /**
     * Static, so one value is shared by every instance and passed into every PatchProxy.proxy call
     * in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String payTypeCode;
    private String payChannelCode;
    private String name;
    private String rcsCode;
    private String providerCode; //支付类型
    /**
     * Written to the parcel as the int 1 or 0, and the only value compareTo uses.
     */
    private boolean isUsable;
    /**
     * Amounts and limits in this bean are kept as text and copied through the parcel unchanged;
     * nothing here parses or compares them.
     */
    private String balance;
    private boolean isChecked;

    /**
     * Nested Parcelable, written with writeParcelable, so a null card survives the round trip as
     * null.
     */
    private CardInfoBean qpayStamp;
    private QuotaInfoBean quota;
    private String monthSumLimit;
    private String singleLimit;
    private String dayLimit;

    private SalesModeBean salesStamp;
    private String protocolUrl; // 个神协议

    private boolean canInstallment; // 是否显示分期
    private String installments; // 规则内容
    private boolean supportInstallments; // 是否可选

    private String activeStatus;
    private String autoRepayStatus;

    private String tips; // 文案

    private String authCode;
    private String rate;

    private RandomSalse channelRandomSales; // 每个支付方式的随机立减

    /**
     * Written with writeList and read with readArrayList, so a null list comes back as null and an
     * empty list comes back as a new empty ArrayList.
     */
    private ArrayList<CoupondsSalse> couponInfos;

    private String bankNotice;// 快捷支付：保存本次选择的卡的银行名+公告

    private ArrayList<SalesModeBean> salesInfo;

    private String finalPayAmount;// 优惠后的最终金额

    // 支付优惠红包
    private EppCouponsInfo eppCouponsInfo;
    private Promotion promotion; // 优惠活动信息
    private String highlightTips;// 支付选择界面高亮提示
    /**
     * A bean built by either constructor starts with this non-null value, because neither
     * constructor assigns rxfTag.
     */
    private String rxfTag = "";//人性化支付专用：（1、N元任性付；2、环省心买）
    private Promotion rxfPromotion; // 人性化支付优惠活动信息
    private String rxfPayMoney; // 人性化支付最终付款

    private String installmentsName; // "0期免息"、"3期免息"、"单笔≤500"
    private String consumeAmount; // 使用金额(不够起付金额时，单独使用，不结合支付文案)
    private String payChannelIdx; //客户端自己添加角标数字，标识支付方式，用于选卡数据上报

    /**
     * Written raw with writeInt, so any int, including a negative one, reads back unchanged.
     */
    private int creditPayCouponNums; //金融支付方式红包个数
    private boolean showFlag; //    true：已全部支付
    private boolean supportQuickPayInstallment; //快捷，贷记卡是否支持分期
    private String personalLoanProtocol; // 快捷，贷记卡用信协议url
    // 支付方式角标标志(1：显示角标；0：不显示角标)
    private String payModeRedPointFlag;
    private PayJointProtocalBean protocolInfo;// Bof类型上联信息
    private String bofNoUseReason; // 上联信息，不可用时 的 原因
    private String bofNoUseButton;// 上联信息，不可用时 的 按钮文字
    // 个人分期推荐 商圈储值卡是否需要取联机密码
    private String ifNeedPayPwd; // 1：需要取联机密码 0:不需要取联机密码
    // 快捷/中信卡/(苏州银行)，银企融合，true:需要完成实名认证才能使用，false:不用
    private boolean overSeaNeedRealAuth;
    private PayRecomChannelInfoBean alterPayModeInfo;
    private InstallmentItem installmentInfo;//N期支付日期

    public int getCreditPayCouponNums() {
        return creditPayCouponNums;
    }

    public void setCreditPayCouponNums(int creditPayCouponNums) {
        this.creditPayCouponNums = creditPayCouponNums;
    }

    public String getInstallmentsName() {
        return installmentsName;
    }

    public void setInstallmentsName(String installmentsName) {
        this.installmentsName = installmentsName;
    }

    public Promotion getRxfPromotion() {
        return rxfPromotion;
    }

    public void setRxfPromotion(Promotion rxfPromotion) {
        this.rxfPromotion = rxfPromotion;
    }

    public String getRxfPayMoney() {
        return rxfPayMoney;
    }

    public void setRxfPayMoney(String rxfPayMoney) {
        this.rxfPayMoney = rxfPayMoney;
    }

    /**
     * Leaves every field at its Java default (null, false or 0) except rxfTag; callers fill the
     * rest through setters.
     */
    public PayChannelInfoBean() {
    }

    /**
     * Used by CREATOR. The Parcel must be positioned at the start of a block written by
     * writeToParcel, because readFromParcel reads fields strictly in that order.
     */
    public PayChannelInfoBean(Parcel in) {
        readFromParcel(in);
    }

    public String getHighlightTips() {
        return highlightTips;
    }

    public void setHighlightTips(String highlightTips) {
        this.highlightTips = highlightTips;
    }

    public String getRxfTag() {
        return rxfTag;
    }

    public void setRxfTag(String rxfTag) {
        this.rxfTag = rxfTag;
    }

    public Promotion getPromotion() {
        return promotion;
    }

    public void setPromotion(Promotion promotion) {
        this.promotion = promotion;
    }

    public EppCouponsInfo getEppCouponsInfo() {
        return eppCouponsInfo;
    }

    public void setEppCouponsInfo(EppCouponsInfo eppCouponsInfo) {
        this.eppCouponsInfo = eppCouponsInfo;
    }

    public String getFinalPayAmount() {
        return finalPayAmount;
    }

    public void setFinalPayAmount(String finalPayAmount) {
        this.finalPayAmount = finalPayAmount;
    }

    public ArrayList<CoupondsSalse> getCouponInfos() {
        return couponInfos;
    }

    public void setCouponInfos(ArrayList<CoupondsSalse> couponInfos) {
        this.couponInfos = couponInfos;
    }

    public ArrayList<SalesModeBean> getSalesInfo() {
        return salesInfo;
    }

    public void setSalesInfo(ArrayList<SalesModeBean> salesInfo) {
        this.salesInfo = salesInfo;
    }

    public String getBankNotice() {
        return bankNotice;
    }

    public void setBankNotice(String bankNotice) {
        this.bankNotice = bankNotice;
    }

    public boolean isCanInstallment() {
        return canInstallment;
    }

    public void setCanInstallment(boolean canInstallment) {
        this.canInstallment = canInstallment;
    }

    public RandomSalse getChannelRandomSales() {
        return channelRandomSales;
    }

    public void setChannelRandomSales(RandomSalse channelRandomSales) {
        this.channelRandomSales = channelRandomSales;
    }

    public String getAutoRepayStatus() {
        return autoRepayStatus;
    }

    public void setAutoRepayStatus(String autoRepayStatus) {
        this.autoRepayStatus = autoRepayStatus;
    }

    public String getActiveStatus() {
        return activeStatus;
    }

    public void setActiveStatus(String activeStatus) {
        this.activeStatus = activeStatus;
    }

    public String getInstallments() {
        return installments;
    }

    public void setInstallments(String installments) {
        this.installments = installments;
    }

    public boolean isSupportInstallments() {
        return supportInstallments;
    }

    public void setSupportInstallments(boolean supportInstallments) {
        this.supportInstallments = supportInstallments;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public boolean isShowFlag() {
        return showFlag;
    }

    public void setShowFlag(boolean showFlag) {
        this.showFlag = showFlag;
    }

    public String getPersonalLoanProtocol() {
        return personalLoanProtocol;
    }

    public void setPersonalLoanProtocol(String personalLoanProtocol) {
        this.personalLoanProtocol = personalLoanProtocol;
    }

    public String getPayTypeCode() {
        return payTypeCode;
    }

    public void setPayTypeCode(String payTypeCode) {
        this.payTypeCode = payTypeCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRcsCode() {
        return rcsCode;
    }

    public void setRcsCode(String rcsCode) {
        this.rcsCode = rcsCode;
    }

    public String getProviderCode() {
        return providerCode;
    }

    public void setProviderCode(String providerCode) {
        this.providerCode = providerCode;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public CardInfoBean getQpayStamp() {
        return qpayStamp;
    }

    public void setQpayStamp(CardInfoBean qpayStamp) {
        this.qpayStamp = qpayStamp;
    }

    public QuotaInfoBean getQuota() {
        return quota;
    }

    public void setQuota(QuotaInfoBean quota) {
        this.quota = quota;
    }

    public boolean isIsUsable() {
        return isUsable;
    }

    public void setIsUsable(boolean isUsable) {
        this.isUsable = isUsable;
    }

    public boolean isIsChecked() {
        return isChecked;
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public boolean isSupportQuickPayInstallment() {
        return supportQuickPayInstallment;
    }

    public void setSupportQuickPayInstallment(boolean supportQuickPayInstallment) {
        this.supportQuickPayInstallment = supportQuickPayInstallment;
    }

    public String getConsumeAmount() {
        return consumeAmount;
    }

    public void setConsumeAmount(String consumeAmount) {
        this.consumeAmount = consumeAmount;
    }

    public String getPayChannelIdx() {
        return payChannelIdx;
    }

    public void setPayChannelIdx(String payChannelIdx) {
        this.payChannelIdx = payChannelIdx;
    }

    public String getPayModeRedPointFlag() {
        return payModeRedPointFlag;
    }

    public void setPayModeRedPointFlag(String payModeRedPointFlag) {
        this.payModeRedPointFlag = payModeRedPointFlag;
    }

    public PayJointProtocalBean getProtocolInfo() {
        return protocolInfo;
    }

    public void setProtocolInfo(PayJointProtocalBean protocolInfo) {
        this.protocolInfo = protocolInfo;
    }

    public String getBofNoUseReason() {
        return bofNoUseReason;
    }

    public void setBofNoUseReason(String bofNoUseReason) {
        this.bofNoUseReason = bofNoUseReason;
    }

    public String getBofNoUseButton() {
        return bofNoUseButton;
    }

    public void setBofNoUseButton(String bofNoUseButton) {
        this.bofNoUseButton = bofNoUseButton;
    }

    public String getIfNeedPayPwd() {
        return ifNeedPayPwd;
    }

    public void setIfNeedPayPwd(String ifNeedPayPwd) {
        this.ifNeedPayPwd = ifNeedPayPwd;
    }

    public boolean isOverSeaNeedRealAuth() {
        return overSeaNeedRealAuth;
    }

    public void setOverSeaNeedRealAuth(boolean overSeaNeedRealAuth) {
        this.overSeaNeedRealAuth = overSeaNeedRealAuth;
    }

    public PayRecomChannelInfoBean getAlterPayModeInfo() {
        return alterPayModeInfo;
    }

    public void setAlterPayModeInfo(PayRecomChannelInfoBean alterPayModeInfo) {
        this.alterPayModeInfo = alterPayModeInfo;
    }

    public InstallmentItem getInstallmentInfo() {
        return installmentInfo;
    }

    public void setInstallmentInfo(InstallmentItem installmentInfo) {
        this.installmentInfo = installmentInfo;
    }

    /**
     * Returns 0 because no field holds a file descriptor, so the parcel carries no special
     * objects.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The Android framework finds this field by reflection when it reads a PayChannelInfoBean from
     * a Parcel, for example through readParcelable, so it must stay public, static, final and
     * named CREATOR.
     */
    public static final Creator<PayChannelInfoBean> CREATOR = new Creator<PayChannelInfoBean>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public PayChannelInfoBean createFromParcel(Parcel in) {
            // When the patch result reports support, its object is returned as the new bean;
            // otherwise the bean is built from the Parcel.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 20006,
                    new Class[]{Parcel.class}, PayChannelInfoBean.class);
            if (!result.isSupported) {
                return new PayChannelInfoBean(in);
            }
            return (PayChannelInfoBean) result.result;
        }

        // Returns an array of the requested size with every slot null, for callers that unparcel
        // arrays of channels.
        public PayChannelInfoBean[] newArray(int size) {
            return new PayChannelInfoBean[size];
        }
    };

    /**
     * Writes every parcelled field in one fixed sequence. Booleans become the ints 1 or 0, nested
     * beans go through writeParcelable with the caller's flags, and the two lists go through
     * writeList.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // When a patch reports that it handled the call, this method writes nothing itself.
        if (PatchProxy.proxy(new Object[]{dest, flags}, this, changeQuickRedirect, false, 20003, new Class[]{Parcel.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        dest.writeString(payTypeCode);
        dest.writeString(payChannelCode);
        dest.writeString(name);
        dest.writeString(rcsCode);
        dest.writeString(providerCode);
        // Booleans are stored as 1 or 0. readFromParcel turns them back with either != 0 or == 1,
        // and both tests give the same answer for these two values.
        dest.writeInt(isUsable ? 1 : 0);
        dest.writeString(balance);
        dest.writeInt(isChecked ? 1 : 0);
        // writeParcelable stores the object's class name ahead of its data, so a null reference
        // writes only a null marker.
        dest.writeParcelable(qpayStamp, flags);
        dest.writeParcelable(quota, flags);
        dest.writeString(monthSumLimit);
        dest.writeString(singleLimit);
        dest.writeString(dayLimit);
        dest.writeParcelable(salesStamp, flags);
        dest.writeString(protocolUrl);
        dest.writeInt(canInstallment ? 1 : 0);
        dest.writeString(installments);
        dest.writeInt(supportInstallments ? 1 : 0);
        dest.writeString(activeStatus);
        dest.writeString(autoRepayStatus);
        dest.writeString(tips);
        dest.writeString(authCode);
        dest.writeString(rate);
        dest.writeParcelable(channelRandomSales, flags);
        // The list is written as a length followed by each element. A null list writes a length of
        // -1, which readArrayList turns back into null.
        dest.writeList(couponInfos);
        dest.writeString(bankNotice);
        dest.writeList(salesInfo);
        dest.writeString(finalPayAmount);
        dest.writeParcelable(eppCouponsInfo, flags);
        dest.writeParcelable(promotion, flags);
        dest.writeParcelable(rxfPromotion, flags);
        dest.writeString(rxfPayMoney);
        dest.writeString(highlightTips);
        dest.writeString(installmentsName);
        dest.writeString(consumeAmount);
        dest.writeString(payChannelIdx);
        // A raw int, not a flag, so it is written directly without the 1/0 mapping used for
        // booleans.
        dest.writeInt(creditPayCouponNums);
        dest.writeInt(showFlag ? 1 : 0);
        dest.writeInt(supportQuickPayInstallment ? 1 : 0);
        dest.writeString(personalLoanProtocol);
        dest.writeString(payModeRedPointFlag);
        dest.writeParcelable(protocolInfo, flags);
        dest.writeString(bofNoUseReason);
        dest.writeString(bofNoUseButton);
        dest.writeString(ifNeedPayPwd);
        dest.writeInt(overSeaNeedRealAuth ? 1 : 0);
        // The last two writes are nested beans. readFromParcel must read them last, in this same
        // order.
        dest.writeParcelable(alterPayModeInfo, flags);
        dest.writeParcelable(installmentInfo, flags);
    }

    /**
     * Must mirror writeToParcel read for read. Adding, removing or reordering a field on only one
     * side shifts every later read onto the wrong data, for example a string read where an int
     * flag was written.
     */
    private void readFromParcel(Parcel in) {
        // When a patch reports that it handled the call, no field is read here and every field
        // keeps its current value.
        if (PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 20004, new Class[]{Parcel.class}, Void.TYPE).isSupported) {
            return;
        }
        this.payTypeCode = in.readString();
        this.payChannelCode = in.readString();
        this.name = in.readString();
        this.rcsCode = in.readString();
        this.providerCode = in.readString();
        // An int of 1 becomes true and 0 becomes false. For example, the sequence 1 and then 0
        // written for isUsable and isChecked restores true and false.
        this.isUsable = in.readInt() != 0;
        this.balance = in.readString();
        this.isChecked = in.readInt() != 0;
        // Each nested read is given the class loader of the expected type so that the stored class
        // can be found. The class name stored in the parcel, not this argument, decides which type
        // is created.
        this.qpayStamp = in.readParcelable(CardInfoBean.class.getClassLoader());
        this.quota = in.readParcelable(QuotaInfoBean.class.getClassLoader());
        this.monthSumLimit = in.readString();
        this.singleLimit = in.readString();
        this.dayLimit = in.readString();
        this.salesStamp = in.readParcelable(SalesModeBean.class.getClassLoader());
        this.protocolUrl = in.readString();
        this.canInstallment = in.readInt() == 1;
        this.installments = in.readString();
        this.supportInstallments = in.readInt() == 1;
        this.activeStatus = in.readString();
        this.autoRepayStatus = in.readString();
        this.tips = in.readString();
        this.authCode = in.readString();
        this.rate = in.readString();
        this.channelRandomSales = in.readParcelable(RandomSalse.class.getClassLoader());
        // readArrayList returns an untyped ArrayList holding whatever elements were written.
        // CoupondsSalse's class loader is used to resolve them.
        this.couponInfos = in.readArrayList(CoupondsSalse.class.getClassLoader());
        this.bankNotice = in.readString();
        this.salesInfo = in.readArrayList(SalesModeBean.class.getClassLoader());
        this.finalPayAmount = in.readString();
        this.eppCouponsInfo = in.readParcelable(EppCouponsInfo.class.getClassLoader());
        this.promotion = in.readParcelable(Promotion.class.getClassLoader());
        this.rxfPromotion = in.readParcelable(Promotion.class.getClassLoader());
        this.rxfPayMoney = in.readString();
        this.highlightTips = in.readString();
        this.installmentsName = in.readString();
        this.consumeAmount = in.readString();
        this.payChannelIdx = in.readString();
        // Read as a plain int to match the raw writeInt, so no 1/0 conversion applies here.
        this.creditPayCouponNums = in.readInt();
        this.showFlag = in.readInt() != 0;
        this.supportQuickPayInstallment = in.readInt() != 0;
        this.personalLoanProtocol = in.readString();
        this.payModeRedPointFlag = in.readString();
        this.protocolInfo = in.readParcelable(PayJointProtocalBean.class.getClassLoader());
        this.bofNoUseReason = in.readString();
        this.bofNoUseButton = in.readString();
        this.ifNeedPayPwd = in.readString();
        // Uses == 1, which matches the 1 or 0 that writeToParcel produces for this flag.
        this.overSeaNeedRealAuth = in.readInt() == 1;
        this.alterPayModeInfo = in.readParcelable(PayRecomChannelInfoBean.class.getClassLoader());
        this.installmentInfo = in.readParcelable(InstallmentItem.class.getClassLoader());
    }

    public String getMonthSumLimit() {
        return monthSumLimit;
    }

    public void setMonthSumLimit(String monthSumLimit) {
        this.monthSumLimit = monthSumLimit;
    }

    public String getSingleLimit() {
        return singleLimit;
    }

    public void setSingleLimit(String singleLimit) {
        this.singleLimit = singleLimit;
    }

    public String getDayLimit() {
        return dayLimit;
    }

    public void setDayLimit(String dayLimit) {
        this.dayLimit = dayLimit;
    }

    public String getPayChannelCode() {
        return payChannelCode;
    }

    public void setPayChannelCode(String payChannelCode) {
        this.payChannelCode = payChannelCode;
    }

    public String getProtocolUrl() {
        return protocolUrl;
    }

    public void setProtocolUrl(String protocolUrl) {
        this.protocolUrl = protocolUrl;
    }

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public SalesModeBean getSalesStamp() {
        return salesStamp;
    }

    public void setSalesStamp(SalesModeBean salesStamp) {
        this.salesStamp = salesStamp;
    }

    /**
     * Orders usable channels before unusable ones and treats two channels with the same usability
     * as equal. For example, if this channel is usable and another is not, the result is -1; swap
     * them and it is 1; if both have the same usability it is 0. A stable sort such as
     * Collections.sort therefore keeps the original order within each group.
     */
    @Override
    public int compareTo(PayChannelInfoBean another) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{another}, this, changeQuickRedirect, false, 20005, new Class[]{PayChannelInfoBean.class}, Integer.TYPE);
        if (!result.isSupported) {
            // another is dereferenced without a check, so passing null throws a
            // NullPointerException.
            return isIsUsable() == another.isIsUsable() ? 0 : isIsUsable() ? -1 : 1;
        }
        // A patched result arrives boxed and is cast to Integer before it is returned as an int.
        return (Integer) result.result;
    }
}
