/*
 * Holds an order random-sales flag with an activity name and a superVipAct string, and makes them
 * Parcelable. The flag is stored as one byte, unlike the int used for the boolean in
 * PayModesQpInstallmentInfo. writeToParcel and the Parcel constructor must keep the byte first,
 * followed by the two strings in the same order. PatchProxy may handle the write or the creation.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model.openapi;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class PaymodesOrderRandomSales implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Written as a single byte, 1 for true and 0 for false.
     */
    private boolean isOrderRandomSales;
    private String activityName;
    private String superVipAct;

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public boolean isIsOrderRandomSales() {
        return isOrderRandomSales;
    }

    public void setIsOrderRandomSales(boolean isOrderRandomSales) {
        this.isOrderRandomSales = isOrderRandomSales;
    }

    public String getSuperVipAct() {
        return superVipAct;
    }

    public void setSuperVipAct(String superVipAct) {
        this.superVipAct = superVipAct;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // If PatchProxy reports the call as supported, the patch has written the Parcel and the
        // body is skipped.
        if (PatchProxy.proxy(new Object[]{dest, flags}, this, changeQuickRedirect, false, 20145,
                new Class[]{Parcel.class, int.class}, void.class).isSupported) {
            return;
        }
        // Must remain writeByte to match readByte in the constructor. Using writeInt on only one
        // side would shift both strings that follow.
        dest.writeByte(isOrderRandomSales ? (byte) 1 : (byte) 0);
        dest.writeString(activityName);
        dest.writeString(superVipAct);
    }

    public PaymodesOrderRandomSales() {
        super();
    }

    public PaymodesOrderRandomSales(Parcel in) {
        super();
        // Any nonzero byte becomes true. For example, 1 gives true and 0 gives false.
        isOrderRandomSales = in.readByte() != 0;
        activityName = in.readString();
        superVipAct = in.readString();
    }

    public static final Parcelable.Creator<PaymodesOrderRandomSales> CREATOR = new Parcelable.Creator<PaymodesOrderRandomSales>() {

        @Override
        public PaymodesOrderRandomSales createFromParcel(Parcel source) {
            // The patched instance is returned when the patch is supported; otherwise it is read
            // from the Parcel.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 20146,
                    new Class[]{Parcel.class}, PaymodesOrderRandomSales.class);
            if (result.isSupported) {
                return (PaymodesOrderRandomSales) result.result;
            }
            return new PaymodesOrderRandomSales(source);
        }

        @Override
        public PaymodesOrderRandomSales[] newArray(int size) {
            // Returns an array of nulls for Parcel to fill.
            return new PaymodesOrderRandomSales[size];
        }

    };
}
