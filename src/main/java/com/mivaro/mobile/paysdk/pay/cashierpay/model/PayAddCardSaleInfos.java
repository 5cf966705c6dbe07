/*
 * Holds a name and a type for one add-card sales activity and carries the pair across Android
 * Parcel boundaries. writeToParcel emits activityName and then activityType. readFromParcel,
 * reached through CREATOR and the Parcel constructor, reads them back in that same order. Each
 * parcel method first offers the call to the Robust PatchProxy hook and skips its own body when
 * the hook reports the call as supported.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class PayAddCardSaleInfos implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String activityName;
    private String activityType;

    public PayAddCardSaleInfos() {
    }

    public PayAddCardSaleInfos(Parcel in) {
        readFromParcel(in);
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getActivityType() {
        return activityType;
    }

    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // When the hook handles the call, neither string is written.
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 20000, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The name must precede the type, because readFromParcel assigns the first string read to
        // activityName. Swapping the order in only one method would exchange the two values.
        dest.writeString(activityName);
        dest.writeString(activityType);
    }

    private void readFromParcel(Parcel in) {
        // A supported redirect returns before reading, leaving both fields null.
        if (PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 20001, new Class[]{Parcel.class}, Void.TYPE).isSupported) {
            return;
        }
        activityName = in.readString();
        activityType = in.readString();
    }

    public static final Creator<PayAddCardSaleInfos> CREATOR = new Creator<PayAddCardSaleInfos>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public PayAddCardSaleInfos createFromParcel(Parcel in) {
            // A supported redirect supplies the object itself. Otherwise the Parcel constructor
            // reads the two strings.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 20002, new Class[]{Parcel.class}, PayAddCardSaleInfos.class);
            if (result.isSupported) {
                return (PayAddCardSaleInfos) result.result;
            }
            return new PayAddCardSaleInfos(in);
        }

        @Override
        public PayAddCardSaleInfos[] newArray(int size) {
            // The new array holds size nulls.
            return new PayAddCardSaleInfos[size];
        }
    };
}
