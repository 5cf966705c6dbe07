/*
 * A data holder for one bank signing element, with four string fields, that Android can pass
 * between components as a Parcel. The Parcel constructor reads the fields in the same fixed order
 * that writeToParcel writes them: elementKind, elementKey, validateRule, then defultVale.
 */
package com.mivaro.mobile.transfersdk.pay.qpayfirst.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @className : BankSignInfo
 * @description ：银行签约要素实体类
 */

public class BankSignInfo implements Parcelable {
    private String elementKind;

    private String elementKey;

    private String validateRule;

    private String defultVale;

    public void setElementKind(String elementKind) {
        this.elementKind = elementKind;
    }

    public void setElementKey(String elementKey) {
        this.elementKey = elementKey;
    }

    public void setValidateRule(String validateRule) {
        this.validateRule = validateRule;
    }

    public void setDefultVale(String defultVale) {
        this.defultVale = defultVale;
    }

    public String getElementKind() {
        return elementKind;
    }

    public String getElementKey() {
        return elementKey;
    }

    public String getValidateRule() {
        return validateRule;
    }

    public String getDefultVale() {
        return defultVale;
    }

    /**
     * An empty constructor for callers that fill the fields later through the setters.
     */
    public BankSignInfo() {
    }

    /**
     * The read order must match writeToParcel exactly, because a Parcel carries no field names,
     * only values in sequence.
     */
    public BankSignInfo(Parcel in) {
        this.elementKind = in.readString();
        this.elementKey = in.readString();
        this.validateRule = in.readString();
        this.defultVale = in.readString();
    }

    /**
     * Android's required static factory. createFromParcel hands the Parcel to the reading
     * constructor.
     */
    public static final Creator<BankSignInfo> CREATOR = new Creator<BankSignInfo>() {

        @Override
        public BankSignInfo createFromParcel(Parcel incoming) {
            return new BankSignInfo(incoming);
        }

        @Override
        public BankSignInfo[] newArray(int size) {
            return new BankSignInfo[size];
        }

    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Any change to this order must be made in the Parcel constructor too. Null fields are
        // written and read back as null.
        parcel.writeString(elementKind);
        parcel.writeString(elementKey);
        parcel.writeString(validateRule);
        parcel.writeString(defultVale);
    }

}
