/*
 * Holds one bank entry from a bank list and moves it between Android components as a Parcelable.
 * The entry has a code, a display name, a card type, an initial letter, an icon address, and daily
 * and single-transaction limits, all kept as strings. The Parcel constructor and writeToParcel
 * must read and write the eight fields in the same order, and CREATOR ties the two together when
 * the platform rebuilds an instance. Both writeToParcel and createFromParcel first ask PatchProxy
 * whether a patch handles the call, and skip their own body if it does.
 */
package com.mivaro.mobile.rechargepaysdk.pay.qpayfirst.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Bank信息
 */

public class BankInfo implements Parcelable {
    /**
     * Patch hook passed to PatchProxy.proxy; when a patch reports isSupported, the guarded method
     * returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * bankRescCode : American Express Bank
     * bankRescName : American Express Bank
     * cardTypeCode : 1
     * cardTypeName : debit card
     * bankFirstLetter : A
     * dayLimit : 500000
     * singleLimit : 10000
     */

    /**
     * 银行简码
     */
    private String bankRescCode;
    /**
     * 银行名字
     */
    private String bankRescName;
    /**
     * 卡类型：目前支持：
     * 借记卡(E)，cardTypeCode=1
     * 信用卡(C)，cardTypeCode=2
     * 亲属卡(R)，cardTypeCode=3
     */
    private String cardTypeCode;
    /**
     * 卡类型名称：借记卡/信用卡
     */
    private String cardTypeName;
    /**
     * 银行首字母
     */
    private String bankFirstLetter;
    /**
     * 银行图片地址
     */
    private String bankIconUrl;
    /**
     * String 是 日限额
     */
    private String dayLimit;
    /**
     * String 是 单笔限额
     */
    private String singleLimit;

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
     * Gives the same CREATOR instance that the platform looks up by field name.
     */
    public static Parcelable.Creator<BankInfo> getCreator() {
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

    public String getDayLimit() {
        return dayLimit;
    }

    public void setDayLimit(String dayLimit) {
        this.dayLimit = dayLimit;
    }

    public String getSingleLimit() {
        return singleLimit;
    }

    public void setSingleLimit(String singleLimit) {
        this.singleLimit = singleLimit;
    }

    public BankInfo() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; swapping two reads would
     * silently put, for example, the icon address into bankFirstLetter.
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

    @Override
    public int describeContents() {
        // Zero, because the parcel carries only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // If a patch handles the call, it does the writing itself and the eight writes below are
        // skipped.
        if (PatchProxy.proxy(new Object[]{dest, flags}, this, changeQuickRedirect, false, 23033, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        dest.writeString(bankRescCode);
        dest.writeString(bankRescName);
        dest.writeString(cardTypeCode);
        dest.writeString(cardTypeName);
        dest.writeString(bankFirstLetter);
        dest.writeString(bankIconUrl);
        dest.writeString(dayLimit);
        dest.writeString(singleLimit);
    }

    public static final Creator<BankInfo> CREATOR = new Creator<BankInfo>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public BankInfo createFromParcel(Parcel in) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 23034, new Class[]{Parcel.class}, BankInfo.class);
            // Without a patch result, builds the object from the parcel through the Parcel
            // constructor.
            return proxy.isSupported ? (BankInfo) proxy.result : new BankInfo(in);
        }

        @Override
        public BankInfo[] newArray(int size) {
            // Returns an array of the given size whose slots are all null.
            return new BankInfo[size];
        }
    };

}
