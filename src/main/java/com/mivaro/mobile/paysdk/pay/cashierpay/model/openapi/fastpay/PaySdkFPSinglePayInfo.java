/*
 * Describes one single-payment option: logo URL, order and final amounts, several tip strings, a
 * checked flag and a list of discount entries. writeToParcel emits five strings, the checked byte,
 * the typed sales list and finally orderAmount, and the Parcel constructor reads them in that same
 * order. PaySdkFPQueryResult nests one of these and writes it with writeParcelable. Its parcel
 * layout matches PaySdkFPSuningPayInfo except that the fourth string is singlePayTypeTips rather
 * than tips.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model.openapi.fastpay;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

/**
 * 快速支付查询：单独支付信息
 */

public class PaySdkFPSinglePayInfo implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String logoUrl;
    private String finalPayAmount;
    private String activeTips;
    private String singlePayTypeTips;
    private String saleTips;
    /**
     * Sent as one byte between the strings and the sales list.
     */
    private boolean isChecked;
    private String orderAmount;
    /**
     * Each element is written through its own writeToParcel, which carries only the activity name.
     */
    private ArrayList<PaySdkFPPayInfoSales> sales;

    public String getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(String orderAmount) {
        this.orderAmount = orderAmount;
    }


    public String getSaleTips() {
        return saleTips;
    }

    public void setSaleTips(String saleTips) {
        this.saleTips = saleTips;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getFinalPayAmount() {
        return finalPayAmount;
    }

    public void setFinalPayAmount(String finalPayAmount) {
        this.finalPayAmount = finalPayAmount;
    }

    public String getActiveTips() {
        return activeTips;
    }

    public void setActiveTips(String activeTips) {
        this.activeTips = activeTips;
    }

    public String getSinglePayTypeTips() {
        return singlePayTypeTips;
    }

    public void setSinglePayTypeTips(String singlePayTypeTips) {
        this.singlePayTypeTips = singlePayTypeTips;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    /**
     * Hands out the stored list, not a copy; edits by the caller change what writeToParcel later
     * sends.
     */
    public ArrayList<PaySdkFPPayInfoSales> getSales() {
        return sales;
    }

    public void setSales(ArrayList<PaySdkFPPayInfoSales> sales) {
        this.sales = sales;
    }

    public static final Creator<PaySdkFPSinglePayInfo> CREATOR = new Creator<PaySdkFPSinglePayInfo>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public PaySdkFPSinglePayInfo createFromParcel(Parcel source) {
            // If the patch proxy supplies an object it is returned as is; otherwise the Parcel
            // constructor reads the fields.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 20156, new Class[]{Parcel.class}, PaySdkFPSinglePayInfo.class);
            if (result.isSupported) {
                return (PaySdkFPSinglePayInfo) result.result;
            }
            return new PaySdkFPSinglePayInfo(source);
        }
        @Override
        public PaySdkFPSinglePayInfo[] newArray(int size) {
            return new PaySdkFPSinglePayInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, flags}, this, changeQuickRedirect, false, 20155, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        dest.writeString(this.logoUrl);
        dest.writeString(this.finalPayAmount);
        dest.writeString(this.activeTips);
        dest.writeString(this.singlePayTypeTips);
        dest.writeString(this.saleTips);
        dest.writeByte(this.isChecked ? (byte) 1 : (byte) 0);
        // A null list is written as length -1 and comes back null; an empty list comes back as an
        // empty list.
        dest.writeTypedList(this.sales);
        // orderAmount is written after the list, so the reader must take it last as well.
        dest.writeString(this.orderAmount);
    }
    public PaySdkFPSinglePayInfo() {
    }
    public PaySdkFPSinglePayInfo(Parcel in) {
        this.logoUrl = in.readString();
        this.finalPayAmount = in.readString();
        this.activeTips = in.readString();
        this.singlePayTypeTips = in.readString();
        this.saleTips = in.readString();
        // Any non-zero byte reads as true, so the 1 written for true round-trips.
        this.isChecked = in.readByte() != 0;
        this.sales = in.createTypedArrayList(PaySdkFPPayInfoSales.CREATOR);
        this.orderAmount = in.readString();
    }
}
