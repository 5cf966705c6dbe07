/*
 * Describes one installment option for credit payment: per-installment and total amounts, fees,
 * dates, codes, coupon and promotion data, bank signing info, deal and protocol objects, and
 * display flags. Values arrive through setters or the Parcel constructor and leave through
 * writeToParcel, which writes twenty-seven values in a fixed order that the constructor reads back
 * in the same order. Strings, lists, nested Parcelables and booleans stored as ints share one
 * sequence, so any field that is added or moved must change both methods together.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model.creditpay;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.PayJointProtocalBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.Promotion;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.salse.CoupondsSalse;
import com.mivaro.mobile.paysdk.pay.qpayfirst.model.BankSignInfo;
import com.mivaro.mobile.paysdk.pay.qpayfirst.model.DealInfo;

import java.util.ArrayList;

/**
 * 分期效果信息
 */
public class InstallmentItem implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String finalTotalFee;
    // 每笔应付金额
    private String eachWareAmount;
    // 总应付金额
    private String finalAmount;
    // 分期数
    private String instalments;
    // 活动红包总金额
    private String totalFee;
    //活动红包每笔金额
    private String eachWareFee;
    // 首次付款日
    private String repayDate;
    private String authCode;
    private String rate;
    //活动红包优惠信息
    private ArrayList<CoupondsSalse> couponInfos;
    private String finalEachWareFee;

    //全部Promotion红包信息
    private Promotion promotion;
    //最终支付金额
    private String finalPayAmount;

    //支付方式编码
    private String payTypeCode;
    //券编码
    private String rcsCode;

    //分期期数的文本
    private String installmentName;


    //渠道编码
    private String providerCode;

    //签约类型
    private String signTypeFlag;
    //分期文案
    private String feeTips;
    /**
     * Travels through the Parcel as an int right after hasPromotion and reads back as true only
     * when that int is 1.
     */
    private boolean serviceChargeTypeFalg;
    //签约银行卡列表
    private ArrayList<BankSignInfo> bankPropertyInfoList;
    /**
     * This field and entrustProtocolInfo are both DealInfo objects written as nested Parcelables,
     * and either one may be null.
     */
    private DealInfo dealInfo;
    private DealInfo entrustProtocolInfo;


    //是否默认被选中
    private boolean defaultSelect;
    private String annualizedRateTips;

    /**
     * Separate from the promotion object: it is set only through setHasPromotion or the Parcel,
     * and nothing here derives it from whether promotion is null.
     */
    private boolean hasPromotion;

    /**
     * Written as a nested Parcelable, so the reading side must be able to load
     * PayJointProtocalBean through its class loader.
     */
    private PayJointProtocalBean protocolInfo;

    //红包类型，不写入Parcel
    private boolean isSalseType = false;

    /**
     * Leaves every field at its default: null strings, lists and objects, and false flags.
     */
    public InstallmentItem() {
    }

    public String getAnnualizedRateTips() {
        return annualizedRateTips;
    }

    public void setAnnualizedRateTips(String annualizedRateTips) {
        this.annualizedRateTips = annualizedRateTips;
    }

    public String getFinalPayAmount() {
        return finalPayAmount;
    }

    public void setFinalPayAmount(String finalPayAmount) {
        this.finalPayAmount = finalPayAmount;
    }

    public Promotion getPromotion() {
        return promotion;
    }

    public void setPromotion(Promotion promotion) {
        this.promotion = promotion;
    }

    public String getFinalTotalFee() {
        return finalTotalFee;
    }

    public void setFinalTotalFee(String finalTotalFee) {
        this.finalTotalFee = finalTotalFee;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this item.
     */
    public ArrayList<CoupondsSalse> getCouponInfos() {
        return couponInfos;
    }

    public void setCouponInfos(ArrayList<CoupondsSalse> couponInfos) {
        this.couponInfos = couponInfos;
    }

    public String getFinalEachWareFee() {
        return finalEachWareFee;
    }

    public void setFinalEachWareFee(String finalEachWareFee) {
        this.finalEachWareFee = finalEachWareFee;
    }

    public boolean isSalseType() {
        return isSalseType;
    }

    public void setIsSalseType(boolean salseType) {
        this.isSalseType = salseType;
    }

    /**
     * Like the coupon list, this list is returned as stored, not copied.
     */
    public ArrayList<BankSignInfo> getBankPropertyInfoList() {
        return bankPropertyInfoList;
    }

    public void setBankPropertyInfoList(ArrayList<BankSignInfo> bankPropertyInfoList) {
        this.bankPropertyInfoList = bankPropertyInfoList;
    }

    public String getProviderCode() {
        return providerCode;
    }

    public void setProviderCode(String providerCode) {
        this.providerCode = providerCode;
    }

    public PayJointProtocalBean getProtocolInfo() {
        return protocolInfo;
    }

    public void setProtocolInfo(PayJointProtocalBean protocolParam) {
        this.protocolInfo = protocolParam;
    }

    public String getInstalments() {
        return instalments;
    }

    public void setInstalments(String instalments) {
        this.instalments = instalments;
    }

    public String getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(String totalFee) {
        this.totalFee = totalFee;
    }

    public String getEachWareFee() {
        return eachWareFee;
    }

    public void setEachWareFee(String eachWareFee) {
        this.eachWareFee = eachWareFee;
    }

    public String getRepayDate() {
        return repayDate;
    }

    public void setRepayDate(String repayDate) {
        this.repayDate = repayDate;
    }

    public String getEachWareAmount() {
        return eachWareAmount;
    }

    public void setEachWareAmount(String eachWareAmount) {
        this.eachWareAmount = eachWareAmount;
    }

    public String getFinalAmount() {
        return finalAmount;
    }

    public void setFinalAmount(String finalAmount) {
        this.finalAmount = finalAmount;
    }

    public DealInfo getDealInfo() {
        return dealInfo;
    }

    public void setDealInfo(DealInfo dealInfo) {
        this.dealInfo = dealInfo;
    }

    public DealInfo getEntrustProtocolInfo() {
        return entrustProtocolInfo;
    }

    public void setEntrustProtocolInfo(DealInfo entrustProtocolInfo) {
        this.entrustProtocolInfo = entrustProtocolInfo;
    }

    public String getSignTypeFlag() {
        return signTypeFlag;
    }

    public void setSignTypeFlag(String signTypeFlag) {
        this.signTypeFlag = signTypeFlag;
    }

    public boolean isServiceChargeTypeFalg() {
        return serviceChargeTypeFalg;
    }

    public void setServiceChargeTypeFalg(boolean serviceChargeTypeFalg) {
        this.serviceChargeTypeFalg = serviceChargeTypeFalg;
    }

    public String getFeeTips() {
        return feeTips;
    }

    public void setFeeTips(String feeTips) {
        this.feeTips = feeTips;
    }

    public boolean isDefaultSelect() {
        return defaultSelect;
    }

    public void setDefaultSelect(boolean defaultSelect) {
        this.defaultSelect = defaultSelect;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // When PatchProxy reports isSupported, the patched code replaces the whole write and none
        // of the 27 values below is written here.
        if (PatchProxy.proxy(new Object[]{parcel, new Integer(flags)}, this, changeQuickRedirect, false, 20050, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        parcel.writeString(finalTotalFee);
        parcel.writeString(eachWareAmount);
        parcel.writeString(finalAmount);
        parcel.writeString(instalments);
        parcel.writeString(totalFee);
        parcel.writeString(eachWareFee);
        parcel.writeString(repayDate);
        parcel.writeString(authCode);
        parcel.writeString(rate);
        // writeList stores the size and then each element through writeValue, so every coupon
        // entry must be a type Parcel can write; a null list is stored as a length of -1.
        parcel.writeList(couponInfos);
        parcel.writeString(finalEachWareFee);
        // A null promotion is written as an absent class name and is read back as null by
        // readParcelable.
        parcel.writeParcelable(promotion, flags);
        parcel.writeString(finalPayAmount);

        parcel.writeString(payTypeCode);
        parcel.writeString(rcsCode);

        parcel.writeString(installmentName);

        parcel.writeString(providerCode);
        parcel.writeString(signTypeFlag);
        // hasPromotion is written before serviceChargeTypeFalg even though the fields are declared
        // the other way round; the constructor reads them in this written order.
        parcel.writeInt(hasPromotion ? 1 : 0);
        parcel.writeInt(serviceChargeTypeFalg ? 1 : 0);
        parcel.writeString(feeTips);
        parcel.writeList(bankPropertyInfoList);
        parcel.writeParcelable(dealInfo, flags);
        parcel.writeParcelable(entrustProtocolInfo, flags);
        parcel.writeInt(defaultSelect ? 1 : 0);
        parcel.writeParcelable(protocolInfo, flags);
        parcel.writeString(annualizedRateTips);
    }

    /**
     * Typed Creator that Android uses to rebuild items, and arrays of items, from a Parcel.
     */
    public static final Parcelable.Creator<InstallmentItem> CREATOR = new Parcelable.Creator<InstallmentItem>() {
        public ChangeQuickRedirect changeQuickRedirect;

        public InstallmentItem createFromParcel(Parcel parcel) {
            // Returns the patched object when PatchProxy reports isSupported; otherwise it
            // constructs a new item from the Parcel.
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parcel}, this, this.changeQuickRedirect, false, 20051, new Class[]{Parcel.class}, InstallmentItem.class);
            return proxy.isSupported ? (InstallmentItem) proxy.result : new InstallmentItem(parcel);
        }

        public InstallmentItem[] newArray(int size) {
            return new InstallmentItem[size];
        }
    };

    /**
     * Must mirror writeToParcel line for line. The Parcel holds no field names, so a missed or
     * reordered read shifts every later value, for example reading rate where authCode was
     * written.
     */
    public InstallmentItem(Parcel in) {
        // Nothing in the Parcel sets this flag, so a received item always starts with false,
        // whatever the sender held.
        isSalseType = false;
        finalTotalFee = in.readString();
        eachWareAmount = in.readString();
        finalAmount = in.readString();
        instalments = in.readString();
        totalFee = in.readString();
        eachWareFee = in.readString();
        repayDate = in.readString();
        authCode = in.readString();
        rate = in.readString();
        // readArrayList uses the CoupondsSalse class loader to rebuild each element and returns
        // null when the writer stored a null list.
        couponInfos = in.readArrayList(CoupondsSalse.class.getClassLoader());
        finalEachWareFee = in.readString();
        promotion = in.readParcelable(Promotion.class.getClassLoader());
        finalPayAmount = in.readString();
        payTypeCode = in.readString();
        rcsCode = in.readString();
        installmentName = in.readString();
        providerCode = in.readString();
        signTypeFlag = in.readString();
        // Only an int equal to 1 gives true; any other value, such as 2, reads as false.
        hasPromotion = in.readInt() == 1 ? true : false;
        serviceChargeTypeFalg = in.readInt() == 1 ? true : false;
        feeTips = in.readString();
        // Same rule as couponInfos, with BankSignInfo's class loader used for the elements.
        bankPropertyInfoList = in.readArrayList(BankSignInfo.class.getClassLoader());
        dealInfo = in.readParcelable(DealInfo.class.getClassLoader());
        // Read with the same DealInfo loader as the line above; the order of these two reads is
        // the only thing that tells the two objects apart.
        entrustProtocolInfo = in.readParcelable(DealInfo.class.getClassLoader());
        defaultSelect = in.readInt() == 1 ? true : false;
        protocolInfo = in.readParcelable(PayJointProtocalBean.class.getClassLoader());
        // Last value in the Parcel; any new field appended to writeToParcel must be read after
        // this line.
        annualizedRateTips = in.readString();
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

    public String getPayTypeCode() {
        return payTypeCode;
    }

    public void setPayTypeCode(String payTypeCode) {
        this.payTypeCode = payTypeCode;
    }

    public String getRcsCode() {
        return rcsCode;
    }

    public void setRcsCode(String rcsCode) {
        this.rcsCode = rcsCode;
    }

    public String getInstallmentName() {
        return installmentName;
    }

    public void setInstallmentName(String installmentName) {
        this.installmentName = installmentName;
    }

    public boolean isHasPromotion() {
        return hasPromotion;
    }

    public void setHasPromotion(boolean hasPromotion) {
        this.hasPromotion = hasPromotion;
    }
}
