/*
 * Holds two strings, recodePayMode and quickAuthId, and parcels them in that order. The Parcel
 * constructor delegates to readFromParcel. readFromParcel, writeToParcel and CREATOR each check
 * the Robust patch hook through changeQuickRedirect before running their own body.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class DefaultPayMode implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String recodePayMode;
    private String quickAuthId;

    public DefaultPayMode() {
    }

    public DefaultPayMode(Parcel in) {
        readFromParcel(in);
    }

    /**
     * The short Creator name resolves to Parcelable.Creator because this class implements
     * Parcelable.
     */
    public static final Creator<DefaultPayMode> CREATOR = new Parcelable.Creator<DefaultPayMode>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public DefaultPayMode createFromParcel(Parcel source) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 19986, new Class[]{Parcel.class}, DefaultPayMode.class);
            // If a patch claims the call, its object is returned. Otherwise readFromParcel fills a
            // new instance.
            return proxy.isSupported ? (DefaultPayMode) proxy.result : new DefaultPayMode(source);
        }

        public DefaultPayMode[] newArray(int size) {
            return new DefaultPayMode[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // If writing is patched, readFromParcel must still read what the patch writes.
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 19984, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        dest.writeString(this.recodePayMode);
        dest.writeString(this.quickAuthId);
    }

    private void readFromParcel(Parcel in) {
        if (PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 19985, new Class[]{Parcel.class}, Void.TYPE).isSupported) {
            return;
        }
        // Must stay in the order writeToParcel uses; swapping the two reads would exchange the two
        // values.
        this.recodePayMode = in.readString();
        this.quickAuthId = in.readString();
    }

    public String getRecodePayMode() {
        return recodePayMode;
    }

    public void setRecodePayMode(String recodePayMode) {
        this.recodePayMode = recodePayMode;
    }

    public String getQuickAuthId() {
        return quickAuthId;
    }

    public void setQuickAuthId(String quickAuthId) {
        this.quickAuthId = quickAuthId;
    }
}
