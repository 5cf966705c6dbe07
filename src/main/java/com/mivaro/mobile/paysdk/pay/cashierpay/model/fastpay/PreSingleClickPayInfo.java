/*
 * Holds four strings for a pre-step of single-click pay, and copies them into and out of an
 * Android Parcel. The Parcel order is preSingleClickPay, detail link, user agreement, then
 * resultPath. This differs from the declaration order, and both parcel methods must keep it in
 * step. The Parcel constructor and CREATOR fill fields only through readFromParcel. Each parcel
 * path first lets PatchProxy hand the call to a redirect in a static changeQuickRedirect.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model.fastpay;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class PreSingleClickPayInfo implements Parcelable{
    public static ChangeQuickRedirect changeQuickRedirect;
    private String preSingleClickPay;
    private String resultPath;
    private String singleClickPayDetailLink;
    private String singleClickPayUserAgreement;

    public PreSingleClickPayInfo() {
    }

    /**
     * Used by CREATOR; relies on readFromParcel reading the same four-string sequence that
     * writeToParcel produced.
     */
    public PreSingleClickPayInfo(Parcel in) {
        readFromParcel(in);
    }


    public String getPreSingleClickPay() {
        return preSingleClickPay;
    }

    public void setPreSingleClickPay(String preSingleClickPay) {
        this.preSingleClickPay = preSingleClickPay;
    }

    public String getResultPath() {
        return resultPath;
    }

    public void setResultPath(String resultPath) {
        this.resultPath = resultPath;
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // When the redirect supports this call, this body writes nothing.
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 20058, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // resultPath is declared second but written last; readFromParcel reads it last too.
        // Reordering here alone would swap values between fields on the other side.
        dest.writeString(preSingleClickPay);
        dest.writeString(singleClickPayDetailLink);
        dest.writeString(singleClickPayUserAgreement);
        dest.writeString(resultPath);
    }

    private void readFromParcel(Parcel in) {
        // A redirect that claims this call leaves all four strings null unless the redirect sets
        // them.
        if (PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 20059, new Class[]{Parcel.class}, Void.TYPE).isSupported) {
            return;
        }
        // Reads in write order; a null string written earlier is read back as null.
        preSingleClickPay = in.readString();
        singleClickPayDetailLink = in.readString();
        singleClickPayUserAgreement = in.readString();
        resultPath = in.readString();
    }

    public static final Creator<PreSingleClickPayInfo> CREATOR = new Creator<PreSingleClickPayInfo>() {
        // Separate static redirect belonging to the Creator; createFromParcel passes the Creator
        // itself as the target.
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public PreSingleClickPayInfo createFromParcel(Parcel source) {
            // A supported redirect returns the instance itself, and the Parcel is left unread
            // here.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 20060, new Class[]{Parcel.class}, PreSingleClickPayInfo.class);
            if (result.isSupported) {
                return (PreSingleClickPayInfo) result.result;
            }
            return new PreSingleClickPayInfo(source);
        }

        @Override
        public PreSingleClickPayInfo[] newArray(int size) {
            return new PreSingleClickPayInfo[size];
        }
    };
}
