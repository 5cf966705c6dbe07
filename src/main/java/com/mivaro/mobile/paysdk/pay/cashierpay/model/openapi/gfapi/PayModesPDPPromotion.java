/*
 * Holds a merchant promotion's type code and name, and copies both strings across Android Parcels.
 * writeToParcel writes the type first and then the name, and the Parcel constructor reads them in
 * that order. CREATOR.createFromParcel calls the constructor unless a Robust patch registered on
 * the creator's changeQuickRedirect returns an object first.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model.openapi.gfapi;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 促销信息
 */

public class PayModesPDPPromotion implements Parcelable {

    public static ChangeQuickRedirect changeQuickRedirect;
    private String promotionType; // 商家营销活动编号
    private String promotionName; // 商家营销活动名称

    public String getPromotionType() {
        return promotionType;
    }

    public void setPromotionType(String promotionType) {
        this.promotionType = promotionType;
    }

    public String getPromotionName() {
        return promotionName;
    }

    public void setPromotionName(String promotionName) {
        this.promotionName = promotionName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A supported patch takes over the whole write, and the two writeString calls below are
        // skipped.
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 20178, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The type is written before the name. If this order is swapped without changing the
        // constructor, each value comes back in the other field.
        dest.writeString(this.promotionType);
        dest.writeString(this.promotionName);
    }

    public PayModesPDPPromotion() {
    }

    /**
     * Reads the type and then the name, matching writeToParcel. Nulls written there come back as
     * nulls here.
     */
    public PayModesPDPPromotion(Parcel in) {
        this.promotionType = in.readString();
        this.promotionName = in.readString();
    }

    public static final Parcelable.Creator<PayModesPDPPromotion> CREATOR = new Parcelable.Creator<PayModesPDPPromotion>() {
        public static ChangeQuickRedirect changeQuickRedirect;
        @Override
        public PayModesPDPPromotion createFromParcel(Parcel source) {
            // When a patch is supported, its result is cast and returned. Otherwise a new instance
            // is built from the Parcel.
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 20179, new Class[]{Parcel.class}, PayModesPDPPromotion.class);
            if (proxyResult.isSupported) {
                return (PayModesPDPPromotion) proxyResult.result;
            }
            return new PayModesPDPPromotion(source);
        }

        @Override
        public PayModesPDPPromotion[] newArray(int size) {
            return new PayModesPDPPromotion[size];
        }
    };
}
