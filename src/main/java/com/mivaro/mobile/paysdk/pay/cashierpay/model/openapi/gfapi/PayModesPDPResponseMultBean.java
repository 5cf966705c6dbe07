/*
 * Bundles a query serial number with a list of PayModesPDPResponseBean entries, and copies both
 * across Android Parcels. writeToParcel writes the string and then the list with writeTypedList.
 * The Parcel constructor reads the string and then rebuilds the list through
 * PayModesPDPResponseBean.CREATOR. Robust's PatchProxy can replace writeToParcel and
 * createFromParcel.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model.openapi.gfapi;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

/**
 * 商品详情页修改后的支付方式相关model
 */
public class PayModesPDPResponseMultBean implements Parcelable {

    public static ChangeQuickRedirect changeQuickRedirect;
    private String querySerialNo;
    private ArrayList<PayModesPDPResponseBean> dataList;

    public String getQuerySerialNo() {
        return querySerialNo;
    }

    public void setQuerySerialNo(String querySerialNo) {
        this.querySerialNo = querySerialNo;
    }

    public ArrayList<PayModesPDPResponseBean> getDataList() {
        return dataList;
    }

    public void setDataList(ArrayList<PayModesPDPResponseBean> dataList) {
        this.dataList = dataList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public PayModesPDPResponseMultBean() {
    }

    public PayModesPDPResponseMultBean(Parcel parcel) {
        querySerialNo = parcel.readString();
        // createTypedArrayList relies on the element CREATOR because writeTypedList stores no
        // class names. The two calls must stay paired. A null list, which is written as a -1
        // length, comes back as null rather than as an empty list.
        dataList = parcel.createTypedArrayList(PayModesPDPResponseBean.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // If a patch reports isSupported, neither the serial number nor the list is written here.
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 20183, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        dest.writeString(querySerialNo);
        // Each element goes through its own writeToParcel. The list must follow the string,
        // because the constructor reads it second.
        dest.writeTypedList(dataList);
    }

    public static final Creator<PayModesPDPResponseMultBean> CREATOR = new Creator<PayModesPDPResponseMultBean>() {
        public static ChangeQuickRedirect changeQuickRedirect;
        @Override
        public PayModesPDPResponseMultBean createFromParcel(Parcel parcel) {
            // Uses the creator's own changeQuickRedirect; a supported patch result is returned
            // directly.
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 20184, new Class[]{Parcel.class}, PayModesPDPResponseMultBean.class);
            if (proxy.isSupported) {
                return (PayModesPDPResponseMultBean) proxy.result;
            }
            return new PayModesPDPResponseMultBean(parcel);
        }

        @Override
        public PayModesPDPResponseMultBean[] newArray(int size) {
            return new PayModesPDPResponseMultBean[size];
        }
    };

}
