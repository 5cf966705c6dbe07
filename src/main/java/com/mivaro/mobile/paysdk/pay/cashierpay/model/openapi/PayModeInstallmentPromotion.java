/*
 * Groups the promotion data attached to one installment option. It holds six nested Parcelable
 * objects, a typed list of PayModeCouponInfos and a second list written element by element. Fields
 * are set and read through plain accessors. They are moved across a Parcel by writeToParcel and
 * the Parcel constructor, which must handle all eight fields in the same order.
 * PayModeInstalmentInfo embeds an instance of this class, so this layout sits inside that object's
 * stream. PatchProxy may stand in for writeToParcel or createFromParcel when it reports a
 * supported replacement.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model.openapi;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

public class PayModeInstallmentPromotion implements Parcelable {
    /**
     * Hook read only by the PatchProxy check in writeToParcel; the CREATOR has its own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private PaymodesEppSalesInfoV2 eppSalesInfoV2;
    private PayModesChannelRandomSales channelRandomSales;
    /**
     * Written with writeTypedList, so elements go without class names and are rebuilt through
     * PayModeCouponInfos.CREATOR; a null list round-trips as null.
     */
    private ArrayList<PayModeCouponInfos> couponInfos;
    private PaymodesOrderRandomSales orderRandomSales;
    private PaymodesPaymentCouponsInfo paymentCouponsInfo;
    private PayModesDiscount interestDiscount;
    /**
     * Written with writeList, so each element is tagged with its type through writeValue and must
     * be a type Parcel can write, or writing throws.
     */
    private ArrayList<PayModesCombInfo> eppCombPayInfo;
    private PayModesReturnActivity payReturnActivity;

    public void setEppSalesInfoV2(PaymodesEppSalesInfoV2 eppSalesInfoV2) {
        this.eppSalesInfoV2 = eppSalesInfoV2;
    }

    public PaymodesEppSalesInfoV2 getEppSalesInfoV2() {
        return eppSalesInfoV2;
    }

    public void setChannelRandomSales(PayModesChannelRandomSales channelRandomSales) {
        this.channelRandomSales = channelRandomSales;
    }

    public PayModesChannelRandomSales getChannelRandomSales() {
        return channelRandomSales;
    }

    public void setCouponInfos(ArrayList<PayModeCouponInfos> couponInfos) {
        this.couponInfos = couponInfos;
    }

    public ArrayList<PayModeCouponInfos> getCouponInfos() {
        return couponInfos;
    }

    public PaymodesOrderRandomSales getOrderRandomSales() {
        return orderRandomSales;
    }

    public void setOrderRandomSales(PaymodesOrderRandomSales orderRandomSales) {
        this.orderRandomSales = orderRandomSales;
    }

    public PaymodesPaymentCouponsInfo getPaymentCouponsInfo() {
        return paymentCouponsInfo;
    }

    public void setPaymentCouponsInfo(PaymodesPaymentCouponsInfo paymentCouponsInfo) {
        this.paymentCouponsInfo = paymentCouponsInfo;
    }

    public ArrayList<PayModesCombInfo> getEppCombPayInfo() {
        return eppCombPayInfo;
    }

    public void setEppCombPayInfo(ArrayList<PayModesCombInfo> eppCombPayInfo) {
        this.eppCombPayInfo = eppCombPayInfo;
    }

    public PayModesDiscount getInterestDiscount() {
        return interestDiscount;
    }

    public void setInterestDiscount(PayModesDiscount interestDiscount) {
        this.interestDiscount = interestDiscount;
    }

    public PayModesReturnActivity getPayReturnActivity() {
        return payReturnActivity;
    }

    public void setPayReturnActivity(PayModesReturnActivity payReturnActivity) {
        this.payReturnActivity = payReturnActivity;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 20118, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Each writeParcelable stores the object's class name before its contents, or a null
        // marker, which is why the reader needs a class loader; flags are passed unchanged to the
        // nested objects.
        dest.writeParcelable(this.eppSalesInfoV2, flags);
        dest.writeParcelable(this.channelRandomSales, flags);
        // The reader expects the typed list third, between channelRandomSales and
        // orderRandomSales. Any mismatch shifts every later read.
        dest.writeTypedList(this.couponInfos);
        dest.writeParcelable(this.orderRandomSales, flags);
        dest.writeParcelable(this.paymentCouponsInfo, flags);
        dest.writeParcelable(this.interestDiscount, flags);
        dest.writeList(this.eppCombPayInfo);
        dest.writeParcelable(this.payReturnActivity, flags);
    }

    public PayModeInstallmentPromotion(){}

    public PayModeInstallmentPromotion(Parcel in) {
        // Each readParcelable uses the expected type's class loader to resolve the stored class
        // name; a null written earlier comes back as null.
        this.eppSalesInfoV2 = in.readParcelable(PaymodesEppSalesInfoV2.class.getClassLoader());
        this.channelRandomSales = in.readParcelable(PayModesChannelRandomSales.class.getClassLoader());
        // Uses PayModeCouponInfos.CREATOR directly, matching the untagged elements that
        // writeTypedList wrote.
        this.couponInfos = in.createTypedArrayList(PayModeCouponInfos.CREATOR);
        this.orderRandomSales = in.readParcelable(PaymodesOrderRandomSales.class.getClassLoader());
        this.paymentCouponsInfo = in.readParcelable(PaymodesPaymentCouponsInfo.class.getClassLoader());
        this.interestDiscount = in.readParcelable(PayModesDiscount.class.getClassLoader());
        // The result is a raw ArrayList, so element types come from the tags writeList recorded,
        // not from this field's declared type.
        this.eppCombPayInfo = in.readArrayList(PayModesCombInfo.class.getClassLoader());

        this.payReturnActivity = in.readParcelable(PayModesReturnActivity.class.getClassLoader());
    }

    public static final Parcelable.Creator<PayModeInstallmentPromotion> CREATOR = new Parcelable.Creator<PayModeInstallmentPromotion>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public PayModeInstallmentPromotion createFromParcel(Parcel source) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 20119, new Class[]{Parcel.class}, PayModeInstallmentPromotion.class);

            // Falls back to the Parcel constructor when PatchProxy supplies no supported
            // replacement result.
            return proxy.isSupported ? (PayModeInstallmentPromotion) proxy.result : new PayModeInstallmentPromotion(source);
        }

        @Override
        public PayModeInstallmentPromotion[] newArray(int size) {
            return new PayModeInstallmentPromotion[size];
        }
    };

}
