/*
 * Carries the name and type of a return activity as two strings and makes them Parcelable.
 * writeToParcel writes activityName and then activityType, and the Parcel constructor reads them
 * back in that order. PatchProxy can replace either the write or the creation.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model.openapi;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class PayModesReturnActivity implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String activityName;
    private String activityType;

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getActivityType() {
        return activityType;
    }

    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // If PatchProxy reports the call as supported, the patch has written the data and the two
        // writes below are skipped.
        if (PatchProxy.proxy(new Object[]{dest, flags}, this, changeQuickRedirect, false, 20140,
                new Class[]{Parcel.class, int.class}, void.class).isSupported) {
            return;
        }
        dest.writeString(activityName);
        dest.writeString(activityType);
    }

    public PayModesReturnActivity() {
        super();
    }

    /**
     * Reads activityName before activityType, matching the write order. A null string comes back
     * as null.
     */
    public PayModesReturnActivity(Parcel in) {
        super();
        activityName = in.readString();
        activityType = in.readString();
    }

    public static final Parcelable.Creator<PayModesReturnActivity> CREATOR = new Parcelable.Creator<PayModesReturnActivity>() {

        @Override
        public PayModesReturnActivity createFromParcel(Parcel source) {
            // The patched instance wins when the patch is supported; otherwise the instance is
            // rebuilt from the Parcel.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 20141,
                    new Class[]{Parcel.class}, PayModesReturnActivity.class);
            if (result.isSupported) {
                return (PayModesReturnActivity) result.result;
            }
            return new PayModesReturnActivity(source);
        }

        @Override
        public PayModesReturnActivity[] newArray(int size) {
            // Null-filled array of the requested size for Parcel to use.
            return new PayModesReturnActivity[size];
        }

    };
}
