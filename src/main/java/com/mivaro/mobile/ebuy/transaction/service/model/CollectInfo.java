/*
 * Parcelable holder of three strings: collectSort, collectType and collectCode. writeToParcel
 * writes them in that order and the Parcel constructor reads them back in the same order, so the
 * two must change together. CREATOR rebuilds instances through that constructor unless a
 * PatchProxy patch supplies the object.
 */
package com.mivaro.mobile.ebuy.transaction.service.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class CollectInfo implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String collectSort;
    public String collectType;
    public String collectCode;

    /**
     * Leaves all three fields null; Parcel.writeString accepts null, so such an instance can still
     * be parceled.
     */
    public CollectInfo() {
    }

    public CollectInfo(String collectSort, String collectType, String collectCode) {
        this.collectSort = collectSort;
        this.collectType = collectType;
        this.collectCode = collectCode;
    }

    public CollectInfo(Parcel in) {
        this.collectSort = in.readString();
        this.collectType = in.readString();
        this.collectCode = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 9696, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        dest.writeString(this.collectSort);
        dest.writeString(this.collectType);
        dest.writeString(this.collectCode);
    }

    public static final Creator<CollectInfo> CREATOR = new Creator<CollectInfo>() {
        @Override
        public CollectInfo createFromParcel(Parcel source) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 9697, new Class[]{Parcel.class}, CollectInfo.class);
            // With no patch active, this delegates to the Parcel constructor, which consumes the
            // three strings in write order.
            return proxyResult.isSupported ? (CollectInfo) proxyResult.result : new CollectInfo(source);
        }

        @Override
        public CollectInfo[] newArray(int size) {
            // Returns an array of nulls of the requested size, as the Parcelable.Creator contract
            // expects.
            return new CollectInfo[size];
        }
    };
}
