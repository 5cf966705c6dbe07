/*
 * Carries one bank and card-type entry as eight strings: a code and a name for the bank, a code
 * and a name for the card type, the bank's first letter, an icon URL, and a day limit and a single
 * limit. It travels between Android components as a Parcelable. writeToParcel writes the eight
 * fields in one fixed order, and the Parcel constructor, reached through CREATOR, reads them back
 * in that same order. A field left null is written and read back as null.
 */
package com.mivaro.mobile.paysdk.pay.qpayfirst.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class BankInfo implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String bankRescCode;
    private String bankRescName;
    private String cardTypeCode;
    private String cardTypeName;
    private String bankFirstLetter;
    private String bankIconUrl;
    /**
     * Both limits are kept as text, so no numeric parsing or range check happens in this class.
     */
    private String dayLimit;
    private String singleLimit;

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



    public BankInfo() {

    }

    /**
     * Reads must follow the write order in writeToParcel exactly. Since all eight fields are
     * strings, swapping two lines would not fail; it would quietly put, say, the bank name into
     * the code field.
     */
    public BankInfo(Parcel in) {
        bankRescCode = in.readString();
        bankRescName = in.readString();
        cardTypeCode = in.readString();
        cardTypeName = in.readString();
        bankFirstLetter = in.readString();
        bankIconUrl = in.readString();
        dayLimit = in.readString();
        singleLimit = in.readString();
    }

    /**
     * Android uses this static CREATOR to rebuild instances; the PatchProxy hook may return its
     * own instance instead of the Parcel constructor's.
     */
    public static final Creator<BankInfo> CREATOR = new Creator<BankInfo>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public BankInfo createFromParcel(Parcel parcel) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 22246, new Class[]{Parcel.class}, BankInfo.class);
            if (result.isSupported) {
                return (BankInfo) result.result;
            }
            return new BankInfo(parcel);
        }

        @Override
        public BankInfo[] newArray(int size) {
            // Returns an array of that size with every element null, as the Parcelable contract
            // expects.
            return new BankInfo[size];
        }
    };

    /**
     * Zero tells the Parcelable contract that no file descriptors are held.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        if (PatchProxy.proxy(new Object[]{parcel, new Integer(flags)}, this, changeQuickRedirect, false, 22245, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        parcel.writeString(bankRescCode);
        parcel.writeString(bankRescName);
        parcel.writeString(cardTypeCode);
        parcel.writeString(cardTypeName);
        parcel.writeString(bankFirstLetter);
        parcel.writeString(bankIconUrl);
        parcel.writeString(dayLimit);
        parcel.writeString(singleLimit);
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

    /**
     * Returns the same CREATOR instance as the static field.
     */
    public static Creator<BankInfo> getCreator() {
        return CREATOR;
    }


}
