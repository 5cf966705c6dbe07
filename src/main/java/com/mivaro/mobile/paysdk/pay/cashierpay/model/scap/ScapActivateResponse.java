/*
 * Carries the signing certificate string returned by an activation request and lets it cross
 * Android component boundaries as a Parcelable. writeToParcel and readFromParcel, which the Parcel
 * constructor calls, handle the single string field in matching order. CREATOR rebuilds instances
 * from a Parcel, and each of these methods first asks Robust's PatchProxy whether it will handle
 * the call.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model.scap;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 激活响应
 */
public class ScapActivateResponse implements Parcelable {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * signCertPem : 用户证书
     */

    private String signCertPem;

    public String getSignCertPem() {
        return signCertPem;
    }

    public void setSignCertPem(String signCertPem) {
        this.signCertPem = signCertPem;
    }

    /**
     * Leaves signCertPem null until setSignCertPem is called.
     */
    public ScapActivateResponse() {

    }

    public ScapActivateResponse(Parcel in) {
        readFromParcel(in);
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // If PatchProxy reports the call as supported, nothing is written here and the method
        // returns at once.
        if (PatchProxy.proxy(new Object[]{parcel, new Integer(flags)}, this, changeQuickRedirect, false, 20220, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        parcel.writeString(signCertPem);
    }

    private void readFromParcel(Parcel parcel) {
        if (PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 20221, new Class[]{Parcel.class}, Void.TYPE).isSupported) {
            return;
        }
        // Reads the one string written by writeToParcel, and a null field comes back as null.
        signCertPem = parcel.readString();
    }

    public static final Creator CREATOR = new Creator() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public ScapActivateResponse createFromParcel(Parcel parcel) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 20222, new Class[]{Parcel.class}, ScapActivateResponse.class);
            // When the proxy call is supported, its result is cast and returned; otherwise a new
            // object is read from the Parcel.
            return proxy.isSupported ? (ScapActivateResponse) proxy.result : new ScapActivateResponse(parcel);
        }

        public ScapActivateResponse[] newArray(int size) {
            return new ScapActivateResponse[size];
        }
    };
}
