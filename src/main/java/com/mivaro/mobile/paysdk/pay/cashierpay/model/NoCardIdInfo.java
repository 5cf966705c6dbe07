/*
 * Wraps a single boolean so it can travel in a Parcel. writeToParcel stores it as one byte, and
 * the Parcel constructor, reached through CREATOR, turns that byte back into a boolean. Both
 * parcel paths first give the call to PatchProxy and return early when it reports the call as
 * handled.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class NoCardIdInfo implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final Parcelable.Creator<NoCardIdInfo> CREATOR = new Parcelable.Creator<NoCardIdInfo>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public NoCardIdInfo createFromParcel(Parcel source) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 19992, new Class[]{Parcel.class}, NoCardIdInfo.class);
            if (result.isSupported) {
                return (NoCardIdInfo) result.result;
            }
            return new NoCardIdInfo(source);
        }

        @Override
        public NoCardIdInfo[] newArray(int size) {
            return new NoCardIdInfo[size];
        }
    };
    /**
     * Defaults to false when the object is built with the no-argument constructor.
     */
    private boolean neededAuth;

    public boolean isNeededAuth() {
        return neededAuth;
    }

    public void setNeededAuth(boolean neededAuth) {
        this.neededAuth = neededAuth;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, flags}, this, changeQuickRedirect, false, 19991, new Class[]{Parcel.class, int.class}, void.class).isSupported) {
            return;
        }
        // One byte, 1 for true and 0 for false, is the whole parceled form of this object.
        dest.writeByte(this.neededAuth ? (byte) 1 : (byte) 0);
    }

    public NoCardIdInfo() {
    }

    public NoCardIdInfo(Parcel in) {
        // Any nonzero byte reads as true, so a byte of 1 gives true and 0 gives false.
        this.neededAuth = in.readByte() != 0;
    }
}
