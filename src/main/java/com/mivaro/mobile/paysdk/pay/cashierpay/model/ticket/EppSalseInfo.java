/*
 * Carries a sales total and a list of SalesModeBean entries across Android Parcels. writeToParcel
 * writes the total as a String and then the list, and the Parcel constructor reads them back in
 * that order, so the two must stay in step. CREATOR rebuilds instances through that constructor,
 * unless a hot-patch check returns its own result first.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model.ticket;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.SalesModeBean;

import java.util.ArrayList;

/**
 * Description
 * 分享购账户券信息
 */
public class EppSalseInfo implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String totalAmount;
    /**
     * A null list round-trips as null, because writeList marks the absence and readArrayList
     * returns null for it.
     */
    private ArrayList<SalesModeBean> salesInfo;

    public ArrayList<SalesModeBean> getSalesInfo() {
        return salesInfo;
    }

    public void setSalesInfo(ArrayList<SalesModeBean> salesInfo) {
        this.salesInfo = salesInfo;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public EppSalseInfo() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    public EppSalseInfo(Parcel in) {
        this.totalAmount = in.readString();
        // SalesModeBean's class loader is passed so each list element can be resolved when read;
        // the raw ArrayList is assigned to the typed field unchecked.
        this.salesInfo = in.readArrayList(SalesModeBean.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // If a patch handles this call, neither field is written here.
        if (PatchProxy.proxy(new Object[]{dest, flags}, this, changeQuickRedirect, false, 20242, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        dest.writeString(this.totalAmount);
        // Each element goes through Parcel.writeValue, so every SalesModeBean in the list must be
        // a type Parcel can write, or the call throws.
        dest.writeList(this.salesInfo);
    }

    public static final Creator<EppSalseInfo> CREATOR = new Creator<EppSalseInfo>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public EppSalseInfo createFromParcel(Parcel source) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 20243, new Class[]{Parcel.class}, EppSalseInfo.class);
            if (result.isSupported) {
                return (EppSalseInfo) result.result;
            }
            return new EppSalseInfo(source);
        }

        @Override
        public EppSalseInfo[] newArray(int size) {
            return new EppSalseInfo[size];
        }
    };
}
