/*
 * Describes one promotion activity that a payment takes part in, as a description and a discount
 * amount, and passes it as a Parcelable. writeToParcel writes the description and then the amount,
 * and the Parcel constructor reads them back in that same order. Swapping the order on only one
 * side would silently exchange the two values.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Description: 优惠明细
 * <p/>
 */
public class PromotionDetails implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String activityDescription;//参与活动的描述
    /**
     * Kept as text, so this class does no number parsing or rounding of the amount.
     */
    private String activityAmount;//参与活动优惠金额

    public String getActivityDescription() {
        return this.activityDescription;
    }

    public void setActivityDescription(String activityDescription) {
        this.activityDescription = activityDescription;
    }

    public String getActivityAmount() {
        return this.activityAmount;
    }

    public void setActivityAmount(String activityAmount) {
        this.activityAmount = activityAmount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A supported patch result skips both writes.
        if (PatchProxy.proxy(new Object[]{dest, flags}, this, changeQuickRedirect, false, 20015, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        dest.writeString(this.activityDescription);
        dest.writeString(this.activityAmount);
    }

    public PromotionDetails() {
    }

    /**
     * Either field reads back as null if null was written.
     */
    public PromotionDetails(Parcel in){
        this.activityDescription = in.readString();
        this.activityAmount = in.readString();
    }

    /**
     * A supported patch result is returned as it is; otherwise the Parcel constructor builds the
     * object.
     */
    public static final Parcelable.Creator<PromotionDetails> CREATOR = new Parcelable.Creator<PromotionDetails>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public PromotionDetails createFromParcel(Parcel source) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 20016, new Class[]{Parcel.class}, PromotionDetails.class);
            if (result.isSupported) {
                return (PromotionDetails) result.result;
            }
            return new PromotionDetails(source);
        }

        @Override
        public PromotionDetails[] newArray(int size) {
            return new PromotionDetails[size];
        }
    };
}
