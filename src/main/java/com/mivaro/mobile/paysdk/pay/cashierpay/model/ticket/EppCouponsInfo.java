/*
 * Carries a coupon total and a list of coupon entries across Android Parcels. writeToParcel writes
 * the total as a String and then the list, and the Parcel constructor reads them back in that
 * order, so the two must change together. CREATOR rebuilds instances through that constructor,
 * after a hot-patch check that can replace it.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model.ticket;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

/**
 * Description
 * 券账户券信息
 */
public class EppCouponsInfo implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String totalAmount;
    /**
     * A null list survives the round trip: writeList marks it as null and readArrayList then
     * returns null.
     */
    private ArrayList<VirtualTicketBean> couponsInfo;

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public ArrayList<VirtualTicketBean> getCouponsInfo() {
        return couponsInfo;
    }

    public void setCouponsInfo(ArrayList<VirtualTicketBean> couponsInfo) {
        this.couponsInfo = couponsInfo;
    }

    public EppCouponsInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public EppCouponsInfo(Parcel in) {
        this.totalAmount = in.readString();
        // The VirtualTicketBean class loader lets readArrayList find that class's CREATOR for each
        // element; the result is a raw ArrayList assigned to the typed field.
        this.couponsInfo = in.readArrayList(VirtualTicketBean.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A patch that handles this call skips both writes, so the object is written only as the
        // patch decides.
        if (PatchProxy.proxy(new Object[]{dest, flags}, this, changeQuickRedirect, false, 20240, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        dest.writeString(this.totalAmount);
        // writeList sends each element through writeValue, which records its type, so each element
        // must be a type Parcel can write or the call throws.
        dest.writeList(this.couponsInfo);
    }

    public static final Creator<EppCouponsInfo> CREATOR = new Creator<EppCouponsInfo>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public EppCouponsInfo createFromParcel(Parcel source) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 20241, new Class[]{Parcel.class}, EppCouponsInfo.class);
            if (result.isSupported) {
                return (EppCouponsInfo) result.result;
            }
            return new EppCouponsInfo(source);
        }

        @Override
        public EppCouponsInfo[] newArray(int size) {
            return new EppCouponsInfo[size];
        }
    };
}
