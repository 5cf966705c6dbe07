/*
 * Holds the query serial number, the main payment label with its promotion data, and a list of
 * further payment label details, and copies them across Android Parcels. writeToParcel writes the
 * serial number, then the main label, then the list. The Parcel constructor calls readFromParcel,
 * which reads the same three values in that order. writeToParcel, readFromParcel and
 * CREATOR.createFromParcel each check Robust's PatchProxy first.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model.openapi.gfapi;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

/**
 * 支付方式和营销信息
 */

public class PayModesPDPSecResponseBean implements Parcelable {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Declared first but sent last. The wire order in writeToParcel, not the field order, is what
     * readFromParcel must match.
     */
    private ArrayList<PayModesPayLabelDetail> payLabelDetails;    // 支付方式和营销信息
    private String querySerialNo;    //    查询订单号
    private PayModesMainPayLabelInfo mainPayLabelInfo;    //    大聚惠/大聚惠分期的支付方式和营销信息

    public String getQuerySerialNo() {
        return querySerialNo;
    }

    public void setQuerySerialNo(String querySerialNo) {
        this.querySerialNo = querySerialNo;
    }

    public PayModesMainPayLabelInfo getMainPayLabelInfo() {
        return mainPayLabelInfo;
    }

    public void setMainPayLabelInfo(PayModesMainPayLabelInfo mainPayLabelInfo) {
        this.mainPayLabelInfo = mainPayLabelInfo;
    }

    public ArrayList<PayModesPayLabelDetail> getPayLabelDetails() {
        return payLabelDetails;
    }

    public void setPayLabelDetails(ArrayList<PayModesPayLabelDetail> payLabelDetails) {
        this.payLabelDetails = payLabelDetails;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 20185, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The sequence is string, then the nested object via writeParcelable, then the list.
        // Changing it requires the same change in readFromParcel.
        dest.writeString(querySerialNo);
        dest.writeParcelable(mainPayLabelInfo, flags);
        // writeList sends each element through writeValue with a type tag. That is why the read
        // side passes a class loader instead of a CREATOR.
        dest.writeList(payLabelDetails);
    }

    /**
     * Private and reached only from the Parcel constructor. A supported patch skips all three
     * reads.
     */
    private void readFromParcel(Parcel source) {
        if (PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 20186, new Class[]{Parcel.class}, Void.TYPE).isSupported) {
            return;
        }
        querySerialNo = source.readString();
        // writeParcelable stored a class name, and this class loader resolves it. A main label
        // written as null comes back as null.
        mainPayLabelInfo = source.readParcelable(PayModesMainPayLabelInfo.class.getClassLoader());
        // readArrayList returns an untyped list built from the tagged values that writeList wrote.
        // The class loader given must be able to load each element's class.
        payLabelDetails = source.readArrayList(PayModesPayLabelDetail.class.getClassLoader());

    }

    public PayModesPDPSecResponseBean() {
    }

    public PayModesPDPSecResponseBean(Parcel parcel) {
        this.readFromParcel(parcel);
    }

    public static final Creator<PayModesPDPSecResponseBean> CREATOR = new Creator<PayModesPDPSecResponseBean>() {
        public static ChangeQuickRedirect changeQuickRedirect;
        @Override
        public PayModesPDPSecResponseBean createFromParcel(Parcel parcel) {
            // A supported patch result is cast and returned. Otherwise the Parcel constructor
            // rebuilds the bean.
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 20187, new Class[]{Parcel.class}, PayModesPDPSecResponseBean.class);
            if (proxy.isSupported) {
                return (PayModesPDPSecResponseBean) proxy.result;
            }
            return new PayModesPDPSecResponseBean(parcel);
        }

        @Override
        public PayModesPDPSecResponseBean[] newArray(int size) {
            return new PayModesPDPSecResponseBean[size];
        }
    };
}
