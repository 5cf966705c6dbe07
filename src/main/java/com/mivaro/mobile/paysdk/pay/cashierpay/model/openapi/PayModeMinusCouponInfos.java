/*
 * Carries one discount coupon's details for an instant-discount pay mode and moves them between
 * Android components in a Parcel. Every field is a String, so amounts, balances and validity times
 * stay as text and this class does no arithmetic on them. writeToParcel writes the thirteen fields
 * in a fixed order, and the Parcel constructor reads them back in that same order. Android uses
 * CREATOR to reach that constructor when it rebuilds an instance. Both writeToParcel and
 * createFromParcel first ask PatchProxy whether the call is supported, and if it is they skip
 * their own body.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model.openapi;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 立减支付类别对应的优惠券信息列表
 */

public class PayModeMinusCouponInfos implements Parcelable {
    /**
     * Static hook that writeToParcel hands to PatchProxy. The CREATOR below declares its own field
     * with the same name, which shadows this one inside it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 优惠券券号
     */
    private String couponNum;
    /**
     * 优惠券券名
     */
    private String couponName;
    /**
     * 优惠券余额
     */
    private String balance;
    /**
     * 优惠券可用金额
     */
    private String amount;
    /**
     * 立减支付显示金额
     * 该字段为卡券可用金额和用户选择支付类别的支付限额计算的结果
     */
    private String showAmount;
    /**
     * 卡券活动说明信息
     */
    private String activityDescription;
    /**
     * 立减支付红包使用条件描述
     */
    private String bonusRulesDesc;
    /**
     * 卡券生效开始时间
     */
    private String validityBeginning;
    /**
     * 卡券生效结束时间
     */
    private String validityEnding;
    /**
     * 可使用的支付类型
     */
    private String payTypeCode;

    /**
     * 卡券类型
     */
    private String rcsCode;
    /**
     * 卡券可使用的合作伙伴
     */
    private String providerCode;
    /**
     * 优惠券使用的目标支付通道
     */
    private String channelCode;

    public String getActivityDescription() {
        return activityDescription;
    }

    public void setActivityDescription(String activityDescription) {
        this.activityDescription = activityDescription;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getBonusRulesDesc() {
        return bonusRulesDesc;
    }

    public void setBonusRulesDesc(String bonusRulesDesc) {
        this.bonusRulesDesc = bonusRulesDesc;
    }

    public String getCouponName() {
        return couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public String getCouponNum() {
        return couponNum;
    }

    public void setCouponNum(String couponNum) {
        this.couponNum = couponNum;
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

    public String getShowAmount() {
        return showAmount;
    }

    public void setShowAmount(String showAmount) {
        this.showAmount = showAmount;
    }

    public String getValidityBeginning() {
        return validityBeginning;
    }

    public void setValidityBeginning(String validityBeginning) {
        this.validityBeginning = validityBeginning;
    }

    public String getValidityEnding() {
        return validityEnding;
    }

    public void setValidityEnding(String validityEnding) {
        this.validityEnding = validityEnding;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    @Override
    public int describeContents() {
        // Zero says none of the written contents are file descriptors, which holds because only
        // strings are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // When the proxy reports the call as supported, this body writes nothing, so the patched
        // code owns the whole layout for that call.
        if (PatchProxy.proxy(new Object[]{dest, flags}, this, changeQuickRedirect, false, 20124, new Class[]{Parcel.class, int.class}, void.class).isSupported) {
            return;
        }
        // The order of these thirteen writes is the wire format, and the Parcel constructor must
        // read the same fields in the same order. If a field is added, removed or moved here
        // without the same change there, every later field is read into the wrong member. Null
        // strings are allowed and come back as null.
        dest.writeString(this.couponNum);
        dest.writeString(this.couponName);
        dest.writeString(this.balance);
        dest.writeString(this.amount);
        dest.writeString(this.showAmount);
        dest.writeString(this.activityDescription);
        dest.writeString(this.bonusRulesDesc);
        dest.writeString(this.validityBeginning);
        dest.writeString(this.validityEnding);
        dest.writeString(this.payTypeCode);
        dest.writeString(this.rcsCode);
        dest.writeString(this.providerCode);
        dest.writeString(this.channelCode);
    }

    /**
     * Leaves every field null until the setters fill it in.
     */
    public PayModeMinusCouponInfos() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them; for example, the third
     * string read goes into balance because balance was the third string written.
     */
    public PayModeMinusCouponInfos(Parcel in) {
        this.couponNum = in.readString();
        this.couponName = in.readString();
        this.balance = in.readString();
        this.amount = in.readString();
        this.showAmount = in.readString();
        this.activityDescription = in.readString();
        this.bonusRulesDesc = in.readString();
        this.validityBeginning = in.readString();
        this.validityEnding = in.readString();
        this.payTypeCode = in.readString();
        this.rcsCode = in.readString();
        this.providerCode = in.readString();
        this.channelCode = in.readString();
    }

    /**
     * Android looks up this static field by name to rebuild instances, so it must stay public,
     * static and final.
     */
    public static final Creator<PayModeMinusCouponInfos> CREATOR = new Creator<PayModeMinusCouponInfos>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public PayModeMinusCouponInfos createFromParcel(Parcel source) {
            // When the proxy handles the call, its result is returned as the instance; otherwise
            // the Parcel constructor builds one.
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 20125, new Class[]{Parcel.class}, PayModeMinusCouponInfos.class);
            if (proxyResult.isSupported) {
                return (PayModeMinusCouponInfos) proxyResult.result;
            }
            return new PayModeMinusCouponInfos(source);
        }

        @Override
        public PayModeMinusCouponInfos[] newArray(int size) {
            // Returns an array of size null slots, which Parcel fills when it reads arrays of this
            // type.
            return new PayModeMinusCouponInfos[size];
        }
    };
}
