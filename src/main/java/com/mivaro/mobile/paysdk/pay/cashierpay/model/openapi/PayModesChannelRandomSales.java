/*
 * Carries a channel's random-sales promotion: a flag for whether it applies, an activity name and
 * a super-VIP activity string. They are parceled as one byte followed by two strings, in that
 * order. writeToParcel and createFromParcel both defer to PatchProxy when it reports the call as
 * supported.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model.openapi;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 随机促销信息
 */
public class PayModesChannelRandomSales implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;

    private boolean isChannelRandomSales;

    private String activityName;

    private String superVipAct;

    public boolean isChannelRandomSales() {
        return isChannelRandomSales;
    }

    public void setIsChannelRandomSales(boolean channelRandomSales) {
        isChannelRandomSales = channelRandomSales;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getSuperVipAct() {
        return superVipAct;
    }

    public void setSuperVipAct(String superVipAct) {
        this.superVipAct = superVipAct;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // flags is boxed only for the proxy's argument array, and a supported result skips the
        // three writes.
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 20130, new Class[]{Parcel.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        // This byte, string, string order must match the Parcel constructor. true is written as 1,
        // and any nonzero byte reads back as true.
        dest.writeByte(this.isChannelRandomSales ? (byte) 1 : (byte) 0);
        dest.writeString(this.activityName);
        dest.writeString(this.superVipAct);
    }

    public PayModesChannelRandomSales() {
    }

    /**
     * Reads the flag first, then activityName, then superVipAct, matching writeToParcel.
     */
    public PayModesChannelRandomSales(Parcel in) {
        this.isChannelRandomSales = in.readByte() != 0;
        this.activityName = in.readString();
        this.superVipAct = in.readString();
    }

    public static final Parcelable.Creator<PayModesChannelRandomSales> CREATOR = new Parcelable.Creator<PayModesChannelRandomSales>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public PayModesChannelRandomSales createFromParcel(Parcel source) {
            // Returns the proxy's result when it handles the call; otherwise builds the instance
            // from the Parcel.
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 20131, new Class[]{Parcel.class}, PayModesChannelRandomSales.class);
            if (proxyResult.isSupported) {
                return (PayModesChannelRandomSales) proxyResult.result;
            }
            return new PayModesChannelRandomSales(source);
        }

        @Override
        public PayModesChannelRandomSales[] newArray(int size) {
            // The slots start null until Parcel fills them.
            return new PayModesChannelRandomSales[size];
        }
    };
}
