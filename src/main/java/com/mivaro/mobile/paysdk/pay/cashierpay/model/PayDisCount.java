/*
 * Holds six text fields of one discount activity (name, code, sales id, discount, preferential
 * interest and label) and copies them through an Android Parcel. The Parcel constructor reads the
 * six strings in the same order that writeToParcel writes them, so the two must change together.
 * CREATOR builds instances through that constructor unless a Robust patch supplies the object.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class PayDisCount implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String activityName;
    private String activityCode;
    private String salesId;
    private String activityDiscount;
    private String preferentialInterest;
    private String activityLable;

    public PayDisCount() {
    }

    /**
     * Unlike writeToParcel and createFromParcel, this constructor has no patch check, so it always
     * reads six strings. A null written by writeString reads back as null.
     */
    public PayDisCount(Parcel in) {
        activityName = in.readString();
        activityCode = in.readString();
        salesId = in.readString();
        activityDiscount = in.readString();
        preferentialInterest = in.readString();
        activityLable = in.readString();
    }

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

    public String getActivityDiscount() {
        return activityDiscount;
    }

    public void setActivityDiscount(String activityDiscount) {
        this.activityDiscount = activityDiscount;
    }

    public String getPreferentialInterest() {
        return preferentialInterest;
    }

    public void setPreferentialInterest(String preferentialInterest) {
        this.preferentialInterest = preferentialInterest;
    }

    public String getActivityLable() {
        return activityLable;
    }

    public void setActivityLable(String activityLable) {
        this.activityLable = activityLable;
    }

    /**
     * Returns 0 because the fields are plain strings with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Found by the Android framework through reflection when it unparcels this type, so its name
     * and modifiers must stay as they are.
     */
    public static final Creator<PayDisCount> CREATOR = new Creator<PayDisCount>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public PayDisCount createFromParcel(Parcel in) {
            // When the patch reports support, its object is returned; otherwise the constructor
            // reads the fields from the Parcel.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 20008, new Class[]{Parcel.class}, PayDisCount.class);
            if (!result.isSupported) {
                return new PayDisCount(in);
            }
            return (PayDisCount) result.result;
        }

        public PayDisCount[] newArray(int size) {
            return new PayDisCount[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Returns early without writing anything when a patch handles the call.
        if (PatchProxy.proxy(new Object[]{dest, flags}, this, changeQuickRedirect, false, 20007, new Class[]{Parcel.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        // This order (name, code, salesId, discount, interest, label) is the order the Parcel
        // constructor expects.
        dest.writeString(activityName);
        dest.writeString(activityCode);
        dest.writeString(salesId);
        dest.writeString(activityDiscount);
        dest.writeString(preferentialInterest);
        dest.writeString(activityLable);
    }
}
