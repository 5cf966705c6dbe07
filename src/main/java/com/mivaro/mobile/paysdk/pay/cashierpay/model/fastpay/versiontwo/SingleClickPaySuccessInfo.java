/*
 * Carries the three strings shown after a one-click payment succeeds: the final amount, a
 * promotion description and the final payment channel. The amount is held as a string, so no
 * arithmetic or formatting happens here. writeToParcel and readFromParcel move the three strings
 * in the same order, and CREATOR rebuilds an instance through the Parcel constructor.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model.fastpay.versiontwo;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 一键支付成功信息实体类
 */

public class SingleClickPaySuccessInfo implements Parcelable {
    /**
     * Passed to every PatchProxy.proxy call in this class; nothing in this file assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    //最终支付金额
    private String finalPayAmount;
    //营销活动描述
    private String promotionDesc;
    //最终支付渠道
    private String finalPayChannel;

    /**
     * Leaves all three strings null.
     */
    public SingleClickPaySuccessInfo() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads the amount, description and channel back in the order writeToParcel wrote them.
     */
    public SingleClickPaySuccessInfo(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Android finds this static field by name when unmarshalling the class. createFromParcel hands
     * off to the Parcel constructor unless PatchProxy supplies a result.
     */
    public static final Creator<SingleClickPaySuccessInfo> CREATOR = new Creator<SingleClickPaySuccessInfo>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public SingleClickPaySuccessInfo createFromParcel(Parcel in) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 20100, new Class[]{Parcel.class}, SingleClickPaySuccessInfo.class);
            if (proxyResult.isSupported) {
                return (SingleClickPaySuccessInfo) proxyResult.result;
            }
            return new SingleClickPaySuccessInfo(in);
        }

        @Override
        public SingleClickPaySuccessInfo[] newArray(int size) {
            return new SingleClickPaySuccessInfo[size];
        }
    };

    public String getFinalPayAmount() {
        return finalPayAmount;
    }

    public void setFinalPayAmount(String finalPayAmount) {
        this.finalPayAmount = finalPayAmount;
    }

    public String getPromotionDesc() {
        return promotionDesc;
    }

    public void setPromotionDesc(String promotionDesc) {
        this.promotionDesc = promotionDesc;
    }

    public String getFinalPayChannel() {
        return finalPayChannel;
    }

    public void setFinalPayChannel(String finalPayChannel) {
        this.finalPayChannel = finalPayChannel;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // When PatchProxy reports the call as supported, the method returns here and nothing is
        // written.
        if (PatchProxy.proxy(new Object[]{dest, flags}, this, changeQuickRedirect, false, 20098, new Class[]{Parcel.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        // Any of the three strings may be null; writeString records null and readString returns it
        // unchanged.
        dest.writeString(this.finalPayAmount);
        dest.writeString(this.promotionDesc);
        dest.writeString(this.finalPayChannel);

    }

    private void readFromParcel(Parcel in) {
        // When PatchProxy reports the call as supported, the method returns here and all three
        // strings stay null.
        if (PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 20099, new Class[]{Parcel.class}, Void.TYPE).isSupported) {
            return;
        }
        this.finalPayAmount = in.readString();
        this.promotionDesc = in.readString();
        this.finalPayChannel = in.readString();
    }
}
