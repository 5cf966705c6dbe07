/*
 * Describes one card promotion entry and serialises it to Android Parcels: bank display data,
 * channel and provider codes, promotion details, stay labels and several tip labels. writeToParcel
 * and the Parcel constructor must walk the same sequence: six strings, the PromotionDetails list,
 * the string list, the otherBank byte, then four more strings. CREATOR rebuilds instances for
 * Android and consults the Robust patch hook before reading. The constructor itself reads without
 * a hook. CardShowCashierStamp nests instances of this class in its typed list, so this layout
 * also governs how far that class's reads advance.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

public class CardActivityInfo implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String bankIconUrl;
    private String bankName;
    private String promotionTips;
    private String payChannelCode;
    private String payTypeCode;
    private String providerCode;
    /**
     * The getter and setter share this list by reference. Changes a caller makes to the returned
     * list show up in the bean and in what it later writes.
     */
    private ArrayList<PromotionDetails> promotionDetails;
    /**
     * Unlike AccountInfoBean's flags, this flag is encoded as a single byte.
     */
    private boolean otherBank;
    private String errorTips;
    private String bankLable;
    private ArrayList<String> stayLabel;
    private String payReturnLable;
    private String addCardTipsLabel;

    public String getPayReturnLable() {
        return payReturnLable;
    }

    public void setPayReturnLable(String payReturnLable) {
        this.payReturnLable = payReturnLable;
    }

    public String getAddCardTipsLabel() {
        return addCardTipsLabel;
    }

    public void setAddCardTipsLabel(String addCardTipsLabel) {
        this.addCardTipsLabel = addCardTipsLabel;
    }

    public String getBankLable() {
        return bankLable;
    }

    public void setBankLable(String bankLable) {
        this.bankLable = bankLable;
    }

    public String getErrorTips() {
        return errorTips;
    }

    public void setErrorTips(String errorTips) {
        this.errorTips = errorTips;
    }

    public String getBankIconUrl() {
        return bankIconUrl;
    }

    public void setBankIconUrl(String bankIconUrl) {
        this.bankIconUrl = bankIconUrl;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public ArrayList<String> getStayLabel() {
        return stayLabel;
    }

    public void setStayLabel(ArrayList<String> stayLabel) {
        this.stayLabel = stayLabel;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getPromotionTips() {
        return promotionTips;
    }

    public void setPromotionTips(String promotionTips) {
        this.promotionTips = promotionTips;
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

    public ArrayList<PromotionDetails> getPromotionDetails() {
        return promotionDetails;
    }

    public void setPromotionDetails(ArrayList<PromotionDetails> promotionDetails) {
        this.promotionDetails = promotionDetails;
    }

    public boolean isOtherBank() {
        return otherBank;
    }

    public void setOtherBank(boolean otherBank) {
        this.otherBank = otherBank;
    }

    public static final Parcelable.Creator<CardActivityInfo> CREATOR = new Parcelable.Creator<CardActivityInfo>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public CardActivityInfo createFromParcel(Parcel source) {
            // If a patch claims this call, its result is returned as is. Otherwise the Parcel
            // constructor reads the fields.
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 19973, new Class[]{Parcel.class}, CardActivityInfo.class);
            return proxy.isSupported ? (CardActivityInfo) proxy.result : new CardActivityInfo(source);
        }

        public CardActivityInfo[] newArray(int size) {
            return new CardActivityInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A patch that handles writing takes over the whole layout. The Parcel constructor has no
        // hook of its own, so the two must stay in step by hand.
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 19972, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        dest.writeString(this.bankIconUrl);
        dest.writeString(this.bankName);
        dest.writeString(this.promotionTips);
        dest.writeString(this.payChannelCode);
        dest.writeString(this.payTypeCode);
        dest.writeString(this.providerCode);
        // writeTypedList writes each PromotionDetails through its own writeToParcel. A null list
        // is encoded as a length of -1 and reads back as null.
        dest.writeTypedList(this.promotionDetails);
        // stayLabel is written here, before otherBank, though it is declared after it. The
        // constructor reads in this same order.
        dest.writeStringList(this.stayLabel);
        // For example, true is written as byte 1. Reading treats any nonzero byte as true.
        dest.writeByte(this.otherBank ? (byte) 1 : (byte) 0);
        dest.writeString(this.errorTips);
        dest.writeString(this.bankLable);
        dest.writeString(this.payReturnLable);
        dest.writeString(this.addCardTipsLabel);
    }

    public CardActivityInfo() {
    }

    public CardActivityInfo(Parcel in) {
        this.bankIconUrl = in.readString();
        this.bankName = in.readString();
        this.promotionTips = in.readString();
        this.payChannelCode = in.readString();
        this.payTypeCode = in.readString();
        this.providerCode = in.readString();
        // PromotionDetails.CREATOR must read exactly what its writeToParcel wrote, or every later
        // field here is misread.
        this.promotionDetails = in.createTypedArrayList(PromotionDetails.CREATOR);
        this.stayLabel = in.createStringArrayList();
        this.otherBank = in.readByte() != 0;
        this.errorTips = in.readString();
        this.bankLable = in.readString();
        this.payReturnLable = in.readString();
        this.addCardTipsLabel = in.readString();
    }
}
