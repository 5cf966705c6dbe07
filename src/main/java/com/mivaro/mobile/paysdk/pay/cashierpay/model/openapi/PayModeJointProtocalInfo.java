/*
 * Carries one agreement entry, made of four strings: title, copy text, link and scene code. It
 * passes that entry through Android Parcels, and PayModeInstalmentInfo nests one of these.
 * writeToParcel and the Parcel constructor handle the four strings in one shared order. CREATOR
 * rebuilds instances, and both CREATOR and writeToParcel first defer to PatchProxy when it reports
 * a supported replacement.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model.openapi;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class PayModeJointProtocalInfo implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    //协议信息
    private String protocolTitle;
    private String protocolProCopy;
    private String protocolLink;
    private String protocolSceneCode;

    /**
     * Empty instance for setter-based filling, with every string starting null.
     */
    public PayModeJointProtocalInfo(){}
    public String getProtocolTitle() {
        return protocolTitle;
    }

    public void setProtocolTitle(String protocolTitle) {
        this.protocolTitle = protocolTitle;
    }

    public String getProtocolProCopy() {
        return protocolProCopy;
    }

    public void setProtocolProCopy(String protocolProCopy) {
        this.protocolProCopy = protocolProCopy;
    }

    public String getProtocolLink() {
        return protocolLink;
    }

    public void setProtocolLink(String protocolLink) {
        this.protocolLink = protocolLink;
    }

    public String getProtocolSceneCode() {
        return protocolSceneCode;
    }

    public void setProtocolSceneCode(String protocolSceneCode) {
        this.protocolSceneCode = protocolSceneCode;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads the four strings in the order writeToParcel writes them. A null written earlier comes
     * back as null.
     */
    public PayModeJointProtocalInfo(Parcel in) {
        this.protocolTitle = in.readString();
        this.protocolProCopy = in.readString();
        this.protocolLink = in.readString();
        this.protocolSceneCode = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // When PatchProxy reports a supported replacement, the four writes below are skipped.
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 20122, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Keep this sequence in step with the Parcel constructor, or later strings land in the
        // wrong fields.
        dest.writeString(this.protocolTitle);
        dest.writeString(this.protocolProCopy);
        dest.writeString(this.protocolLink);
        dest.writeString(this.protocolSceneCode);
    }

    public static final Parcelable.Creator<PayModeJointProtocalInfo> CREATOR = new Parcelable.Creator<PayModeJointProtocalInfo>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public PayModeJointProtocalInfo createFromParcel(Parcel source) {
            // Returns the proxy's result when supported, otherwise a new instance built from the
            // Parcel.
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 20123, new Class[]{Parcel.class}, PayModeJointProtocalInfo.class);
            return proxy.isSupported ? (PayModeJointProtocalInfo) proxy.result : new PayModeJointProtocalInfo(source);
        }

        @Override
        public PayModeJointProtocalInfo[] newArray(int size) {
            // Array of nulls of the given length, built without a PatchProxy check.
            return new PayModeJointProtocalInfo[size];
        }
    };
}
