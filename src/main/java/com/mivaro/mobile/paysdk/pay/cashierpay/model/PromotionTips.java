/*
 * Carries the single downgraded promotion display: a title type, a list of per-activity details
 * and the confirm-page tip, parcelled in that order. The detail list uses typed-list calls tied to
 * PromotionTipsDetail.CREATOR, while the two single objects go through writeParcelable along with
 * their class names. The constructor must therefore read each field with the matching call and in
 * the same order as writeToParcel.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.addcard.PayDiscountTip;

import java.util.ArrayList;

public class PromotionTips implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;

    //支付列表标题，降级直降，降级随机减
    private PromotionTipsType promotionName;
    // 支付列表内展示优惠描述，降级直降，降级随机减
    private ArrayList<PromotionTipsDetail> promotionDetails;
    //确认支付页文案
    private PayDiscountTip discountTips;

    public PromotionTipsType getPromotionName() {
        return promotionName;
    }

    public void setPromotionName(PromotionTipsType promotionName) {
        this.promotionName = promotionName;
    }

    public ArrayList<PromotionTipsDetail> getPromotionDetails() {
        return promotionDetails;
    }

    public void setPromotionDetails(ArrayList<PromotionTipsDetail> promotionDetails) {
        this.promotionDetails = promotionDetails;
    }

    public PayDiscountTip getDiscountTips() {
        return discountTips;
    }

    public void setDiscountTips(PayDiscountTip discountTips) {
        this.discountTips = discountTips;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // With a supported patch result, nothing is written.
        if (PatchProxy.proxy(new Object[]{dest, flags}, this, changeQuickRedirect, false, 20017, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        dest.writeParcelable(this.promotionName, flags);
        // writeTypedList stores no class names for the elements, so they can only be rebuilt
        // through PromotionTipsDetail.CREATOR. A null list reads back as null.
        dest.writeTypedList(this.promotionDetails);
        dest.writeParcelable(this.discountTips, flags);
    }

    public PromotionTips() {
        //默认构造方法
    }

    public PromotionTips(Parcel in) {
        this.promotionName = in.readParcelable(PromotionTipsType.class.getClassLoader());
        // This must stay paired with writeTypedList; a read call that expects class names would
        // misread the data.
        this.promotionDetails = in.createTypedArrayList(PromotionTipsDetail.CREATOR);
        this.discountTips = in.readParcelable(PayDiscountTip.class.getClassLoader());
    }

    /**
     * A supported patch result is returned directly; otherwise the Parcel constructor rebuilds the
     * three fields.
     */
    public static final Parcelable.Creator<PromotionTips> CREATOR = new Parcelable.Creator<PromotionTips>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public PromotionTips createFromParcel(Parcel source) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 20018, new Class[]{Parcel.class}, PromotionTips.class);
            if (result.isSupported) {
                return (PromotionTips) result.result;
            }
            return new PromotionTips(source);
        }

        @Override
        public PromotionTips[] newArray(int size) {
            return new PromotionTips[size];
        }
    };
}
