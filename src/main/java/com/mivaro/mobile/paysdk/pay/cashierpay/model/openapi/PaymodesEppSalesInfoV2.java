/*
 * Carries a total amount, a list of PaymodesSalesInfo entries and a superVipAct string as one
 * Parcelable. Unlike the tagged list in PayModesPromotion, the list is written as a typed list, so
 * no class names are stored per element. It is read back through PaymodesSalesInfo.CREATOR
 * directly. Write and read order must stay totalAmount, salesInfo, superVipAct, and PatchProxy can
 * take over either path.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model.openapi;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

public class PaymodesEppSalesInfoV2 implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String totalAmount;
    /**
     * Written and read as a typed list. The elements must be PaymodesSalesInfo objects because the
     * reader uses only that class's CREATOR.
     */
    private ArrayList<PaymodesSalesInfo> salesInfo;
    private String superVipAct;

    public ArrayList<PaymodesSalesInfo> getSalesInfo() {
        return salesInfo;
    }

    public void setSalesInfo(ArrayList<PaymodesSalesInfo> salesInfo) {
        this.salesInfo = salesInfo;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getSuperVipAct() {
        return superVipAct;
    }

    public void setSuperVipAct(String superVipAct) {
        this.superVipAct = superVipAct;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A supported patch does the write, and the three writes below are skipped.
        if (PatchProxy.proxy(new Object[]{dest, flags}, this, changeQuickRedirect, false, 20143,
                new Class[]{Parcel.class, int.class}, void.class).isSupported) {
            return;
        }
        dest.writeString(totalAmount);
        // writeTypedList writes the size and then each element's own fields. A null list is
        // written as length -1 and reads back as null.
        dest.writeTypedList(salesInfo);
        dest.writeString(superVipAct);
    }

    public PaymodesEppSalesInfoV2() {
        super();
    }

    public PaymodesEppSalesInfoV2(Parcel in) {
        super();
        totalAmount = in.readString();
        // createTypedArrayList needs the same CREATOR type that produced the written elements. It
        // returns null when the written list was null.
        salesInfo = in.createTypedArrayList(PaymodesSalesInfo.CREATOR);
        superVipAct = in.readString();
    }

    public static final Parcelable.Creator<PaymodesEppSalesInfoV2> CREATOR = new Parcelable.Creator<PaymodesEppSalesInfoV2>() {

        @Override
        public PaymodesEppSalesInfoV2 createFromParcel(Parcel source) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 20144,
                    new Class[]{Parcel.class}, PaymodesEppSalesInfoV2.class);
            if (result.isSupported) {
                return (PaymodesEppSalesInfoV2) result.result;
            }
            return new PaymodesEppSalesInfoV2(source);
        }

        @Override
        public PaymodesEppSalesInfoV2[] newArray(int size) {
            // Null-filled array sized for Parcel.
            return new PaymodesEppSalesInfoV2[size];
        }

    };
}
