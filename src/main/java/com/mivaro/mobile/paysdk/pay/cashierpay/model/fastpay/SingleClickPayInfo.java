/*
 * Holds seven strings for single-click pay: scene, tips, detail link, user agreement, validate
 * type, serial number and a success URL. It copies them through an Android Parcel. The Parcel
 * order differs from the declaration order, and writeToParcel and readFromParcel must keep it
 * identical. The Parcel constructor and CREATOR fill fields only through readFromParcel. Each
 * parcel path first offers the call to PatchProxy with a static changeQuickRedirect and skips its
 * own body when the redirect supports it.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model.fastpay;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class SingleClickPayInfo implements Parcelable{
    /**
     * Redirect checked by writeToParcel and readFromParcel; CREATOR holds its own separate one.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String singleClickPayDetailLink;
    private String singleClickPayScene;
    private String singleClickPaySerialNo;
    private String singleClickPayTips;
    private String singleClickPayValidateType;
    private String singleClickPayUserAgreement;
    private String singlePaySuccessUrl;

    public SingleClickPayInfo() {
    }

    /**
     * Rebuilds the seven strings from a Parcel written by writeToParcel; a Parcel of any other
     * layout would scatter values across the wrong fields.
     */
    public SingleClickPayInfo(Parcel in) {
        readFromParcel(in);
    }

    public String getSingleClickPayDetailLink() {
        return singleClickPayDetailLink;
    }

    public void setSingleClickPayDetailLink(String singleClickPayDetailLink) {
        this.singleClickPayDetailLink = singleClickPayDetailLink;
    }

    public String getSingleClickPayScene() {
        return singleClickPayScene;
    }

    public void setSingleClickPayScene(String singleClickPayScene) {
        this.singleClickPayScene = singleClickPayScene;
    }

    public String getSingleClickPaySerialNo() {
        return singleClickPaySerialNo;
    }

    public void setSingleClickPaySerialNo(String singleClickPaySerialNo) {
        this.singleClickPaySerialNo = singleClickPaySerialNo;
    }

    public String getSingleClickPayTips() {
        return singleClickPayTips;
    }

    public void setSingleClickPayTips(String singleClickPayTips) {
        this.singleClickPayTips = singleClickPayTips;
    }

    public String getSingleClickPayValidateType() {
        return singleClickPayValidateType;
    }

    public void setSingleClickPayValidateType(String singleClickPayValidateType) {
        this.singleClickPayValidateType = singleClickPayValidateType;
    }

    public String getSingleClickPayUserAgreement() {
        return singleClickPayUserAgreement;
    }

    public void setSingleClickPayUserAgreement(String singleClickPayUserAgreement) {
        this.singleClickPayUserAgreement = singleClickPayUserAgreement;
    }

    public String getSinglePaySuccessUrl() {
        return singlePaySuccessUrl;
    }

    public void setSinglePaySuccessUrl(String singlePaySuccessUrl) {
        this.singlePaySuccessUrl = singlePaySuccessUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A redirect that supports this call makes the body write nothing.
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 20064, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Wire order is scene, tips, detail link, user agreement, validate type, serial number,
        // success URL. For example, singleClickPayDetailLink is declared first but goes third. Any
        // change must be made in readFromParcel too.
        dest.writeString(singleClickPayScene);
        dest.writeString(singleClickPayTips);
        dest.writeString(singleClickPayDetailLink);
        dest.writeString(singleClickPayUserAgreement);
        dest.writeString(singleClickPayValidateType);
        dest.writeString(singleClickPaySerialNo);
        dest.writeString(singlePaySuccessUrl);
    }

    private void readFromParcel(Parcel in) {
        // When the redirect claims this call, all seven fields stay null unless it sets them.
        if (PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 20065, new Class[]{Parcel.class}, Void.TYPE).isSupported) {
            return;
        }
        // Reads in the same seven-step sequence as the write; a null string comes back as null.
        singleClickPayScene = in.readString();
        singleClickPayTips = in.readString();
        singleClickPayDetailLink = in.readString();
        singleClickPayUserAgreement = in.readString();
        singleClickPayValidateType = in.readString();
        singleClickPaySerialNo = in.readString();
        singlePaySuccessUrl = in.readString();
    }

    public static final Creator<SingleClickPayInfo> CREATOR = new Creator<SingleClickPayInfo>() {
        // Static redirect owned by the anonymous Creator; createFromParcel passes the Creator as
        // the target object.
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public SingleClickPayInfo createFromParcel(Parcel source) {
            // A supported redirect returns its own instance, and the Parcel is not consumed here.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 20066, new Class[]{Parcel.class}, SingleClickPayInfo.class);
            if (result.isSupported) {
                return (SingleClickPayInfo) result.result;
            }
            return new SingleClickPayInfo(source);
        }

        @Override
        public SingleClickPayInfo[] newArray(int size) {
            // Returns an array of nulls for the caller to fill.
            return new SingleClickPayInfo[size];
        }
    };
}
