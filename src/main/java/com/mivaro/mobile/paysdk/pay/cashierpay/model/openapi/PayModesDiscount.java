/*
 * Carries three string fields for a discount activity and makes them Parcelable. The Parcel
 * constructor reads activityName, activityCode and salesId in the order writeToParcel writes them.
 * Both the write and create paths first defer to PatchProxy.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model.openapi;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class PayModesDiscount implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String activityName;
    private String activityCode;
    private String salesId;

    public PayModesDiscount() {
        super();
    }

    /**
     * The order must match writeToParcel exactly, because the Parcel has no field markers. Null
     * strings survive the round trip as null.
     */
    public PayModesDiscount(Parcel in) {
        super();
        activityName = in.readString();
        activityCode = in.readString();
        salesId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A supported patch replaces the whole write, and then nothing below runs.
        if (PatchProxy.proxy(new Object[]{dest, flags}, this, changeQuickRedirect, false, 20134,
                new Class[]{Parcel.class, int.class}, void.class).isSupported) {
            return;
        }
        dest.writeString(activityName);
        dest.writeString(activityCode);
        dest.writeString(salesId);
    }

    public static final Parcelable.Creator<PayModesDiscount> CREATOR = new Parcelable.Creator<PayModesDiscount>() {

        @Override
        public PayModesDiscount createFromParcel(Parcel source) {
            // Uses the patched result if one is supported; otherwise it builds the object from the
            // Parcel.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 20135,
                    new Class[]{Parcel.class}, PayModesDiscount.class);
            if (result.isSupported) {
                return (PayModesDiscount) result.result;
            }
            return new PayModesDiscount(source);
        }

        @Override
        public PayModesDiscount[] newArray(int size) {
            // The array comes back full of nulls for Parcel to fill.
            return new PayModesDiscount[size];
        }

    };

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getActivityCode() {
        return activityCode;
    }

    public void setActivityCode(String activityCode) {
        this.activityCode = activityCode;
    }

    public String getSalesId() {
        return salesId;
    }

    public void setSalesId(String salesId) {
        this.salesId = salesId;
    }

}
