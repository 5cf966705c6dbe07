/*
 * Describes one installment option: period count, fees, rates, payable amounts, routing codes and
 * display tips, together with its promotion block and agreement block. It also moves the option
 * across Android Parcels. Most values are strings stored and returned exactly as given;
 * instalments is the only int and bestInstalment the only flag. writeToParcel writes the two
 * primitives, twenty-four strings and two nested Parcelables in a fixed order, and the Parcel
 * constructor must read them in that order. The nested PayModeInstallmentPromotion and
 * PayModeJointProtocalInfo are written as tagged Parcelables, so either may be null.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model.openapi;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class PayModeInstalmentInfo implements Parcelable {
    /**
     * Hook read by the PatchProxy check in writeToParcel; the CREATOR keeps its own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Sent as a full int, 1 or 0, not as the single byte PayModeCouponInfos uses, so the two
     * layouts differ.
     */
    private boolean bestInstalment;//是否是最优期数
    /**
     * Plain int with no range check; an unset value parcels as 0.
     */
    private int instalments;
    private String totalFee;
    private String eachWareAmont;
    private String eachWareFee;
    private String rate;
    private String rateType;
    private String finalPayAmount;
    private String totalAmount;
    private String payTypeCode;
    private String providerCode;
    private String payChannelCode;
    private String rcsCode;
    private String repaymentType;//还款方式
    private String repaymentDay;//还款日
    private String projectCode;//项目编码
    private String quotaType;//额度类型
    private String instalmentAmountTips;
    private String feeTips;
    private String activityTips;
    private String totalAmountTips;
    private String totalFeeTips;

    /**
     * The getter is declared above its field, which Java allows. annualizedRateTips is the last
     * value in the parcel stream.
     */
    public String getAnnualizedRateTips() {
        return annualizedRateTips;
    }

    public void setAnnualizedRateTips(String annualizedRateTips) {
        this.annualizedRateTips = annualizedRateTips;
    }

    private String annualizedRateTips;//年化利率提示
    private String actualRate;//实际利率


    /**
     * Written with writeParcelable, so null survives as null. Non-null data goes through the
     * nested class's own writeToParcel and CREATOR, including their PatchProxy checks.
     */
    private PayModeInstallmentPromotion cpayInstallmentPromotion;//分期促销信息
    /**
     * Parceled the same tagged way, directly after the promotion block.
     */
    private PayModeJointProtocalInfo protocolInfo;
    /**
     * rateShow and rateTypeShow sit apart from rate and rateType in the stream: they come right
     * after the two nested objects.
     */
    private String rateShow;
    private String rateTypeShow;

    public String getActualRate() {
        return actualRate;
    }

    public void setActualRate(String actualRate) {
        this.actualRate = actualRate;
    }

    public String getRepaymentType() {
        return repaymentType;
    }

    public void setRepaymentType(String repaymentType) {
        this.repaymentType = repaymentType;
    }

    public String getRepaymentDay() {
        return repaymentDay;
    }

    public void setRepaymentDay(String repaymentDay) {
        this.repaymentDay = repaymentDay;
    }

    public String getProjectCode() {
        return projectCode;
    }

    public void setProjectCode(String projectCode) {
        this.projectCode = projectCode;
    }

    public String getQuotaType() {
        return quotaType;
    }

    public void setQuotaType(String quotaType) {
        this.quotaType = quotaType;
    }

    /**
     * No-arg constructor for setter-based filling: strings and nested objects start null,
     * instalments 0 and bestInstalment false.
     */
    public PayModeInstalmentInfo() {
    }

    public void setInstalments(int instalments) {
        this.instalments = instalments;
    }

    public int getInstalments() {
        return instalments;
    }

    public void setTotalFee(String totalFee) {
        this.totalFee = totalFee;
    }

    public String getTotalFee() {
        return totalFee;
    }

    public String getEachWareAmont() {
        return eachWareAmont;
    }

    public void setEachWareAmont(String eachWareAmont) {
        this.eachWareAmont = eachWareAmont;
    }

    public void setEachWareFee(String eachWareFee) {
        this.eachWareFee = eachWareFee;
    }

    public String getEachWareFee() {
        return eachWareFee;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getRate() {
        return rate;
    }

    public void setFinalPayAmount(String finalPayAmount) {
        this.finalPayAmount = finalPayAmount;
    }

    public String getFinalPayAmount() {
        return finalPayAmount;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setCpayInstallmentPromotion(PayModeInstallmentPromotion cpayInstallmentPromotion) {
        this.cpayInstallmentPromotion = cpayInstallmentPromotion;
    }

    public PayModeInstallmentPromotion getCpayInstallmentPromotion() {
        return cpayInstallmentPromotion;
    }

    public String getRateType() {
        return rateType;
    }

    public void setRateType(String rateType) {
        this.rateType = rateType;
    }

    public String getPayTypeCode() {
        return payTypeCode;
    }

    public void setPayTypeCode(String payTypeCode) {
        this.payTypeCode = payTypeCode;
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

    public String getPayChannelCode() {
        return payChannelCode;
    }

    public void setPayChannelCode(String payChannelCode) {
        this.payChannelCode = payChannelCode;
    }

    public String getInstalmentAmountTips() {
        return instalmentAmountTips;
    }

    public void setInstalmentAmountTips(String instalmentAmountTips) {
        this.instalmentAmountTips = instalmentAmountTips;
    }

    public String getFeeTips() {
        return feeTips;
    }

    public void setFeeTips(String feeTips) {
        this.feeTips = feeTips;
    }

    public String getActivityTips() {
        return activityTips;
    }

    public void setActivityTips(String activityTips) {
        this.activityTips = activityTips;
    }

    public String getTotalAmountTips() {
        return totalAmountTips;
    }

    public void setTotalAmountTips(String totalAmountTips) {
        this.totalAmountTips = totalAmountTips;
    }

    public String getTotalFeeTips() {
        return totalFeeTips;
    }

    public void setTotalFeeTips(String totalFeeTips) {
        this.totalFeeTips = totalFeeTips;
    }

    public PayModeJointProtocalInfo getProtocolInfo() {
        return protocolInfo;
    }

    public void setProtocolInfo(PayModeJointProtocalInfo protocolInfo) {
        this.protocolInfo = protocolInfo;
    }

    public boolean isBestInstalment() {
        return bestInstalment;
    }

    public void setBestInstalment(boolean bestInstalment) {
        this.bestInstalment = bestInstalment;
    }

    public String getRateShow() {
        return rateShow;
    }

    public void setRateShow(String rateShow) {
        this.rateShow = rateShow;
    }

    public String getRateTypeShow() {
        return rateTypeShow;
    }

    public void setRateTypeShow(String rateTypeShow) {
        this.rateTypeShow = rateTypeShow;
    }

    @Override
    public int describeContents() {
        // Zero: no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A supported PatchProxy replacement handles serialization instead, and none of the writes
        // below run.
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 20120, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // This order is the wire layout, and the Parcel constructor mirrors it line for line. A
        // new field must go at the same position in both, or every later value is misread.
        dest.writeInt(bestInstalment ? 1 : 0);
        dest.writeInt(this.instalments);
        dest.writeString(this.totalFee);
        dest.writeString(this.eachWareAmont);
        dest.writeString(this.eachWareFee);
        dest.writeString(this.rate);
        dest.writeString(this.rateType);
        dest.writeString(this.finalPayAmount);
        dest.writeString(this.totalAmount);
        dest.writeString(this.payTypeCode);
        dest.writeString(this.providerCode);
        dest.writeString(this.payChannelCode);
        dest.writeString(this.rcsCode);
        dest.writeString(this.repaymentType);
        dest.writeString(this.repaymentDay);
        dest.writeString(this.projectCode);
        dest.writeString(this.quotaType);
        dest.writeString(this.instalmentAmountTips);
        dest.writeString(this.feeTips);
        dest.writeString(this.activityTips);
        dest.writeString(this.totalAmountTips);
        dest.writeString(this.totalFeeTips);
        // Each nested object is preceded by its class name, which the reader resolves with that
        // class's loader; flags are forwarded unchanged.
        dest.writeParcelable(this.cpayInstallmentPromotion, flags);
        dest.writeParcelable(this.protocolInfo, flags);
        dest.writeString(this.rateShow);
        dest.writeString(this.rateTypeShow);
        // These two strings close the stream, and the constructor reads them last in this same
        // order.
        dest.writeString(this.actualRate);
        dest.writeString(this.annualizedRateTips);
    }

    public PayModeInstalmentInfo(Parcel in) {
        // Any nonzero int becomes true: a written 1 reads back true, and a 0 reads back false.
        this.bestInstalment = in.readInt() != 0;
        this.instalments = in.readInt();
        this.totalFee = in.readString();
        this.eachWareAmont = in.readString();
        this.eachWareFee = in.readString();
        this.rate = in.readString();
        this.rateType = in.readString();
        this.finalPayAmount = in.readString();
        this.totalAmount = in.readString();
        this.payTypeCode = in.readString();
        this.providerCode = in.readString();
        this.payChannelCode = in.readString();
        this.rcsCode = in.readString();
        this.repaymentType = in.readString();
        this.repaymentDay = in.readString();
        this.projectCode = in.readString();
        this.quotaType = in.readString();
        this.instalmentAmountTips = in.readString();
        this.feeTips = in.readString();
        this.activityTips = in.readString();
        this.totalAmountTips = in.readString();
        this.totalFeeTips = in.readString();
        // Reading the nested promotion consumes its whole eight-field layout before the protocol
        // block is read, so a change inside PayModeInstallmentPromotion also changes what follows
        // here.
        this.cpayInstallmentPromotion = in.readParcelable(PayModeInstallmentPromotion.class.getClassLoader());
        this.protocolInfo = in.readParcelable(PayModeJointProtocalInfo.class.getClassLoader());
        this.rateShow = in.readString();
        this.rateTypeShow = in.readString();
        this.actualRate = in.readString();
        this.annualizedRateTips = in.readString();
    }

    public static final Parcelable.Creator<PayModeInstalmentInfo> CREATOR = new Parcelable.Creator<PayModeInstalmentInfo>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public PayModeInstalmentInfo createFromParcel(Parcel source) {
            // Asks PatchProxy first and builds through the Parcel constructor only when no
            // replacement is supported.
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 20121, new Class[]{Parcel.class}, PayModeInstalmentInfo.class);

            return proxy.isSupported ? (PayModeInstalmentInfo) proxy.result : new PayModeInstalmentInfo(source);
        }

        @Override
        public PayModeInstalmentInfo[] newArray(int size) {
            // Array of nulls of the requested length; this method has no PatchProxy check.
            return new PayModeInstalmentInfo[size];
        }
    };

}
