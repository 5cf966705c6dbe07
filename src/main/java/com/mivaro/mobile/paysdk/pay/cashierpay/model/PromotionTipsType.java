/*
 * Holds two T/F string flags that decide how the random reduction is shown: whether only the
 * after-payment random reduction applies, and whether the icon tag appears. They are parcelled as
 * two strings, onlyRandom first and then showTips, and read back in the same order.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class PromotionTipsType implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     *事后随机减,onlyRandom为T情况下，showTips字段也为T，
     *onlyRandom为F，则看showTips字段。
     */
    private String onlyRandom;//是否走事后随机减
    /**
     * The class does not enforce the rule above, so any combination of the two values can be
     * stored and parcelled.
     */
    private String showTips;//是否显示随机减icon标签

    public String getOnlyRandom() {
        return onlyRandom;
    }

    public void setOnlyRandom(String onlyRandom) {
        this.onlyRandom = onlyRandom;
    }

    public String getShowTips() {
        return showTips;
    }

    public void setShowTips(String showTips) {
        this.showTips = showTips;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A supported patch result skips both writes.
        if (PatchProxy.proxy(new Object[]{dest, flags}, this, changeQuickRedirect, false, 20021, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        dest.writeString(this.onlyRandom);
        dest.writeString(this.showTips);
    }

    public PromotionTipsType() {
    }

    /**
     * Must read onlyRandom before showTips to match writeToParcel.
     */
    public PromotionTipsType(Parcel in) {
        this.onlyRandom = in.readString();
        this.showTips = in.readString();
    }

    /**
     * A supported patch result is returned as it is; otherwise the Parcel constructor builds the
     * object.
     */
    public static final Parcelable.Creator<PromotionTipsType> CREATOR = new Parcelable.Creator<PromotionTipsType>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public PromotionTipsType createFromParcel(Parcel source) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 20022, new Class[]{Parcel.class}, PromotionTipsType.class);
            if (result.isSupported) {
                return (PromotionTipsType) result.result;
            }
            return new PromotionTipsType(source);
        }

        @Override
        public PromotionTipsType[] newArray(int size) {
            return new PromotionTipsType[size];
        }
    };
}
