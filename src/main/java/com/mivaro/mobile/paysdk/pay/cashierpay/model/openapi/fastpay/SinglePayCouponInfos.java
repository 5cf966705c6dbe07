/*
 * Carries one coupon name across Android process or component boundaries by flattening it into a
 * Parcel. writeToParcel writes the single string and the Parcel constructor reads it back from the
 * same position. CREATOR is the entry point the Parcelable machinery uses to rebuild an instance.
 * Each parcel method first hands the call to the Robust PatchProxy hook, and the plain code runs
 * only when the hook reports no support.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model.openapi.fastpay;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 单笔支付 优惠劵
 */
public class SinglePayCouponInfos implements Parcelable {
    /**
     * Robust hook handed to PatchProxy by writeToParcel; the unpatched body runs only when the
     * proxy result says it is not supported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 优惠卷名称
     **/
    private String couponName;

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public String getCouponName() {
        return couponName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // On a supported proxy result the method returns before writing anything, so the parcel
        // layout is then whatever the patched code produces.
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 20159, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        dest.writeString(this.couponName);
    }

    public SinglePayCouponInfos() {
    }

    public SinglePayCouponInfos(Parcel in) {
        // A null name survives the round trip, because readString returns null for a string
        // written as null.
        this.couponName = in.readString();
    }

    public static final Creator<SinglePayCouponInfos> CREATOR = new Creator<SinglePayCouponInfos>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public SinglePayCouponInfos createFromParcel(Parcel source) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 20160, new Class[]{Parcel.class}, SinglePayCouponInfos.class);
            return proxy.isSupported ? (SinglePayCouponInfos) proxy.result : new SinglePayCouponInfos(source);
        }

        @Override
        public SinglePayCouponInfos[] newArray(int size) {
            return new SinglePayCouponInfos[size];
        }
    };
}
