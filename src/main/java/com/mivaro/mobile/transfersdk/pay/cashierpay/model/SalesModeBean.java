/*
 * Describes one sales activity attached to a payment channel, made up of its activity name and
 * code, a sales amount and the channel's codes, and moves it through an Android Parcel.
 * PayChannelInfoBean keeps a list of these and restores it with readArrayList, which uses CREATOR
 * here to rebuild each element. writeToParcel and readFromParcel use the same seven-field order,
 * which differs from the declaration order. Each of them, like createFromParcel, first calls
 * PatchProxy.proxy and stops early if the result reports isSupported.
 */
package com.mivaro.mobile.transfersdk.pay.cashierpay.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class SalesModeBean implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String rcsCode;
    private String payChannelCode;
    private String payTypeCode;
    private String providerCode;
    private String activityName;
    /**
     * The amount is kept as a string, and nothing here parses it.
     */
    private String salesAmount;
    private String activityCode;

    /**
     * The no-argument constructor leaves every field null.
     */
    public SalesModeBean() {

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

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getSalesAmount() {
        return salesAmount;
    }

    public void setSalesAmount(String salesAmount) {
        this.salesAmount = salesAmount;
    }

    public String getActivityCode() {
        return activityCode;
    }

    public void setActivityCode(String activityCode) {
        this.activityCode = activityCode;
    }

    /**
     * Used by CREATOR. The fields come from readFromParcel, starting at the Parcel's current read
     * position.
     */
    public SalesModeBean(Parcel in) {
        readFromParcel(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, flags}, this, changeQuickRedirect, false, 31757,
                new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // The write order starts with salesAmount and activityName rather than following the
        // declaration order. readFromParcel follows this exact sequence, so a change to one method
        // needs the same change in the other, or every later string lands in the wrong field.
        dest.writeString(this.salesAmount);
        dest.writeString(this.activityName);
        dest.writeString(this.payChannelCode);
        dest.writeString(this.payTypeCode);
        dest.writeString(this.providerCode);
        dest.writeString(this.rcsCode);
        dest.writeString(this.activityCode);
    }

    private void readFromParcel(Parcel source) {
        if (PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 31758,
                new Class[]{Parcel.class}, Void.TYPE).isSupported) {
            return;
        }
        // Reads the seven strings in writeToParcel's order: salesAmount, activityName,
        // payChannelCode, payTypeCode, providerCode, rcsCode and activityCode.
        this.salesAmount = source.readString();
        this.activityName = source.readString();
        this.payChannelCode = source.readString();
        this.payTypeCode = source.readString();
        this.providerCode = source.readString();
        this.rcsCode = source.readString();
        this.activityCode = source.readString();
    }

    /**
     * Android finds this field by name when rebuilding elements, such as those in
     * PayChannelInfoBean's salesChannel list.
     */
    public static final Creator<SalesModeBean> CREATOR = new Creator<SalesModeBean>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public SalesModeBean createFromParcel(Parcel source) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 31759, new Class[]{Parcel.class}, SalesModeBean.class);
            if (result.isSupported) {
                return (SalesModeBean) result.result;
            }
            return new SalesModeBean(source);
        }

        @Override
        public SalesModeBean[] newArray(int size) {
            return new SalesModeBean[size];
        }
    };
}
