/*
 * Parcelable holder for an activity name and two flags, one for order-level and one for
 * channel-level random sales. The Parcel layout puts activityName first, then the order flag, then
 * the channel flag, with each flag as a 1 or 0 int. This layout differs from the field declaration
 * order, and both writeToParcel and the Parcel constructor follow it. Both Parcel hooks defer to
 * PatchProxy first.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model.salse;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class RandomSalse implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;

    private boolean isOrderRandomSales;
    private boolean isChannelRandomSales;
    private String activityName;

    public boolean isIsChannelRandomSales() {
        return isChannelRandomSales;
    }

    public void setIsChannelRandomSales(boolean isChannelRandomSales) {
        this.isChannelRandomSales = isChannelRandomSales;
    }

    public boolean isIsOrderRandomSales() {
        return isOrderRandomSales;
    }

    public void setIsOrderRandomSales(boolean isOrderRandomSales) {
        this.isOrderRandomSales = isOrderRandomSales;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    /**
     * Leaves both flags false and activityName null.
     */
    public RandomSalse() {
    }

    /**
     * Reads the string first and then the two ints in write order; any nonzero int is true.
     */
    public RandomSalse(Parcel in) {
        this.activityName = in.readString();
        this.isOrderRandomSales = in.readInt() != 0;
        this.isChannelRandomSales = in.readInt() != 0;
    }

    public int describeContents() {
        return 0;
    }

    public static final Creator<RandomSalse> CREATOR = new Creator<RandomSalse>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public RandomSalse createFromParcel(Parcel in) {
            // A supported patch result is returned directly, and no bytes are read from in.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 20219, new Class[]{Parcel.class}, RandomSalse.class);
            if (result.isSupported) {
                return (RandomSalse) result.result;
            }
            return new RandomSalse(in);
        }

        public RandomSalse[] newArray(int size) {
            return new RandomSalse[size];
        }
    };

    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 20218, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Must stay first, because the constructor reads activityName before either flag.
        dest.writeString(this.activityName);
        dest.writeInt(this.isOrderRandomSales ? 1 : 0);
        dest.writeInt(this.isChannelRandomSales ? 1 : 0);
    }
}
