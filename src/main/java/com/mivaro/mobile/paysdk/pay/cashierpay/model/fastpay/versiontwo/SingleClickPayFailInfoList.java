/*
 * Pairs a channel string with a description string and parcels them, serving as the element type
 * of the detail list in SingleClickPayFailInfo. writeToParcel and the Parcel constructor both use
 * the order channel, then description.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model.fastpay.versiontwo;

import android.os.Parcel;
import android.os.Parcelable;

public class SingleClickPayFailInfoList implements Parcelable
{
    private String cyclePayFailChannel;
    private String cyclePayFaiDesc;
    /**
     * readArrayList in SingleClickPayFailInfo reaches this CREATOR through the class name written
     * with each list element. The field must therefore stay public, static and named CREATOR.
     */
    public static final Creator<SingleClickPayFailInfoList> CREATOR = new Creator<SingleClickPayFailInfoList>()
    {
        @Override
        public SingleClickPayFailInfoList createFromParcel(Parcel source)
        {
            return new SingleClickPayFailInfoList(source);
        }

        @Override
        public SingleClickPayFailInfoList[] newArray(int size)
        {
            return new SingleClickPayFailInfoList[size];
        }
    };

    public String getCyclePayFailChannel()
    {
        return cyclePayFailChannel;
    }

    public void setCyclePayFailChannel(String cyclePayFailChannel)
    {
        this.cyclePayFailChannel = cyclePayFailChannel;
    }

    public String getCyclePayFaiDesc()
    {
        return cyclePayFaiDesc;
    }

    public void setCyclePayFaiDesc(String cyclePayFaiDesc)
    {
        this.cyclePayFaiDesc = cyclePayFaiDesc;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(cyclePayFailChannel);
        dest.writeString(cyclePayFaiDesc);
    }

    public SingleClickPayFailInfoList()
    {
    }

    public SingleClickPayFailInfoList(Parcel in)
    {
        // Both values are strings, so reading them in reverse order would swap channel and
        // description without any error.
        cyclePayFailChannel = in.readString();
        cyclePayFaiDesc = in.readString();
    }
}
