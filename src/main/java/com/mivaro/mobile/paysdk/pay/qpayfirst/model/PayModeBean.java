/*
 * Holds one chosen payment mode as thirteen String fields (channel, type, provider, activity,
 * amount, quick-pay authentication, bank, coupon and sales ids) and passes it between Android
 * components as a Parcelable. Writing goes through writeToParcel. Reading goes through CREATOR,
 * then the Parcel constructor, then readFromParcel, so the write and read sequences form one wire
 * format and must match field for field. createFromParcel, writeToParcel and readFromParcel each
 * first offer the call to Robust's PatchProxy and run their own body only when no patch takes it.
 */
package com.mivaro.mobile.paysdk.pay.qpayfirst.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class PayModeBean implements Parcelable {

    /**
     * Robust hotfix hook for this class; while no patch has set it, the PatchProxy checks below
     * fall through to the normal bodies.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    //支付渠道
    private String payChannelCode;
    //支付方式
    private String payTypeCode;
    //第三方提供商CODE
    private String providerCode;
    //活动Code
    private String activityCode;
    //活动名称
    private String activityName;
    //支付金额
    private String payMoney;
    /**
     * Sixth value in the parcel order, after providerCode and before quickAuthId.
     */
    private String rcsCode;
    //快捷支付认证ID
    private String quickAuthId;
    //快捷支付场景
    private String quickPayScene;
    //银行名称
    private String bankName;
    //快捷支付验证类型
    private String quickAuthType;
    private String couponNumber;
    private String salesId;//营销ID


    /**
     * Leaves every field null; Parcel.writeString and readString carry null, so unset fields
     * round-trip as null.
     */
    public PayModeBean() {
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

    public String getActivityCode() {
        return activityCode;
    }

    public void setActivityCode(String activityCode) {
        this.activityCode = activityCode;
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

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(String payMoney) {
        this.payMoney = payMoney;
    }

    public String getRcsCode() {
        return rcsCode;
    }

    public void setRcsCode(String rcsCode) {
        this.rcsCode = rcsCode;
    }

    public String getQuickAuthId() {
        return quickAuthId;
    }

    public void setQuickAuthId(String quickAuthId) {
        this.quickAuthId = quickAuthId;
    }

    public String getQuickPayScene() {
        return quickPayScene;
    }

    public void setQuickPayScene(String quickPayScene) {
        this.quickPayScene = quickPayScene;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getQuickAuthType() {
        return quickAuthType;
    }

    public void setQuickAuthType(String quickAuthType) {
        this.quickAuthType = quickAuthType;
    }

    public String getCouponNumber() {
        return couponNumber;
    }

    public void setCouponNumber(String couponNumber) {
        this.couponNumber = couponNumber;
    }

    public String getSalesId() {
        return salesId;
    }

    public void setSalesId(String salesId) {
        this.salesId = salesId;
    }

    /**
     * CREATOR builds instances here; the Parcel must be positioned at the start of data written by
     * writeToParcel.
     */
    public PayModeBean(Parcel in) {
        readFromParcel(in);
    }


    /**
     * Android finds this field by name when unparceling, so it must stay public, static, final and
     * named CREATOR.
     */
    public static final Creator<PayModeBean> CREATOR = new Creator<PayModeBean>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public PayModeBean createFromParcel(Parcel source) {

            // A patch that supports createFromParcel supplies the instance itself, and in that
            // case nothing is read from source by this method.
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 22262, new Class[]{Parcel.class}, PayModeBean.class);
            if (proxyResult.isSupported) {
                return (PayModeBean) proxyResult.result;
            }

            return new PayModeBean(source);
        }

        @Override
        public PayModeBean[] newArray(int size) {
            // Only allocates the array; every element is null until filled.
            return new PayModeBean[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because only Strings are written, with no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // An applied patch replaces the whole write, so none of the fields below is written in
        // that case.
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 22260, new Class[]{Parcel.class, int.class}, Void.TYPE).isSupported) {
            return;
        }

        // This order, payMoney first and salesId last, is the wire format and differs from
        // declaration order. A new field must go at the same position here and in readFromParcel,
        // or every later read is shifted; for example, swapping the first two writes would load
        // activityName into payMoney.
        dest.writeString(this.payMoney);
        dest.writeString(this.activityName);
        dest.writeString(this.payChannelCode);
        dest.writeString(this.payTypeCode);
        dest.writeString(this.providerCode);
        dest.writeString(this.rcsCode);
        dest.writeString(this.quickAuthId);
        dest.writeString(this.quickPayScene);
        dest.writeString(this.activityCode);
        dest.writeString(this.couponNumber);
        dest.writeString(this.bankName);
        dest.writeString(this.quickAuthType);
        dest.writeString(this.salesId);
    }

    /**
     * Fills this instance in place; the patch check lets a hotfix replace the whole read.
     */
    private void readFromParcel(Parcel in) {
        if (PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 22261, new Class[]{Parcel.class}, Void.TYPE).isSupported) {
            return;
        }

        // Each readString takes the next value, so these thirteen reads must mirror the thirteen
        // writes one for one.
        this.payMoney = in.readString();
        this.activityName = in.readString();
        this.payChannelCode = in.readString();
        this.payTypeCode = in.readString();
        this.providerCode = in.readString();
        this.rcsCode = in.readString();
        this.quickAuthId = in.readString();
        this.quickPayScene = in.readString();
        this.activityCode = in.readString();
        this.couponNumber = in.readString();
        this.bankName = in.readString();
        this.quickAuthType = in.readString();
        this.salesId = in.readString();
    }
}
