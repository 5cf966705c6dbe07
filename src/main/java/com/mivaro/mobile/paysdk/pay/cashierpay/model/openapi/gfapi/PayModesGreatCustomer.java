/*
 * Holds the three superior-new-customer values, all strings: a marker flag, the interest-free
 * installment option and the interest-free amount. It moves them through a Parcel. The Parcel
 * constructor delegates to readFromParcel, which reads the three strings in the order
 * writeToParcel wrote them. PayModesCreditPayDetail embeds this object with writeParcelable and
 * readParcelable. The write, read and create paths each check the Robust PatchProxy hook before
 * running their plain code.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model.openapi.gfapi;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 超级新客
 */
public class PayModesGreatCustomer implements Parcelable {

    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Creator<PayModesGreatCustomer> CREATOR = new Creator<PayModesGreatCustomer>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public PayModesGreatCustomer createFromParcel(Parcel source) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 20170, new Class[]{Parcel.class}, PayModesGreatCustomer.class);
            // A supported proxy result replaces normal construction; otherwise readFromParcel
            // fills a new instance.
            return proxy.isSupported ? (PayModesGreatCustomer) proxy.result : new PayModesGreatCustomer(source);
        }

        @Override
        public PayModesGreatCustomer[] newArray(int size) {
            // Called by Parcel for typed array reads; the array starts with nulls.
            return new PayModesGreatCustomer[size];
        }
    };

    /**
     * 用来标记超级新客
     */
    private String flag;
    /**
     * 表示可以免息的分期
     */
    private String freeInstallment;
    /**
     * 表示免息金额
     */
    private String freeFinalPayAmount;

    public PayModesGreatCustomer() {
    }

    /**
     * If the proxy handles readFromParcel, the three fields stay null.
     */
    public PayModesGreatCustomer(Parcel in) {
        readFromParcel(in);
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getFreeInstallment() {
        return freeInstallment;
    }

    public void setFreeInstallment(String freeInstallment) {
        this.freeInstallment = freeInstallment;
    }

    public String getFreeFinalPayAmount() {
        return freeFinalPayAmount;
    }

    public void setFreeFinalPayAmount(String freeFinalPayAmount) {
        this.freeFinalPayAmount = freeFinalPayAmount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A supported proxy result returns before any string is written.
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 20168, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The order is flag, freeInstallment, freeFinalPayAmount; readFromParcel reads them in
        // that same order, so all three slots must move together.
        dest.writeString(flag);
        dest.writeString(freeInstallment);
        dest.writeString(freeFinalPayAmount);
    }

    /**
     * 从Parcel包中读取数据
     */
    private void readFromParcel(Parcel in) {
        // Returning here skips every read, so this instance keeps its null fields.
        if (PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 20169, new Class[]{Parcel.class}, Void.TYPE).isSupported) {
            return;
        }
        flag = in.readString();
        freeInstallment = in.readString();
        freeFinalPayAmount = in.readString();
    }
}
