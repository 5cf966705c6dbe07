/*
 * Holds four strings for a real-auth activity and moves them across Android Parcels: a flag, a
 * coupon URL, a coupon description and an activity name. writeToParcel writes the strings in
 * declaration order and readFromParcel reads them back in the same order. CREATOR builds instances
 * through the Parcel constructor. Each parcel method first asks PatchProxy whether a hook handles
 * the call, and returns early if it does.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model.openapi.gfapi;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class PayModesRealAuthActivityInfo implements Parcelable {
    /**
     * 是否展示形象标工字窗：Y是，N否
     */
    private String realAuthFlag;
    /**
     * 立减优惠券跳转地址
     */
    private String realAuthCouponUrl;
    /**
     * 立减优惠券Desc
     */
    private String realAuthCouponDesc;
    /**
     * 活动名称
     */
    private String realAuthActivityName;

    /**
     * All four strings start null.
     */
    public PayModesRealAuthActivityInfo() {
    }

    /**
     * Fields are filled only by readFromParcel; if the hook handles that call, they stay null
     * unless it sets them.
     */
    public PayModesRealAuthActivityInfo(Parcel in) {
        readFromParcel(in);
    }

    public String getRealAuthFlag() {
        return realAuthFlag;
    }

    public void setRealAuthFlag(String realAuthFlag) {
        this.realAuthFlag = realAuthFlag;
    }

    public String getRealAuthCouponUrl() {
        return realAuthCouponUrl;
    }

    public void setRealAuthCouponUrl(String realAuthCouponUrl) {
        this.realAuthCouponUrl = realAuthCouponUrl;
    }

    public String getRealAuthCouponDesc() {
        return realAuthCouponDesc;
    }

    public void setRealAuthCouponDesc(String realAuthCouponDesc) {
        this.realAuthCouponDesc = realAuthCouponDesc;
    }

    public String getRealAuthActivityName() {
        return realAuthActivityName;
    }

    public void setRealAuthActivityName(String realAuthActivityName) {
        this.realAuthActivityName = realAuthActivityName;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so zero.
        return 0;
    }

    /**
     * Static hook handed to every PatchProxy call here, including the one inside CREATOR.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A supported hook replaces the write, and nothing below runs.
        if (PatchProxy.proxy(new Object[]{dest, flags}, this, changeQuickRedirect, false, 20197, new Class[]{Parcel.class, int.class}, void.class).isSupported) {
            return;
        }
        // Null strings are written with a marker and read back as null. If the flag and the coupon
        // URL were swapped only here, readFromParcel would put the URL into realAuthFlag.
        dest.writeString(this.realAuthFlag);
        dest.writeString(this.realAuthCouponUrl);
        dest.writeString(this.realAuthCouponDesc);
        dest.writeString(this.realAuthActivityName);
    }

    public static final Parcelable.Creator<PayModesRealAuthActivityInfo> CREATOR = new Parcelable.Creator<PayModesRealAuthActivityInfo>() {
        @Override
        public PayModesRealAuthActivityInfo createFromParcel(Parcel source) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 20199, new Class[]{Parcel.class}, PayModesRealAuthActivityInfo.class);
            if (proxyResult.isSupported) {
                return (PayModesRealAuthActivityInfo) proxyResult.result;
            }
            return new PayModesRealAuthActivityInfo(source);
        }

        @Override
        public PayModesRealAuthActivityInfo[] newArray(int size) {
            // Builds the typed array the Creator contract requires; its entries start null.
            return new PayModesRealAuthActivityInfo[size];
        }
    };

    private void readFromParcel(Parcel source) {
        if (PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 20198, new Class[]{Parcel.class}, void.class).isSupported) {
            return;
        }
        // Reads mirror the write order one for one, so adding a field means adding it at the same
        // position in both methods.
        this.realAuthFlag = source.readString();
        this.realAuthCouponUrl = source.readString();
        this.realAuthCouponDesc = source.readString();
        this.realAuthActivityName = source.readString();
    }
}
