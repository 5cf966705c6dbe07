/*
 * Holds the three strings returned when activation is applied for (a DN, a serial number and a
 * request id, per the field notes) and serializes them through an Android Parcel. writeToParcel
 * writes dn, sn and cerReqId in that order. readFromParcel, called from the Parcel constructor,
 * reads them back in the same order, so the two sequences must change together. Both methods and
 * CREATOR.createFromParcel give PatchProxy the first chance to handle the call.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model.scap;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 激活申请响应
 */
public class ScapApplyResponse implements Parcelable {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * dn : 证书DN
     * sn : 证书序列号
     * cerReqId : 证书申请流水号
     */

    private String dn;
    private String sn;
    private String cerReqId;

    /**
     * All three fields stay null until their setters run.
     */
    public ScapApplyResponse() {

    }

    public ScapApplyResponse(Parcel in) {
        readFromParcel(in);
    }

    public String getDn() {
        return dn;
    }

    public void setDn(String dn) {
        this.dn = dn;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getCerReqId() {
        return cerReqId;
    }

    public void setCerReqId(String cerReqId) {
        this.cerReqId = cerReqId;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        if (PatchProxy.proxy(new Object[]{parcel, new Integer(flags)}, this, changeQuickRedirect, false, 20223, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // This order is the layout: the reader expects dn, then sn, then cerReqId, and reordering
        // or adding a field on one side only shifts every later value into the wrong field.
        parcel.writeString(dn);
        parcel.writeString(sn);
        parcel.writeString(cerReqId);
    }

    private void readFromParcel(Parcel parcel) {
        if (PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 20224, new Class[]{Parcel.class}, Void.TYPE).isSupported) {
            return;
        }
        // Must mirror writeToParcel exactly, and strings written as null are read back as null.
        dn = parcel.readString();
        sn = parcel.readString();
        cerReqId = parcel.readString();
    }

    public static final Creator CREATOR = new Creator() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public ScapApplyResponse createFromParcel(Parcel parcel) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 20225, new Class[]{Parcel.class}, ScapApplyResponse.class);
            // Falls back to the Parcel constructor unless the proxy call is supported, in which
            // case the proxy's result is returned instead.
            return proxy.isSupported ? (ScapApplyResponse) proxy.result : new ScapApplyResponse(parcel);
        }

        public ScapApplyResponse[] newArray(int size) {
            return new ScapApplyResponse[size];
        }
    };
}
