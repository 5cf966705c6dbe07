/*
 * Describes credit-pay state: user and account status, two URLs, a list of installment periods, a
 * superior-new-customer record and a list of coupon activity records. It parcels these values,
 * including nested Parcelables. The Parcel constructor delegates to readFromParcel, which mirrors
 * writeToParcel step by step, and writeToParcel, readFromParcel and createFromParcel each check
 * the Robust PatchProxy hook first. The lists go through writeList and readArrayList, which store
 * each element's class name, so the reader passes the element class's loader to resolve
 * PayModesInstallmentDetail and PayModesActivityInfo.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model.openapi.gfapi;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

/**
 * 白条信息
 */
public class PayModesCreditPayDetail implements Parcelable {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Declared ahead of the fields; it only calls the Parcel constructor, so where it sits in the
     * class does not affect reading.
     */
    public static final Creator<PayModesCreditPayDetail> CREATOR = new Creator<PayModesCreditPayDetail>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public PayModesCreditPayDetail createFromParcel(Parcel source) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 20167, new Class[]{Parcel.class}, PayModesCreditPayDetail.class);
            // A supported proxy result is returned as is; otherwise construction goes through
            // readFromParcel.
            return proxy.isSupported ? (PayModesCreditPayDetail) proxy.result : new PayModesCreditPayDetail(source);
        }

        @Override
        public PayModesCreditPayDetail[] newArray(int size) {
            return new PayModesCreditPayDetail[size];
        }
    };

    /**
     * 用户属性
     */
    private String userAttribute;

    /**
     * 开户后的账户状态
     */
    private String accountState;

    /**
     * 开通URL
     */
    private String openUrl;

    /**
     * 账期列表
     */
    private ArrayList<PayModesInstallmentDetail> installmentDetails;

    /**
     * 介绍URL
     */
    private String eppCpayDescUrl;

    /**
     * 超级新客
     */
    private PayModesGreatCustomer superiorNewCustomer;

    /**
     * 优惠券信息
     */
    private ArrayList<PayModesActivityInfo> activityInfoList;

    /**
     * Returns the stored list itself rather than a copy, so changes a caller makes show up in this
     * object and in its next parcel write.
     */
    public ArrayList<PayModesActivityInfo> getActivityInfoList() {
        return activityInfoList;
    }

    public void setActivityInfoList(ArrayList<PayModesActivityInfo> activityInfoList) {
        this.activityInfoList = activityInfoList;
    }

    public PayModesCreditPayDetail() {
    }

    /**
     * If the proxy takes over readFromParcel, this constructor leaves every field null.
     */
    public PayModesCreditPayDetail(Parcel in) {
        readFromParcel(in);
    }

    public String getUserAttribute() {
        return userAttribute;
    }

    public void setUserAttribute(String userAttribute) {
        this.userAttribute = userAttribute;
    }

    public String getAccountState() {
        return accountState;
    }

    public void setAccountState(String accountState) {
        this.accountState = accountState;
    }

    public String getOpenUrl() {
        return openUrl;
    }

    public void setOpenUrl(String openUrl) {
        this.openUrl = openUrl;
    }

    public ArrayList<PayModesInstallmentDetail> getInstallmentDetails() {
        return installmentDetails;
    }

    public void setInstallmentDetails(ArrayList<PayModesInstallmentDetail> installmentDetails) {
        this.installmentDetails = installmentDetails;
    }

    public String getEppCpayDescUrl() {
        return eppCpayDescUrl;
    }

    public void setEppCpayDescUrl(String eppCpayDescUrl) {
        this.eppCpayDescUrl = eppCpayDescUrl;
    }

    public PayModesGreatCustomer getSuperiorNewCustomer() {
        return superiorNewCustomer;
    }

    public void setSuperiorNewCustomer(PayModesGreatCustomer superiorNewCustomer) {
        this.superiorNewCustomer = superiorNewCustomer;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 20165, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The write order follows no declaration order: eppCpayDescUrl is written before
        // installmentDetails even though it is declared after it. readFromParcel follows this
        // write order.
        dest.writeString(userAttribute);
        dest.writeString(accountState);
        dest.writeString(openUrl);
        dest.writeString(eppCpayDescUrl);
        // writeList stores the size and then each element with its type. A null list is written as
        // a marker, and readArrayList returns null for it.
        dest.writeList(installmentDetails);
        // Writes the nested object's class name and then its contents, and passes the same flags
        // down. A null customer comes back as null from readParcelable.
        dest.writeParcelable(superiorNewCustomer, flags);
        dest.writeList(activityInfoList);
    }

    /**
     * 从Parcel包中读取数据
     */
    private void readFromParcel(Parcel in) {
        if (PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 20166, new Class[]{Parcel.class}, Void.TYPE).isSupported) {
            return;
        }
        userAttribute = in.readString();
        accountState = in.readString();
        openUrl = in.readString();
        eppCpayDescUrl = in.readString();
        // The loader lets the Parcel find PayModesInstallmentDetail by the class name stored with
        // each element; the result is an untyped ArrayList assigned to the typed field.
        installmentDetails = in.readArrayList(PayModesInstallmentDetail.class.getClassLoader());
        superiorNewCustomer = in.readParcelable(PayModesGreatCustomer.class.getClassLoader());
        // Last slot in the layout. A field added after activityInfoList must also be appended
        // after the matching writeList call.
        activityInfoList = in.readArrayList(PayModesActivityInfo.class.getClassLoader());
    }
}
