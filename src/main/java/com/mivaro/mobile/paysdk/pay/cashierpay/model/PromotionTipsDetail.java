/*
 * One entry of the promotion detail list shown in the payment list: a description, an amount, a
 * "T"/"F" validity flag and the reason to show when the entry is invalid. writeToParcel writes the
 * four strings and the Parcel constructor reads them back in the same order. PromotionTips
 * rebuilds its lists of these entries through CREATOR, so the creator here decides how every entry
 * in those lists is restored.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class PromotionTipsDetail implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 支付列表展示优惠明细
     */
    private String activityDescription;//参与活动的描述
    private String activityAmount;//参与活动优惠金额
    private String activityStatus;// 参与活动是否支付方式级别失效的标示，“F”：失效；“T”：有效
    private String disabledReason;// 参与活动无效时的失效提醒
    /**
     * Equals the "F" value of activityStatus, so a status of "F" matches it and "T" does not.
     * Compare with equals rather than ==, because strings read from a parcel are separate
     * instances.
     */
    public static final String IS_FORBIDDEN = "F";

    public String getActivityDescription() {
        return activityDescription;
    }

    public void setActivityDescription(String activityDescription) {
        this.activityDescription = activityDescription;
    }

    public String getActivityAmount() {
        return activityAmount;
    }

    public void setActivityAmount(String activityAmount) {
        this.activityAmount = activityAmount;
    }

    public String getActivityStatus() {
        return activityStatus;
    }

    public void setActivityStatus(String activityStatus) {
        this.activityStatus = activityStatus;
    }

    public String getDisabledReason() {
        return disabledReason;
    }

    public void setDisabledReason(String disabledReason) {
        this.disabledReason = disabledReason;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A supported patch result skips all four writes.
        if (PatchProxy.proxy(new Object[]{dest, flags}, this, changeQuickRedirect, false, 20019, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        dest.writeString(this.activityDescription);
        dest.writeString(this.activityAmount);
        dest.writeString(this.activityStatus);
        dest.writeString(this.disabledReason);
    }

    public PromotionTipsDetail() {
        //默认构造方法
    }

    /**
     * Reads in write order: description, amount, status, reason. Any field may come back null.
     */
    public PromotionTipsDetail(Parcel in) {
        this.activityDescription = in.readString();
        this.activityAmount = in.readString();
        this.activityStatus = in.readString();
        this.disabledReason = in.readString();
    }

    /**
     * Also called for each list element by createTypedArrayList in PromotionTips.
     */
    public static final Parcelable.Creator<PromotionTipsDetail> CREATOR = new Parcelable.Creator<PromotionTipsDetail>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public PromotionTipsDetail createFromParcel(Parcel source) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 20020, new Class[]{Parcel.class}, PromotionTipsDetail.class);
            if (result.isSupported) {
                return (PromotionTipsDetail) result.result;
            }
            return new PromotionTipsDetail(source);
        }

        @Override
        public PromotionTipsDetail[] newArray(int size) {
            return new PromotionTipsDetail[size];
        }
    };
}
