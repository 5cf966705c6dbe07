/*
 * Groups several nested objects, lists and strings into one Parcelable: a CardShowCashierStamp, a
 * NoCardAddCardInfo, a list of NoCardBankInfo, a NoCardIdInfo, a list of BannerInfo, an
 * UnfreezeInfo and two strings. writeToParcel writes each single nested object with
 * writeParcelable, which records its class name. It writes lists with writeTypedList, which
 * records only the elements. The Parcel constructor reads everything back in the same order, using
 * the matching class loader or CREATOR. Because nested objects write themselves, a layout change
 * in any of them also changes this object's parcel.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.paysdk.pay.qpayfirst.model.BannerInfo;

import java.util.ArrayList;

public class NoCardResponseInfoBean implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final Parcelable.Creator<NoCardResponseInfoBean> CREATOR = new Parcelable.Creator<NoCardResponseInfoBean>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public NoCardResponseInfoBean createFromParcel(Parcel source) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 19996, new Class[]{Parcel.class}, NoCardResponseInfoBean.class);
            if (result.isSupported) {
                return (NoCardResponseInfoBean) result.result;
            }
            return new NoCardResponseInfoBean(source);
        }

        @Override
        public NoCardResponseInfoBean[] newArray(int size) {
            return new NoCardResponseInfoBean[size];
        }
    };
    /**
     * Parceled with writeParcelable, so a null value round-trips as null.
     */
    private CardShowCashierStamp addCardShowCashierStamp;
    private String addCardTipsLabel;
    private NoCardAddCardInfo noCardAddCardInfo;
    /**
     * Each NoCardBankInfo carries its own list of NoCardRcsList, so the parcel nests two levels of
     * typed lists here.
     */
    private ArrayList<NoCardBankInfo> noCardBankInfo;
    private NoCardIdInfo noCardIdInfo;
    private ArrayList<BannerInfo> bannerInfo;
    private UnfreezeInfo unfreezeInfo;
    private String jumpNoCardAddCard;

    public UnfreezeInfo getUnfreezeInfo() {
        return unfreezeInfo;
    }

    public void setUnfreezeInfo(UnfreezeInfo unfreezeInfo) {
        this.unfreezeInfo = unfreezeInfo;
    }

    public CardShowCashierStamp getAddCardShowCashierStamp() {
        return addCardShowCashierStamp;
    }

    public String getJumpNoCardAddCard() {
        return jumpNoCardAddCard;
    }

    public void setJumpNoCardAddCard(String jumpNoCardAddCard) {
        this.jumpNoCardAddCard = jumpNoCardAddCard;
    }

    public void setAddCardShowCashierStamp(CardShowCashierStamp addCardShowCashierStamp) {
        this.addCardShowCashierStamp = addCardShowCashierStamp;
    }

    public String getAddCardTipsLabel() {
        return addCardTipsLabel;
    }

    public void setAddCardTipsLabel(String addCardTipsLabel) {
        this.addCardTipsLabel = addCardTipsLabel;
    }

    public NoCardAddCardInfo getNoCardAddCardInfo() {
        return noCardAddCardInfo;
    }

    public void setNoCardAddCardInfo(NoCardAddCardInfo noCardAddCardInfo) {
        this.noCardAddCardInfo = noCardAddCardInfo;
    }

    /**
     * Returns the stored list itself, so callers share it with this object.
     */
    public ArrayList<NoCardBankInfo> getNoCardBankInfo() {
        return noCardBankInfo;
    }

    public void setNoCardBankInfo(ArrayList<NoCardBankInfo> noCardBankInfo) {
        this.noCardBankInfo = noCardBankInfo;
    }

    public NoCardIdInfo getNoCardIdInfo() {
        return noCardIdInfo;
    }

    public void setNoCardIdInfo(NoCardIdInfo noCardIdInfo) {
        this.noCardIdInfo = noCardIdInfo;
    }

    public ArrayList<BannerInfo> getBannerInfo() {
        return bannerInfo;
    }

    public void setBannerInfo(ArrayList<BannerInfo> bannerInfo) {
        this.bannerInfo = bannerInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // When the proxy handles the call, nothing below runs and no field is written.
        if (PatchProxy.proxy(new Object[]{dest, flags}, this, changeQuickRedirect, false, 19995, new Class[]{Parcel.class, int.class}, void.class).isSupported) {
            return;
        }
        // The caller's flags are passed down so nested objects are written with the same write
        // context.
        dest.writeParcelable(this.addCardShowCashierStamp, flags);
        dest.writeString(this.addCardTipsLabel);
        dest.writeParcelable(this.noCardAddCardInfo, flags);
        // Written without a class name, so the reader must already know the element type and use
        // NoCardBankInfo.CREATOR.
        dest.writeTypedList(this.noCardBankInfo);
        dest.writeParcelable(this.noCardIdInfo, flags);
        dest.writeTypedList(this.bannerInfo);
        dest.writeParcelable(this.unfreezeInfo, flags);
        // This is the last of eight fields, and the constructor reads it last as well.
        dest.writeString(this.jumpNoCardAddCard);
    }

    public NoCardResponseInfoBean() {
    }

    public NoCardResponseInfoBean(Parcel in) {
        // The class's own loader is passed so readParcelable can resolve the class named in the
        // parcel. A null written here comes back as null.
        this.addCardShowCashierStamp = in.readParcelable(CardShowCashierStamp.class.getClassLoader());
        this.addCardTipsLabel = in.readString();
        this.noCardAddCardInfo = in.readParcelable(NoCardAddCardInfo.class.getClassLoader());
        this.noCardBankInfo = in.createTypedArrayList(NoCardBankInfo.CREATOR);
        this.noCardIdInfo = in.readParcelable(NoCardIdInfo.class.getClassLoader());
        // Uses BannerInfo.CREATOR to match the writeTypedList call in writeToParcel; a list
        // written as null comes back as null.
        this.bannerInfo = in.createTypedArrayList(BannerInfo.CREATOR);
        this.unfreezeInfo = in.readParcelable(UnfreezeInfo.class.getClassLoader());
        this.jumpNoCardAddCard = in.readString();
    }
}
