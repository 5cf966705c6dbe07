/*
 * Carries two limit values for a payment method as strings and flattens them for Android Parcel
 * transfer. writeToParcel writes balanceSumLimit and then singleLimit, and CREATOR rebuilds an
 * object through the Parcel constructor, whose readFromParcel reads them back in that order. Each
 * parcel step first lets a Robust PatchProxy replacement take over the call.
 */
package com.mivaro.mobile.rechargepaysdk.pay.common.net.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 限额信息实体
 */
public class QuotaInfoBean implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 快捷余额总限额
     */
    String balanceSumLimit;
    /**
     * 单笔限额
     */
    String singleLimit;

    public QuotaInfoBean() {
    }

    public QuotaInfoBean(Parcel in) {
        readFromParcel(in);
    }

    public String getBalanceSumLimit() {
        return balanceSumLimit;
    }

    public void setBalanceSumLimit(String balanceSumLimit) {
        this.balanceSumLimit = balanceSumLimit;
    }

    public String getSingleLimit() {
        return singleLimit;
    }

    public void setSingleLimit(String singleLimit) {
        this.singleLimit = singleLimit;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Must read the same two strings in the same order that writeToParcel writes them; a null
     * written there comes back null.
     */
    private void readFromParcel(Parcel in) {
        if(PatchProxy.proxy(new Object[]{in},this,changeQuickRedirect,false,22915,new Class[]{Parcel.class}, Void.TYPE).isSupported) {
            return;
        }
        balanceSumLimit = in.readString();
        singleLimit = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if(PatchProxy.proxy(new Object[]{dest,new Integer(flags)},this,changeQuickRedirect,false,22916,new Class[]{Parcel.class,int.class}, Void.TYPE).isSupported) {
            return;
        }
        dest.writeString(balanceSumLimit);
        dest.writeString(singleLimit);
    }

    /**
     * Android finds this factory through the CREATOR name, including when PayChannelInfoBean reads
     * its quota with readParcelable.
     */
    public static final Creator<QuotaInfoBean> CREATOR = new Creator<QuotaInfoBean>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public QuotaInfoBean createFromParcel(Parcel in) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{in},this,changeQuickRedirect,false,22917,new Class[]{Parcel.class}, QuotaInfoBean.class);
            if(result.isSupported) {
                return (QuotaInfoBean) result.result;
            }
            return new QuotaInfoBean(in);
        }

        @Override
        public QuotaInfoBean[] newArray(int size) {
            return new QuotaInfoBean[size];
        }
    };
}
