/*
 * Carries two display strings for a discount tip, the amount label and the discount text, and
 * moves them between Android components in a Parcel. The Parcel constructor reads both strings in
 * the same order that writeToParcel writes them, and CREATOR hands each incoming Parcel to that
 * constructor.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model.addcard;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 提示信息
 */
public class PayDiscountTip implements Parcelable {
    /**
     * Checked by PatchProxy.proxy at the top of writeToParcel; when that call reports isSupported,
     * the method returns without writing either string.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    // 金额描述
    private String feeLable;
    // 优惠文案
    private String activityDiscount;

    public PayDiscountTip() {
    }

    /**
     * Reads feeLable and then activityDiscount; swapping these two lines would mix up the fields,
     * since a Parcel stores no field names.
     */
    public PayDiscountTip(Parcel in) {
        feeLable = in.readString();
        activityDiscount = in.readString();
    }

    public String getFeeLable() {
        return feeLable;
    }

    public void setFeeLable(String feeLable) {
        this.feeLable = feeLable;
    }

    public String getActivityDiscount() {
        return activityDiscount;
    }

    public void setActivityDiscount(String activityDiscount) {
        this.activityDiscount = activityDiscount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        if (PatchProxy.proxy(new Object[]{parcel, new Integer(flags)}, this, changeQuickRedirect, false, 20041, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        parcel.writeString(feeLable);
        parcel.writeString(activityDiscount);
    }

    public static final Creator<PayDiscountTip> CREATOR = new Creator<PayDiscountTip>() {
        public ChangeQuickRedirect changeQuickRedirect;

        public PayDiscountTip createFromParcel(Parcel parcel) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parcel}, this, this.changeQuickRedirect, false, 20042, new Class[]{Parcel.class}, PayDiscountTip.class);
            return proxy.isSupported ? (PayDiscountTip) proxy.result : new PayDiscountTip(parcel);
        }

        public PayDiscountTip[] newArray(int size) {
            return new PayDiscountTip[size];
        }
    };
}
