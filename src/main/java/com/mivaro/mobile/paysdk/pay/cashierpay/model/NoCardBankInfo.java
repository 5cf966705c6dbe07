/*
 * Describes a bank entry with three strings, a list of tip strings and a nested list of
 * NoCardRcsList items, and passes it through a Parcel. writeToParcel and the Parcel constructor
 * mirror each other field for field. The nested list is written as typed entries and rebuilt
 * through NoCardRcsList.CREATOR. CREATOR routes unparceling to that constructor unless PatchProxy
 * handles the call first.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

public class NoCardBankInfo implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final Parcelable.Creator<NoCardBankInfo> CREATOR = new Parcelable.Creator<NoCardBankInfo>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public NoCardBankInfo createFromParcel(Parcel source) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 19990, new Class[]{Parcel.class}, NoCardBankInfo.class);
            if (result.isSupported) {
                return (NoCardBankInfo) result.result;
            }
            return new NoCardBankInfo(source);
        }

        @Override
        public NoCardBankInfo[] newArray(int size) {
            return new NoCardBankInfo[size];
        }
    };
    private String bankName;
    private String supportBankType;
    private String bankIconUrl;
    /**
     * May be null; a null list is written as null and read back as null, not as an empty list.
     */
    private ArrayList<String> promotionTips;
    /**
     * Each element is parceled by its own writeToParcel, so this class's parcel layout depends on
     * NoCardRcsList's layout.
     */
    private ArrayList<NoCardRcsList> rcsList;

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getSupportBankType() {
        return supportBankType;
    }

    public void setSupportBankType(String supportBankType) {
        this.supportBankType = supportBankType;
    }

    public String getBankIconUrl() {
        return bankIconUrl;
    }

    public void setBankIconUrl(String bankIconUrl) {
        this.bankIconUrl = bankIconUrl;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this object.
     */
    public ArrayList<String> getPromotionTips() {
        return promotionTips;
    }

    public void setPromotionTips(ArrayList<String> promotionTips) {
        this.promotionTips = promotionTips;
    }

    public ArrayList<NoCardRcsList> getRcsList() {
        return rcsList;
    }

    public void setRcsList(ArrayList<NoCardRcsList> rcsList) {
        this.rcsList = rcsList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, flags}, this, changeQuickRedirect, false, 19989, new Class[]{Parcel.class, int.class}, void.class).isSupported) {
            return;
        }
        // The order of these writes is the parcel format. The constructor below reads the same
        // five fields in the same sequence, and reordering only one side misreads every later
        // field.
        dest.writeString(this.bankName);
        dest.writeString(this.supportBankType);
        dest.writeString(this.bankIconUrl);
        dest.writeStringList(this.promotionTips);
        dest.writeTypedList(this.rcsList);
    }

    public NoCardBankInfo() {
    }

    public NoCardBankInfo(Parcel in) {
        this.bankName = in.readString();
        this.supportBankType = in.readString();
        this.bankIconUrl = in.readString();
        this.promotionTips = in.createStringArrayList();
        // Uses NoCardRcsList.CREATOR to rebuild each element, and returns null if the list was
        // written as null.
        this.rcsList = in.createTypedArrayList(NoCardRcsList.CREATOR);
    }
}
