/*
 * Describes the pay option held in the PaySdkFPSuningPayInfo slot of a query result: logo URL,
 * order and final amounts, tips, sale tips, a checked flag and a list of discount entries. It
 * round-trips through a Parcel, with writeToParcel writing five strings, a byte, the typed sales
 * list and orderAmount, and the Parcel constructor reading them in the same order.
 * PaySdkFPQueryResult holds one instance and restores it with readParcelable.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model.openapi.fastpay;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

/**
 * 快速支付查询：苏宁支付信息
 */

public class PaySdkFPSuningPayInfo implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String logoUrl;
    private String finalPayAmount;
    private String activeTips;
    private String tips;
    private String orderAmount;
    private boolean isChecked;
    private ArrayList<PaySdkFPPayInfoSales> sales;

    /**
     * Declared after the list but parcelled fifth, right after tips; the order in the parcel
     * follows writeToParcel, not the declarations.
     */
    private String saleTips;

    public String getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(String orderAmount) {
        this.orderAmount = orderAmount;
    }

    public boolean isChecked() {
        return isChecked;
    }

    /**
     * Stored as given; writeToParcel later turns it into one byte, 1 for true and 0 for false.
     */
    public void setChecked(boolean checked) {
        isChecked = checked;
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

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getSaleTips() {
        return saleTips;
    }

    public void setSaleTips(String saleTips) {
        this.saleTips = saleTips;
    }

    public ArrayList<PaySdkFPPayInfoSales> getSales() {
        return sales;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show in the next parcel.
     */
    public void setSales(ArrayList<PaySdkFPPayInfoSales> sales) {
        this.sales = sales;
    }

    public static final Creator<PaySdkFPSuningPayInfo> CREATOR = new Creator<PaySdkFPSuningPayInfo>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public PaySdkFPSuningPayInfo createFromParcel(Parcel source) {
            // The patch proxy may build the result; when it does not, the Parcel constructor runs.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 20158, new Class[]{Parcel.class}, PaySdkFPSuningPayInfo.class);
            if (result.isSupported) {
                return (PaySdkFPSuningPayInfo) result.result;
            }
            return new PaySdkFPSuningPayInfo(source);
        }
        @Override
        public PaySdkFPSuningPayInfo[] newArray(int size) {
            return new PaySdkFPSuningPayInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero because no file descriptors are written.
        return 0;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, flags}, this, changeQuickRedirect, false, 20157, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        dest.writeString(this.logoUrl);
        dest.writeString(this.finalPayAmount);
        dest.writeString(this.activeTips);
        dest.writeString(this.tips);
        dest.writeString(this.saleTips);
        dest.writeByte(this.isChecked ? (byte) 1 : (byte) 0);
        // Sales entries go through PaySdkFPPayInfoSales.writeToParcel; a null list is marked so
        // that the reader gets null back.
        dest.writeTypedList(this.sales);
        dest.writeString(this.orderAmount);
    }
    public PaySdkFPSuningPayInfo() {
    }
    /**
     * Must read in exactly the order writeToParcel writes; a shift by one field would load tip
     * text into the amount fields.
     */
    public PaySdkFPSuningPayInfo(Parcel in) {
        this.logoUrl = in.readString();
        this.finalPayAmount = in.readString();
        this.activeTips = in.readString();
        this.tips = in.readString();
        this.saleTips = in.readString();
        this.isChecked = in.readByte() != 0;
        // createTypedArrayList builds each element with PaySdkFPPayInfoSales.CREATOR.
        this.sales = in.createTypedArrayList(PaySdkFPPayInfoSales.CREATOR);
        this.orderAmount = in.readString();
    }
}
