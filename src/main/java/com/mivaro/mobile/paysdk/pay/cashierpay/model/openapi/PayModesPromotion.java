/*
 * Groups the promotion data of a pay mode into one Parcelable: four nested Parcelable objects, one
 * list of PayModesCombInfo and one return activity. writeToParcel writes each child with its own
 * class name, or as a tagged list. The Parcel constructor reads them back in the same order, using
 * each child class's loader to find its CREATOR. Any field may be null, because writeParcelable
 * and writeList both record null and the readers return null. As in the sibling models, PatchProxy
 * can take over writing and creating.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model.openapi;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

public class PayModesPromotion implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private PayModesChannelRandomSales channelRandomSales;
    private PaymodesEppSalesInfoV2 eppSalesInfoV2;
    private PaymodesOrderRandomSales orderRandomSales;
    private PaymodesPaymentCouponsInfo paymentCouponsInfo;
    /**
     * Written with writeList rather than as a typed list, so every element carries a type tag and
     * must be Parcelable for the read side to rebuild it.
     */
    private ArrayList<PayModesCombInfo> eppCombPayInfo;
    private PayModesReturnActivity payReturnActivity;

    public PayModesChannelRandomSales getChannelRandomSales() {
        return channelRandomSales;
    }

    public void setChannelRandomSales(PayModesChannelRandomSales channelRandomSales) {
        this.channelRandomSales = channelRandomSales;
    }

    public PaymodesEppSalesInfoV2 getEppSalesInfoV2() {
        return eppSalesInfoV2;
    }

    public void setEppSalesInfoV2(PaymodesEppSalesInfoV2 eppSalesInfoV2) {
        this.eppSalesInfoV2 = eppSalesInfoV2;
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
        // When PatchProxy reports the call as supported, the patch has written the Parcel and the
        // child writes below do not run.
        if (PatchProxy.proxy(new Object[]{dest, flags}, this, changeQuickRedirect, false, 20136,
                new Class[]{Parcel.class, int.class}, void.class).isSupported) {
            return;
        }
        // writeParcelable stores the child's class name before its fields, which is why the reader
        // needs a class loader that can resolve it.
        dest.writeParcelable(channelRandomSales, flags);
        dest.writeParcelable(eppSalesInfoV2, flags);
        dest.writeParcelable(orderRandomSales, flags);
        dest.writeParcelable(paymentCouponsInfo, flags);
        // Writes the list size and then tags each element. A null list is written as a null marker
        // and reads back as null, not as an empty list.
        dest.writeList(eppCombPayInfo);
        dest.writeParcelable(payReturnActivity, flags);
    }

    public PayModesPromotion() {
        super();
    }

    public PayModesPromotion(Parcel in) {
        super();
        // Each read must follow the write order above. Swapping two lines makes a reader meet
        // another class's data.
        channelRandomSales = in.readParcelable(PayModesChannelRandomSales.class
                .getClassLoader());
        eppSalesInfoV2 = in.readParcelable(PaymodesEppSalesInfoV2.class.getClassLoader());
        orderRandomSales = in.readParcelable(PaymodesOrderRandomSales.class
                .getClassLoader());
        paymentCouponsInfo = in.readParcelable(PaymodesPaymentCouponsInfo.class.getClassLoader());
        // readArrayList returns an untyped list, and it is assigned here without any element
        // check. The PayModesCombInfo class loader lets Parcel find that class's CREATOR for each
        // element.
        eppCombPayInfo = in.readArrayList(PayModesCombInfo.class.getClassLoader());
        payReturnActivity = in.readParcelable(PayModesReturnActivity.class
                .getClassLoader());
    }

    public static final Parcelable.Creator<PayModesPromotion> CREATOR = new Parcelable.Creator<PayModesPromotion>() {

        @Override
        public PayModesPromotion createFromParcel(Parcel source) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 20137,
                    new Class[]{Parcel.class}, PayModesPromotion.class);
            if (result.isSupported) {
                return (PayModesPromotion) result.result;
            }
            return new PayModesPromotion(source);
        }

        @Override
        public PayModesPromotion[] newArray(int size) {
            // Gives back a null-filled array sized for Parcel to populate.
            return new PayModesPromotion[size];
        }

    };
}
