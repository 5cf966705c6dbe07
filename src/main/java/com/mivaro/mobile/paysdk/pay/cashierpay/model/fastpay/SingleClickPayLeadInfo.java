/*
 * Holds five strings that lead a user toward single-click pay: detail link, user agreement, guide
 * message and two further links. It carries them through an Android Parcel. writeToParcel and
 * readFromParcel use the same positional order, which here follows the declaration order. The
 * Parcel constructor and CREATOR fill fields only through readFromParcel. Each parcel path first
 * lets PatchProxy pass the call to a redirect in a static changeQuickRedirect and skips its own
 * body if that redirect supports it.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model.fastpay;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class SingleClickPayLeadInfo implements Parcelable{
    /**
     * Redirect checked before writeToParcel and readFromParcel; the Creator below keeps a separate
     * field.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String singleClickPayDetailLink;
    private String singleClickPayUserAgreement;

    private String singleClickGuideMsg;
    private String openSingleClickRtnCouponLink;
    private String openSingleClickRtnSaleLink;

    public SingleClickPayLeadInfo() {
    }

    /**
     * Used by CREATOR; expects the five strings in the order writeToParcel writes them.
     */
    public SingleClickPayLeadInfo(Parcel in) {
        readFromParcel(in);
    }

    public String getSingleClickGuideMsg() {
        return singleClickGuideMsg;
    }

    public void setSingleClickGuideMsg(String singleClickGuideMsg) {
        this.singleClickGuideMsg = singleClickGuideMsg;
    }

    public String getSingleClickPayDetailLink() {
        return singleClickPayDetailLink;
    }

    public void setSingleClickPayDetailLink(String singleClickPayDetailLink) {
        this.singleClickPayDetailLink = singleClickPayDetailLink;
    }

    public String getSingleClickPayUserAgreement() {
        return singleClickPayUserAgreement;
    }

    public void setSingleClickPayUserAgreement(String singleClickPayUserAgreement) {
        this.singleClickPayUserAgreement = singleClickPayUserAgreement;
    }

    public String getOpenSingleClickRtnCouponLink() {
        return openSingleClickRtnCouponLink;
    }

    public void setOpenSingleClickRtnCouponLink(String openSingleClickRtnCouponLink) {
        this.openSingleClickRtnCouponLink = openSingleClickRtnCouponLink;
    }

    public String getOpenSingleClickRtnSaleLink() {
        return openSingleClickRtnSaleLink;
    }

    public void setOpenSingleClickRtnSaleLink(String openSingleClickRtnSaleLink) {
        this.openSingleClickRtnSaleLink = openSingleClickRtnSaleLink;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // If the redirect claims this call, nothing below is written.
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 20067, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The order is the two link fields, then the guide message, then the coupon link and the
        // sale link. Inserting a field here without the same change in readFromParcel shifts every
        // later value.
        dest.writeString(singleClickPayDetailLink);
        dest.writeString(singleClickPayUserAgreement);
        dest.writeString(singleClickGuideMsg);
        dest.writeString(openSingleClickRtnCouponLink);
        dest.writeString(openSingleClickRtnSaleLink);
    }

    private void readFromParcel(Parcel in) {
        // A redirect that claims this call leaves the five strings null unless it sets them.
        if (PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 20068, new Class[]{Parcel.class}, Void.TYPE).isSupported) {
            return;
        }
        // Reads in write order; a string written as null reads back as null.
        singleClickPayDetailLink = in.readString();
        singleClickPayUserAgreement = in.readString();
        singleClickGuideMsg = in.readString();
        openSingleClickRtnCouponLink = in.readString();
        openSingleClickRtnSaleLink = in.readString();
    }

    public static final Creator<SingleClickPayLeadInfo> CREATOR = new Creator<SingleClickPayLeadInfo>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public SingleClickPayLeadInfo createFromParcel(Parcel source) {
            // A supported redirect supplies the instance; otherwise the Parcel constructor reads
            // the five strings.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 20069, new Class[]{Parcel.class}, SingleClickPayLeadInfo.class);
            if (result.isSupported) {
                return (SingleClickPayLeadInfo) result.result;
            }
            return new SingleClickPayLeadInfo(source);
        }

        @Override
        public SingleClickPayLeadInfo[] newArray(int size) {
            // Returns an array of nulls sized as requested.
            return new SingleClickPayLeadInfo[size];
        }
    };
}
