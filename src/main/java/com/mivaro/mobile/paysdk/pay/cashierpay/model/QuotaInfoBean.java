/*
 * Holds a card's limits as two strings, the total balance limit and the single-payment limit, and
 * passes them as a Parcelable. The Parcel constructor delegates to readFromParcel, which reads
 * balanceSumLimit and then singleLimit, the same order writeToParcel writes them. readFromParcel
 * and writeToParcel each carry their own patch hook.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 卡限额
 */
public class QuotaInfoBean implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Package-private, so classes in this package can set it directly without the setter.
     */
    String balanceSumLimit;
    String singleLimit;

    public QuotaInfoBean(){
        //普通构造方法
    }

    /**
     * If the patch hook takes over readFromParcel, both fields stay null unless the patch fills
     * them.
     */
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

    private void readFromParcel(Parcel in)
    {
        // A supported patch result skips both reads, and the parcel position is then left where it
        // was.
        if (PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 20023, new Class[]{Parcel.class}, Void.TYPE).isSupported) {
            return;
        }
        balanceSumLimit = in.readString();
        singleLimit = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, flags}, this, changeQuickRedirect, false, 20024, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Write order must match readFromParcel: balanceSumLimit first, then singleLimit.
        dest.writeString(balanceSumLimit);
        dest.writeString(singleLimit);
    }

    /**
     * A supported patch result is returned directly; otherwise the Parcel constructor runs
     * readFromParcel.
     */
    public static final Parcelable.Creator<QuotaInfoBean> CREATOR = new Parcelable.Creator<QuotaInfoBean>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public QuotaInfoBean createFromParcel(Parcel source) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 20025, new Class[]{Parcel.class}, QuotaInfoBean.class);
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
