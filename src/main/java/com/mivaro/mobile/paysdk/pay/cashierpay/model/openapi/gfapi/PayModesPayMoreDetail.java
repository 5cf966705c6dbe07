/*
 * Pairs an optional credit card payment detail with an optional promotion detail, and moves both
 * across Android Parcels as two nested Parcelables in a fixed order. CREATOR calls the Parcel
 * constructor, which calls readFromParcel. Each parcel method returns early when PatchProxy
 * reports that a hook handles the call.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model.openapi.gfapi;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class PayModesPayMoreDetail implements Parcelable {
    /**
     * 信用卡支付信息
     */
    private PayModesCreditPayDetail creditPayDetail;

    private PayModesPromotionDetail promotionDetail;

    public PayModesCreditPayDetail getCreditPayDetail() {
        return creditPayDetail;
    }

    public void setCreditPayDetail(PayModesCreditPayDetail creditPayDetail) {
        this.creditPayDetail = creditPayDetail;
    }


    public PayModesPromotionDetail getPromotionDetail() {
        return promotionDetail;
    }

    public void setPromotionDetail(PayModesPromotionDetail promotionDetail) {
        this.promotionDetail = promotionDetail;
    }

    /**
     * Both details start null; setters fill them.
     */
    public PayModesPayMoreDetail() {
    }

    public PayModesPayMoreDetail(Parcel in) {
        readFromParcel(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Static hook shared by every PatchProxy call in this class, including the one in CREATOR.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A supported hook replaces the write entirely, so neither detail is written.
        if (PatchProxy.proxy(new Object[]{dest, flags}, this, changeQuickRedirect, false, 20191, new Class[]{Parcel.class, int.class}, void.class).isSupported) {
            return;
        }
        // The credit detail goes first and the promotion detail second, and readFromParcel reads
        // them in the same order. Either may be null and then reads back as null.
        dest.writeParcelable(this.creditPayDetail, flags);
        dest.writeParcelable(this.promotionDetail, flags);
    }

    public static final Parcelable.Creator<PayModesPayMoreDetail> CREATOR = new Parcelable.Creator<PayModesPayMoreDetail>() {
        @Override
        public PayModesPayMoreDetail createFromParcel(Parcel source) {
            // changeQuickRedirect here resolves to the outer class's static field, not to a
            // Creator member.
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 20193, new Class[]{Parcel.class}, PayModesPayMoreDetail.class);
            if (proxyResult.isSupported) {
                return (PayModesPayMoreDetail) proxyResult.result;
            }
            return new PayModesPayMoreDetail(source);
        }

        @Override
        public PayModesPayMoreDetail[] newArray(int size) {
            return new PayModesPayMoreDetail[size];
        }
    };

    private void readFromParcel(Parcel source) {
        if (PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 20192, new Class[]{Parcel.class}, void.class).isSupported) {
            return;
        }
        // Each read uses the nested type's own class loader so its CREATOR can be found. Reversing
        // these two lines without reversing the writes would hand each slot the wrong type.
        this.creditPayDetail = source.readParcelable(PayModesCreditPayDetail.class.getClassLoader());
        this.promotionDetail = source.readParcelable(PayModesPromotionDetail.class.getClassLoader());
    }
}
