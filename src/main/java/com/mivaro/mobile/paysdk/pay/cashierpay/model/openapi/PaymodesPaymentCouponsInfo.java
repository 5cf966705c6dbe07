/*
 * Carries a list of coupon entries and a total amount string between Android components by
 * flattening both into a Parcel. writeToParcel puts the amount first and then the list, and the
 * Parcel constructor, reached through CREATOR, reads them back in that same order, so the two must
 * be changed together or the fields will be misread.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model.openapi;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

public class PaymodesPaymentCouponsInfo implements Parcelable{
    /**
     * Hook read by the patch proxy calls below; when the proxy reports a call as supported, its
     * result replaces the method's own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 优惠券列表
     */
    private ArrayList<PayModeMinusCouponInfos> couponsInfo;

    /**
     * 优惠券总金额
     */
    private String totalAmount;

    public ArrayList<PayModeMinusCouponInfos> getCouponsInfo() {
        return couponsInfo;
    }

    public void setCouponsInfo(ArrayList<PayModeMinusCouponInfos> couponsInfo) {
        this.couponsInfo = couponsInfo;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }


    public static final Creator<PaymodesPaymentCouponsInfo> CREATOR = new Creator<PaymodesPaymentCouponsInfo>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public PaymodesPaymentCouponsInfo createFromParcel(Parcel source) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 20148, new Class[]{Parcel.class}, PaymodesPaymentCouponsInfo.class);
            if (result.isSupported) {
                return (PaymodesPaymentCouponsInfo) result.result;
            }
            return new PaymodesPaymentCouponsInfo(source);
        }
        @Override
        public PaymodesPaymentCouponsInfo[] newArray(int size) {
            return new PaymodesPaymentCouponsInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, flags}, this, changeQuickRedirect, false, 20147, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        dest.writeString(this.totalAmount);
        // writeList records each element together with its class, so the reader needs a class
        // loader that can find PayModeMinusCouponInfos.
        dest.writeList(this.couponsInfo);
    }
    public PaymodesPaymentCouponsInfo() {
    }
    public PaymodesPaymentCouponsInfo(Parcel in) {
        this.totalAmount = in.readString();
        // The list is created before reading because readList only adds to a list it is given; the
        // field is therefore non-null after unparceling.
        this.couponsInfo = new ArrayList<PayModeMinusCouponInfos>();
        in.readList(this.couponsInfo, PayModeMinusCouponInfos.class.getClassLoader());
    }
}
