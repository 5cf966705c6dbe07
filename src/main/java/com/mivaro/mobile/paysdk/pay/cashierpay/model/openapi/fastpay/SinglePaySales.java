/*
 * Carries one promotion activity name through a Parcel for a single payment. writeToParcel writes
 * the one string and the Parcel constructor reads it back from the same slot, while CREATOR
 * rebuilds instances for the Parcelable framework. Both writeToParcel and createFromParcel first
 * ask the Robust PatchProxy hook whether to take over.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model.openapi.fastpay;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 单笔支付 促销活动
 */
public class SinglePaySales implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String activityName;

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A supported proxy result ends the method before the name is written.
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 20161, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        dest.writeString(this.activityName);
    }

    public SinglePaySales() {
    }

    public SinglePaySales(Parcel in) {
        // Reads the only value in the layout, so any field added later must be written and read at
        // matching positions.
        this.activityName = in.readString();
    }

    public static final Creator<SinglePaySales> CREATOR = new Creator<SinglePaySales>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public SinglePaySales createFromParcel(Parcel source) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 20162, new Class[]{Parcel.class}, SinglePaySales.class);
            return proxy.isSupported ? (SinglePaySales) proxy.result : new SinglePaySales(source);
        }

        @Override
        public SinglePaySales[] newArray(int size) {
            // Parcel calls this when it reads typed arrays; the array it returns holds only nulls
            // until the framework fills it.
            return new SinglePaySales[size];
        }
    };
}
