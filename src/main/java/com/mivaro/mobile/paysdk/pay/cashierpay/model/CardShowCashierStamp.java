/*
 * Bundles add-card promotion data for the cashier and moves it through Android Parcels: two
 * strings, a list of stay labels, and a list of CardActivityInfo entries. writeToParcel and the
 * Parcel constructor must keep the same four-step order. The nested list depends on
 * CardActivityInfo's own parcel layout.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

public class CardShowCashierStamp implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String activityCount;
    private String minCardNoQuery;
    private ArrayList<String> stayLabel;
    private ArrayList<CardActivityInfo> addCardActivityInfo;

    public String getActivityCount() {
        return activityCount;
    }

    public void setActivityCount(String activityCount) {
        this.activityCount = activityCount;
    }

    public String getMinCardNoQuery() {
        return minCardNoQuery;
    }

    public void setMinCardNoQuery(String minCardNoQuery) {
        this.minCardNoQuery = minCardNoQuery;
    }

    public ArrayList<String> getStayLabel() {
        return stayLabel;
    }

    public void setStayLabel(ArrayList<String> stayLabel) {
        this.stayLabel = stayLabel;
    }

    public ArrayList<CardActivityInfo> getAddCardActivityInfo() {
        return addCardActivityInfo;
    }

    public void setAddCardActivityInfo(ArrayList<CardActivityInfo> addCardActivityInfo) {
        this.addCardActivityInfo = addCardActivityInfo;
    }

    public static final Parcelable.Creator<CardShowCashierStamp> CREATOR = new Parcelable.Creator<CardShowCashierStamp>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public CardShowCashierStamp createFromParcel(Parcel source) {
            // A supported patch returns its own object. Otherwise the Parcel constructor reads the
            // four fields.
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 19978, new Class[]{Parcel.class}, CardShowCashierStamp.class);
            return proxy.isSupported ? (CardShowCashierStamp) proxy.result : new CardShowCashierStamp(source);
        }

        public CardShowCashierStamp[] newArray(int size) {
            return new CardShowCashierStamp[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the writer is hooked here. The Parcel constructor reads without a patch check, so a
        // patched layout must still match it.
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 19977, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        dest.writeString(this.activityCount);
        dest.writeString(this.minCardNoQuery);
        dest.writeStringList(this.stayLabel);
        // Each entry is written through CardActivityInfo.writeToParcel. A null list comes back as
        // null.
        dest.writeTypedList(this.addCardActivityInfo);
    }

    public CardShowCashierStamp() {
    }

    public CardShowCashierStamp(Parcel in) {
        this.activityCount = in.readString();
        this.minCardNoQuery = in.readString();
        this.stayLabel = in.createStringArrayList();
        // CardActivityInfo.CREATOR rebuilds every element, so its reading order decides how far
        // this read advances.
        this.addCardActivityInfo = in.createTypedArrayList(CardActivityInfo.CREATOR);
    }
}
