/*
 * Wraps a single activity name for a discount entry and parcels it as one string. writeToParcel
 * and the Parcel constructor each touch only that field, and instances travel inside the sales
 * lists of PaySdkFPSinglePayInfo and PaySdkFPSuningPayInfo, which rebuild them through CREATOR.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model.openapi.fastpay;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 支付方式中立减条款
 */

public class PaySdkFPPayInfoSales implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 优惠名称
     */
    private String activityName;

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public static final Creator<PaySdkFPPayInfoSales> CREATOR = new Creator<PaySdkFPPayInfoSales>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public PaySdkFPPayInfoSales createFromParcel(Parcel source) {
            // The proxy may supply the object itself; only when it declines does the Parcel
            // constructor run.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 20152, new Class[]{Parcel.class}, PaySdkFPPayInfoSales.class);
            if (result.isSupported) {
                return (PaySdkFPPayInfoSales) result.result;
            }
            return new PaySdkFPPayInfoSales(source);
        }
        @Override
        public PaySdkFPPayInfoSales[] newArray(int size) {
            return new PaySdkFPPayInfoSales[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, flags}, this, changeQuickRedirect, false, 20151, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A null name is written as a null string and read back as null.
        dest.writeString(this.activityName);
    }
    public PaySdkFPPayInfoSales() {
    }
    public PaySdkFPPayInfoSales(Parcel in) {
        // Must stay the only read, matching the single write above.
        this.activityName = in.readString();
    }
}
