/*
 * Describes one option with six code and name strings, a status flag, a list of DealInfo items and
 * a defaultSelect string, and moves it through a Parcel. The field order in writeToParcel defines
 * the layout. The Parcel constructor, called from CREATOR, reads the fields back in that order and
 * rebuilds the DealInfo list through DealInfo.CREATOR. NoCardBankInfo writes lists of this class
 * with writeTypedList and reads them with this CREATOR, so this layout is also part of that
 * class's parcel.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.paysdk.pay.qpayfirst.model.DealInfo;

import java.util.ArrayList;

public class NoCardRcsList implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Used here and by NoCardBankInfo to rebuild typed lists of this class.
     */
    public static final Parcelable.Creator<NoCardRcsList> CREATOR = new Parcelable.Creator<NoCardRcsList>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public NoCardRcsList createFromParcel(Parcel source) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 19994, new Class[]{Parcel.class}, NoCardRcsList.class);
            if (result.isSupported) {
                return (NoCardRcsList) result.result;
            }
            return new NoCardRcsList(source);
        }

        @Override
        public NoCardRcsList[] newArray(int size) {
            return new NoCardRcsList[size];
        }
    };
    private String supportCardName;
    private String rcsCode;
    private String providerCode;
    private String payTypeCode;
    private String payChannelCode;
    private String cardType;
    /**
     * Parceled as a single byte; defaults to false.
     */
    private boolean status;
    /**
     * Each element is parceled by DealInfo itself; a null list stays null across a round trip.
     */
    private ArrayList<DealInfo> dealInfo;
    /**
     * Kept as a string rather than a boolean; this class does not interpret its value.
     */
    private String defaultSelect;

    /**
     * The accessors are not in field order; only writeToParcel and the Parcel constructor decide
     * the parcel order.
     */
    public String getDefaultSelect() {
        return defaultSelect;
    }

    public void setDefaultSelect(String defaultSelect) {
        this.defaultSelect = defaultSelect;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getSupportCardName() {
        return supportCardName;
    }

    public void setSupportCardName(String supportCardName) {
        this.supportCardName = supportCardName;
    }

    public String getRcsCode() {
        return rcsCode;
    }

    public void setRcsCode(String rcsCode) {
        this.rcsCode = rcsCode;
    }

    public String getProviderCode() {
        return providerCode;
    }

    public void setProviderCode(String providerCode) {
        this.providerCode = providerCode;
    }

    public String getPayTypeCode() {
        return payTypeCode;
    }

    public void setPayTypeCode(String payTypeCode) {
        this.payTypeCode = payTypeCode;
    }

    public String getPayChannelCode() {
        return payChannelCode;
    }

    public void setPayChannelCode(String payChannelCode) {
        this.payChannelCode = payChannelCode;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public ArrayList<DealInfo> getDealInfo() {
        return dealInfo;
    }

    public void setDealInfo(ArrayList<DealInfo> dealInfo) {
        this.dealInfo = dealInfo;
    }

    public NoCardRcsList() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // When the proxy handles the call, this body writes nothing.
        if (PatchProxy.proxy(new Object[]{dest, flags}, this, changeQuickRedirect, false, 19993, new Class[]{Parcel.class, int.class}, void.class).isSupported) {
            return;
        }
        dest.writeString(this.supportCardName);
        dest.writeString(this.rcsCode);
        dest.writeString(this.providerCode);
        dest.writeString(this.payTypeCode);
        dest.writeString(this.payChannelCode);
        dest.writeString(this.cardType);
        // Written after the six strings and before the list; moving this write shifts where every
        // later field is read.
        dest.writeByte(this.status ? (byte) 1 : (byte) 0);
        dest.writeTypedList(this.dealInfo);
        // This is the last field written, so the constructor must also read it last, after the
        // DealInfo list.
        dest.writeString(this.defaultSelect);
    }

    /**
     * Reads six strings, the status byte, the DealInfo list and defaultSelect, in exactly the
     * order writeToParcel uses. Any nonzero status byte reads as true.
     */
    public NoCardRcsList(Parcel in) {
        this.supportCardName = in.readString();
        this.rcsCode = in.readString();
        this.providerCode = in.readString();
        this.payTypeCode = in.readString();
        this.payChannelCode = in.readString();
        this.cardType = in.readString();
        this.status = in.readByte() != 0;
        this.dealInfo = in.createTypedArrayList(DealInfo.CREATOR);
        this.defaultSelect = in.readString();
    }
}
