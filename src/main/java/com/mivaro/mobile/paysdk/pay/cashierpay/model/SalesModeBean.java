/*
 * Carries one payment offer record: string codes, an amount string, a name, a description, a
 * signature string, a list of instalment period strings and one boolean flag. It moves between
 * Android components as a Parcelable. writeToParcel and readFromParcel walk one fixed field order,
 * so the two must always be edited together. Apart from that the bean is plain mutable state, set
 * and read through getters and setters that do no checks.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class SalesModeBean implements Parcelable {
    private String orderSaleAmount;// 优惠金额
    private String activityName;
    private String payChannelCode;// 支付渠道Code
    private String payTypeCode;// 支付方式Code
    private String providerCode;
    private String activityCode;
    private String salesId;
    private String rcsCode;//支付多拆单标识
    /**
     * Defaults to false when the bean comes from the no-arg constructor. In the parcel it is
     * stored last, as an int.
     */
    private boolean isChannelSale;
    private String bankPayChannelCode; //分期支付渠道code
    private String bankPayTypeCode;//分期支付方式code
    private String desc;//银行支付方式描述
    private String sign;
    /**
     * The getter returns this same list instance and the setter stores the reference it is given,
     * so changes made through either show up in the bean.
     */
    private ArrayList<String> instalmentPeriods;

    public boolean isIsChannelSale() {
        return isChannelSale;
    }

    public void setIsChannelSale(boolean channelSale) {
        isChannelSale = channelSale;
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

    public String getOrderSaleAmount() {
        return orderSaleAmount;
    }

    public void setOrderSaleAmount(String orderSaleAmount) {
        this.orderSaleAmount = orderSaleAmount;
    }

    public String getActivityCode() {
        return activityCode;
    }

    public void setActivityCode(String activityCode) {
        this.activityCode = activityCode;
    }

    public String getSalesId() {
        return salesId;
    }

    public void setSalesId(String salesId) {
        this.salesId = salesId;
    }

    public String getBankPayChannelCode() {
        return bankPayChannelCode;
    }

    public void setBankPayChannelCode(String bankPayChannelCode) {
        this.bankPayChannelCode = bankPayChannelCode;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getBankPayTypeCode() {
        return bankPayTypeCode;
    }

    public void setBankPayTypeCode(String bankPayTypeCode) {
        this.bankPayTypeCode = bankPayTypeCode;
    }

    public ArrayList<String> getInstalmentPeriods() {
        return instalmentPeriods;
    }

    public void setInstalmentPeriods(ArrayList<String> instalmentPeriods) {
        this.instalmentPeriods = instalmentPeriods;
    }

    /**
     * Leaves every String and the list null, and isChannelSale false, until the setters run.
     */
    public SalesModeBean() {
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order differs from the declaration order: rcsCode, salesId and activityCode
        // follow providerCode. readFromParcel reads in this same sequence, and changing only one
        // side shifts every later value onto the wrong field.
        dest.writeString(orderSaleAmount);
        dest.writeString(activityName);
        dest.writeString(payChannelCode);
        dest.writeString(payTypeCode);
        dest.writeString(providerCode);
        dest.writeString(rcsCode);
        dest.writeString(salesId);
        dest.writeString(activityCode);
        dest.writeString(bankPayChannelCode);
        dest.writeString(bankPayTypeCode);
        dest.writeString(desc);
        dest.writeString(sign);
        // Writes a length and then each element. On reading, readArrayList builds a new list, so
        // the receiver never shares the sender's instance.
        dest.writeList(instalmentPeriods);
        // The flag is written as 1 or 0 and read back with != 0. For example, true writes 1 and
        // reads back as true.
        dest.writeInt(isChannelSale ? 1 : 0);
    }

    public static final Creator<SalesModeBean> CREATOR = new Creator<SalesModeBean>() {
        @Override
        public SalesModeBean createFromParcel(Parcel in) {
            // Delegates to the Parcel constructor, which reads the values in the order
            // writeToParcel wrote them.
            return new SalesModeBean(in);
        }

        @Override
        public SalesModeBean[] newArray(int size) {
            // Returns an array of the requested size with every slot null, as the Creator contract
            // needs for typed arrays.
            return new SalesModeBean[size];
        }
    };

    public SalesModeBean(Parcel parcel) {
        readFromParcel(parcel);
    }

    private void readFromParcel(Parcel parcel) {
        orderSaleAmount = parcel.readString();
        activityName = parcel.readString();
        payChannelCode = parcel.readString();
        payTypeCode = parcel.readString();
        providerCode = parcel.readString();
        rcsCode = parcel.readString();
        salesId = parcel.readString();
        activityCode = parcel.readString();
        bankPayChannelCode = parcel.readString();
        bankPayTypeCode = parcel.readString();
        desc = parcel.readString();
        sign = parcel.readString();
        // The raw ArrayList returned here is assigned without a type check. Its elements are the
        // Strings written by writeList.
        instalmentPeriods = parcel.readArrayList(String.class.getClassLoader());
        isChannelSale = parcel.readInt() != 0;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
