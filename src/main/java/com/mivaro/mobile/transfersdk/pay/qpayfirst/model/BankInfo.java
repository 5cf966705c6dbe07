/*
 * A plain data holder for one bank entry, with six string fields and getters and setters, which
 * Android can pass between components as a Parcel. The Parcel constructor and writeToParcel must
 * handle the fields in the same order. JSON mapping, such as the JSON.parseObject call in
 * BankListNetHelper, builds instances through the no-argument constructor.
 */
package com.mivaro.mobile.transfersdk.pay.qpayfirst.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @className : BankInfo
 * @description ：银行信息实体类
 */

public class BankInfo implements Parcelable {
    private String bankRescCode;

    private String bankRescName;

    private String cardTypeCode;

    private String cardTypeName;

    private String bankFirstLetter;

    private String bankIconUrl;

    public String getBankRescCode() {
        return bankRescCode;
    }

    public String getBankRescName() {
        return bankRescName;
    }

    public String getCardTypeCode() {
        return cardTypeCode;
    }

    public String getCardTypeName() {
        return cardTypeName;
    }

    public String getBankFirstLetter() {
        return bankFirstLetter;
    }

    public String getBankIconUrl() {
        return bankIconUrl;
    }

    /**
     * Returns the same shared CREATOR instance that Android uses to rebuild BankInfo objects from
     * a Parcel.
     */
    public static Creator<BankInfo> getCreator() {
        return CREATOR;
    }

    public void setBankRescCode(String bankRescCode) {
        this.bankRescCode = bankRescCode;
    }

    public void setBankRescName(String bankRescName) {
        this.bankRescName = bankRescName;
    }

    public void setCardTypeCode(String cardTypeCode) {
        this.cardTypeCode = cardTypeCode;
    }

    public void setCardTypeName(String cardTypeName) {
        this.cardTypeName = cardTypeName;
    }

    public void setBankFirstLetter(String bankFirstLetter) {
        this.bankFirstLetter = bankFirstLetter;
    }

    public void setBankIconUrl(String bankIconUrl) {
        this.bankIconUrl = bankIconUrl;
    }

    public BankInfo() {
    }

    /**
     * Reads the six strings in exactly the order writeToParcel writes them. If a field is added or
     * moved on only one side, every later value shifts into the wrong field.
     */
    public BankInfo(Parcel in) {
        this.bankRescCode = in.readString();
        this.bankRescName = in.readString();
        this.cardTypeCode = in.readString();
        this.cardTypeName = in.readString();
        this.bankFirstLetter = in.readString();
        this.bankIconUrl = in.readString();
    }

    /**
     * Android looks for a public static field named CREATOR to rebuild parcelled objects. newArray
     * lets it allocate typed arrays, with every slot starting as null.
     */
    public static final Creator<BankInfo> CREATOR = new Creator<BankInfo>() {

        @Override
        public BankInfo createFromParcel(Parcel incoming) {
            return new BankInfo(incoming);
        }

        @Override
        public BankInfo[] newArray(int size) {
            return new BankInfo[size];
        }

    };

    /**
     * Returns 0 because the parcelled contents are plain strings and carry no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Parcel.writeString accepts null, so unset fields come back as null on the reading side.
        parcel.writeString(bankRescCode);
        parcel.writeString(bankRescName);
        parcel.writeString(cardTypeCode);
        parcel.writeString(cardTypeName);
        parcel.writeString(bankFirstLetter);
        parcel.writeString(bankIconUrl);
    }

}
