/*
 * Holds three store-related string values, built from plain arguments, from a JSON object through
 * the inherited getString, or from a Parcel. It can also write itself back to a Parcel.
 * writeToParcel and the Parcel constructor both use the order storageStoreCode, storeType,
 * salesArea, and the two must stay matched. After construction the values can only be read,
 * through the getters.
 */
package com.mivaro.mobile.ebuy.transaction.service.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONObject;

public class LeadStorage extends Cart1BaseModel implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * createFromParcel forwards to the Parcel constructor unless PatchProxy reports the call
     * supported, in which case the proxy's result is returned; newArray only allocates.
     */
    public static final Parcelable.Creator<LeadStorage> CREATOR = new Parcelable.Creator<LeadStorage>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override // android.os.Parcelable.Creator
        public LeadStorage createFromParcel(Parcel in) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 9722, new Class[]{Parcel.class}, LeadStorage.class);
            if (proxy.isSupported) {
                return (LeadStorage) proxy.result;
            }
            return new LeadStorage(in);
        }

        @Override // android.os.Parcelable.Creator
        public LeadStorage[] newArray(int size) {
            return new LeadStorage[size];
        }
    };
    private String storageStoreCode;
    private String storeType;
    private String salesArea;

    public LeadStorage(String storageStoreCode, String storeType, String salesArea) {
        this.storageStoreCode = storageStoreCode;
        this.storeType = storeType;
        this.salesArea = salesArea;
    }

    public LeadStorage(JSONObject obj) {
        this.storageStoreCode = getString(obj, "storageStoreCode");
        this.storeType = getString(obj, "storeType");
        this.salesArea = getString(obj, "salesArea");
    }

    public LeadStorage(Parcel in) {
        this.storageStoreCode = in.readString();
        this.storeType = in.readString();
        this.salesArea = in.readString();
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel dest, int i) {
        // The guard is the reverse of the early-return form used elsewhere: the three writes run
        // only when PatchProxy does not report the call supported, so a supported call writes
        // nothing here.
        if (!PatchProxy.proxy(new Object[]{dest, new Integer(i)}, this, changeQuickRedirect, false, 9721, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            dest.writeString(this.storageStoreCode);
            dest.writeString(this.storeType);
            dest.writeString(this.salesArea);
        }
    }

    public String getStorageStoreCode() {
        return this.storageStoreCode;
    }

    public String getStoreType() {
        return this.storeType;
    }

    public String getSalesArea() {
        return this.salesArea;
    }
}
