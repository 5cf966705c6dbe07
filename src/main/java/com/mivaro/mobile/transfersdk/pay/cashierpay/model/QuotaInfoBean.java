/*
 * Holds two limit strings for a payment channel, a cumulative limit and a single-payment limit,
 * and carries them through an Android Parcel. writeToParcel writes balanceSumLimit and then
 * singleLimit. readFromParcel, reached only through the Parcel constructor that CREATOR calls,
 * reads them back in that order.
 */
package com.mivaro.mobile.transfersdk.pay.cashierpay.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class QuotaInfoBean implements Parcelable {
    /**
     * Shared hook given to each PatchProxy.proxy call here. When the proxy result reports
     * isSupported, the method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Package-private, so code in the same package can read it without going through the getter.
     */
    String balanceSumLimit;//累计限额
    String singleLimit;//单笔限额

    public QuotaInfoBean() {
    }

    public QuotaInfoBean(Parcel in) {
        readFromParcel(in);
    }

    public String getBalanceSumLimit() {
        return balanceSumLimit;
    }

    public void setBalanceSumLimit(String balanceSumLimit) {
        this.balanceSumLimit = balanceSumLimit;
    }

    public String getSingleLimit() {
        return singleLimit;
    }

    public void setSingleLimit(String singleLimit) {
        this.singleLimit = singleLimit;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Must read the same two strings in the same order that writeToParcel writes them. A null
     * string that was written comes back as null.
     */
    private void readFromParcel(Parcel source) {
        if (PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 31754,
                new Class[]{Parcel.class}, Void.TYPE).isSupported) {
            return;
        }
        this.balanceSumLimit = source.readString();
        this.singleLimit = source.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, flags}, this, changeQuickRedirect, false, 31755, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        dest.writeString(this.balanceSumLimit);
        dest.writeString(this.singleLimit);
    }

    public static final Creator<QuotaInfoBean> CREATOR = new Creator<QuotaInfoBean>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public QuotaInfoBean createFromParcel(Parcel source) {
            // A supported proxy result replaces the normal construction; otherwise the Parcel
            // constructor reads the fields.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 31756, new Class[]{Parcel.class}, QuotaInfoBean.class);
            if (result.isSupported) {
                return (QuotaInfoBean) result.result;
            }
            return new QuotaInfoBean(source);
        }

        @Override
        public QuotaInfoBean[] newArray(int size) {
            return new QuotaInfoBean[size];
        }
    };
}
